/*
 * Hands a click on a row's popup menu item to the trimmed audio page, with the row position fixed
 * when the listener was made.
 */
package com.dalvilia.music.mp3maker.result;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

final class AudioMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ResultTrimAudio audio;
    private final int position;

    AudioMenuItemClickListener(ResultTrimAudio audio, int position) {
        this.audio = audio;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The page's result is returned as is; the popup menu takes true as the click being
        // handled.
        return this.audio.handleMenuItem(menuItem, this.position);
    }
}
