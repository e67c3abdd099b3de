/*
 * Click handler that closes the ShowDialogueAudio activity by finishing it, whichever view was
 * clicked.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class AudioDialogCloseListener implements View.OnClickListener {
    final ShowDialogueAudio activity;

    AudioDialogCloseListener(ShowDialogueAudio showDialogueAudio) {
        this.activity = showDialogueAudio;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
