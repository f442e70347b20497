/*
 * Holds one area's names, coordinates and follow flag; text joins pref and city.
 */
package jp.co.bravovel.pmap.ui.setup

data class MyArea constructor(var _pref: String, var _city: String, var _lat: Double, var _lng: Double) {
    var text = _pref + _city
    var pref = _pref
    var city = _city
    var lat = _lat
    var lng = _lng
    /**
     * Not a constructor parameter, so the data class's equals, hashCode, copy and toString ignore
     * it.
     */
    var follow = false
}
