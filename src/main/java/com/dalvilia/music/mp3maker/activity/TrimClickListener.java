/*
 * Starts a trim of TrimVideo's current video. It first pauses the preview and saves its position.
 * It refuses with a message dialog while the "v2a_converting" preference is true, or when
 * playerState reports an invalid range. Otherwise it builds the trimming service intent with input
 * and output names, start and duration, and a Messenger for the reply, then starts the service and
 * shows a progress dialog. TrimCompletionHandler later acts on the reply, using the outputPath
 * stored here.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dalvilia.music.mp3maker.util.FileUtils;

final class TrimClickListener implements View.OnClickListener {
    final TrimVideo activity;

    TrimClickListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onClick(View view) {

        // These steps match the pause branch of the play button, so the preview is stopped and its
        // position kept before any dialog or service starts.
        this.activity.playing = false;
        this.activity.playPauseButton.setImageResource(2130837650);
        this.activity.pausedPosition = this.activity.videoView.getCurrentPosition();
        this.activity.videoView.pause();
        // The flag is read from the "all_media_converter_rating" preferences; while it is true, no
        // service is started and only a message dialog is shown.
        if (activity.getSharedPreferences("all_media_converter_rating", Context.MODE_PRIVATE).getBoolean("v2a_converting", false)) {
            FragmentManager f = activity.getSupportFragmentManager();
            MessageDialogueFragment messageDialogueFragment = new MessageDialogueFragment(activity.getString(2131165397), true);
            messageDialogueFragment.show(f, "fragment_msg");
        } else {
            if (this.activity.playerState.isValid()) {
                Intent intent = TrimVideo.createTrimmingIntent(this.activity);
                String filename = this.activity.playerState.getFilename();
                intent.putExtra("inputFileName", filename);
                intent.putExtra("outputFileName", FileUtils.getTargetFileNameTrim(activity, filename));
                // outputPath is kept on the activity because TrimCompletionHandler reads it to
                // add, open and pass on the trimmed file; it comes from the same call used for the
                // extra above.
                this.activity.outputPath = FileUtils.getTargetFileNameTrim(activity, filename);
                // The start set by SetStartListener is a VideoView position in milliseconds, so
                // dividing by 1000 sends seconds; for example, 12000 ms is sent as 12.
                intent.putExtra("start", this.activity.playerState.getStart() / 1000);
                intent.putExtra("duration", this.activity.playerState.getDuration() / 1000);
                intent.putExtra("type", "trim");
                // The messenger wraps completionHandler, so the service's reply arrives in
                // TrimCompletionHandler.
                Messenger messenger = new Messenger(this.activity.completionHandler);
                intent.putExtra("messenger", messenger);
                this.activity.startService(intent);
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                // The progress dialog opens right after startService and is not dismissed in this
                // method.
                new ProgressDialogueFragment().show(fragmentManager, "fragment_prog");
            } else {
                FragmentManager f = activity.getSupportFragmentManager();
                MessageDialogueFragment messageDialogueFragment = new MessageDialogueFragment(activity.getString(2131165308), true);
                messageDialogueFragment.show(f, "fragment_msg");
            }
        }
    }
}
