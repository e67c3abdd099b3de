/*
 * Keeps the main screen's toolbar title in step with the ViewPager: each selected page index maps
 * to a fixed title string, and scroll events are ignored.
 */
package com.dalvilia.music.mp3maker.activity;

import android.support.v4.view.ViewPager;

import com.dalvilia.music.mp3maker.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity mainActivity;

    TabPageChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions 0 to 4 map, in order, to the audio, video, slide show, standard video and
        // themes titles; any other index leaves the previous title showing, so a new page needs
        // its own case here.
        switch (position) {
            case 0:
                mainActivity.toolbar.setTitle(mainActivity.getString(R.string.audio_cap));
                break;
            case 1:
                mainActivity.toolbar.setTitle(mainActivity.getString(R.string.video_cap));
                break;
            case 2:
                mainActivity.toolbar.setTitle(mainActivity.getString(R.string.video_slide_show_cap));
                break;
            case 3:
                mainActivity.toolbar.setTitle(mainActivity.getString(R.string.standard_video_cap));
                break;
            case 4:
                mainActivity.toolbar.setTitle(mainActivity.getString(R.string.themes_cap));
                break;
        }
    }
}
