/*
 * Keeps the action bar's selected tab in step with the ViewPager: each page selection selects the
 * tab at the same index, and the scroll callbacks do nothing.
 */
package com.dalvilia.music.mp3maker;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ResultFragment fragment;
	
	PageChangeListener(ResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Reads actionBar, which ResultFragment sets in onCreateView before attaching this
		// listener.
		this.fragment.actionBar.setSelectedNavigationItem(position);
	}
}
