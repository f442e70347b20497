// Stand-in for Play services Location's LocationRequest, because the real fused location provider
// needs the Google Play services app and is not served here. Built as
// LocationRequest.Builder(priority, intervalMillis).setMinUpdateIntervalMillis(ms).build().
package com.google.android.gms.location;

public final class LocationRequest {
    private final int priority;
    private final long intervalMillis;
    private final long minUpdateIntervalMillis;

    private LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private long minUpdateIntervalMillis = -1;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        /** Without a minimum interval the updates come no faster than the interval itself. */
        public LocationRequest build() {
            return new LocationRequest(priority, intervalMillis,
                    minUpdateIntervalMillis < 0 ? intervalMillis : minUpdateIntervalMillis);
        }
    }
}
