/*
 * Sets the trim stop to the preview's current position and refreshes the labels. It then blinks
 * the stop label by hiding it and posting RestoreStopButtonRunnable 250 ms later.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class SetStopListener implements View.OnClickListener {
    final TrimVideo activity;

    SetStopListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View view) {
        int currentPosition = this.activity.videoView.getCurrentPosition();
        // The position is in milliseconds, the same unit that SetStartListener passes to setStart.
        this.activity.playerState.setStop(currentPosition);
        this.activity.updateTimeLabels();
        this.activity.stopTimeText.setVisibility(View.INVISIBLE);
        this.activity.progressHandler.postDelayed(new RestoreStopButtonRunnable(this), 250);
    }
}
