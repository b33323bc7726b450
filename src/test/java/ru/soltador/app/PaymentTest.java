/*
 * Drives the purchase path: tariff list, then subject and payment-type choice, then checkout and
 * the payment page; the promo and result screens are checked too. Prices are asserted as rendered
 * text. Server-side effects are checked on Account fields (orders, receiptEmail, paid) that the
 * Stand server fills as the app calls it. Screens pass choices on as intent extras: "tariffId",
 * then "subjects" as space-separated subject ids, then "pt" for the payment type. Later screens
 * can therefore be started directly with those extras. Applied promocodes show on screen and are
 * also held by the app, read through app().getPromocode().
 */
package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.soltador.app.Flow.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.Map;

import ru.soltador.app.util.model.api.payment.Promocode;
import ru.soltador.stub.ApiServer;
import ru.soltador.stub.Stand;

@RunWith(AppRunner.class)
public class PaymentTest {
    @Test
    public void wheelDiscountLowersTheTariffs() {
        ApiServer.Account a = Stand.onboardedUser();
        // A wheel discount of 300 turns the first tariff's 990 ₽ into 690 ₽ once the wheel result
        // is shown.
        a.wofDiscount = 300;
        signIn(a);
        Payment1Activity tariffs = start(Payment1Activity.class);
        await(() -> text(tariffs, R.id.tariff1Price).equals("990 ₽") && shown(tariffs, R.id.wofBottomBar));
        assertEquals("2 предмета до экзамена", text(tariffs, R.id.tariff2Period));
        click(tariffs, R.id.openWofButton);
        click(tariffs, R.id.wofButton);
        // idleFor advances the main looper clock by nine seconds, so delayed tasks posted by the
        // spin run before the result is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        await(() -> shown(tariffs, R.id.wofResultLayout));
        assertEquals("Ты выиграл скидку 300 руб! Неплохо!", text(tariffs, R.id.wofPromo));
        assertTrue(shown(tariffs, R.id.promoBarLayout));
        assertEquals("690 ₽", text(tariffs, R.id.tariff1Price));
        assertTrue(shown(tariffs, R.id.tariff1OldPrice));
        // The won discount becomes the app's current promocode, named WOF plus the account id.
        assertEquals("WOF" + a.id, app().getPromocode().getCode());
        click(tariffs, R.id.tarif2period4);
        // The second tariff's period button opens the next screen with tariffId 1.
        assertEquals(1, opened(tariffs).getIntExtra("tariffId", -1));
    }

    @Test
    public void newerPromocodeOutlivesTheOlderCountdown() {
        signIn(Stand.onboardedUser());
        Payment1Activity tariffs = start(Payment1Activity.class);
        await(() -> !text(tariffs, R.id.tariff1Price).isEmpty() && shown(tariffs, R.id.wofBottomBar));
        // FIRST runs out after 60 seconds and SECOND after an hour. Advancing two minutes ends
        // FIRST's countdown, which must neither clear the newer code nor hide its bar.
        tariffs.updatePromocode(promocode("FIRST", 60));
        tariffs.updatePromocode(promocode("SECOND", 3600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("SECOND", app().getPromocode().getCode());
        assertTrue(shown(tariffs, R.id.promoBarLayout));
    }

    /**
     * Builds a promocode worth 100 whose expiry is set to the given seconds, e.g. 60 for FIRST
     * above.
     */
    private static Promocode promocode(String code, int seconds) {
        Promocode promocode = new Promocode();
        promocode.setCode(code);
        promocode.setSum(100);
        promocode.setExpiredTime(seconds);
        return promocode;
    }

    /** A tariff takes as many subjects as its position plus one; a tap past that is refused. */
    @Test
    public void subjectCountFollowsTheTariff() {
        signIn(Stand.onboardedUser());
        Payment2Activity subjects = start(Payment2Activity.class,
                new Intent(app(), Payment2Activity.class).putExtra("tariffId", 1));
        // tariffId 1 sets a limit of 2 subjects; the prompt shows it and the list taps below
        // enforce it.
        assertEquals("Выбери 2 предмета", text(subjects, R.id.chooseSubjectsText));
        ListView list = subjects.findViewById(R.id.paymentSubjects);
        await(() -> list.getAdapter() != null);
        assertEquals(11, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // One pick is below the limit, so nothing is started yet.
        assertEquals(null, shadowOf(subjects).getNextStartedActivity());
        shadowOf(list).performItemClick(1);
        Intent next = opened(subjects);
        assertEquals(Payment3Activity.class.getName(), next.getComponent().getClassName());
        // Sorted by sort: Russian (2) comes before mathematics (1).
        assertEquals("2 1", next.getStringExtra("subjects"));
        // A third pick is over the limit: the list keeps the first two, so the next intent still
        // carries "2 1".
        shadowOf(list).performItemClick(2);
        assertEquals("2 1", opened(subjects).getStringExtra("subjects"));
    }

    @Test
    public void checkoutChecksPromocodesAndCreatesTheOrder() {
        ApiServer.Account a = Stand.onboardedUser();
        signIn(a);
        Payment3Activity types = start(Payment3Activity.class, new Intent(app(), Payment3Activity.class)
                .putExtra("tariffId", 1).putExtra("subjects", "2 1"));
        // Payment type item 0 is the card option, passed on as pt "AC".
        shadowOf((ListView) types.findViewById(R.id.paymentTypes)).performItemClick(0);
        Payment4Activity checkout = follow(types, Payment4Activity.class);
        assertEquals("AC", checkout.getIntent().getStringExtra("pt"));
        // Tariff 1 for Russian and mathematics totals 1690 ₽ before any promocode.
        await(() -> text(checkout, R.id.totalSum).equals("1690 ₽"));
        assertEquals("(Русский язык, Математика)", text(checkout, R.id.subjects));
        assertTrue(checkout.findViewById(R.id.nextButton).isEnabled());

        click(checkout, R.id.promoSwitcher);
        ((EditText) checkout.findViewById(R.id.promocodeInput)).setText("NOPE");
        click(checkout, R.id.promoButton);
        // An unknown code such as NOPE shows the error line.
        await(() -> shown(checkout, R.id.errorText));
        ((EditText) checkout.findViewById(R.id.promocodeInput)).setText("DUO300");
        click(checkout, R.id.promoButton);
        // DUO300 takes 300 off: 1690 − 300 = 1390.
        await(() -> text(checkout, R.id.totalSum).equals("1390 ₽"));
        assertTrue(shown(checkout, R.id.promocodeCode));
        click(checkout, R.id.removeButton);
        // Removing the code restores 1690 ₽ without any wait.
        assertEquals("1690 ₽", text(checkout, R.id.totalSum));
        ((EditText) checkout.findViewById(R.id.promocodeInput)).setText("START200");
        click(checkout, R.id.promoButton);
        // START200 takes 200 off: 1690 − 200 = 1490, and the order must carry this code.
        await(() -> text(checkout, R.id.totalSum).equals("1490 ₽"));

        click(checkout, R.id.nextButton);
        KassaActivity kassa = follow(checkout, KassaActivity.class);
        // The checkout call creates the order, so the server's list is polled until it holds one
        // entry.
        await(() -> a.orders.size() == 1);
        Map<String, Object> order = a.orders.get(0);
        assertEquals(1490, order.get("gmv"));
        assertEquals("AC", order.get("payment_type"));
        assertEquals("2 1", order.get("subjects"));
        assertEquals("START200", order.get("promocode"));
        // The receipt is addressed to the account's own email.
        assertEquals(a.email, a.receiptEmail);
        // The payment page is billing: nothing is paid.
        assertTrue(a.paid.isEmpty());
        assertTrue(kassa.findViewById(R.id.paymentWebView) != null);
    }

    /** The checkout of tariff 1 for Russian and mathematics, paid by card. */
    private static Payment4Activity checkout() {
        return start(Payment4Activity.class, new Intent(app(), Payment4Activity.class)
                .putExtra("tariffId", 1).putExtra("subjects", "2 1").putExtra("pt", "AC"));
    }

    /** The friends' bonus comes off the price, whichever of the two replies comes first. */
    @Test
    public void bonusComesOffTheTotal() {
        ApiServer.Account a = Stand.onboardedUser();
        // Another account's paid order using FRIEND plus this account's id earns this account the
        // friends' bonus.
        Stand.newUser().orders.add(Map.<String, Object>of("paid", true, "promocode", "FRIEND" + a.id));
        signIn(a);
        Payment4Activity checkout = checkout();
        // Waiting for both the bonus line and the tariff sum covers either reply order; the total
        // is then 1690 − 300 = 1390.
        await(() -> shown(checkout, R.id.bonusLine) && !text(checkout, R.id.tariffSum).isEmpty());
        assertEquals("1390 ₽", text(checkout, R.id.totalSum));
    }

    @Test
    public void promocodeWaitsForTheTariffs() {
        ApiServer.Account a = Stand.onboardedUser();
        signIn(a);
        Stand.revoke(a);
        Payment4Activity checkout = checkout();
        // The session has ended, so the tariffs never load.
        ((EditText) checkout.findViewById(R.id.promocodeInput)).setText("DUO300");
        click(checkout, R.id.promoButton);
        // The promo tap is ignored while the tariffs are missing, so no applied code is shown.
        assertFalse(shown(checkout, R.id.promocodeCode));
    }

    @Test
    public void paymentResultScreensReturnToThePlan() {
        signIn(Stand.onboardedUser());
        PaymentSuccessActivity success = start(PaymentSuccessActivity.class);
        click(success, R.id.finishButton);
        // The success screen finishes itself as it opens the plan.
        assertTrue(success.isFinishing());
        follow(success, PlanActivity.class);
        PaymentFailureActivity failure = start(PaymentFailureActivity.class);
        click(failure, R.id.finishButton);
        // The failure screen also returns to the plan.
        assertEquals(PlanActivity.class.getName(), opened(failure).getComponent().getClassName());
    }

    @Test
    public void promoScreenCopiesTheReferralCode() {
        ApiServer.Account a = Stand.onboardedUser();
        signIn(a);
        PromoActivity promo = start(PromoActivity.class);
        // The referral code is FRIEND plus the account id and appears once loaded; a fresh
        // account's bonus is "0 р".
        await(() -> text(promo, R.id.promocode).equals("FRIEND" + a.id));
        assertEquals("0 р", text(promo, R.id.bonusSum));
        click(promo, R.id.promocode);
        ClipboardManager clipboard = (ClipboardManager) promo.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the code copies it to the clipboard as the first item of the primary clip.
        assertEquals("FRIEND" + a.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(shown(promo, R.id.promoProgress));
    }
}
