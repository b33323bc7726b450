/*
 * Shows the payment-success screen, reports an analytics event when it is created, and sends the
 * user back to the plan screen on the button. The handler starts the plan screen in a fresh task
 * that clears the back stack, then closes this screen.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yandex.metrica.YandexMetrica;

import ru.soltador.app.util.common.SoltadorConst;

/**
 * Оплата успешна
 */
public class PaymentSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        ButterKnife.bind(this);

        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PAYMENT_SUCCESS);
    }

    @OnClick(R.id.finishButton)
    public void finish(View view) {
        Intent intent = new Intent(this, PlanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Resolves to Activity's no-argument finish, not back into this overload.
        finish();
    }
}
