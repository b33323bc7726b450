/*
 * Drives QuizActivity against the stand server for subject 1: right and wrong answers, the hint,
 * refused requests and a whole quest ending in feedback, passed or failed. Every test makes a
 * fresh account through Stand, so the stored quiz run and the plan's passed quests start empty.
 * Each assertion follows a wait for the screen to settle after a round trip.
 */
package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.soltador.app.Flow.*;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.soltador.stub.ApiServer;
import ru.soltador.stub.Stand;

@RunWith(AppRunner.class)
public class QuizTest {
    /**
     * Returns once the answer controls are shown and the progress text is filled, which marks the
     * first task as loaded; the title extra is what the action bar shows.
     */
    private static QuizActivity open(ApiServer.Account a) {
        signIn(a);
        app().setSubjectId(1);
        QuizActivity quiz = start(QuizActivity.class,
                new Intent(app(), QuizActivity.class).putExtra("title", "Уравнения"));
        await(() -> shown(quiz, R.id.answerControls) && !text(quiz, R.id.quizProgressText).isEmpty());
        return quiz;
    }

    private static void answer(QuizActivity quiz, String answer) {
        ((EditText) quiz.findViewById(R.id.answerEdit)).setText(answer);
        click(quiz, R.id.answerButton);
        // The button is enabled again when the reply arrives, so the caller's assertions come
        // after the verdict is on screen.
        await(() -> quiz.findViewById(R.id.answerButton).isEnabled());
    }

    @Test
    public void rightAnswerShowsSolutionAndNext() {
        QuizActivity quiz = open(Stand.onboardedUser());
        assertEquals("Задание 1 из 3", text(quiz, R.id.quizProgressText));
        assertEquals("Уравнения", quiz.getSupportActionBar().getTitle().toString());
        // -2 is the first task's answer in the stand's data; a correct answer makes the server
        // send the answer back for the answer view.
        answer(quiz, "-2");
        assertTrue(shown(quiz, R.id.rightAnswerText));
        assertEquals("Ответ: -2", text(quiz, R.id.answer));
        assertTrue(shown(quiz, R.id.nextButton));
        assertFalse(shown(quiz, R.id.answerControls));
    }

    @Test
    public void wrongAnswersUseUpTheTries() {
        QuizActivity quiz = open(Stand.onboardedUser());
        // Quest tasks start with 2 tries on the stand: one wrong answer leaves 1 and the controls
        // stay; the second leaves 0, and the server then sends the right answer for the solution.
        answer(quiz, "5");
        assertEquals("Неверно, осталась 1 попытка", text(quiz, R.id.wrongAnswerText));
        assertTrue(shown(quiz, R.id.answerControls));
        answer(quiz, "6");
        assertEquals("Неверно, попытки закончились", text(quiz, R.id.wrongAnswerText));
        assertTrue(shown(quiz, R.id.solutionLayout));
        assertEquals("Ответ: -2", text(quiz, R.id.answer));
    }

    @Test
    public void hintRevealsTheAnswer() {
        ApiServer.Account a = Stand.onboardedUser();
        QuizActivity quiz = open(a);
        // The hint sets the task's tries to 0 and replies with its answer, so the solution opens
        // without any answer sent.
        click(quiz, R.id.solutionButton);
        await(() -> shown(quiz, R.id.solutionLayout));
        assertEquals("Ответ: -2", text(quiz, R.id.answer));
        assertTrue(shown(quiz, R.id.solutionHeader));
    }

    /** Each request for the task gives its controls back when the server refuses it. */
    @Test
    public void refusedRequestsLeaveTheTaskAnswerable() {
        ApiServer.Account a = Stand.onboardedUser();
        QuizActivity quiz = open(a);
        // From here on subject 1 has no quest to serve, so each tap below is refused with 404.
        refuseTasks(a);
        ((EditText) quiz.findViewById(R.id.answerEdit)).setText("-2");
        tapRefused(quiz, R.id.answerButton);
        assertEquals(quiz.getString(R.string.error_unknown), snackbar(quiz));
        tapRefused(quiz, R.id.solutionButton);
        assertTrue(shown(quiz, R.id.answerControls));

        // The entry test's yes/no tasks.
        ApiServer.Account entry = Stand.newUser();
        // Unfinished and without a forecast, this account gets the entry test for its intro
        // subject: one try per task and yes/no buttons.
        entry.userType = "11";
        entry.introSubject = 1;
        entry.introStep = 3;
        QuizActivity test = open(entry);
        // Once a forecast is set, a new run no longer counts as the entry test, so after
        // refuseTasks drops the stored run the quest branch refuses.
        entry.forecast = 70;
        refuseTasks(entry);
        tapRefused(test, R.id.buttonYes);
        tapRefused(test, R.id.buttonDontKnow);
    }

    /** The quest has ended elsewhere, so the task is gone from the server. */
    private static void refuseTasks(ApiServer.Account a) {
        // Dropping the stored run makes the next request build a new one; 99 passed quests leave
        // activeQuest nothing to return while the stand's data has fewer quests.
        a.quizzes.clear();
        Stand.SERVER.plan(a, 1).questsPassed = 99;
    }

    /** The tap disables the controls until the reply, which here is a refusal. */
    private static void tapRefused(QuizActivity quiz, int button) {
        click(quiz, button);
        await(() -> quiz.findViewById(button).isEnabled());
    }

    @Test
    public void passedQuestEndsInFeedback() {
        ApiServer.Account a = Stand.onboardedUser();
        QuizActivity quiz = open(a);
        answer(quiz, "-2");
        click(quiz, R.id.nextButton);
        await(() -> text(quiz, R.id.quizProgressText).equals("Задание 2 из 3") && shown(quiz, R.id.answerControls));
        answer(quiz, "25");
        click(quiz, R.id.nextButton);
        await(() -> text(quiz, R.id.quizProgressText).equals("Задание 3 из 3") && shown(quiz, R.id.answerControls));
        // The last task takes its format beside the field.
        assertEquals("a;b", text(quiz, R.id.abc));
        // The server strips spaces before comparing, so this spacing does not matter.
        answer(quiz, "-3; 3");
        assertTrue(shown(quiz, R.id.finishButton));
        click(quiz, R.id.finishButton);
        FeedbackActivity feedback = follow(quiz, FeedbackActivity.class);
        await(() -> shown(feedback, R.id.defaultLayout));
        assertEquals("Ура! Квест пройден!", text(feedback, R.id.subtitle));
        // Three right of three gives Math.round(100f * 3 / 3) = 100, at or above the pass score,
        // so the plan moves on one quest.
        assertEquals("Ты набрал 100 баллов (100%).", text(feedback, R.id.descript));
        assertEquals(1, Stand.SERVER.plan(a, 1).questsPassed);
        click(feedback, R.id.feedbackButton);
        follow(feedback, PlanActivity.class);
    }

    @Test
    public void failedQuestSaysSo() {
        ApiServer.Account a = Stand.onboardedUser();
        QuizActivity quiz = open(a);
        // The hint leaves the task's correct flag unset, so this task counts as wrong.
        click(quiz, R.id.solutionButton);
        await(() -> shown(quiz, R.id.nextButton));
        FeedbackActivity feedback = start(FeedbackActivity.class);
        await(() -> shown(feedback, R.id.defaultLayout));
        assertEquals("Увы, квест не пройден", text(feedback, R.id.subtitle));
        // No task right scores 0, below the pass score of 60, so the plan keeps its quest.
        assertEquals("Ты набрал 0 баллов (0%), а для прохождения нужно 60.", text(feedback, R.id.descript));
        assertEquals(0, Stand.SERVER.plan(a, 1).questsPassed);
    }
}
