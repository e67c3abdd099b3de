package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

/**
 * Dismisses the delete-all dialog without deleting.
 */
final class ExDeleteAllCancelListener implements DialogInterface.OnClickListener {
    final ResultExAudio exAudio;

    ExDeleteAllCancelListener(ResultExAudio exAudio) {
        this.exAudio = exAudio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
