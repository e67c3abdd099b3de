/*
 * Once an ad has loaded, makes the ExtractAudio ad view visible; if that view reference is null,
 * nothing changes.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class ExtractAudioAdLoadedListener extends AdListener{
    final ExtractAudio audioActivity;

    ExtractAudioAdLoadedListener(ExtractAudio audioActivity) {
        this.audioActivity = audioActivity;
    }

    @Override
    public final void onAdLoaded() {
        if (this.audioActivity.adView != null)
            this.audioActivity.adView.setVisibility(View.VISIBLE);
    }
}
