package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Shows the stop time label again once the blink delay ends.
 */
final class RestoreStopButtonRunnable implements Runnable {
    final SetStopListener owner;

    RestoreStopButtonRunnable(SetStopListener setStopListener) {
        this.owner = setStopListener;
    }

    public final void run() {
        this.owner.activity.stopTimeText.setVisibility(View.VISIBLE);
    }
}
