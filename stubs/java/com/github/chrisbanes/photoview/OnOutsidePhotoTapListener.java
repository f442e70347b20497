// Stand-in for PhotoView's OnOutsidePhotoTapListener, because the PhotoView library is not served
// here.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
