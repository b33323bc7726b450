package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.model.api.Token;
import ru.soltador.stub.ApiServer;

/**
 * Drives the app as a user would: starts screens, waits for the stand-in's replies and follows
 * the screens that each one opens.
 */
class Flow {
    static SoltadorApp app() {
        return (SoltadorApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where Retrofit delivers replies, until the condition holds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the app's API and loads the app data, as LoginActivity and MainActivity do. */
    static void signIn(ApiServer.Account account) {
        final boolean[] done = {false};
        app().getApi().login(account.email, "secret", new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                done[0] = true;
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        await(() -> done[0]);
        try {
            app().setAppData(app().getApi().getAppService().getAppData().execute().body());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen (or the application) opens another one, and returns its intent. */
    static Intent opened(android.content.ContextWrapper from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the screen opens the expected one, and starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = opened(from);
        assertNotNull(intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the snackbar the screen shows, or null. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : view.getText().toString();
    }

    /** Taps the view; the main looper then runs, as ButterKnife takes no second tap before it does. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
