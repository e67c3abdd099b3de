/*
 * Runs when playback reaches the end and resets the AudioConverter player state: the button gets
 * the image that PlayPauseClickListener sets on pause, the saved position goes back to 0 and
 * playing is cleared.
 */
package com.dalvilia.music.mp3maker.activity;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioConverter converter;

    AudioCompletionListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.converter.playPauseButton.setImageResource(2130837651);
        this.converter.pausedPosition = 0;
        this.converter.playing = false;
    }
}
