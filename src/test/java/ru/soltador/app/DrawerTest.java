/*
 * Checks the navigation drawer and the screens it reaches; each test signs in an account on the
 * Stand server and starts one screen. Menu positions follow a fixed order. The item a screen shows
 * as checked matches that screen's index in the first test's screens array: About is 3,
 * achievements 1, reviews 7 and rating 8. When the account is revoked after sign-in, the screen's
 * request fails; it must then show the generic error snackbar and hide its progress spinner.
 */
package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.soltador.app.Flow.*;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.soltador.stub.ApiServer;
import ru.soltador.stub.Stand;

@RunWith(AppRunner.class)
public class DrawerTest {
    /**
     * Looks the drawer menu up through R.id.nav_view on every call; item i is the i-th drawer
     * entry.
     */
    private static Menu menu(BaseActivity screen) {
        return ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void eachItemOpensItsScreenAndExitLogsOut() {
        signIn(Stand.onboardedUser());
        AboutActivity about = start(AboutActivity.class);
        assertTrue(menu(about).getItem(3).isChecked());
        Class<?>[] screens = {PlanActivity.class, AchievementActivity.class, TheoryListActivity.class, AboutActivity.class,
                LoginActivity.class, PromoActivity.class, Payment1Activity.class, ReviewActivity.class, RatingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Position 4 is not tapped in the loop, and the exit item is tapped after it; every
            // other screens[i] must name the activity that menu item i opens.
            if (i == 4) continue;
            menu(about).performIdentifierAction(menu(about).getItem(i).getItemId(), 0);
            // opened pops the started intent, so each pass checks only the intent its own tap
            // produced.
            assertEquals(screens[i].getName(), opened(about).getComponent().getClassName());
        }
        menu(about).performIdentifierAction(R.id.nav_exit, 0);
        Intent login = opened(about);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exit both opens the login screen and finishes the current one; the session is cleared
        // asynchronously, hence the await below.
        assertTrue(about.isFinishing());
        await(() -> !app().getApi().isLogged());
    }

    @Test
    public void achievementsShowTheUsersBadges() {
        ApiServer.Account a = Stand.onboardedUser();
        Stand.SERVER.award(a, "quests", 5);
        Stand.SERVER.award(a, "tasks", 1);
        signIn(a);
        AchievementActivity screen = start(AchievementActivity.class);
        ViewPager pager = screen.findViewById(R.id.badgeVP);
        // The adapter appears once the reply is delivered on the main looper; with five quests and
        // one task awarded, the pager holds 4 badges.
        await(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        await(() -> pager.findViewById(R.id.badgeName) != null);
        assertEquals("Первый квест", ((TextView) pager.findViewById(R.id.badgeName)).getText().toString());
        assertTrue(menu(screen).getItem(1).isChecked());
        // The third badge has no picture in the app; it shows without one.
        pager.setCurrentItem(2);
        // A one-element array lets the lambda record the page it finds, since captured locals must
        // be effectively final.
        View[] third = {null};
        await(() -> {
            // ViewPager keeps only pages near the current one as children, so the children are
            // scanned for the third badge's title rather than taken at a fixed index.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if ("Пять квестов".equals(((TextView) page.findViewById(R.id.badgeName)).getText().toString())) third[0] = page;
            }
            return third[0] != null;
        });
        assertEquals(null, ((ImageView) third[0].findViewById(R.id.badgeImg)).getDrawable());
    }

    @Test
    public void reviewsListAndPage() {
        signIn(Stand.onboardedUser());
        ReviewActivity screen = start(ReviewActivity.class);
        assertTrue(menu(screen).getItem(7).isChecked());
        // R.id.root becomes visible once the reviews have loaded: the first review has exam
        // results and a VK link, the second a video and no results block.
        await(() -> shown(screen, R.id.root));
        LinearLayout list = screen.findViewById(R.id.reviewsLayout);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Набрала на ЕГЭ:", ((TextView) first.findViewById(R.id.resultsHead)).getText().toString());
        assertEquals("Математика: 86\nРусский язык: 94", ((TextView) first.findViewById(R.id.results)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.vk).getVisibility());
        View second = list.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.videoLayout).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.resultsLayout).getVisibility());
        click(screen, R.id.action);
        assertTrue(opened(screen).getDataString().startsWith("https://soltador.ru/reviews"));
    }

    @Test
    public void refusedReviewsEndTheSpinner() {
        ApiServer.Account a = Stand.onboardedUser();
        signIn(a);
        // Revoking after signIn lets sign-in succeed, so only the screen's own request is refused.
        Stand.revoke(a);
        ReviewActivity screen = start(ReviewActivity.class);
        await(() -> screen.getString(R.string.error_unknown).equals(snackbar(screen)));
        // The spinner must hide on failure as well as on success.
        assertFalse(shown(screen, R.id.progress));
    }

    @Test
    public void ratingOpensItsPage() {
        signIn(Stand.onboardedUser());
        RatingActivity screen = start(RatingActivity.class);
        assertTrue(menu(screen).getItem(8).isChecked());
        click(screen, R.id.action);
        Intent page = opened(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://soltador.ru/app/rating"));
        // After the tap the navigation view is still not shown, so the drawer stays closed.
        assertFalse(shown(screen, R.id.nav_view));
    }
}
