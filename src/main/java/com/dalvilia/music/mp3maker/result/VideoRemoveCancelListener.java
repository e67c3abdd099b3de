/*
 * Closes the video remove prompt unchanged when its negative button is pressed, as
 * VideoDialogCancelListener does for the delete prompt.
 */
package com.dalvilia.music.mp3maker.result;

import android.content.DialogInterface;

final class VideoRemoveCancelListener implements DialogInterface.OnClickListener {

    final ResultTrimVideo video;

    VideoRemoveCancelListener(ResultTrimVideo video) {
        this.video = video;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
