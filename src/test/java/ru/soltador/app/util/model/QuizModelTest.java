/*
 * Tests QuizModel on its own, built from a hand-made Quiz and Task with no server: tries counting
 * down into the hint, the single-try flag, and how format, quiz type and solution HTML choose the
 * answer kind.
 */
package ru.soltador.app.util.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.soltador.app.util.model.api.quiz.Quiz;
import ru.soltador.app.util.model.api.quiz.Task;

public class QuizModelTest {
    private static Quiz quiz(int tries, String format, String type, String solution) {
        Task task = new Task();
        task.setTryCount(tries);
        task.setAnswerFormat(format);
        Quiz quiz = new Quiz();
        quiz.setTask(task);
        quiz.setQuizType(type);
        quiz.setSolutionHtml(solution);
        return quiz;
    }

    @Test
    public void triesRunOutIntoTheSolution() {
        QuizModel model = new QuizModel(quiz(2, null, "quest", ""));
        assertFalse(model.isOnlyOneTry());
        model.decTryCount();
        assertEquals(1, model.getTryCount());
        assertFalse(model.isHintShowed());
        model.decTryCount();
        // A third decrement from 2 still ends at 0, and reaching 0 marks the hint shown.
        model.decTryCount();
        assertEquals(0, model.getTryCount());
        assertTrue(model.isHintShowed());
    }

    @Test
    public void singleTryStaysSingleAfterItIsUsed() {
        QuizModel model = new QuizModel(quiz(1, null, "quest", ""));
        // The model still reports one try after it is spent, when the tries left are 0.
        model.decTryCount();
        assertTrue(model.isOnlyOneTry());
    }

    @Test
    public void answerKindFollowsFormatAndQuizType() {
        // A non-empty format means a table, the intro type a yes/no answer, and non-empty solution
        // HTML a solution; an empty or null value, or the quest type, turns each off.
        assertTrue(new QuizModel(quiz(2, "a;b", "quest", "")).isTable());
        assertFalse(new QuizModel(quiz(2, "", "quest", "")).isTable());
        assertTrue(new QuizModel(quiz(1, null, "intro", "")).isYesNo());
        assertFalse(new QuizModel(quiz(1, null, "quest", "")).isYesNo());
        assertTrue(new QuizModel(quiz(1, null, "quest", "<p>x</p>")).isSolution());
        assertFalse(new QuizModel(quiz(1, null, "quest", null)).isSolution());
    }
}
