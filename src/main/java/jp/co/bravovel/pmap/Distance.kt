package jp.co.bravovel.pmap

import java.util.Locale
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Distances on a sphere of the earth's mean radius. The coordinates table stores sin and cos of
 * each hall's latitude and longitude, so the queries select the cosine of the central angle
 * (sinLat·sinLat' + cosLat·cosLat'·cos(Δlng)) and kilometers turns that value into a distance.
 */
object Distance {
    // 地球の平均半径（km）
    private const val EARTH_RADIUS_KM = 6371.0

    // 8方位（北から時計回り）
    private val directions = arrayOf("北", "北東", "東", "南東", "南", "南西", "西", "北西")

    // 度 → ラジアン
    fun deg2rad(deg: Double): Double {
        return deg * PI / 180.0
    }

    /**
     * The cosine of the central angle to km. Rounding can push the stored dot product just past
     * 1.0, so it is clamped before acos; 1.0 gives 0 km.
     */
    fun kilometers(cosValue: Double): Double {
        return acos(cosValue.coerceIn(-1.0, 1.0)) * EARTH_RADIUS_KM
    }

    // 2点間の距離（m）
    fun calculateDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val cosValue = sin(deg2rad(lat1)) * sin(deg2rad(lat2)) +
                cos(deg2rad(lat1)) * cos(deg2rad(lat2)) * cos(deg2rad(lng2 - lng1))
        return kilometers(cosValue) * 1000
    }

    /**
     * Distance label from metres: under 1 km in steps of 10 m ("約850m"), else in km with one
     * decimal ("約1.2km").
     */
    fun approximate(meters: Double): String {
        return if (meters < 1000) {
            "約${(meters / 10).roundToInt() * 10}m"
        } else {
            "約${String.format(Locale.JAPAN, "%.1f", meters / 1000)}km"
        }
    }

    /**
     * Compass direction (8 points) from the first point to the second, as a prefix for the
     * distance label, e.g. "北東へ".
     */
    fun getDirection(lat1: Double, lng1: Double, lat2: Double, lng2: Double): String {
        val dLng = deg2rad(lng2 - lng1)
        val y = sin(dLng) * cos(deg2rad(lat2))
        val x = cos(deg2rad(lat1)) * sin(deg2rad(lat2)) - sin(deg2rad(lat1)) * cos(deg2rad(lat2)) * cos(dLng)
        val bearing = (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
        return directions[((bearing + 22.5) / 45.0).toInt() % 8] + "へ"
    }
}
