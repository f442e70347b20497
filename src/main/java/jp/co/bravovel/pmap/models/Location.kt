package jp.co.bravovel.pmap.models

/**
 * All values default to 0.0, so an unset Location sits at latitude 0, longitude 0.
 */
data class Location(
    var Latitude: Double = 0.0,
    var Longitude: Double = 0.0,
    var Distance: Double = 0.0,
    var Zoom: Double = 0.0) {
}
