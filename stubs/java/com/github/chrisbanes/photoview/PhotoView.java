// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), because that library is not served
// here: an ImageView that shows the whole image centred, keeps maximumScale (it does not zoom),
// and reports a tap outside the shown image to its OnOutsidePhotoTapListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private float maximumScale = 3.0f;
    private float downX;
    private float downY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /**
     * Stores any value without a check, unlike PhotoView, which throws IllegalArgumentException
     * when the maximum is not above the medium scale.
     */
    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** Where the image is shown in this view, or null with no image. */
    private RectF displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            // A tap is reported as soon as the finger lifts, whereas PhotoView waits until its
            // gesture detector confirms a single tap, past the double-tap timeout.
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    RectF shown = displayRect();
                    if (shown == null || !shown.contains(event.getX(), event.getY())) {
                        if (outsidePhotoTapListener != null) outsidePhotoTapListener.onOutsidePhotoTap(this);
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
