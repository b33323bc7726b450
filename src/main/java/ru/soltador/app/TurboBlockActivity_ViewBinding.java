/*
 * Connects TurboBlockActivity's fields and accept button to their layout ids. The constructor
 * looks up both views and the button under a root view, and a click on the button calls
 * closeLeadForm. unbind undoes all of this and may run only once.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TurboBlockActivity_ViewBinding implements Unbinder {
  private TurboBlockActivity target;

  private View trbBlockBtnView;

  public TurboBlockActivity_ViewBinding(TurboBlockActivity target) {
    // With no root given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TurboBlockActivity_ViewBinding(final TurboBlockActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.descript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'descript'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trbBlockBtn, "method 'closeLeadForm'");
    trbBlockBtnView = view;
    // The debouncing listener filters rapid repeated clicks, which keeps a double tap from sending
    // the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeLeadForm(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TurboBlockActivity target = this.target;
    // target is cleared on the next line, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.descript = null;

    // Removing the listener drops the reference it holds to the activity.
    trbBlockBtnView.setOnClickListener(null);
    trbBlockBtnView = null;
  }
}
