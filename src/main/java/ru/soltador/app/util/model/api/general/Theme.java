package ru.soltador.app.util.model.api.general;

/**
 * Exam of a subject: its display name, and whether it is ЕГЭ (otherwise ОГЭ).
 */
public class Theme {
    private String name;
    private boolean isEge;

    public String getName() {
        return name;
    }

    public boolean isEge() {
        return isEge;
    }
}
