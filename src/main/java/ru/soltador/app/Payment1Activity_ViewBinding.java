/*
 * Connects Payment1Activity's view fields and click handlers to the views of a layout, and undoes
 * that connection in unbind. The constructor looks up each required view by id and stores it in an
 * activity field, cast to the expected widget type where one is declared. For each clickable view
 * it attaches a debouncing listener that forwards to an activity method, and it keeps that view in
 * a private field of its own. unbind must run at most once: it nulls every activity field and
 * detaches every listener, and a second call throws IllegalStateException.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Payment1Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which also serves as the marker that bindings are
   * already cleared.
   */
  private Payment1Activity target;

  /**
   * Each of these view fields keeps one clickable view only so that unbind can remove its listener
   * later; for the tariff period views these are the only references kept, because the activity
   * has no field for them.
   */
  private View view7f0801df;

  private View view7f08010a;

  private View view7f0801e0;

  private View view7f08018d;

  private View view7f08018e;

  private View view7f08018f;

  private View view7f080190;

  private View view7f080191;

  private View view7f080192;

  private View view7f080193;

  private View view7f080194;

  /**
   * Uses the window's decor view as the search root, so the whole activity hierarchy is searched;
   * the content view must already be set, or the required lookups find nothing.
   */
  public Payment1Activity_ViewBinding(Payment1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Payment1Activity_ViewBinding(Payment1Activity target, View source) {
    this.target = target;

    View view;
    target.tariff1Price = Utils.findRequiredViewAsType(source, R.id.tariff1Price, "field 'tariff1Price'", TextView.class);
    target.tariff2Price = Utils.findRequiredViewAsType(source, R.id.tariff2Price, "field 'tariff2Price'", TextView.class);
    target.tariff3Price = Utils.findRequiredViewAsType(source, R.id.tariff3Price, "field 'tariff3Price'", TextView.class);
    target.tariff4Price = Utils.findRequiredViewAsType(source, R.id.tariff4Price, "field 'tariff4Price'", TextView.class);
    target.tariff1OldPrice = Utils.findRequiredViewAsType(source, R.id.tariff1OldPrice, "field 'tariff1OldPrice'", TextView.class);
    target.tariff2OldPrice = Utils.findRequiredViewAsType(source, R.id.tariff2OldPrice, "field 'tariff2OldPrice'", TextView.class);
    target.tariff3OldPrice = Utils.findRequiredViewAsType(source, R.id.tariff3OldPrice, "field 'tariff3OldPrice'", TextView.class);
    target.tariff4OldPrice = Utils.findRequiredViewAsType(source, R.id.tariff4OldPrice, "field 'tariff4OldPrice'", TextView.class);
    target.tariff1Period = Utils.findRequiredViewAsType(source, R.id.tariff1Period, "field 'tariff1Period'", TextView.class);
    target.tariff2Period = Utils.findRequiredViewAsType(source, R.id.tariff2Period, "field 'tariff2Period'", TextView.class);
    target.tariff3Period = Utils.findRequiredViewAsType(source, R.id.tariff3Period, "field 'tariff3Period'", TextView.class);
    target.tariff4Period = Utils.findRequiredViewAsType(source, R.id.tariff4Period, "field 'tariff4Period'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.wofPic = Utils.findRequiredViewAsType(source, R.id.wofPic, "field 'wofPic'", ImageView.class);
    // The button is looked up once as a plain View, cast to Button for the field, and the same
    // object receives the listener; the description names both field and method so that a lookup
    // failure reports both.
    view = Utils.findRequiredView(source, R.id.wofButton, "field 'wofButton' and method 'wofButtonClick'");
    target.wofButton = Utils.castView(view, R.id.wofButton, "field 'wofButton'", Button.class);
    view7f0801df = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wofButtonClick(p0);
      }
    });
    // These two are stored as plain View with no type check, unlike the TextView and Button
    // fields.
    target.emptyBar = Utils.findRequiredView(source, R.id.emptyBar, "field 'emptyBar'");
    target.wofBottomBar = Utils.findRequiredView(source, R.id.wofBottomBar, "field 'wofBottomBar'");
    // openWofButton is stored as a plain View, so no cast is done before the same view gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.openWofButton, "field 'openWofButton' and method 'openWofButtonClick'");
    target.openWofButton = view;
    view7f08010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWofButtonClick(p0);
      }
    });
    // The wofLayout field is bound to the transitions_container id, not to an id matching its own
    // name.
    target.wofLayout = Utils.findRequiredView(source, R.id.transitions_container, "field 'wofLayout'");
    target.wofResultLayout = Utils.findRequiredView(source, R.id.wofResultLayout, "field 'wofResultLayout'");
    view = Utils.findRequiredView(source, R.id.wofCloseButton, "field 'wofCloseButton' and method 'wofCloseButtonClick'");
    target.wofCloseButton = Utils.castView(view, R.id.wofCloseButton, "field 'wofCloseButton'", Button.class);
    view7f0801e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wofCloseButtonClick(p0);
      }
    });
    target.wofPromo = Utils.findRequiredViewAsType(source, R.id.wofPromo, "field 'wofPromo'", TextView.class);
    target.wofPromoSub = Utils.findRequiredViewAsType(source, R.id.wofPromoSub, "field 'wofPromoSub'", TextView.class);
    target.promoBarLayout = Utils.findRequiredView(source, R.id.promoBarLayout, "field 'promoBarLayout'");
    target.paymentTitle = Utils.findRequiredView(source, R.id.paymentTitle, "field 'paymentTitle'");
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.wofSubjectsText = Utils.findRequiredViewAsType(source, R.id.wofSubjectsText, "field 'wofSubjectsText'", TextView.class);
    // From here each tariff has two click targets, the period view and its surrounding layout,
    // each routed to its own activity method; the description strings name only the method,
    // because no field is assigned.
    view = Utils.findRequiredView(source, R.id.tarif1period4, "method 't1p4click'");
    view7f08018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t1p4click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tarif1period4Layout, "method 't1p4LayoutClick'");
    view7f08018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t1p4LayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tarif2period4, "method 't2p4click'");
    view7f08018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t2p4click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tarif2period4Layout, "method 't2p4LayoutClick'");
    view7f080190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t2p4LayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tarif3period4, "method 't3p4click'");
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t3p4click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tarif3period4Layout, "method 't3p4LayoutClick'");
    view7f080192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t3p4LayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tarif4period4, "method 't4p4click'");
    view7f080193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t4p4click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tarif4period4Layout, "method 't4p4LayoutClick'");
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.t4p4LayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before anything else, so a
    // repeated call hits the guard instead of touching fields again.
    Payment1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views.
    target.tariff1Price = null;
    target.tariff2Price = null;
    target.tariff3Price = null;
    target.tariff4Price = null;
    target.tariff1OldPrice = null;
    target.tariff2OldPrice = null;
    target.tariff3OldPrice = null;
    target.tariff4OldPrice = null;
    target.tariff1Period = null;
    target.tariff2Period = null;
    target.tariff3Period = null;
    target.tariff4Period = null;
    target.progress = null;
    target.scrollView = null;
    target.wofPic = null;
    target.wofButton = null;
    target.emptyBar = null;
    target.wofBottomBar = null;
    target.openWofButton = null;
    target.wofLayout = null;
    target.wofResultLayout = null;
    target.wofCloseButton = null;
    target.wofPromo = null;
    target.wofPromoSub = null;
    target.promoBarLayout = null;
    target.paymentTitle = null;
    target.timer = null;
    target.wofSubjectsText = null;

    // Listeners are removed through the saved view fields, which is why the constructor kept them;
    // afterwards a click on these views no longer reaches the activity.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
    view7f0801e0.setOnClickListener(null);
    view7f0801e0 = null;
    view7f08018d.setOnClickListener(null);
    view7f08018d = null;
    view7f08018e.setOnClickListener(null);
    view7f08018e = null;
    view7f08018f.setOnClickListener(null);
    view7f08018f = null;
    view7f080190.setOnClickListener(null);
    view7f080190 = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
    view7f080192.setOnClickListener(null);
    view7f080192 = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
    view7f080194.setOnClickListener(null);
    view7f080194 = null;
  }
}
