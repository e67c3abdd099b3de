// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): it never serves an ad.
package com.google.android.gms.ads;

/**
 * Receives ad events. Since no ad is ever served, only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
