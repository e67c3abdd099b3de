/*
 * Connects the player's seek bar to its MediaPlayer: user drags seek to the new progress, and
 * userSeeking stays true from touch start until touch stop.
 */
package com.dalvilia.music.mp3maker.result;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MusicPlayer player;

    SeekBarListener(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes seek; progress set by code is passed over, as is any change before a
        // player exists.
        if (fromUser && this.player.mediaPlayer != null) {
            this.player.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.player.userSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.player.userSeeking = false;
    }
}
