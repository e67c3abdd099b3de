/*
 * Task that posts itself again: it refreshes the AudioConverter duration and elapsed labels and
 * the progress seek bar from the video view, then posts itself on the converter's handler 100 ms
 * later.
 */
package com.dalvilia.music.mp3maker.activity;

import com.dalvilia.music.mp3maker.util.TimerUtils;

final class PlaybackProgressUpdater implements Runnable {
    final AudioConverter converter;

    PlaybackProgressUpdater(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void run() {
        long totalDuration = this.converter.videoView.getDuration();
        long currentDuration = this.converter.videoView.getCurrentPosition();
        this.converter.totalDurationText.setText("" + TimerUtils.milliSecondsToTimer(totalDuration));
        this.converter.elapsedText.setText("" + TimerUtils.milliSecondsToTimer(currentDuration));
        // The percentage comes from the converter's getProgressPercentage, using the current and
        // total milliseconds.
        int progressPercentage = this.converter.getProgressPercentage(currentDuration, totalDuration);
        this.converter.progressSeekBar.setProgress(progressPercentage);
        // Each run reposts itself, so updates continue until this runnable is removed from the
        // handler.
        this.converter.handler.postDelayed(this, 100L);
    }
}
