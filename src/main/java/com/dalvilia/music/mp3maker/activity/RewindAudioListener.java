/*
 * Rewind button for AudioConverter's video preview: it seeks 10 seconds back from the current
 * position, never below zero, and updates the progress bar to match.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class RewindAudioListener implements View.OnClickListener {
    final AudioConverter converter;

    RewindAudioListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    public final void onClick(View view) {
        // While not playing, ended is set to true before the seek; while playing it is left as it
        // is.
        if (!converter.playing) {
            converter.ended = true;
        }
        converter.position = converter.videoView.getCurrentPosition();
        converter.position -= 10000;
        // For example, at 4000 ms the value -6000 is clamped to 0, so the seek goes to the start.
        if (converter.position < 0) {
            converter.position = 0;
        }
        converter.videoView.seekTo(converter.position);
        converter.progressSeekBar.setProgress(converter.getProgressPercentage(converter.position, converter.videoView.getDuration()));
    }
}
