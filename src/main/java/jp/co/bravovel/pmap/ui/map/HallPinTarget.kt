/*
 * Takes the outcome of a Glide bitmap load for one hall and turns it into a pin on the
 * MapsFragment's map. On success the bitmap becomes a custom pin, coloured by the icon's border
 * color when an original icon was given and by the hall's color otherwise; on failure a plain pin
 * is added instead. Either way a pin is added only while the map exists and no displayed marker
 * has this hall's id, and each new pin is tagged with the hall, animated, then recorded in the
 * view model's displayed markers.
 */
package jp.co.bravovel.pmap.ui.map

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.Projection
import jp.co.bravovel.pmap.models.MarkerPin
import jp.co.bravovel.pmap.models.table.HallMapIcon
import jp.co.bravovel.pmap.models.table.HallOnTheMap

class HallPinTarget(
    private val fragment: MapsFragment,
    private val hall:HallOnTheMap,
    private val proj : Projection,
    private val isBoundAnimation:Boolean,
    private val orgPinImage : HallMapIcon?
)
    :SimpleTarget<Bitmap>(){
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Looking up dispMarkers first keeps a second pin for the same hall off the map when
        // several loads for that hall complete.
        val marker = fragment.mapViewModel.dispMarkers.find { m-> m.hallID == hall.id }
        if (fragment._mGmap != null && marker == null) {
            val addedPin = fragment.addCustomMapPin(
                if(orgPinImage != null) orgPinImage.borderColor else hall.color,
                hall.followedAt,
                hall.latitude,
                hall.longitude,
                hall.name,
                resource
            )
            // A null result from addCustomMapPin means nothing is animated or recorded, so a later
            // load for this hall may still add it.
            if (addedPin != null) {
                // The hall is stored on the marker so it can be read back from the pin later.
                addedPin.tag = hall
                fragment.setMapPinAnimation(
                    hall.id,
                    hall.passed,
                    hall.latitude,
                    hall.longitude,
                    addedPin,
                    proj,
                    isBoundAnimation);

                // Recording the pin is what makes later loads for this hall stop at the lookup
                // above.
                fragment.mapViewModel.dispMarkers.add(
                    MarkerPin(hall.id,addedPin)
                )
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val marker = fragment.mapViewModel.dispMarkers.find { m-> m.hallID == hall.id }
        if (fragment._mGmap != null && marker == null) {
            // The fallback pin has no loaded image and always uses the hall's own color, ignoring
            // orgPinImage.
            val addedPin = fragment.addMapPin(
                hall.color,
                hall.followedAt,
                hall.latitude, hall.longitude,
                hall.name)
            if (addedPin != null) {
                addedPin.tag = hall
                fragment.setMapPinAnimation(
                    hall.id,
                    hall.passed,
                    hall.latitude,
                    hall.longitude,
                    addedPin,
                    proj,
                    isBoundAnimation);

                fragment.mapViewModel.dispMarkers.add(
                    MarkerPin(hall.id,addedPin)
                )
            }
        }
    }
}
