/*
 * Third step of the payment flow: shows a fixed list of payment methods and, on a tap, opens
 * Payment4Activity with the tariff id and subjects received from the previous step plus the chosen
 * method. The list is built once in onCreate from the pts table through PaymentTypeAdapter, and
 * the navigation drawer is set up as on the other payment screens.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;

import ru.soltador.app.ui.PaymentTypeAdapter;
import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.payment.PaymentType;

public class Payment3Activity extends BaseActivity {

  @BindView(R.id.paymentTypes) ListView paymentTypes;

  int tariffId;
  String subjects;

  PaymentTypeAdapter adapter;

  /**
   * Each row is a display label and its code, passed to PaymentType in that order; the row order
   * here is the order shown in the list.
   */
  private String[][] pts = {
      {"Банковская карта",    "AC"},
      {"Сбербанк онлайн",     "SB"},
      {"QIWI кошелек",        "QW"},
      {"Наличными через терминал", "GP"},
      {"Яндекс.Деньги",       "PC"},
      {"Заплатить по частям", "CR"}
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment3);
    ButterKnife.bind(this);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("Тарифы");
    setSupportActionBar(toolbar);

    Intent intent = getIntent();
    // tariffId and subjects are forwarded unchanged; subjects is null if the extra is missing.
    tariffId = intent.getIntExtra("tariffId", 0);
    subjects = intent.getStringExtra("subjects");

    ArrayList<PaymentType> types = new ArrayList<>();
    for (String[] t : pts) types.add(new PaymentType(t[0], t[1]));
    adapter = new PaymentTypeAdapter(this, types);
    paymentTypes.setAdapter(adapter);
    paymentTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is set before getSelectedType is read, so the tapped row is the one sent;
        // a single tap both selects and navigates.
        adapter.checkSingle(position);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(Payment3Activity.this, Payment4Activity.class);
        intent.putExtra("tariffId", tariffId);
        intent.putExtra("subjects", subjects);
        intent.putExtra("pt", adapter.getSelectedType());
        startActivity(intent);
      }
    });

    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    navigationView.getMenu().getItem(6).setChecked(true);

    YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PAYMENT_TYPES);
  }
}
