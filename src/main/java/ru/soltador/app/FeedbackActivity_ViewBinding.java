/*
 * Connects a FeedbackActivity's view fields and two click handlers to views in a view hierarchy,
 * and later disconnects them. The constructor looks up each required view by id and assigns it to
 * the matching activity field. It then attaches debouncing click listeners that forward to
 * onIntroAction and onAction. The two clicked views are kept in this object so that unbind can
 * detach their listeners. unbind works once and throws if it is called again.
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

@SuppressWarnings("unused")
public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and uses that null to detect a repeated call.
   */
  private FeedbackActivity target;

  /**
   * The two clicked views are held only so that unbind can remove their listeners.
   */
  private View introFeedbackButtonView;

  private View feedbackButtonView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.descript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'descript'", TextView.class);
    target.feedbackImage = Utils.findRequiredViewAsType(source, R.id.feedbackImage, "field 'feedbackImage'", ImageView.class);
    target.defaultLayout = Utils.findRequiredView(source, R.id.defaultLayout, "field 'defaultLayout'");
    target.introLayout = Utils.findRequiredView(source, R.id.introLayout, "field 'introLayout'");
    target.introHeader = Utils.findRequiredViewAsType(source, R.id.introHeader, "field 'introHeader'", TextView.class);
    target.introSubtitle = Utils.findRequiredViewAsType(source, R.id.introSubtitle, "field 'introSubtitle'", TextView.class);
    target.introSecret = Utils.findRequiredViewAsType(source, R.id.introSecret, "field 'introSecret'", TextView.class);
    target.introDescript = Utils.findRequiredViewAsType(source, R.id.introDescript, "field 'introDescript'", TextView.class);
    target.introGauge = Utils.findRequiredViewAsType(source, R.id.introGauge, "field 'introGauge'", ImageView.class);
    target.introArrow = Utils.findRequiredViewAsType(source, R.id.introArrow, "field 'introArrow'", ImageView.class);
    // introFeedbackButton is both a field and a click target, so it is looked up once as a View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.introFeedbackButton, "field 'introFeedbackButton' and method 'onIntroAction'");
    target.introFeedbackButton = Utils.castView(view, R.id.introFeedbackButton, "field 'introFeedbackButton'", Button.class);
    introFeedbackButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroAction(p0);
      }
    });
    target.feedbackProgress = Utils.findRequiredViewAsType(source, R.id.feedbackProgress, "field 'feedbackProgress'", ProgressBar.class);
    // feedbackButton has no field on the activity; only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.feedbackButton, "method 'onAction'");
    feedbackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops these views from keeping references to the activity after
    // unbinding.
    introFeedbackButtonView.setOnClickListener(null);
    introFeedbackButtonView = null;
    feedbackButtonView.setOnClickListener(null);
    feedbackButtonView = null;
  }
}
