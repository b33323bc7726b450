/*
 * Connects Intro4Activity's view fields and three click handlers to the inflated layout, and
 * undoes both in unbind. The constructor looks up each view under the source root and throws at
 * once if one is absent. It then wraps each handler in a debouncing listener that forwards the
 * click to the activity. unbind reverses both steps and may run only once.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Intro4Activity_ViewBinding implements Unbinder {
  private Intro4Activity target;

  private View view7f08011b;

  private View view7f080124;

  private View view7f0800a9;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, which
   * Intro4Activity does before binding.
   */
  public Intro4Activity_ViewBinding(Intro4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Intro4Activity_ViewBinding(final Intro4Activity target, View source) {
    this.target = target;

    View view;
    target.planLayout = Utils.findRequiredViewAsType(source, R.id.planLayout, "field 'planLayout'", LinearLayout.class);
    target.planDate = Utils.findRequiredViewAsType(source, R.id.planDate, "field 'planDate'", TextView.class);
    target.planTargetText = Utils.findRequiredViewAsType(source, R.id.planTarget, "field 'planTargetText'", TextView.class);
    target.scrollview = Utils.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    view = Utils.findRequiredView(source, R.id.planDateControls, "method 'onPlanDateClick'");
    view7f08011b = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread has
    // dispatched the current click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanDateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.planTargetControls, "method 'onPlanTargetClick'");
    view7f080124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introButton, "method 'introButton'");
    view7f0800a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introButton();
      }
    });
  }

  @Override
  public void unbind() {
    Intro4Activity target = this.target;
    // target is cleared before the fields, so a second unbind fails this check and throws instead
    // of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planLayout = null;
    target.planDate = null;
    target.planTargetText = null;
    target.scrollview = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
    view7f080124.setOnClickListener(null);
    view7f080124 = null;
    view7f0800a9.setOnClickListener(null);
    view7f0800a9 = null;
  }
}
