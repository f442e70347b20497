// Stand-in for the Google Maps SDK's OnMapReadyCallback, because the real Maps SDK needs the
// Google Play services app and is not served here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
