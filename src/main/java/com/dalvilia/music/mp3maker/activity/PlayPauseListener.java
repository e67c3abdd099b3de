package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Toggles trim preview playback, using autoplay as the playing flag.
 */
final class PlayPauseListener implements View.OnClickListener {
    final TrimVideo activity;

    PlayPauseListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View event) {
        playpauseCase();
    }

    private void playpauseCase(){
        /*If autoplay is on, turn it off, remember the current position
         * and pause the video. Otherwise turn autoplay on and resume from
         * the remembered position, or from the start if it is past the end.*/

        if (activity.autoplay) {
            activity.autoplay = false;
            activity.saveButton.setImageResource(2130837650);
            // The position is saved before the pause so that resuming continues from the same
            // point.
            activity.lastProgress = activity.videoView.getCurrentPosition();
            activity.videoView.pause();
            // The ad is shown only while playback is paused.
            activity.adView.setVisibility(View.VISIBLE);
        } else {
            activity.autoplay = true;
            activity.saveButton.setImageResource(2130837648);
            // If the saved position is at or past the duration, for example after completion,
            // playback restarts from 0.
            if (activity.lastProgress < activity.videoView.getDuration()) {
                activity.videoView.seekTo(activity.lastProgress);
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
