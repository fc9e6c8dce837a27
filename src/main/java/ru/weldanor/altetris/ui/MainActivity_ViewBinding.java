/*
 * Connects the menu's three buttons to MainActivity's fields for ButterKnife by looking up each
 * required id. unbind clears them once and throws if called again.
 */
package ru.weldanor.altetris.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.weldanor.altetris.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Plain View lookups check only that each id exists, with no class check, because the activity
    // uses these only for click listeners.
    target.buttonStartGame = Utils.findRequiredView(source, R.id.buttonStartGame, "field 'buttonStartGame'");
    target.buttonSettings = Utils.findRequiredView(source, R.id.buttonSettings, "field 'buttonSettings'");
    target.buttonAbout = Utils.findRequiredView(source, R.id.buttonAbout, "field 'buttonAbout'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonStartGame = null;
    target.buttonSettings = null;
    target.buttonAbout = null;
  }
}
