/*
 * Model for a single quiz task: id, task number string, text, answer and its format, try count,
 * solution text, several flags, audio and extra-text ids, and a max score. It has no logic, and
 * Quiz nests one. Boolean fields named with an is prefix keep that prefix in their JSON keys,
 * because Gson reads fields, not getters.
 */
package ru.soltador.app.util.model.api.quiz;

import com.google.gson.annotations.SerializedName;

public class Task {
    private long id;
    private String egeTasknum;
    private String taskText;
    private boolean hintShowed;
    private String answer;
    private String answerFormat;
    private int tryCount;
    private String solutionText;
    /**
     * Under the default naming policy, the field name with its prefix (isDigitsAnswer) sets the
     * JSON key, even though the getter and setter drop the is. Renaming the field to match them
     * would change the key Gson reads.
     */
    private boolean isDigitsAnswer;
    private int audioId;
    private boolean isWrittenAnswer;
    private boolean isCorrect;
    /**
     * Annotated with its own name, so the key stays maxScore even if the Gson instance applies a
     * naming policy that would rewrite camelCase; addTextId below is pinned the same way.
     */
    @SerializedName("maxScore")
    private int maxScore;
    @SerializedName("addTextId")
    private int addTextId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEgeTasknum() {
        return egeTasknum;
    }

    public void setEgeTasknum(String egeTasknum) {
        this.egeTasknum = egeTasknum;
    }

    public String getTaskText() {
        return taskText;
    }

    public void setTaskText(String taskText) {
        this.taskText = taskText;
    }

    public boolean isHintShowed() {
        return hintShowed;
    }

    public void setHintShowed(boolean hintShowed) {
        this.hintShowed = hintShowed;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerFormat() {
        return answerFormat;
    }

    public void setAnswerFormat(String answerFormat) {
        this.answerFormat = answerFormat;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public String getSolutionText() {
        return solutionText;
    }

    public void setSolutionText(String solutionText) {
        this.solutionText = solutionText;
    }

    public boolean isDigitsAnswer() {
        return isDigitsAnswer;
    }

    /**
     * The parameter is named without the prefix, so the field is assigned without this and no
     * shadowing occurs.
     */
    public void setDigitsAnswer(boolean digitsAnswer) {
        isDigitsAnswer = digitsAnswer;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public boolean isWrittenAnswer() {
        return isWrittenAnswer;
    }

    public void setWrittenAnswer(boolean writtenAnswer) {
        isWrittenAnswer = writtenAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public int getAddTextId() { return addTextId; }

    public void setAddTextId(int addTextId) { this.addTextId = addTextId; }

    public int getMaxScore() { return maxScore; }

    public void setMaxScore(int maxScore) { this.maxScore = maxScore; }
}
