/*
 * Click handler that closes the ShowDialogueVideo activity by finishing it, whichever view was
 * clicked.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class CloseVideoDialogListener implements View.OnClickListener {
    final ShowDialogueVideo activity;

    CloseVideoDialogListener(ShowDialogueVideo showDialogueVideo) {
        this.activity = showDialogueVideo;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
