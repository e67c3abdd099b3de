package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

/**
 * Dismisses the delete dialog without changing anything.
 */
final class ConvDeleteCancelListener implements DialogInterface.OnClickListener {
    final ResultConvAudio convAudio;

    ConvDeleteCancelListener(ResultConvAudio convAudio) {
        this.convAudio = convAudio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
