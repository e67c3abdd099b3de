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
final class ConvDeleteAllListener implements DialogInterface.OnClickListener {
    final ResultConvAudio convAudio;
    private final String path;

    ConvDeleteAllListener(ResultConvAudio convAudio, String path) {
        this.convAudio = convAudio;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A path with no parent gives null here, and getFilePathList then fails on new File(null).
        String folder = new File(this.path).getParent();
        ContentResolver contentResolver = this.convAudio.getActivity().getApplicationContext().getContentResolver();
        boolean allDeleted = true;
        // Only plain files are listed, so subfolders of that folder are left in place.
        for (String filePath : FileUtils.getFilePathList(folder)) {
            File deleteEntry = new File(filePath);
            // A file's MediaStore row is removed only if the file itself was deleted.
            if (deleteEntry.delete()) {
                ResultConvAudio.deleteFileFromMediaStore(this.convAudio.getActivity(), contentResolver, deleteEntry);
            } else {
                allDeleted = false;
            }
        }
        // One failed delete is enough to show the failure message.
        Toast.makeText(this.convAudio.getActivity(), this.convAudio.getString(allDeleted ? R.string.file_delete_success_message : R.string.file_delete_failed_message), Toast.LENGTH_SHORT).show();

        // Both lists are read again from folderPath, one after the other, so names and paths stay
        // index-aligned for populateList.
        this.convAudio.fileNames = FileUtils.getFileList(this.convAudio.folderPath);
        this.convAudio.filePaths = FileUtils.getFilePathList(this.convAudio.folderPath);
        this.convAudio.populateList();
    }
}
