/*
 * Advances the extraction progress bar by one step per timer tick, so the bar shows how many ticks
 * have passed, not a measured share of the work.
 */
package com.dalvilia.music.mp3maker.activity;

import android.os.CountDownTimer;

final class ProgressCountDownTimer extends CountDownTimer {
    final ExtractAudio audio;
    /**
     * Ticks counted since the timer started; ten ticks put the bar at 10, whatever interval the
     * timer was built with.
     */
    int tickCount = 0;

    ProgressCountDownTimer(ExtractAudio extractAudio, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.audio = extractAudio;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        tickCount++;
        audio.progressBar.setProgress(tickCount);
    }
}
