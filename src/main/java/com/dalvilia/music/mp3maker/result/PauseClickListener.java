package com.dalvilia.music.mp3maker.result;

import android.view.View;

/**
 * Pause: pauses a playing video and remembers where, for play to resume from.
 */
final class PauseClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PauseClickListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        // A second pause does nothing, so pendingPosition keeps the first pause's position.
        if (!this.activity.playing) {
            return;
        }
        this.activity.playing = false;
        this.activity.pendingPosition = this.activity.videoView.getCurrentPosition();
        this.activity.videoView.pause();
    }
}
