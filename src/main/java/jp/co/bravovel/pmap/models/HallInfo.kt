/*
 * Builds two display strings for halls: an HTML ad link from a NearHall's event fields, and a
 * Japanese "time ago" label from a timestamp string. makeAdsHtml picks a CSS modifier from the
 * event rank and passes every inserted value through escapeHtml. getElapsedTimeString converts a
 * date-only input to a full timestamp, parses it, and sorts the seconds elapsed until now into
 * minute, hour, day, week or month buckets. Both are stateless companion functions, so they can be
 * called in any order.
 */
package jp.co.bravovel.pmap.models

import jp.co.bravovel.pmap.api.NearHall
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class HallInfo {
    companion object {
        @JvmStatic
        fun makeAdsHtml(hall: NearHall) : String {
            // Rank codes "1" to "4" map to their CSS modifier; every other value falls back to
            // "trial".
            var adClazz = when(hall.eventRank) {
                "1" -> "basic"
                "2" -> "advance"
                "3" -> "premium"
                "4" -> "royal"
                else -> "trial"
            }
            val id = hall.hallId
            val eventTitle = hall.eventTitle
            val eventBody1 = hall.eventBody1
            val eventBody2 = hall.eventBody2
            // String templating turns each field into a String before escaping, so non-String
            // fields such as the id are accepted too.
            var t = "<a class=\"hallAds hallAds--${adClazz}\" href=\"searchHall/${escapeHtml("${id}")}\">"
            t += "<div class=\"hallAds-inner\">"
            t += "<p class=\"hallAds-title\">${escapeHtml("${eventTitle}")}</p>"
            // Only ranks 1 to 4 get the two body paragraphs; trial and unknown ranks show the
            // title alone.
            if (hall.eventRank == "4" || hall.eventRank == "3" || hall.eventRank == "2" || hall.eventRank == "1") {
                t += "<p class=\"hallAds-text\">${escapeHtml("${eventBody1}")}</p>"
                t += "<p class=\"hallAds-text\">${escapeHtml("${eventBody2}")}</p>"
            }
            t += "</div></a>"
            return t
        }

        /**
         * Swaps & < > " and ' for entity references and keeps every other character, so "a&b"
         * becomes "a&amp;b"; the builder starts at the input length and grows as entities lengthen
         * it.
         */
        private fun escapeHtml(value: String): String {
            val sb = StringBuilder(value.length)
            for (c in value) {
                when (c) {
                    '&' -> sb.append("&amp;")
                    '<' -> sb.append("&lt;")
                    '>' -> sb.append("&gt;")
                    '"' -> sb.append("&quot;")
                    '\'' -> sb.append("&#39;")
                    else -> sb.append(c)
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun getElapsedTimeString(lastUpdate: String) : String {

            // YYYY/MM/DDの場合は、YYYY-MM-DD 00:00:00に変換する。
            var tmpLastUpdate = lastUpdate
            // A slash date is rewritten with dashes and set to midnight, so one full pattern below
            // covers both input shapes.
            if (Regex("^\\d{4}/\\d{2}/\\d{2}$").matches(tmpLastUpdate)) {
                tmpLastUpdate = tmpLastUpdate.replace("/", "-") + " 00:00:00"
            }

            // Input that matches neither format skips parsing and returns this initial value.
            var timeAgo = ""
            if (Regex("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$").matches(tmpLastUpdate)) {
                // The regex checks only digit shape, so a field out of range, such as month 13,
                // still reaches parse and throws here.
                val lastUpdateDateTime = LocalDateTime.parse(tmpLastUpdate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                val now = LocalDateTime.now()
                // Elapsed time is measured against the local clock; a future timestamp gives a
                // negative count and lands in the first branch.
                val distanceSeconds = ChronoUnit.SECONDS.between(lastUpdateDateTime, now)
                // Buckets use integer division, e.g. 5400 seconds is at least 3600 and under
                // 86400, so 5400/3600 = 1 gives "1時間前".
                timeAgo = if (distanceSeconds < 60) { // 一分未満
                    "1分前"
                } else if (distanceSeconds < 60 * 60) { // 1時間未満
                    val minute = distanceSeconds / 60
                    ("${minute}分前")
                } else if (distanceSeconds < 60 * 60 * 24) { // 24時間未満
                    val hour = distanceSeconds / 60 / 60
                    ("${hour}時間前")
                } else if (distanceSeconds < 60 * 60 * 24 * 7) { // 7日未満
                    val day = distanceSeconds / 60 / 60 / 24
                    ("${day}日前")
                } else if (distanceSeconds < 60 * 60 * 24 * 29) { // 29日未満
                    // 20 days is 1728000 seconds, and 1728000/604800 = 2 gives "2週間前"; day 28 is
                    // the last value that reads as weeks.
                    val week = distanceSeconds / 60 / 60 / 24 / 7
                    ("${week}週間前")
                } else if (distanceSeconds < 60 * 60 * 24 * 30) { // 30日未満
                    "1ヶ月前"
                } else {
                    // Months are counted as 30 days, so 65 days gives 65/30 = 2, or "2ヶ月前".
                    val month = distanceSeconds / 60 / 60 / 24 / 30
                    ("${month}ヶ月前")
                }
            }

            return timeAgo

        }
    }
}
