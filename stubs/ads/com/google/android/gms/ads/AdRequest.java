// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): it never serves an ad.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since no ad is ever served.
 */
public final class AdRequest {

    /**
     * The error code reported to listeners for every load: no ad to show.
     */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The id is ignored here, unlike the SDK, which serves test ads to that device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
