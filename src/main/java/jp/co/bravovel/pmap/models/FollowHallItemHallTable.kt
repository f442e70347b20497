/*
 * Holds one hall row and works out lists and flags from its raw fields each time they are read.
 * The rate and facility strings are split on commas, and an empty string gives an empty list.
 * isFollow is true only when followedAt has non-blank text.
 */
package jp.co.bravovel.pmap.models

import jp.co.bravovel.pmap.models.table.Facility

data class FollowHallItemHallTable(
    val hallId: Int,
    val hallName: String,
    val hallAddress: String,
    val pRate: String,
    val sRate: String,
    val imageList: String,
    val parking: String,
    val dedama: Int,
    val facilities: String,
    val followedAt: String?
) {
    val ratePachiList: List<String>
        get() {
            return if (pRate.isNotEmpty()) {
                // For example "1,4" gives ["1", "4"], and any spaces around each value are kept.
                pRate.split(",")
            } else {
                ArrayList()
            }
        }

    val rateSlotList: List<String>
        get() {
            return if (sRate.isNotEmpty()) {
                sRate.split(",")
            } else {
                ArrayList()
            }
        }

    val isParking: Boolean
        get() {
            return parking.isNotBlank()
        }

    val isDedama: Boolean
        get() {
            return dedama != 0
        }

    val facilityList: List<String>
        get() {
            return if (facilities.isNotEmpty()) {
                facilities.split(",")
            } else {
                ArrayList()
            }
        }

    fun getFacilityStringList(): List<String> {
        val stringList = ArrayList<String>()
        val facility = this.facilityList.toMutableList()
        // The labels come out in a fixed order: dedama first, then parking, then the facilities in
        // their stored order.
        if (isDedama) {
            stringList.add("出玉情報")
        }
        if (isParking) {
            stringList.add("駐車場")
        }
        for (i in facility) {
            // Each code must parse as an Int or toInt throws; codes for which getFacility returns
            // null are skipped.
            Facility.getFacility(i.toInt())?.let { stringList.add(it.name) }
        }
        return stringList
    }

    val isFollow: Boolean
        get() {
            return !followedAt.isNullOrBlank()
        }
}
