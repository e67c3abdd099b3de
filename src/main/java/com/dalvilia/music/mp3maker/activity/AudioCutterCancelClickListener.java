/*
 * Dialog button handler for AudioCutterFragment that cancels the dialog whose button was pressed,
 * which also fires that dialog's cancel listener if it has one.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.DialogInterface;

final class AudioCutterCancelClickListener implements DialogInterface.OnClickListener {
    final AudioCutterFragment fragment;

    AudioCutterCancelClickListener(AudioCutterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
