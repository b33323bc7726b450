/*
 * Connects IntroActivity's four view fields and eleven subject buttons to the inflated layout, and
 * removes those links in unbind. The constructor finds each required view under the source root
 * and throws at once if one is absent. Each button gets a debouncing listener that calls its
 * setSubject handler, and the button views are kept in fields so unbind can detach those
 * listeners. unbind may be called once: it clears target first, then every view field and
 * listener.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View view7f0800b0;

  private View view7f0800b1;

  private View view7f0800b3;

  private View view7f0800b4;

  private View view7f0800b5;

  private View view7f0800b6;

  private View view7f0800b7;

  private View view7f0800b8;

  private View view7f0800b9;

  private View view7f0800ba;

  private View view7f0800b2;

  /**
   * Takes the decor view as the root, so setContentView must already have run, which
   * IntroActivity's onCreate does before binding.
   */
  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    // introLayout must be a RelativeLayout and textView2 a TextView; a view of another type makes
    // the lookup throw here rather than fail later.
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.introLayout, "field 'introLayout'", RelativeLayout.class);
    target.egeSubjects = Utils.findRequiredView(source, R.id.egeSubjects, "field 'egeSubjects'");
    target.ogeSubjects = Utils.findRequiredView(source, R.id.ogeSubjects, "field 'ogeSubjects'");
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // Through IntroActivity, introSubjectButton ends in setSubject(2).
    view = Utils.findRequiredView(source, R.id.introSubjectButton, "method 'setSubject1'");
    view7f0800b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject1(p0);
      }
    });
    // introSubjectButton1 ends in setSubject(1).
    view = Utils.findRequiredView(source, R.id.introSubjectButton1, "method 'setSubject2'");
    view7f0800b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject2(p0);
      }
    });
    // introSubjectButton2 ends in setSubject(3).
    view = Utils.findRequiredView(source, R.id.introSubjectButton2, "method 'setSubject3'");
    view7f0800b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject3(p0);
      }
    });
    // introSubjectButton3 ends in setSubject(4).
    view = Utils.findRequiredView(source, R.id.introSubjectButton3, "method 'setSubject4'");
    view7f0800b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject4(p0);
      }
    });
    // introSubjectButton4 ends in setSubject(5).
    view = Utils.findRequiredView(source, R.id.introSubjectButton4, "method 'setSubject5'");
    view7f0800b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject5(p0);
      }
    });
    // introSubjectButton5 ends in setSubject(6).
    view = Utils.findRequiredView(source, R.id.introSubjectButton5, "method 'setSubject6'");
    view7f0800b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject6(p0);
      }
    });
    // introSubjectButton6 ends in setSubject(8).
    view = Utils.findRequiredView(source, R.id.introSubjectButton6, "method 'setSubject7'");
    view7f0800b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject7(p0);
      }
    });
    // introSubjectButton7 ends in setSubject(13).
    view = Utils.findRequiredView(source, R.id.introSubjectButton7, "method 'setSubject8'");
    view7f0800b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject8(p0);
      }
    });
    // introSubjectButton8 ends in setSubject(12).
    view = Utils.findRequiredView(source, R.id.introSubjectButton8, "method 'setSubject9'");
    view7f0800b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject9(p0);
      }
    });
    // introSubjectButton9 ends in setSubject(11).
    view = Utils.findRequiredView(source, R.id.introSubjectButton9, "method 'setSubject10'");
    view7f0800ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject10(p0);
      }
    });
    // introSubjectButton10 is bound last and ends in setSubject(10); its view goes into
    // view7f0800b2, the last field declared.
    view = Utils.findRequiredView(source, R.id.introSubjectButton10, "method 'setSubject11'");
    view7f0800b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubject11(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // target is nulled just below, so a second call fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introLayout = null;
    target.egeSubjects = null;
    target.ogeSubjects = null;
    target.textView2 = null;

    // Detaching each listener drops the buttons' references to the activity, and nulling the
    // fields afterwards leaves this object holding no views.
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
    view7f0800b1.setOnClickListener(null);
    view7f0800b1 = null;
    view7f0800b3.setOnClickListener(null);
    view7f0800b3 = null;
    view7f0800b4.setOnClickListener(null);
    view7f0800b4 = null;
    view7f0800b5.setOnClickListener(null);
    view7f0800b5 = null;
    view7f0800b6.setOnClickListener(null);
    view7f0800b6 = null;
    view7f0800b7.setOnClickListener(null);
    view7f0800b7 = null;
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
    view7f0800ba.setOnClickListener(null);
    view7f0800ba = null;
    view7f0800b2.setOnClickListener(null);
    view7f0800b2 = null;
  }
}
