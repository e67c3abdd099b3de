package com.dalvilia.music.mp3maker.result;

import android.media.MediaPlayer;

/**
 * When the video ends, marks it paused at 0, so play starts it again from the start.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideoActivity activity;

    VideoCompletionListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Zero is below any positive duration, so the next play seeks to the start.
        this.activity.pendingPosition = 0;
        this.activity.playing = false;
    }
}
