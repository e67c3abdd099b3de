/*
 * Moves the AudioConverter video ten seconds past its current position and sets the progress seek
 * bar to match the new target.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class SkipForwardClickListener implements View.OnClickListener {
    final AudioConverter converter;

    SkipForwardClickListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View view) {
        // While stopped, ended is set so that the next play press resumes from this skip target
        // instead of from pausedPosition.
        if (!this.converter.playing)
            this.converter.ended = true;
        this.converter.position = this.converter.videoView.getCurrentPosition();
        // Adds 10000 ms to the current position; for example, 20000 becomes 30000.
        this.converter.position += 10000;
        this.converter.videoView.seekTo(this.converter.position);
        int progressPercentage = this.converter.getProgressPercentage(this.converter.position, this.converter.videoView.getDuration());
        this.converter.progressSeekBar.setProgress(progressPercentage);
    }
}
