/*
 * Quiz step payload: the current Task, its task and solution HTML strings, the step and total
 * counters, a quizType string and a flag. It adds no logic. Task carries the structured fields,
 * while taskHtml and solutionHtml are separate strings, so either can be null on its own.
 */
package ru.soltador.app.util.model.api.quiz;

public class Quiz {
    private Task task;
    private String taskHtml;
    private String solutionHtml;
    /**
     * Plain counters from the JSON; nothing here checks that step stays within total.
     */
    private int step;
    private int total;
    private String quizType;
    private boolean controlTutorShowed;

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public String getTaskHtml() {
        return taskHtml;
    }

    public void setTaskHtml(String taskHtml) {
        this.taskHtml = taskHtml;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getSolutionHtml() {
        return solutionHtml;
    }

    public void setSolutionHtml(String solutionHtml) {
        this.solutionHtml = solutionHtml;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public boolean isControlTutorShowed() {
        return controlTutorShowed;
    }

    public void setControlTutorShowed(boolean controlTutorShowed) {
        this.controlTutorShowed = controlTutorShowed;
    }
}
