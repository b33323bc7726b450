/*
 * Follows launch and sign-in paths against the stand server: a fresh start lands on login,
 * registering goes through MainActivity into the intro, a returning user reaches the plan, bad
 * input keeps the user on login, pending terms show a notice first, a revoked token logs out, and
 * VK registration keeps a token.
 */
package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.soltador.app.Flow.*;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.model.api.Token;
import ru.soltador.app.util.model.api.VkRegisterParams;
import ru.soltador.stub.ApiServer;
import ru.soltador.stub.Stand;

@RunWith(AppRunner.class)
public class StartTest {
    @Test
    public void freshStartOpensLogin() {
        follow(start(MainActivity.class), LoginActivity.class);
    }

    @Test
    public void registerLeadsToOnboarding() {
        // The stand server lives for the whole run and refuses a second registration of one
        // address, so no other test may register this one.
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText("new@example.ru");
        ((EditText) login.findViewById(R.id.password)).setText("pass");
        click(login, R.id.registerButton);
        MainActivity main = follow(login, MainActivity.class);
        IntroActivity intro = follow(main, IntroActivity.class);
        // A new user has no type yet, so the intro asks for it first.
        follow(intro, IntroClassActivity.class);
        assertTrue(app().getApi().isLogged());
    }

    @Test
    public void returningUserReachesPlan() {
        ApiServer.Account a = Stand.onboardedUser();
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText(a.email);
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        click(login, R.id.loginButton);
        follow(follow(login, MainActivity.class), PlanActivity.class);
    }

    @Test
    public void refusedLoginAndEmptyFieldsSaySo() {
        ApiServer.Account a = Stand.onboardedUser();
        LoginActivity login = start(LoginActivity.class);
        // Both fields are empty; the error is asserted without waiting, so it appears before any
        // request.
        click(login, R.id.loginButton);
        assertEquals(login.getString(R.string.login_empty), text(login, R.id.loginError));

        ((EditText) login.findViewById(R.id.email)).setText(a.email);
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        // The stand replies 400 to a wrong password; once the failure text shows, no token has
        // been kept and no activity started.
        click(login, R.id.loginButton);
        await(() -> text(login, R.id.loginError).equals(login.getString(R.string.login_failed)));
        assertFalse(app().getApi().isLogged());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void acceptedTermsLeadPastTheNotice() {
        ApiServer.Account a = Stand.onboardedUser();
        // A pending notice makes the general reply carry the terms date, which turns MainActivity
        // to the notice screen.
        a.termsPending = true;
        signIn(a);
        TurboBlockActivity terms = follow(start(MainActivity.class), TurboBlockActivity.class);
        assertTrue(text(terms, R.id.descript).contains("01.09.2026"));
        click(terms, R.id.trbBlockBtn);
        follow(follow(terms, MainActivity.class), PlanActivity.class);
        // Only the general/turbo/hide request clears this flag on the server, so this shows the
        // accept button sent it.
        assertFalse(a.termsPending);
    }

    @Test
    public void expiredTokenLogsOut() {
        ApiServer.Account a = Stand.onboardedUser();
        signIn(a);
        // With the token gone, every closed route replies 401.
        Stand.revoke(a);
        start(PlanActivity.class);
        Intent login = opened(app());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(app().getApi().isLogged());
    }

    @Test
    public void vkRegistrationKeepsTheToken() {
        // A one-element array lets the anonymous callback set the flag that the await lambda
        // reads, as captured locals must stay effectively final.
        final boolean[] done = {false};
        // No e-mail is given, so the stand makes the address from the VK id, the one looked up on
        // the last line.
        app().getApi().login(new VkRegisterParams("4242", "vk-token", null), new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                done[0] = response.isSuccessful();
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
            }
        });
        await(() -> done[0]);
        assertTrue(app().getApi().isLogged());
        assertTrue(Stand.SERVER.account("vk4242@vk.example") != null);
    }
}
