/*
 * Holds one hall record (id, distance, coordinates, rates, facilities, follow flag, update time
 * and event text) and passes it between Android components as a Parcelable. Comma-separated
 * strings are split into lists when read, and facility ids are turned into display names through
 * Facility.getFacility. writeToParcel and Creator.createFromParcel must keep the same field order
 * and types, with booleans sent as 1 or 0 ints.
 */
package jp.co.bravovel.pmap.api

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import jp.co.bravovel.pmap.models.table.Facility
import java.util.TimeZone

data class NearHall (
    var hallId: Int = 0,
    var distanceAcos: Double = 0.0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var name: String = "",
    var address: String = "",
    var ratePachi: String = "",
    var rateSlot: String = "",
    var listImage: String = "",
    var isParking: Boolean = false,
    var isDedama: Boolean = false,
    var facilities: String = "",
    var isFollow: Boolean = false,
    var lastUpdate: String = "",
    var eventRank: String = "",
    var eventTitle: String = "",
    var eventBody1: String = "",
    var eventBody2: String = "",
    var eventEnd: String = "",
    var isMatch: Boolean = false
) : Parcelable {
    /**
     * The empty check is needed because splitting "" yields a one-element list holding "", not an
     * empty list.
     */
    val kashiTamas: List<String> get() = if(ratePachi.isNotEmpty()) ratePachi.split(",") else arrayListOf()
    val kashiMedals: List<String> get() = if(rateSlot.isNotEmpty()) rateSlot.split(",") else arrayListOf()
    val facilityList: List<String> get() = if(facilities.isNotEmpty()) facilities.split(",") else arrayListOf()
    /**
     * Labels for isDedama and isParking come first, then facility names in stored order.
     */
    val facilityStringList get() : MutableList<String> {
        val ret = mutableListOf<String>()
        val facilities = facilityList.toMutableList()

        if (isDedama) ret.add("出玉情報")
        if (isParking) ret.add("駐車場")

        facilities.forEach {
            // A non-numeric entry such as " 5" with a space makes toInt throw
            // NumberFormatException; ids that getFacility does not know return null and are
            // skipped.
            val model = Facility.getFacility(it.toInt())
            if (model != null) {
                ret.add(model.name)
            }
        }
        return ret
    }

    // True when the last update is less than three days old (Tokyo time)
    val isUpdate get(): Boolean {
        if (lastUpdate.isEmpty()) return false
        // parse throws ParseException when lastUpdate does not match this pattern.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
        val lu = sdf.parse(lastUpdate).time
        val period = System.currentTimeMillis().minus(lu)
        // Elapsed milliseconds are rounded to whole seconds; the limit is 259200 seconds, so an
        // update 71 hours ago (255600) counts as recent and one 73 hours ago does not.
        val diff = Math.round((period / 1000.0)).toLong()
        return diff < (24 * 60 * 60 * 3)
    }

    override fun describeContents() = 0

    /**
     * Every write here must line up, in order, with a read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(hallId)
        writeDouble(distanceAcos)
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(name)
        writeString(address)
        writeString(ratePachi)
        writeString(rateSlot)
        writeString(listImage)
        writeInt((if (isParking) 1 else 0))
        writeInt((if (isDedama) 1 else 0))
        writeString(facilities)
        writeInt((if (isFollow) 1 else 0))
        writeString(lastUpdate)
        writeString(eventRank)
        writeString(eventTitle)
        writeString(eventBody1)
        writeString(eventBody2)
        writeString(eventEnd)
        writeInt((if (isMatch) 1 else 0))
    }

    class Creator : Parcelable.Creator<NearHall> {
        /**
         * The !! reads rely on writeToParcel never writing a null string, which holds because
         * every String field is non-null.
         */
        override fun createFromParcel(source: Parcel): NearHall = NearHall(
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString()!!,
            source.readInt() != 0,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<NearHall?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearHall> = Creator()
    }
}
