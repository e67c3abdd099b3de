package com.dalvilia.music.mp3maker.activity;

/**
 * Makes both time labels visible again (0 means VISIBLE) after the reset flicker.
 */
final class RestoreTrimViewsRunnable implements Runnable {
    final ResetTrimListener owner;

    RestoreTrimViewsRunnable(ResetTrimListener resetTrimListener) {
        this.owner = resetTrimListener;
    }

    public final void run() {
        this.owner.activity.stopTimeText.setVisibility(0);
        this.owner.activity.startTimeText.setVisibility(0);
    }
}
