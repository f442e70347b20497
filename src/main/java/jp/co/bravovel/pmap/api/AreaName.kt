package jp.co.bravovel.pmap.api

data class AreaName(
    val pref: String,
    val city: String
) {
    // The area setup dialog reads these in the call form as well
    @JvmName("prefValue") fun getPref() = pref
    @JvmName("cityValue") fun getCity() = city
}
