/*
 * On confirmation deletes the video file, removes its media store row and reloads the list for the
 * folder named by a string resource.
 */
package com.dalvilia.music.mp3maker.result;

import android.content.ContentResolver;
import android.content.DialogInterface;

import java.io.File;

final class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ResultTrimVideo video;
    private final String path;

    VideoDeleteConfirmListener(ResultTrimVideo video, String path) {
        this.video = video;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File deleteEntry = new File(this.path);
        // The index row removal and the list reload run even when the file delete fails, since
        // removeFile only shows a toast then.
        video.removeFile(this.path);
        ContentResolver contentResolver = this.video.getActivity().getApplicationContext().getContentResolver();
        ResultTrimVideo.deleteFileFromMediaStore(this.video.getActivity(), contentResolver, deleteEntry);
        this.video.call_loadVideo_list(video.getResources().getString(2131165271));
    }
}
