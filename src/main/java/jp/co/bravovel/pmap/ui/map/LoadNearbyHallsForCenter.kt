/*
 * Writes the nearby halls for the camera center into retList, so the caller can read them after
 * this suspend call.
 */
package jp.co.bravovel.pmap.ui.map

import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

internal suspend fun loadNearbyHallsForCenter(
    owner: MapsFragment,
    center: LatLng,
    retList: Ref.ObjectRef<List<Double>?>
) {
    retList.element = owner.getNearbyHalls(center.latitude, center.longitude)
}
