// Stand-in for Play services Location's LocationRequest, because the real fused location provider
// needs the Google Play services app and is not served here. Built as
// LocationRequest.Builder(priority, intervalMillis).build().
package com.google.android.gms.location;

public final class LocationRequest {
    private final int priority;
    private final long intervalMillis;

    private LocationRequest(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public LocationRequest build() {
            return new LocationRequest(priority, intervalMillis);
        }
    }
}
