package com.dalvilia.music.mp3maker.result;

import android.view.View;

/**
 * Forward: skips the video ahead by 10 s and moves the seek bar to match. The target is not
 * clamped to the duration.
 */
final class ForwardClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    ForwardClickListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        // While paused, tracking makes play resume from the new position.
        if (!this.activity.playing) {
            this.activity.tracking = true;
        }
        // Skips from the player's actual position, not the last seekPosition: 65000 becomes 75000.
        this.activity.seekPosition = this.activity.videoView.getCurrentPosition();
        this.activity.seekPosition += 10000;
        this.activity.videoView.seekTo(this.activity.seekPosition);
        // Moves the bar now instead of waiting for its next refresh.
        this.activity.seekBar.setProgress(this.activity.getProgressPercentage(this.activity.seekPosition, this.activity.videoView.getDuration()));
    }
}
