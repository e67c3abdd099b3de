/*
 * Calls finish on the MusicPlayer it was built with when the bound view is clicked.
 */
package com.dalvilia.music.mp3maker.result;

import android.view.View;

final class PlayerCloseListener implements View.OnClickListener {
    final MusicPlayer player;

    PlayerCloseListener(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override
    public final void onClick(View v) {
        this.player.finish();
    }
}
