/*
 * Drives the whole gameplay screen through its buttons while the real draw thread runs in the
 * background. Each test stores a high score, starts the activity and waits until the score reads
 * 5, the moment the first figure is in play. Board, score and views are read from the activity's
 * fields, polling with waitFor because the thread posts its updates to the main looper. Tests
 * needing exact positions pause first, so no tick moves the figure between clicks, and each test
 * ends by destroying the surface, which stops the thread.
 */
package ru.weldanor.altetris.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.function.BooleanSupplier;

import ru.weldanor.altetris.R;
import ru.weldanor.altetris.graphics.Position;
import ru.weldanor.altetris.graphics.elements.Hexagon;
import ru.weldanor.altetris.graphics.elements.HexagonMap;
import ru.weldanor.altetris.graphics.elements.figures.Figure;

@RunWith(RobolectricTestRunner.class)
public class GameplayActivityTest {
    /**
     * Kept so tests can drive the lifecycle, such as sending the activity to the background and
     * back.
     */
    private ActivityController<GameplayActivity> controller;
    private GameplayActivity activity;

    /** Starts a game with the given saved high score and waits for its first figure. */
    private Figure start(long savedHighScore) {
        Context context = RuntimeEnvironment.getApplication();
        // Committed synchronously before the activity exists, so the value is in place whenever
        // the game reads it.
        context.getSharedPreferences("gameplay_storage", Context.MODE_PRIVATE).edit()
                .putLong("high_score", savedHighScore).commit();
        controller = Robolectric.buildActivity(GameplayActivity.class).setup();
        activity = controller.get();
        // Waiting for the score of 5 waits out the draw thread's start and its first spawn.
        waitFor(() -> score().equals("5"));
        // The returned object lets tests later tell by identity when a different figure has taken
        // over.
        return board().getActiveFigure();
    }

    @After
    public void stopGame() {
        // Without this the draw thread of one test would keep running while the next one starts.
        if (activity != null) destroySurface();
    }

    /** What the platform does when the surface goes away: Robolectric's fake holder doesn't. */
    private void destroySurface() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.gameplay).getFakeSurfaceHolder();
        // Each registered callback is called, which reaches GameView.surfaceDestroyed and turns
        // the thread's running flag off.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
    }

    private void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds, checking every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs what the draw thread posted to the UI thread, so views such as the
            // score text are current before the condition reads them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wrapped so callers need not declare the checked exception.
            throw new RuntimeException(e);
        }
    }

    private String score() {
        return activity.gameScoreView.getText().toString();
    }

    private HexagonMap board() {
        // Goes through GameView, which answers null while no thread exists.
        return activity.gameplay.getHexagonMap();
    }

    private void click(View view) {
        view.performClick();
        // Runs anything the click posted before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Hexagon cell(int x, int y) {
        return board().getMap().get(y).get(x);
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void figuresSpawnNearTheTopFallOneRowATickAndScoreFivePoints() {
        Figure figure = start(0);
        // Every point of a new figure lies in row 15 or higher, near the top of the 21-row board.
        for (Position point : figure.getAllFigurePoints()) assertTrue(point.getY() >= 15);
        int y = figure.getPosition().getY();
        // A single tick must lower the figure by exactly one row.
        waitFor(() -> figure.getPosition().getY() != y);
        assertEquals(y - 1, figure.getPosition().getY());

        // Dropping lands the figure at once; the next figure then arrives as a new object and adds
        // 5, taking the score to 10.
        click(activity.gameControlButtonDown);
        waitFor(() -> score().equals("10"));
        assertNotEquals(figure, board().getActiveFigure());
    }

    private static int minX(List<Position> points) {
        // Starting at 9, the right wall column, means any point inside the field gives a smaller
        // x.
        int x = 9;
        for (Position point : points) x = Math.min(x, point.getX());
        return x;
    }

    private List<Position> points() {
        return board().getActiveFigure().getAllFigurePoints();
    }

    @Test
    public void controlsMoveTheFigureWhereThereIsRoomAndDropLocksThem() {
        Figure figure = start(0);
        // Paused, ticks stop but the controls still act on the figure.
        click(activity.buttonPause);
        int x = figure.getPosition().getX();
        click(activity.gameControlButtonLeft);
        assertEquals(x - 1, figure.getPosition().getX());
        click(activity.gameControlButtonRight);
        assertEquals(x, figure.getPosition().getX());
        // Read before the click, so it shows what the rotation should produce.
        List<Position> rotated = figure.getNextRotationStateFigurePoints();
        click(activity.gameControlButtonRotate);
        assertEquals(rotated, points());

        // Ten presses are more than the 8-column field allows, so the figure ends against the wall
        // with its leftmost point in column 1; its x there is kept as border.
        for (int i = 0; i < 10; ++i) click(activity.gameControlButtonLeft);
        assertEquals(1, minX(points()));
        int border = figure.getPosition().getX();

        // Dropping works even while paused, and after it the figure ignores a move right.
        click(activity.gameControlButtonDown);
        click(activity.gameControlButtonRight);
        assertEquals(border, figure.getPosition().getX());
        // Resuming lets the thread spawn the next figure.
        click(activity.buttonPause);
        waitFor(() -> board().getActiveFigure() != null && board().getActiveFigure() != figure);
        assertEquals(border, figure.getPosition().getX());
        // The lowest point must be row 1, resting on the floor row 0, and each of the figure's
        // cells keeps its color on the board.
        int bottom = 20;
        for (Position point : figure.getAllFigurePoints()) {
            bottom = Math.min(bottom, point.getY());
            assertEquals(figure.getColor(), cell(point.getX(), point.getY()).getColor());
        }
        assertEquals(1, bottom);
        Figure next = board().getActiveFigure();
        int nextX = next.getPosition().getX();
        // The new figure takes the controls that the landed one now ignores.
        click(activity.gameControlButtonLeft);
        assertEquals(nextX - 1, next.getPosition().getX());
    }

    @Test
    public void fullRowsAreRemovedForFiftyPointsAndTheBlocksAboveSettleBeforeTheNextFigure() {
        start(0);
        // Pausing keeps the board still while cells are painted.
        click(activity.buttonPause);
        // Row 1 becomes full across columns 1 to 8; a blue block in row 2 marks what should settle
        // once the row is gone.
        for (int x = 1; x <= 8; ++x) cell(x, 1).setColor(color(R.color.colorRed));
        cell(1, 2).setColor(color(R.color.colorBlue));
        click(activity.gameControlButtonDown);
        click(activity.buttonPause);

        // 5 for the first figure plus 50 for one full row gives 55; at that point row 1 is empty
        // and no figure is active yet.
        waitFor(() -> score().equals("55"));
        assertEquals(color(R.color.colorTransparent), cell(2, 1).getColor());
        assertNull(board().getActiveFigure());
        // Clearing a row requests a double 50 ms pulse: no delay, 50 on, 50 off, 50 on.
        assertArrayEquals(new long[]{0, 50, 50, 50}, shadowOf(vibrator()).getPattern());
        // The blue block settles into row 1 while the score stays 55 and no figure appears; only
        // afterwards does the next figure bring the score to 60.
        waitFor(() -> cell(1, 1).getColor() == color(R.color.colorBlue));
        assertEquals("55", score());
        assertNull(board().getActiveFigure());
        waitFor(() -> score().equals("60"));
        assertEquals(color(R.color.colorTransparent), cell(1, 2).getColor());
    }

    @Test
    public void pauseButtonStopsAndResumesTheGame() {
        Figure figure = start(0);
        click(activity.buttonPause);
        // Pausing swaps the icons and shows the exit button; resuming reverses all three.
        assertTrue(activity.gameplay.isPaused());
        assertEquals(View.VISIBLE, activity.pauseIconOnStart.getVisibility());
        assertEquals(View.GONE, activity.pauseIconOnStop.getVisibility());
        assertEquals(View.VISIBLE, activity.buttonPauseExitGame.getVisibility());
        // Read after pausing: 700 ms later it is unchanged, while after resuming one tick lowers
        // it by one row.
        int y = figure.getPosition().getY();
        sleep(700);
        assertEquals(y, figure.getPosition().getY());

        click(activity.buttonPause);
        assertFalse(activity.gameplay.isPaused());
        assertEquals(View.GONE, activity.pauseIconOnStart.getVisibility());
        assertEquals(View.VISIBLE, activity.pauseIconOnStop.getVisibility());
        assertEquals(View.GONE, activity.buttonPauseExitGame.getVisibility());
        waitFor(() -> figure.getPosition().getY() == y - 1);
    }

    private void pressBack() {
        // Sends a full key press, down then up, then runs whatever it posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingAsksFirstAndNoReturnsToThePausedGame() {
        start(0);
        // Back does not leave at once: it shows the exit dialog and pauses the game.
        pressBack();
        assertEquals(View.VISIBLE, activity.gameExitDialog.getVisibility());
        assertTrue(activity.gameplay.isPaused());
        List<Position> kept = points();

        // Answering no hides the dialog but keeps the game paused, so 700 ms later the figure has
        // not moved.
        click(activity.buttonExitDialogFalse);
        assertEquals(View.GONE, activity.gameExitDialog.getVisibility());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        assertTrue(activity.gameplay.isPaused());
        sleep(700);
        assertEquals(kept, points());

        // The pause menu's exit button opens the same dialog, and yes finishes the activity.
        click(activity.buttonPauseExitGame);
        assertEquals(View.VISIBLE, activity.gameExitDialog.getVisibility());
        click(activity.buttonExitDialogTrue);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheAppKeepsTheBoardAndComesBackPaused() {
        start(0);
        List<Position> kept = points();
        // Sends the app to the background and back; the surface is destroyed by hand because the
        // fake holder does not.
        controller.pause().stop();
        destroySurface();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The game returns paused, with the same figure points and a score still of 5, so the
        // board and its falling figure carried over and no new figure spawned.
        assertTrue(activity.gameplay.isPaused());
        assertEquals(View.VISIBLE, activity.pauseIconOnStart.getVisibility());
        sleep(700);
        assertEquals(kept, points());
        assertEquals("5", score());
    }

    /** Fills the top of the board around the falling figure, leaving no row full. */
    private void blockTheTop() {
        // Pausing keeps the figure still while the cells around it are painted.
        click(activity.buttonPause);
        Figure figure = board().getActiveFigure();
        // Column 1 stays open, so no row becomes full and nothing is cleared; with the top filled,
        // the game ends.
        for (int y = 12; y <= 20; ++y)
            for (int x = 2; x <= 8; ++x)
                if (!figure.hasPosition(new Position(x, y))) cell(x, y).setColor(color(R.color.colorRed));
        click(activity.buttonPause);
        waitFor(() -> activity.gameOverLayout.getVisibility() == View.VISIBLE);
        // Stops the thread that ran the finished game.
        destroySurface();
    }

    private long savedHighScore() {
        // The default of -1 tells a missing value apart from a stored 0.
        return activity.getSharedPreferences("gameplay_storage", Context.MODE_PRIVATE).getLong("high_score", -1);
    }

    @Test
    public void gameOverSavesABeatenHighScoreAndTryAgainStartsAfresh() {
        // A stored 3 is beaten by the 5 scored, so the total, the shown high score and the stored
        // value all become 5.
        start(3);
        blockTheTop();
        assertEquals("5", activity.gameTotalScoreView.getText().toString());
        assertEquals("5", activity.gameHighScore.getText().toString());
        assertEquals(5, savedHighScore());

        // Try again resets the score to 0, hides the game-over screen and empties the field; rows
        // 15 and up are not checked because a new figure may already be there.
        click(activity.buttonTryAgain);
        assertEquals("0", score());
        assertEquals(View.GONE, activity.gameOverLayout.getVisibility());
        for (int y = 1; y < 15; ++y)
            for (int x = 1; x <= 8; ++x)
                assertEquals(color(R.color.colorTransparent), cell(x, y).getColor());
        waitFor(() -> score().equals("5"));

        // A second game over, then exit finishes the activity.
        blockTheTop();
        click(activity.buttonExitGame);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameOverKeepsAHigherHighScoreAndShareOffersTheScoreAsPlainText() {
        start(100);
        blockTheTop();
        // A stored 100 beats the 5 scored, so it is both shown and kept.
        assertEquals("100", activity.gameHighScore.getText().toString());
        assertEquals(100, savedHighScore());

        // Share opens a chooser around a plain-text send intent whose text begins with a fixed
        // phrase carrying the score 5.
        click(activity.buttonShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Я только что набрал 5 очков "));
    }

    private Vibrator vibrator() {
        return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void fallingStepsVibrateOnceAndGameOverTwice() {
        start(0);
        // By the time the first figure is in play, a single 10 ms pulse has been requested.
        assertEquals(10, shadowOf(vibrator()).getMilliseconds());
        blockTheTop();
        // Game over requests the double 50 ms pulse.
        assertArrayEquals(new long[]{0, 50, 50, 50}, shadowOf(vibrator()).getPattern());
    }
}
