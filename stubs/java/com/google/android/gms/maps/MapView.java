// Part of the Google Maps stand-in (see SupportMapFragment): the plain view under the map. It
// draws no tiles, only a background, the markers' icons where the projection puts them and the
// open info window above its marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import java.util.List;

/**
 * Draws the map from the markers and info window held by its GoogleMap, with no tile layer. Unlike
 * the SDK's public MapView, this one has no lifecycle methods to forward, no getMapAsync and no
 * touch handling, so the map cannot be panned or zoomed by gesture.
 */
final class MapView extends View {
    GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> resourceBitmaps = new SparseArray<>();

    MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE9E5DC);
    }

    private Bitmap bitmapOf(BitmapDescriptor icon) {
        if (icon == null) return null;
        if (icon.bitmap != null) return icon.bitmap;
        Bitmap bitmap = resourceBitmaps.get(icon.resourceId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), icon.resourceId);
            if (bitmap != null) resourceBitmaps.put(icon.resourceId, bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) return;
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMarkers();
        markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker marker : markers) {
            Bitmap bitmap = bitmapOf(marker.getIcon());
            Point p = projection.toScreenLocation(marker.getPosition());
            paint.setAlpha((int) (255 * marker.getAlpha()));
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - marker.getAnchorU() * bitmap.getWidth(),
                        p.y - marker.getAnchorV() * bitmap.getHeight(), paint);
            } else {
                // A marker with no icon, or with a resource that fails to decode, gets a plain red
                // dot here, where the SDK would draw its default pin.
                paint.setColor(0xFFD32F2F);
                canvas.drawCircle(p.x, p.y - 12, 10, paint);
            }
        }
        Marker open = map.getInfoWindowMarker();
        View window = map.getInfoWindowView();
        if (open != null && window != null) {
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            window.measure(spec, spec);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            Point p = projection.toScreenLocation(open.getPosition());
            Bitmap icon = bitmapOf(open.getIcon());
            int top = p.y - (icon != null ? (int) (open.getAnchorV() * icon.getHeight()) : 24) - window.getMeasuredHeight();
            canvas.save();
            canvas.translate(p.x - window.getMeasuredWidth() / 2f, top);
            window.draw(canvas);
            canvas.restore();
        }
    }
}
