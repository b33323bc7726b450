/*
 * Exercises the plan screen for subject 1, or an OGE subject, against plans and flags held on the
 * Stand server. Each test shapes the account or its plan through Stand.SERVER.plan, award or pay.
 * It then opens the screen through open, which signs in and waits for a non-empty unit header,
 * meaning the plan has loaded. Dialog checks take the latest dialog from ShadowDialog and press
 * its buttons, then poll the server's plan or account fields for the change the app sent. The
 * notification and paywall checks see each next state by opening the screen again after a change.
 */
package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.soltador.app.Flow.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.soltador.stub.ApiServer;
import ru.soltador.stub.Stand;

@RunWith(AppRunner.class)
public class PlanTest {
    /** The plan of the account's subject 1, or of the subject the test chose. */
    private static PlanActivity open(ApiServer.Account a) {
        signIn(a);
        // Only subject 2 is reset; a subject chosen beforehand, such as 10 in the OGE test, is
        // kept.
        if (app().getSubjectId() == 2) app().setSubjectId(1);
        PlanActivity plan = start(PlanActivity.class);
        // An empty unit header means the plan reply has not arrived yet.
        await(() -> !text(plan, R.id.unitHeader).isEmpty());
        return plan;
    }

    private static int count(PlanActivity plan, int layout) {
        return ((LinearLayout) plan.findViewById(layout)).getChildCount();
    }

    @Test
    public void overviewSplitsQuestsByStatus() {
        ApiServer.Account a = Stand.onboardedUser();
        // With one quest passed, quest 2 is active, one quest shows as passed and one as locked.
        Stand.SERVER.plan(a, 1).questsPassed = 1;
        PlanActivity plan = open(a);
        assertEquals("План подготовки к ЕГЭ", text(plan, R.id.planMainHeader));
        assertEquals("Квест 2. Проценты", text(plan, R.id.activeQuestHeader));
        assertEquals(1, count(plan, R.id.passedItems));
        assertEquals(1, count(plan, R.id.lockedItems));
        assertEquals("80 баллов", text(plan, R.id.planTarget));
        assertEquals("01.06.2027", text(plan, R.id.planDate));
        // Target 80 yields 8 plan items, the same count the intro preview shows.
        assertEquals(8, count(plan, R.id.planLayout));
    }

    @Test
    public void paywallMaskCoversUnpaidSubjectsOnly() {
        ApiServer.Account a = Stand.onboardedUser();
        assertTrue(shown(open(a), R.id.overlayMask));
        // Paying for subject 1 removes the mask on the next open.
        Stand.pay(a, 1);
        assertFalse(shown(open(a), R.id.overlayMask));
    }

    @Test
    public void targetDialogRebuildsPlan() {
        ApiServer.Account a = Stand.onboardedUser();
        PlanActivity plan = open(a);
        click(plan, R.id.planTargetControls);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(95);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new target reaches the server asynchronously, so the server's plan is polled for 95
        // before the label is checked.
        await(() -> Stand.SERVER.plan(a, 1).target == 95);
        assertEquals("95 баллов", text(plan, R.id.planTarget));
        await(() -> plan.getString(R.string.plan_rebuilded).equals(snackbar(plan)));
    }

    @Test
    public void ogeTargetIsAGrade() {
        ApiServer.Account a = Stand.onboardedUser();
        a.introSubject = 10;
        // An OGE target of 75 points shows as grade "4", and the header names ОГЭ.
        Stand.SERVER.plan(a, 10).target = 75;
        app().setSubjectId(10);
        PlanActivity plan = open(a);
        assertEquals("4", text(plan, R.id.planTarget));
        assertEquals("План подготовки к ОГЭ", text(plan, R.id.planMainHeader));
    }

    @Test
    public void examDateRebuildsPlan() {
        ApiServer.Account a = Stand.onboardedUser();
        PlanActivity plan = open(a);
        click(plan, R.id.planDateControls);
        // The date picker is a fragment tagged "Date Picker"; its dialog is fetched only after the
        // fragment is added.
        await(() -> plan.getSupportFragmentManager().findFragmentByTag("Date Picker") != null);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so (2027, 4, 20) is 20 May 2027, formatted
        // "20.05.2027".
        dialog.updateDate(2027, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "20.05.2027".equals(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(Stand.SERVER.plan(a, 1).dueDate)));
        assertEquals("20.05.2027", text(plan, R.id.planDate));
    }

    @Test
    public void newBadgesShowUntilClosed() {
        ApiServer.Account a = Stand.onboardedUser();
        Stand.SERVER.award(a, "quests", 1);
        PlanActivity plan = open(a);
        assertTrue(shown(plan, R.id.badgeLayout));
        // One unseen quest badge gives the singular subtitle.
        assertEquals("Ты получил 1 новый значок", text(plan, R.id.badgeSubtitle));
        click(plan, R.id.badgeButton);
        assertFalse(shown(plan, R.id.badgeLayout));
        // Closing the badge panel marks badges seen on the server: the unseen list empties and the
        // one earned badge stays.
        await(() -> a.unseenBadges.isEmpty());
        assertEquals(1, a.badges.size());
    }

    /** "default" closes on OK; "c_paywall" stays on OK and can be disabled; "c_next_quest" opens the quiz. */
    @Test
    public void notificationsByType() {
        ApiServer.Account a = Stand.onboardedUser();
        PlanActivity plan = open(a);
        assertEquals("Добро пожаловать!", text(plan, R.id.notifyTitle));
        assertFalse(shown(plan, R.id.disableButton));
        click(plan, R.id.okButton);
        assertFalse(shown(plan, R.id.notifyLayout));
        // Each OK is sent to the server, and the next open shows the following notification, so
        // the three parts must run in this order.
        await(() -> a.closedNotifications.contains("welcome"));

        PlanActivity paywall = open(a);
        assertEquals("Открой все задания", text(paywall, R.id.notifyTitle));
        click(paywall, R.id.okButton);
        // The paywall notice stays open after OK and closes through the disable button, which
        // turns the assistant off on the server.
        assertTrue(shown(paywall, R.id.notifyLayout));
        click(paywall, R.id.disableButton);
        assertFalse(shown(paywall, R.id.notifyLayout));
        await(() -> a.assistantDisabled);

        // The assistant is turned back on and subject 1 paid, so the next-quest notice comes up
        // instead of the paywall one.
        a.assistantDisabled = false;
        Stand.pay(a, 1);
        PlanActivity next = open(a);
        assertEquals("Пора заниматься", text(next, R.id.notifyTitle));
        click(next, R.id.okButton);
        assertEquals("Уравнения", opened(next).getStringExtra("title"));
    }

    @Test
    public void introTutorFinishesIntro() {
        ApiServer.Account a = Stand.onboardedUser();
        a.introFinished = false;
        PlanActivity plan = open(a);
        assertTrue(shown(plan, R.id.introTutor));
        // While the intro tutor covers the screen the toolbar is hidden; the tutor button swaps
        // them back.
        assertFalse(shown(plan, R.id.toolbar));
        click(plan, R.id.introButton);
        assertFalse(shown(plan, R.id.introTutor));
        assertTrue(shown(plan, R.id.toolbar));
        await(() -> a.introFinished);
    }

    @Test
    public void rateDialogLogsBothSteps() {
        ApiServer.Account a = Stand.onboardedUser();
        // With two passed quests the rate dialog appears on open, and the server records that it
        // was shown.
        a.questsPassed = 2;
        PlanActivity plan = open(a);
        MaterialDialog first = (MaterialDialog) ShadowDialog.getLatestDialog();
        await(() -> a.reviewShown);
        first.getActionButton(DialogAction.POSITIVE).performClick();
        // The second dialog replaces the first, so the latest dialog is polled until it changes.
        await(() -> ShadowDialog.getLatestDialog() != first);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        await(() -> a.reviewLog.size() == 2);
        // Each step is logged as step:answer, positive on step 1 and negative on step 2.
        assertEquals("[1:true, 2:false]", a.reviewLog.toString());
    }

    @Test
    public void questStartsQuizAndOpensTheory() {
        PlanActivity plan = open(Stand.onboardedUser());
        click(plan, R.id.startQuiz);
        Intent quiz = opened(plan);
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Уравнения", quiz.getStringExtra("title"));
        click(plan, R.id.showTheory);
        Intent theory = opened(plan);
        assertEquals(TheoryActivity.class.getName(), theory.getComponent().getClassName());
        // The theory screen receives the active quest's theme 201 and the plan's subject 1.
        assertEquals(201, theory.getIntExtra("themeId", 0));
        assertEquals(1, theory.getIntExtra("subjectId", 0));
    }
}
