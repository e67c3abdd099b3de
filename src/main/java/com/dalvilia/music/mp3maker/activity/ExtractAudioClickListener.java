/*
 * Click handler that pauses the ExtractAudio video, then starts audio extraction, then shows an
 * interstitial ad, in that order.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class ExtractAudioClickListener implements View.OnClickListener {

    final ExtractAudio extractAudio;

    ExtractAudioClickListener(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onClick(View view) {
        extractAudio.videoView.pause();
        extractAudio.extractAudio();
        extractAudio.showInterstitialAd();
    }
}
