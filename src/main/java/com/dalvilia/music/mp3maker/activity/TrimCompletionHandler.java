/*
 * Receives the trimming service's reply message in TrimVideo. It stores the reply's "text" in
 * playerState and adds the output file through addVideo. Then it opens ShowDialogueVideo with the
 * output path and this process id, stops the trimming service and finishes TrimVideo.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class TrimCompletionHandler extends Handler {
    final TrimVideo activity;

    TrimCompletionHandler(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void handleMessage(Message message) {
        Bundle data = message.getData();
        String string = data.getString("text");
        this.activity.playerState.setMessageText(string);
        // outputPath must have been set by TrimClickListener before the reply arrives, because new
        // File throws NullPointerException for a null path.
        File file = new File(this.activity.outputPath);
        this.activity.addVideo(file);
        int myPid = android.os.Process.myPid();
        Intent intent = new Intent(this.activity, ShowDialogueVideo.class);
        intent.putExtra("file_path", this.activity.outputPath);
        intent.putExtra("pid", myPid);
        this.activity.startActivity(intent);
        // The stop intent comes from the same createTrimmingIntent call that was used to start the
        // service.
        this.activity.stopService(TrimVideo.createTrimmingIntent(this.activity));
        this.activity.finish();
    }
}
