/*
 * Asks the user to subscribe on VK. The intro state is fetched from the server on creation and
 * again on each resume, so a return from the browser is picked up. introListener stores each Intro
 * on app and calls updateIntroActivity. That method leaves for PlanActivity once the user is
 * subscribed, sends steps 1 and 2 back to earlier intro screens, and reveals the layout only at
 * step 3 with a forecast other than -99. The allow button opens a VK link carrying the user's id,
 * and the next control goes straight to PlanActivity.
 */
package ru.soltador.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Response;

import ru.soltador.app.util.model.api.intro.Intro;

public class IntroVkActivity extends BaseActivity {
    @BindView(R.id.introLayout)
    RelativeLayout introLayout;
    @BindView(R.id.vkAllow)
    Button vkAllow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_vk);
        ButterKnife.bind(this);
        introLayout.setVisibility(View.GONE);
        app.getApi().getIntroService().getIntro().enqueue(introListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again after the user returns from the VK page, so a new subscription moves them
        // on to PlanActivity.
        app.getApi().getIntroService().getIntro().enqueue(introListener);
    }

    @OnClick(R.id.vkAllow)
    public void allow(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Appends the intro user's id to the link. app.getIntro() is already set here, because the
        // button is hidden until a successful reply has been handled.
        intent.setData(Uri.parse("https://vk.com/appVK_APP_ID_-VK_GROUP_ID#s=642224&force=1&utm_content=exusr_" + app.getIntro().getUser().getId()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the exception message is shown in a Toast instead of
            // crashing.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @OnTouch(R.id.next)
    public boolean next(View v, MotionEvent event) {
        // A tap sends a press and a release; only the release moves on.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startActivity(new Intent(this, PlanActivity.class));
            finish();
        }
        // Every touch event, including the press, is consumed; without this the release would
        // never reach this handler.
        return true;
    }

    /**
     * Errors are handled the same way as in the class chooser: a failure or non-2xx reply only
     * shows a Snackbar.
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
        // The subscription check runs before the step switch, so a subscribed user goes to
        // PlanActivity whatever the step.
        if (app.getIntro().isVkSubscribe()) {
            startActivity(new Intent(this, PlanActivity.class));
            finish();
            return;
        }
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
                // This is the only case that keeps the user here, by showing the subscribe prompt;
                // step values that match no case leave the layout hidden.
                if (app.getIntro().getForecast() != -99) {
                    introLayout.setVisibility(View.VISIBLE);
                } else {
                    startActivity(new Intent(this, Intro3Activity.class));
                    finish();
                }
                break;
        }
    }
}
