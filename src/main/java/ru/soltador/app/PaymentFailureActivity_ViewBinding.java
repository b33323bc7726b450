/*
 * Attaches the failure screen's finish button to its finish(View) handler and detaches it on
 * unbind. Only a click listener is bound; the activity has no view fields, so unbind just guards
 * against a repeat call and clears that listener.
 */
package ru.soltador.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentFailureActivity_ViewBinding implements Unbinder {
  private PaymentFailureActivity target;

  private View finishButtonRef;

  public PaymentFailureActivity_ViewBinding(PaymentFailureActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentFailureActivity_ViewBinding(final PaymentFailureActivity target, View source) {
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
    PaymentFailureActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    finishButtonRef.setOnClickListener(null);
    finishButtonRef = null;
  }
}
