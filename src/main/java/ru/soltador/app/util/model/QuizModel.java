package ru.soltador.app.util.model;

import ru.soltador.app.util.model.api.quiz.Quiz;
import ru.soltador.app.util.model.api.quiz.Task;

/**
 * The state of the task on screen: the quiz as loaded, plus the tries left and the answer the
 * server has revealed so far.
 */
public class QuizModel {
    private Quiz quiz;
    private Task task;
    private String answer;
    private int tryCount;
    /**
     * Taken from the task as loaded, so it still holds after the only try is used.
     */
    private boolean onlyOneTry;

    public QuizModel(Quiz quiz) {
        this.quiz = quiz;
        this.task = quiz.getTask();
        this.answer = task.getAnswer();
        this.tryCount = task.getTryCount();
        this.onlyOneTry = task.getTryCount() <= 1;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void decTryCount() {
        if (tryCount > 0) {
            tryCount--;
        }
    }

    public boolean isOnlyOneTry() {
        return onlyOneTry;
    }

    /**
     * The solution is open once the hint was asked for or no try is left.
     */
    public boolean isHintShowed() {
        return task.isHintShowed() || tryCount == 0;
    }

    public boolean isSolution() {
        return quiz.getSolutionHtml() != null && !quiz.getSolutionHtml().isEmpty();
    }

    /**
     * A task with an answer format (e.g. a table of digits) shows that format beside the field.
     */
    public boolean isTable() {
        return task.getAnswerFormat() != null && !task.getAnswerFormat().isEmpty();
    }

    /**
     * The entry test asks yes/no questions instead of taking a typed answer.
     */
    public boolean isYesNo() {
        return "intro".equals(quiz.getQuizType());
    }

    public boolean isDigitsAnswer() {
        return task.isDigitsAnswer();
    }

    public String getAnswerFormat() {
        return task.getAnswerFormat();
    }

    public int getAudioId() {
        return task.getAudioId();
    }

    public String getQuizType() {
        return quiz.getQuizType();
    }

    public boolean isControlTutorialShowed() {
        return quiz.isControlTutorShowed();
    }

    public String getTaskHtml() {
        return quiz.getTaskHtml();
    }

    public String getSolutionHtml() {
        return quiz.getSolutionHtml();
    }

    public int getStep() {
        return quiz.getStep();
    }

    public int getTotal() {
        return quiz.getTotal();
    }
}
