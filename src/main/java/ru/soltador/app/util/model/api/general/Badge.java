/*
 * Read-only badge record as deserialized from the badge list reply, which the achievements screen
 * pages through.
 */
package ru.soltador.app.util.model.api.general;

public class Badge {
    private int badgeSetId;
    private int badgeSetNum;
    private String name;
    private String description;

    public int getBadgeSetId() {
        return badgeSetId;
    }

    public int getBadgeSetNum() {
        return badgeSetNum;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
