// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): it never serves an ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view, inflated from a layout, that holds a content ad's asset views. It only keeps the views
 * it is given.
 */
public final class NativeContentAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View imageView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setImageView(View view) {
        this.imageView = view;
    }

    /**
     * Ignores the ad, whereas the SDK registers it with these views for click tracking.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
