/*
 * Innermost layer of the pin response, holding the HallMapPin entries as an array.
 */
package jp.co.bravovel.pmap.api

data class GetHallMapPinResponseBody (
    var pins: Array<HallMapPin>
) {}
