/*
 * Holds one hall event parsed from JSON by Moshi and passed between Android components as a
 * Parcelable. Its rank string picks an event type, and an event with no known rank but a title
 * still counts as TRIAL. The decode helpers turn backslash-u hex escapes into characters, strip a
 * leading <br> and render the result as HTML Spanned text. The timestamp checks compare lastUpdate
 * and eventEnd with the current time.
 */
package jp.co.bravovel.pmap.api

import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.squareup.moshi.Json
import java.text.SimpleDateFormat
import java.util.TimeZone
import jp.co.bravovel.pmap.models.HallEventType
import jp.co.bravovel.pmap.utilities.now
import kotlin.math.roundToLong
import kotlinx.parcelize.Parcelize

@Parcelize
data class HallEvent(
    @Json(name="hall_id")       var hallId: Int,
    @Json(name="last_update")   var lastUpdate: String,
    @Json(name="event_cmid")    var eventCmid: Int,
    @Json(name="event_rank")    var eventRank: String,
    @Json(name="event_title")   var eventTitle: String,
    @Json(name="event_body1")   var eventBody1: String,
    @Json(name="event_body2")   var eventBody2: String,
    @Json(name="event_start")   var eventStart: String,
    @Json(name="event_end")     var eventEnd: String
    )
    : Parcelable {
    /**
     * Blanks the event fields but keeps hallId and lastUpdate, so eventType becomes NONE
     * afterwards.
     */
    fun clear() {
        eventRank = ""
        eventCmid = 0
        eventTitle = ""
        eventBody1 = ""
        eventBody2 = ""
        eventStart = ""
        eventEnd = ""
    }

    /**
     * Ranks outside "1" to "4" fall through; for example rank "" with title "Sale" gives TRIAL,
     * and an empty rank and title give NONE.
     */
    val eventType: HallEventType get() {
        when(eventRank){
            "1"-> return HallEventType.BASIC
            "2"-> return HallEventType.ADVANCE
            "3"-> return HallEventType.PREMIUM
            "4"-> return HallEventType.ROYAL
        }
        if (eventTitle.isNotEmpty()) {
            return HallEventType.TRIAL
        }
        return HallEventType.NONE
    }

    val decodedEventTitle: Spanned get() {
        var str = ""
        if(eventTitle.isNotBlank()) {
            str = Regex("\\\\[Uu]([0-9A-Fa-f]{3,4})")
                .replace(eventTitle) {it.groups[1]!!.value.toInt(16).toChar().toString()}
        }

        if (str.isNotBlank()) {
            // Drops one leading <br>, then turns the remaining <br> tags, matched
            // case-insensitively, into newlines before HTML parsing.
            str = Regex("^<br>").replace(str, "").replace("<br>", "\n", true)
        }

        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun getDecodedEventBody1(): Spanned {
        var str = ""
        if (eventBody1.isNotBlank()) {
            str = Regex("\\\\[Uu]([0-9A-Fa-f]{3,4})")
                .replace(eventBody1) {it.groups[1]!!.value.toInt(16).toChar().toString()}
        }

        if (str.isNotBlank()) {
            str = Regex("^<br>").replace(str, "")
        }

        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun getDecodedEventBody2(): Spanned {
        var str = ""
        if (eventBody2.isNotBlank()) {
            str += Regex("\\\\[Uu]([0-9A-Fa-f]{3,4})")
                .replace(eventBody2) {it.groups[1]!!.value.toInt(16).toChar().toString()}
        }

        if (str.isNotBlank()) {
            str = Regex("^<br>").replace(str, "")
        }

        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    val decodedEventText: Spanned get() {
        var str = ""
        if (eventBody1.isNotBlank()) {
            str = Regex("\\\\[Uu]([0-9A-Fa-f]{3,4})")
                .replace(eventBody1) {it.groups[1]!!.value.toInt(16).toChar().toString()}
        }

        if (eventBody2.isNotBlank()) {
            if (eventBody2.isNotBlank()) {
                // Joins the two bodies with a line break; when body1 was blank, the resulting
                // leading <br> is stripped below.
                str += "<br>"
            }
            str += Regex("\\\\[Uu]([0-9A-Fa-f]{3,4})")
                .replace(eventBody2) {it.groups[1]!!.value.toInt(16).toChar().toString()}
        }

        if (str.isNotBlank()) {
            str = Regex("^<br>").replace(str, "")
        }

        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    val isUpdate: Boolean get() {
        if (lastUpdate.isEmpty()) {
            return false
        }
        // Reads lastUpdate as Tokyo time; three days is 259200 seconds, so an update 2 days ago
        // (172800 s) counts as recent.
        var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
        val time = formatter.parse(lastUpdate).time
        val millisec = System.currentTimeMillis() - time
        val sec = (millisec / 1000.0).roundToLong()
        // updated within the last three days
        return (sec < (60 * 60 * 24 * 3))
    }

    val isExpired: Boolean get() { // 終了済みのイベントか
        if (eventEnd.isEmpty()) {
            return false
        }
        // Compares as strings, which follows time order only when both sides use this zero-padded
        // pattern.
        var now = String.now("yyyy-MM-dd HH:mm:ss")
        return (eventEnd < now)
    }

}
