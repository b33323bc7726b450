package ru.soltador.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The API stand-in shared by all tests of a run. This package stays outside Robolectric's
 * sandbox, so the tests reach the same server that the app talks to.
 */
public class Stand {
    public static final ApiServer SERVER;
    private static final AtomicInteger COUNT = new AtomicInteger();

    static {
        try {
            SERVER = new ApiServer().start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new account with the password "secret". */
    public static ApiServer.Account newUser() {
        return SERVER.newAccount("user" + COUNT.incrementAndGet() + "@example.ru", "secret");
    }

    /** A new account past the intro: an 11th-grader preparing mathematics (subject 1) for 80. */
    public static ApiServer.Account onboardedUser() {
        ApiServer.Account a = newUser();
        a.userType = "11";
        a.introSubject = 1;
        a.introTarget = 80;
        a.introStep = 3;
        a.forecast = 75;
        a.introFinished = true;
        a.vkSubscribe = true;
        return a;
    }

    /** Ends the account's session on the server, as an expired token does. */
    public static void revoke(ApiServer.Account a) {
        SERVER.tokens.remove(a.token);
    }

    /** Billing is not rebuilt; this test-only hook stands for a paid order. */
    public static void pay(ApiServer.Account a, int subjectId) {
        a.paid.add(subjectId);
    }
}
