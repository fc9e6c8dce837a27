/*
 * Runs a falling-block game on a hexagon grid. run polls the clock, calls onUpdate whenever the
 * current timeout has passed, and repaints the HexagonMap into the surface. onUpdate moves the
 * active figure down one step. Once the figure lands, it clears full rows and spends the following
 * ticks letting the remaining blocks settle before a new figure is spawned. Points and game over
 * reach OnGameListener on the UI thread through runOnUiThread. setRunning(true) must be called
 * before start, since the loop exits as soon as runFlag is false.
 */
package ru.weldanor.altetris.graphics;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;

import ru.weldanor.altetris.R;
import ru.weldanor.altetris.graphics.elements.HexagonMap;
import ru.weldanor.altetris.ui.listeners.OnGameListener;
import ru.weldanor.altetris.utils.AppUtils;

/**
 * Game loop. It advances the game once per timeout and redraws every pass, except while paused
 * after the first frame has been drawn. The controls come from the UI thread, so they and onUpdate
 * take turns on this thread's lock.
 */
public class DrawThread extends Thread {

  /**
   * Awarded for each spawned figure, through the map's creation callback set in the constructor.
   */
  private static final long POINTS_NEW_FIGURE = 5;
  /**
   * 50 points per cleared row, so clearing two rows in one landing gives 2 * 50 = 100.
   */
  private static final long POINTS_FULL_LINE = POINTS_NEW_FIGURE * 10;

  private static final long TIMEOUT_DEFAULT = 500;
  /**
   * A 50 ms step is used after onInstantFalling, until the figure lands.
   */
  private static final long TIMEOUT_INSTANT_FALL = TIMEOUT_DEFAULT / 10;

  private volatile boolean runFlag = false;
  private volatile boolean paused = false;

  /**
   * Set during an instant fall; every control method returns early while it is true.
   */
  private boolean gameControlLocked = false;

  /**
   * True while cleared rows are being closed up, one fallAllBlocks step per tick, before the next
   * figure appears.
   */
  private boolean shiftAfterRemoveRowMode = false;

  private long timeout = TIMEOUT_DEFAULT;
  private long prevTime;

  private SurfaceHolder surfaceHolder;
  private HexagonMap hexagonMap;

  private Activity activity;

  private OnGameListener onGameListener;

  /**
   * Allows one draw while paused, so the first frame and the frame after a resume still reach the
   * screen.
   */
  private volatile boolean primaryDraw = true;

  public DrawThread(SurfaceHolder surfaceHolder, HexagonMap hexagonMap, Activity activity,OnGameListener onGameListener) {
    this.surfaceHolder = surfaceHolder;
    this.hexagonMap = hexagonMap;
    this.activity = activity;
    this.onGameListener = onGameListener;

    // Only non-shadow spawns fire this, so each real figure adds POINTS_NEW_FIGURE to the score on
    // the UI thread.
    hexagonMap.setOnFigureCreated(() -> activity.runOnUiThread(() -> onGameListener.onPointsReceived(POINTS_NEW_FIGURE)));

    // The clock starts at construction, so the first step comes one timeout after the thread
    // object is created.
    prevTime = System.currentTimeMillis();
  }

  public HexagonMap getHexagonMap() {
    return hexagonMap;
  }

  public boolean isPaused() {
    return paused;
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public void setRunning(boolean run) {
    runFlag = run;
  }

  public void run() {
    while (runFlag) {

      if (!paused) {
        long now = System.currentTimeMillis();
        long elapsedTime = now - prevTime;
        // abs makes a backwards clock jump count as elapsed time too, instead of stalling steps
        // until the clock catches up.
        if (Math.abs(elapsedTime) > timeout) {
          prevTime = now;

          // False means a new figure could not be placed; pausing halts further steps until
          // onGameRestart clears the flag.
          if (!onUpdate()) {
            paused = true;
            activity.runOnUiThread(() -> onGameListener.onGameOver());
          }
        }
      }

      // lockCanvas may return null, which onDraw skips, and only a canvas that was actually locked
      // is posted back in finally.
      if (!paused || primaryDraw) {
        Canvas canvas = null;
        try {
          canvas = surfaceHolder.lockCanvas();
          // Drawing holds the holder's lock, while onUpdate and the controls hold this thread
          // object's lock.
          synchronized (surfaceHolder) {
            onDraw(canvas);
            primaryDraw = false;
          }
        } finally {
          if (canvas != null) {
            surfaceHolder.unlockCanvasAndPost(canvas);
          }
        }
      }
    }
  }

  public void onResumeAfterPause() {
    primaryDraw = true;
  }

  /**
   * Steps run in a fixed order: settling cleared rows first, then landing checks, then a normal
   * fall or a spawn.
   */
  private synchronized boolean onUpdate() {
    Log.d(DrawThread.class.getSimpleName(), "onUpdate");

    // While gaps close, no figure moves; the mode ends on the tick when fallAllBlocks reports
    // nothing left to shift.
    if (shiftAfterRemoveRowMode) {
      if (!hexagonMap.fallAllBlocks()) {
        shiftAfterRemoveRowMode = false;
      }
      return true;
    }

    // On landing, the reference is dropped so the cells stay painted as part of the stack, and
    // normal speed and controls return.
    if (hexagonMap.isActiveFigureOnBottom()) {
      hexagonMap.clearActiveFigure();
      setDefaultFallingMode();
      AppUtils.doubleVibrate(activity, 10);

      int deletedLines = hexagonMap.setAllFullRowsEmpty();
      // When rows were cleared the tick ends here, and the next ticks run the settling mode before
      // anything spawns.
      if (deletedLines > 0) {
        shiftAfterRemoveRowMode = true;
        activity.runOnUiThread(() -> onGameListener.onPointsReceived(deletedLines * POINTS_FULL_LINE));
        AppUtils.doubleVibrate(activity, 50);

        return true;
      }
    }

    // Reached by a normal step and right after a landing with no full rows; with the figure
    // cleared, fallDownActiveFigure spawns a new one.
    AppUtils.vibrate(activity, 10);
    boolean result = hexagonMap.fallDownActiveFigure();
    if (!result)
      AppUtils.doubleVibrate(activity, 50);

    return result;
  }

  public synchronized void onRotate() {
    if (gameControlLocked)
      return;

    Log.d(DrawThread.class.getSimpleName(), "onRotate");

    hexagonMap.rotateActiveFigure();
  }

  public synchronized void onMoveLeft() {
    if (gameControlLocked)
      return;

    Log.d(DrawThread.class.getSimpleName(), "onMoveLeft");

    hexagonMap.moveActiveFigureLeft();
  }

  public synchronized void onMoveRight() {
    if (gameControlLocked)
      return;

    Log.d(DrawThread.class.getSimpleName(), "onMoveRight");

    hexagonMap.moveActiveFigureRight();
  }

  public synchronized void onInstantFalling() {
    if (gameControlLocked)
      return;

    Log.d(DrawThread.class.getSimpleName(), "onInstantFall");

    // Controls stay locked until onUpdate sees the figure land and calls setDefaultFallingMode.
    setInstantFallingMode();
  }

  private void onDraw(Canvas canvas) {
    if (canvas == null || canvas.getWidth() == 0 || canvas.getHeight() == 0)
      return;

    // CLEAR mode wipes the whole surface before the map paints every cell again.
    canvas.drawColor(hexagonMap.getContext().getResources().getColor(R.color.colorTransparent), PorterDuff.Mode.CLEAR);
    hexagonMap.draw(canvas);
  }

  /**
   * Repaints every cell transparent, redraws the border and unpauses; the map's activeFigure
   * reference is not touched here.
   */
  public void onGameRestart() {
    hexagonMap.clear();
    paused = false;
  }

  private void setInstantFallingMode() {
    gameControlLocked = true;
    timeout = TIMEOUT_INSTANT_FALL;
  }

  private void setDefaultFallingMode() {
    gameControlLocked = false;
    timeout = TIMEOUT_DEFAULT;
  }
}
