/*
 * Binds Payment3Activity's payment-type list from the layout and nulls it in unbind. No listeners
 * are attached here, and a second unbind call throws IllegalStateException.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Payment3Activity_ViewBinding implements Unbinder {
  private Payment3Activity target;

  public Payment3Activity_ViewBinding(Payment3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Payment3Activity_ViewBinding(Payment3Activity target, View source) {
    this.target = target;

    target.paymentTypes = Utils.findRequiredViewAsType(source, R.id.paymentTypes, "field 'paymentTypes'", ListView.class);
  }

  @Override
  public void unbind() {
    Payment3Activity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentTypes = null;
  }
}
