/*
 * Binds IntroVkActivity's layout and button fields under source. Clicks on vkAllow go, debounced,
 * to allow. Every raw touch on next goes to next, and its boolean result becomes the listener's
 * return value. unbind clears the fields and listeners once and throws if called a second time.
 */
package ru.soltador.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroVkActivity_ViewBinding implements Unbinder {
  private IntroVkActivity target;

  private View vkAllowView;

  private View nextView;

  /**
   * Uses the window decor view as the root for all lookups.
   */
  public IntroVkActivity_ViewBinding(IntroVkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroVkActivity_ViewBinding(final IntroVkActivity target, View source) {
    this.target = target;

    View view;
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.introLayout, "field 'introLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.vkAllow, "field 'vkAllow' and method 'allow'");
    target.vkAllow = Utils.castView(view, R.id.vkAllow, "field 'vkAllow'", Button.class);
    vkAllowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // A touch listener rather than a click listener, so there is no debounce: each press and
    // release is passed through for next to filter.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.next(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    IntroVkActivity target = this.target;
    // The guard and clearing order stop a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introLayout = null;
    target.vkAllow = null;

    vkAllowView.setOnClickListener(null);
    vkAllowView = null;
    nextView.setOnTouchListener(null);
    nextView = null;
  }
}
