/*
 * Wraps a single notice count value as the only field.
 */
package jp.co.bravovel.pmap.models

data class NoticeMessageNetCountResponse(
        val count: Int
)
