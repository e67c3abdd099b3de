/*
 * Closes the video delete prompt without deleting anything when its negative button is pressed.
 */
package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

final class VideoDialogCancelListener implements DialogInterface.OnClickListener {
    final ResultTrimVideo video;

    VideoDialogCancelListener(ResultTrimVideo video) {
        this.video = video;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
