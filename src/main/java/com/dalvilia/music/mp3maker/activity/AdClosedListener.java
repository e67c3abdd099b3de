/*
 * Ad callback holding an AudioConverter; its single override, run when an ad is closed, takes no
 * action.
 */
package com.dalvilia.music.mp3maker.activity;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
    final AudioConverter converter;

    AdClosedListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onAdClosed() {
    }
}
