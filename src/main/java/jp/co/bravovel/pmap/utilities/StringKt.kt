/*
 * String helpers that turn server timestamps into Japanese relative-time labels, format the
 * current time, and remove a numeric query parameter from a URL.
 */
@file:JvmName("StringKt")

package jp.co.bravovel.pmap.utilities

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun String.toStringDate(): String {
    if (this.isEmpty()) {
    	return ""
    }

    // The input is read as yyyy-MM-dd HH:mm:ss in Tokyo time; text that does not match makes parse
    // throw ParseException.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    sdf.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
    val date = sdf.parse(this)
    val time = date.time
    val diff = System.currentTimeMillis() - time

    val seconds = diff / 1000.0
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = hours / 24
    val months = days / 30

    // Picks the first unit that is under its limit. For example, 90 minutes gives hours 1.5, shown
    // as 1時間前, and 30 days or more falls back to a yyyy/MM/dd date in the device time zone.
    return when {
        minutes < 1.0 -> "${seconds.toInt()}秒前"
        hours < 1.0 -> "${minutes.toInt()}分前"
        days < 1.0 -> "${hours.toInt()}時間前"
        months < 1.0 -> "${days.toInt()}日前"
        else -> SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(date)
    }
}

/**
 * Formats in the device default time zone, unlike the parsers here, which read Tokyo time.
 */
fun String.Companion.now(format: String): String {
    return SimpleDateFormat(format, Locale.JAPAN).format(System.currentTimeMillis())
}

fun String.toStringDate2(): String {
    if (this.isEmpty()) {
        return ""
    }

    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    sdf.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
    val timestamp = sdf.parse(this).time
    // Counts whole seconds elapsed. Under a minute still shows 1分前, 7 to 28 days count weeks (10
    // days gives 1週間前), day 29 shows 1ヶ月前, and later months are 30-day blocks.
    val time = ((System.currentTimeMillis() - timestamp) / 1000.0).toInt()

    return when {
        time < 60 -> "1分前"
        time < 60 * 60 -> "${time / 60}分前"
        time < 60 * 60 * 24 -> "${time / 60 / 60}時間前"
        time < 60 * 60 * 24 * 7 -> "${time / 60 / 60 / 24}日前"
        time < 60*60*24*29 -> "${time / 60 / 60 / 24 / 7}週間前"
        time < 60*60*24*30 -> "1ヶ月前"
        else -> "${time / 60 / 60 / 24 / 30}ヶ月前"
    }
}

fun String.trimUrlParam(param: String): String {
    if (this.isEmpty()) {
        return ""
    }
    // param is inserted as regex text, and the order of the three replacements matters. A leading
    // ?param=N& becomes ? so the next parameter keeps its ?, then a sole ?param=N and any &param=N
    // are dropped. For example, removing x from a?x=1&y=2 gives a?y=2.
    var strippedUrl = this.replace(Regex("""\?${param}=[0-9]{1,}&"""), "?")
    strippedUrl = strippedUrl.replace(Regex("""\?${param}=[0-9]{1,}"""), "")
    strippedUrl = strippedUrl.replace(Regex("""&${param}=[0-9]{1,}"""), "")

    return strippedUrl
}
