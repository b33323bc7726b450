/*
 * Holds app-wide constants: SOURCE_ID and a set of METRIKA_EVENT string keys. Most keys are dotted
 * lowercase names grouped by their first segment, such as payment.subjects and payment.checkout
 * under payment, and plan.quiz under plan.
 */
package ru.soltador.app.util.common;

public class SoltadorConst {
    public static final int SOURCE_ID = 2;
    public static final String METRIKA_EVENT_STATIC = "static";
    /**
     * STATIC_PAGE and STATIC_CLICK hold only "page" and "click", without the "static." prefix that
     * the other sub-keys carry in their values.
     */
    public static final String METRIKA_EVENT_STATIC_PAGE = "page";
    public static final String METRIKA_EVENT_STATIC_CLICK = "click";

    public static final String METRIKA_EVENT_ACHIEVEMENTS = "achievements";
    public static final String METRIKA_EVENT_ABOUT = "about";
    public static final String METRIKA_EVENT_PAYMENT = "payment";
    public static final String METRIKA_EVENT_PAYMENT_SUBJECTS = "payment.subjects";
    public static final String METRIKA_EVENT_PAYMENT_TYPES = "payment.types";
    public static final String METRIKA_EVENT_PAYMENT_CHECKOUT = "payment.checkout";
    /**
     * The constant name ends in KASSA but its value is "payment.order", so search for both when
     * tracing where it is used.
     */
    public static final String METRIKA_EVENT_PAYMENT_KASSA = "payment.order";
    public static final String METRIKA_EVENT_PAYMENT_FAILURE = "payment.failure";
    public static final String METRIKA_EVENT_PAYMENT_SUCCESS = "payment.success";
    public static final String METRIKA_EVENT_PROMOCODE = "promocode";
    public static final String METRIKA_EVENT_PLAN = "plan";
    public static final String METRIKA_EVENT_PLAN_QUIZ = "plan.quiz";
    public static final String METRIKA_EVENT_PLAN_FB = "plan.feedback";
    public static final String METRIKA_EVENT_THEMES = "themes";
    public static final String METRIKA_EVENT_THEORY = "theory";
    public static final String METRIKA_EVENT_THEMES_QUIZ = "themes.quiz";
    public static final String METRIKA_EVENT_VARIANTS = "variants";
    /**
     * The value is the singular "variant.open", outside the "variants" key above, unlike the other
     * grouped keys that share their parent's prefix.
     */
    public static final String METRIKA_EVENT_VARIANT = "variant.open";
}
