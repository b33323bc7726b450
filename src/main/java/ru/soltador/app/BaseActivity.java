/*
 * Base for the app's screens. onCreate caches the application object as app, which subclasses use
 * to reach the API. initDrawer wires a toolbar to the drawer, so it must run after the subclass
 * has set a layout containing drawer_layout and nav_view. Each drawer choice either starts the
 * matching screen or logs out and restarts at login, and then the drawer is closed.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Base of the app's screens: holds the application, and opens the screen of each drawer item.
 */
public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * This is set in onCreate, so subclasses can use it only after calling super.onCreate.
     */
    protected SoltadorApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the application object is not a SoltadorApp.
        app = (SoltadorApp) getApplication();
    }

    /**
     * Sets up the toolbar and the drawer as the drawer screens do, marking item as this screen's.
     */
    protected void initDrawer(Toolbar toolbar, int item) {
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer indicator match whether the drawer is open at this
        // moment.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // item is a position in the menu, not a menu id, and a position past the last item throws.
        navigationView.getMenu().getItem(item).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each of these branches starts a new screen on top of this one without finishing it, so
        // Back returns here.
        if (id == R.id.nav_plan) {
            startActivity(new Intent(this, PlanActivity.class));
        } else if (id == R.id.nav_theory) {
            startActivity(new Intent(this, TheoryListActivity.class));
        } else if (id == R.id.nav_achievements) {
            startActivity(new Intent(this, AchievementActivity.class));
        } else if (id == R.id.nav_promo) {
            startActivity(new Intent(this, PromoActivity.class));
        } else if (id == R.id.nav_payment) {
            startActivity(new Intent(this, Payment1Activity.class));
        } else if (id == R.id.nav_reviews) {
            startActivity(new Intent(this, ReviewActivity.class));
        } else if (id == R.id.nav_rating) {
            startActivity(new Intent(this, RatingActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.nav_exit) {
            app.getApi().logout();

            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task keeps Back from returning to screens of the logged-out session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        // This runs for every id, including unmatched ones and exit. Returning true marks the item
        // as handled, so the menu shows it as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
