/*
 * Handles the result of an image load for one hall's map pin. It swaps the icon of that hall's
 * displayed marker for a custom bitmap pin on success, or for a stock colored pin on failure.
 */
package jp.co.bravovel.pmap.ui.map

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.table.HallMapIcon
import jp.co.bravovel.pmap.models.table.HallOnTheMap

class MapMarkerImageTarget(
  private val fragment: MapsFragment,
  private val pinColorListNo: Int,
  private val hall: HallOnTheMap,
  private val hallId: Int,
  private val orgPinImage: HallMapIcon?,
  private val action: FollowAction,
) : SimpleTarget<Bitmap>() {
  override fun onLoadFailed(errorDrawable: Drawable?) {
    // 読み込みに失敗した時は色別の標準ピンを表示
    val pin = fragment.mapViewModel.dispMarkers.firstOrNull { it.hallID == hallId }
    if (fragment._mGmap != null && pin != null) {
      pin.marker.setIcon(
        BitmapDescriptorFactory.fromResource(
          fragment.pinColorList[pinColorListNo][hall.color])
      )
    }
  }

  override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
    val pin = fragment.mapViewModel.dispMarkers.firstOrNull { it.hallID == hallId }
    if (fragment._mGmap != null && pin != null) {
      // The border uses the stored icon's color when one exists, else the hall color; the boolean
      // is true only for FOLLOW.
      val pinImage = fragment.createCustomMapPinBitmap(
        orgPinImage?.borderColor ?: hall.color, action == FollowAction.FOLLOW, bitmap
      )
      pin.marker.setIcon(BitmapDescriptorFactory.fromBitmap(pinImage))
    }
  }
}
