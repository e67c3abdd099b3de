package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

/**
 * Dismisses the delete dialog without changing anything.
 */
final class ExDeleteCancelListener implements DialogInterface.OnClickListener {
    final ResultExAudio exAudio;

    ExDeleteCancelListener(ResultExAudio exAudio) {
        this.exAudio = exAudio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
