package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Pauses the preview, resets the icon and prepares the extraction before the background service
 * starts.
 */
final class ExtractAudioClickListener implements View.OnClickListener {
    final AudioConverter converter;

    ExtractAudioClickListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View view) {
        this.converter.videoView.pause();
        this.converter.stopButton.setImageResource(2130837651);
        this.converter.extractAudio2();
        AudioConverter.showInterstitialAd(this.converter);
    }
}
