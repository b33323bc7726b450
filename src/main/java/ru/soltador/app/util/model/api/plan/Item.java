package ru.soltador.app.util.model.api.plan;

/**
 * One step of the plan timeline. status is "passed", "active" or "locked".
 */
public class Item {
    private long typeId;
    private String title;
    private String dueDate;
    private String status;

    public long getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getStatus() {
        return status;
    }
}
