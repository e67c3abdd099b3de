/*
 * Plain holder for a drawer entry's title and notification flag.
 */
package com.dalvilia.music.mp3maker.model;

public class NavDrawerItem {
	private boolean showNotify;
	private String title;

	/**
	 * Leaves showNotify false and title null until the setters are called.
	 */
	public NavDrawerItem() {
	}

	public NavDrawerItem(boolean showNotify, String title) {
		this.showNotify = showNotify;
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isShowNotify() {
		return this.showNotify;
	}

	public void setShowNotify(boolean showNotify) {
		this.showNotify = showNotify;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
