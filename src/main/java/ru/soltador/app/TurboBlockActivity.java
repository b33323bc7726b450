/*
 * Shows a notice about updated legal terms, with links to the documents, and records the user's
 * acceptance on the server before letting them go on to the main screen. onCreate binds the views
 * and fills the description from HTML built around a date taken from app data. Tapping the accept
 * button sends a request. Only a successful response opens MainActivity and closes this screen; a
 * failure or a non-success status shows a long error snackbar and leaves the user here to try
 * again.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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

public class TurboBlockActivity extends BaseActivity {


    @BindView(R.id.layout) RelativeLayout layout;
    @BindView(R.id.descript) TextView descript;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turbo_block);
        // Binding must follow setContentView so the ids can be found in the inflated layout; until
        // it runs, layout and descript are null.
        ButterKnife.bind(this);

        descript.setText(Html.fromHtml(
                "<p>С " + app.getAppData().getDateTurboBlock() + " сервис на сайте и в мобильном приложении вам предоставляет ООО «Пример», в связи с чем мы обновили " +
                        "<a href=\"https://service.example/legal/general_agreement.pdf\">Лицензионное соглашение</a>, <a href=\"https://service.example/legal/rules.pdf\">Пользовательское соглашение</a>, и <a href=\"https://service.example/legal/policy.pdf\">Положение об обработке данных</a>." +
                        "</p>\n" +
                        "<p>Нажимая «Принимаю условия» или продолжая пользоваться сервисом, вы подтверждаете действие договора с ООО «Пример» и соглашаетесь с его условиями.</p>\n" +
                        "<p>Обращаем ваше внимание, что для исполнения Лицензионного соглашения ООО «Пример» осуществляет обработку ваших персональных данных.</p>"));
        // Without this movement method the anchors are drawn as links but tapping them does
        // nothing.
        descript.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.trbBlockBtn)
    public void closeLeadForm(View view) {
        app.getApi().getAppService().hideTurboBlock().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The acceptance counts only once the server has recorded it.
                if (!response.isSuccessful()) {
                    // This reuses the failure path with a null throwable, which onFailure never
                    // reads, so an HTTP error status and a network error show the same message.
                    onFailure(call, null);
                    return;
                }
                startActivity(new Intent(TurboBlockActivity.this, MainActivity.class));
                // Finishing removes this notice from the back stack, so Back from MainActivity
                // does not return to it.
                finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Snackbar.make(layout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });

    }


}
