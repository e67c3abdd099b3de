/*
 * Supplies four fragment pages for a tabbed results pager. getItem builds a fresh fragment for
 * positions 0 to 3, and getPageTitle takes each tab title from a string resource through the
 * stored Context. Both methods choose by the same index, so the case order in each must stay
 * aligned or tabs get the wrong titles.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvilia.music.mp3maker.result.ResultConvAudio;
import com.dalvilia.music.mp3maker.result.ResultExAudio;
import com.dalvilia.music.mp3maker.result.ResultTrimAudio;
import com.dalvilia.music.mp3maker.result.ResultTrimVideo;

public class ResultTabsPagerAdapter extends FragmentPagerAdapter {

    Context context;

    public ResultTabsPagerAdapter(FragmentManager fm, Context c) {
        super(fm);
        context = c;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions outside 0 to 3 leave this null; the pager only asks for positions below
        // getCount, which is 4.
        Fragment fragment = null;
        switch (position) {

            case 0:
                fragment = new ResultConvAudio();
                break;
            case 1:
                fragment = new ResultTrimAudio();
                break;
            case 2:
                fragment = new ResultExAudio();
                break;
            case 3:
                fragment = new ResultTrimVideo();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 0:
                return context.getString(2131165281);
            case 1:
                return context.getString(2131165278);
            case 2:
                return context.getString(2131165280);
            case 3:
                return context.getString(2131165279);
        }
        // Reached for any position other than 0 to 3, and falls back to the base class title.
        return super.getPageTitle(position);
    }
}
