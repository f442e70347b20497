// Stand-in for Play services Location's LocationCallback, because the real fused location
// provider needs the Google Play services app and is not served here.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
