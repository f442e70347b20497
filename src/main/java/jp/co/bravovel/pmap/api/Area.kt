package jp.co.bravovel.pmap.api

/**
 * equals and hashCode include distance, so the same area at two distances compares unequal.
 */
data class Area(
    var pref_cd: Int,
    var city_cd: Int,
    var pref_name: String,
    var city_name: String,
    var distance: Double
) {
    // The area setup dialog reads these in the call form as well
    @JvmName("prefNameValue") fun getPref_name() = pref_name
    @JvmName("cityNameValue") fun getCity_name() = city_name
}
