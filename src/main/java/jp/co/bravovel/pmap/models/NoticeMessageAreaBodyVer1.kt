/*
 * Holds the body of an area-type notice and turns it into display text: the title with a
 * smaller-sized date suffix, the date with a Japanese weekday, and the message with surrounding
 * whitespace removed. It is Parcelable: writeToParcel writes the fields and the Creator rebuilds
 * the object from them in the same order.
 */
package jp.co.bravovel.pmap.models

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * お知らせ種類が地域の場合の本文データ
 */
data class NoticeMessageAreaBodyVer1(
    var imageCount: String,
    var images: List<String>?,
    /** タイトル */
    var title: String,
    /** 期限日 */
    var date: String,
    /** 本文 */
    var message: String
) : Parcelable {
    /**
     * 表示用 タイトル
     */
    @Throws(ParseException::class)
    fun getTitleText(): Spannable {
        //// タイトルに日付を含む (文字サイズ小さめ)
        // 出力形式 (見本)　ほげほげイベント 2023.07.18(火)
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        // Parses date as yyyy.MM.dd and reformats it with a leading space and a Japanese weekday,
        // so 2023.07.18 becomes " 2023.07.18(火)"; a date that does not match the pattern throws
        // ParseException.
        val strDate = SimpleDateFormat(" yyyy.MM.dd(EEE)", Locale.JAPAN).format(sdf.parse(this.date))
        val titleSpan = SpannableString(title + strDate)
        // Shrinks only the appended date to 80% size, because the span starts at title.length, so
        // the title keeps its full size.
        titleSpan.setSpan(RelativeSizeSpan(0.8f), title.length, title.length + strDate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return titleSpan
    }

    /**
     * 表示用 期限日
     */
    fun getDateText(): String {
        // 出力形式 (見本)　2023.07.18(火)
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        return SimpleDateFormat("yyyy.MM.dd(EEE)", Locale.JAPAN).format(sdf.parse(this.date))
    }

    /**
     * 表示用 本文 (前後の空白を除去)
     */
    public fun getMessageText(): String {
        // Drops one newline at the very start; trim then removes any remaining leading and
        // trailing whitespace.
        val text = this.message.replace(regex = "^\\n".toRegex(), replacement = "")
        text.replace(regex = "\\n$".toRegex(), replacement = "")
        return text.trim()
    }

    class Creator : Parcelable.Creator<NoticeMessageAreaBodyVer1> {
        override fun createFromParcel(parcel: Parcel): NoticeMessageAreaBodyVer1 {
            // Reads fields in the same order that writeToParcel writes them; each !! throws if
            // that string was written as null.
            return NoticeMessageAreaBodyVer1(
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NoticeMessageAreaBodyVer1?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeMessageAreaBodyVer1> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageCount)
        dest.writeStringList(images)
        dest.writeString(title)
        dest.writeString(date)
        dest.writeString(message)
    }
}
