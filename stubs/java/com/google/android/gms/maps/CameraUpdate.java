// Stand-in for the Google Maps SDK's CameraUpdate, because the real Maps SDK needs the Google Play
// services app and is not served here. A change of the camera, applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition from);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition from) {
        return change.apply(from);
    }
}
