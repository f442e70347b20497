/*
 * Finds the up to three halls nearest a point, honouring active search filters, and zooms the map
 * so the farthest of them fits, centred on that point. The query runs on the calling thread and
 * only the camera change is posted to the main thread. If the map is not yet shown, the target
 * position is kept in the view model instead.
 */
package jp.co.bravovel.pmap.ui.map

import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import jp.co.bravovel.pmap.Distance
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.searchFilters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

fun autoZoomTo(lat: Double, lng: Double, mapsFragment: MapsFragment) {
    // These four terms feed the spherical law of cosines in the query, so distanceAcos is the
    // cosine of the angle between point and hall: a bigger value means nearer, hence DESC.
    val sinLat = sin(Distance.deg2rad(lat))
    val cosLat = cos(Distance.deg2rad(lat))
    val sinLng = sin(Distance.deg2rad(lng))
    val cosLng = cos(Distance.deg2rad(lng))

    val binds = ArrayList<Any>()

    var sql =
        """
            SELECT c.hallId, ($sinLat * c.sinLat + $cosLat * c.cosLat * ($sinLng * c.sinLng + $cosLng * c.cosLng)) AS distanceAcos
              FROM halls AS h
              LEFT JOIN coordinates AS c ON h.id = c.hallId 
            """
    if (searchFilters.isEnabled) {
        val addFilters = searchFilters.editWhereStatement(binds)
        if (addFilters.isNotEmpty()) {
            sql += " WHERE $addFilters"
        }
    }
    sql += " ORDER BY distanceAcos DESC LIMIT 3"

    val coordinates = database.coordinatesDao().getNear3Hall(SimpleSQLiteQuery(sql, binds.toTypedArray()))

    var count  = 0
    var farthest = 0.0
    var autoZoomLat = 14.0
    coordinates.forEach { coordinate ->
        farthest = Distance.kilometers(coordinate.distanceAcos)
        farthest = (farthest*1000)
        autoZoomLat = farthest*2.2
        count++
    }
    if (count > 0) {
        // For example, a farthest value of 1.5 becomes 1500, then 3300 after the 2.2 factor, which
        // is requested as the width.
        val zoomMap = mapsFragment.getZoomForMetersWide(lat, Math.rint(autoZoomLat).toInt())

        CoroutineScope(Dispatchers.Main).launch {
            val latLng = LatLng(lat, lng)

            //カメラを移動させるアニメーションを開始する
            if (mapsFragment._mGmap != null) {
                mapsFragment.mGmap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomMap))
            }
            else {
                //まだ地図が表示されていない場合は仮の中心座標を定義する
                mapsFragment.mapViewModel.mapCenterPosition = CameraPosition(latLng, zoomMap, 0f, 0f)
                mapsFragment.mapViewModel.searchJump = false
            }
        }
    }
}
