package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.model.api.general.App;

/**
 * The launcher. It sends a signed-out user to the login screen; otherwise it loads the app data
 * and opens the terms notice, the intro or the plan, whichever is due.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (!app.getApi().isLogged()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        app.getApi().getAppService().getAppData().enqueue(new Callback<App>() {
            @Override
            public void onResponse(Call<App> call, Response<App> response) {
                if (response.isSuccessful()) {
                    app.setAppData(response.body());
                    route();
                } else {
                    Snackbar.make(findViewById(R.id.progress), R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<App> call, Throwable t) {
                Snackbar.make(findViewById(R.id.progress), R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The intro screens route among themselves by the intro's step, so an unfinished intro always
     * starts at IntroActivity.
     */
    private void route() {
        if (app.getAppData().getDateTurboBlock() != null) {
            startActivity(new Intent(this, TurboBlockActivity.class));
        } else if (!app.getIntro().isFinished()) {
            startActivity(new Intent(this, IntroActivity.class));
        } else {
            startActivity(new Intent(this, PlanActivity.class));
        }
        finish();
    }
}
