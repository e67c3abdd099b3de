package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Toggles trim preview playback.
 */
final class PlayPauseListener implements View.OnClickListener {
    final TrimVideo activity;

    PlayPauseListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View view) {
        togglePlayback();
    }

    private void togglePlayback(){
        /*If the video is playing, clear playing, remember the current position
         * and pause the video. Otherwise set playing and resume from
         * the remembered position, or from the start if it is past the end.*/

        if (activity.playing) {
            activity.playing = false;
            activity.playPauseButton.setImageResource(2130837650);
            // The position is saved before the pause so that resuming continues from the same
            // point.
            activity.pausedPosition = activity.videoView.getCurrentPosition();
            activity.videoView.pause();
            // The ad is shown only while playback is paused.
            activity.adView.setVisibility(View.VISIBLE);
        } else {
            activity.playing = true;
            activity.playPauseButton.setImageResource(2130837648);
            // If the saved position is at or past the duration, for example after completion,
            // playback restarts from 0.
            if (activity.pausedPosition < activity.videoView.getDuration()) {
                activity.videoView.seekTo(activity.pausedPosition);
                activity.videoView.start();
            } else {
                activity.videoView.seekTo(0);
                activity.videoView.start();
            }
            // The ad is hidden while the video plays.
            activity.adView.setVisibility(View.INVISIBLE);
        }
    }
}
