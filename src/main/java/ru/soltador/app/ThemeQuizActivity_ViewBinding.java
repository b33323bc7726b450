/*
 * Connects ThemeQuizActivity's annotated fields to the views found by id under a root view and
 * attaches debounced click listeners that forward taps to the activity's handler methods. Every
 * lookup is required, so the constructor fails if the layout lacks any listed id. Views that carry
 * a handler are kept in private fields here so unbind can detach their listeners after the
 * activity's own fields have been nulled. unbind may be called once; a second call throws.
 */
package ru.soltador.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThemeQuizActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private ThemeQuizActivity target;

  /**
   * Ten such view fields follow, one per view with a click handler, and none of them is read
   * anywhere except in unbind.
   */
  private View answerButtonView;

  private View nextButtonView;

  private View finishButtonView;

  private View solutionButtonView;

  private View buttonNoView;

  private View buttonDontKnowView;

  private View buttonYesView;

  private View skipTestView;

  private View audioPlayView;

  private View controlButtonView;

  public ThemeQuizActivity_ViewBinding(ThemeQuizActivity target) {
    // The decor view is the lookup root here, so this form needs the activity's content view to be
    // set before it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeQuizActivity_ViewBinding(final ThemeQuizActivity target, View source) {
    this.target = target;

    View view;
    target.quizTask = Utils.findRequiredViewAsType(source, R.id.quizTask, "field 'quizTask'", WebView.class);
    target.solutionView = Utils.findRequiredViewAsType(source, R.id.solutionView, "field 'solutionView'", WebView.class);
    target.quizProgressText = Utils.findRequiredViewAsType(source, R.id.quizProgressText, "field 'quizProgressText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rightAnswerText = Utils.findRequiredViewAsType(source, R.id.rightAnswerText, "field 'rightAnswerText'", TextView.class);
    target.wrongAnswerText = Utils.findRequiredViewAsType(source, R.id.wrongAnswerText, "field 'wrongAnswerText'", TextView.class);
    target.answerEdit = Utils.findRequiredViewAsType(source, R.id.answerEdit, "field 'answerEdit'", EditText.class);
    target.solutionHeader = Utils.findRequiredViewAsType(source, R.id.solutionHeader, "field 'solutionHeader'", TextView.class);
    // The field name and the id differ: answerText is filled from R.id.answer, so renaming either
    // one must keep the pair matched.
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerText'", TextView.class);
    target.abc = Utils.findRequiredViewAsType(source, R.id.abc, "field 'abc'", TextView.class);
    target.solutionLayout = Utils.findRequiredViewAsType(source, R.id.solutionLayout, "field 'solutionLayout'", LinearLayout.class);
    // Views that are both a field and a click target are looked up once as plain View, then
    // castView checks the type for the field. The same instance is stored for unbinding and gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.answerButton, "field 'answerButton' and method 'answer'");
    target.answerButton = Utils.castView(view, R.id.answerButton, "field 'answerButton'", Button.class);
    answerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'next'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    // finishButton's tap calls the activity's one-argument finish(View), not the no-argument
    // Activity.finish().
    view = Utils.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'finish'");
    target.finishButton = Utils.castView(view, R.id.finishButton, "field 'finishButton'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.solutionButton, "field 'solutionButton' and method 'showHint'");
    target.solutionButton = Utils.castView(view, R.id.solutionButton, "field 'solutionButton'", Button.class);
    solutionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNo, "field 'buttonNo' and method 'answerNo'");
    target.buttonNo = Utils.castView(view, R.id.buttonNo, "field 'buttonNo'", Button.class);
    buttonNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answerNo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDontKnow, "field 'buttonDontKnow' and method 'answerDontKnow'");
    target.buttonDontKnow = Utils.castView(view, R.id.buttonDontKnow, "field 'buttonDontKnow'", Button.class);
    buttonDontKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answerDontKnow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonYes, "field 'buttonYes' and method 'answerYes'");
    target.buttonYes = Utils.castView(view, R.id.buttonYes, "field 'buttonYes'", Button.class);
    buttonYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answerYes(p0);
      }
    });
    // Here the field and the handler share the name skipTest; the field is a Button and the method
    // takes the tapped View.
    view = Utils.findRequiredView(source, R.id.skipTest, "field 'skipTest' and method 'skipTest'");
    target.skipTest = Utils.castView(view, R.id.skipTest, "field 'skipTest'", Button.class);
    skipTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipTest(p0);
      }
    });
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answerImage, "field 'answerImage'", ImageView.class);
    // audioPlay is an ImageView, not a Button; the click binding works the same way because any
    // View accepts a click listener.
    view = Utils.findRequiredView(source, R.id.audioPlay, "field 'audioPlay' and method 'onPlay'");
    target.audioPlay = Utils.castView(view, R.id.audioPlay, "field 'audioPlay'", ImageView.class);
    audioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay(p0);
      }
    });
    target.yesNoButtons = Utils.findRequiredViewAsType(source, R.id.yesNoButtons, "field 'yesNoButtons'", LinearLayout.class);
    target.answerControls = Utils.findRequiredViewAsType(source, R.id.answerControls, "field 'answerControls'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // quizProgress and controlTutor are bound as plain View with no type check, so their layout
    // elements may be any View subclass.
    target.quizProgress = Utils.findRequiredView(source, R.id.quizProgress, "field 'quizProgress'");
    target.controlTutor = Utils.findRequiredView(source, R.id.controlTutor, "field 'controlTutor'");
    target.audioProgress = Utils.findRequiredViewAsType(source, R.id.audioProgress, "field 'audioProgress'", ProgressBar.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audioTime, "field 'audioTime'", TextView.class);
    target.audioTryCount = Utils.findRequiredViewAsType(source, R.id.audioTryCount, "field 'audioTryCount'", TextView.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", LinearLayout.class);
    target.taskLayout = Utils.findRequiredViewAsType(source, R.id.taskLayout, "field 'taskLayout'", LinearLayout.class);
    target.solutionTextLayout = Utils.findRequiredViewAsType(source, R.id.solutionTextLayout, "field 'solutionTextLayout'", LinearLayout.class);
    // controlButton has a handler but no field in the activity, so the stored controlButtonView is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.controlButton, "method 'controlButton'");
    controlButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so this.target can be nulled before the fields are
    // cleared. A repeated call then sees null and throws.
    ThemeQuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quizTask = null;
    target.solutionView = null;
    target.quizProgressText = null;
    target.progressBar = null;
    target.rightAnswerText = null;
    target.wrongAnswerText = null;
    target.answerEdit = null;
    target.solutionHeader = null;
    target.answerText = null;
    target.abc = null;
    target.solutionLayout = null;
    target.answerButton = null;
    target.nextButton = null;
    target.finishButton = null;
    target.solutionButton = null;
    target.buttonNo = null;
    target.buttonDontKnow = null;
    target.buttonYes = null;
    target.skipTest = null;
    target.answerImage = null;
    target.audioPlay = null;
    target.yesNoButtons = null;
    target.answerControls = null;
    target.scrollView = null;
    target.quizProgress = null;
    target.controlTutor = null;
    target.audioProgress = null;
    target.audioTime = null;
    target.audioTryCount = null;
    target.audioLayout = null;
    target.taskLayout = null;
    target.solutionTextLayout = null;

    // Listeners are removed through the views stored in this class because the matching target
    // fields were already nulled above, and controlButton never had one.
    answerButtonView.setOnClickListener(null);
    answerButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    solutionButtonView.setOnClickListener(null);
    solutionButtonView = null;
    buttonNoView.setOnClickListener(null);
    buttonNoView = null;
    buttonDontKnowView.setOnClickListener(null);
    buttonDontKnowView = null;
    buttonYesView.setOnClickListener(null);
    buttonYesView = null;
    skipTestView.setOnClickListener(null);
    skipTestView = null;
    audioPlayView.setOnClickListener(null);
    audioPlayView = null;
    controlButtonView.setOnClickListener(null);
    controlButtonView = null;
  }
}
