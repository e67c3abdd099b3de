// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): it never serves an ad.
package com.google.android.gms.ads;

/**
 * The size of a banner.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
