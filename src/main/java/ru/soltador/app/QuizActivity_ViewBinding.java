/*
 * Connects a QuizActivity to its layout. The constructor looks up each required view under a root
 * view, stores it in the activity's fields, and attaches click listeners that forward taps to the
 * activity's handler methods. The helper keeps the views of the clickable controls in its own
 * fields so that unbind can later detach their listeners. unbind may be called at most once after
 * construction: it clears every activity field it filled, drops its own reference to the activity,
 * then removes each listener it attached.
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

/**
 * Binding QuizActivity fields.
 */
public class QuizActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private QuizActivity target;

    /**
     * Clickable views are held here as well as on the activity because unbind needs them to remove
     * listeners after the activity fields are cleared; controlButtonView has no activity field at
     * all.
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

    /**
     * Uses the window's decor view as the lookup root, so an id anywhere in the activity's content
     * can be found; the layout must already be set on the window, or the first required lookup
     * throws.
     */
    public QuizActivity_ViewBinding(QuizActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order and throw IllegalStateException at the first id missing from source,
     * with the quoted description naming the field or method, so a failure leaves the fields
     * assigned before it already set.
     */
    public QuizActivity_ViewBinding(final QuizActivity target, View source) {
        this.target = target;

        // Non-clickable views
        target.quizTask = Utils.findRequiredViewAsType(source, R.id.quizTask, "field 'quizTask'", WebView.class);
        target.solutionView = Utils.findRequiredViewAsType(source, R.id.solutionView, "field 'solutionView'", WebView.class);
        target.quizProgressText = Utils.findRequiredViewAsType(source, R.id.quizProgressText, "field 'quizProgressText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rightAnswerText = Utils.findRequiredViewAsType(source, R.id.rightAnswerText, "field 'rightAnswerText'", TextView.class);
        target.wrongAnswerText = Utils.findRequiredViewAsType(source, R.id.wrongAnswerText, "field 'wrongAnswerText'", TextView.class);
        target.answerEdit = Utils.findRequiredViewAsType(source, R.id.answerEdit, "field 'answerEdit'", EditText.class);
        target.solutionHeader = Utils.findRequiredViewAsType(source, R.id.solutionHeader, "field 'solutionHeader'", TextView.class);
        // The id and field names differ here: the view with id answer is stored in answerText.
        target.answerText = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerText'", TextView.class);
        target.abc = Utils.findRequiredViewAsType(source, R.id.abc, "field 'abc'", TextView.class);
        target.solutionLayout = Utils.findRequiredViewAsType(source, R.id.solutionLayout, "field 'solutionLayout'", LinearLayout.class);
        target.answerImage = Utils.findRequiredViewAsType(source, R.id.answerImage, "field 'answerImage'", ImageView.class);
        target.yesNoButtons = Utils.findRequiredViewAsType(source, R.id.yesNoButtons, "field 'yesNoButtons'", LinearLayout.class);
        target.answerControls = Utils.findRequiredViewAsType(source, R.id.answerControls, "field 'answerControls'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // quizProgress and controlTutor are fetched as plain View without a cast, so any widget
        // type in the layout is accepted for them.
        target.quizProgress = Utils.findRequiredView(source, R.id.quizProgress, "field 'quizProgress'");
        target.controlTutor = Utils.findRequiredView(source, R.id.controlTutor, "field 'controlTutor'");
        target.audioProgress = Utils.findRequiredViewAsType(source, R.id.audioProgress, "field 'audioProgress'", ProgressBar.class);
        target.audioTime = Utils.findRequiredViewAsType(source, R.id.audioTime, "field 'audioTime'", TextView.class);
        target.audioTryCount = Utils.findRequiredViewAsType(source, R.id.audioTryCount, "field 'audioTryCount'", TextView.class);
        target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", LinearLayout.class);
        target.taskLayout = Utils.findRequiredViewAsType(source, R.id.taskLayout, "field 'taskLayout'", LinearLayout.class);
        target.solutionTextLayout = Utils.findRequiredViewAsType(source, R.id.solutionTextLayout, "field 'solutionTextLayout'", LinearLayout.class);

        // Clickable views, bound to a click handler
        answerButtonView = Utils.findRequiredView(source, R.id.answerButton, "field 'answerButton' and method 'answer'");
        // castView checks the view already found against Button and throws if the layout uses
        // another type; the uncast reference stays in answerButtonView so its listener can be
        // removed.
        target.answerButton = Utils.castView(answerButtonView, R.id.answerButton, "field 'answerButton'", Button.class);
        // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double
        // tap calls answer once; the listener captures the constructor parameter target, not the
        // field, so clearing the field does not stop it.
        answerButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.answer(v);
            }
        });

        // Same pattern as the answer button: find the view, cast it to Button, then route
        // debounced clicks to next.
        nextButtonView = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'next'");
        target.nextButton = Utils.castView(nextButtonView, R.id.nextButton, "field 'nextButton'", Button.class);
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next(v);
            }
        });

        // Routes to the activity's finish(View) overload, which receives the clicked view, not to
        // the no-argument Activity.finish.
        finishButtonView = Utils.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'finish'");
        target.finishButton = Utils.castView(finishButtonView, R.id.finishButton, "field 'finishButton'", Button.class);
        finishButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish(v);
            }
        });

        // The solution button opens the hint through showHint, not through a method named after
        // the button.
        solutionButtonView = Utils.findRequiredView(source, R.id.solutionButton, "field 'solutionButton' and method 'showHint'");
        target.solutionButton = Utils.castView(solutionButtonView, R.id.solutionButton, "field 'solutionButton'", Button.class);
        solutionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showHint(v);
            }
        });

        // The three answer buttons (No, Don't know and Yes) each map to their own handler, so the
        // activity can tell the choices apart without inspecting the view.
        buttonNoView = Utils.findRequiredView(source, R.id.buttonNo, "field 'buttonNo' and method 'answerNo'");
        target.buttonNo = Utils.castView(buttonNoView, R.id.buttonNo, "field 'buttonNo'", Button.class);
        buttonNoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.answerNo(v);
            }
        });

        buttonDontKnowView = Utils.findRequiredView(source, R.id.buttonDontKnow, "field 'buttonDontKnow' and method 'answerDontKnow'");
        target.buttonDontKnow = Utils.castView(buttonDontKnowView, R.id.buttonDontKnow, "field 'buttonDontKnow'", Button.class);
        buttonDontKnowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.answerDontKnow(v);
            }
        });

        buttonYesView = Utils.findRequiredView(source, R.id.buttonYes, "field 'buttonYes' and method 'answerYes'");
        target.buttonYes = Utils.castView(buttonYesView, R.id.buttonYes, "field 'buttonYes'", Button.class);
        buttonYesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.answerYes(v);
            }
        });

        // The field and the handler share the name skipTest: one is the Button, the other is the
        // method it calls.
        skipTestView = Utils.findRequiredView(source, R.id.skipTest, "field 'skipTest' and method 'skipTest'");
        target.skipTest = Utils.castView(skipTestView, R.id.skipTest, "field 'skipTest'", Button.class);
        skipTestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipTest(v);
            }
        });

        // audioPlay is cast to ImageView, not Button; its clicks go to onPlay.
        audioPlayView = Utils.findRequiredView(source, R.id.audioPlay, "field 'audioPlay' and method 'onPlay'");
        target.audioPlay = Utils.castView(audioPlayView, R.id.audioPlay, "field 'audioPlay'", ImageView.class);
        audioPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlay(v);
            }
        });

        // controlButton is bound only to its handler, with no castView and no activity field, so
        // this view reference is the only one kept.
        controlButtonView = Utils.findRequiredView(source, R.id.controlButton, "method 'controlButton'");
        controlButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.controlButton(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call to unbind finds target already null and throws instead of touching the
        // views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // non-clickable views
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
        target.answerImage = null;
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

        // clickable views
        target.answerButton = null;
        target.nextButton = null;
        target.finishButton = null;
        target.solutionButton = null;
        target.buttonNo = null;
        target.buttonDontKnow = null;
        target.buttonYes = null;
        target.skipTest = null;
        target.audioPlay = null;

        // unbind
        target = null;

        // unbind listeners
        answerButtonView.setOnClickListener(null);
        // Each listener is removed before its view reference is dropped; removal matters because
        // the anonymous listeners hold the activity through the captured constructor parameter,
        // which nulling the field alone does not release.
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
        // controlButtonView has no activity field, so this is its only cleanup step.
        controlButtonView.setOnClickListener(null);
        controlButtonView = null;
    }
}
