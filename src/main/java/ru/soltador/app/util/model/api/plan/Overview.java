/*
 * Plan overview payload read from JSON: plan target and due date, the current unit's name, quest
 * counts, themes and boss, the plan items, payment and intro state, user and theme, badges,
 * notifications and several boolean display flags. Beyond plain accessors it adds two views:
 * getPlanDueDateAsDate parses the due-date string, and getQuests is an alias of getUnitThemes.
 * Nested types come from the general, intro, payment and plan packages, so this object is the way
 * in to Intro and PaymentSubject.
 */
package ru.soltador.app.util.model.api.plan;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.soltador.app.util.model.api.general.Badge;
import ru.soltador.app.util.model.api.general.Notification;
import ru.soltador.app.util.model.api.general.Theme;
import ru.soltador.app.util.model.api.general.User;
import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.payment.PaymentSubject;

public class Overview {
    private int planTarget;
    /**
     * Stored as the raw JSON string; getPlanDueDateAsDate expects it in the dd.MM.yyyy form.
     */
    private String planDueDate;
    /**
     * The annotation makes the JSON key current_unit_name while the field is unitName. The keys
     * for unitThemes and unitBoss are pinned to their field names the same way, regardless of any
     * naming policy.
     */
    @SerializedName("current_unit_name")
    private String unitName;
    private int unitQuestTotal;
    private int unitQuestPassed;
    @SerializedName("unitThemes")
    private List<Quest> unitThemes;
    @SerializedName("unitBoss")
    private String unitBoss;
    private List<Item> plan;
    private PaymentSubject payment;
    private Intro intro;
    private Theme theme;
    private User user;
    private int unitTypeId;
    /**
     * This flag and the other boolean flags default to false when the JSON omits their keys, so an
     * absent flag reads as not needed.
     */
    private boolean reviewDialogNeedToShow;
    private List<Badge> newBadges;
    private boolean arenaAdvNeedToShow;
    /**
     * A single notify string, kept apart from the notifications list below; the two are filled
     * independently.
     */
    private String notify;
    private List<Notification> notifications;

    private boolean needOrderSuccessGoal;

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getPlanTarget() {
        return planTarget;
    }

    public void setPlanTarget(int planTarget) {
        this.planTarget = planTarget;
    }

    public String getPlanDueDate() {
        return planDueDate;
    }

    public void setPlanDueDate(String planDueDate) {
        this.planDueDate = planDueDate;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getUnitQuestTotal() {
        return unitQuestTotal;
    }

    public void setUnitQuestTotal(int unitQuestTotal) {
        this.unitQuestTotal = unitQuestTotal;
    }

    public int getUnitQuestPassed() {
        return unitQuestPassed;
    }

    public void setUnitQuestPassed(int unitQuestPassed) {
        this.unitQuestPassed = unitQuestPassed;
    }

    /**
     * Read-only alias of getUnitThemes that returns the same list instance, so changes made
     * through either are seen by both; there is no matching setQuests.
     */
    public List<Quest> getQuests() {
        return getUnitThemes();
    }

    public List<Item> getPlan() {
        return plan;
    }

    public void setPlan(List<Item> plan) {
        this.plan = plan;
    }

    /**
     * Parses planDueDate with the pattern dd.MM.yyyy and returns null instead of throwing when the
     * text does not match, so callers must check for null. A new formatter is built on every call,
     * so calls share no formatter state. For example, a due date written with slashes instead of
     * dots fails the parse and yields null.
     */
    public Date getPlanDueDateAsDate() {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
        try {
            return formatter.parse(planDueDate);
        } catch (ParseException ignored) {}
        return null;
    }

    public PaymentSubject getPayment() {
        return payment;
    }

    public void setPayment(PaymentSubject payment) {
        this.payment = payment;
    }

    public List<Quest> getUnitThemes() {
        return unitThemes;
    }

    public void setUnitThemes(List<Quest> unitThemes) {
        this.unitThemes = unitThemes;
    }

    public String getUnitBoss() {
        return unitBoss;
    }

    public void setUnitBoss(String unitBoss) {
        this.unitBoss = unitBoss;
    }

    public Intro getIntro() {
        return intro;
    }

    public void setIntro(Intro intro) {
        this.intro = intro;
    }

    public int getUnitTypeId() {
        return unitTypeId;
    }

    public void setUnitTypeId(int unitTypeId) {
        this.unitTypeId = unitTypeId;
    }

    public boolean isReviewDialogNeedToShow() {
        return reviewDialogNeedToShow;
    }

    public void setReviewDialogNeedToShow(boolean reviewDialogNeedToShow) {
        this.reviewDialogNeedToShow = reviewDialogNeedToShow;
    }

    public List<Badge> getNewBadges() {
        return newBadges;
    }

    public void setNewBadges(List<Badge> newBadges) {
        this.newBadges = newBadges;
    }

    public boolean isArenaAdvNeedToShow() {
        return arenaAdvNeedToShow;
    }

    public void setArenaAdvNeedToShow(boolean arenaAdvNeedToShow) {
        this.arenaAdvNeedToShow = arenaAdvNeedToShow;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public boolean isNeedOrderSuccessGoal() {
        return needOrderSuccessGoal;
    }

    public void setNeedOrderSuccessGoal(boolean needOrderSuccessGoal) {
        this.needOrderSuccessGoal = needOrderSuccessGoal;
    }
}
