/*
 * Pager adapter that builds one ExBadgeFragment per badge and takes the pager's page-change
 * callbacks to scale pages while scrolling. Scales are set straight on each fragment's root view,
 * found through the tag FragmentPagerAdapter gives its fragments.
 */
package ru.soltador.app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import ru.soltador.app.R;
import ru.soltador.app.util.model.api.general.Badge;

public class ExViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private FragmentManager fragmentManager;
    private Context context;
    private List<Badge> badges;
    private ViewPager viewPager;

    public ExViewPagerAdapter(Context context, ViewPager viewPager, List<Badge> badges, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.viewPager = viewPager;
        this.badges = badges;
    }

    @Override
    public Fragment getItem(int position) {
        float scaleSize = 1f;
        // Only position 1 starts at full size; the others start at 0.7, the same floor
        // onPageScrolled uses.
        if (position != 1)
            scaleSize = 0.7f;

        return ExBadgeFragment.newInstance(context, badges.get(position), scaleSize);
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ScaleLinearLayout item = getRootView(position);
        // step runs from 0 to 0.3 with the offset, so the current page goes from 1 down to 0.7 and
        // the next from 0.7 up to 1; at offset 0.5 both are 0.85.
        float step = positionOffset * 0.3f;
        item.setScaleBoth(1-step);

        // The last page has no next page to grow, so only the current one is scaled.
        if (position < badges.size() - 1) {
            item = getRootView(position + 1);
            item.setScaleBoth(0.7f + step);
        }
    }

    private ScaleLinearLayout getRootView(int position) {
        return fragmentManager
                .findFragmentByTag(getFragmentTag(position))
                .getView()
                .findViewById(R.id.root);
    }

    private String getFragmentTag(int position) {
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
