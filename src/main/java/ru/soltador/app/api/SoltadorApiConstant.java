/*
 * Holds the server base URLs and the relative path segments used to form API endpoints.
 */
package ru.soltador.app.api;

public class SoltadorApiConstant {
    // The setting soltador.api.url points the app at another server, such as the stand-in in stubs/.
    public static final String BASE_URL = System.getProperty("soltador.api.url", "https://api.example/m/api/v1/");
    /**
     * The debug base URL is a fixed http address and is not affected by the system property.
     */
    public static final String BASE_URL_DEBUG = "http://dev.api.example/m/api/v1/";

    public static final int VK_GROUP_ID = 87675783;

    public static final String UT = "ut";
    public static final String POLL = "poll";
    /**
     * Composite paths are built by joining segments with a slash, so POLL_REVIEW is poll/review.
     */
    public static final String POLL_REVIEW = POLL + "/review";

    public static final String REGISTER = "register";
    /**
     * REGISTER_VK is register/vk. SoltadorApi.signRequest sends any path containing /register
     * without an Authorization header.
     */
    public static final String REGISTER_VK = REGISTER + "/vk";
    public static final String LOGIN = "login";
    public static final String PROFILE = "profile";

    public static final String SUBJECTS = "subjects";
    public static final String THEORY = "theories";
    public static final String PLAN = "plan";
    public static final String BADGES = "badges";
    /**
     * Segments such as BADGES_NOTIFY, PAYMENT_ORDER and the INTRO_ and UT_ values carry no parent
     * prefix in this class.
     */
    public static final String BADGES_NOTIFY = "notify";

    public static final String PAYMENT = "payment";
    public static final String PAYMENT_ORDER = "order";
    public static final String PAYMENT_BONUS = "bonus";
    public static final String PAYMENT_TARIFFS = "tariffs";
    /**
     * The wof values already contain a slash, so each one names two path levels at once.
     */
    public static final String PAYMENT_WOF_TWIST = "wof/twist";
    public static final String PAYMENT_WOF_DISCOUNT = "wof/discount";
    public static final String PAYMENT_PROMOCODE = "promocode";

    public static final String INTRO = "intro";
    public static final String INTRO_FINISH = "finish";
    /**
     * INTRO_PLAN has the same string as PLAN, but the two are separate constants.
     */
    public static final String INTRO_PLAN = "plan";
    public static final String INTRO_TARGET = "target";
    public static final String INTRO_OVERVIEW = "overview";

    public static final String POLL_REVIEW_LOG = "log";
    public static final String POLL_REVIEW_SHOW = "show";

    public static final String GENERAL = "general";

    public static final String UT_START_TIME = "starttime";
    public static final String UT_NEXT = "next";
    public static final String UT_OPEN_TASK = "task";
    public static final String UT_CLEAR = "clear";
    public static final String UT_SHOW_HINT = "show_hint";
    public static final String UT_ANSWER = "answer";
    public static final String UT_RESULT = "result";
}
