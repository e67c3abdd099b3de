/*
 * When TrimVideo's preview finishes, sets the play/pause button to the same image
 * PlayPauseListener sets on pause, clears the playing flag and shows the ad view again.
 */
package com.dalvilia.music.mp3maker.activity;

import android.media.MediaPlayer;
import android.view.View;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final TrimVideo activity;

    PlaybackCompletionListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.playPauseButton.setImageResource(2130837650);
        // Setting pausedPosition to 0 makes the next play start from the beginning.
        this.activity.pausedPosition = 0;
        // With playing false, the next tap on the play/pause button takes its start branch.
        this.activity.playing = false;
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
