/*
 * Shows the rating screen inside the shared navigation drawer and reports a page view to
 * YandexMetrica on creation. A tap on the action control reports a click event and opens the
 * rating web page, with campaign tracking parameters, outside the app.
 */
package ru.soltador.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import ru.soltador.app.util.common.SoltadorConst;

public class RatingActivity extends BaseActivity {

    /**
     * Sent as the page attribute in both analytics events, so the view and the click are grouped
     * under the same page.
     */
    private static final String PAGE = "rating";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rating);
        // Binding happens before any click can arrive, and it attaches the action click handler
        // through RatingActivity_ViewBinding.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Рейтинг");

        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the menu item at index 8 to highlight this screen; the index must match its
        // position in the drawer menu.
        MenuItem menuItem = navigationView.getMenu().getItem(8);
        menuItem.setChecked(true);

        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(SoltadorConst.METRIKA_EVENT_STATIC_PAGE, PAGE);
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_STATIC, eventAttributes);
    }

    @OnClick(R.id.action)
    public void onAction(View view) {
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(SoltadorConst.METRIKA_EVENT_STATIC_CLICK, PAGE);
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_STATIC, eventAttributes);

        // ACTION_VIEW with an https address lets the system choose a browser or another app to
        // open the page.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://soltador.ru/app/rating" +
                        "?utm_source=android_app" +
                        "&utm_medium=action_button" +
                        "&utm_campaign=rating"
        )));
    }
}
