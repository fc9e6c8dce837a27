package ru.weldanor.altetris.ui.elements;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import ru.weldanor.altetris.graphics.DrawThread;
import ru.weldanor.altetris.graphics.elements.HexagonMap;
import ru.weldanor.altetris.ui.listeners.OnGameListener;

/**
 * The surface the game is drawn on. It runs one DrawThread at a time and passes the controls to
 * it.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private DrawThread drawThread = null;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Starts a game on a copy of hexagonMap, or on a new board when it is null, fitted into width
     * and height. The thread it replaces stops.
     */
    public void init(int width, int height, Activity activity, boolean withPause, HexagonMap hexagonMap, OnGameListener onGameListener) {
        HexagonMap map = hexagonMap != null ? new HexagonMap(hexagonMap) : new HexagonMap(getContext());
        map.init(width, height);
        stopDrawThread();
        drawThread = new DrawThread(getHolder(), map, activity, onGameListener);
        drawThread.setPaused(withPause);
        drawThread.setRunning(true);
        drawThread.start();
    }

    public void rotateActiveFigure() {
        drawThread.onRotate();
    }

    public void moveActiveFigureLeft() {
        drawThread.onMoveLeft();
    }

    public void moveActiveFigureRight() {
        drawThread.onMoveRight();
    }

    public void instantFallDown() {
        drawThread.onInstantFalling();
    }

    public boolean isPaused() {
        return drawThread.isPaused();
    }

    // The activity pauses, captures the board and redraws before its first init has run, so these
    // three allow no thread.
    public void setPaused(boolean paused) {
        if (drawThread != null)
            drawThread.setPaused(paused);
    }

    public HexagonMap getHexagonMap() {
        return drawThread != null ? drawThread.getHexagonMap() : null;
    }

    public void onResumeAfterPause() {
        if (drawThread != null)
            drawThread.onResumeAfterPause();
    }

    public void restart() {
        drawThread.onGameRestart();
    }

    private void stopDrawThread() {
        if (drawThread != null)
            drawThread.setRunning(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A paused game draws one frame, which is lost while there is no surface.
        onResumeAfterPause();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopDrawThread();
    }
}
