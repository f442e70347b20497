// Stand-in for the Google Maps SDK's GoogleMap, because the real Maps SDK needs the Google Play
// services app and is not served here. It keeps the camera, markers, info window and listeners
// in memory; camera changes are applied and their move/idle listeners called on the main looper,
// as the real map calls them after a frame. Tests drive it like a user's taps through
// performMarkerClick, performInfoWindowClick and performMapClick, and read it through getMarkers,
// getInfoWindowMarker and getInfoWindowView.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private boolean idlePending;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private OnMapClickListener mapClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void showInfoWindow(Marker marker) {
            openInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) closeInfoWindow();
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }

        @Override
        public void remove(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                infoWindowView = null;
            }
            markers.remove(marker);
            view.postInvalidate();
        }
    };

    GoogleMap(View view) {
        this.view = view;
    }

    View getView() {
        return view;
    }

    // camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.applyTo(camera);
        view.postInvalidate();
        handler.post(() -> {
            if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
            scheduleIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The camera reaches its target on the next turn of the main looper, then callback.onFinish. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelAnimation();
        Runnable animation = new Runnable() {
            @Override
            public void run() {
                if (pendingAnimation != this) return;
                pendingAnimation = null;
                pendingCallback = null;
                camera = update.applyTo(camera);
                view.postInvalidate();
                if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
                if (callback != null) callback.onFinish();
                scheduleIdle();
            }
        };
        pendingAnimation = animation;
        pendingCallback = callback;
        handler.post(animation);
    }

    private void cancelAnimation() {
        if (pendingAnimation == null) return;
        handler.removeCallbacks(pendingAnimation);
        pendingAnimation = null;
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) callback.onCancel();
    }

    private void scheduleIdle() {
        if (idlePending) return;
        idlePending = true;
        handler.post(() -> {
            idlePending = false;
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /** Called once the map has been handed out: like the real map, it goes idle after loading. */
    void onLoaded() {
        scheduleIdle();
    }

    public Projection getProjection() {
        int width = view.getWidth();
        int height = view.getHeight();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        if (width <= 0 || height <= 0) {
            // not laid out yet: the whole screen
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new Projection(camera, width, height, metrics.density);
    }

    // settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Returns false when the style is not a JSON array, as the real map does for a bad style. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // markers

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        if (marker.getPosition() == null) throw new IllegalArgumentException("Position must be specified");
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        infoWindowView = null;
        view.postInvalidate();
    }

    private void openInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        if (infoWindowMarker != null && infoWindowMarker != marker) closeInfoWindow();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            // the default window shows the title; without one there is no window
            if (marker.getTitle() == null) return;
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            window = text;
        }
        infoWindowMarker = marker;
        infoWindowView = window;
        view.postInvalidate();
    }

    private void closeInfoWindow() {
        Marker marker = infoWindowMarker;
        if (marker == null) return;
        infoWindowMarker = null;
        infoWindowView = null;
        view.postInvalidate();
        if (infoWindowCloseListener != null) infoWindowCloseListener.onInfoWindowClose(marker);
    }

    // listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // for tests: what a user sees and does

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the info window adapter (or the default title window) gave for the open window. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /**
     * A tap on the marker: the click listener first; unless it returns true, the map's default
     * follows (the camera moves to the marker and its info window opens).
     */
    public void performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) throw new IllegalArgumentException("Marker is not on this map: " + marker);
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /** A tap on the open info window; false when none is open. */
    public boolean performInfoWindowClick() {
        Marker marker = infoWindowMarker;
        if (marker == null) return false;
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        return true;
    }

    /** A tap on the map away from markers: the open info window closes, then the click listener. */
    public void performMapClick(LatLng latLng) {
        closeInfoWindow();
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }
}
