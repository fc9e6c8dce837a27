/*
 * Runs one game around a GameView. The control buttons forward to the view. An OnGameListener
 * passed at init adds reported points to the score and handles game over by hiding the board and
 * showing the result. The board is passed around through hexagonMap: it is taken from the view
 * when the activity pauses or the exit dialog opens, and handed back to init when the surface is
 * set up again. isGameProcessing and isPaused decide whether that setup happens and whether it
 * starts paused. The best score sits in named SharedPreferences that SettingsActivity also reads
 * and resets.
 */
package ru.weldanor.altetris.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ru.weldanor.altetris.R;
import ru.weldanor.altetris.graphics.elements.HexagonMap;
import ru.weldanor.altetris.ui.elements.GameView;
import ru.weldanor.altetris.ui.listeners.OnGameListener;
import ru.weldanor.altetris.utils.TextUtils;

public class GameplayActivity extends SPActivity implements View.OnClickListener {
    @BindView(R.id.gameplay) GameView gameplay;
    @BindView(R.id.gameplayLayout) View gameplayLayout;
    @BindView(R.id.gameScore) TextView gameScoreView;
    @BindView(R.id.gameTotalScore) TextView gameTotalScoreView;
    @BindView(R.id.gameHighScore) TextView gameHighScore;
    @BindView(R.id.gameControlButtonRotate) ImageButton gameControlButtonRotate;
    @BindView(R.id.gameControlButtonLeft) ImageButton gameControlButtonLeft;
    @BindView(R.id.gameControlButtonRight) ImageButton gameControlButtonRight;
    @BindView(R.id.gameControlButtonDown) ImageButton gameControlButtonDown;
    @BindView(R.id.rootLayout) FrameLayout rootLayout;
    @BindView(R.id.gameOverLayout) View gameOverLayout;
    @BindView(R.id.buttonPause) View buttonPause;
    @BindView(R.id.buttonPauseExitGame) View buttonPauseExitGame;
    @BindView(R.id.buttonTryAgain) View buttonTryAgain;
    @BindView(R.id.buttonExitGame) View buttonExitGame;
    @BindView(R.id.pauseIconOnStart) ImageView pauseIconOnStart;
    @BindView(R.id.pauseIconOnStop) ImageView pauseIconOnStop;
    @BindView(R.id.gameExitDialog) View gameExitDialog;
    @BindView(R.id.buttonExitDialogTrue) View buttonExitDialogTrue;
    @BindView(R.id.buttonExitDialogFalse) View buttonExitDialogFalse;
    @BindView(R.id.buttonShare) View buttonShare;
    /**
     * Board captured from the view for the next surface setup. A new game sets it to null, so init
     * is then given null instead of the previous board.
     */
    private HexagonMap hexagonMap = null;
    /**
     * Points of the current game only, reset to 0 by onNewGame and added to by the listener.
     */
    long score = 0;
    private long highScore = 0;
    /**
     * False from game over until a new game starts; while false, onPause keeps no board and
     * onResume sets up no surface.
     */
    private boolean isGameProcessing = true;
    /**
     * On the first onResume this is still false, so the game starts running. onPause calls
     * onPauseGame before anything else, so after a real pause this is true and the surface comes
     * back paused.
     */
    private boolean isPaused = false;
    /**
     * SettingsActivity uses both of these keys to show and reset the same stored value.
     */
    public static final String SHARED_PREFERENCES_NAME = "gameplay_storage";
    public static final String STORAGE_HIGH_SCORE = "high_score";
    private SharedPreferences preferences;

    @Override
    public void initInterface() {
        if (getApplicationContext() != null) {
            preferences = getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        }
        gameControlButtonRotate.setOnClickListener(this);
        gameControlButtonLeft.setOnClickListener(this);
        gameControlButtonRight.setOnClickListener(this);
        gameControlButtonDown.setOnClickListener(this);
        buttonPause.setOnClickListener(this);
        buttonPauseExitGame.setOnClickListener(this);
        buttonTryAgain.setOnClickListener(this);
        buttonExitGame.setOnClickListener(this);
        buttonExitDialogTrue.setOnClickListener(this);
        buttonExitDialogFalse.setOnClickListener(this);
        buttonShare.setOnClickListener(this);
        loadHighScore();
    }

    private void surfaceInit(boolean withPause) {
        // Posting defers init until after the layout pass, so the container's measured width and
        // height are passed in; read at once in initInterface or onResume they could still be 0.
        gameplayLayout.post(
                () -> gameplay.init(gameplayLayout.getWidth(),
                        gameplayLayout.getHeight(),
                        GameplayActivity.this,
                        withPause,
                        hexagonMap,
                        new OnGameListener() {
                            @Override
                            public void onPointsReceived(long points) {
                                // Each report adds onto the running total and updates the label at
                                // once; for example, 40 plus 15 shows 55.
                                score += points;
                                gameScoreView.setText(Long.toString(score));
                            }

                            @Override
                            public void onGameOver() {
                                GameplayActivity.this.onGameOver();
                            }
                        }
                )
        );
        // The surface is placed above the window with a transparent pixel format, so window
        // content underneath shows where the surface draws nothing.
        gameplay.setZOrderOnTop(true);
        gameplay.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void setAttr() {
        setLayout(R.layout.activity_gameplay);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gameControlButtonRotate:
                gameplay.rotateActiveFigure();
                break;
            case R.id.gameControlButtonLeft:
                gameplay.moveActiveFigureLeft();
                break;
            case R.id.gameControlButtonRight:
                gameplay.moveActiveFigureRight();
                break;
            case R.id.gameControlButtonDown:
                gameplay.instantFallDown();
                break;
            case R.id.buttonPause:
                // The toggle asks the view for its own pause state instead of reading the isPaused
                // field.
                if (!gameplay.isPaused()) {
                    onPauseGame();
                } else {
                    onResumeGame();
                }
                break;
            case R.id.buttonPauseExitGame:
                // Goes through the overridden onBackPressed, so a running game is paused and the
                // exit dialog shown rather than leaving at once.
                onBackPressed();
                break;
            case R.id.buttonShare:
                shareResult();
                break;
            case R.id.buttonTryAgain:
                onNewGame();
                break;
            // Both of these call the superclass handler directly, skipping the override, so the
            // activity closes without the dialog appearing again.
            case R.id.buttonExitDialogTrue:
            case R.id.buttonExitGame:
                super.onBackPressed();
                break;
            case R.id.buttonExitDialogFalse:
                hideExitDialog();
                break;
        }
    }

    /**
     * Back has three outcomes: on the game-over screen it leaves, with the exit dialog open it
     * only closes the dialog, and otherwise it pauses the game and opens the dialog.
     */
    @Override
    public void onBackPressed() {
        if (gameOverLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (gameExitDialog.getVisibility() == View.VISIBLE) {
            hideExitDialog();
        } else {
            onPauseGame();
            showExitDialog();
        }
    }

    /**
     * Called from the listener. Clearing isGameProcessing stops later pauses from capturing a
     * board and later resumes from rebuilding the surface. The board views are removed with GONE
     * before the result and best score are shown.
     */
    final void onGameOver() {
        isGameProcessing = false;
        rootLayout.setVisibility(View.GONE);
        gameplay.setVisibility(View.GONE);
        gameOverLayout.setVisibility(View.VISIBLE);
        gameTotalScoreView.setText(Long.toString(score));
        saveHighScore();
    }

    private void onNewGame() {
        score = 0;
        gameScoreView.setText(Long.toString(score));
        // Dropped so the surface init posted below does not restore the finished board.
        hexagonMap = null;
        rootLayout.setVisibility(View.VISIBLE);
        gameplay.setVisibility(View.VISIBLE);
        gameOverLayout.setVisibility(View.GONE);
        gameplay.restart();
        // The init is posted and runs after this method returns, by which time isGameProcessing is
        // true and the view is unpaused.
        surfaceInit(false);
        isGameProcessing = true;
        onResumeGame();
    }

    /**
     * The icon pair and the exit button show the paused state. The field is set so the next
     * onResume rebuilds the surface paused.
     */
    private void onPauseGame() {
        pauseIconOnStart.setVisibility(View.VISIBLE);
        pauseIconOnStop.setVisibility(View.GONE);
        buttonPauseExitGame.setVisibility(View.VISIBLE);
        gameplay.setPaused(true);
        isPaused = true;
    }

    private void onResumeGame() {
        pauseIconOnStart.setVisibility(View.GONE);
        pauseIconOnStop.setVisibility(View.VISIBLE);
        buttonPauseExitGame.setVisibility(View.GONE);
        gameplay.setPaused(false);
        isPaused = false;
    }

    @Override
    public void onPause() {
        // Pausing comes first, so the board is read from a paused view. After game over no board
        // is kept.
        onPauseGame();
        if (isGameProcessing) {
            hexagonMap = gameplay.getHexagonMap();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGameProcessing)
            surfaceInit(isPaused);
        // This call is made even after game over, when no surface is rebuilt.
        gameplay.onResumeAfterPause();
    }

    /**
     * hideExitDialog uses this to rebuild the surface paused with the board that showExitDialog
     * captured; the player then resumes with the pause button.
     */
    public void onResumePaused() {
        if (isGameProcessing)
            surfaceInit(true);
    }

    private void saveHighScore() {
        // Keeps the larger of the two values; for example, a score of 120 over a stored 80 saves
        // 120, while a score of 50 writes 80 back. The label shows the best value only here, at
        // game over.
        highScore = Math.max(score, highScore);
        gameHighScore.setText(Long.toString(highScore));
        // Preferences are fetched here if initInterface had no application context; if there is
        // still none, the new best stays in memory only.
        if (preferences == null) {
            if (getApplicationContext() == null) return;

            preferences = getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(STORAGE_HIGH_SCORE, highScore);
        // apply queues the write to disk without blocking the UI thread.
        editor.apply();
    }

    /**
     * Only fills the field, not the label; a missing key gives 0.
     */
    private void loadHighScore() {
        if (preferences == null) {
            if (getApplicationContext() == null) return;

            preferences = getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        }

        highScore = preferences.getLong(STORAGE_HIGH_SCORE, 0);
    }

    private void showExitDialog() {
        // onBackPressed has paused the game. The board is captured before it is hidden, as onPause
        // does, without pausing the activity itself.
        if (isGameProcessing) {
            hexagonMap = gameplay.getHexagonMap();
        }
        gameExitDialog.setVisibility(View.VISIBLE);
        // INVISIBLE keeps both views' space in the layout, unlike the GONE used at game over.
        rootLayout.setVisibility(View.INVISIBLE);
        gameplay.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the board views and rebuilds the surface paused; the game stays paused until the
     * pause button is pressed.
     */
    private void hideExitDialog() {
        gameExitDialog.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        gameplay.setVisibility(View.VISIBLE);
        onResumePaused();
    }

    private void shareResult() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // TextUtils gets the score and three noun forms to go with the number; the text is sent as
        // plain text through a system chooser.
        String shareBody = "Я только что набрал "+score+" "+TextUtils.INSTANCE.getRestCase(score, "очко", "очка", "очков")+" в #Altetris."
                +" А ты так сможешь?\n"
                +"https://play.google.com/store/apps/details?id=ru.weldanor.altetris";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Поделиться"));
    }
}
