/*
 * Connects the about screen's two text views to its fields for ButterKnife. A constructor finds
 * each view by id under the window's decor view or a given root. unbind clears both fields once
 * and throws on a second call.
 */
package ru.weldanor.altetris.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.weldanor.altetris.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // The quoted field name only serves to describe the failure when the id is missing or the view
    // is not a TextView.
    target.webLink = Utils.findRequiredViewAsType(source, R.id.webLink, "field 'webLink'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLink = null;
    target.version = null;
  }
}
