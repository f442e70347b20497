/*
 * Wraps the status, message and HallKihon result that the API returns.
 */
package jp.co.bravovel.pmap.api

data class HallKihonApiResponse(
    var status: String,
    var message: String,
    var result: HallKihon
    )
