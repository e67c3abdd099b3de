package com.dalvilia.music.mp3maker.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class OpenAudioListener implements View.OnClickListener {
    final ShowDialogueAudio activity;

    OpenAudioListener(ShowDialogueAudio showDialogueAudio) {
        this.activity = showDialogueAudio;
    }

    public final void onClick(View view) {
        Uri fromFile = Uri.fromFile(new File(this.activity.filePath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage(this.activity.getPackageName());
        intent.setDataAndType(fromFile, "audio/*");
        // startActivity throws ActivityNotFoundException if no activity in the package handles
        // this intent.
        this.activity.startActivity(intent);
    }
}
