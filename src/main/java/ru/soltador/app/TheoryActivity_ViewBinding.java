/*
 * Binds TheoryActivity's scroll view and progress bar by id, and clears them in unbind. A missing
 * or wrongly typed view throws, and a second unbind throws because target is then null.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TheoryActivity_ViewBinding implements Unbinder {
  private TheoryActivity target;

  public TheoryActivity_ViewBinding(TheoryActivity target) {
    // Uses the window's decor view as the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public TheoryActivity_ViewBinding(TheoryActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.theoryProgress = Utils.findRequiredViewAsType(source, R.id.theoryProgress, "field 'theoryProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TheoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.theoryProgress = null;
  }
}
