/*
 * Shows the quiz outcome for the current subject in one of two layouts: a pass/fail summary or a
 * level gauge with a forecast. onCreate makes sure the cached intro exists, fetching it first if
 * needed. loadFeedback then requests the result and hands it to processIntroFeedback or
 * processDefaultFeedback, chosen by the result's isStartQuizFeedback flag. Each fills its layout
 * and then calls showProgress(false, ...) naming the layout to reveal, while loading and any
 * failed or unsuccessful call hide both layouts. isVkSubscribe is set only on the intro path and
 * is read by the intro button to pick the next screen.
 */
package ru.soltador.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.quiz.Result;

public class FeedbackActivity extends BaseActivity {

    /**
     * Views of the pass/fail layout, filled by processDefaultFeedback.
     */
    @BindView(R.id.defaultLayout)
    View defaultLayout;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.descript)
    TextView descript;
    @BindView(R.id.feedbackImage)
    ImageView feedbackImage;
    @BindView(R.id.feedbackProgress)
    ProgressBar feedbackProgress;

    /**
     * Views of the level gauge layout, filled by processIntroFeedback.
     */
    @BindView(R.id.introLayout)
    View introLayout;
    @BindView(R.id.introHeader)
    TextView introHeader;
    @BindView(R.id.introSubtitle)
    TextView introSubtitle;
    @BindView(R.id.introSecret)
    TextView introSecret;
    @BindView(R.id.introArrow)
    ImageView introArrow;
    @BindView(R.id.introGauge)
    ImageView introGauge;
    @BindView(R.id.introDescript)
    TextView introDescript;
    @BindView(R.id.introFeedbackButton)
    Button introFeedbackButton;

    /**
     * Copied from the result in processIntroFeedback. It stays false if the default path ran or
     * loading failed, and in that case onIntroAction opens IntroVkActivity.
     */
    private boolean isVkSubscribe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The intro view reads the cached intro, so when it is missing the result is loaded only
        // after the intro has been fetched.
        if(app.getIntro() == null) {
            // Both layouts stay hidden while the intro request is pending.
            showProgress();
            app.getApi().getIntroService().getIntro().enqueue(new Callback<Intro>() {
                @Override
                public void onResponse(Call<Intro> call, Response<Intro> response) {
                    if(response.isSuccessful()) {
                        // setIntro may also switch and persist the current subject id, so the
                        // result request in loadFeedback is made for the subject this intro names.
                        app.setIntro(response.body());
                        loadFeedback();
                    } else {
                        showError();
                    }
                }

                @Override
                public void onFailure(Call<Intro> call, Throwable t) {
                    showError();
                }
            });
        } else {
            loadFeedback();
        }
        // Reported on every creation before either request has finished, so it counts openings of
        // the screen rather than successful loads.
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PLAN_FB);
    }

    /**
     * Requests the quiz result for app.getSubjectId() and routes a successful body by
     * isStartQuizFeedback. A non-2xx response and a network failure both end in showError. The
     * body is read without a null check, so a successful response is expected to carry one.
     */
    private void loadFeedback() {
        showProgress();
        app.getApi().getPlanQuizService().result(app.getSubjectId()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if(response.isSuccessful()) {
                    if(response.body().isStartQuizFeedback()) {
                        processIntroFeedback(response.body());
                    } else {
                        processDefaultFeedback(response.body());
                    }
                } else {
                    showError();
                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * A result counts as passed when the score reaches the current pass score: score 12 with pass
     * score 12 passes, 11 does not. The pass text takes score and percent, and the fail text also
     * takes the pass score, so the argument order here must match the placeholders in those string
     * resources.
     */
    private void processDefaultFeedback(Result result) {
        header.setText(result.getTitle());
        boolean isPassed = result.getScore() >= result.getCurrentPassScore();
        changeFeedbackImage(isPassed);
        subtitle.setText(isPassed ? "Ура! Квест пройден!" : "Увы, квест не пройден");
        Resources res = getResources();
        if(isPassed) {
            descript.setText(String.format(res.getString(R.string.feedback_good_descript), result.getScore(), result.getPercentage().getPercent()));
        } else {
            descript.setText(String.format(res.getString(R.string.feedback_bad_descript), result.getScore(), result.getPercentage().getPercent(), result.getCurrentPassScore()));
        }
        defaultLayout.setVisibility(View.VISIBLE);
        introLayout.setVisibility(View.GONE);
        // Reveals the default layout and hides the progress bar; the intro layout stays gone.
        showProgress(false, false);
    }

    /**
     * A level of -1 shows the hidden-level placeholder instead of the arrow. Levels 1 to 8 each
     * map to a label and an arrow rotation. Any other level leaves the label empty and the
     * rotation at -11. The effort phrase comes from the result's targetR, and the grade text from
     * the cached intro's target.
     */
    private void processIntroFeedback(Result result) {
        isVkSubscribe = result.isVkSubscribe();
        String forecastText;
        String level = "";
        // Passed to setRotation, so the value is applied as degrees.
        int arrowAnglePercent = -11;
        String target = "";
        String h;
        if(result.getLevel() != -1) {
            introArrow.setVisibility(View.VISIBLE);
            introSecret.setVisibility(View.GONE);
            switch (result.getLevel()) {
                case 1:
                    level = "Новичок";
                    arrowAnglePercent = 15;
                    break;
                case 2:
                    level = "Есть потенциал";
                    arrowAnglePercent = 40;
                    break;
                case 3:
                    level = "Подающий надежды";
                    arrowAnglePercent = 64;
                    break;
                case 4:
                    level = "Ниже среднего";
                    arrowAnglePercent = 80;
                    break;
                case 5:
                    level = "Выше среднего";
                    arrowAnglePercent = 115;
                    break;
                case 6:
                    level = "Продвинутый";
                    arrowAnglePercent = 140;
                    break;
                case 7:
                    level = "Знаток";
                    arrowAnglePercent = 166;
                    break;
                case 8:
                    level = "Магистр";
                    arrowAnglePercent = 192;
                    break;
            }
            // The thresholds are tested in increasing order, so each branch covers the range just
            // above the previous one. For example, targetR 0.3 fails the first test and matches
            // the second, and anything above 3 falls through to the last phrase.
            if(result.getTargetR() <= 0.1) {
                h = "чуточку позаниматься";
            } else if (result.getTargetR() <= 0.5) {
                h = "немного попотеть";
            } else if (result.getTargetR() <= 1) {
                h = "хорошенько потрудиться";
            } else if (result.getTargetR() <= 3) {
                h = "очень упорно заниматься";
            } else {
                h = "много и очень-очень упорно заниматься";
            }
            introArrow.setRotation(arrowAnglePercent);
            introSubtitle.setText("Твой уровень: "+level);

            // Maps the intro target to a grade in 10-point bands starting at 50: 75 gives "4" and
            // exactly 100 gives "5+". A target below 50 or above 100 matches no branch and leaves
            // the grade empty.
            if(app.getIntro().getTarget() >= 50 && app.getIntro().getTarget() < 60) {
                target = "3";
            } else if(app.getIntro().getTarget() >= 60 && app.getIntro().getTarget() < 70) {
                target = "4-";
            } else if(app.getIntro().getTarget() >= 70 && app.getIntro().getTarget() < 80) {
                target = "4";
            } else if(app.getIntro().getTarget() >= 80 && app.getIntro().getTarget() < 90) {
                target = "5-";
            } else if(app.getIntro().getTarget() >= 90 && app.getIntro().getTarget() < 100) {
                target = "5";
            } else if(app.getIntro().getTarget() == 100) {
                target = "5+";
            }
            Resources res = getResources();
            // For ЕГЭ the forecast score is shown with the plural form chosen by its count.
            // Otherwise the grade worked out above is shown and the forecast is not used.
            if(app.getIntro().getSubject().isEge()) {
                forecastText = res.getQuantityString(R.plurals.plan_target_text, result.getForecast(), result.getForecast());
            } else {
                forecastText = target;
            }
            introDescript.setText("Регулярно готовясь на Экзамере, ты сможешь набрать на "+(app.getIntro().getSubject().isEge() ? "ЕГЭ" : "ОГЭ")+" не менее "+forecastText+", но для этого тебе придется "+h+".");
        } else {
            introArrow.setVisibility(View.GONE);
            introSecret.setVisibility(View.VISIBLE);
            introSubtitle.setText("Твой уровень: Загадка");
            introDescript.setText("Мы пока не получили достаточно информации о твоих знаниях, потому что ты пропустил вступительный тест. Начинай заниматься, а мы потом подстроим твой план подготовки к "+(!app.getIntro().getSubject().isEge() ? "ОГЭ" : "ЕГЭ")+".");
        }
        defaultLayout.setVisibility(View.GONE);
        introLayout.setVisibility(View.VISIBLE);
        // Reveals the intro layout and hides both the progress bar and the default layout.
        showProgress(false, true);
    }

    /**
     * The getDrawable overload that takes a theme exists only from API 21, so older devices use
     * the single-argument one.
     */
    private void changeFeedbackImage(boolean isGood) {
        int resId;
        if(isGood) {
            resId = R.drawable.rock;
        } else {
            resId = R.drawable.quiz_bad_1;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            feedbackImage.setImageDrawable(getResources().getDrawable(resId, getApplicationContext().getTheme()));
        } else {
            feedbackImage.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the plan the only activity in a fresh task, so Back cannot
     * return to this screen.
     */
    @OnClick(R.id.feedbackButton)
    public void onAction(View view) {
        Intent intent = new Intent(this, PlanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing while the intro is still absent, for example after a failed load. A user not
     * subscribed according to the last intro result goes to IntroVkActivity, otherwise to the
     * plan. Unlike onAction, the rest of the back stack is kept; only this activity finishes.
     */
    @OnClick(R.id.introFeedbackButton)
    public void onIntroAction(View view) {
        if(app.getIntro() != null) {
            startActivity(!isVkSubscribe ? new Intent(this, IntroVkActivity.class) : new Intent(this, PlanActivity.class));
            finish();
        }
    }

    /**
     * Loading state: progress visible and both layouts hidden; isIntro has no effect while show is
     * true.
     */
    private void showProgress() {
        showProgress(true, true);
    }

    /**
     * Progress is visible exactly when show is true. The default layout is visible only when
     * neither show nor isIntro is set, and the intro layout only when show is false and isIntro is
     * true. On API 13 and above the same visibility is applied both before and at the end of an
     * alpha fade of the platform's short duration. Older platforms get it applied directly.
     */
    private void showProgress(final boolean show, final boolean isIntro) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            defaultLayout.setVisibility(show || isIntro ? View.GONE : View.VISIBLE);
            defaultLayout.animate().setDuration(shortAnimTime).alpha(
                    show || isIntro ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    defaultLayout.setVisibility(show || isIntro ? View.GONE : View.VISIBLE);
                }
            });

            introLayout.setVisibility(show || !isIntro ? View.GONE : View.VISIBLE);
            introLayout.animate().setDuration(shortAnimTime).alpha(
                    show || !isIntro ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    introLayout.setVisibility(show || !isIntro ? View.GONE : View.VISIBLE);
                }
            });

            feedbackProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            feedbackProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    feedbackProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            defaultLayout.setVisibility(show || isIntro ? View.GONE : View.VISIBLE);
            introLayout.setVisibility(show || !isIntro ? View.GONE : View.VISIBLE);
            feedbackProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides all three views the same way showProgress does, then shows a long Snackbar with a
     * generic error anchored on the default layout. Nothing retries the request.
     */
    private void showError() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            defaultLayout.setVisibility(View.GONE);
            defaultLayout.animate().setDuration(shortAnimTime).alpha(
                    0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    defaultLayout.setVisibility(View.GONE);
                }
            });
            introLayout.setVisibility(View.GONE);
            introLayout.animate().setDuration(shortAnimTime).alpha(
                    0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    introLayout.setVisibility(View.GONE);
                }
            });

            feedbackProgress.setVisibility(View.GONE);
            feedbackProgress.animate().setDuration(shortAnimTime).alpha(
                    0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    feedbackProgress.setVisibility(View.GONE);
                }
            });
        } else {
            defaultLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.GONE);
            feedbackProgress.setVisibility(View.GONE);
        }
        Snackbar.make(defaultLayout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
    }

}
