/*
 * Connects IntroClassActivity to its layout. The constructor finds each required view under
 * source, assigns the activity's two view fields, and puts a debounced click listener on each of
 * the eight choice buttons that calls the matching setSubject method. unbind undoes all of this
 * and may run only once: a second call finds target null and throws.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroClassActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private IntroClassActivity target;

  /**
   * Each of these eight fields keeps a clicked view so that unbind can detach its listener later.
   */
  private View subject6View;

  private View subject2View;

  private View subject3View;

  private View subject4View;

  private View subject5View;

  private View subject7View;

  private View subject8View;

  private View subject9View;

  public IntroClassActivity_ViewBinding(IntroClassActivity target) {
    // Binds against the activity's window decor view, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public IntroClassActivity_ViewBinding(final IntroClassActivity target, View source) {
    this.target = target;

    View view;
    // Button 5 is both a field and a click target, so one lookup feeds both the cast and the
    // listener; the description text names what needed the view if the lookup fails.
    view = Utils.findRequiredView(source, R.id.introSubjectButton5, "field 'introSubjectButton5' and method 'setSubject6'");
    target.introSubjectButton5 = Utils.castView(view, R.id.introSubjectButton5, "field 'introSubjectButton5'", Button.class);
    subject6View = view;
    // A debounced listener ignores a rapid second tap, so a double tap does not post the user type
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject6(p0);
      }
    });
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.introLayout, "field 'introLayout'", RelativeLayout.class);
    // Ids and methods are offset by one: introSubjectButton1 calls setSubject2, and so on up to
    // button 8 calling setSubject9.
    view = Utils.findRequiredView(source, R.id.introSubjectButton1, "method 'setSubject2'");
    subject2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introSubjectButton2, "method 'setSubject3'");
    subject3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introSubjectButton3, "method 'setSubject4'");
    subject4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introSubjectButton4, "method 'setSubject5'");
    subject5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject5(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introSubjectButton6, "method 'setSubject7'");
    subject7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject7(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introSubjectButton7, "method 'setSubject8'");
    subject8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject8(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introSubjectButton8, "method 'setSubject9'");
    subject9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject9(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroClassActivity target = this.target;
    // Reads target and then clears it before anything else, so a repeated unbind throws instead of
    // touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introSubjectButton5 = null;
    target.introLayout = null;

    // Detaching the listeners stops later clicks from reaching a released activity; nulling the
    // fields drops the references to the views.
    subject6View.setOnClickListener(null);
    subject6View = null;
    subject2View.setOnClickListener(null);
    subject2View = null;
    subject3View.setOnClickListener(null);
    subject3View = null;
    subject4View.setOnClickListener(null);
    subject4View = null;
    subject5View.setOnClickListener(null);
    subject5View = null;
    subject7View.setOnClickListener(null);
    subject7View = null;
    subject8View.setOnClickListener(null);
    subject8View = null;
    subject9View.setOnClickListener(null);
    subject9View = null;
  }
}
