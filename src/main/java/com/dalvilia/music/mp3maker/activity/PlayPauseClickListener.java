/*
 * Play and pause button for the AudioConverter video view; it shares playing, pausedPosition,
 * ended and position with AudioCompletionListener and SkipForwardClickListener.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Toggles playback. On pause the position is saved in pausedPosition.
 */
final class PlayPauseClickListener implements View.OnClickListener
{
    final AudioConverter converter;

    PlayPauseClickListener(AudioConverter converter)
    {
        this.converter=converter;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.converter.playing)
        {
            this.converter.playing = false;
            this.converter.playPauseButton.setImageResource(2130837651);
            this.converter.pausedPosition = this.converter.videoView.getCurrentPosition();
            this.converter.videoView.pause();
            // Returning here keeps the resume code below from running on the same click.
            return;
        }
        this.converter.playing = true;
        this.converter.playPauseButton.setImageResource(2130837649);
        // A saved position at or beyond the duration restarts from 0. For a 60000 ms video, 30000
        // resumes there, while 60000 seeks to 0.
        if (this.converter.pausedPosition < this.converter.videoView.getDuration())
        {
            // SkipForwardClickListener sets ended when a skip happens while stopped, so the skip
            // target in position takes precedence over the pause point. The flag is then cleared
            // so later resumes use pausedPosition again.
            if (this.converter.ended)
            {
                this.converter.videoView.seekTo(this.converter.position);
                this.converter.ended = false;
            }
            else
            {
                this.converter.videoView.seekTo(this.converter.pausedPosition);
            }
            this.converter.videoView.start();
        } else {
            this.converter.videoView.seekTo(0);
            this.converter.videoView.start();
        }
    }
}
