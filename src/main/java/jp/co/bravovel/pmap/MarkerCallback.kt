/*
 * Glide request listener tied to one map marker. When an image finishes loading, it hides and
 * reshows the marker's info window so the window is drawn again, but only if that window is open.
 * Failed loads are logged. Both callbacks return false, so Glide still hands the result to its
 * target.
 */
package jp.co.bravovel.pmap

import android.graphics.drawable.Drawable
import android.util.Log

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.model.Marker

class MarkerCallback(marker: Marker?) : RequestListener<Drawable> {

    /**
     * Filled from the constructor argument by init; when it is null, onSuccess does nothing.
     */
    private var marker: Marker? = null

    private fun onSuccess() {
        // A closed info window is left closed; reshowing it here would open a window the user
        // never tapped.
        if (marker == null || !marker!!.isInfoWindowShown) {
            return
        }
        marker!!.hideInfoWindow()
        marker!!.showInfoWindow()
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Log.e(javaClass.simpleName, "Error loading thumbnail! -> $e")
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess()
        return false
    }

    init {
        this.marker = marker
    }
}
