package com.dalvilia.music.mp3maker.result;

import com.dalvilia.music.mp3maker.util.TimerUtils;

/**
 * Refreshes the time labels and the seek bar, then posts itself again every 100 ms until it is
 * removed from the handler.
 */
final class ProgressUpdater implements Runnable {
    final PlayVideoActivity activity;

    ProgressUpdater(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override
    public final void run() {
        long duration = this.activity.videoView.getDuration();
        long currentPosition = this.activity.videoView.getCurrentPosition();
        this.activity.durationView.setText("" + TimerUtils.milliSecondsToTimer(duration));
        this.activity.currentTimeView.setText("" + TimerUtils.milliSecondsToTimer(currentPosition));
        this.activity.seekBar.setProgress(this.activity.getProgressPercentage(currentPosition, duration));
        // Each run schedules the next one. Posting it a second time would start a second chain of
        // refreshes.
        this.activity.handler.postDelayed(this, 100L);
    }
}
