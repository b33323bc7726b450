/*
 * Binds views from PlanActivity's layout to that activity's fields and wires six click handlers to
 * its methods, then undoes both in unbind. The constructor looks up every view by id under a
 * source view and stops with an exception if one is absent or of the wrong type. Each view that
 * gets a listener is also kept in its own field. unbind may run once after construction; it nulls
 * the activity's view fields and detaches the listeners from the kept views.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlanActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private PlanActivity target;

  /**
   * Views that carry click listeners are held here only so unbind can detach them; startQuizClick
   * and introButtonClick have no matching field on the activity.
   */
  private View showTheoryClick;

  private View planDateControlsClick;

  private View planTargetControlsClick;

  private View badgeButtonClick;

  private View startQuizClick;

  private View introButtonClick;

  /**
   * Uses the window's decor view as the search root, so the views are only found once the
   * activity's content layout has been set; a view missing at that point makes the lookup throw.
   */
  public PlanActivity_ViewBinding(PlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException with the given field text when the id is absent,
   * and findRequiredViewAsType and castView also throw when the view is not of the requested
   * class.
   */
  public PlanActivity_ViewBinding(final PlanActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, so one instance lands both in the activity field
    // and in the matching Click field.
    View view;
    target.unitHeader = Utils.findRequiredViewAsType(source, R.id.unitHeader, "field 'unitHeader'", TextView.class);
    target.unitProgress = Utils.findRequiredViewAsType(source, R.id.unitProgress, "field 'unitProgress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.needScoreProgressBar = Utils.findRequiredViewAsType(source, R.id.needScoreProgressBar, "field 'needScoreProgressBar'", ProgressBar.class);
    target.highScoreProgressBar = Utils.findRequiredViewAsType(source, R.id.highScoreProgressBar, "field 'highScoreProgressBar'", ProgressBar.class);
    target.activeQuestHeader = Utils.findRequiredViewAsType(source, R.id.activeQuestHeader, "field 'activeQuestHeader'", TextView.class);
    target.needScoreText = Utils.findRequiredViewAsType(source, R.id.needScore, "field 'needScoreText'", TextView.class);
    target.highScoreText = Utils.findRequiredViewAsType(source, R.id.highScore, "field 'highScoreText'", TextView.class);
    target.tryCountText = Utils.findRequiredViewAsType(source, R.id.tryCount, "field 'tryCountText'", TextView.class);
    target.lockedItems = Utils.findRequiredViewAsType(source, R.id.lockedItems, "field 'lockedItems'", LinearLayout.class);
    target.passedItems = Utils.findRequiredViewAsType(source, R.id.passedItems, "field 'passedItems'", LinearLayout.class);
    target.planLayout = Utils.findRequiredViewAsType(source, R.id.planLayout, "field 'planLayout'", LinearLayout.class);
    target.planDate = Utils.findRequiredViewAsType(source, R.id.planDate, "field 'planDate'", TextView.class);
    target.planTargetText = Utils.findRequiredViewAsType(source, R.id.planTarget, "field 'planTargetText'", TextView.class);
    // The message names both a field and a method because this one view fills showTheory and also
    // routes its clicks to showTheory(View).
    view = Utils.findRequiredView(source, R.id.showTheory, "field 'showTheory' and method 'showTheory'");
    target.showTheory = Utils.castView(view, R.id.showTheory, "field 'showTheory'", Button.class);
    showTheoryClick = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTheory(p0);
      }
    });
    // Bound as plain View: only the id is checked, not the class.
    target.overlayMask = Utils.findRequiredView(source, R.id.overlayMask, "field 'overlayMask'");
    target.introTutor = Utils.findRequiredView(source, R.id.introTutor, "field 'introTutor'");
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.planProgress = Utils.findRequiredView(source, R.id.planProgress, "field 'planProgress'");
    // The field name and the id differ here: the view with id card_view fills mainCardView.
    target.mainCardView = Utils.findRequiredView(source, R.id.card_view, "field 'mainCardView'");
    // planDateControls is kept as a plain View and also forwards its clicks to onPlanDateClick.
    view = Utils.findRequiredView(source, R.id.planDateControls, "field 'planDateControls' and method 'onPlanDateClick'");
    target.planDateControls = view;
    planDateControlsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanDateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.planTargetControls, "field 'planTargetControls' and method 'onPlanTargetClick'");
    target.planTargetControls = view;
    planTargetControlsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanTargetClick(p0);
      }
    });
    target.controlDivider = Utils.findRequiredView(source, R.id.controlDivider, "field 'controlDivider'");
    target.planMainHeader = Utils.findRequiredViewAsType(source, R.id.planMainHeader, "field 'planMainHeader'", TextView.class);
    target.planDateText = Utils.findRequiredViewAsType(source, R.id.planDateText, "field 'planDateText'", TextView.class);
    target.badgeLayout = Utils.findRequiredView(source, R.id.badgeLayout, "field 'badgeLayout'");
    target.badgeTitle = Utils.findRequiredViewAsType(source, R.id.badgeTitle, "field 'badgeTitle'", TextView.class);
    target.badgeSubtitle = Utils.findRequiredViewAsType(source, R.id.badgeSubtitle, "field 'badgeSubtitle'", TextView.class);
    // badgeButton fills a Button field, and its clicks go to closeBadges.
    view = Utils.findRequiredView(source, R.id.badgeButton, "field 'badgeButton' and method 'closeBadges'");
    target.badgeButton = Utils.castView(view, R.id.badgeButton, "field 'badgeButton'", Button.class);
    badgeButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBadges(p0);
      }
    });
    target.notifyBar = Utils.findRequiredView(source, R.id.notifyBar, "field 'notifyBar'");
    target.notifyText = Utils.findRequiredViewAsType(source, R.id.notifyText, "field 'notifyText'", TextView.class);
    target.notifyLayout = Utils.findRequiredView(source, R.id.notifyLayout, "field 'notifyLayout'");
    target.notifyTitle = Utils.findRequiredViewAsType(source, R.id.notifyTitle, "field 'notifyTitle'", TextView.class);
    target.notifyContent = Utils.findRequiredViewAsType(source, R.id.notifyContent, "field 'notifyContent'", TextView.class);
    target.notifyImg = Utils.findRequiredViewAsType(source, R.id.notifyImg, "field 'notifyImg'", ImageView.class);
    // okButton, disableButton and cancelButton are bound as fields only; no listener is attached
    // to them here.
    target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", Button.class);
    target.disableButton = Utils.findRequiredViewAsType(source, R.id.disableButton, "field 'disableButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
    target.notifyClose = Utils.findRequiredView(source, R.id.notifyClose, "field 'notifyClose'");
    // startQuiz and introButton are looked up only for their click handlers, so the activity gets
    // no field for them and the view lives only in startQuizClick or introButtonClick.
    view = Utils.findRequiredView(source, R.id.startQuiz, "method 'startQuiz'");
    startQuizClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startQuiz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introButton, "method 'introButton'");
    introButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field first, so a second unbind call hits the
    // null check and throws instead of clearing twice.
    PlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its code must not use them once unbind
    // has run.
    target.unitHeader = null;
    target.unitProgress = null;
    target.progressBar = null;
    target.needScoreProgressBar = null;
    target.highScoreProgressBar = null;
    target.activeQuestHeader = null;
    target.needScoreText = null;
    target.highScoreText = null;
    target.tryCountText = null;
    target.lockedItems = null;
    target.passedItems = null;
    target.planLayout = null;
    target.planDate = null;
    target.planTargetText = null;
    target.showTheory = null;
    target.overlayMask = null;
    target.introTutor = null;
    target.scrollview = null;
    target.planProgress = null;
    target.mainCardView = null;
    target.planDateControls = null;
    target.planTargetControls = null;
    target.controlDivider = null;
    target.planMainHeader = null;
    target.planDateText = null;
    target.badgeLayout = null;
    target.badgeTitle = null;
    target.badgeSubtitle = null;
    target.badgeButton = null;
    target.notifyBar = null;
    target.notifyText = null;
    target.notifyLayout = null;
    target.notifyTitle = null;
    target.notifyContent = null;
    target.notifyImg = null;
    target.okButton = null;
    target.disableButton = null;
    target.cancelButton = null;
    target.notifyClose = null;

    // The anonymous listeners capture the activity, so they are removed from the kept views before
    // the Click fields are dropped.
    showTheoryClick.setOnClickListener(null);
    showTheoryClick = null;
    planDateControlsClick.setOnClickListener(null);
    planDateControlsClick = null;
    planTargetControlsClick.setOnClickListener(null);
    planTargetControlsClick = null;
    badgeButtonClick.setOnClickListener(null);
    badgeButtonClick = null;
    startQuizClick.setOnClickListener(null);
    startQuizClick = null;
    introButtonClick.setOnClickListener(null);
    introButtonClick = null;
  }
}
