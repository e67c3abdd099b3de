/*
 * Reset button for TrimVideo: it resets the trim range held in playerState and refreshes the time
 * labels. It then hides both labels and posts RestoreTrimViewsRunnable to show them again 250 ms
 * later, so they blink.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class ResetTrimListener implements View.OnClickListener {
    final TrimVideo activity;

    ResetTrimListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View view) {
        this.activity.playerState.reset();
        this.activity.updateTimeLabels();
        // INVISIBLE views keep their space, so the layout does not jump.
        this.activity.stopTimeText.setVisibility(View.INVISIBLE);
        this.activity.startTimeText.setVisibility(View.INVISIBLE);
        // progressHandler also drives the progress tick, so this restore runs on the same handler.
        this.activity.progressHandler.postDelayed(new RestoreTrimViewsRunnable(this), 250);
    }
}
