/*
 * Rewind button for TrimVideo: it seeks the preview 10 seconds back from its current position,
 * never below zero, and moves the seek bar to match.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class RewindListener implements View.OnClickListener {
    final TrimVideo activity;

    RewindListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View view) {
        rewind();
    }

    private void rewind() {
        // While paused, isTracking is set to true before the seek; while playing it is left as it
        // is.
        if (!(activity.playing)) {
            activity.isTracking=true;
        }
        activity.seekPosition = activity.videoView.getCurrentPosition();
        activity.seekPosition -= 10000; // backward time
        // For example, at 4000 ms the value -6000 is clamped to 0, so the seek goes to the start
        // of the video.
        if (activity.seekPosition < 0) {
            activity.seekPosition = 0;
        }
        activity.videoView.seekTo(activity.seekPosition);
        activity.seekBar.setProgress(activity.getProgressPercentage(activity.seekPosition, activity.videoView.getDuration()));
    }
}
