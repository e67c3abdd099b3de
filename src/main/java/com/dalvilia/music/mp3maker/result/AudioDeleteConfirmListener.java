/*
 * Handles the confirm button of a result page's delete or remove dialog for one audio file. It
 * deletes the file at the stored path. Only if that succeeds does it drop the file's media store
 * row and reread the trimmed folder into the fragment's name and path lists before rebuilding the
 * list. On failure it only shows a toast and the list stays as it was.
 */
package com.dalvilia.music.mp3maker.result;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.util.FileUtils;

import java.io.File;

final class AudioDeleteConfirmListener implements DialogInterface.OnClickListener {
    final  ResultTrimAudio audio;
    private final String path;

    AudioDeleteConfirmListener(ResultTrimAudio audio, String path) {
        this.audio = audio;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File deleteEntry = new File(this.path);
        if (deleteEntry.delete()) {
            Toast.makeText(this.audio.getActivity(), this.audio.getString(R.string.file_delete_success_message), Toast.LENGTH_SHORT).show();
            ContentResolver contentResolver = this.audio.getActivity().getApplicationContext().getContentResolver();
            ResultTrimAudio.deleteFileFromMediaStore(this.audio.getActivity(), contentResolver, deleteEntry);

            // Both lists are reread together so that index i still pairs a name with its path when
            // populateList walks them.
            this.audio.audioFiles = FileUtils.getFileList(this.audio.trimmedDir);
            this.audio.audioPaths = FileUtils.getFilePathList(this.audio.trimmedDir);
            this.audio.populateList();
        } else {
            Toast.makeText(this.audio.getActivity(), this.audio.getString(R.string.file_delete_failed_message), Toast.LENGTH_SHORT).show();
        }
    }
}
