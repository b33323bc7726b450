/*
 * Runs a step-by-step quiz screen. It fetches the current task from the server and renders the
 * task and solution HTML in freshly built web views. It takes a typed, yes/no or don't-know
 * answer, posts it back, and advances with next until the last step leads to the feedback screen.
 * Server calls are asynchronous: each answer request disables the answer buttons, and every
 * callback path re-enables them. The shared quizModel, replaced on each loadTask, decides which
 * input controls, solution and next or finish button are visible. Optional task audio runs through
 * one MediaPlayer whose playerState gates a 200 ms monitor that updates the time line.
 */
package ru.soltador.app;

import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import ru.soltador.app.api.service.PlanQuizService;
import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.helper.UIHelper;
import ru.soltador.app.util.model.QuizModel;
import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.quiz.Quiz;
import ru.soltador.app.util.model.api.quiz.TaskAnswer;

import static com.google.android.material.snackbar.Snackbar.LENGTH_LONG;

public class QuizActivity extends AppCompatActivity {

    /**
     * Headlines for a correct answer. answerListener picks one at random with nextInt over the
     * array length, so entries can be added or removed freely.
     */
    String[] goodTitles = {"Обалдеть!", "Класс!", "Браво!", "Гениально!", "Восхитительно!", "Изумительно!", "Отлично!",
            "Потрясающе!", "Великолепно!", "Поразительно!", "Прекрасно!", "Здорово!"};

    /**
     * Headlines for a wrong answer, used only when the task allows a single try.
     */
    String[] badTitles = {"Упс, неверно", "Ошибочка!", "Ой, ты ошибся", "Неа", "Неправильный ответ"};

    /**
     * Drawables shown after a wrong answer; setRandAnswerImage picks one uniformly.
     */
    int[] quizBadImgs = {R.drawable.quiz_bad_1, R.drawable.quiz_bad_2, R.drawable.quiz_bad_3, R.drawable.quiz_bad_4,
            R.drawable.quiz_bad_5};

    /**
     * Drawables shown after a correct answer, picked the same way.
     */
    int[] quizGoodImgs = {R.drawable.quiz_good_1, R.drawable.quiz_good_2, R.drawable.quiz_good_3,
            R.drawable.quiz_good_4, R.drawable.quiz_good_5, R.drawable.quiz_good_6, R.drawable.quiz_good_7,
            R.drawable.quiz_good_8, R.drawable.quiz_good_9, R.drawable.quiz_good_10, R.drawable.quiz_good_11,
            R.drawable.quiz_good_12, R.drawable.quiz_good_13, R.drawable.quiz_good_14};

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.quizProgressText)
    TextView quizProgressText;

    @BindView(R.id.quizTask)
    WebView quizTask;

    @BindView(R.id.solutionView)
    WebView solutionView;

    @BindView(R.id.answer)
    TextView answerText;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.rightAnswerText)
    TextView rightAnswerText;

    @BindView(R.id.wrongAnswerText)
    TextView wrongAnswerText;

    @BindView(R.id.answerImage)
    ImageView answerImage;

    @BindView(R.id.answerButton)
    Button answerButton;

    @BindView(R.id.answerControls)
    LinearLayout answerControls;

    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.solutionButton)
    Button solutionButton;

    @BindView(R.id.skipTest)
    Button skipTest;

    @BindView(R.id.finishButton)
    Button finishButton;

    @BindView(R.id.answerEdit)
    EditText answerEdit;

    @BindView(R.id.quizProgress)
    View quizProgress;

    @BindView(R.id.taskLayout)
    LinearLayout taskLayout;

    @BindView(R.id.solutionLayout)
    LinearLayout solutionLayout;

    @BindView(R.id.solutionTextLayout)
    LinearLayout solutionTextLayout;

    @BindView(R.id.yesNoButtons)
    LinearLayout yesNoButtons;

    @BindView(R.id.audioLayout)
    LinearLayout audioLayout;

    @BindView(R.id.audioPlay)
    ImageView audioPlay;

    @BindView(R.id.audioProgress)
    ProgressBar audioProgress;

    @BindView(R.id.audioTime)
    TextView audioTime;

    @BindView(R.id.audioTryCount)
    TextView audioTryCount;

    @BindView(R.id.abc)
    TextView abc;

    @BindView(R.id.controlTutor)
    View controlTutor;

    @BindView(R.id.buttonYes)
    Button buttonYes;

    @BindView(R.id.buttonNo)
    Button buttonNo;

    @BindView(R.id.buttonDontKnow)
    Button buttonDontKnow;

    @BindView(R.id.solutionHeader)
    TextView solutionHeader;

    /**
     * One player is reused across tasks: loadTask resets it and sets a new source, and onDestroy
     * releases it.
     */
    MediaPlayer player;

    /**
     * 0 means no usable audio (none, not yet prepared, or failed), 1 means prepared and paused or
     * rewound, and 2 means playing. The monitor only ticks while the state is above 0, and onPlay
     * starts playback only from 1.
     */
    int playerState;

    /**
     * Full plays left for the current task's audio. The completion listener decrements it,
     * loadTask resets it to 2, and onPlay ignores taps once it reaches 0.
     */
    int playTry = 2;

    private SoltadorApp app;

    private QuizModel quizModel;

    /**
     * The first polls until the task page has rendered, then shuts itself down; the second ticks
     * the audio monitor for the life of the activity.
     */
    ScheduledExecutorService quizExecutorService, myScheduledExecutorService;

    boolean quizLoading, solutionLoading;

    /**
     * Null until the intro state is known; true then shows the toolbar with up navigation, and
     * false hides it.
     */
    Boolean introFinished = null;

    public static final String INTRO_FINISHED = "isIntroFinished";

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getBoolean yields false when the key is absent, which is the case when the state was
        // saved before the intro was known.
        introFinished = savedInstanceState.getBoolean(INTRO_FINISHED);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Written only once known, so a still-unknown state is not stored.
        if (introFinished != null) {
            savedInstanceState.putBoolean(INTRO_FINISHED, introFinished);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        ButterKnife.bind(this);

        // The application object holds the shared API client, the cached intro and the current
        // subject id used by every request here.
        app = (SoltadorApp) getApplicationContext();

        // A cached intro takes priority. Otherwise the intro is fetched only when no value is set
        // yet, and the toolbar is left untouched until the response arrives.
        if(app.getIntro() != null){
            introFinished = app.getIntro().isFinished();
            updateToolbar(introFinished);
        }else if(introFinished == null) {
            app.getApi().getIntroService().getIntro().enqueue(new retrofit2.Callback<Intro>() {
                @Override
                public void onResponse(Call<Intro> call, Response<Intro> response) {
                    if (response.isSuccessful()) {
                        // The fetched intro is cached on the application, so a later onCreate
                        // takes the first branch and skips this request.
                        app.setIntro(response.body());
                        introFinished = response.body().isFinished();

                        updateToolbar(introFinished);
                    } else {
                        // When the intro request fails, the toolbar keeps its layout state and
                        // only a message is shown.
                        Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Intro> call, Throwable t) {
                    Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();

                }
            });
        } else {
            updateToolbar(introFinished);
        }

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A finished playback uses up one play and rewinds through stop, so the state returns to 1
        // and the icon back to play.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playTry--;
                stop();
            }
        });
        // The source is prepared in the background; the player shows once it is ready, and stays
        // hidden if it fails.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                playerState = 1;

                audioLayout.setVisibility(View.VISIBLE);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so the player does not also call the
                // completion listener and use up a play.
                playerState = 0;

                audioLayout.setVisibility(View.GONE);
                return true;
            }
        });

        playerState = 0;

        // Created on the main thread during onCreate, so handleMessage runs on the UI thread where
        // the audio views can be touched. It rechecks the state because it may have dropped to 0
        // after the message was queued.
        final Handler monitorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (playerState > 0) {
                    mediaPlayerMonitor();
                }
            }
        };

        // Each tick runs 200 ms after the previous one finishes. It posts a message only while
        // audio is ready or playing, so idle ticks do no UI work.
        myScheduledExecutorService = Executors.newScheduledThreadPool(1);
        myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (playerState > 0) {
                    monitorHandler.sendMessage(monitorHandler.obtainMessage());
                }
            }
        }, 0L, 200L, TimeUnit.MILLISECONDS);

        // loadTask starts the first task request; the rest of the screen is filled in from its
        // callback.
        loadTask();

        YandexMetrica.reportEvent(quizEvent());
    }

    /**
     * The endpoints of this quiz; ThemeQuizActivity runs the same screen against a theme's.
     */
    PlanQuizService quizService() {
        return app.getApi().getPlanQuizService();
    }

    /**
     * Metrics event name reported once per onCreate; a subclass overrides it together with
     * quizService.
     */
    String quizEvent() {
        return SoltadorConst.METRIKA_EVENT_PLAN_QUIZ;
    }

    private void updateToolbar(boolean introFinished) {
        // The title comes from the "title" extra of the launching intent and is applied only when
        // the toolbar is shown.
        String title = getIntent().getStringExtra("title");

        Toolbar toolbar = findViewById(R.id.toolbar);

        if(introFinished) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            // Up navigation is handled in onOptionsItemSelected, which closes this screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and consumes the event; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void mediaPlayerMonitor() {
        updatePlayerTime();
    }

    /**
     * Reads duration and position in milliseconds and formats them as minutes and seconds in UTC,
     * so no time-zone offset is added. For example, a duration of 75000 ms prints 01:15 and a
     * position of 5000 ms prints 00:05. The remaining plays are refreshed on the same tick.
     */
    private void updatePlayerTime() {
        int duration = player.getDuration(),
                position = player.getCurrentPosition();

        // Using milliseconds directly as max and progress keeps the bar proportional without any
        // conversion.
        audioProgress.setMax(duration);
        audioProgress.setProgress(position);

        Date timeDuration = new Date(duration),
                timePosition = new Date(position);

        DateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String sDuration = format.format(timeDuration),
                sPosition = format.format(timePosition);

        Resources res = getResources();

        audioTime.setText(String.format(res.getString(R.string.audio_timeline), sPosition, sDuration));
        audioTryCount.setText(String.format(res.getString(R.string.play_try_left), playTry));
    }

    /**
     * Each task gets a fresh view instead of a reused one, so no page state carries over between
     * tasks.
     */
    private WebView createNewWebView(){
        WebView view = new WebView(QuizActivity.this);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.margin_top_medium), 0, 0);
        view.requestLayout();

        WebSettings settings = view.getSettings();
        // JavaScript and DOM storage are enabled so scripts inside the task and solution HTML can
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setBuiltInZoomControls(true);

        return view;
    }

    /**
     * Hides the loading overlay and returns the scroll to the top; loadTask's poll does the same
     * two steps inline.
     */
    private void hideProgress() {
        showProgress(false);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Fetches the current task for the app's subject and rebuilds the whole screen from it. next
     * calls it again after the server confirms the move.
     */
    private void loadTask() {
        showProgress(true);

        quizService().getTask(app.getSubjectId()).enqueue(new retrofit2.Callback<Quiz>() {
            @Override
            public void onResponse(Call<Quiz> call, Response<Quiz> response) {
                if (response.isSuccessful()) {
                    // The new model replaces the previous one, and every later handler reads from
                    // it.
                    quizModel = new QuizModel(response.body());

                    // The tutorial overlay appears only for tasks of type unit_control whose
                    // tutorial has not been shown yet; controlButton dismisses it.
                    if(quizModel.getQuizType().equals("unit_control") && !quizModel.isControlTutorialShowed()){
                        UIHelper.fadeIn(controlTutor);
                    } else {
                        UIHelper.fadeOut(controlTutor);
                    }

                    // An audio id of 0 means the task has no audio. Any failure to set or prepare
                    // the source hides the player and sets state 0, so the monitor and play button
                    // stay idle. Each task's audio gets its own plays.
                    if(quizModel.getAudioId() != 0){ // Есть аудио
                        try {
                            // reset returns the player to its idle state, so a new source can be
                            // set even while the previous task's audio is loaded.
                            player.reset();
                            player.setDataSource("https://quizapp.example/i/audio/eng/" + quizModel.getAudioId() + ".mp3");
                            player.prepareAsync();

                            playerState = 0;
                            playTry = 2;

                            audioLayout.setVisibility(View.GONE);
                        } catch (Exception e){
                            playerState = 0;

                            audioLayout.setVisibility(View.GONE);
                        }
                    } else {
                        audioLayout.setVisibility(View.GONE);

                        playerState = 0;
                    }

                    // The task page, solution page and progress are rebuilt before the code
                    // decides which answer controls to show.
                    loadTaskText();
                    loadSolution();
                    updateQuizProgress();

                    // If the model reports the hint as already shown, the screen opens in its
                    // answered state rather than with empty input.
                    if(quizModel.isHintShowed()) {
                        showAnswer();
                    } else {
                        hideAnswer();
                        updateAnswerEdit();
                    }

                    // Poll until the task page has rendered, then hide the progress
                    quizExecutorService = Executors.newScheduledThreadPool(1);
                    // The poll runs on a worker thread but reads the web view on the UI thread via
                    // runOnUiThread. It watches the view made by loadTaskText, whose content
                    // height stays 0 until the page has been laid out.
                    quizExecutorService.scheduleWithFixedDelay(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (quizTask != null && quizTask.getContentHeight() > 0) {
                                        showProgress(false);

                                        scrollView.fullScroll(ScrollView.FOCUS_UP);

                                        // Shutting down ends the repeating schedule once the page
                                        // is visible.
                                        quizExecutorService.shutdown();
                                    }
                                }
                            });
                        }
                    }, 0L, 200L, TimeUnit.MILLISECONDS);
                } else {
                    // Both a server error and a network failure hide the content and the progress
                    // overlay, leaving only a message.
                    showError();
                }
            }

            @Override
            public void onFailure(Call<Quiz> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * Switches the input between the yes/no buttons and a text field according to the model, and
     * sets the keyboard type for text answers.
     */
    private void updateAnswerEdit() {
        if(quizModel.isYesNo()) {
            answerEdit.setVisibility(View.GONE);
            answerButton.setVisibility(View.GONE);
            solutionButton.setVisibility(View.GONE);
            yesNoButtons.setVisibility(View.VISIBLE);
            // Skip is offered only after the first step; step 0 hides it.
            skipTest.setVisibility(quizModel.getStep() == 0 ? View.GONE : View.VISIBLE);
        } else {
            yesNoButtons.setVisibility(View.GONE);
            skipTest.setVisibility(View.GONE);
            answerEdit.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.VISIBLE);
            solutionButton.setVisibility(View.VISIBLE);

            // Clears any text left over from the previous task.
            answerEdit.setText("");

            answerEdit.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                            // The keyboard's done action submits the answer just like the answer
                            // button.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                answer(textView);
                                return true;
                            }
                            return false;
                        }
                    });

            // Table tasks take digits only and show the expected answer format next to the field.
            // Digit answers allow a sign and a decimal point. Every other task takes free text.
            if(quizModel.isTable()){
                answerEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                abc.setText(quizModel.getAnswerFormat());
                abc.setVisibility(View.VISIBLE);
            }else if(quizModel.isDigitsAnswer()){
                answerEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                abc.setVisibility(View.GONE);
            }else{
                answerEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                abc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Step is zero-based, so the label shows step + 1 while the bar shows completed steps. For
     * step 2 of 10, the label reads 3 and the bar sits at 2 of 10.
     */
    private void updateQuizProgress() {
        String progressText = String.format(getResources().getString(R.string.tasks_passed_text),
                quizModel.getStep() + 1, quizModel.getTotal());
        quizProgressText.setText(progressText);

        progressBar.setMax(quizModel.getTotal());
        progressBar.setProgress(quizModel.getStep());
    }

    /**
     * Removes the previous task view and puts a new one at the top of the layout. The quizTask
     * field is repointed, so the loading poll checks the new page.
     */
    private void loadTaskText() {
        taskLayout.removeAllViews();

        quizTask = createNewWebView();
        taskLayout.addView(quizTask, 0);

        // Relative references in the task HTML are resolved against the base URL given here.
        quizTask.loadDataWithBaseURL("https://quizapp.example", quizModel.getTaskHtml(),
            "text/html", "UTF-8", "");
    }

    /**
     * Shared by the typed answer and the yes and no buttons. Every response path re-enables the
     * answer buttons that the caller disabled.
     */
    retrofit2.Callback<TaskAnswer> answerListener = new retrofit2.Callback<TaskAnswer>() {
        @Override
        public void onResponse(Call<TaskAnswer> call, Response<TaskAnswer> response) {
            if (response.isSuccessful()) {
                TaskAnswer result = response.body();
                setAnswerButtonsEnabled(true);

                // The server may send back the correct answer; it is stored only when present, so
                // a null never overwrites a known value.
                if(result.getAnswer() != null) {
                    quizModel.setAnswer(result.getAnswer());
                }

                if (result.isCorrect()) {
                    String title = goodTitles[(new Random()).nextInt(goodTitles.length)];
                    rightAnswerText.setText(title);

                    rightAnswerText.setVisibility(View.VISIBLE);
                    wrongAnswerText.setVisibility(View.GONE);

                    setRandAnswerImage(true);
                    answerImage.setVisibility(View.VISIBLE);

                    showAnswer();
                } else {
                    // Tries are counted down before the message is chosen, so the count shown is
                    // what remains after this attempt.
                    quizModel.decTryCount();

                    Resources res = getResources();

                    String wrongTitle;
                    // Single-try tasks get a random headline. Otherwise a plural message names the
                    // remaining tries (for example 2), and once none are left a separate zero
                    // message is used.
                    if(quizModel.isOnlyOneTry()) {
                        wrongTitle = badTitles[(new Random()).nextInt(badTitles.length)];
                    } else if(quizModel.getTryCount() > 0) {
                        wrongTitle = res.getQuantityString(R.plurals.wrong_answer_text,
                                quizModel.getTryCount(), quizModel.getTryCount());
                    } else {
                        wrongTitle = res.getString(R.string.wrong_answer_text_zero);
                    }

                    wrongAnswerText.setText(wrongTitle);
                    wrongAnswerText.setVisibility(View.VISIBLE);

                    rightAnswerText.setVisibility(View.GONE);

                    setRandAnswerImage(false);
                    answerImage.setVisibility(View.VISIBLE);

                    // A wrong answer opens the answered state only when the model reports the hint
                    // as shown; otherwise the input stays open for another try.
                    if(quizModel.isHintShowed()){
                        showAnswer();
                    }
                }
            } else {
                setAnswerButtonsEnabled(true);
                Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<TaskAnswer> call, Throwable t) {
            setAnswerButtonsEnabled(true);
            Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
        }
    };

    @OnClick(R.id.answerButton)
    public void answer(View view) {
        // An empty field sends nothing and leaves the buttons enabled.
        String answer = answerEdit.getText().toString();
        if (!answer.isEmpty()) {
            setAnswerButtonsEnabled(false);
            // The model's one-try flag is sent with the answer, and the reply goes to the shared
            // answerListener.
            quizService().answer(app.getSubjectId(), answer, quizModel.isOnlyOneTry()).enqueue(answerListener);

            // The keyboard is hidden from whichever view holds focus; with no focused view,
            // nothing is done.
            View v = QuizActivity.this.getCurrentFocus();
            if (v != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    @OnClick(R.id.nextButton) public void next(View view) {
        // Stays disabled until the request ends, so repeated taps cannot send more than one next
        // request at a time.
        nextButton.setEnabled(false);

        quizService().next(app.getSubjectId()).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The new current task is fetched only after the server confirms the move.
                    loadTask();
                } else {
                    Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
                }

                nextButton.setEnabled(true);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                nextButton.setEnabled(true);
                Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the server for the answer, stores it in the model and switches to the answered state.
     */
    @OnClick(R.id.solutionButton) public void showHint(View view) {
        setAnswerButtonsEnabled(false);
        quizService().showHint(app.getSubjectId()).enqueue(new retrofit2.Callback<TaskAnswer>() {
            @Override
            public void onResponse(Call<TaskAnswer> call, Response<TaskAnswer> response) {
                if (response.isSuccessful()) {
                    setAnswerButtonsEnabled(true);

                    quizModel.setAnswer(response.body().getAnswer());
                    showAnswer();
                } else {
                    setAnswerButtonsEnabled(true);
                    Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TaskAnswer> call, Throwable t) {
                setAnswerButtonsEnabled(true);
                Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the feedback screen and closes this one; skipTest ends the quiz the same way.
     */
    @OnClick(R.id.finishButton) public void finish(View view) {
        startActivity(new Intent(QuizActivity.this, FeedbackActivity.class));
        // This is the no-argument Activity.finish, not this click handler, which takes a View.
        finish();
    }

    /**
     * Ignored until a task has loaded. Otherwise it submits a fixed answer string through the
     * shared answerListener.
     */
    @OnClick(R.id.buttonYes) public void answerYes(View view){
        if(quizModel != null) {
            setAnswerButtonsEnabled(false);
            quizService().answer(app.getSubjectId(), "да", quizModel.isOnlyOneTry()).enqueue(answerListener);
        }
    }

    /**
     * Same as answerYes, with the opposite fixed string.
     */
    @OnClick(R.id.buttonNo) public void answerNo(View view){
        if(quizModel != null) {
            setAnswerButtonsEnabled(false);
            quizService().answer(app.getSubjectId(), "нет", quizModel.isOnlyOneTry()).enqueue(answerListener);
        }
    }

    /**
     * Disables the buttons first, so nothing else can be sent while the feedback screen opens.
     */
    @OnClick(R.id.skipTest) public void skipTest(View view) {
        setAnswerButtonsEnabled(false);
        finish(view);
    }

    /**
     * Uses the same hint request as showHint, but puts a fixed text in the right-answer label and
     * shows the search image instead of a random one.
     */
    @OnClick(R.id.buttonDontKnow) public void answerDontKnow(View view){
        if(quizModel != null) {
            setAnswerButtonsEnabled(false);
            quizService().showHint(app.getSubjectId()).enqueue(new retrofit2.Callback<TaskAnswer>() {
                @Override
                public void onResponse(Call<TaskAnswer> call, Response<TaskAnswer> response) {
                    if (response.isSuccessful()) {
                        setAnswerButtonsEnabled(true);
                        quizModel.setAnswer(response.body().getAnswer());

                        rightAnswerText.setText("Ничего страшного. Будем изучать.");
                        rightAnswerText.setVisibility(View.VISIBLE);
                        wrongAnswerText.setVisibility(View.GONE);

                        changeAnswerImage(R.drawable.search);

                        answerImage.setVisibility(View.VISIBLE);

                        showAnswer();
                    } else {
                        setAnswerButtonsEnabled(true);
                        Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<TaskAnswer> call, Throwable t) {
                    setAnswerButtonsEnabled(true);
                    Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Covers each control that can start a request about the current task; the next and finish
     * buttons are handled separately.
     */
    private void setAnswerButtonsEnabled(boolean buttonsEnabled) {
        answerButton.setEnabled(buttonsEnabled);
        buttonYes.setEnabled(buttonsEnabled);
        buttonNo.setEnabled(buttonsEnabled);
        buttonDontKnow.setEnabled(buttonsEnabled);
        solutionButton.setEnabled(buttonsEnabled);
        skipTest.setEnabled(buttonsEnabled);
    }

    /**
     * Switches to the answered state: shows the solution if the task has one, shows the answer
     * text, and puts next or finish in place of the input.
     */
    private void showAnswer() {
        Resources res = getResources();

        solutionLayout.setVisibility(View.VISIBLE);
        if(!quizModel.isSolution()) {
            solutionHeader.setVisibility(View.GONE);
            solutionView.setVisibility(View.GONE);
        } else {
            showSolution();
        }

        answerText.setText(String.format(res.getString(R.string.answer), quizModel.getAnswer()));

        answerControls.setVisibility(View.GONE);
        solutionButton.setVisibility(View.GONE);

        // The last step is total - 1: with a total of 10, step 9 shows finish, and steps 0 to 8
        // show next.
        if (quizModel.getStep() >= quizModel.getTotal() - 1) {
            finishButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
    }

    /**
     * A solution view is created only when the task has one; otherwise the container stays empty,
     * and showAnswer hides the header and view.
     */
    private void loadSolution() {
        solutionTextLayout.removeAllViews();

        if(quizModel.isSolution()) {
            solutionView = createNewWebView();
            solutionTextLayout.addView(solutionView, 0);

            solutionView.loadDataWithBaseURL("https://quizapp.example", quizModel.getSolutionHtml(),
                "text/html", "UTF-8", "");
        }
    }

    private void showSolution(){
        solutionHeader.setVisibility(View.VISIBLE);
        solutionView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the unanswered state by hiding the result and solution and showing the input
     * controls again.
     */
    private void hideAnswer() {
        solutionLayout.setVisibility(View.GONE);
        answerImage.setVisibility(View.GONE);
        rightAnswerText.setVisibility(View.GONE);
        wrongAnswerText.setVisibility(View.GONE);

        nextButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);

        answerControls.setVisibility(View.VISIBLE);
        solutionButton.setVisibility(View.VISIBLE);
    }

    /**
     * From Lollipop on, the drawable is resolved with the app theme; older versions use the call
     * without a theme.
     */
    private void changeAnswerImage(int id){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            answerImage.setImageDrawable(getResources().getDrawable(id, getApplicationContext().getTheme()));
        } else {
            answerImage.setImageDrawable(getResources().getDrawable(id));
        }
    }

    private void setRandAnswerImage(boolean goodAnswer) {
        int id;
        if (goodAnswer) {
            id = quizGoodImgs[(new Random()).nextInt(quizGoodImgs.length)];
        } else {
            id = quizBadImgs[(new Random()).nextInt(quizBadImgs.length)];
        }

        changeAnswerImage(id);
    }

    /**
     * Delegates to UIHelper to fade the loading overlay in or out.
     */
    private void showProgress(boolean showProgress) {
        UIHelper.fade(quizProgress, showProgress);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped while the player is still valid, before it is released below.
        if(player != null && player.isPlaying()) {
            player.stop();
        }

        // Both executors are stopped, so no further monitor ticks or render polls are scheduled
        // after the screen is gone.
        if(myScheduledExecutorService!= null){
            myScheduledExecutorService.shutdown();
        }

        if(quizExecutorService != null) {
            quizExecutorService.shutdown();
        }

        // The monitor's last messages may still be queued, so they are told there is no audio.
        if(player != null) {
            playerState = 0;
            player.release();
        }

        super.onDestroy();
    }

    /**
     * Taps work only while plays remain. From state 1, a tap starts playback; from any other
     * state, it pauses.
     */
    @OnClick(R.id.audioPlay) public void onPlay(View v) {
        if(playTry > 0) {
            if(playerState == 1) {
                play();
            }
            else {
                pause();
            }
        }
    }

    /**
     * Pausing returns the state to 1, so the next tap resumes, and the icon goes back to play.
     */
    private void pause() {
        player.pause();

        playerState = 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow, getApplicationContext().getTheme()));
        } else {
            audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
        }
    }

    /**
     * Rewinds to the start so the next play begins from the beginning. Pausing rather than
     * stopping keeps the player prepared, so start can be called again without preparing.
     */
    private void stop() {
        player.pause();
        player.seekTo(0);

        playerState = 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow, getApplicationContext().getTheme()));
        } else {
            audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
        }
    }

    /**
     * State 2 keeps the monitor updating the time line and makes the next tap pause.
     */
    private void play() {
        player.start();

        playerState = 2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause, getApplicationContext().getTheme()));
        } else {
            audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
        }
    }

    /**
     * Hides the content as well as the overlay, so no stale task is left on screen beside the
     * message.
     */
    private void showError() {
        UIHelper.fadeOut(scrollView);
        UIHelper.fadeOut(quizProgress);
        Snackbar.make(scrollView, R.string.error_unknown, LENGTH_LONG).show();
    }

    /**
     * Sends the startTime request for the subject without waiting for or checking the reply, and
     * hides the tutorial overlay at once.
     */
    @OnClick(R.id.controlButton) public void controlButton(View view) {
        quizService().startTime(app.getSubjectId()).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

        UIHelper.fadeOut(controlTutor);
    }
}
