// Stand-in for the Google Maps SDK's BitmapDescriptor, because the real Maps SDK needs the Google
// Play services app and is not served here. A marker image: a drawable resource id or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** The resource id, or 0 for a bitmap. */
    public final int resourceId;
    /** The bitmap, or null for a resource. */
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
