/*
 * Connects the game screen's twenty-one views to the activity's fields for ButterKnife. unbind
 * nulls them all and may be called only once.
 */
package ru.weldanor.altetris.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.weldanor.altetris.R;
import ru.weldanor.altetris.ui.elements.GameView;

public class GameplayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private GameplayActivity target;

  public GameplayActivity_ViewBinding(GameplayActivity target) {
    // Without a root view, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GameplayActivity_ViewBinding(GameplayActivity target, View source) {
    this.target = target;

    // Every id is required, so a layout lacking any of the twenty-one ids makes binding fail
    // before initInterface runs. The typed form also checks the class, so the gameplay id must be
    // a GameView.
    target.gameplay = Utils.findRequiredViewAsType(source, R.id.gameplay, "field 'gameplay'", GameView.class);
    // Fields declared as plain View use the untyped lookup, which checks only that the id exists.
    target.gameplayLayout = Utils.findRequiredView(source, R.id.gameplayLayout, "field 'gameplayLayout'");
    target.gameScoreView = Utils.findRequiredViewAsType(source, R.id.gameScore, "field 'gameScoreView'", TextView.class);
    target.gameTotalScoreView = Utils.findRequiredViewAsType(source, R.id.gameTotalScore, "field 'gameTotalScoreView'", TextView.class);
    target.gameHighScore = Utils.findRequiredViewAsType(source, R.id.gameHighScore, "field 'gameHighScore'", TextView.class);
    target.gameControlButtonRotate = Utils.findRequiredViewAsType(source, R.id.gameControlButtonRotate, "field 'gameControlButtonRotate'", ImageButton.class);
    target.gameControlButtonLeft = Utils.findRequiredViewAsType(source, R.id.gameControlButtonLeft, "field 'gameControlButtonLeft'", ImageButton.class);
    target.gameControlButtonRight = Utils.findRequiredViewAsType(source, R.id.gameControlButtonRight, "field 'gameControlButtonRight'", ImageButton.class);
    target.gameControlButtonDown = Utils.findRequiredViewAsType(source, R.id.gameControlButtonDown, "field 'gameControlButtonDown'", ImageButton.class);
    // rootLayout must be a FrameLayout, because the field has that type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.gameOverLayout = Utils.findRequiredView(source, R.id.gameOverLayout, "field 'gameOverLayout'");
    target.buttonPause = Utils.findRequiredView(source, R.id.buttonPause, "field 'buttonPause'");
    target.buttonPauseExitGame = Utils.findRequiredView(source, R.id.buttonPauseExitGame, "field 'buttonPauseExitGame'");
    target.buttonTryAgain = Utils.findRequiredView(source, R.id.buttonTryAgain, "field 'buttonTryAgain'");
    target.buttonExitGame = Utils.findRequiredView(source, R.id.buttonExitGame, "field 'buttonExitGame'");
    target.pauseIconOnStart = Utils.findRequiredViewAsType(source, R.id.pauseIconOnStart, "field 'pauseIconOnStart'", ImageView.class);
    target.pauseIconOnStop = Utils.findRequiredViewAsType(source, R.id.pauseIconOnStop, "field 'pauseIconOnStop'", ImageView.class);
    target.gameExitDialog = Utils.findRequiredView(source, R.id.gameExitDialog, "field 'gameExitDialog'");
    target.buttonExitDialogTrue = Utils.findRequiredView(source, R.id.buttonExitDialogTrue, "field 'buttonExitDialogTrue'");
    target.buttonExitDialogFalse = Utils.findRequiredView(source, R.id.buttonExitDialogFalse, "field 'buttonExitDialogFalse'");
    target.buttonShare = Utils.findRequiredView(source, R.id.buttonShare, "field 'buttonShare'");
  }

  @Override
  public void unbind() {
    GameplayActivity target = this.target;
    // Reading and clearing the target before the field nulls makes a repeated call throw instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity stop referring to its views; after this, any listener
    // that touches them would meet null.
    target.gameplay = null;
    target.gameplayLayout = null;
    target.gameScoreView = null;
    target.gameTotalScoreView = null;
    target.gameHighScore = null;
    target.gameControlButtonRotate = null;
    target.gameControlButtonLeft = null;
    target.gameControlButtonRight = null;
    target.gameControlButtonDown = null;
    target.rootLayout = null;
    target.gameOverLayout = null;
    target.buttonPause = null;
    target.buttonPauseExitGame = null;
    target.buttonTryAgain = null;
    target.buttonExitGame = null;
    target.pauseIconOnStart = null;
    target.pauseIconOnStop = null;
    target.gameExitDialog = null;
    target.buttonExitDialogTrue = null;
    target.buttonExitDialogFalse = null;
    target.buttonShare = null;
  }
}
