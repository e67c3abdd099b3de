/*
 * Skip-forward button for TrimVideo: it seeks the preview 10 seconds past its current position and
 * moves the seek bar to match.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class ForwardListener implements View.OnClickListener {
    final TrimVideo activity;

    ForwardListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View view) {
       skipForward();
    }

    private void skipForward(){
        // While paused, isTracking is set to true before the seek; while playing it is left as it
        // is.
        if (!((activity.playing))) {
            activity.isTracking=true;
        }
        activity.seekPosition = activity.videoView.getCurrentPosition();
        activity.seekPosition += 10000; // forward time
        activity.videoView.seekTo(activity.seekPosition);
        // For example, at 5000 ms of a 60000 ms video the seek goes to 15000 and the bar gets
        // getProgressPercentage(15000, 60000).
        activity.seekBar.setProgress(activity.getProgressPercentage(activity.seekPosition, activity.videoView.getDuration()));
    }
}
