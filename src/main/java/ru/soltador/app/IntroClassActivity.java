/*
 * Lets the user pick a school class or role, then sends them to the next intro screen based on the
 * intro state held by the server. On creation the layout stays hidden while the intro state is
 * fetched. Each choice button stores a user type on the locally held user and posts it to the
 * server. Both requests share introListener, which on success stores the returned Intro on app and
 * calls updateIntroActivity. That method either reveals the chooser, when no user type is known,
 * or starts the screen for the current step and finishes this one.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Response;

import ru.soltador.app.util.model.api.intro.Intro;

public class IntroClassActivity extends BaseActivity {
    @BindView(R.id.introLayout)
    RelativeLayout introLayout;
    @BindView(R.id.introSubjectButton5)
    Button introSubjectButton5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_class);
        ButterKnife.bind(this);
        // Stays hidden until the first reply, so the chooser does not flash on screen before a
        // redirect.
        introLayout.setVisibility(View.GONE);
        app.getApi().getIntroService().getIntro().enqueue(introListener);
    }

    @OnClick(R.id.introSubjectButton1)
    public void setSubject2(View view) {
        // Button 1 sends "11", and buttons 2 to 4 count down to "8"; buttons 5 to 8 send fixed
        // words instead of numbers.
        setUserType("11");
    }

    @OnClick(R.id.introSubjectButton2)
    public void setSubject3(View view) {
        setUserType("10");
    }

    @OnClick(R.id.introSubjectButton3)
    public void setSubject4(View view) {
        setUserType("9");
    }

    @OnClick(R.id.introSubjectButton4)
    public void setSubject5(View view) {
        setUserType("8");
    }

    @OnClick(R.id.introSubjectButton5)
    public void setSubject6(View view) {
        setUserType("end");
    }

    @OnClick(R.id.introSubjectButton6)
    public void setSubject7(View view) {
        setUserType("parent");
    }

    @OnClick(R.id.introSubjectButton7)
    public void setSubject8(View view) {
        setUserType("teacher");
    }

    @OnClick(R.id.introSubjectButton8)
    public void setSubject9(View view) {
        setUserType("other");
    }

    private void setUserType(String s) {
        // The local user is updated before the request, so when the reply arrives
        // updateIntroActivity sees a non-null type and goes on to the step switch.
        app.getAppData().getProfile().getUser().setUserType(s);
        app.getApi().getIntroService().setUserType(s).enqueue(introListener);
    }

    /**
     * Shared by the first fetch and by every user-type post. A non-2xx reply or a network failure
     * only shows a long Snackbar on introLayout and leaves the screen as it is.
     */
    retrofit2.Callback<Intro> introListener = new retrofit2.Callback<Intro>() {
        @Override
        public void onResponse(Call<Intro> call, Response<Intro> response) {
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

    public void updateIntroActivity() {
        if (app.getAppData().getProfile().getUser().getUserType() == null) {
            // The label ending depends on gender: "ца" when gender equals "f", otherwise "к".
            introSubjectButton5.setText(String.format("Уже не школьни%s", app.getAppData().getProfile().getUser().getGender().equals("f") ? "ца" : "к"));
            introLayout.setVisibility(View.VISIBLE);
        } else {
            // Step values other than 1, 2 or 3 match no case, so nothing starts and the layout
            // keeps its current visibility.
            switch (app.getIntro().getStep()) {
                case 1:
                    startActivity(new Intent(this, IntroActivity.class));
                    finish();
                    break;
                case 2:
                    startActivity(new Intent(this, Intro2Activity.class));
                    finish();
                    break;
                case 3:
                    // With a forecast other than -99, a user not yet subscribed goes to
                    // IntroVkActivity and a subscribed one to PlanActivity; a forecast of exactly
                    // -99 goes to Intro3Activity.
                    if (app.getIntro().getForecast() != -99) {
                        if (!app.getIntro().isVkSubscribe())
                            startActivity(new Intent(this, IntroVkActivity.class));
                        else
                            startActivity(new Intent(this, PlanActivity.class));
                    } else {
                        startActivity(new Intent(this, Intro3Activity.class));
                    }
                    finish();
                    break;
            }
        }
    }
}
