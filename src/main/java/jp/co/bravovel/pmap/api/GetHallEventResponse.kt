/*
 * Pairs a message string with an array of HallEvent entries.
 */
package jp.co.bravovel.pmap.api

data class GetHallEventResponse (
    var message: String,
    var list: Array<HallEvent>
){
}
