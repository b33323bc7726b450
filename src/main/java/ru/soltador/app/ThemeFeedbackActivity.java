/*
 * Fetches a theme's quiz result and shows it, or shows an error. onCreate reads themeId from the
 * launching Intent and calls loadFeedback, which shows the spinner and requests the result for
 * that theme asynchronously. A successful HTTP response goes to processDefaultFeedback, which
 * fills the default pane and reveals it. A non-2xx status or a network failure goes to showError,
 * which hides every pane and shows a Snackbar. The feedback button asks the server to clear the
 * same themeId and then restarts ThemesActivity as a new task, so themeId is the one piece of
 * state both requests share.
 */
package ru.soltador.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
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
import ru.soltador.app.util.model.api.quiz.Result;

public class ThemeFeedbackActivity extends BaseActivity {
    @BindView(R.id.header) TextView header;
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.descript) TextView descript;
    @BindView(R.id.feedbackImage) ImageView feedbackImage;
    @BindView(R.id.defaultLayout) View defaultLayout;

    /**
     * Intro pane: showProgress makes it visible only when called with show false and isIntro true.
     */
    @BindView(R.id.introLayout) View introLayout;
    @BindView(R.id.introHeader) TextView introHeader;
    @BindView(R.id.introSubtitle) TextView introSubtitle;
    @BindView(R.id.introSecret) TextView introSecret;
    @BindView(R.id.introDescript) TextView introDescript;
    @BindView(R.id.introGauge) ImageView introGauge;
    @BindView(R.id.introArrow) ImageView introArrow;
    @BindView(R.id.introFeedbackButton) Button introFeedbackButton;

    @BindView(R.id.feedbackProgress) ProgressBar feedbackProgress;

    /**
     * Set once in onCreate; it is 0 when the Intent carries no "themeId" extra. Both the result
     * and clear requests use it.
     */
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView so the ids resolve, and it must precede loadFeedback
        // because showProgress immediately touches the bound views.
        ButterKnife.bind(this);
        themeId = getIntent().getIntExtra("themeId", 0);
        loadFeedback();
        // Reported on every onCreate, so a recreated activity reports the event again.
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PLAN_FB);
    }


    private void loadFeedback() {
        // showProgress(true, true) hides both panes and shows the spinner until one of the
        // callbacks below replaces that state.
        showProgress();
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        app.getApi().getThemeQuizService().result(themeId).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // onResponse also fires for HTTP error statuses, so isSuccessful separates a 2xx
                // result from e.g. a 404 or 500, which is handled like a transport failure.
                if (response.isSuccessful()) {
                    processDefaultFeedback(response.body());
                }else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                showError();
            }
        });

    }

    private void processDefaultFeedback(Result result) {
        header.setText(result.getTitle());
        // In this class the image is only ever set with true, i.e. the rock drawable.
        changeFeedbackImage(true);
        subtitle.setText("");
        descript.setText("Продолжай решать задачи по этой теме и следи за своим прогрессом в анализе знаний.");
        defaultLayout.setVisibility(View.VISIBLE);
        introLayout.setVisibility(View.GONE);
        // With show false and isIntro false, showProgress shows defaultLayout at alpha 1 and hides
        // the intro pane and spinner, matching the visibility set just above.
        showProgress(false, false);
    }

    private void changeFeedbackImage(boolean good) {
        int id = good ? R.drawable.rock : R.drawable.quiz_bad_1;
        // API 21 added the getDrawable overload that takes a Theme; older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            feedbackImage.setImageDrawable(getResources().getDrawable(
                    id, getApplicationContext().getTheme()));
        } else {
            feedbackImage.setImageDrawable(getResources().getDrawable(id));
        }
    }

    @OnClick(R.id.feedbackButton)
    public void onAction(View view) {

        // The handler has no spinner or guard, so each tap sends a new clear request for the
        // current themeId.
        app.getApi().getThemeQuizService().clear(themeId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // This runs for any HTTP response, including error statuses, because only a
                // transport failure reaches onFailure.
                Intent intent = new Intent(ThemeFeedbackActivity.this, ThemesActivity.class);
                // CLEAR_TASK together with NEW_TASK discards the whole current back stack, so Back
                // from ThemesActivity cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }

    private void showProgress() {
        showProgress(true, true);
    }

    /**
     * The result for each case: show true hides both panes and shows the spinner. Show false with
     * isIntro true shows only introLayout. Show false with isIntro false shows only defaultLayout.
     */
    private void showProgress(final boolean show, final boolean isIntro) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is applied before the fade and applied again in onAnimationEnd. The
            // listener closes over the final show and isIntro of this call, so it always
            // re-applies this call's target state.
            defaultLayout.setVisibility(show || isIntro ? View.GONE : View.VISIBLE);
            defaultLayout.animate().setDuration(shortAnimTime).alpha(
                    show || isIntro ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    defaultLayout.setVisibility(show || isIntro ? View.GONE : View.VISIBLE);
                }
            });

            introLayout.setVisibility(show || !isIntro ? View.GONE : View.VISIBLE);
            // Animating alpha back to 1 matters after showError has faded a pane to 0. Without it,
            // a pane made VISIBLE again would stay transparent.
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
            // Below API 13 only visibility is switched, and alpha is never changed on this path.
            defaultLayout.setVisibility(show || isIntro ? View.GONE : View.VISIBLE);
            introLayout.setVisibility(show || !isIntro ? View.GONE : View.VISIBLE);
            feedbackProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showError() {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade out
        // all views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Unlike showProgress, every view here ends at alpha 0. Any later reveal therefore
            // depends on showProgress animating alpha back to 1.
            defaultLayout.setVisibility(View.GONE );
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
        // Snackbar.make walks up from defaultLayout to find a parent to attach to, so the anchor
        // view may itself be GONE.
        Snackbar.make(defaultLayout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
    }
}
