/*
 * Supplies fragments to a ViewPager in MainActivity from two parallel lists filled by addFragment.
 * The page count is the number of fragments added, and every page title is null.
 */
package com.dalvilia.music.mp3maker.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    /**
     * fragments and titles are appended together in addFragment, so index i of each list refers to
     * the same page.
     */
    private final List<Fragment> fragments = new ArrayList();
    private final List<String> titles = new ArrayList();

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public final int getCount() {
        // With no fragments added this returns 0 and the pager shows no pages.
        return this.fragments.size();
    }

    /**
     * position must lie in [0, getCount()), or the list access throws.
     */
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public final CharSequence getPageTitle(int position) {
        return null;
    }
}
