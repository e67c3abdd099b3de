package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

/**
 * Dismisses the delete dialog without changing anything.
 */
final class AudioDeleteCancelListener implements DialogInterface.OnClickListener {
    final ResultTrimAudio audio;

    AudioDeleteCancelListener(ResultTrimAudio audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
