/*
 * Binds ThemesActivity's annotated view fields to views found by id, and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view. Each required
 * lookup throws if the id is absent or the view has another type. unbind may run only once,
 * because a second call finds target null and throws.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ThemesActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null in unbind, and that is how a repeated
   * unbind is detected.
   */
  private ThemesActivity target;

  public ThemesActivity_ViewBinding(ThemesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemesActivity_ViewBinding(ThemesActivity target, View source) {
    this.target = target;

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.good = Utils.findRequiredView(source, R.id.good, "field 'good'");
    target.bad = Utils.findRequiredView(source, R.id.bad, "field 'bad'");
    target.unsorted = Utils.findRequiredView(source, R.id.unsorted, "field 'unsorted'");
    target.goodContent = Utils.findRequiredViewAsType(source, R.id.goodContent, "field 'goodContent'", LinearLayout.class);
    target.badContent = Utils.findRequiredViewAsType(source, R.id.badContent, "field 'badContent'", LinearLayout.class);
    target.unsortedContent = Utils.findRequiredViewAsType(source, R.id.unsortedContent, "field 'unsortedContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThemesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the activity even
    // though its views are then nulled one by one.
    this.target = null;

    target.scrollview = null;
    target.good = null;
    target.bad = null;
    target.unsorted = null;
    target.goodContent = null;
    target.badContent = null;
    target.unsortedContent = null;
  }
}
