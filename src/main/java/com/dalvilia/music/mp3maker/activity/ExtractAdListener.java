/*
 * Ad listener tied to the extraction screen; its only override, onAdClosed, takes no action when
 * an ad is dismissed.
 */
package com.dalvilia.music.mp3maker.activity;

import com.google.android.gms.ads.AdListener;

final class ExtractAdListener extends AdListener {

    final ExtractAudio extractAudio;

    ExtractAdListener(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onAdClosed() {
    }
}
