/*
 * Repeating UI tick for TrimVideo: each run shows the total and elapsed time, moves the seek bar
 * to the played share, and reposts itself on progressHandler 100 ms later, so it keeps running
 * until it is removed from the handler.
 */
package com.dalvilia.music.mp3maker.activity;

import com.dalvilia.music.mp3maker.util.TimerUtils;

final class ProgressUpdateRunnable implements Runnable {
    final TrimVideo activity;

    ProgressUpdateRunnable(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void run() {
        long duration = (long) this.activity.videoView.getDuration();
        long currentPosition = (long) this.activity.videoView.getCurrentPosition();
        this.activity.totalTimeText.setText("" + TimerUtils.milliSecondsToTimer(duration));
        this.activity.elapsedTimeText.setText("" + TimerUtils.milliSecondsToTimer(currentPosition));
        int progressPercentage = this.activity.getProgressPercentage(currentPosition, duration);
        this.activity.seekBar.setProgress(progressPercentage);
        // Each run posts itself again, so every instance that gets posted runs its own loop.
        this.activity.progressHandler.postDelayed(this, 100);
    }
}
