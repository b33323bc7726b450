/*
 * Read-only message record holding a name and ntype, a title, content and image, and captions for
 * an OK and a cancel button. No field has a setter, so only deserialization fills them.
 */
package ru.soltador.app.util.model.api.general;

public class Notification {
    private String name;
    private String ntype;
    private String title;
    private String content;
    private String img;
    private String buttonOk;
    private String buttonCancel;

    public String getName() {
        return name;
    }

    public String getNtype() {
        return ntype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getButtonOk() {
        return buttonOk;
    }

    public String getButtonCancel() {
        return buttonCancel;
    }
}
