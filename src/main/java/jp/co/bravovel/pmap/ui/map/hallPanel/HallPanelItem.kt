/*
 * Carries one hall's panel data as a Parcelable so it can be passed between Android components.
 * Rates and facility IDs are stored as comma-separated strings and split into lists only when
 * requested. getFacilityStringList turns the facility IDs into display names through Facility,
 * with the dedama and parking labels placed first. writeToParcel and Creator must write and read
 * the fields in exactly the same order and with the same types.
 */
package jp.co.bravovel.pmap.ui.map.hallPanel

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import jp.co.bravovel.pmap.models.table.Facility

/**
 * location has no default, so every construction must supply it; all other fields fall back to
 * empty strings, false or 0.
 */
data class HallPanelItem(
    var id: Int = 0,
    var distance: String = "",
    var location: LatLng,
    var name: String = "",
    var address: String = "",
    var countPachi: String = "",// 設置台数 パチンコ台数
    var countSlot: String = "",// 設置台数 スロット台数
    var ratePachi: String = "",// パチンコのレート（カンマ区切り）
    var rateSlot: String = "",// スロットのレート（カンマ区切り）
    var imageList: String = "",// イベントイメージ
    var course: String = "",// コースメモ
    var isParking: Boolean = false,// パーキング有無
    var isDedama: Boolean = false,// 出玉情報の有無
    var facilities: String = "",// 設備ID（カンマ区切り）
    var isFollow: Boolean = false,// フォロー中のホールか否か
    var lastUpdate: String = "",//最終更新時間
    var eventRank: String = "",//イベントランク
    var eventTitle: String = "",//イベントタイトル
    var eventBody1: String = "",//イベント本文1
    var eventBody2: String = "",//イベント本文2
    var eventEnd: String = ""//イベント終了
) : Parcelable {
    fun getStrCountPachi(): String {
        // With countPachi "120", this gives "パチ : 120".
        return "パチ : $countPachi"
    }

    fun getStrCountSlot(): String {
        return "スロ : $countSlot"
    }

    fun getRatePachiList(): List<String> {
        // The empty check is needed because "".split(",") returns [""], which is one blank entry
        // rather than an empty list.
        return if (ratePachi.isEmpty()) {
            arrayListOf()
        } else {
            ratePachi.split(",")
        }
    }

    /**
     * Follows the same empty-string rule as getRatePachiList.
     */
    fun getRateSlotList(): List<String> {
        return if (rateSlot.isEmpty()) {
            arrayListOf()
        } else {
            rateSlot.split(",")
        }
    }

    /**
     * Follows the same empty-string rule; the entries are facility IDs still held as strings.
     */
    fun getFacilityList(): List<String> {
        return if (facilities.isEmpty()) {
            arrayListOf()
        } else {
            facilities.split(",")
        }
    }

    /**
     * With isDedama true, isParking false and facilities "3,9,6", the result is ["出玉情報", name of
     * 9, name of 6, name of 3]. IDs that Facility cannot resolve are skipped.
     */
    fun getFacilityStringList(): List<String> {
        val list = mutableListOf<String>()

        val facilityIds = getFacilityList().toMutableList()

        // 出玉情報の有り無し
        if (isDedama)
            list.add("出玉情報")

        // パーキング有り無し
        if (isParking)
            list.add("駐車場")

        // 設備ID 9 を先頭側に並べる
        if (facilityIds.contains("9")) {
            // Removing the ID from the copy keeps the loop below from adding it a second time;
            // remove drops only the first occurrence.
            facilityIds.remove("9")
            Facility.getFacility(9)?.let { list.add(it.name) }
        }

        // 設備ID 6 を次に並べる
        if (facilityIds.contains("6")) {
            facilityIds.remove("6")
            Facility.getFacility(6)?.let { list.add(it.name) }
        }

        for (item in facilityIds) {
            // toInt throws NumberFormatException on any entry that is not a plain integer, such as
            // " 3".
            Facility.getFacility(item.toInt())?.let {
                list.add(it.name)
            }
        }

        return list
    }

    class Creator : Parcelable.Creator<HallPanelItem> {
        override fun createFromParcel(parcel: Parcel): HallPanelItem {
            // The arguments follow writeToParcel's order. Each boolean is decoded as nonzero means
            // true, and !! throws if a null was read.
            return HallPanelItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(HallPanelItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HallPanelItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HallPanelItem> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(distance)
        parcel.writeParcelable(location, flags)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(countPachi)
        parcel.writeString(countSlot)
        parcel.writeString(ratePachi)
        parcel.writeString(rateSlot)
        parcel.writeString(imageList)
        parcel.writeString(course)
        // Booleans travel as 1 or 0 ints and are decoded by Creator.
        parcel.writeInt(if (isParking) 1 else 0)
        parcel.writeInt(if (isDedama) 1 else 0)
        parcel.writeString(facilities)
        parcel.writeInt(if (isFollow) 1 else 0)
        parcel.writeString(lastUpdate)
        parcel.writeString(eventRank)
        parcel.writeString(eventTitle)
        parcel.writeString(eventBody1)
        parcel.writeString(eventBody2)
        parcel.writeString(eventEnd)
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
