/*
 * Outermost layer of the pin response; the pins sit at result.body.pins.
 */
package jp.co.bravovel.pmap.api

data class GetHallMapPinResponse(
    val result: GetHallMapPinResponseResult)
