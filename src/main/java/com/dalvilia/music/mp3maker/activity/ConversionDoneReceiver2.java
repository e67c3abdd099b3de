/*
 * Receives the broadcast that ends a conversion in AudioConverter. It fills the progress bar,
 * shows a toast and asks the bound audio service for the output path. A real path is passed to
 * scanMedia and then, together with this process's id, to ShowDialogueAudio, after which the
 * converter activity finishes. The value "try again" shows a toast instead.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import java.io.File;

final class ConversionDoneReceiver2 extends BroadcastReceiver {
    final AudioConverter converter;

    ConversionDoneReceiver2(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent resultIntent;
        // Null intents and broadcasts with any other action are ignored.
        if ((intent != null) && (intent.getAction().equals(AudioConverter.mBroadcastStringAction))) {
            converter.progressBar.setProgress(100);
            Toast.makeText(converter, converter.getString(2131165394), Toast.LENGTH_SHORT).show();
            String outputPath = null;
            try {
                // If the service call throws a RemoteException, outputPath stays null and nothing
                // happens after the first toast.
                outputPath = converter.audioService.getOutputPath();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // A null path does nothing; the else below pairs with the "try again" check.
            if (outputPath != null)
                if (!"try again".equals(outputPath)) {
                    AudioConverter.scanMedia(this.converter, new File(outputPath));
                    int pid = android.os.Process.myPid();
                    resultIntent = new Intent(this.converter, ShowDialogueAudio.class);
                    resultIntent.putExtra("file_path", outputPath);
                    resultIntent.putExtra("pid", pid);
                    this.converter.startActivity(resultIntent);
                    // Finishing removes the converter from the back stack, so going back from the
                    // result screen does not return to it.
                    this.converter.finish();
                } else {
                    Toast.makeText(this.converter, this.converter.getString(2131165398), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
