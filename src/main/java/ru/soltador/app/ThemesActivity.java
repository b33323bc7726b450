/*
 * Shows the themes of one subject in three sections (good, bad and unsorted), with a subject
 * spinner in the toolbar. onCreate makes sure the app's subject map is loaded, then updateSpinner
 * fills the spinner and selects the current subject. Selecting a subject stores its id on app and
 * calls updatePage, which fetches the overview and passes each non-empty theme array, together
 * with the payment state, to updateThemes. updateThemes builds one row per theme; its stars,
 * knowledge label, tasks-left text and quiz button depend on the theme level and on whether the
 * subject is paid or on trial. Rows open TheoryActivity, or ThemeQuizActivity, or
 * showPaymentDialog when the quiz is locked.
 */
package ru.soltador.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import ru.soltador.app.ui.SubjectsSpinnerAdapter;
import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.general.Subject;
import ru.soltador.app.util.model.api.payment.PaymentSubject;
import ru.soltador.app.util.model.api.themes.Theme;
import ru.soltador.app.util.model.api.themes.ThemesList;
import ru.soltador.app.util.model.api.themes.ThemesResult;

public class ThemesActivity extends BaseActivity {
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * good, bad and unsorted wrap whole sections and are shown or hidden as a unit, while the
     * matching *Content layouts hold the theme rows that updateThemes rebuilds.
     */
    @BindView(R.id.good)
    View good;
    @BindView(R.id.bad)
    View bad;
    @BindView(R.id.unsorted)
    View unsorted;
    @BindView(R.id.goodContent)
    LinearLayout goodContent;
    @BindView(R.id.badContent)
    LinearLayout badContent;
    @BindView(R.id.unsortedContent)
    LinearLayout unsortedContent;
    /**
     * Not bound by ButterKnife: it is looked up in updateSpinner, so it stays null until the
     * subjects are available.
     */
    Spinner spinner;

    /**
     * Knowledge labels indexed by level / 10, so ten entries cover levels 0 to 100. updateThemes
     * clamps 100 so it never indexes past the last entry.
     */
    String[] titles = {"нет знаний", "очень мало знаний", "проблески знаний", "мало знаний",
            "обычные знания", "неплохие знания", "приличные знания", "хорошие знания", "отличные знания", "идеальные знания"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows drawer open/close events to animate the toolbar icon, and syncState
        // matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The activity itself receives drawer item clicks.
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // Marks the third drawer item (index 2) as the current screen.
        menu.getItem(2).setChecked(true);

        // Subjects are fetched only when the app's cached map is empty. In both branches
        // updateSpinner reads app.getSubjects(), so on a fetch it must wait for the response.
        if (app.getSubjects().size() == 0) {
            app.updateSubjects(new Callback<List<Subject>>() {
                @Override
                public void onResponse(Call<List<Subject>> call, retrofit2.Response<List<Subject>> response) {
                    if (response.isSuccessful()) {
                        updateSpinner();
                    } else {
                        // On an error the spinner is never built, so no subject is selected and no
                        // themes are loaded.
                        Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<Subject>> call, Throwable t) {
                    Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            updateSpinner();
        }

        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_THEMES);
    }

    /**
     * Rebuilds the spinner from the app's subject map. Selecting a subject is the only place the
     * themes page gets loaded.
     */
    private void updateSpinner() {
        final SubjectsSpinnerAdapter spinnerAdapter = new SubjectsSpinnerAdapter(this);
        List<Subject> subjectList = new ArrayList<>(app.getSubjects().values());
        // Orders subjects by ascending getSort, so sort values 3, 1, 2 become 1, 2, 3.
        // Collections.sort is stable, so subjects with equal values keep the map's iteration
        // order.
        Collections.sort(subjectList, new Comparator<Subject>() {
            public int compare(Subject a, Subject b) {
                // Returns -1, 0 or 1 by comparison rather than subtraction, so extreme sort values
                // cannot overflow the result.
                return a.getSort() < b.getSort() ? -1 : a.getSort() == b.getSort() ? 0 : 1;
            }
        });

        spinnerAdapter.addItems(subjectList);

        spinner = findViewById(R.id.spinner_nav);
        spinner.setAdapter(spinnerAdapter);
        // The selection is set before the listener is attached. The Spinner still reports its
        // selected item to the listener once laid out, and that call triggers the first
        // updatePage.
        spinner.setSelection(spinnerAdapter.getPositionBySubjectId(app.getSubjectId()));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id saved on app is later sent to TheoryActivity as subjectId, so the theory
                // and the themes refer to the same subject.
                Subject subject = (Subject) spinnerAdapter.getItem(position);
                app.setSubjectId(subject.getId());
                updatePage(subject.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests the themes overview for subjectId asynchronously. The callback updates the three
     * sections on the UI thread.
     */
    private void updatePage(int subjectId) {
        app.getApi().getThemesService().getOverview(subjectId).enqueue(new Callback<ThemesResult>() {
            @Override
            public void onResponse(Call<ThemesResult> call, retrofit2.Response<ThemesResult> response) {
                // Unsuccessful responses carry no body
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // One payment object from the body applies to every section, so paid and trial
                // state is per subject, not per theme.
                ThemesList themes = response.body().getThemes();
                // A section is shown only when its array is non-null and has at least one theme.
                // For example, an empty bad array hides the bad section entirely.
                if (themes.getGood() != null && themes.getGood().length > 0) {
                    good.setVisibility(View.VISIBLE);
                    updateThemes(goodContent, themes.getGood(), response.body().getPayment());
                } else {
                    good.setVisibility(View.GONE);
                }
                if (themes.getBad() != null && themes.getBad().length > 0) {
                    bad.setVisibility(View.VISIBLE);
                    updateThemes(badContent, themes.getBad(), response.body().getPayment());
                } else {
                    bad.setVisibility(View.GONE);
                }
                if (themes.getUnsorted() != null && themes.getUnsorted().length > 0) {
                    unsorted.setVisibility(View.VISIBLE);
                    updateThemes(unsortedContent, themes.getUnsorted(), response.body().getPayment());
                } else {
                    unsorted.setVisibility(View.GONE);
                }
            }

            // A network failure hides the sections, so no other subject's themes stay on screen.
            @Override
            public void onFailure(Call<ThemesResult> call, Throwable t) {
                good.setVisibility(View.GONE);
                bad.setVisibility(View.GONE);
                unsorted.setVisibility(View.GONE);
                Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces the rows in layout with one inflated theme_item per theme. subject decides the
     * tasks-left text and whether the quiz button starts a quiz or shows the payment dialog.
     */
    private void updateThemes(LinearLayout layout, Theme[] themes, final PaymentSubject subject) {
        final LayoutInflater inflater = getLayoutInflater();
        // Clears the previous rows first, so switching subject replaces the list instead of
        // appending to it.
        layout.removeAllViews();
        Resources res = getResources();
        for (final Theme item : themes) {
            View view = inflater.inflate(R.layout.theme_item, null);
            ((TextView) view.findViewById(R.id.name)).setText(item.getName());
            // The tasks-left line appears for unpaid or trial subjects, and paid non-trial
            // subjects hide it. For a trial theme with getTrialTasksExpired 3, both the plural
            // quantity and the format argument are 3. For an unpaid subject both are 0.
            if (!subject.isPaid() || subject.isTrial()) {
                String taskLeft = res.getQuantityString(R.plurals.task_left, subject.isPaid() ? item.getTrialTasksExpired() : 0, subject.isPaid() ? item.getTrialTasksExpired() : 0);
                ((TextView) view.findViewById(R.id.tasksLeft)).setText(taskLeft);
            } else {
                view.findViewById(R.id.tasksLeft).setVisibility(View.GONE);
            }
            ((TextView) view.findViewById(R.id.taskAmount)).setText(res.getQuantityString(R.plurals.task_amount, item.getTaskTotal(),
                    item.getTaskCorrect(), item.getTaskTotal()));
            ((TextView) view.findViewById(R.id.knowledge)).setText(titles[(int) Math.floor((item.getLevel() == 100 ? 99 : item.getLevel()) / 10)]);


            // The knowledge label above uses titles[level / 10] with 100 clamped to 99, so 55
            // gives index 5 and 100 gives index 9. Stars turn gold cumulatively at levels above 0,
            // 20, 40, 60 and 90, so level 50 colours stars 1 to 3 and only above 90 colours all
            // five.
            if (item.getLevel() > 0) {
                ((ImageView) view.findViewById(R.id.star1)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gold_star));
            }
            if (item.getLevel() > 20) {
                ((ImageView) view.findViewById(R.id.star2)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gold_star));
            }
            if (item.getLevel() > 40) {
                ((ImageView) view.findViewById(R.id.star3)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gold_star));
            }
            if (item.getLevel() > 60) {
                ((ImageView) view.findViewById(R.id.star4)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gold_star));
            }
            if (item.getLevel() > 90) {
                ((ImageView) view.findViewById(R.id.star5)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.gold_star));
            }

            // Theory is reachable for every theme regardless of payment. It receives the theme id
            // and the subject currently stored on app.
            view.findViewById(R.id.showTheory).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ThemesActivity.this, TheoryActivity.class);
                    intent.putExtra("themeId", item.getId());
                    intent.putExtra("subjectId", app.getSubjectId());
                    startActivity(intent);
                }
            });

            // The quiz is locked for every unpaid subject, and for a trial subject when the
            // theme's getTrialTasksExpired is 0. A paid non-trial subject, or a trial theme with a
            // non-zero count, starts ThemeQuizActivity instead.
            if (!subject.isPaid() || (subject.isTrial() && item.getTrialTasksExpired() == 0)) {
                view.findViewById(R.id.startQuiz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPaymentDialog();
                    }
                });
            } else {
                view.findViewById(R.id.startQuiz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ThemesActivity.this, ThemeQuizActivity.class);
                        intent.putExtra("themeId", item.getId());
                        intent.putExtra("title", item.getName());
                        startActivity(intent);
                    }
                });
            }
            layout.addView(view);
        }
    }

    /**
     * Tells the user that access is closed. The only button dismisses the dialog, so no further
     * action follows.
     */
    public void showPaymentDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("Доступ закрыт")
                .content("Лимит задач исчерпан. Чтобы снять все ограничения, необходимо один раз оплатить доступ.")
                .titleColorRes(R.color.black)
                .contentColor(0xFF555555)
                .backgroundColorRes(R.color.white)
                .positiveText("Закрыть")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });

        final MaterialDialog dialog = builder.build();
        dialog.show();
    }
}
