/*
 * Connects Payment4Activity's view fields and handlers to the inflated layout and later
 * disconnects them. The constructor looks up each view by id, casts it where a typed field needs
 * it and assigns it into the activity. It attaches listeners that forward clicks to next,
 * onShowPromo, showEmail, check and onRemove, and text edits to textChange. It keeps each
 * listened-to view and the text watcher in its own fields, so unbind can remove exactly those
 * listeners after nulling the activity's view fields.
 */
package ru.soltador.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Payment4Activity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a repeat call.
   */
  private Payment4Activity target;

  private View nextButtonRef;
  private TextWatcher receiptInputWatcher;
  private View receiptInputRef;
  private View promocodeButtonRef;
  private View removeButtonRef;
  private View promocodeSwitcherRef;
  private View receiptSwitcherRef;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public Payment4Activity_ViewBinding(Payment4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Payment4Activity_ViewBinding(final Payment4Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, and castView
    // fails likewise on a wrong view type.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'next'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonRef = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not start
    // two checkouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.promocodeInput = Utils.findRequiredViewAsType(source, R.id.promocodeInput, "field 'promocodeInput'", EditText.class);
    target.promocodeLayout = Utils.findRequiredViewAsType(source, R.id.promocodeLayout, "field 'promocodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.promoSwitcher, "field 'promoSwitcher' and method 'onShowPromo'");
    target.promoSwitcher = view;
    promocodeSwitcherRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPromo(p0);
      }
    });
    target.promocodeCode = Utils.findRequiredView(source, R.id.promocodeCode, "field 'promocodeCode'");
    target.promocodeTitle = Utils.findRequiredViewAsType(source, R.id.promocodeTitle, "field 'promocodeTitle'", TextView.class);
    target.promocodeSum = Utils.findRequiredViewAsType(source, R.id.promocodeSum, "field 'promocodeSum'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.tariffTitle = Utils.findRequiredViewAsType(source, R.id.tariffTitle, "field 'tariffTitle'", TextView.class);
    target.tariffSum = Utils.findRequiredViewAsType(source, R.id.tariffSum, "field 'tariffSum'", TextView.class);
    target.bonusLine = Utils.findRequiredView(source, R.id.bonusLine, "field 'bonusLine'");
    target.bonusSum = Utils.findRequiredViewAsType(source, R.id.bonusSum, "field 'bonusSum'", TextView.class);
    target.totalSumText = Utils.findRequiredViewAsType(source, R.id.totalSum, "field 'totalSumText'", TextView.class);
    target.subjectsText = Utils.findRequiredViewAsType(source, R.id.subjects, "field 'subjectsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiptSwitcher, "field 'receiptSwitcher' and method 'showEmail'");
    target.receiptSwitcher = view;
    receiptSwitcherRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEmail(p0);
      }
    });
    target.receiptLayout = Utils.findRequiredView(source, R.id.receiptLayout, "field 'receiptLayout'");
    view = Utils.findRequiredView(source, R.id.receiptInput, "field 'receiptInput' and method 'textChange'");
    target.receiptInput = Utils.castView(view, R.id.receiptInput, "field 'receiptInput'", EditText.class);
    receiptInputRef = view;
    // Only onTextChanged forwards to the activity; the before and after hooks are empty.
    receiptInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(receiptInputWatcher);
    // promoButton and removeButton get no field in the activity; only their views are kept here so
    // unbind can clear the listeners.
    view = Utils.findRequiredView(source, R.id.promoButton, "method 'check'");
    promocodeButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeButton, "method 'onRemove'");
    removeButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemove(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Payment4Activity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the Ref fields here still hold the views, so the
    // listener removal below still works.
    target.nextButton = null;
    target.root = null;
    target.promocodeInput = null;
    target.promocodeLayout = null;
    target.promoSwitcher = null;
    target.promocodeCode = null;
    target.promocodeTitle = null;
    target.promocodeSum = null;
    target.errorText = null;
    target.tariffTitle = null;
    target.tariffSum = null;
    target.bonusLine = null;
    target.bonusSum = null;
    target.totalSumText = null;
    target.subjectsText = null;
    target.receiptSwitcher = null;
    target.receiptLayout = null;
    target.receiptInput = null;

    nextButtonRef.setOnClickListener(null);
    nextButtonRef = null;
    ((TextView) receiptInputRef).removeTextChangedListener(receiptInputWatcher);
    receiptInputWatcher = null;
    receiptInputRef = null;
    promocodeButtonRef.setOnClickListener(null);
    promocodeButtonRef = null;
    removeButtonRef.setOnClickListener(null);
    removeButtonRef = null;
    promocodeSwitcherRef.setOnClickListener(null);
    promocodeSwitcherRef = null;
    receiptSwitcherRef.setOnClickListener(null);
    receiptSwitcherRef = null;
  }
}
