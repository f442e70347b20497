// Stand-in for Play services Location's Priority, because the real fused location provider needs
// the Google Play services app and is not served here. Same values as the real constants.
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
