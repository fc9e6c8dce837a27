/*
 * Connects the settings screen's score label and reset button to its fields for ButterKnife. Both
 * ids are required and type-checked, and unbind clears them once.
 */
package ru.weldanor.altetris.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.weldanor.altetris.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.highScoreView = Utils.findRequiredViewAsType(source, R.id.highScore, "field 'highScoreView'", TextView.class);
    // The reset button must be a Button, the field's type, or binding fails.
    target.buttonResetHighScore = Utils.findRequiredViewAsType(source, R.id.buttonResetHighScore, "field 'buttonResetHighScore'", Button.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highScoreView = null;
    target.buttonResetHighScore = null;
  }
}
