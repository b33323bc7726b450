/*
 * Shows the final checkout step, where the chosen tariff's price, a bonus from the server and an
 * optional promocode combine into a payable total, and collects an email for the receipt before
 * the next screen. onCreate reads a tariff index, subject indices and a pass-through value from
 * the intent. It then fires separate async requests for tariffs, subjects and the bonus. Each
 * callback edits the shared totalSum and the views, so the callbacks may finish in any order. The
 * bound click and text handlers apply or remove a promocode and enable the next button only for an
 * acceptable email.
 */
package ru.soltador.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.helper.UIHelper;
import ru.soltador.app.util.model.api.general.Subject;
import ru.soltador.app.util.model.api.payment.Bonus;
import ru.soltador.app.util.model.api.payment.Promocode;
import ru.soltador.app.util.model.api.payment.PromocodeAnswer;
import ru.soltador.app.util.model.api.payment.Tariff;

/**
 * Шаг 4. Оплата
 */
public class Payment4Activity extends BaseActivity {
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.promocodeInput)
    EditText promocodeInput;
    @BindView(R.id.promocodeLayout)
    LinearLayout promocodeLayout;
    @BindView(R.id.promoSwitcher)
    View promoSwitcher;
    @BindView(R.id.promocodeCode)
    View promocodeCode;
    @BindView(R.id.promocodeTitle)
    TextView promocodeTitle;
    @BindView(R.id.promocodeSum)
    TextView promocodeSum;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(R.id.tariffTitle)
    TextView tariffTitle;
    @BindView(R.id.tariffSum)
    TextView tariffSum;
    @BindView(R.id.bonusLine)
    View bonusLine;
    @BindView(R.id.bonusSum)
    TextView bonusSum;
    @BindView(R.id.totalSum)
    TextView totalSumText;
    @BindView(R.id.subjects)
    TextView subjectsText;
    @BindView(R.id.receiptSwitcher)
    View receiptSwitcher;
    @BindView(R.id.receiptLayout)
    View receiptLayout;
    @BindView(R.id.receiptInput)
    EditText receiptInput;

    /**
     * Position in the cached tariff list, used directly as a list index rather than matched
     * against a tariff's own id; 0 when the intent has no extra.
     */
    int tariffId;
    /**
     * Space-separated indices into the cached subject list, forwarded unchanged to the next
     * screen.
     */
    String subjects;
    /**
     * Read from the intent and only forwarded to the next screen.
     */
    String pt;
    /**
     * Rubles shown in totalSumText; every place that changes it also redraws that text, so the two
     * stay in step.
     */
    int totalSum;
    /**
     * The bonus in whole rubles, kept so that a tariff price that arrives after it still has it
     * subtracted.
     */
    int bonus;
    /**
     * Promocode the server confirmed for this tariff; null while none is applied.
     */
    Promocode promocode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment4);

        ButterKnife.bind(this);

        // Создаем панель
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Тарифы");
        setSupportActionBar(toolbar);

        // Заполняем данные
        Intent intent = getIntent();
        tariffId = intent.getIntExtra("tariffId", 0);
        subjects = intent.getStringExtra("subjects");
        pt = intent.getStringExtra("pt");

        // Tariffs are cached on app and fetched only when absent. On failure an error is shown and
        // totalSum stays 0.
        if (app.getTariffs() == null) {
            app.getApi().getPaymentService().getTariffs().enqueue(new Callback<List<Tariff>>() {
                @Override
                public void onResponse(Call<List<Tariff>> call, Response<List<Tariff>> response) {
                    if (response.isSuccessful()) {
                        app.setTariffs(response.body());
                        updateSum();
                    } else {
                        Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<Tariff>> call, Throwable t) {
                    Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            updateSum();
        }

        // For tariff index 4 the promocode input starts hidden, though updateSum's async check can
        // still reveal the applied-code row later through showCode.
        if (tariffId == 4) {
            promocodeLayout.setVisibility(View.GONE);
            promocodeCode.setVisibility(View.GONE);
        }

        // Same cache-or-fetch pattern as tariffs, but a failed subjects request is ignored,
        // leaving the subjects text and receipt widgets as the layout defines them.
        if (app.getSubjects() == null) {
            app.getApi().getAppService().getSubjects().enqueue(new Callback<List<Subject>>() {
                @Override
                public void onResponse(Call<List<Subject>> call, Response<List<Subject>> response) {
                    if (response.isSuccessful()) {
                        app.setSubjects(response.body());
                        updateSubjects();
                    }
                }

                @Override
                public void onFailure(Call<List<Subject>> call, Throwable t) {
                }
            });
        } else {
            updateSubjects();
        }

        // Настраиваем навигацию
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the drawer item at position 6 as checked, so the menu must hold at least seven
        // items.
        navigationView.getMenu().getItem(6).setChecked(true);

        // Применяем бонус
        app.getApi().getPaymentService().getBonus().enqueue(new Callback<Bonus>() {
            @Override
            public void onResponse(Call<Bonus> call, Response<Bonus> response) {
                if (response.isSuccessful()) {
                    if (response.body().getBonus() > 0) {
                        bonus = response.body().getBonus();
                        totalSum -= response.body().getBonus();
                        totalSumText.setText(totalSum + " ₽");
                        bonusSum.setText("-" + response.body().getBonus() + " ₽");
                        bonusLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Bonus> call, Throwable t) {
                Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });

        // Reports the checkout analytics event once per creation of this screen.
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PAYMENT_CHECKOUT);
    }

    /**
     * Обновление цены
     */
    private void updateSum() {
        // Indexes the tariff list by position, so tariffId must be below the list size or get
        // throws.
        Tariff tariff = app.getTariffs().get(tariffId);
        tariffTitle.setText(tariff.getName() + " " + tariff.getDesc());
        tariffSum.setText(tariff.getPrice() + " ₽");
        // Resets the total to the price less the bonus, dropping any promo sum applied before
        // this call.
        totalSum = tariff.getPrice() - bonus;
        totalSumText.setText(totalSum + " ₽");

        // Re-applies a promocode kept on app: it is rechecked with the server when it carries no
        // tariff list or its list contains this tariff's id as a string. Example: price 1000,
        // bonus 200 and a code worth 150 show 800 before the reply and 650 after it.
        if (app.getPromocode() != null && (app.getPromocode().getTariffs() == null || app.getPromocode().getTariffs().contains(String.valueOf(tariff.getTariffId())))) {
            app.getApi().getPaymentService().checkPromocode(app.getPromocode().getCode(), tariff.getPeriodId(), tariff.getTariffId()).enqueue(new Callback<PromocodeAnswer>() {
                @Override
                public void onResponse(Call<PromocodeAnswer> call, Response<PromocodeAnswer> response) {
                    if (response.isSuccessful()) {
                        promocode = response.body().getPromocode();
                        totalSum -= response.body().getPromocode().getSum();
                        totalSumText.setText(totalSum + " ₽");
                        showCode();
                    } else {
                        // A rejected code is dropped: removePromocode adds back any sum held in
                        // the field and resets the input, then the error text appears.
                        removePromocode();
                        showError();
                    }
                }

                @Override
                public void onFailure(Call<PromocodeAnswer> call, Throwable t) {
                    Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Добавляем темы в список
     */
    private void updateSubjects() {
        // Each token must parse as an int index into the cached subject list; an empty or
        // non-numeric token throws NumberFormatException. Example: "2 5" builds "(name2, name5, "
        // and cutting the last two characters gives "(name2, name5)".
        String[] subjects = this.subjects.split(" ");
        String subs = "(";
        for (String s : subjects) {
            Subject subject = app.getSubjects().get(Integer.parseInt(s));
            subs += subject.getTheme().getName() + ", ";
        }
        subjectsText.setText(subs.substring(0, subs.length() - 2) + ")");

        // Настраиваем email
        if (app.getAppData().getProfile().getUser().getEmail().isEmpty() || !app.getAppData().getProfile().getUser().getEmail().contains("@") || app.getAppData().getProfile().getUser().getEmail().indexOf('.', app.getAppData().getProfile().getUser().getEmail().indexOf("@")) == -1) {
            receiptSwitcher.setVisibility(View.GONE);
            receiptLayout.setVisibility(View.VISIBLE);
            receiptInput.setText("");
            nextButton.setEnabled(false);
        } else {
            receiptSwitcher.setVisibility(View.VISIBLE);
            receiptLayout.setVisibility(View.GONE);
            receiptInput.setText(app.getAppData().getProfile().getUser().getEmail());
            nextButton.setEnabled(true);
        }
    }

    @OnClick(R.id.receiptSwitcher)
    public void showEmail(View view) {
        // Replaces the prefilled email summary with the editable receipt field.
        receiptSwitcher.setVisibility(View.GONE);
        receiptLayout.setVisibility(View.VISIBLE);
    }

    @OnTextChanged(R.id.receiptInput)
    public void textChange() {
        nextButton.setEnabled(!receiptInput.getText().toString().isEmpty() && receiptInput.getText().toString().contains("@") && receiptInput.getText().toString().indexOf(".", receiptInput.getText().toString().indexOf("@")) > receiptInput.getText().toString().indexOf("@") && !receiptInput.getText().toString().endsWith("."));
    }

    @OnClick(R.id.nextButton)
    public void next(View view) {
        // The receipt email is sent without waiting; the result is ignored and the next screen
        // opens at once.
        app.getApi().getAuthService().receipt("email", receiptInput.getText().toString()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });

        // Forwards the order details to KassaActivity.
        Intent intent = new Intent(this, KassaActivity.class);
        intent.putExtra("email", receiptInput.getText().toString());
        intent.putExtra("tariffId", tariffId);
        intent.putExtra("subjects", subjects);
        intent.putExtra("pt", pt);
        // With no confirmed code the extra is an empty string, not null.
        intent.putExtra("promocode", promocode != null ? promocode.getCode() : "");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_plan) {
            Intent intent = new Intent(this, PlanActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_theory) {
            Intent intent = new Intent(this, TheoryListActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_achievements) {
            Intent intent = new Intent(this, AchievementActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_promo) {
            Intent intent = new Intent(this, PromoActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_reviews) {
            // Hands the reviews web page to whatever app handles ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://soltador.ru/reviews?utm_source=android_app&utm_medium=text_link&utm_campaign=reviews"));
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_exit) {
            // Exit logs out, starts the login screen in a fresh task that clears the back stack,
            // then finishes this screen.
            app.getApi().logout();

            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        // The drawer closes and true is returned for every item, including ids not matched above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @OnClick(R.id.promoButton)
    public void check(View view) {
        // There is no tariff to check the code against until the list has loaded.
        if (app.getTariffs() == null) {
            return;
        }
        // Checks the typed code against the current tariff; on success its sum comes off the
        // current total. Example: total 800 and a code worth 100 show 700.
        Tariff tariff = app.getTariffs().get(tariffId);
        app.getApi().getPaymentService().checkPromocode(promocodeInput.getText().toString(), tariff.getPeriodId(), tariff.getTariffId()).enqueue(new Callback<PromocodeAnswer>() {
            @Override
            public void onResponse(Call<PromocodeAnswer> call, Response<PromocodeAnswer> response) {
                if (response.isSuccessful()) {
                    promocode = response.body().getPromocode();
                    totalSum -= response.body().getPromocode().getSum();
                    totalSumText.setText(totalSum + " ₽");
                    showCode();
                } else {
                    // Any code applied earlier is removed, with its sum restored, before the error
                    // is shown.
                    removePromocode();
                    showError();
                }
            }

            @Override
            public void onFailure(Call<PromocodeAnswer> call, Throwable t) {
                Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    public void removePromocode() {
        // Restores the total only when a code is applied, so with none it just resets the input
        // views. Example: 700 with a 100 code goes back to 800.
        if (promocode != null) {
            totalSum += promocode.getSum();
            totalSumText.setText(totalSum + " ₽");
        }
        promocode = null;
        showInputs();
    }

    public void showError() {
        errorText.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        errorText.setVisibility(View.GONE);
    }

    public void showInputs() {
        // Shows an empty code input and hides the applied-code row; reached after a code is
        // removed or rejected.
        promocodeLayout.setVisibility(View.VISIBLE);
        promocodeInput.setText("");
        promocodeCode.setVisibility(View.GONE);
    }

    public void showCode() {
        // Swaps the input for the applied-code row showing the code and its sum; does nothing
        // while promocode is null.
        if (promocode != null) {
            promocodeLayout.setVisibility(View.GONE);
            promocodeCode.setVisibility(View.VISIBLE);
            promocodeTitle.setText(promocode.getCode());
            promocodeSum.setText("-" + promocode.getSum() + " ₽");
        }
    }

    @OnClick(R.id.removeButton)
    public void onRemove(View view) {
        removePromocode();
    }

    @OnClick(R.id.promoSwitcher)
    public void onShowPromo(View view) {
        // Swaps the promo prompt for the code input with fade animations.
        UIHelper.fadeOut(promoSwitcher);
        UIHelper.fadeIn(promocodeLayout);
    }
}
