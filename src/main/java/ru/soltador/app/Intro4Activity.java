/*
 * Shows the plan the server proposes at the end of the intro and lets the user change its target
 * and due date before finishing. onCreate fetches the plan overview once. Its callback fills
 * planDueDate, planTarget and the list, and only then do the date and target dialogs open. Picking
 * a date (ondate) or confirming a target (show) updates these shared fields and calls rebuildPlan,
 * and updatePlan redraws the list from its result. introButton tells the server the intro is
 * finished and replaces the whole task with PlanActivity.
 */
package ru.soltador.app;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.dialog.DatePickerFragment;
import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.plan.Item;
import ru.soltador.app.util.model.api.plan.Overview;
import ru.soltador.app.util.type.PathDate;

public class Intro4Activity extends BaseActivity {

    @BindView(R.id.planTarget)
    TextView planTargetText;
    @BindView(R.id.planDate)
    TextView planDate;
    @BindView(R.id.scrollview)
    View scrollview;
    @BindView(R.id.planLayout)
    LinearLayout planLayout;

    /**
     * Null until getPlan succeeds, and showDatePicker and show return early while it is null.
     * onDateSet changes this object in place rather than replacing it.
     */
    Date planDueDate;
    /**
     * Target shown in planTargetText and sent by rebuildPlan. It is 0 until getPlan succeeds, is
     * then set from the server reply, and the number picker in show keeps it within 50 to 100.
     */
    int planTarget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro4);
        ButterKnife.bind(this);
        // Retrofit runs the request in the background and on Android delivers onResponse or
        // onFailure on the main thread, which is why both callbacks touch views directly.
        app.getApi().getIntroService().getPlan().enqueue(new Callback<Overview>() {
            @Override
            public void onResponse(Call<Overview> call, Response<Overview> response) {
                // A non-2xx reply arrives here rather than in onFailure, which covers network or
                // conversion errors. Both paths show the same snackbar and leave planDueDate null,
                // so the date and target controls do nothing.
                if (response.isSuccessful()) {
                    Overview planOverview = response.body();
                    // planDueDate has to be set before updatePlanDate runs, because that method
                    // formats it.
                    planDueDate = planOverview.getPlanDueDateAsDate();
                    updatePlanDate();
                    Resources resources = getResources();
                    planTarget = planOverview.getPlanTarget();
                    // The first planTarget picks the plural form and the second is formatted into
                    // the text: for a target of 75, the form for 75 is chosen and 75 is inserted.
                    String targetText = resources.getQuantityString(R.plurals.plan_target_text,
                            planTarget,
                            planTarget);
                    planTargetText.setText(targetText);
                    updatePlan(planOverview.getPlan());
                } else {
                    Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Overview> call, Throwable t) {
                Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.planDateControls)
    public void onPlanDateClick(View view) {
        showDatePicker();
    }


    @OnClick(R.id.planTargetControls)
    public void onPlanTargetClick(View view) {
        show();
    }

    /**
     * Only a successful finish reply stores the returned Intro on app and leaves this screen;
     * otherwise the user stays here and sees a snackbar.
     */
    @OnClick(R.id.introButton)
    public void introButton() {
        app.getApi().getIntroService().finish().enqueue(new Callback<Intro>() {
            @Override
            public void onResponse(Call<Intro> call, Response<Intro> response) {
                if (response.isSuccessful()) {
                    YandexMetrica.reportEvent("Intro finished");
                    app.setIntro(response.body());
                    Intent newIntent = new Intent(Intro4Activity.this,
                            PlanActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the current task, so PlanActivity
                    // becomes its root and Back cannot lead to the intro screens.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newIntent);
                    finish();
                } else {
                    Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Intro> call, Throwable t) {
                Snackbar.make(scrollview, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Splits planDueDate into year, month and day for DatePickerFragment's arguments and registers
     * ondate as the callback. Calendar.MONTH is zero-based, as is the month DatePickerDialog
     * reports to onDateSet, so no offset is needed in either direction.
     */
    private void showDatePicker() {
        if (planDueDate == null) {
            return;
        }
        DatePickerFragment date = new DatePickerFragment();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(planDueDate);
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Starts from the current moment and overwrites only year, month and day, so the new due date
     * carries the hour and minutes at which the user picked it. The label is refreshed first, and
     * then the server is asked to rebuild the plan with that date.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            planDueDate.setTime(calendar.getTimeInMillis());
            updatePlanDate();
            rebuildPlan();
        }
    };


    /**
     * Indexed by item type id minus one: id 1 maps to start, 2 and 3 to unit, 4 and 5 to bonus, 6
     * to control, 7 to ege and 8 to finish.
     */
    int[] planTypes = {R.drawable.start, R.drawable.unit, R.drawable.unit,
            R.drawable.bonus, R.drawable.bonus,
            R.drawable.control, R.drawable.ege, R.drawable.finish};

    /**
     * Clears planLayout before adding rows, so a rebuild replaces the old rows rather than
     * appending to them. Every row is freshly inflated, so a hidden date or a colour filter set on
     * one item never carries over to another.
     */
    private void updatePlan(List<Item> plan) {
        LayoutInflater inflater = getLayoutInflater();
        planLayout.removeAllViews();
        for (int i = 0; i < plan.size(); i++) {
            Item item = plan.get(i);
            View newView = inflater.inflate(R.layout.plan_item, null);
            ((TextView) newView.findViewById(R.id.planHeader)).setText(item.getTitle());
            TextView planDueDateText = newView.findViewById(R.id.planDueDate);
            if (item.getDueDate() != null) {
                // Type 8 items show the due date as it is, while every other type gets a fixed
                // word in front of it. With no due date, the text is emptied and set to GONE so it
                // takes no space.
                if (item.getTypeId() == 8) {
                    planDueDateText.setText(item.getDueDate());
                } else {
                    planDueDateText.setText("До " + item.getDueDate());
                }
            } else {
                planDueDateText.setText("");
                planDueDateText.setVisibility(View.GONE);
            }
            ImageView planImageView = newView.findViewById(R.id.imageView);
            // A passed item shows the rock image whatever its type. Any other status uses
            // planTypes; for example, type 6 reads planTypes[5], the control image.
            if (item.getStatus().equals("passed")) {
                changeImageForView(planImageView, R.drawable.rock);
            } else {
                changeImageForView(planImageView, planTypes[(int) item.getTypeId() - 1]);
            }
            // A locked item keeps its type image, but saturation 0 draws that image in greys.
            if (item.getStatus().equals("locked")) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                planImageView.setColorFilter(filter);
            }
            planLayout.addView(newView);
        }
    }

    /**
     * From Lollipop on, the two-argument getDrawable resolves theme attributes against the
     * application theme; older versions only have the one-argument form.
     */
    private void changeImageForView(ImageView view, int drawableId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setImageDrawable(getResources().getDrawable(drawableId, getApplicationContext().getTheme()));
        } else {
            view.setImageDrawable(getResources().getDrawable(drawableId));
        }
    }

    /**
     * Prints planDueDate as day.month.year, with two-digit day and month and a four-digit year.
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private void updatePlanDate() {
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        planDate.setText(fmt.format(planDueDate));
    }

    public void show() {
        // Like the date picker, the target waits for the plan: a rebuild needs its due date.
        if (planDueDate == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        LayoutInflater inflater = getLayoutInflater();

        View titleView = inflater.inflate(R.layout.dialog_title, null);
        ((TextView) titleView.findViewById(R.id.dialogHeader)).setText("Укажи свою цель");
        builder.setCustomTitle(titleView);

        // The picker allows 50 to 100 and starts at the current target. With wrapping off, the
        // wheel stops at either end instead of cycling from 100 to 50.
        View dialogView = inflater.inflate(R.layout.dialog, null);
        final NumberPicker np = (NumberPicker) dialogView.findViewById(R.id.numberPicker1);
        np.setMinValue(50);
        np.setMaxValue(100);
        np.setValue(planTarget);
        np.setWrapSelectorWheel(false);

        builder.setView(dialogView);
        // Only OK commits: it stores the picked value, redraws the label with the same plural
        // formatting as onCreate and requests a rebuild. Cancel has no listener, so it just closes
        // the dialog and leaves planTarget unchanged.
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                planTarget = np.getValue();
                Resources resources = getResources();
                String targetText = resources.getQuantityString(R.plurals.plan_target_text,
                        planTarget,
                        planTarget);
                planTargetText.setText(targetText);
                rebuildPlan();
            }
        });
        builder.setNegativeButton("Отмена", null);
        builder.show();
    }

    /**
     * Sends app's subject id, planTarget and planDueDate wrapped in PathDate, and on success
     * passes the returned items to updatePlan. The fields are read when this is called, so both
     * callers store the new value first. After an error the previous rows stay on screen.
     */
    public void rebuildPlan() {
        app.getApi().getPlanService().rebuild(app.getSubjectId(), planTarget,
                new PathDate(planDueDate)).enqueue(new Callback<List<Item>>() {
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
}
