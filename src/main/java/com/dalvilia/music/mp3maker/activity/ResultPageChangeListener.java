/*
 * Page change listener for ResultFragment's ViewPager; all three callbacks have empty bodies, so
 * scrolling and selecting pages trigger nothing here.
 */
package com.dalvilia.music.mp3maker.activity;

import android.support.v4.view.ViewPager;

final class ResultPageChangeListener implements ViewPager.OnPageChangeListener {
    final ResultFragment fragment;

    ResultPageChangeListener(ResultFragment resultFragment) {
        this.fragment = resultFragment;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
    }
}
