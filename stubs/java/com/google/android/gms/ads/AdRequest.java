// Stand-in for Google Mobile Ads' AdRequest, because the ad service is not served here; the ad
// stand-ins load no ad.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
