/*
 * Intro screen where a logged-in user picks a target result for a subject, then sends it to the
 * server. onCreate sends users who are not logged in to login and hides the layout. It then
 * fetches the intro state, or reuses the cached one, and both paths end in updateIntroActivity.
 * That method routes by the step number: only step 2 stays on this screen and sets up the picker,
 * while steps 1 and 3 start another activity and finish. setTarget reuses the same callback, so
 * the refreshed state drives the routing again.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.helper.UIHelper;
import ru.soltador.app.util.model.api.intro.Intro;

public class Intro2Activity extends BaseActivity {
    @BindView(R.id.textView2) TextView textView2;
    @BindView(R.id.textView3) TextView textView3;
    @BindView(R.id.numberPicker) NumberPicker np;
    @BindView(R.id.introLayout) RelativeLayout introLayout;

    /**
     * Shared by the initial fetch and setTarget: on success it caches the intro state in app and
     * re-routes, and on an error response or failure it shows a snackbar on introLayout.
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

    /**
     * Indexed by the subject id from the intro state; index 0 is empty, so usable ids run from 1
     * to 13.
     */
    String[] titles = new String[]{"", "Математика — царица наук. Начнем с нее!", "Русский язык. Великий и могучий. Начнем с него!", "Начнем с общества, круто!", "Начнем с истории, круто!", "Начнем с биологии, круто!", "Начнем с физики, круто!", "Математика — царица наук. Начнем с нее!", "Начнем с химии, круто!", "Начнем с английского, круто!", "Математика — царица наук. Начнем с нее!", "Русский язык. Великий и могучий. Начнем с него!", "Начнем с географии, круто!", "Начнем с информатики, круто!"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro2);
        ButterKnife.bind(this);

        if (!app.getApi().isLogged()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // Kept hidden until step 2 has filled in the texts and the picker, so the screen does not
        // appear while routing is still undecided.
        introLayout.setVisibility(View.GONE);

        if (app.getIntro() == null) {
            app.getApi().getIntroService().getIntro().enqueue(introListener);
        } else {
            updateIntroActivity();
        }
    }

    public void updateIntroActivity() {
        // A user without a user type goes to class selection before any step is checked.
        if (app.getAppData().getProfile().getUser().getUserType() == null) {
            startActivity(new Intent(this, IntroClassActivity.class));
            finish();
            return;
        }

        // A step other than 1, 2 or 3 matches no case, so the layout stays hidden.
        switch (app.getIntro().getStep()) {
            case 1: {
                startActivity(new Intent(this, IntroActivity.class));
                finish();
            }
            break;
            case 2: {
                textView2.setText(titles[app.getIntro().getSubject().getId()]);
                // For EGE the picker holds real scores from 50 to 100. Otherwise it holds indices
                // 1 to 6 shown as grade labels, and the default 3 displays "4".
                if (app.getIntro().getSubject().isEge()) {
                    np.setMinValue(50);
                    np.setMaxValue(100);
                    np.setValue(70);

                    textView3.setText("Теперь укажи, сколько ты хочешь набрать баллов на ЕГЭ.");
                } else {
                    np.setMinValue(1);
                    np.setMaxValue(6);
                    np.setDisplayedValues(new String[]{"3", "4-", "4", "5-", "5", "5+"});
                    np.setValue(3);

                    textView3.setText("Теперь укажи, сколько ты хочешь получить на ОГЭ.");
                }
                // Stops the wheel at the ends so the picker does not jump from the top value to
                // the bottom one.
                np.setWrapSelectorWheel(false);
                UIHelper.setNumberPickerTextColor(np, R.color.white);

                introLayout.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                // Any forecast other than -99 skips Intro3Activity.
                if (app.getIntro().getForecast() != -99) {
                    if (!app.getIntro().isVkSubscribe())
                        startActivity(new Intent(this, IntroVkActivity.class));
                    else
                        startActivity(new Intent(this, PlanActivity.class));
                } else
                    startActivity(new Intent(this, Intro3Activity.class));
                finish();
            }
            break;
        }
    }

    /**
     * EGE scores are sent unchanged. Grade indices become index*10+40, so 1 becomes 50, 3 ("4")
     * becomes 70 and 6 ("5+") becomes 100, matching the ranges Intro3Activity maps back to grade
     * labels.
     */
    @OnClick(R.id.targetButton)
    public void setTarget() {
        // Grade indices (1..6) are mapped onto the 50..100 score scale
        app.getApi().getIntroService().setTarget(np.getValue() < 50 ? np.getValue() * 10 + 40 : np.getValue()).enqueue(introListener);
    }
}
