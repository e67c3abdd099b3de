/*
 * Count-down timer that moves the AudioConverter progress bar forward by one step on each tick, so
 * the bar's value equals the number of ticks so far; onFinish adds nothing.
 */
package com.dalvilia.music.mp3maker.activity;

import android.os.CountDownTimer;

final class ProgressTimer extends CountDownTimer {
    int tickCount = 0;
    final AudioConverter converter;

    ProgressTimer(AudioConverter converter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.converter = converter;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.tickCount += 1;
        this.converter.progressBar.setProgress(this.tickCount);
    }
}
