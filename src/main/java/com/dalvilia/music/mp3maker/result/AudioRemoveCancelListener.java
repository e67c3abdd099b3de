package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/**
 * Dismisses a result page's delete, delete-all or remove dialog without changing anything.
 */
final class AudioRemoveCancelListener implements DialogInterface.OnClickListener {
    final Fragment audio;

    AudioRemoveCancelListener(Fragment audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
