/*
 * Intro screen that shows the user's saved target and opens the intro quiz. onCreate sends users
 * who are not logged in to login, hides the layout, and then either fetches the intro state or
 * uses the cached one before calling updateIntroActivity. At steps 1 and 2 that method sends the
 * user back to the matching screen. At step 3 it shows the target: a pluralized score for EGE, or
 * otherwise a grade label derived from the score. toQuiz starts QuizActivity and closes this
 * screen.
 */
package ru.soltador.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.model.api.intro.Intro;

public class Intro3Activity extends BaseActivity {
    @BindView(R.id.textView2) TextView textView2;
    @BindView(R.id.introLayout) RelativeLayout introLayout;

    /**
     * Used for the initial fetch: on success it caches the intro state and re-routes, and on an
     * error response or failure it shows a snackbar.
     */
    Callback<Intro> introListener = new Callback<Intro>() {
        @Override
        public void onResponse(Call<Intro> call, Response<Intro> response) {
            if (response.isSuccessful()) {
                app.setIntro(response.body());
                updateIntroActivity();
            } else
                Snackbar.make(introLayout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(Call<Intro> call, Throwable t) {
            Snackbar.make(introLayout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro3);
        ButterKnife.bind(this);

        if (!app.getApi().isLogged()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        introLayout.setVisibility(View.GONE);

        if (app.getIntro() == null) {
            app.getApi().getIntroService().getIntro().enqueue(introListener);
        } else {
            updateIntroActivity();
        }
    }

    public void updateIntroActivity() {
        if (app.getAppData().getProfile().getUser().getUserType() == null) {
            startActivity(new Intent(this, IntroClassActivity.class));
            finish();
            return;
        }

        // Steps outside 1 to 3 leave the layout hidden.
        switch (app.getIntro().getStep()) {
            case 1: {
                startActivity(new Intent(this, IntroActivity.class));
                finish();
            }
            break;
            case 2: {
                startActivity(new Intent(this, Intro2Activity.class));
                finish();
            }
            break;
            case 3: {
                Resources res = getResources();
                if (app.getIntro().getSubject().isEge())
                    textView2.setText(res.getQuantityString(R.plurals.intro_target_text, app.getIntro().getTarget(), app.getIntro().getTarget()));
                else {
                    // Turns the score back into the grade label chosen on the picker in steps of
                    // ten: 50–59 "3", 60–69 "4-", 70–79 "4", 80–89 "5-", 90–99 "5", and exactly
                    // 100 "5+". For example, 70 gives "4", and a score outside 50 to 100 leaves
                    // the label empty.
                    String ntarget = "";
                    if (app.getIntro().getTarget() >= 50 && app.getIntro().getTarget() < 60) ntarget = "3";
                    else if (app.getIntro().getTarget() >= 60 && app.getIntro().getTarget() < 70) ntarget = "4-";
                    else if (app.getIntro().getTarget() >= 70 && app.getIntro().getTarget() < 80) ntarget = "4";
                    else if (app.getIntro().getTarget() >= 80 && app.getIntro().getTarget() < 90) ntarget = "5-";
                    else if (app.getIntro().getTarget() >= 90 && app.getIntro().getTarget() < 100) ntarget = "5";
                    else if (app.getIntro().getTarget() == 100) ntarget = "5+";

                    textView2.setText(String.format("Будем готовиться на %s.", ntarget));
                }

                // Shown only after the text has been set for step 3.
                introLayout.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @OnClick(R.id.quizButton)
    public void toQuiz(View v) {
        Intent intent = new Intent(this, QuizActivity.class);
        // The quiz reads its screen title from the "title" extra.
        intent.putExtra("title", "Вступительный тест");
        startActivity(intent);
        // Finishing means Back from the quiz does not return to this screen.
        finish();
    }
}
