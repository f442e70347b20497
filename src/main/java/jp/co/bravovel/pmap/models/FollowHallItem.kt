/*
 * Holds one hall row for the follow screen and derives display values from its raw strings: an
 * event tier from the rank code, HTML-rendered event title and body with backslash-U hex escapes
 * expanded, and a flag for updates within three days. The class implements Parcelable by hand, so
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order and
 * types. Adding, removing or reordering a field means changing both in step.
 */
package jp.co.bravovel.pmap.models

import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.SimpleDateFormat
import java.util.TimeZone
import jp.co.bravovel.pmap.ui.follow.FollowHallItemViewType
import jp.co.bravovel.pmap.utilities.toStringDate2

/**
 * フォロー画面用の店リストビュー
 *
 * @property hallId ホールID
 * @property name ホール名
 * @property address ホール住所
 * @property ratePachiList パチンコ換金率設定
 * @property rateSlotList スロット換金率設定
 * @property imageList イメージURL
 * @property isParking 駐車場があればtrue
 * @property isDedama 出玉公開していればtrue
 * @property facilityList ホール設備リスト
 * @property isFollow フォロー中ならtrue
 * @property lastUpdate 最終更新日
 * @property eventRank イベントランク
 * @property eventTitle イベントタイトル
 * @property eventBody1 イベント詳細1
 * @property eventBody2 イベント詳細2
 * @property eventStart イベント開催開始日
 * @property eventEnd イベント開催終了日
 */
data class FollowHallItem(
    var viewType: FollowHallItemViewType = FollowHallItemViewType.CONTENT,
    var hallId: Int,
    var name: String = "",
    var address: String = "",
    var ratePachiList: List<String> = arrayListOf(),
    var rateSlotList: List<String> = arrayListOf(),
    var imageList: String = "",
    var isParking: Boolean = false,
    var isDedama: Boolean = false,
    var facilityList: List<String> = arrayListOf(),
    var isFollow: Boolean = false,
    var lastUpdate: String = "",
    var eventRank: String = "",
    var eventTitle: String = "",
    var eventBody1: String = "",
    var eventBody2: String = "",
    var eventStart: String = "",
    var eventEnd: String = ""
) : Parcelable {
    val strLastUpdate: String
        get() = lastUpdate.toStringDate2()

    val eventType: HallEventType
        get() {
            // Only the rank codes "1" to "4" pick a paid tier. Any other rank falls back to TRIAL
            // when a title exists, else NONE; for example rank "" with title "Sale" gives TRIAL.
            if (eventRank == "1") return HallEventType.BASIC
            return if (eventRank == "2") HallEventType.ADVANCE
            else if (eventRank == "3") HallEventType.PREMIUM
            else if (eventRank == "4") HallEventType.ROYAL
            else if (eventTitle.isNotEmpty()) HallEventType.TRIAL
            else HallEventType.NONE
        }

    /**
     * イベントタイトルデコード
     */
    val decodedEventTitle: Spanned
        get() {
            // A blank title leaves the text empty, so the getter returns an empty Spanned.
            var text = ""
            if(eventTitle.isNotBlank()){
                val regex = Regex("""\\[Uu]([0-9A-Fa-f]{3,4})""")
                text = regex.replace(eventTitle){
                    it.groups[1]!!.value.toInt(16).toChar().toString()
                }
            }

            // Drops one leading <br> and turns the remaining ones, matched case-insensitively,
            // into newlines before HTML parsing.
            val result = text.replace(Regex("""^<br>"""), "")
                .replace("<br>", "\n", true)
            return HtmlCompat.fromHtml(result, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

    /**
     * イベント表示デコード
     */
    val decodedEventText: Spanned
        get() {
            var text = ""
            if(eventBody1.isNotBlank()) {
                val regex = Regex("""\\[Uu]([0-9A-Fa-f]{3,4})""")
                text = regex.replace(eventBody1) {
                    it.groups[1]!!.value.toInt(16).toChar().toString()
                }
            }

            if(eventBody2.isNotBlank()) {
                if(eventBody2.isNotBlank()) {
                    // The separator is added even when body1 is empty. The ^<br> strip below
                    // removes it in that case, so body2 alone has no leading break.
                    text += "<br>"
                }

                val regex = Regex("""\\[Uu]([0-9A-Fa-f]{3,4})""")
                text += regex.replace(eventBody2) {
                    it.groups[1]!!.value.toInt(16).toChar().toString()
                }
            }

            val result = text.replace(Regex("""^<br>"""), "")
            // Unlike the title, the body keeps its <br> tags, and fromHtml renders them as line
            // breaks.
            return HtmlCompat.fromHtml(result, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

    /**
     * 最終更新日が3日間以内ならtrueを返す
     */
    val isUpdate: Boolean get() {
        // An empty date counts as not updated and is never parsed.
        if (lastUpdate.isEmpty())
            return false

        // Parses the date as Tokyo time. Text not matching this pattern makes parse throw
        // ParseException.
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        f.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
        val date = f.parse(lastUpdate).time
        val current = System.currentTimeMillis()
        // Converts elapsed milliseconds to whole seconds, rounding half up.
        val sec = Math.round((current - date) / 1000.0)

        // 3 × 24 × 60 × 60 = 259200 seconds. A future date gives a negative count and also returns
        // true.
        return (sec < 3 * 24 * 60 * 60)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The enum is written by name so the reader can restore it with valueOf.
            writeString(this@FollowHallItem.viewType.name)
            writeInt(hallId)
            writeString(name)
            writeString(address)
            writeStringList(ratePachiList)
            writeStringList(rateSlotList)
            writeString(imageList)
            // Booleans travel as 1 or 0 and are read back with != 0.
            writeInt(if (isParking) 1 else 0)
            writeInt(if (isDedama) 1 else 0)
            writeStringList(facilityList)
            writeInt(if (isFollow) 1 else 0)
            writeString(lastUpdate)
            writeString(eventRank)
            writeString(eventTitle)
            writeString(eventBody1)
            writeString(eventBody2)
            writeString(eventStart)
            writeString(eventEnd)
        }
    }

    class Creator : Parcelable.Creator<FollowHallItem> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. A null string or list
         * read here fails on !!.
         */
        override fun createFromParcel(source: Parcel): FollowHallItem =
            FollowHallItem(
                FollowHallItemViewType.valueOf(source.readString()!!),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!,
                source.createStringArrayList()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.createStringArrayList()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

        /**
         * Supplies the array that Android fills when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<out FollowHallItem?> = arrayOfNulls(size)

    }

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<FollowHallItem> = Creator()
    }
}
