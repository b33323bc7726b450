package ru.soltador.app;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.soltador.stub.Stand;

import static ru.soltador.app.Flow.*;

/**
 * The README's start command: brings up the API stand-in, launches the app's launcher Activity
 * under Robolectric against it and prints each screen reached, then signs in the stand-in's demo
 * account (demo@example.ru / demo) and follows the launcher's routing.
 */
@RunWith(AppRunner.class)
public class Launch {
    private static Intent report(Intent intent) {
        System.out.println("-> " + intent.getComponent().getShortClassName());
        return intent;
    }

    @Test
    public void launch() {
        System.out.println("API stand-in at " + Stand.SERVER.url());
        System.out.println("Launcher: " + MainActivity.class.getSimpleName());
        MainActivity main = start(MainActivity.class);
        LoginActivity login = start(LoginActivity.class, report(opened(main)));
        ((EditText) login.findViewById(R.id.email)).setText("demo@example.ru");
        ((EditText) login.findViewById(R.id.password)).setText("demo");
        click(login, R.id.loginButton);
        MainActivity routed = start(MainActivity.class, report(opened(login)));
        TurboBlockActivity terms = start(TurboBlockActivity.class, report(opened(routed)));
        click(terms, R.id.trbBlockBtn);
        MainActivity again = start(MainActivity.class, report(opened(terms)));
        PlanActivity plan = start(PlanActivity.class, report(opened(again)));
        await(() -> !text(plan, R.id.unitHeader).isEmpty());
        System.out.println("Plan: " + text(plan, R.id.planMainHeader) + ", " + text(plan, R.id.activeQuestHeader));
    }
}
