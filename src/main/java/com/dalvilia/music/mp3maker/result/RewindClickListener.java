package com.dalvilia.music.mp3maker.result;

import android.view.View;

/**
 * Rewind: skips the video back by 10 s, stopping at zero, and moves the seek bar to match.
 */
final class RewindClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    RewindClickListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        // While paused, tracking makes play resume from the new position.
        if (!this.activity.playing) {
            this.activity.tracking = true;
        }
        // Skips from the player's current position: 4000 becomes -6000 before the clamp.
        this.activity.seekPosition = this.activity.videoView.getCurrentPosition();
        this.activity.seekPosition -= 10000;
        // Clamped so the seek never goes below 0.
        if (this.activity.seekPosition < 0) {
            this.activity.seekPosition = 0;
        }
        this.activity.videoView.seekTo(this.activity.seekPosition);
        this.activity.seekBar.setProgress(this.activity.getProgressPercentage(this.activity.seekPosition, this.activity.videoView.getDuration()));
    }
}
