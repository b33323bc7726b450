/*
 * Builds the study-plan screen for one subject. A subject spinner drives updatePage, which fetches
 * an Overview from the plan service and spreads it across the unit progress, the passed, active
 * and locked quest lists, the plan timeline, the target and due-date controls, and the badge,
 * notification, intro and payment overlays. The plan target and due date sit in fields shared by
 * the number-picker dialog, the date picker and rebuildPlan; rebuildPlan sends both to the server
 * and redraws only the timeline from the reply. currentQuest and activeThemeId are set while
 * rendering and are read later by the quiz and theory buttons. Server calls are asynchronous: many
 * are one-way logs whose callbacks do nothing, and the rest update the UI from their callbacks.
 */
package ru.soltador.app;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.ui.ExViewPagerAdapter;
import ru.soltador.app.ui.SubjectsSpinnerAdapter;
import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.dialog.DatePickerFragment;
import ru.soltador.app.util.helper.UIHelper;
import ru.soltador.app.util.model.api.general.Badge;
import ru.soltador.app.util.model.api.general.Notification;
import ru.soltador.app.util.model.api.general.Subject;
import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.payment.PaymentSubject;
import ru.soltador.app.util.model.api.plan.Item;
import ru.soltador.app.util.model.api.plan.Overview;
import ru.soltador.app.util.model.api.plan.Quest;
import ru.soltador.app.util.type.PathDate;

public class PlanActivity extends BaseActivity {
    @BindView(R.id.planMainHeader) TextView planMainHeader;
    @BindView(R.id.card_view) View mainCardView;
    @BindView(R.id.planDateText) TextView planDateText;
    @BindView(R.id.planDateControls) View planDateControls;
    @BindView(R.id.planTargetControls) View planTargetControls;
    @BindView(R.id.controlDivider) View controlDivider;

    /**
     * Not bound by ButterKnife but looked up in updateSpinner, so it stays null until the subject
     * list is available. showBadges hides it and closeBadges shows it again.
     */
    Spinner spinner;
    @BindView(R.id.planLayout) LinearLayout planLayout;
    @BindView(R.id.activeQuestHeader) TextView activeQuestHeader;
    @BindView(R.id.passedItems) LinearLayout passedItems;
    @BindView(R.id.needScore) TextView needScoreText;
    @BindView(R.id.highScore) TextView highScoreText;
    @BindView(R.id.tryCount) TextView tryCountText;
    @BindView(R.id.needScoreProgressBar) ProgressBar needScoreProgressBar;
    @BindView(R.id.highScoreProgressBar) ProgressBar highScoreProgressBar;
    @BindView(R.id.planDate) TextView planDate;
    @BindView(R.id.planTarget) TextView planTargetText;
    @BindView(R.id.lockedItems) LinearLayout lockedItems;
    @BindView(R.id.unitHeader) TextView unitHeader;
    @BindView(R.id.unitProgress) TextView unitProgress;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.showTheory) Button showTheory;
    @BindView(R.id.scrollview) ScrollView scrollview;
    @BindView(R.id.introTutor) View introTutor;
    @BindView(R.id.overlayMask) View overlayMask;
    @BindView(R.id.planProgress) View planProgress;
    @BindView(R.id.notifyTitle)TextView notifyTitle;
    @BindView(R.id.notifyText)TextView notifyText;
    @BindView(R.id.notifyContent)TextView notifyContent;
    @BindView(R.id.notifyImg)ImageView notifyImg;
    @BindView(R.id.badgeTitle)TextView badgeTitle;
    @BindView(R.id.badgeSubtitle)TextView badgeSubtitle;
    @BindView(R.id.badgeButton)Button badgeButton;
    @BindView(R.id.badgeLayout) View badgeLayout;
    @BindView(R.id.notifyLayout) View notifyLayout;
    @BindView(R.id.notifyBar) View notifyBar;
    @BindView(R.id.okButton) Button okButton;
    @BindView(R.id.notifyClose) View notifyClose;
    @BindView(R.id.cancelButton) Button cancelButton;
    @BindView(R.id.disableButton) Button disableButton;

    /**
     * Filled in by updatePage. currentQuest is the quest whose name the quiz launch passes on,
     * currentOv keeps the last Overview received, and activeThemeId is the theory id of the active
     * quest, or 0 when it has no theory.
     */
    Quest currentQuest;
    Overview currentOv;
    int activeThemeId;
    /**
     * Both start from the Overview and are then changed by the target dialog and the date picker.
     * rebuildPlan always sends the pair together, so each change re-sends the other value as it
     * stands.
     */
    int planTarget;
    Date planDueDate;

    /**
     * Plan icons indexed by item type id minus one, so type ids 1 to 8 map in order onto these
     * eight drawables. Types 2 and 3 share one icon, and so do types 4 and 5.
     */
    int[] planTypes = new int[] { R.drawable.start, R.drawable.unit, R.drawable.unit, R.drawable.bonus,
            R.drawable.bonus, R.drawable.control, R.drawable.ege, R.drawable.finish};

    /**
     * showBadges picks one of these headlines at random each time the badge popup opens.
     */
    String[] badgeTitles = new String[] {"БУУУУУМ!", "Хобана!", "ВАУ!!!!", "ОГОГО!!!","Бах!",
            "Ееееееее!", "Бум!", "ТАДАМ!", "ТА-ДА-ДА-ДАМ!", "Хоп хей лалалэй!", "Ух ты!!!!!"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks the views up in the
        // inflated layout. The toolbar must be the action bar before the drawer toggle syncs its
        // icon with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Load subjects from the api unless they are already cached
        if (app.getSubjects().size() == 0) {
            // The spinner, and so the whole page, is built only after the subjects arrive. On an
            // error response or a network failure only a snackbar appears, the spinner is never
            // set up and no plan loads.
            app.updateSubjects(new Callback<List<Subject>>() {
                @Override
                public void onResponse(Call<List<Subject>> call, Response<List<Subject>> response) {
                    if (response.isSuccessful()) {
                        updateSpinner();
                    } else {
                        Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<Subject>> call, Throwable t) {
                    Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            // Subjects are already cached, so the spinner can be built at once.
            updateSpinner();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first navigation drawer entry as the checked one.
        navigationView.getMenu().getItem(0).setChecked(true);

        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PLAN);
    }

    /**
     * Rebuilds the subject spinner from the cached subjects, ordered by whether the currently
     * selected subject is EGE. It looks the selected id up in the subject map, so that id is
     * expected to be among the cached subjects.
     */
    private void updateSpinner() {
        final SubjectsSpinnerAdapter spinnerAdapter = new SubjectsSpinnerAdapter(this);
        final boolean isEge = app.getSubjects().get(app.getSubjectId()).isEge();

        ArrayList<Subject> sorted = new ArrayList<>(app.getSubjects().values());

        // With an EGE subject selected, all subjects are ordered by their sort value alone.
        // Otherwise non-EGE subjects come first and each group is ordered by sort. Example with a
        // non-EGE subject selected: A (EGE, sort 1), B (non-EGE, sort 5) and C (non-EGE, sort 2)
        // become C, B, A.
        Collections.sort(sorted, new Comparator<Subject>() {
            @Override
            public int compare(final Subject object1, final Subject object2) {
                if (isEge) {
                    if (object1.getSort() < object2.getSort()) return -1;
                    if (object1.getSort() == object2.getSort()) return 0;
                    return 1;
                } else {
                    if (object1.isEge() && !object2.isEge()) return 1;
                    if (!object1.isEge() && object2.isEge()) return -1;

                    if (object1.getSort() < object2.getSort()) return -1;
                    if (object1.getSort() == object2.getSort()) return 0;
                    return 1;
                }
            }
        });

        spinnerAdapter.addItems(sorted);

        spinner = (Spinner) findViewById(R.id.spinner_nav);
        spinner.setAdapter(spinnerAdapter);
        // The selection is set before the listener is attached. updatePage is reached only from
        // this listener, so the first page load relies on the spinner reporting its initial
        // selection.
        spinner.setSelection(spinnerAdapter.getPositionBySubjectId(app.getSubjectId()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the picked subject as the app's current subject, then reloads the page
                // for it.
                Subject subject = (Subject) spinnerAdapter.getItem(i);
                app.setSubjectId(subject.getId());
                updatePage(subject.getId());
                // Если в новом предмете другой тип, то надо перестроить сортировку
                if (subject.isEge() != isEge)
                    updateSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Shows the loading state, then requests the overview for the subject. A successful reply is
     * rendered section by section. Any error response or failure goes to showError, which hides
     * the content.
     */
    private void updatePage(final int subjectId) {
        showProgress(true);

        app.getApi().getPlanService().getOverview(subjectId).enqueue(new Callback<Overview>() {
            @Override
            public void onResponse(Call<Overview> call, Response<Overview> response) {
                if (response.isSuccessful()) {
                    Overview ov = response.body();

                    // The intro state is stored on the app here because introTutorEnable reads it
                    // back later in this callback.
                    app.setIntro(ov.getIntro());
                    currentOv = ov;

                    unitHeader.setText(ov.getUnitName());

                    // The payment-success analytics event is sent only when the overview flags it.
                    if (ov.isNeedOrderSuccessGoal())
                        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PAYMENT_SUCCESS);

                    if (ov.isReviewDialogNeedToShow()) {
                        showRateDialog();
                    }

                    // The banner text is HTML with clickable links. A null or empty notice hides
                    // the banner, so a notice left from the previous subject does not linger.
                    if (ov.getNotify() != null && !ov.getNotify().isEmpty()) {
                        notifyText.setText(Html.fromHtml(ov.getNotify()));
                        notifyText.setMovementMethod(LinkMovementMethod.getInstance());
                        notifyBar.setVisibility(View.VISIBLE);
                    } else {
                        notifyBar.setVisibility(View.GONE);
                    }

                    Resources res = getResources();

                    // Unit progress appears only when the unit has more than one quest. The label
                    // counts the quest in progress (passed + 1) while the bar shows the passed
                    // count. Example: 2 passed of 5 gives a label of 3 and 5 and a bar filled 2 of
                    // 5.
                    if (ov.getUnitQuestTotal() > 1) {
                        unitProgress.setVisibility(View.VISIBLE);
                        unitProgress.setText(String.format(res.getString(R.string.quest_num),
                                ov.getUnitQuestPassed() + 1, ov.getUnitQuestTotal()));
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setMax(ov.getUnitQuestTotal());
                        progressBar.setProgress(ov.getUnitQuestPassed());
                    } else {
                        unitProgress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }

                    ArrayList<Quest> passedList = new ArrayList<>();
                    ArrayList<Quest> lockedList = new ArrayList<>();

                    // A blank Quest stands in when no quest has status "active", so
                    // updateActiveQuest always receives an object.
                    Quest activeQuest = new Quest();

                    // Each quest goes into a bucket by its status string, and other statuses are
                    // ignored. If several quests are active, the last one wins. Passed and locked
                    // lists keep the server's order.
                    for (Quest q : ov.getQuests()) {
                        if (q.getStatus().equals("active"))
                            activeQuest = q;
                        if (q.getStatus().equals("locked"))
                            lockedList.add(q);
                        if (q.getStatus().equals("passed"))
                            passedList.add(q);
                    }

                    // Numbering runs on across the three lists: passed quests are 1..n, the active
                    // one is n+1, and locked quests start at n+2. Example: 2 passed, 1 active and
                    // 2 locked are numbered 1, 2 / 3 / 4, 5.
                    updatePassedQuests(passedList);
                    updateActiveQuest(activeQuest, passedList.size()+1);
                    updateLockedQuests(lockedList, passedList.size()+1);


                    // planDueDate must be set before updatePlanDate formats it, and it is the same
                    // Date object that the date picker later edits.
                    planDueDate = ov.getPlanDueDateAsDate();
                    updatePlanDate();

                    planTarget = ov.getPlanTarget();
                    // For EGE the target is shown as a plural score phrase. For other exams the
                    // 50–100 target maps to a grade in tens: 50–59 is "3", 60–69 "4-", 70–79 "4",
                    // 80–89 "5-", 90–99 "5", 100 "5+", and anything else is blank. Example: 85
                    // gives "5-". show() repeats the same table.
                    String text = ov.getTheme().isEge()
                            ? res.getQuantityString(R.plurals.plan_target_text, planTarget, planTarget)
                            : planTarget >= 50 && planTarget < 60 ? "3"
                            : planTarget >= 60 && planTarget < 70 ? "4-"
                            : planTarget >= 70 && planTarget < 80 ? "4"
                            : planTarget >= 80 && planTarget < 90 ? "5-"
                            : planTarget >= 90 && planTarget < 100 ? "5"
                            : planTarget == 100 ? "5+"
                            : "";

                    planTargetText.setText(text);

                    // Redraws the timeline from the plan items delivered with this overview.
                    updatePlan(ov.getPlan());

                    // Both headers name the exam type taken from the overview's theme.
                    planMainHeader.setText(String.format("План подготовки к %s",
                            ov.getTheme().isEge() ? "ЕГЭ" : "ОГЭ"));
                    planDateText.setText(String.format("Сдаю %s: ",
                            ov.getTheme().isEge() ? "ЕГЭ" : "ОГЭ"));

                    // When the unit type id is 5, the plan card, its date and target controls, the
                    // divider and the main header are all hidden. Any other type shows them again,
                    // which matters because these views stay alive across subject switches.
                    if (ov.getUnitTypeId() == 5) {
                        mainCardView.setVisibility(View.GONE);
                        planDateControls.setVisibility(View.GONE);
                        planTargetControls.setVisibility(View.GONE);
                        controlDivider.setVisibility(View.GONE);
                        planMainHeader.setVisibility(View.GONE);
                    } else {
                        mainCardView.setVisibility(View.VISIBLE);
                        planDateControls.setVisibility(View.VISIBLE);
                        planTargetControls.setVisibility(View.VISIBLE);
                        controlDivider.setVisibility(View.VISIBLE);
                        planMainHeader.setVisibility(View.VISIBLE);
                    }

                    // showProgress(false) runs before paymentEnable because showProgress(true)
                    // faded the overlay mask out, and paymentEnable has to decide the mask's final
                    // visibility last.
                    showProgress(false);
                    introTutorEnable();
                    paymentEnable(ov.getPayment());
                    // Scrolls to the top so a newly loaded subject starts at its header.
                    scrollview.fullScroll(View.FOCUS_UP);

                    // The badge popup opens only when there are new badges. Only the first
                    // notification is shown. With none, the panel is faded out in case an earlier
                    // load left it open.
                    if (ov.getNewBadges().size() > 0)
                        showBadges(ov.getNewBadges());
                    if (ov.getNotifications().size() > 0)
                        showNotification(ov.getNotifications().get(0), ov.getPayment().isPaid());
                    else
                        UIHelper.fadeOut(notifyLayout);

                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<Overview> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * Shows only the types c_next_quest, c_paywall and default; any other type fades the panel
     * out. Each button reports to the notification service with the notification name and a result
     * word ("ok", "disable", "cancel" or "close") and ignores the reply. The listeners are
     * replaced on every call because the panel views are reused.
     */
    private void showNotification(final Notification notification, final boolean isPaid) {
        List<String> types = Arrays.asList("c_next_quest", "c_paywall", "default");
        if (!types.contains(notification.getNtype())) {
            UIHelper.fadeOut(notifyLayout);
            return;
        }

        notifyTitle.setText(notification.getTitle());
        notifyContent.setText(Html.fromHtml(notification.getContent()));

        // The OK label changes only when the notification supplies one. Otherwise the button keeps
        // the text it already had, from the layout or an earlier notification.
        if (notification.getButtonOk() != null && !TextUtils.isEmpty(notification.getButtonOk()))
            okButton.setText(notification.getButtonOk());

        // The cancel button is shown only when the notification names it, and hidden otherwise.
        if (notification.getButtonCancel() != null && !TextUtils.isEmpty(notification.getButtonCancel())) {
            cancelButton.setText(notification.getButtonCancel());
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // The image path has ".svg" replaced by ".png" and is appended to the service host before
        // Picasso loads it into notifyImg.
        Picasso.with(app.getApplicationContext())
                .load("https://service.example" + notification.getImg().replace(".svg", ".png"))
                .into(notifyImg);

        // For c_next_quest, OK reports "ok", opens the quiz only for paid users, and then hides
        // the panel in either case.
        if (notification.getNtype().equals("c_next_quest")) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    app.getApi().getNotificationService()
                            .notifyClose(notification.getName(), "ok", SoltadorConst.SOURCE_ID)
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {}

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {}
                            });

                    // Unpaid users only dismiss the panel. Paid users get QuizActivity, titled
                    // with the active quest when one is known.
                    if (isPaid) {
                        Intent intent = new Intent(PlanActivity.this, QuizActivity.class);
                        if (currentQuest != null)
                            intent.putExtra("title", currentQuest.getName());
                        startActivity(intent);
                    }
                    UIHelper.fadeOut(notifyLayout);
                }
            });

            // The disable button reports "disable" and hides the panel.
            disableButton.setText("Отключить личного помощника");
            disableButton.setVisibility(View.VISIBLE);
            disableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    app.getApi().getNotificationService()
                            .notifyClose(notification.getName(), "disable", SoltadorConst.SOURCE_ID)
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {}

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {}
                            });

                    UIHelper.fadeOut(notifyLayout);
                }
            });
        }

        // For c_paywall, OK only reports "ok" and does not fade the panel. Disable reports
        // "disable" and does hide it.
        if (notification.getNtype().equals("c_paywall")) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    app.getApi().getNotificationService()
                            .notifyClose(notification.getName(), "ok", SoltadorConst.SOURCE_ID)
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {}

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {}
                            });
                }
            });

            disableButton.setText("Отключить личного помощника");
            disableButton.setVisibility(View.VISIBLE);
            disableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    app.getApi().getNotificationService()
                            .notifyClose(notification.getName(), "disable", SoltadorConst.SOURCE_ID)
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {}

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {}
                            });

                    UIHelper.fadeOut(notifyLayout);
                }
            });
        }

        // For default, OK reports and hides, and the disable button is removed. That removal
        // matters because an earlier next-quest or paywall notice may have left it visible.
        if (notification.getNtype().equals("default")) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    app.getApi().getNotificationService()
                            .notifyClose(notification.getName(), "ok", SoltadorConst.SOURCE_ID)
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {}

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {}
                            });
                    UIHelper.fadeOut(notifyLayout);
                }
            });
            disableButton.setVisibility(View.GONE);
        }

        // Cancel and the close icon act the same for all three types: report their result word,
        // then hide the panel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.getApi().getNotificationService()
                        .notifyClose(notification.getName(), "cancel", SoltadorConst.SOURCE_ID)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {}

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {}
                        });
                UIHelper.fadeOut(notifyLayout);
            }
        });

        notifyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.getApi().getNotificationService()
                        .notifyClose(notification.getName(), "close", SoltadorConst.SOURCE_ID)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {}

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {}
                        });
                UIHelper.fadeOut(notifyLayout);
            }
        });

        // The panel fades in only after all texts, the image request and the listeners are in
        // place.
        UIHelper.fadeIn(notifyLayout);
    }

    /**
     * Moves the first badge with set id 10 to the front with adjacent swaps, which keeps the other
     * badges in their relative order. Example: [A, B, R] becomes [A, R, B] and then [R, A, B]. The
     * caller's list is reordered in place. Only the first such badge moves.
     */
    private void showBadges(List<Badge> list) {

        Badge randomBadge = null;
        for (Badge b : list) {
            if (b.getBadgeSetId() == 10) {
                randomBadge = b;
                break;
            }
        }

        if (randomBadge != null) {
            while (list.indexOf(randomBadge) != 0) {
                int pos = list.indexOf(randomBadge);
                Collections.swap(list, pos, pos-1);
            }
        }

        UIHelper.fadeIn(badgeLayout);
        // The subject spinner is hidden while the popup is open, and closeBadges makes it visible
        // again.
        spinner.setVisibility(View.GONE);

        Random r = new Random();
        String title = badgeTitles[r.nextInt(badgeTitles.length)];
        badgeTitle.setText(title);

        // The subtitle's plural form and count both come from the number of badges.
        String subtitle = getResources().getQuantityString(R.plurals.badge_title, list.size(), list.size());
        badgeSubtitle.setText(subtitle);

        final ViewPager badgeVP = (ViewPager) findViewById(R.id.badgeVP);
        // The adapter also acts as the page-change listener. Three offscreen pages are kept alive
        // on each side.
        ExViewPagerAdapter adapter = new ExViewPagerAdapter(this, badgeVP, list, getSupportFragmentManager());
        badgeVP.setAdapter(adapter);
        badgeVP.addOnPageChangeListener(adapter);
        badgeVP.setCurrentItem(0);
        badgeVP.setOffscreenPageLimit(3);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The negative page margin makes each page step 200dp, so the neighbouring badges show
        // beside the current one. Example: 1080px wide at density 3 gives a margin of −(1080 −
        // 600) = −480px and a step of 600px.
        badgeVP.setPageMargin(-Math.round(metrics.widthPixels - getResources().getDisplayMetrics().density * 200));
    }

    /**
     * Hides the popup, restores the spinner and tells the server the badges were seen. The reply
     * is ignored, so the popup closes even when the call fails.
     */
    @OnClick(R.id.badgeButton)
    public void closeBadges(View v) {
        UIHelper.fadeOut(badgeLayout);
        spinner.setVisibility(View.VISIBLE);
        app.getApi().getBadgeService().badgeClose().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {}

            @Override
            public void onFailure(Call<Void> call, Throwable t) {}
        });
    }

    /**
     * Formats as day.month.year with two-digit day and month. A fixed US locale keeps the digits
     * Latin whatever the device locale is.
     */
    private void updatePlanDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        planDate.setText(sdf.format(planDueDate));
    }

    /**
     * Fills the active-quest card. num is the quest's position in the combined numbering. Both
     * bars use a fixed maximum of 100, so the pass score and the high score are drawn as
     * percentages. activeThemeId gets the quest id cast to int only when the quest has theory, and
     * 0 otherwise.
     */
    private void updateActiveQuest(Quest activeQuest, int num) {
        Resources res = getResources();

        currentQuest = activeQuest;

        activeQuestHeader.setText(String.format(res.getString(R.string.active_quest_num),
                num, activeQuest.getName()));

        needScoreText.setText(String.format(res.getString(R.string.need_score_text),
                activeQuest.getPassScore()));

        highScoreText.setText(String.format(res.getString(R.string.high_score_text),
                activeQuest.getHighScore()));

        tryCountText.setText(String.format(res.getString(R.string.try_count_text),
                activeQuest.getTryCount()));

        needScoreProgressBar.setMax(100);
        needScoreProgressBar.setProgress(activeQuest.getPassScore());

        highScoreProgressBar.setMax(100);
        highScoreProgressBar.setProgress(activeQuest.getHighScore());

        if (activeQuest.isHasTheory()) {
            showTheory.setVisibility(View.VISIBLE);
            activeThemeId = (int) activeQuest.getId();
        } else {
            showTheory.setVisibility(View.GONE);
            activeThemeId = 0;
        }

    }

    /**
     * Clears the list first so a reload does not stack duplicates. Rows are numbered from
     * fromIndex + 1. Example: fromIndex 3 numbers two locked quests 4 and 5.
     */
    private void updateLockedQuests(ArrayList<Quest> quests, int fromIndex) {
        LayoutInflater inflater = getLayoutInflater();

        lockedItems.removeAllViews();

        for (int i = 0; i < quests.size(); i++) {
            Quest q = quests.get(i);
            View item = inflater.inflate(R.layout.locked_quest_item, null);
            TextView t = (TextView) item.findViewById(R.id.lockedQuestHeader);
            t.setText(String.format(getResources().getString(R.string.active_quest_num), fromIndex + i +1, q.getName()));
            lockedItems.addView(item);
        }
    }

    /**
     * Passed quests are numbered from 1. Their row layout reuses the lockedQuestHeader id for the
     * title text.
     */
    private void updatePassedQuests(ArrayList<Quest> quests) {
        LayoutInflater inflater = getLayoutInflater();

        passedItems.removeAllViews();

        for (int i = 0; i < quests.size(); i++) {
            Quest q = quests.get(i);
            View item = inflater.inflate(R.layout.passed_quest_item, null);
            TextView t = (TextView) item.findViewById(R.id.lockedQuestHeader);
            t.setText(String.format(getResources().getString(R.string.active_quest_num), i + 1, q.getName()));
            passedItems.addView(item);
        }
    }

    /**
     * Opens the target dialog. For non-EGE subjects the picker runs 1–6 with grade labels, and the
     * current target maps to (target − 40) / 10 using integer division, so 70 becomes 3 ("4") and
     * 85 becomes 4 ("5-"). EGE subjects pick raw scores from 50 to 100.
     */
    public void show() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        final LayoutInflater factory = getLayoutInflater();

        final View header = factory.inflate(R.layout.dialog_title, null);
        TextView t = (TextView) header.findViewById(R.id.dialogHeader);
        t.setText("Укажи свою цель");
        builder.setCustomTitle(header);

        final View content = factory.inflate(R.layout.dialog, null);

        final NumberPicker picker = (NumberPicker)content.findViewById(R.id.numberPicker1);

        if (!app.getSubjects().get(app.getSubjectId()).isEge()) {
            picker.setMinValue(1);
            picker.setMaxValue(6);
            picker.setDisplayedValues(new String[]{"3", "4-", "4", "5-", "5", "5+"});
            picker.setValue(Math.round((planTarget - 40) / 10));
        } else {
            picker.setMinValue(50);
            picker.setMaxValue(100);
            picker.setValue(planTarget);
        }

        // Wrapping is off, so the wheel stops at the first and last value.
        picker.setWrapSelectorWheel(false);

        builder.setView(content);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Values below 50 only occur in grade mode, where value * 10 + 40 gives the lower
                // bound of the band: value 4 gives 80. EGE values of 50 or more are kept as they
                // are.
                planTarget = picker.getValue() < 50 ? picker.getValue() * 10 + 40 : picker.getValue();

                Resources res = getResources();
                // The label form is chosen from the picker value rather than the subject type.
                // This relies on the grade range 1–6 and the score range 50–100 never overlapping.
                String text =  picker.getValue() >= 50
                        ? res.getQuantityString(R.plurals.plan_target_text, planTarget, planTarget)
                        : planTarget >= 50 && planTarget < 60 ? "3"
                        : planTarget >= 60 && planTarget < 70 ? "4-"
                        : planTarget >= 70 && planTarget < 80 ? "4"
                        : planTarget >= 80 && planTarget < 90 ? "5-"
                        : planTarget >= 90 && planTarget < 100 ? "5"
                        : planTarget == 100 ? "5+"
                        : "";

                planTargetText.setText(text);
                // Sends the new target together with the current due date and redraws the timeline
                // from the reply.
                rebuildPlan();
            }
        });
        builder.setNegativeButton("Отмена", null);
        builder.show();
    }

    /**
     * Clears the timeline and inflates one row per item, skipping types 4 and 5. Type 8 shows its
     * date text as is, other types prefix it with "До ", and a missing date hides the field.
     * Passed items other than type 1 get the rock icon; all others get planTypes[typeId − 1], so
     * type ids are expected to be 1 to 8.
     */
    private void updatePlan(List<Item> plan) {

        LayoutInflater inflater = getLayoutInflater();

        planLayout.removeAllViews();

        for (int i = 0; i < plan.size(); i++) {
            Item planItem = plan.get(i);

            if (planItem.getTypeId() == 4 || planItem.getTypeId() == 5) {
                continue;
            }

            View item = inflater.inflate(R.layout.plan_item, null);
            TextView t = (TextView) item.findViewById(R.id.planHeader);
            t.setText(planItem.getTitle());
            TextView dd = (TextView) item.findViewById(R.id.planDueDate);
            if (planItem.getDueDate() != null ) {
                if (planItem.getTypeId() == 8)
                    dd.setText(planItem.getDueDate());
                else
                    dd.setText("До " + planItem.getDueDate());
            } else {
                dd.setText("");
                dd.setVisibility(View.GONE);
            }
            ImageView iv = (ImageView) item.findViewById(R.id.imageView);

            if (planItem.getTypeId() != 1 && planItem.getStatus().equals("passed")) {
                changeImageForView(iv, R.drawable.rock);
            } else {
                changeImageForView(iv, planTypes[((int) planItem.getTypeId()) - 1]);
            }

            // Locked items keep their icon but with saturation set to 0, which shows it in
            // greyscale.
            if (planItem.getStatus().equals("locked")) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                iv.setColorFilter(new ColorMatrixColorFilter(matrix));
            }

            planLayout.addView(item);
        }

    }

    /**
     * On Lollipop and later the drawable is resolved against the application theme. Older versions
     * use the overload that takes no theme.
     */
    private void changeImageForView(ImageView view, int imgRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setImageDrawable(getResources().getDrawable(imgRes, getApplicationContext().getTheme()));
        } else {
            view.setImageDrawable(getResources().getDrawable(imgRes));
        }

    }

    @OnClick(R.id.planDateControls)
    public void onPlanDateClick(View v) {
        showDatePicker();
    }

    @OnClick(R.id.planTargetControls)
    public void onPlanTargetClick(View v) {  show(); }


    /**
     * Seeds the date fragment with the current due date as "year", "month" and "day" arguments,
     * where month is Calendar's zero-based value. ondate receives the chosen date.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        date.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        calender.setTime(planDueDate);
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Starts from the current moment, so the time of day is now while the year, month and day are
     * the chosen ones. It changes planDueDate in place instead of replacing it, then refreshes the
     * label and rebuilds the plan.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int Year, int Month, int Day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Year);
            cal.set(Calendar.MONTH, Month);
            cal.set(Calendar.DAY_OF_MONTH, Day);
            planDueDate.setTime(cal.getTimeInMillis());
            updatePlanDate();
            rebuildPlan();
        }
    };

    /**
     * Sends the subject id, the target and the due date wrapped in PathDate. A successful reply
     * replaces only the timeline; the quest lists and headers stay as they were. A snackbar
     * reports the outcome either way.
     */
    public void rebuildPlan() {
        app.getApi()
                .getPlanService()
                .rebuild(app.getSubjectId(), planTarget, new PathDate(planDueDate))
                .enqueue(new Callback<List<Item>>() {
                    @Override
                    public void onResponse(Call<List<Item>> call, Response<List<Item>> response) {
                        if (response.isSuccessful()) {
                            updatePlan(response.body());
                            Snackbar.make(scrollview, R.string.plan_rebuilded, Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Item>> call, Throwable t) {
                        Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Passes the active quest's name as the quiz title when a quest is known.
     */
    @OnClick(R.id.startQuiz)
    public void startQuiz(View v) {
        Intent intent = new Intent(this, QuizActivity.class);
        if (currentQuest != null)
            intent.putExtra("title", currentQuest.getName());
        startActivity(intent);
    }

    @OnClick(R.id.showTheory)
    public void showTheory(View v) {
        // Opens theory only when the active quest has theory, which is signalled by a non-zero
        // activeThemeId.
        if (activeThemeId > 0) {
            Intent intent = new Intent(this, TheoryActivity.class);
            intent.putExtra("themeId", activeThemeId);
            intent.putExtra("subjectId", app.getSubjectId());
            startActivity(intent);
        }
    }

    /**
     * The overlay mask is shown exactly when the subject is unpaid.
     */
    private void paymentEnable(PaymentSubject subject) {
        UIHelper.fade(overlayMask, !subject.isPaid());
    }

    /**
     * While the intro is unfinished, the tutorial is shown and the toolbar hidden. The toolbar is
     * not shown again here; introButton does that.
     */
    private void introTutorEnable() {
        if (!app.getIntro().isFinished()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
        }
        UIHelper.fade(introTutor, !app.getIntro().isFinished());
    }

    /**
     * Swaps the content and the loading indicator. When loading starts, the overlay mask is also
     * faded out, and paymentEnable brings it back after a successful load.
     */
    private void showProgress(boolean show) {
        UIHelper.fade(scrollview, !show);
        UIHelper.fade(planProgress, show);
        if (show)
            UIHelper.fadeOut(overlayMask);
    }
    
    /**
     * Hides the content, the loader and every overlay, then shows an error snackbar. The page
     * stays empty until another subject is picked.
     */
    private void showError() {
        UIHelper.fadeOut(scrollview);
        UIHelper.fadeOut(planProgress);
        UIHelper.fadeOut(overlayMask);
        UIHelper.fadeOut(introTutor);
        Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Tells the server the intro is finished, then hides the tutorial and restores the toolbar at
     * once without waiting for the reply.
     */
    @OnClick(R.id.introButton)
    public void introButton(View v) {
        app.getApi().getIntroService().finish().enqueue(new Callback<Intro>() {
            @Override
            public void onResponse(Call<Intro> call, Response<Intro> response) {}

            @Override
            public void onFailure(Call<Intro> call, Throwable t) {}
        });
        introTutor.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a two-step rating flow. The first answer is logged as reviewLog(1, answer). "Yes" leads
     * to a store-review prompt and "no" to an email prompt. Each second answer is logged as
     * reviewLog(2, answer), and its positive button opens the store page or a mail client.
     * reviewShow is logged as soon as the first dialog opens.
     */
    public void showRateDialog() {
        new MaterialDialog.Builder(this)
                .title("Нам важно твое мнение")
                .content("Тебе нравится Экзамер?")
                .titleColorRes(R.color.black)
                .contentColor(0xFF555555)
                .backgroundColorRes(R.color.white)
                .positiveText("Да!")
                .negativeText("Не очень")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Send the log to the server
                        app.getApi().getPollService().reviewLog(1, false).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {}

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {}
                        });

                        // Follow-up dialog...
                        new MaterialDialog.Builder(PlanActivity.this)
                                .title("Нам важно твое мнение")
                                .content("Напиши, пожалуйста, нам на почту, что именно тебе не нравится." +
                                        " Мы очень ценим каждый отзыв - это позволяет нам стать лучше.")
                                .titleColorRes(R.color.black)
                                .contentColor(0xFF555555)
                                .backgroundColorRes(R.color.white)
                                .positiveText("Написать письмо")
                                .negativeText("Не сейчас")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Send the log to the server
                                        app.getApi().getPollService().reviewLog(2, false).enqueue(new Callback<Void>() {
                                            @Override
                                            public void onResponse(Call<Void> call, Response<Void> response) {}

                                            @Override
                                            public void onFailure(Call<Void> call, Throwable t) {}
                                        });
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // Send the log to the server
                                        app.getApi().getPollService().reviewLog(2, true).enqueue(new Callback<Void>() {
                                            @Override
                                            public void onResponse(Call<Void> call, Response<Void> response) {}

                                            @Override
                                            public void onFailure(Call<Void> call, Throwable t) {}
                                        });

                                        // A mailto URI with the subject filled in, opened with
                                        // ACTION_VIEW so a mail app handles it.
                                        Intent email = new Intent(Intent.ACTION_VIEW, Uri
                                                .parse("mailto:feedback@service.example?subject=Android%20приложение.%20Негатив"));
                                        startActivity(email);
                                    }
                                })
                                .show();
                    }
                })

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Send the log to the server
                        app.getApi().getPollService().reviewLog(1, true).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {}

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {}
                        });

                        // Follow-up dialog...
                        new MaterialDialog.Builder(PlanActivity.this)
                                .title("Как насчет отзыва в Google Play?")
                                .content("Оставь, пожалуйста, честный отзыв в Google Play — " +
                                        "это поможет другим ребятам лучше понимать, зачем им Экзамер.")
                                .titleColorRes(R.color.black)
                                .contentColor(0xFF555555)
                                .backgroundColorRes(R.color.white)
                                .positiveText("Оставить отзыв")
                                .negativeText("Нет, спасибо")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Send the log to the server
                                        app.getApi().getPollService().reviewLog(2, false).enqueue(new Callback<Void>() {
                                            @Override
                                            public void onResponse(Call<Void> call, Response<Void> response) {}

                                            @Override
                                            public void onFailure(Call<Void> call, Throwable t) {}
                                        });
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // Send the log to the server
                                        app.getApi().getPollService().reviewLog(2, true).enqueue(new Callback<Void>() {
                                            @Override
                                            public void onResponse(Call<Void> call, Response<Void> response) {}

                                            @Override
                                            public void onFailure(Call<Void> call, Throwable t) {}
                                        });

                                        // The market: URI opens the store listing for this app's
                                        // package.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=ru.soltador.app")));
                                    }
                                })
                                .show();
                    }
                })
                .show();
        // Send the log to the server
        app.getApi().getPollService().reviewShow().enqueue(new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {}

            @Override
            public void onFailure(Call<Void> call, Throwable t) {}
        });

    }
}
