package jp.co.bravovel.pmap.api

data class GetAreaLocationResponse(
    var lat: Double,
    var lng: Double
) {
    // The area setup dialog reads these in the call form as well
    @JvmName("latValue") fun getLat() = lat
    @JvmName("lngValue") fun getLng() = lng
}
