/*
 * Tests Filters and Filter without an activity. The WHERE clause that editWhereStatement builds is
 * run as real SQL on the app's Room database, which holds four halls, their search rows and two
 * machine rows, and the returned ids are compared. Before each test, fill stores the halls
 * together with rows from makeSearchRecord, so the rate bands are checked against the same rows
 * the app stores. matching applies a Filter edit, enables the filter and runs the query with its
 * bound arguments. The last three tests cover the enabling rule, the history limits and order, and
 * the save-and-read round trip through FilterService.
 */
package jp.co.bravovel.pmap.models

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.table.HallMachineTable
import jp.co.bravovel.pmap.models.table.HallTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map filter's rules: its WHERE clause run on the app's database, its history limits, its file. */
@RunWith(RobolectricTestRunner::class)
class FiltersTest {
    // search rows (x100): 1: P 100, S 2000; 2: P 400, S 1000; 3: S 500, 200; 4: P 200, 50
    private val halls = listOf(
        HallTable(1, name = "駅前ホール", pRate = "1円/1玉", sRate = "20円/1枚", pDaisu = "300", sDaisu = "100", facilities = "6,1"),
        HallTable(2, name = "Aパーラー", access = "駅前から徒歩1分", pRate = "4円/1玉", sRate = "10円/1枚", pDaisu = "500", sDaisu = "250", facilities = "3", isDedama = 1),
        HallTable(3, name = "Bスロット", feature = "新台入替", pRate = "-", sRate = "5円/1枚,2円/1枚", pDaisu = "0", sDaisu = "400", facilities = "1,2", isMail = 1),
        HallTable(4, name = "C会館", pRate = "2円/1玉,0.5円/1玉", sRate = "-", pDaisu = "120", sDaisu = "0"),
    )

    // Room refuses the main thread, where the test runs
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun fill() = io {
        // flatMap gives one search row per rate entry. For example, hall 3's "5円/1枚,2円/1枚" gives S
        // 500 and S 200, and hall 4 gives P 200 and P 50.
        database.hallDao().makeHallsTransaction(halls, halls.flatMap { FilterService.makeSearchRecord(it) })
        // a machine in halls 1 (4 yen) and 3 (1 yen)
        database.hallMachineDao().makeHallMachineTransaction(listOf(HallMachineTable(null, 1, 400), HallMachineTable(null, 3, 100)))
    }

    /** The halls a filter leaves: the app's WHERE clause on the halls table. */
    private fun matching(edit: Filter.() -> Unit): List<Int> {
        val filters = Filters()
        filters.currentFilter = Filter().apply(edit)
        // The filter is set before it is enabled because Filters refuses to enable an empty
        // filter, as anEmptyFilterCantBeEnabled shows.
        filters.isEnabled = true
        // editWhereStatement adds the values the clause needs to args, and the list goes straight
        // into SimpleSQLiteQuery as its bind arguments.
        val args = mutableListOf<Any>()
        // An empty clause means no condition, so no WHERE is added and every hall is returned.
        val where = filters.editWhereStatement(args).let { if (it.isEmpty()) "" else " WHERE $it" }
        // ORDER BY makes the result comparable with the sorted expected lists.
        val query = SimpleSQLiteQuery("SELECT h.id FROM halls h$where ORDER BY h.id", args.toTypedArray())
        return io {
            database.openHelper.readableDatabase.query(query).use { c ->
                generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
            }
        }
    }

    /**
     * Marks P bands by index, from 0 for the lowest band upward, as the range comment in the first
     * test lays out.
     */
    private fun Filter.pachi(vararg bands: Int) = bands.forEach { p_price[it].selected = true }
    private fun Filter.slot(vararg bands: Int) = bands.forEach { s_price[it].selected = true }

    @Test
    fun rateBandsMatchTheHallsSearchRows() {
        // P 0-100-200-300-∞: lower bound in, upper bound out
        assertEquals(listOf(4), matching { pachi(0) })
        // Hall 1's P 100 sits on band 1's lower bound and is kept; hall 4's P 200 sits on its
        // upper bound and is left out.
        assertEquals(listOf(1), matching { pachi(1) })
        assertEquals(listOf(4), matching { pachi(2) })
        assertEquals(listOf(2), matching { pachi(3) })
        // adjacent bands merge, apart ones don't; all four are no condition at all
        assertEquals(listOf(1, 4), matching { pachi(0, 1) })
        // Bands 1 and 3, [100,200) and [300,∞), are not adjacent, so hall 4's 200 falls in the gap
        // and its 50 falls below.
        assertEquals(listOf(1, 2), matching { pachi(1, 3) })
        assertEquals(listOf(1, 2, 3, 4), matching { pachi(0, 1, 2, 3) })
        // S 0-500-1000-1500-∞
        assertEquals(listOf(3), matching { slot(0) })
        // Hall 3 matches band 0 through its 200 row and band 1 through its 500 row; a hall matches
        // when any of its rows falls in a selected band.
        assertEquals(listOf(3), matching { slot(1) })
        // Hall 2's S 1000 is on band 2's lower bound, so it is in.
        assertEquals(listOf(2), matching { slot(2) })
        assertEquals(listOf(1), matching { slot(3) })
        // a P band or an S band
        assertEquals(listOf(2, 3), matching { pachi(3); slot(0) })
    }

    @Test
    fun facilitiesAreAllNeededAndTwoAreHallFlags() {
        // index 0: 加熱式OK (6), 6: Wi-Fi (1), 7: 充電器 (2), 4: 出玉情報 (is_dedama), 5: メール配信 (is_mail)
        assertEquals(listOf(1), matching { facilities[0] = true })
        // Wi-Fi is facility 1, listed by halls 1 and 3.
        assertEquals(listOf(1, 3), matching { facilities[6] = true })
        // Both checked facilities must be listed, and only hall 3 lists both 1 and 2.
        assertEquals(listOf(3), matching { facilities[6] = true; facilities[7] = true })
        // Index 4 reads the hall's is_dedama flag, not its facility list, and only hall 2 sets
        // that flag.
        assertEquals(listOf(2), matching { facilities[4] = true })
        assertEquals(listOf(3), matching { facilities[5] = true })
        // The mail flag (hall 3) and heated tobacco (hall 1) are in different halls, so requiring
        // both leaves no hall.
        assertEquals(listOf<Int>(), matching { facilities[5] = true; facilities[0] = true })
    }

    @Test
    fun keywordWordsMatchNameFeatureOrAccess() {
        // 駅前 is in hall 1's name and in hall 2's access text.
        assertEquals(listOf(1, 2), matching { keyword = "駅前" })
        // Space-separated words are alternatives: 新台 finds hall 3's feature and C会館 finds hall 4's
        // name.
        assertEquals(listOf(3, 4), matching { keyword = "新台 C会館" })
        // Repeated and trailing spaces give the same result as single spaces.
        assertEquals(listOf(3, 4), matching { keyword = "新台  C会館 " })
        // The keyword is combined with other conditions by AND.
        assertEquals(listOf(2), matching { keyword = "駅前"; facilities[4] = true })
        // A single quote leaves no hall and raises no SQL error.
        assertEquals(listOf<Int>(), matching { keyword = "'" })
    }

    @Test
    fun aMachineLeavesItsHallsAndItsOwnTypesBandsCheckItsPrice() {
        // The machine leaves only the halls holding it, 1 and 3.
        assertEquals(listOf(1, 3), matching { machine_id = 7; machine_type = "P" })
        // With a machine set, the P bands test the machine's price in each hall, not the hall's
        // rates: band 3 [300,∞) keeps hall 1's 400.
        assertEquals(listOf(1), matching { machine_id = 7; machine_type = "P"; pachi(3) })
        // Band 1 [100,200) keeps hall 3's 100, even though hall 3 has no P rate of its own.
        assertEquals(listOf(3), matching { machine_id = 7; machine_type = "P"; pachi(1) })
        // S bands don't apply to a P machine
        assertEquals(listOf(1, 3), matching { machine_id = 7; machine_type = "P"; slot(0) })
        // Facilities still narrow the machine's halls.
        assertEquals(listOf(1), matching { machine_id = 7; machine_type = "P"; facilities[0] = true })
    }

    @Test
    fun floorCountsBoundTheHallsMachines() {
        // A lower bound of 200 keeps halls 1 and 2 (300 and 500) and drops hall 4's 120.
        assertEquals(listOf(1, 2), matching { p_daisu_low = 200 })
        // An upper bound of 150 keeps hall 3's 0 and hall 4's 120.
        assertEquals(listOf(3, 4), matching { p_daisu_high = 150 })
        // Both bounds are inclusive, so hall 2's 250 and hall 3's 400 stay.
        assertEquals(listOf(2, 3), matching { s_daisu_low = 250; s_daisu_high = 400 })
    }

    @Test
    fun anEmptyFilterCantBeEnabled() {
        val filters = Filters()
        // The filter is empty, so enabling it is refused and the clause is an empty string.
        filters.isEnabled = true
        assertFalse(filters.isEnabled)
        assertEquals("", filters.editWhereStatement(mutableListOf()))
    }

    @Test
    fun historyKeeps15FiltersPinnedOnesFirstAnd30Machines() {
        val filters = Filters()
        // Five filters are added and then all pinned by setting locked; the twelve added after
        // them overflow the unpinned group.
        for (i in 1..5) filters.addHistoryFilter(Filter(keyword = "pin$i"))
        filters.historyFilters.forEach { it.locked = true }
        for (i in 1..12) filters.addHistoryFilter(Filter(keyword = "k$i"))
        fun keywords() = filters.historyFilters.map { it.keyword }
        // New filters go first within their group. 5 pinned plus 10 unpinned fill the 15 places,
        // so k1 and k2, the oldest, fall off.
        assertEquals((5 downTo 1).map { "pin$it" } + (12 downTo 3).map { "k$it" }, keywords())
        // one added again goes to the front of its group, pinned or not
        filters.addHistoryFilter(Filter(keyword = "pin2"))
        filters.addHistoryFilter(Filter(keyword = "k3"))
        assertEquals(listOf("pin2", "pin5", "pin4", "pin3", "pin1", "k3", "k12"), keywords().take(7))
        // Re-adding moved the two filters without duplicating them, so the list stays at 15 and
        // the pin count at 5.
        assertEquals(15, keywords().size)
        assertEquals(5, filters.pinCount)

        // 31 machines in a list that holds 30 drop m1. Re-adding m20 moves it to the front without
        // growing the list, which leaves m2 last.
        for (i in 1..31) filters.addHistoryMachine("m$i")
        filters.addHistoryMachine("m20")
        assertEquals(30, filters.historyMachines.size)
        assertEquals(listOf("m20", "m31"), filters.historyMachines.take(2))
        assertEquals("m2", filters.historyMachines.last())
    }

    @Test
    fun theFileKeepsRatesAndHistoryButStartsDisabled() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val saved = Filters()
        saved.currentFilter = Filter().apply { pachi(1); slot(3); machine_id = 7; machine_name = "P機種" }
        saved.isEnabled = true
        saved.addHistoryFilter(saved.currentFilter)
        saved.addHistoryMachine("機種")
        FilterService.saveFilters(context, saved)

        // The file is read into a new Filters, so nothing can carry over from the saved object in
        // memory.
        val read = Filters()
        FilterService.readFilters(context, read)
        assertEquals(saved.currentFilter, read.currentFilter)
        // The selected band survives the round trip, as pachiRateString names band 1 by its title.
        assertEquals("１パチ", read.currentFilter.pachiRateString)
        assertEquals(listOf(saved.currentFilter), read.historyFilters)
        assertEquals(listOf("機種"), read.historyMachines)
        // The saved Filters was enabled, but the read one starts disabled.
        assertFalse(read.isEnabled)
    }
}
