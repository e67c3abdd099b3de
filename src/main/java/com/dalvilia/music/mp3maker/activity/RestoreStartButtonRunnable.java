package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Shows the start time label again once the blink delay ends.
 */
final class RestoreStartButtonRunnable implements Runnable {
    final SetStartListener owner;

    RestoreStartButtonRunnable(SetStartListener setStartListener) {
        this.owner = setStartListener;
    }

    public final void run() {
        this.owner.activity.startTimeText.setVisibility(View.VISIBLE);
    }
}
