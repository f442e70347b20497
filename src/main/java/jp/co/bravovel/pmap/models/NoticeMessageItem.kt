/*
 * Models one notice message that can be passed between Android components as a Parcelable. Getters
 * derive formatted date strings and a cleaned-up body text from the raw fields. writeToParcel and
 * the CREATOR companion must handle the same fields in the same order. A 0/1 flag is written
 * before the nullable hall id and before the area body.
 */
package jp.co.bravovel.pmap.models

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.bravovel.pmap.utilities.toStringDate

data class NoticeMessageItem(
        var messageId : Long,
        var date : String,
        var type : NoticeMessageType,
        var place : String,
        var title : String?,
        var body : String,
        var hallId : Int?,
        var hallName : String?,
        var hallImage : String?,
        var hallListImage : String?,
        var hallLogoImage : String?,
        var areaBoby : NoticeMessageAreaBodyVer1?
) : Parcelable {

    val strDate: String
        get() {
            return date.toStringDate()
        }
    /**
     * Expects date in yyyy-MM-dd HH:mm:ss form, and any other shape makes parse throw
     * ParseException; the output uses Japanese weekday names in parentheses.
     */
    val strDateFull : String
        get() {
            return SimpleDateFormat("yyyy年MM月dd日(EEE) HH:mm", Locale.JAPAN).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date))
        }

    /**
     * Throws NullPointerException when areaBoby is null, so read it only for items that carry an
     * area body; that body's date must look like yyyy.MM.dd and comes back slash-separated inside
     * parentheses.
     */
    val strAreaDate : String
        @Throws(ParseException::class)
        get() {
            return SimpleDateFormat("(yyyy/MM/dd)", Locale.JAPAN).format(SimpleDateFormat("yyyy.MM.dd").parse(areaBoby!!.date))
        }

    /**
     * Built once at construction, so assigning a new messageId later leaves this URL unchanged.
     */
    val detailUrl : String = "https://www.notices.example/app/api/v3_02/getMailDetail.cgi?mode=check&messageID=" + messageId

    /**
     * The escape pattern accepts three or four hex digits. The leading-tag removal is
     * case-sensitive but the final replacement ignores case, so a leading <BR> becomes a newline
     * instead of being dropped; for example "<br>A<br>B" gives "A\nB".
     */
    val bodyText : String
        get() {
            // Decode literal "\uXXXX" escapes, drop a leading <br> and turn the remaining <br> tags into line breaks
            return body.replace(Regex("\\\\[Uu]([0-9A-Fa-f]{3,4})")) { result ->

                result.groups[1]!!.value.toInt(16).toChar().toString()
            }.replace(Regex("^<br>"), "").replace("<br>", "\n", true)
        }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel, so adding or moving a field
     * needs the same change on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(messageId)
        dest.writeString(date)
        // Stored by name and read back with valueOf, which throws IllegalArgumentException for a
        // name the enum lacks.
        dest.writeString(type.name)
        dest.writeString(place)
        dest.writeString(title)
        dest.writeString(body)
        // The 0/1 flag lets the reader tell null apart from any real Int id.
        when (hallId) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(hallId!!)
            }
        }
        dest.writeString(hallName)
        dest.writeString(hallImage)
        dest.writeString(hallListImage)
        dest.writeString(hallLogoImage)

        // Same flag scheme, with the nested body writing its own fields straight after the 1.
        if (areaBoby != null) {
            dest.writeInt(1)
            areaBoby!!.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<NoticeMessageItem>{

        override fun createFromParcel(src: Parcel) : NoticeMessageItem {

            val messageId = src.readLong()
            // The !! calls assume the writer never stored null for these non-null fields.
            val date = src.readString()!!
            val type = NoticeMessageType.valueOf(src.readString()!!)
            val place = src.readString()!!
            val title = src.readString()
            val body = src.readString()!!
            // The flag is read first, and only a nonzero flag is followed by the id.
            val hallId: Int? = when (src.readInt()) {
                0 -> null
                else -> src.readInt()
            }
            val hallName = src.readString()
            val hallImage = src.readString()
            val hallListImage = src.readString()
            val hallLogoImage = src.readString()

            val areaBody = when (src.readInt()) {
                0 -> null
                else -> NoticeMessageAreaBodyVer1.CREATOR.createFromParcel(src)
            }
            return NoticeMessageItem(messageId,
                    date,
                    type,
                    place,
                    title,
                    body,
                    hallId,
                    hallName,
                    hallImage,
                    hallListImage,
                    hallLogoImage,
                    areaBody)
        }

        override fun newArray(size: Int): Array<NoticeMessageItem?> {
            return arrayOfNulls(size)
        }
    }
}
