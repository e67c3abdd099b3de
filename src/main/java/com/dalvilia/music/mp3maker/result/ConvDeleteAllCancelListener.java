package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

/**
 * Dismisses the delete-all dialog without deleting.
 */
final class ConvDeleteAllCancelListener implements DialogInterface.OnClickListener {
    final ResultConvAudio convAudio;

    ConvDeleteAllCancelListener(ResultConvAudio convAudio) {
        this.convAudio = convAudio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
