package com.dalvilia.music.mp3maker.result;

import android.view.View;

/**
 * Play: resumes a paused video, from the skip position after a skip while paused, else from where
 * it was paused, or from the start once that is at or past the end.
 */
final class PlayClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayClickListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.playing) {
            return;
        }
        this.activity.playing = true;
        // A skip while paused takes priority. Clearing tracking makes the next play use
        // pendingPosition again.
        if (this.activity.tracking) {
            this.activity.videoView.seekTo(this.activity.seekPosition);
            this.activity.tracking = false;
        } else if (this.activity.pendingPosition < this.activity.videoView.getDuration()) {
            this.activity.videoView.seekTo(this.activity.pendingPosition);
        } else {
            this.activity.videoView.seekTo(0);
        }
        this.activity.videoView.start();
    }
}
