/*
 * Once an ad has loaded, makes the AudioConverter ad view visible; if that view reference is null,
 * nothing changes.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class ConverterAdLoadedListener extends AdListener {
    final AudioConverter converter;

    ConverterAdLoadedListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onAdLoaded() {
        if (this.converter.adView != null)
            this.converter.adView.setVisibility(View.VISIBLE);
    }
}
