/*
 * Turns a hall's comma-separated ball and medal rate strings into per-rate search rows, and
 * persists filter state as JSON under the app's files directory. makeSearchRecord passes each rate
 * entry to analysis, which scales a yen-per-unit ratio by 100 to an integer. readFilters copies a
 * saved Filters into an existing instance in place, and saveFilters writes the whole object to the
 * same mapdata/filter.json path that readFilters reads. getHallIndexCountDao runs a DAO count on
 * the IO dispatcher, so it must be called from a coroutine.
 */
package jp.co.bravovel.pmap.models

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.models.table.SearchTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class FilterService {
    companion object {
        @JvmStatic
        fun makeSearchRecord(hall: HallTable): List<SearchTable> {
            val res = mutableListOf<SearchTable>()
            // Each comma-separated entry yields at most one row; entries that come out as 0, such
            // as an empty string or "-", are skipped.
            val pRate = hall.pRate.split(",")
            pRate.forEach {
                val v = analysis(it, "^([0-9\\.]+)円/([0-9\\.]+)玉$", 100)
                if (v > 0) {
                    res.add(SearchTable(null, hall.id, "P", v))
                }
            }
            val sRate = hall.sRate.split(",")
            sRate.forEach {
                val v = analysis(it, "^([0-9\\.]+)円/([0-9\\.]+)枚$", 100)
                if (v > 0) {
                    res.add(SearchTable(null, hall.id, "S", v))
                }
            }
            return res
        }

        @JvmStatic
        fun analysis(target: String, pat: String, mag: Int): Int {
            if (target == "") return 0
            if (target == "-") return 0
            val m = Regex(pat).find(target)
            // groups includes the whole match as group 0, so a size of 3 means two capture groups:
            // for example, before "4" and after "1" give floor(4 / 1 * 100 + 0.1) = 400, where the
            // 0.1 absorbs float error that could land just under a whole number.
            if (m != null && m.groups.size == 3) {
                val before: String = (m.groups[1]?.value ?: "0")
                val after: String = (m.groups[2]?.value ?: "0")
                return kotlin.math.floor(before.toFloat() / after.toFloat() * mag + 0.1).toInt()
            } else if (m != null && m.groups.size == 2) {
                return (m.groups[1]?.value ?: "0").toInt() * mag
            } else {
                // With no match, the whole entry is read as a number, so "4" gives 400, while a
                // non-numeric entry throws NumberFormatException.
                return kotlin.math.floor(target.toFloat() * mag + 0.1).toInt()
            }
        }

        @JvmStatic
        suspend fun getHallIndexCountDao(): Int {
            // Keeps the database query off the caller's thread.
            return withContext(Dispatchers.IO) {
                database.hallDao().getFilterCount()
            }
        }

        @JvmStatic
        fun readFilters(context: Context, filters: Filters) {
            val filterFile = File(context.filesDir, "mapdata/filter.json")
            if (filterFile.exists()) {
                val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val moshiAdapter: JsonAdapter<Filters> = moshi.adapter(Filters::class.java)
                try {
                    moshiAdapter.fromJson(filterFile.absoluteFile.readText())?.let {
                        Timber.d(it.toString())
                        // A freshly loaded filter starts disabled, whatever was stored.
                        filters.isEnabled = false
                        // Copies keep the live Filters from sharing objects with the parsed one.
                        filters.currentFilter = it.currentFilter.copy()
                        filters.inputFilter = it.inputFilter.copy()
                        // The lists are cleared and refilled, so existing list instances are kept.
                        filters.historyFilters.clear()
                        for (o in it.historyFilters) {
                            filters.historyFilters.add(o.copy())
                        }
                        filters.historyMachines.clear()
                        for (o in it.historyMachines) {
                            filters.historyMachines.add(o)
                        }
                    }
                } catch (e: Exception) {
                    // A malformed file throws before any field is assigned, so filters stays as it
                    // was.
                    Timber.d(e.message)
                }

            }


        }

        @JvmStatic
        fun saveFilters(context: Context, filters: Filters) {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val mapDirectory = File(context.filesDir.toString() + "/mapdata")
            if (!mapDirectory.exists()) {
                // Creates only the one missing level under filesDir.
                mapDirectory.mkdir()
            }

            val mapadapter = moshi.adapter(Filters::class.java)
            val writeJson = mapadapter.toJson(filters)
            val file = File(context.filesDir, "mapdata/filter.json")
            // Replaces any earlier saved file.
            file.writeText(writeJson)
        }
    }
}
