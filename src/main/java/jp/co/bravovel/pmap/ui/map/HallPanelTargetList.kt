/*
 * Builds up to twenty hall panel entries near a point. One SQL query ranks halls by closeness and
 * picks which ones qualify, then each row becomes a HallPanelItem with a distance string measured
 * from the user's last known position. Which halls qualify depends on how many ids are given, on
 * the active search filters and on the map's thinning weight from MapsFragment.
 */
package jp.co.bravovel.pmap.ui.map

import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.android.gms.maps.model.LatLng
import jp.co.bravovel.pmap.Distance
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.userLatitude
import jp.co.bravovel.pmap.userLongitude
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem
import kotlin.math.cos
import kotlin.math.sin

fun queryHallPanelTargets(lat: Double, lng: Double, ids: List<String>, mapsFragment: MapsFragment): List<HallPanelItem> {
    val list = ArrayList<HallPanelItem>()

    val sinLat = sin(Distance.deg2rad(lat))
    val cosLat = cos(Distance.deg2rad(lat))
    val sinLng = sin(Distance.deg2rad(lng))
    val cosLng = cos(Distance.deg2rad(lng))

    val binds = ArrayList<Any>()

    val dao = database.coordinatesDao()

    var sql = """
            SELECT
                c.hallId,
                ($sinLat * c.sinLat + $cosLat * c.cosLat * ($sinLng * c.sinLng + $cosLng * c.cosLng)) AS distanceAcos,
                h.Latitude,
                h.Longitude,
                h.Name,
                h.Address,
                h.p_daisu,
                h.s_daisu,
                h.p_rate,
                h.s_rate,
                h.list_image,
                h.course,
                h.parking,
                h.bonus_url,
                h.facilities,
                h.followed_at,
                i.imageUrl AS mapIconImageUrl
            FROM
                halls AS h
                LEFT JOIN coordinates AS c
                    ON h.id = c.hallId
                LEFT JOIN hallMapIcon AS i
                    ON h.id = i.hallId
        """

    // With twenty or more ids the result is just those halls, ignoring filters and weight; ids are
    // joined unquoted, so ["3","8"] gives IN(3,8).
    if (ids.size >= 20) {
        sql += " WHERE h.id IN(${ids.joinToString(",")})"
    } else {
        if (searchFilters.isEnabled) {
            val addFilters = searchFilters.editWhereStatement(binds)
            if (addFilters.isNotEmpty()) {
                sql += " WHERE $addFilters"
            }
        } else {
            // Without filters, a hall shows if its weight reaches this threshold, it is one of the
            // given ids, or it has a map icon.
            val mabikiChk = mapsFragment.mabikiChk()
            sql += if (ids.isNotEmpty()) {
                " WHERE (h.weight >= $mabikiChk OR h.id IN(${ids.joinToString(",")}) OR mapIconImageUrl IS NOT NULL)"
            } else {
                " WHERE (h.weight >= $mabikiChk OR mapIconImageUrl IS NOT NULL)"
            }
        }
    }
    // distanceAcos is the cosine of the angle to the point, so descending order lists nearest
    // first.
    sql += " ORDER BY distanceAcos DESC LIMIT 20"

    val hall = dao.getHallPanelList(SimpleSQLiteQuery(sql, binds.toTypedArray()))
    hall.forEach {
        var distanceString = ""
        // With no known user position the distance string stays empty.
        if (userLatitude != null && userLongitude != null) {
            val distance = Distance.calculateDistance(it.latitude, it.longitude, userLatitude!!, userLongitude!!)
            distanceString = Distance.approximate(distance)
        }
        // Parking and bonus flags mean those fields are non-empty, followed means followed_at is
        // set; the six trailing fields are left empty.
        val item =  HallPanelItem(
                it.hallId,
                distanceString,
                LatLng(it.latitude, it.longitude),
                it.name,
                it.address,
                it.pDaisu,
                it.sDaisu,
                it.pRate,
                it.sRate,
                it.listImage,
                it.course,
                it.parking.isNotEmpty(),
                it.bonusUrl.isNotEmpty(),
                it.facilities,
                it.followedAt != null,
                "",
                "",
                "",
                "",
                "",
                "",
            )
        list.add(item)
    }

    return list
}
