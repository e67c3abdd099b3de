package com.dalvilia.music.mp3maker.activity;

/**
 * Shows the stop time label again (0 means VISIBLE) once the blink delay ends.
 */
final class RestoreStopButtonRunnable implements Runnable {
    final SetStopListener owner;

    RestoreStopButtonRunnable(SetStopListener setStopListener) {
        this.owner = setStopListener;
    }

    public final void run() {
        this.owner.activity.stopTimeText.setVisibility(0);
    }
}
