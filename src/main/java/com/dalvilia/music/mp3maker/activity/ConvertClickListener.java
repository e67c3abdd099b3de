package com.dalvilia.music.mp3maker.activity;

import android.view.View;

/**
 * Pauses the preview, resets the icon and prepares the conversion before the background service
 * starts.
 */
final class ConvertClickListener implements View.OnClickListener {
    final AudioConverter converter;

    ConvertClickListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View view) {
        this.converter.videoView.pause();
        this.converter.playPauseButton.setImageResource(2130837651);
        this.converter.convertAudio();
        AudioConverter.showInterstitialAd(this.converter);
    }
}
