/*
 * Walks the intro onboarding screens against account state held on the Stand server, checking what
 * each screen shows and what it writes back to the account. Each test sets account fields such as
 * userType, introSubject, introTarget, introStep, forecast, vkSubscribe and introFinished before
 * signIn. It then starts one screen and follows the intents that screen fires. Routing checks
 * start the same screen again after changing one field, so each start acts on the server's current
 * state. Failure cases revoke the account after signIn and expect the generic error snackbar.
 */
package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.soltador.app.Flow.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import ru.soltador.stub.ApiServer;
import ru.soltador.stub.Stand;

@RunWith(AppRunner.class)
public class IntroTest {
    @Test
    public void userTypeIsAskedFirst() {
        ApiServer.Account a = Stand.newUser();
        signIn(a);
        IntroClassActivity screen = start(IntroClassActivity.class);
        await(() -> shown(screen, R.id.introLayout));
        assertEquals("Уже не школьник", text(screen, R.id.introSubjectButton5));
        // The first subject button records user type "11" on the server before the screen moves on
        // to subject choice.
        click(screen, R.id.introSubjectButton1);
        follow(screen, IntroActivity.class);
        assertEquals("11", a.userType);
    }

    @Test
    public void subjectThenTargetThenEntryTest() {
        ApiServer.Account a = Stand.newUser();
        a.userType = "11";
        signIn(a);
        IntroActivity subjects = start(IntroActivity.class);
        await(() -> shown(subjects, R.id.introLayout));
        // The EGE subject list is shown because userType is "11"; subject button 1 stores
        // introSubject 1.
        assertTrue(shown(subjects, R.id.egeSubjects));
        click(subjects, R.id.introSubjectButton1);
        Intro2Activity target = follow(subjects, Intro2Activity.class);
        assertEquals(Integer.valueOf(1), a.introSubject);

        await(() -> shown(target, R.id.introLayout));
        NumberPicker picker = target.findViewById(R.id.numberPicker);
        // The target picker starts at 50 points; choosing 85 is sent as introTarget 85 and echoed
        // in the next screen's text.
        assertEquals(50, picker.getMinValue());
        picker.setValue(85);
        click(target, R.id.targetButton);
        Intro3Activity ready = follow(target, Intro3Activity.class);
        assertEquals(85, a.introTarget);

        await(() -> shown(ready, R.id.introLayout));
        assertEquals("Будем готовиться на 85 баллов.", text(ready, R.id.textView2));
        click(ready, R.id.quizButton);
        Intent quiz = opened(ready);
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The entry quiz is opened with its title in the "title" extra.
        assertEquals("Вступительный тест", quiz.getStringExtra("title"));
    }

    @Test
    public void entryTestGivesLevelAndForecast() {
        ApiServer.Account a = Stand.newUser();
        a.userType = "11";
        a.introSubject = 1;
        a.introTarget = 90;
        // With a subject and target set, introStep 3 puts the account at the entry test.
        a.introStep = 3;
        signIn(a);
        QuizActivity quiz = start(QuizActivity.class);
        // Each task is awaited by its progress label, e.g. "Задание 2 из 3" on step 1, so a click
        // never lands on the previous task's controls.
        for (int step = 0; step < 3; step++) {
            String task = "Задание " + (step + 1) + " из 3";
            await(() -> text(quiz, R.id.quizProgressText).equals(task) && shown(quiz, R.id.answerControls));
            click(quiz, R.id.buttonYes);
            await(() -> shown(quiz, R.id.nextButton) || shown(quiz, R.id.finishButton));
            // Steps 0 and 1 move on with the next button; after the third answer only the finish
            // button is used.
            if (step < 2) click(quiz, R.id.nextButton);
        }
        click(quiz, R.id.finishButton);
        FeedbackActivity feedback = follow(quiz, FeedbackActivity.class);
        await(() -> shown(feedback, R.id.introLayout));
        // Two of the three entry questions are answered right: level 1 + round(7 * 2/3) = 6.
        assertEquals("Твой уровень: Продвинутый", text(feedback, R.id.introSubtitle));
        // The forecast is stored on the account on the server, and the feedback text quotes the
        // same 82.
        assertEquals(Integer.valueOf(82), a.forecast);
        assertTrue(text(feedback, R.id.introDescript).contains("не менее 82 балла"));
        click(feedback, R.id.introFeedbackButton);
        follow(feedback, IntroVkActivity.class);
    }

    @Test
    public void vkOfferOpensTheGroupAndGoesOn() {
        ApiServer.Account a = Stand.onboardedUser();
        a.introFinished = false;
        a.vkSubscribe = false;
        signIn(a);
        IntroVkActivity vk = start(IntroVkActivity.class);
        await(() -> shown(vk, R.id.introLayout));
        click(vk, R.id.vkAllow);
        Intent group = opened(vk);
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        // The group link ends with exusr_ followed by the account id.
        assertTrue(group.getDataString().endsWith("exusr_" + a.id));
        // A raw down/up touch pair is dispatched instead of performClick, so the listener sees one
        // real tap.
        vk.findViewById(R.id.next).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        vk.findViewById(R.id.next).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        follow(vk, PlanActivity.class);
        // One tap opens the plan once.
        assertNull(shadowOf(vk).getNextStartedActivity());
    }

    @Test
    public void planPreviewRebuildsAndFinishesIntro() {
        ApiServer.Account a = Stand.onboardedUser();
        a.introFinished = false;
        signIn(a);
        Intro4Activity preview = start(Intro4Activity.class);
        await(() -> !text(preview, R.id.planDate).isEmpty());
        assertEquals("80 баллов", text(preview, R.id.planTarget));
        // Target and exam date come from the account's stored plan for subject 1.
        assertEquals("01.06.2027", text(preview, R.id.planDate));
        // Target 80 gives four units, so the plan has 4 + 4 items.
        assertEquals(8, ((android.widget.LinearLayout) preview.findViewById(R.id.planLayout)).getChildCount());
        // Lowering the target to 50 and rebuilding shrinks the preview from 8 to 6 items once the
        // new plan arrives.
        preview.planTarget = 50;
        preview.rebuildPlan();
        await(() -> ((android.widget.LinearLayout) preview.findViewById(R.id.planLayout)).getChildCount() == 6);
        click(preview, R.id.introButton);
        Intent plan = opened(preview);
        assertEquals(PlanActivity.class.getName(), plan.getComponent().getClassName());
        // Leaving the preview opens the plan and also marks the intro finished on the server.
        assertTrue(a.introFinished);
    }

    @Test
    public void planTargetWaitsForThePlan() {
        ApiServer.Account a = Stand.onboardedUser();
        a.introFinished = false;
        signIn(a);
        Stand.revoke(a);
        Intro4Activity preview = start(Intro4Activity.class);
        await(() -> preview.getString(R.string.error_unknown).equals(snackbar(preview)));
        // The plan never loaded, so the target control must ignore the tap and create no dialog.
        click(preview, R.id.planTargetControls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Every intro screen routes by the step, the user type, the forecast and the VK flag. */
    @Test
    public void introScreensRouteByTheServersState() {
        ApiServer.Account a = Stand.newUser();
        // userType "9" selects the OGE subject list and hides the EGE one.
        a.userType = "9";
        signIn(a);
        IntroActivity oge = start(IntroActivity.class);
        await(() -> shown(oge, R.id.introLayout));
        assertTrue(shown(oge, R.id.ogeSubjects));
        assertFalse(shown(oge, R.id.egeSubjects));

        // introSubject 10 is an OGE subject; each later start reads the changed step, forecast or
        // VK flag and forwards straight to the matching screen.
        a.introSubject = 10;
        a.introStep = 2;
        follow(start(IntroActivity.class), Intro2Activity.class);
        a.introStep = 3;
        follow(start(IntroActivity.class), Intro3Activity.class);
        a.forecast = 70;
        follow(start(IntroActivity.class), IntroVkActivity.class);
        a.vkSubscribe = true;
        // Once every step is done, IntroClassActivity also skips ahead to the plan.
        follow(start(IntroActivity.class), PlanActivity.class);
        follow(start(IntroClassActivity.class), PlanActivity.class);

        a.userType = null;
        // signIn runs again because it reloads the app data that carries the cleared user type.
        signIn(a);
        follow(start(IntroActivity.class), IntroClassActivity.class);
    }

    @Test
    public void gradeTargetForOge() {
        ApiServer.Account a = Stand.newUser();
        a.userType = "9";
        a.introSubject = 10;
        a.introStep = 2;
        signIn(a);
        Intro2Activity target = start(Intro2Activity.class);
        await(() -> shown(target, R.id.introLayout));
        NumberPicker picker = target.findViewById(R.id.numberPicker);
        // displayedValues is indexed by value minus the picker minimum, taken here as 1; the
        // default pick shows grade "4".
        assertEquals("4", picker.getDisplayedValues()[picker.getValue() - 1]);
        click(target, R.id.targetButton);
        Intro3Activity ready = follow(target, Intro3Activity.class);
        // Grade 4 is stored as the point target 70, and the next screen shows the grade rather
        // than the points.
        assertEquals(70, a.introTarget);
        await(() -> shown(ready, R.id.introLayout));
        assertEquals("Будем готовиться на 4.", text(ready, R.id.textView2));
    }

    @Test
    public void failedRequestShowsError() {
        ApiServer.Account a = Stand.newUser();
        signIn(a);
        Stand.revoke(a);
        // The account is revoked after sign-in, so the screen's first request fails and the
        // generic error snackbar appears.
        IntroClassActivity screen = start(IntroClassActivity.class);
        await(() -> screen.getString(R.string.error_unknown).equals(snackbar(screen)));
    }
}
