package com.dalrelio.coloringbynumberssuper.toppager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalrelio.coloringbynumberssuper.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home screen's slider: the basic banner, share/rate, the subscribe offer while ads
 * are shown, and the promo page once the promo feed has loaded. After a change the owner calls
 * the pager's updateIndicator, which rebuilds the pages.
 */
public class TopPagerAdapter extends FragmentStatePagerAdapter {

    private final List<TopPagerFragment.Page> pages = new ArrayList<>();

    public TopPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pages.add(TopPagerFragment.Page.BASIC);
        pages.add(TopPagerFragment.Page.SHARE_RATE);
        // Read once, at creation. If ads turn off later, subscribed() must remove the page.
        if (MyApplication.getInstance().getShowAds()) {
            pages.add(TopPagerFragment.Page.SUBSCRIBE);
        }
    }

    /** Ads are off: the subscribe page goes. */
    public void subscribed() {
        // remove returns false when the page is already gone, so repeated calls do not notify.
        if (pages.remove(TopPagerFragment.Page.SUBSCRIBE)) {
            notifyDataSetChanged();
        }
    }

    /** The promo feed has items: the promo page is added once, at the end. */
    public void promoInit() {
        // The contains check keeps a second call from adding PROMO twice.
        if (!pages.contains(TopPagerFragment.Page.PROMO)) {
            pages.add(TopPagerFragment.Page.PROMO);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment each time, with the page in its arguments so a recreated fragment knows
        // which page it is.
        return TopPagerFragment.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Pages are built again after every change, so each position shows the page now listed there.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
