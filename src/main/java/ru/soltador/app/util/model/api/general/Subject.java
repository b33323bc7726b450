package ru.soltador.app.util.model.api.general;

/**
 * A subject as the API sends it. checked is the payment screen's selection and is never sent.
 */
public class Subject {
    private int id;
    private int sort;
    private boolean isEge;
    private Theme theme;
    private transient boolean checked;

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public boolean isEge() {
        return isEge;
    }

    public Theme getTheme() {
        return theme;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
