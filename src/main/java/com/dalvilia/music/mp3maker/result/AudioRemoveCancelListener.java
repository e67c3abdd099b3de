package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

/**
 * Dismisses the remove dialog without changing anything.
 */
final class AudioRemoveCancelListener implements DialogInterface.OnClickListener {
    final ResultTrimAudio audio;

    AudioRemoveCancelListener(ResultTrimAudio audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
