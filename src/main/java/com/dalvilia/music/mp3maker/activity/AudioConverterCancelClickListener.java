/*
 * Dialog button handler for AudioConverterFragment that cancels the dialog whose button was
 * pressed, which also fires that dialog's cancel listener if it has one.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.DialogInterface;

final class AudioConverterCancelClickListener implements DialogInterface.OnClickListener {
    final AudioConverterFragment fragment;

    AudioConverterCancelClickListener(AudioConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
