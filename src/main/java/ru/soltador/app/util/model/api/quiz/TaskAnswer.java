package ru.soltador.app.util.model.api.quiz;

/**
 * The check of one answer. answer is the right answer, or null while tries remain.
 */
public class TaskAnswer {
    private String answer;
    private boolean correct;

    public String getAnswer() {
        return answer;
    }

    public boolean isCorrect() {
        return correct;
    }
}
