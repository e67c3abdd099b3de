/*
 * Click handler for a popup row's menu icon that performs a long click on the whole row view, so
 * the row's long-click handling runs as if the row itself were held.
 */
package com.dalvilia.music.mp3maker;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {
	final AudioPopupCursorAdapter popup;
	private final View anchorView;
	
	PopupClickListener(AudioPopupCursorAdapter popup, View anchorView) {
		this.popup = popup;
		this.anchorView = anchorView;
	}

	@Override
	public final void onClick(View v) {
		anchorView.performLongClick();
	}
}
