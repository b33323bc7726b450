/*
 * Connects ThemeFeedbackActivity's annotated fields to the views with matching ids and routes taps
 * on feedbackButton to onAction. The constructor must run after the activity's layout is set,
 * because each lookup is required and fails if the id is absent. unbind undoes all of it exactly
 * once.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThemeFeedbackActivity_ViewBinding implements Unbinder {
  private ThemeFeedbackActivity target;

  private View feedbackButtonView;

  public ThemeFeedbackActivity_ViewBinding(ThemeFeedbackActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeFeedbackActivity_ViewBinding(final ThemeFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.descript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'descript'", TextView.class);
    target.feedbackImage = Utils.findRequiredViewAsType(source, R.id.feedbackImage, "field 'feedbackImage'", ImageView.class);
    // defaultLayout and introLayout are looked up without a type check because the activity only
    // needs them as plain View.
    target.defaultLayout = Utils.findRequiredView(source, R.id.defaultLayout, "field 'defaultLayout'");
    target.introLayout = Utils.findRequiredView(source, R.id.introLayout, "field 'introLayout'");
    target.introHeader = Utils.findRequiredViewAsType(source, R.id.introHeader, "field 'introHeader'", TextView.class);
    target.introSubtitle = Utils.findRequiredViewAsType(source, R.id.introSubtitle, "field 'introSubtitle'", TextView.class);
    target.introSecret = Utils.findRequiredViewAsType(source, R.id.introSecret, "field 'introSecret'", TextView.class);
    target.introDescript = Utils.findRequiredViewAsType(source, R.id.introDescript, "field 'introDescript'", TextView.class);
    target.introGauge = Utils.findRequiredViewAsType(source, R.id.introGauge, "field 'introGauge'", ImageView.class);
    target.introArrow = Utils.findRequiredViewAsType(source, R.id.introArrow, "field 'introArrow'", ImageView.class);
    target.introFeedbackButton = Utils.findRequiredViewAsType(source, R.id.introFeedbackButton, "field 'introFeedbackButton'", Button.class);
    target.feedbackProgress = Utils.findRequiredViewAsType(source, R.id.feedbackProgress, "field 'feedbackProgress'", ProgressBar.class);
    // feedbackButton has no field in the activity; only its click is bound, so the view is kept
    // here solely so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.feedbackButton, "method 'onAction'");
    feedbackButtonView = view;
    // The debouncing listener drops taps that arrive before the previous one is processed, which
    // limits duplicate onAction calls and therefore duplicate clear requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeFeedbackActivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields removes its references to the view tree once the bindings end.
    target.header = null;
    target.subtitle = null;
    target.descript = null;
    target.feedbackImage = null;
    target.defaultLayout = null;
    target.introLayout = null;
    target.introHeader = null;
    target.introSubtitle = null;
    target.introSecret = null;
    target.introDescript = null;
    target.introGauge = null;
    target.introArrow = null;
    target.introFeedbackButton = null;
    target.feedbackProgress = null;

    // Removing the listener breaks the button's reference back to this binding and its target.
    feedbackButtonView.setOnClickListener(null);
    feedbackButtonView = null;
  }
}
