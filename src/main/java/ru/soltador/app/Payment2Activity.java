/*
 * Second step of a payment flow: lets the user pick subjects for the tariff passed in the intent,
 * then opens Payment3Activity. onCreate reads tariffId, shows a pluralised prompt with the number
 * of subjects to choose, and makes sure the app holds the tariff list, fetching it when absent,
 * before calling updateSubjects. updateSubjects loads subjects for that tariff's period and id,
 * stores the full map in the app, and lists the subjects not fully paid in sort order. Once
 * exactly the required number are checked, the choice is forwarded. The activity also hosts the
 * navigation drawer and its menu actions.
 */
package ru.soltador.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.ui.PaymentSubjectAdapter;
import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.payment.PaymentSubject;
import ru.soltador.app.util.model.api.payment.Tariff;

public class Payment2Activity extends BaseActivity {

  @BindView(R.id.root) View root;

  @BindView(R.id.paymentSubjects) ListView paymentSubjects;
  @BindView(R.id.chooseSubjectsText) TextView chooseSubjectsText;

  int tariffId;

  PaymentSubjectAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment2);
    ButterKnife.bind(this);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("Тарифы");
    setSupportActionBar(toolbar);

    tariffId = getIntent().getIntExtra("tariffId", 0);
    // Number of subjects to pick: tariffId 4 gives 1, any other id gives tariffId + 1, so 0 gives
    // 1 and 2 gives 3; a missing extra defaults to 0 and therefore to 1.
    int count = tariffId == 4 ? 1 : tariffId + 1;
    chooseSubjectsText.setText(getResources().getQuantityString(R.plurals.payment_subjects_text, count, count));

    // Cached tariffs are reused; otherwise they are fetched first. On an unsuccessful response or
    // a failure nothing is shown, so the subject list stays empty.
    if (app.getTariffs() == null) {
      app.getApi().getPaymentService().getTariffs().enqueue(new Callback<List<Tariff>>() {
        @Override
        public void onResponse(Call<List<Tariff>> call, Response<List<Tariff>> response) {
          if (response.isSuccessful()) {
            app.setTariffs(response.body());
            updateSubjects();
          }
        }

        @Override
        public void onFailure(Call<List<Tariff>> call, Throwable t) {

        }
      });
    } else updateSubjects();

    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    // Marks the menu item at index 6 as the current one.
    navigationView.getMenu().getItem(6).setChecked(true);

    YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PAYMENT_SUBJECTS);
  }

  private void updateSubjects() {
    final int count = tariffId == 4 ? 1 : tariffId + 1;
    // tariffId is used directly as an index into the tariff list, so it must be below the list's
    // size.
    Tariff t = app.getTariffs().get(tariffId);
    app.getApi().getPaymentService().getSubjects(t.getPeriodId(), t.getTariffId()).enqueue(new Callback<TreeMap<Integer, PaymentSubject>>() {
      @Override
      public void onResponse(Call<TreeMap<Integer, PaymentSubject>> call, Response<TreeMap<Integer, PaymentSubject>> response) {
        if (response.isSuccessful()) {
          // The app stores a copy of the whole map, fully paid subjects included, even though
          // those are filtered out of the list below.
          app.setPayment(new HashMap<>(response.body()));
          ArrayList<PaymentSubject> subjects = new ArrayList<>();
          // A subject is kept unless it is both paid and fully paid.
          for (PaymentSubject s : response.body().values())
            if (!s.isPaid() || !s.isFullPaid()) subjects.add(s);
          // Ascending by the subject's sort value, using a three-way comparison instead of
          // subtraction, so large values cannot overflow.
          Collections.sort(subjects, new Comparator<PaymentSubject>() {
            @Override
            public int compare(PaymentSubject o1, PaymentSubject o2) {
              return o1.getSubject().getSort() < o2.getSubject().getSort() ? -1 : (o1.getSubject().getSort() == o2.getSubject().getSort() ? 0 : 1);
            }
          });
          adapter = new PaymentSubjectAdapter(Payment2Activity.this, subjects);
          paymentSubjects.setAdapter(adapter);
          paymentSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // With count 1 a tap replaces the selection. Otherwise a checked row can always be
              // unchecked, but an unchecked row is checked only while fewer than count are
              // selected; with count 3 and three checked, tapping a fourth does nothing.
              if (count == 1) {
                adapter.checkSingle(position);
              } else {
                if (adapter.getSubject(position).getSubject().isChecked() || adapter.getCheckedCount() < count)
                  adapter.toggleChecked(position);
              }
              adapter.notifyDataSetChanged();
              // Reaching the exact count starts Payment3Activity immediately, passing the tariff
              // id and the adapter's subjects string.
              if (adapter.getCheckedCount() == count) {
                Intent intent = new Intent(Payment2Activity.this, Payment3Activity.class);
                intent.putExtra("tariffId", tariffId);
                intent.putExtra("subjects", adapter.getSubjectsString());
                startActivity(intent);
              }
            }
          });
        } else {
          // A non-success response and a network failure both show the same generic error on the
          // root view.
          Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
        }
      }

      @Override
      public void onFailure(Call<TreeMap<Integer, PaymentSubject>> call, Throwable t) {
        Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer and leaves the activity only when the drawer is already
    // closed.
    final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START);
    else super.onBackPressed();
  }

  @SuppressWarnings("StatementWithEmptyBody")
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Each item opens its screen. Exit logs out, then starts LoginActivity with NEW_TASK and
    // CLEAR_TASK so the existing back stack is dropped, and finishes this activity.
    int id = item.getItemId();
    if (id == R.id.nav_plan) startActivity(new Intent(this, PlanActivity.class));
    else if (id == R.id.nav_theory) startActivity(new Intent(this, TheoryListActivity.class));
    else if (id == R.id.nav_achievements) startActivity(new Intent(this, AchievementActivity.class));
    else if (id == R.id.nav_promo) {
      Intent intent = new Intent(this, PromoActivity.class);
      startActivity(intent);
    }
    else if (id == R.id.nav_about) startActivity(new Intent(this, AboutActivity.class));
    else if (id == R.id.nav_reviews) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/reviews?utm_source=android_app&utm_medium=text_link&utm_campaign=reviews")));
    else if (id == R.id.nav_exit) {
      app.getApi().logout();
      Intent intent = new Intent(this, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      finish();
    }

    // The drawer is closed for every item, and returning true marks the item as selected.
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }
}
