/*
 * Holds a hallId with title, date and type strings, all non-null.
 */
package jp.co.bravovel.pmap.models

data class GetPushTitleApiResponse (
    val hallId: Int,
    val title: String,
    val date: String,
    val type: String
)
