/*
 * Middle layer that links GetHallMapPinResponse to its body of pins.
 */
package jp.co.bravovel.pmap.api

data class GetHallMapPinResponseResult(
    val body: GetHallMapPinResponseBody
) {}
