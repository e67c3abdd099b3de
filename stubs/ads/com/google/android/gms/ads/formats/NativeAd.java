// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): it never serves an ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad's assets. None is ever made, since no ad is ever served.
 */
public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
