/*
 * Builds a SQL WHERE fragment over a hall table aliased h from currentFilter, and keeps the filter
 * and machine search histories. editWhereStatement combines facility, machine-count and keyword
 * conditions with AND. It adds price-band subqueries built by makeRates or makeRatesMachine. It
 * also fills the caller's argument list for keyword placeholders. Both histories put the most
 * recent entry first and are capped by the companion limits, with locked filters kept ahead of
 * unlocked ones.
 */
package jp.co.bravovel.pmap.models

class Filters {
    companion object {
        val HISTORY_MAX_COUNT = 15
        val HISTORY_PIN_MAX_COUNT = 5
        val FILTER_MACHINE_HISTORY_MAX_COUNT = 30
    }

    var isEnabled = false
        set(value) {
            // Enabling sticks only when currentFilter.isItValid() returns true, so set
            // currentFilter before isEnabled; disabling always stores false.
            field = if (value) currentFilter.isItValid() else value
        }

    /**
     * Position i gives the code for currentFilter.facilities[i]: 101 and 102 map to the is_dedama
     * and is_mail columns, and any other code is matched as a substring of h.facilities.
     */
    var features = arrayOf(6, 4, 5, 3, 101, 102, 1, 2, 7, 8, 9, 0, 0, 0, 0, 0)
    var historyFilters = mutableListOf<Filter>()
    var historyMachines = mutableListOf<String>()
    var currentFilter = Filter()

    var inputFilter = Filter()

    /**
     * lv below 0 drops the lower bound and hv of 9999 or more drops the upper one, e.g. ("P", 1,
     * 4) gives "(type = 'P' AND value >= 1 AND value < 4) OR ", and with neither bound the result
     * is empty.
     */
    fun makeRates(
        ps: String,
        lv: Int,
        hv: Int,
    ):String {
        var stmt = ""
        if(lv >= 0) {
            stmt += "(type = '$ps' AND value >= $lv"
            stmt += if(hv < 9999) " AND value < $hv" else ""
            stmt += ") OR "
        } else {
            if(hv < 9999) stmt += "(type = '$ps' AND value < $hv) OR "
        }
        return stmt
    }

    /**
     * Same band rules on the price column with no type test, e.g. (5, 9999) gives "price >= 5 OR
     * ".
     */
    fun makeRatesMachine(
        lv: Int, hv: Int
    ): String {
        var stmt = ""
        if(lv >= 0) {
            stmt = "price >= $lv"
            stmt = if(hv < 9999) "($stmt AND price < $hv) OR " else "$stmt OR "
        } else {
            if(hv < 9999)
                stmt += "price < $hv OR "
        }
        return stmt
    }

    /**
     * Returns "" when disabled. Keyword values are added to args in placeholder order, three per
     * word, so args must be bound in the order they appear in the returned text.
     */
    fun editWhereStatement(args: MutableList<Any>): String {
        if(!isEnabled) return ""
        var stmt = ""
        var facilityStmt = StringBuilder()
        var wh = StringBuilder()
        var pricesStmt = java.lang.StringBuilder()

        for(i in currentFilter.facilities.indices) {
            if(currentFilter.facilities[i]) {
                when(features[i]) {
                    101 -> {
                        facilityStmt.append("h.is_dedama > 0 AND ")
                    }
                    102 -> {
                        facilityStmt.append("h.is_mail > 0 AND ")
                    }
                    else -> {
                        wh.append("h.facilities LIKE '%${features[i]}%' AND ")
                    }
                }
            }
        }

        if(currentFilter.p_daisu_low > 0) {
            wh.append("CAST(h.p_daisu AS INT) >= ${currentFilter.p_daisu_low} AND ")
        }
        if(currentFilter.p_daisu_high > 0) {
            wh.append("CAST(h.p_daisu AS INT) <= ${currentFilter.p_daisu_high} AND ")
        }
        if(currentFilter.s_daisu_low > 0) {
            wh.append("CAST(h.s_daisu AS INT) >= ${currentFilter.s_daisu_low} AND ")
        }
        if(currentFilter.s_daisu_high > 0) {
            wh.append("CAST(h.s_daisu AS INT) <= ${currentFilter.s_daisu_high} AND ")
        }

        if(wh.isNotEmpty()) {
            wh = StringBuilder(wh.toString())
            facilityStmt.append(wh)
        }
        // Emptied so the same builder can collect the keyword clauses.
        wh.clear()

        if(currentFilter.keyword.isNotEmpty()) {
            // Each non-empty space-separated word is tested against name, feature and access; "a
            // b" yields six OR'd LIKE tests in one group and six args.
            currentFilter.keyword.split(" ").filter { it.isNotEmpty() }.forEach {
                val query = "%$it%"
                wh.append("h.name LIKE ? OR ")
                args.add(query)
                wh.append("h.feature LIKE ? OR ")
                args.add(query)
                wh.append("h.access LIKE ? OR ")
                args.add(query)
            }
            wh = StringBuilder(wh.toString())
            val afctPStmt = " OR $"
            // Strips the final " OR " so the group ends in a condition.
            wh = StringBuilder(wh.replace(afctPStmt.toRegex(), ""))
            if(wh.isNotEmpty()) facilityStmt.append("($wh) AND ")
        }

        if(facilityStmt.isNotEmpty()) {
            facilityStmt = StringBuilder(facilityStmt.toString())
            val afctPStmt = " AND $"
            // stmt stays empty when no facility, count or keyword condition was added.
            stmt = facilityStmt.replace(afctPStmt.toRegex(), "")
        }

        //Pachinko Prices
        if(!(currentFilter.p_price[0].selected && currentFilter.p_price[1].selected
                    && currentFilter.p_price[2].selected && currentFilter.p_price[3].selected)
            && (currentFilter.p_price[0].selected || currentFilter.p_price[1].selected
                    || currentFilter.p_price[2].selected || currentFilter.p_price[3].selected)) {
            // Runs only when some but not all four bands are selected. Adjacent selected bands
            // merge into one range from the first low to the last high, e.g. selections T,T,F,T
            // give two ranges. With machine_id set, only the list matching machine_type counts.
            var lv = -1
            var hv = -1
            currentFilter.p_price.forEach {
                if(it.selected) {
                    lv = if(lv == -1) it.lowValue else lv
                    hv = it.highValue
                } else if(lv >= 0) {
                    if(currentFilter.machine_id > 0) {
                        if(currentFilter.machine_type == "P") {
                            val s = makeRatesMachine(lv, hv)
                            if(s.isNotEmpty()) pricesStmt.append(s)
                        }
                    } else pricesStmt.append(makeRates("P", lv, hv))
                    lv = -1
                    hv = -1
                }
            }
            if(lv >= 0) {
                if(currentFilter.machine_id > 0) {
                    if(currentFilter.machine_type == "P") {
                        val s = makeRatesMachine(lv, hv)
                        if(s.isNotEmpty()) pricesStmt.append(s)
                    }
                } else pricesStmt.append(makeRates("P", lv, hv))
            }
        }
        if(!(currentFilter.s_price[0].selected && currentFilter.s_price[1].selected
                    && currentFilter.s_price[2].selected && currentFilter.s_price[3].selected)
            && (currentFilter.s_price[0].selected || currentFilter.s_price[1].selected
                    || currentFilter.s_price[2].selected || currentFilter.s_price[3].selected)) {
            var lv = -1
            var hv = -1
            currentFilter.s_price.forEach {
                if(it.selected) {
                    lv = if(lv == -1) it.lowValue else lv
                    hv = it.highValue
                } else if(lv >= 0) {
                    if(currentFilter.machine_id > 0) {
                        if(currentFilter.machine_type == "S") {
                            val s = makeRatesMachine(lv, hv)
                            if(s.isNotEmpty()) pricesStmt.append(s)
                        }
                    }
                    else pricesStmt.append(makeRates("S", lv, hv))
                    lv = -1
                    hv = -1
                }
            }
            if(lv >= 0) {
                if(currentFilter.machine_id > 0) {
                    if(currentFilter.machine_type == "S") {
                        val s = makeRatesMachine(lv, hv)
                        if(s.isNotEmpty()) pricesStmt.append(s)
                    }
                } else pricesStmt.append(makeRates("S", lv, hv))
            }
        }

        if(pricesStmt.isNotEmpty()) {
            // Removes the last " OR " before the ranges go into a hallId subquery.
            pricesStmt = StringBuilder(pricesStmt.replace(" OR $".toRegex(), ""))
            if(stmt.isNotEmpty()) stmt += " AND "
            if(currentFilter.machine_id > 0)
                stmt += " h.id IN (SELECT hallId FROM hallMachine WHERE $pricesStmt GROUP BY hallId) "
            else
                stmt += " h.id IN (SELECT hallId FROM search WHERE $pricesStmt GROUP BY hallId) "
        } else if(currentFilter.machine_id > 0) {
            if(stmt.isNotEmpty()) stmt += " AND "
            stmt += " h.id IN (SELECT hallId FROM hallMachine GROUP BY hallId) "
        }

        return stmt
    }

    /**
     * An equal entry is removed first and its locked flag carried over to the copy. After sorting,
     * the one entry past HISTORY_MAX_COUNT is taken from the end, an unlocked one unless all are
     * locked.
     */
    fun addHistoryFilter(filter: Filter) {
        val fil = filter.copy()
        for(i in historyFilters.indices) {
            if(historyFilters[i] == fil) {
                fil.locked = historyFilters[i].locked
                historyFilters.removeAt(i)
                break
            }
        }
        historyFilters.add(0, fil)
        sortHistoryFilter()
        if(historyFilters.size > HISTORY_MAX_COUNT) {
            historyFilters.removeAt(historyFilters.lastIndex)
        }
    }

    /**
     * Locked entries go first, each group keeping its order.
     */
    fun sortHistoryFilter() {
        val lock = historyFilters.filter { it.locked }
        val unlock = historyFilters.filter { !it.locked }
        historyFilters.clear()
        historyFilters.addAll(lock)
        historyFilters.addAll(unlock)
    }

    /**
     * A repeated name moves to the front instead of being duplicated, and the oldest name is
     * dropped past the cap.
     */
    fun addHistoryMachine(machine: String) {
        for(i in historyMachines.indices) {
            if(historyMachines[i] == machine) {
                historyMachines.removeAt(i)
                break
            }
        }
        historyMachines.add(0, machine)
        if(historyMachines.size > FILTER_MACHINE_HISTORY_MAX_COUNT) {
            historyMachines.removeAt(historyMachines.lastIndex)
        }
    }

    val pinCount get() = historyFilters.count {
        it.locked
    }
}
