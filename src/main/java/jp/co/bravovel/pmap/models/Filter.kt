package jp.co.bravovel.pmap.models

/**
 * The order here fixes the indices into Filter.facilities; isFacilityEnable assumes 0–2 are
 * smoking options and 3 is no-smoking.
 */
val MapFilterFeatureList = arrayOf(
        MapFilterFeature.HEATING_SMOKING,
        MapFilterFeature.SMOKING_ROOM,
        MapFilterFeature.OUTDOOR_SMOKING,
        MapFilterFeature.NO_SMOKING,
        MapFilterFeature.DEDAMA,
        MapFilterFeature.MAIL,
        MapFilterFeature.WIFI,
        MapFilterFeature.SP_CHARGE,
        MapFilterFeature.PREVENT_INFECTION,
        MapFilterFeature.SELF_DECLARE,
        MapFilterFeature.DISASTER_STOCK
)

data class Filter(
        var locked: Boolean = false,

        var keyword: String = "",

        var p_price: Array<Rates> = arrayOf(
                Rates(_selected = false, _low = 0, _high = 100, _title = "0.5パチ"),
                Rates(_selected = false, _low = 100, _high = 200, _title = "１パチ"),
                Rates(_selected = false, _low = 200, _high = 300, _title = "２パチ"),
                Rates(_selected = false, _low = 300, _high = 9999, _title = "４パチ")
        ),

        var s_price: Array<Rates> = arrayOf(
                Rates(_selected = false, _low = 0, _high = 500, _title = "２スロ"),
                Rates(_selected = false, _low = 500, _high = 1000, _title = "５スロ"),
                Rates(_selected = false, _low = 1000, _high = 1500, _title = "10スロ"),
                Rates(_selected = false, _low = 1500, _high = 9999, _title = "20スロ")
        ),

        var p_daisu_low: Int = 0,
        var p_daisu_high: Int = 0,
        var s_daisu_low: Int = 0,
        var s_daisu_high: Int = 0,
        var facilities: MutableList<Boolean> = mutableListOf(
                false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false
        ), // indexed in the order of MapFilterFeatureList
        var machine_id: Int = 0,
        var machine_type: String = "",
        var machine_name: String = "",
) {
    fun clear() {
        locked = false

        keyword = ""

        // Indexes s_price with p_price's range, so both arrays must have the same length.
        for (i in 0 until p_price.size) {
            p_price[i].selected = false
            s_price[i].selected = false
        }

        p_daisu_low = 0
        p_daisu_high = 0
        s_daisu_low = 0
        s_daisu_high = 0

        for (i in 0 until facilities.size) {
            facilities[i] = false
        }

        machine_id= 0
        machine_type = ""
        machine_name = ""
    }

    // Builds new Rates and a new facilities list so that toggling the copy leaves this filter
    // unchanged. Requires exactly 4 rates per array and at least 16 facilities, otherwise indexing
    // throws.
    fun copy(): Filter {
        val p1 = Rates(_selected = p_price[0].selected, _low = p_price[0].lowValue, _high = p_price[0].highValue, _title = p_price[0].title)
        val p2 = Rates(_selected = p_price[1].selected, _low = p_price[1].lowValue, _high = p_price[1].highValue, _title = p_price[1].title)
        val p3 = Rates(_selected = p_price[2].selected, _low = p_price[2].lowValue, _high = p_price[2].highValue, _title = p_price[2].title)
        val p4 = Rates(_selected = p_price[3].selected, _low = p_price[3].lowValue, _high = p_price[3].highValue, _title = p_price[3].title)
        val s1 = Rates(_selected = s_price[0].selected, _low = s_price[0].lowValue, _high = s_price[0].highValue, _title = s_price[0].title)
        val s2 = Rates(_selected = s_price[1].selected, _low = s_price[1].lowValue, _high = s_price[1].highValue, _title = s_price[1].title)
        val s3 = Rates(_selected = s_price[2].selected, _low = s_price[2].lowValue, _high = s_price[2].highValue, _title = s_price[2].title)
        val s4 = Rates(_selected = s_price[3].selected, _low = s_price[3].lowValue, _high = s_price[3].highValue, _title = s_price[3].title)

        // The right side reads the property, because the local name is not yet in scope inside its
        // own initializer.
        val facilities = mutableListOf(
                facilities[0], facilities[1], facilities[2], facilities[3],
                facilities[4], facilities[5], facilities[6], facilities[7],
                facilities[8], facilities[9], facilities[10], facilities[11],
                facilities[12], facilities[13], facilities[14], facilities[15],
        )

        return Filter(
                locked,
                keyword,
                arrayOf(p1, p2, p3, p4),
                arrayOf(s1, s2, s3, s4),
                p_daisu_low,
                p_daisu_high,
                s_daisu_low,
                s_daisu_high,
                facilities,
                machine_id,
                machine_type,
                machine_name
        )
    }

    // Only search criteria count; locked, machine_type and machine_name alone never make a filter
    // valid.
    fun isItValid(): Boolean {
        if (keyword.isNotEmpty()) return true
        if (p_daisu_low > 0) return true
        if (p_daisu_high > 0) return true
        if (s_daisu_low > 0) return true
        if (s_daisu_high > 0) return true

        var rateOrFeature = false

        // Pachi price, Slot price
        run breaking@{
            // Stops at the first selected rate of either kind; assumes s_price is at least as long
            // as p_price.
            for (i in p_price.indices) {
                if (p_price[i].selected) {
                    rateOrFeature = true
                    return@breaking
                }
                if (s_price[i].selected) {
                    rateOrFeature = true
                    return@breaking
                }
            }
        }

        // Facilities
        if (!rateOrFeature) {
            run breaking@{
                facilities.forEach {
                    if (it) {
                        rateOrFeature = true
                        return@breaking
                    }
                }
            }
        }

        // A machine id alone is enough, even when no rate or facility is chosen.
        return (rateOrFeature || machine_id > 0)
    }

    // Compares only the selected flags of the rates, not their bounds or titles; locked,
    // machine_type and machine_name are ignored. Assumes other has arrays and lists at least as
    // long as this one's.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Filter

        if (keyword != other.keyword) return false
        if (p_daisu_low != other.p_daisu_low) return false
        if (p_daisu_high != other.p_daisu_high) return false
        if (s_daisu_low != other.s_daisu_low) return false
        if (s_daisu_high != other.s_daisu_high) return false

        for (i in p_price.indices) {
            if (p_price[i].selected != other.p_price[i].selected) return false
            if (s_price[i].selected != other.s_price[i].selected) return false
        }

        for (i in facilities.indices) {
            if (facilities[i] != other.facilities[i]) return false
        }

        if (machine_id != other.machine_id) return false

        return true
    }

    // Hashes the same fields that equals compares.
    override fun hashCode(): Int {
        var result = keyword.hashCode()
        result = 31 * result + p_daisu_low
        result = 31 * result + p_daisu_high
        result = 31 * result + s_daisu_low
        result = 31 * result + s_daisu_high
        for (i in p_price.indices) {
            result = 31 * result + p_price[i].selected.hashCode()
            result = 31 * result + s_price[i].selected.hashCode()
        }
        result = 31 * result + facilities.hashCode()
        result = 31 * result + machine_id
        return result
    }

    // 喫煙系 (0: 加熱式, 1: 喫煙室, 2: 屋外喫煙) と禁煙 (3) は同時に選択できない
    fun isFacilityEnable(index: Int): Boolean {
        // For example, with facilities[3] set, indices 0–2 are disabled; with any of 0–2 set,
        // index 3 is disabled.
        return if (index == 0 || index == 1 || index == 2) {
            !facilities[3]
        } else if (index == 3) {
            !(facilities[0] || facilities[1] || facilities[2])
        } else {
            true
        }
    }

    val pachiRateString: String get() {
        var str = ""
        for (i in p_price.indices){
            if (p_price[i].selected) {
                str += "${p_price[i].title}, "
            }
        }

        // Trims the trailing separator, e.g. "１パチ, ２パチ, " becomes "１パチ, ２パチ"; returns "" when
        // nothing is selected.
        str = str.replace(", $".toRegex(), "")
        return str
    }

    val slotRateString: String get() {
        var str = ""
        for (i in s_price.indices){
            if (s_price[i].selected) {
                str += "${s_price[i].title}, "
            }
        }

        str = str.replace(", $".toRegex(), "")
        return str
    }

    val featureString: String get() {
        var str = ""
        // Only slots 0–10 are listed, since the feature list has 11 entries.
        for (i in MapFilterFeatureList.indices){
            if (facilities[i]) {
                // The separator is added before each entry after the first, so no trailing trim is
                // needed.
                if (str != "") str += ", "
                str += MapFilterFeatureList[i].description
            }
        }

        return str
    }
}
