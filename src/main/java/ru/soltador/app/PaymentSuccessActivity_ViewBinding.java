/*
 * Attaches the success screen's finish button to its finish(View) handler and detaches it on
 * unbind. Only a click listener is bound; the activity has no view fields, so unbind just guards
 * against a repeat call and clears that listener.
 */
package ru.soltador.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  private PaymentSuccessActivity target;

  private View finishButtonRef;

  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finishButton, "method 'finish'");
    finishButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    finishButtonRef.setOnClickListener(null);
    finishButtonRef = null;
  }
}
