/*
 * Sets the trim start to the preview's current position and refreshes the labels. It then blinks
 * the start label by hiding it and posting RestoreStartButtonRunnable 250 ms later.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class SetStartListener implements View.OnClickListener {
    final TrimVideo activity;

    SetStartListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View view) {
        this.activity.playerState.setStart(this.activity.videoView.getCurrentPosition());
        this.activity.updateTimeLabels();
        this.activity.startTimeText.setVisibility(View.INVISIBLE);
        this.activity.progressHandler.postDelayed(new RestoreStartButtonRunnable(this), 250);
    }
}
