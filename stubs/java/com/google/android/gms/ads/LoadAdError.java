// Stand-in for Google Mobile Ads' LoadAdError, because the ad service is not served here; every
// load ends with this error.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
