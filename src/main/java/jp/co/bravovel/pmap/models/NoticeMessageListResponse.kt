/*
 * Holds a notice list result: a count, a last date string and the notice entries.
 */
package jp.co.bravovel.pmap.models

data class NoticeMessageListResponse(
        val count: Int,
        val lastDate: String,
        val notice: List<NoticeMessageApiResponse>
)
