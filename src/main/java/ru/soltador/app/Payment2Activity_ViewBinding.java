/*
 * Binds Payment2Activity's root view, subject list and prompt text from the layout, and nulls them
 * in unbind. There are no click bindings, so unbind only clears the fields; a second call throws
 * IllegalStateException.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Payment2Activity_ViewBinding implements Unbinder {
  private Payment2Activity target;

  public Payment2Activity_ViewBinding(Payment2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Payment2Activity_ViewBinding(Payment2Activity target, View source) {
    this.target = target;

    // The root is kept as a plain View; the activity uses it as the anchor for its error
    // snackbars.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.paymentSubjects = Utils.findRequiredViewAsType(source, R.id.paymentSubjects, "field 'paymentSubjects'", ListView.class);
    target.chooseSubjectsText = Utils.findRequiredViewAsType(source, R.id.chooseSubjectsText, "field 'chooseSubjectsText'", TextView.class);
  }

  @Override
  public void unbind() {
    Payment2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.paymentSubjects = null;
    target.chooseSubjectsText = null;
  }
}
