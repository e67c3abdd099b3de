package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Makes both time labels visible again after the reset flicker.
 */
final class RestoreTrimViewsRunnable implements Runnable {
    final ResetTrimListener owner;

    RestoreTrimViewsRunnable(ResetTrimListener resetTrimListener) {
        this.owner = resetTrimListener;
    }

    public final void run() {
        this.owner.activity.stopTimeText.setVisibility(View.VISIBLE);
        this.owner.activity.startTimeText.setVisibility(View.VISIBLE);
    }
}
