package com.dalrelio.coloringbynumberssuper.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalrelio.coloringbynumberssuper.MyApplication;

import java.util.ArrayList;

/**
 * One CategoryFragment per tab of the catalogue kept on MyApplication, titled in the device's
 * language. The tab whose tag is "my" lists the saved pictures and is the one to show offline.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private static final String OFFLINE_TAB = "my";

    private final ArrayList<CategoryTab> tabs;

    public CategoryPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; pages off screen may be destroyed, with their state
        // kept.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        tabs = MyApplication.getInstance().getCategoryTabs();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is keyed by the tab's tag, not by its translated title.
        return CategoryFragment.newInstance(tabs.get(position).getTitle());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitleLocalize();
    }

    /**
     * Position of the saved pictures' tab, or -1 when the catalogue has none.
     */
    public int getOfflineTabPosition() {
        // Compares the tag, not the translated title, so the match works in every language.
        for (int i = 0; i < tabs.size(); i++) {
            if (OFFLINE_TAB.equals(tabs.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
