package com.dalvilia.music.mp3maker.result;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.util.FileUtils;

import java.io.File;

/**
 * Positive button of the delete-all dialog: deletes every file in the folder of the chosen row,
 * removes their MediaStore rows and refreshes the list.
 */
final class ExDeleteAllListener implements DialogInterface.OnClickListener {
    final ResultExAudio exAudio;
    private final String path;

    ExDeleteAllListener(ResultExAudio exAudio, String path) {
        this.exAudio = exAudio;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no parent folder this is null, which getFilePathList cannot list.
        String folder = new File(this.path).getParent();
        ContentResolver contentResolver = this.exAudio.getActivity().getApplicationContext().getContentResolver();
        boolean allDeleted = true;
        // Subfolders are not listed and so are never deleted.
        for (String filePath : FileUtils.getFilePathList(folder)) {
            File deleteEntry = new File(filePath);
            // A file's MediaStore row is removed only if the file itself was deleted.
            if (deleteEntry.delete()) {
                ResultExAudio.deleteFileFromMediaStore(this.exAudio.getActivity(), contentResolver, deleteEntry);
            } else {
                allDeleted = false;
            }
        }
        // The success message needs every delete to have succeeded.
        Toast.makeText(this.exAudio.getActivity(), this.exAudio.getString(allDeleted ? R.string.file_delete_success_message : R.string.file_delete_failed_message), Toast.LENGTH_SHORT).show();

        // Names and paths are both reread from folderPath so their indexes match when the list is
        // rebuilt.
        this.exAudio.fileNames = FileUtils.getFileList(this.exAudio.folderPath);
        this.exAudio.filePaths = FileUtils.getFilePathList(this.exAudio.folderPath);
        this.exAudio.populateList();
    }
}
