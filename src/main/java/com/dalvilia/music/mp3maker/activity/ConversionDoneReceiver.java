/*
 * Reacts to the conversion-finished broadcast on the extraction screen. It fills the progress bar,
 * asks ExtractAudio.service for the output path and, when a real path comes back, registers the
 * file with the media scanner, opens ShowDialogueAudio with it and closes the extraction screen.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.RemoteException;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.R;

import java.io.File;

final class ConversionDoneReceiver extends BroadcastReceiver {

    final ExtractAudio extractAudio;

    ConversionDoneReceiver(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the action named by ExtractAudio.mBroadcastStringAction is handled; other intents
        // reaching this receiver are ignored.
        if (intent != null && intent.getAction().equals(ExtractAudio.mBroadcastStringAction)) {
            String outputPath = null;
            extractAudio.progressBar.setProgress(100);
            Toast.makeText(extractAudio, extractAudio.getString(R.string.conversion_done), Toast.LENGTH_SHORT).show();

            try {
                outputPath = extractAudio.service.getOutputPath();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // A null path, whether from a failed remote call or from the service itself, ends
            // handling after the done toast; the "try again" value produces no file and only shows
            // a retry toast.
            if (outputPath != null) {
                if (!outputPath.equals("try again")) {
                    ExtractAudio.scanMedia(extractAudio, new File(outputPath));
                    final int pid = Process.myPid();
                    final Intent intent1 = new Intent(extractAudio, ShowDialogueAudio.class);
                    intent1.putExtra("file_path", outputPath);
                    // The current process id is sent along with the path so the next screen
                    // receives both.
                    intent1.putExtra("pid", pid);
                    extractAudio.startActivity(intent1);
                    extractAudio.finish();
                } else {
                    Toast.makeText(extractAudio, extractAudio.getString(R.string.try_again_cap), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
