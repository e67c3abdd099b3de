/*
 * Starts PlayVideoActivity for the file at ShowDialogueVideo's filePath, passing the path as the
 * "video_path" extra; the dialog activity is not finished, so it stays underneath.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.Intent;
import android.view.View;

import com.dalvilia.music.mp3maker.result.PlayVideoActivity;

final class PlayVideoListener implements View.OnClickListener {
    final ShowDialogueVideo activity;

    PlayVideoListener(ShowDialogueVideo showDialogueVideo) {
        this.activity = showDialogueVideo;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PlayVideoActivity.class);
        intent.putExtra("video_path", this.activity.filePath);
        this.activity.startActivity(intent);
    }
}
