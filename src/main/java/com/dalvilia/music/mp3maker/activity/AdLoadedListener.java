/*
 * Reacts to the banner ad in TrimVideo finishing its load by making the ad view visible, but only
 * when it exists and the preview video is not playing.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {
    final TrimVideo activity;

    AdLoadedListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onAdLoaded() {
        if (this.activity.adView != null && !activity.videoView.isPlaying()) {
            this.activity.adView.setVisibility(View.VISIBLE);
        }
    }
}
