/*
 * Passes the file at filePath to AudioConverter.scanMedia, then opens MainActivity and finishes
 * ShowDialogueAudio.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.Intent;
import android.view.View;

final class ReturnToMainListener implements View.OnClickListener {
    final ShowDialogueAudio activity;

    ReturnToMainListener(ShowDialogueAudio showDialogueAudio) {
        this.activity = showDialogueAudio;
    }

    public final void onClick(View view) {
        AudioConverter.scanMedia(this.activity, new java.io.File(this.activity.filePath));
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        // Finishing after startActivity removes this screen, so pressing back from MainActivity
        // does not return to it.
        this.activity.finish();
    }
}
