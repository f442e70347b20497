// Stand-in for the Google Maps SDK's Marker, because the real Maps SDK needs the Google Play
// services app and is not served here. A pin kept in memory by its GoogleMap; setPosition and
// setAlpha are public so that ObjectAnimator can drive them as the app does.
package com.google.android.gms.maps.model;

public final class Marker {
    /** What the map does for a marker: open and close its info window, drop it. */
    public interface Owner {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void remove(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private final String title;
    private final float anchorU;
    private final float anchorV;
    private final float zIndex;
    private BitmapDescriptor icon;
    private float alpha = 1f;
    private Object tag;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        position = latLng;
    }

    public String getTitle() {
        return title;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }

    public void remove() {
        owner.remove(this);
    }

    @Override
    public String toString() {
        return "Marker{title=" + title + ", position=" + position + "}";
    }
}
