/*
 * Popup menu handler that keeps the list position given at creation, so that a later menu
 * selection reaches AudioCutterFragment.handleMenuItem together with its row.
 */
package com.dalvilia.music.mp3maker.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

final class AudioCutterMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final AudioCutterFragment fragment;
    private final int position;

    AudioCutterMenuItemClickListener(AudioCutterFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The returned boolean tells the popup whether the click was consumed.
        return fragment.handleMenuItem(menuItem, position);
    }
}
