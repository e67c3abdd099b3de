/*
 * Popup menu handler that keeps the list position given at creation, so that a later menu
 * selection reaches AudioConverterFragment.handleItemMenu together with its row.
 */
package com.dalvilia.music.mp3maker.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

final class AudioConverterMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final AudioConverterFragment fragment;
    private final int position;

    AudioConverterMenuItemClickListener(AudioConverterFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The returned boolean tells the popup whether the click was consumed.
        return fragment.handleItemMenu(item, this.position);
    }
}
