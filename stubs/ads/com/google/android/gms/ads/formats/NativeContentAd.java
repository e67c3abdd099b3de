// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): it never serves an ad.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * The assets of a content ad. None is ever made, since no ad is ever served.
 */
public abstract class NativeContentAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract List<NativeAd.Image> getImages();
}
