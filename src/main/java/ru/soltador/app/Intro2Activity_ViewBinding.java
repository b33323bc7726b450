/*
 * Binds Intro2Activity's layout, two text views and number picker from a view hierarchy, and
 * routes clicks on targetButton to setTarget through a debouncing listener. unbind clears those
 * fields, detaches the listener, and throws if it is called a second time.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

@SuppressWarnings("unused")
public class Intro2Activity_ViewBinding implements Unbinder {
  private Intro2Activity target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View targetButtonView;

  public Intro2Activity_ViewBinding(Intro2Activity target) {
    // Uses the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public Intro2Activity_ViewBinding(final Intro2Activity target, View source) {
    this.target = target;

    View view;
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.introLayout, "field 'introLayout'", RelativeLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.np = Utils.findRequiredViewAsType(source, R.id.numberPicker, "field 'np'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.targetButton, "method 'setTarget'");
    targetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTarget();
      }
    });
  }

  @Override
  public void unbind() {
    Intro2Activity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introLayout = null;
    target.textView2 = null;
    target.textView3 = null;
    target.np = null;

    // Detaching the listener drops the view's reference to the activity.
    targetButtonView.setOnClickListener(null);
    targetButtonView = null;
  }
}
