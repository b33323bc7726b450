/*
 * Handles the first intro step, choosing a subject, and sends the user onward according to the
 * intro step the server reports. onCreate hides the layout and requests the intro state. Every
 * reply, including the one to each subject choice, goes through introListener, which stores it on
 * app and calls updateIntroActivity. That method either shows the subject choice or starts another
 * activity and finishes this one.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

import ru.soltador.app.util.model.api.intro.Intro;

public class IntroActivity extends BaseActivity {

    @BindView(R.id.introLayout)
    RelativeLayout introLayout;

    @BindView(R.id.egeSubjects)
    View egeSubjects;

    @BindView(R.id.ogeSubjects)
    View ogeSubjects;

    @BindView(R.id.textView2)
    TextView textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        // Stays hidden until the server reports step 1, so no subject button can be tapped before
        // the intro state is known.
        introLayout.setVisibility(View.GONE);
        app.getApi().getIntroService().getIntro().enqueue(introListener);
    }

    /**
     * Each button sends a fixed subject id that does not follow the button's number. For example,
     * introSubjectButton sends 2 and introSubjectButton1 sends 1, and no button sends 7 or 9.
     */
    @OnClick(R.id.introSubjectButton)
    public void setSubject1(View view) {
        setSubject(2);
    }

    @OnClick(R.id.introSubjectButton1)
    public void setSubject2(View view) {
        setSubject(1);
    }

    @OnClick(R.id.introSubjectButton2)
    public void setSubject3(View view) {
        setSubject(3);
    }

    @OnClick(R.id.introSubjectButton3)
    public void setSubject4(View view) {
        setSubject(4);
    }

    @OnClick(R.id.introSubjectButton4)
    public void setSubject5(View view) {
        setSubject(5);
    }

    @OnClick(R.id.introSubjectButton5)
    public void setSubject6(View view) {
        setSubject(6);
    }

    @OnClick(R.id.introSubjectButton6)
    public void setSubject7(View view) {
        setSubject(8);
    }

    @OnClick(R.id.introSubjectButton7)
    public void setSubject8(View view) {
        setSubject(13);
    }

    @OnClick(R.id.introSubjectButton8)
    public void setSubject9(View view) {
        setSubject(12);
    }

    @OnClick(R.id.introSubjectButton9)
    public void setSubject10(View view) {
        setSubject(11);
    }

    @OnClick(R.id.introSubjectButton10)
    public void setSubject11(View view) {
        setSubject(10);
    }

    /**
     * The reply is handled by the same introListener as the initial request, so the screen moves
     * on as soon as the server reports the next step.
     */
    private void setSubject(int id) {
        app.getApi().getIntroService().setSubject(id).enqueue(introListener);
    }

    /**
     * The checks run in order: with no app data the user goes to MainActivity, with no user type
     * to IntroClassActivity, and only then is the step read. A step other than 1, 2 or 3 leaves
     * the screen as it is.
     */
    public void updateIntroActivity() {
        if (app.getAppData() == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        if (app.getAppData().getProfile().getUser().getUserType() == null) {
            startActivity(new Intent(this, IntroClassActivity.class));
            finish();
            return;
        }
        switch (app.getIntro().getStep()) {
            case 1:
                introLayout.setVisibility(View.VISIBLE);
                // User types "8" and "9" get ogeSubjects and one heading, and every other type
                // gets egeSubjects and the other heading.
                if (Arrays.asList(new String[]{"8", "9"}).contains(
                        app.getAppData().getProfile().getUser().getUserType())) {
                    egeSubjects.setVisibility(View.GONE);
                    ogeSubjects.setVisibility(View.VISIBLE);
                    textView2.setText("Будем готовиться к ОГЭ!");
                } else {
                    egeSubjects.setVisibility(View.VISIBLE);
                    ogeSubjects.setVisibility(View.GONE);
                    textView2.setText("Будем готовиться к ЕГЭ!");
                }
                break;
            case 2:
                startActivity(new Intent(this, Intro2Activity.class));
                finish();
                break;
            case 3:
                // On step 3, any forecast other than -99 skips Intro3Activity and goes to
                // IntroVkActivity, or to PlanActivity when isVkSubscribe is true. All three paths
                // then finish this screen.
                if (app.getIntro().getForecast() != -99) {
                    if (!app.getIntro().isVkSubscribe()) {
                        startActivity(new Intent(this, IntroVkActivity.class));
                    } else {
                        startActivity(new Intent(this, PlanActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, Intro3Activity.class));
                }
                finish();
                break;
        }
    }

    retrofit2.Callback<Intro> introListener = new retrofit2.Callback<Intro>() {
        @Override
        public void onResponse(Call<Intro> call, Response<Intro> response) {
            // A failed or non-2xx reply keeps the current state and only shows a snackbar, so the
            // user can tap a subject again.
            if (response.isSuccessful()) {
                app.setIntro(response.body());
                updateIntroActivity();
            } else {
                Snackbar.make(introLayout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<Intro> call, Throwable t) {
            Snackbar.make(introLayout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
        }
    };

}
