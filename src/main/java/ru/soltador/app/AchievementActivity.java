/*
 * Shows the user's badges in a pager. On create it sets up the toolbar and drawer, then asks the
 * badge service for the list asynchronously. A successful reply feeds a pager adapter that also
 * listens to page changes. An HTTP error or a failed call shows a long snackbar with a generic
 * error instead. The analytics event is reported right away, not after the load finishes.
 */
package ru.soltador.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.ui.ExViewPagerAdapter;
import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.general.Badge;

/**
 * The user's badges, paged as the plan shows new ones.
 */
public class AchievementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.achievements_title);
        // Position 1 of the drawer menu is marked checked as this screen's item.
        initDrawer(toolbar, 1);

        final ViewPager badgeVP = findViewById(R.id.badgeVP);
        app.getApi().getBadgeService().badge().enqueue(new Callback<List<Badge>>() {
            @Override
            public void onResponse(Call<List<Badge>> call, Response<List<Badge>> response) {
                if (response.isSuccessful()) {
                    ExViewPagerAdapter adapter = new ExViewPagerAdapter(AchievementActivity.this, badgeVP,
                            response.body(), getSupportFragmentManager());
                    badgeVP.setAdapter(adapter);
                    // The adapter is also registered as the page-change listener, so it is told of
                    // each page the user scrolls to.
                    badgeVP.addOnPageChangeListener(adapter);
                } else {
                    // A non-2xx reply leaves the pager without an adapter and only shows the
                    // generic error.
                    Snackbar.make(badgeVP, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Badge>> call, Throwable t) {
                Snackbar.make(badgeVP, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });

        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_ACHIEVEMENTS);
    }
}
