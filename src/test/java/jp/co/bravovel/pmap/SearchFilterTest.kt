package jp.co.bravovel.pmap

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.util.Timer
import jp.co.bravovel.pmap.models.Filter
import jp.co.bravovel.pmap.models.Filters
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import jp.co.bravovel.pmap.ui.map.MapViewModel
import kotlin.concurrent.timerTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The map's name search and filter screens, reached from the map tab as a user does. */
@RunWith(RobolectricTestRunner::class)
class SearchFilterTest : AppTest() {
    private lateinit var activity: MainActivity

    /** Starts in Akihabara, starts using the app from the first-start area dialog, waits for the pins. */
    private fun startOnTheMap(intent: Intent? = null) {
        activity = startInAkihabara(intent)
        startUsingTheApp()
        idleUntil(10_000) { mapViewModel().dispMarkers.isNotEmpty() }
    }

    private fun pins(matching: Boolean = false) = mapViewModel().dispMarkers
        .filter { !matching || (it.marker.tag as HallOnTheMap).passed == 1 }.map { it.hallID }.sorted()
    private fun shownPage() = activity.findViewById<WebView?>(R.id.body)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
    private fun mapViewModel() = ViewModelProvider(activity)[MapViewModel::class.java]
    private fun destination() = navController().currentDestination?.id
    /** The view, once its screen has come up. */
    private fun <T : View> view(id: Int): T {
        idleUntil(3_000) { activity.findViewById<View?>(id)?.isShown == true }
        return activity.findViewById(id)
    }
    private fun tap(id: Int) = view<View>(id).performClick()
    /** Lays the list out tall enough for all its rows. */
    private fun layout(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 10000)
        return list
    }
    private fun rows(list: RecyclerView, text: Int = R.id.searchString): List<String> = layout(list)
        .let { (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<TextView>(text)?.text.toString() } }
    /** The hall of the card the shown hall panel stops at. */
    private fun panelHall(): Int? {
        val panel = activity.findViewById<RecyclerView?>(R.id.hallPanel)?.takeIf { it.isShown } ?: return null
        val position = (panel.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return mapViewModel().hallPanels.getOrNull(position)?.id
    }
    private fun pressEnter(text: EditText) {
        text.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        text.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }
    private fun <T> assertSoon(expected: T, actual: () -> T) {
        idleUntil(3_000) { actual() == expected }
        assertEquals(expected, actual())
    }
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun nameSearchMovesTheMapAndKeepsItsHistory() {
        startOnTheMap()
        view<View>(R.id.startSearch).performClick()
        idleUntil(2_000) { destination() == R.id.searchFragment }
        val text = view<EditText>(R.id.searchText)
        val list = view<RecyclerView>(R.id.stringList)
        // an empty text: a prompt, nothing asked of the server, no list
        pressEnter(text)
        idleUntil(500) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(latestAlert().isShowing)
        latestAlert().dismiss()
        assertTrue(server.requests().none { "getNameSelectList" in it })
        assertEquals(listOf<String>(), rows(list))

        text.setText("上野")
        pressEnter(text)
        idleUntil(5_000) { rows(list).isNotEmpty() }
        assertEquals(listOf("上野駅", "ニュー上野会館\n東京都台東区", "上野パレス\n東京都台東区"), rows(list))
        val history = File(activity.filesDir, "history.txt")
        assertEquals("上野", history.readText())
        // searched again: while it runs, the last results are not offered
        text.setText("上野")
        pressEnter(text)
        assertEquals(listOf<String>(), rows(list))
        idleUntil(5_000) { rows(list).isNotEmpty() }

        // a hall: the map moves there and the hall panel opens on it
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil(3_000) { panelHall() == 1005 }
        assertEquals(R.id.navigation_map, destination())
        assertEquals(LatLng(35.7105, 139.7750), map().cameraPosition.target)
        assertEquals(1005, panelHall())

        // the history is shown at the next search, and cleared
        view<View>(R.id.startSearch).performClick()
        idleUntil(2_000) { destination() == R.id.searchFragment }
        assertEquals(listOf("上野"), rows(view(R.id.stringList)))
        view<View>(R.id.listClear).performClick()
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil(500) { !history.exists() }
        assertFalse(history.exists())
        assertEquals(listOf<String>(), rows(view(R.id.stringList)))
    }

    @Test
    fun aFilterLeavesTheMatchingHallsAndIsReadBackAtTheNextStart() {
        startOnTheMap()
        assertEquals(listOf(1001, 1002, 1003), pins())
        view<View>(R.id.filterButton).performClick()
        // 加熱式OK: facility 6, only 神田ホール of the three; it rules out 禁煙 until the conditions are reset
        tap(R.id.facilities0)
        assertFalse(view<View>(R.id.facilities3).isEnabled)
        tap(R.id.resetButton)
        assertTrue(view<View>(R.id.facilities3).isEnabled)
        tap(R.id.facilities0)
        // the 5th filter: its interstitial is due, none loads (no ad), the count waits for the next
        filterUsageCount = 4
        view<View>(R.id.startButton).performClick()
        // the halls with facility 6 are the coloured pins, the others stay on the map as plain grey ones
        val heated = setOf(1003, 1008, 1013)
        idleUntil(5_000) { destination() == R.id.navigation_map && 1003 in pins(matching = true) &&
            pins().filter { it in heated } == pins(matching = true) && pins().containsAll(listOf(1001, 1002, 1003)) }
        assertEquals(pins().filter { it in heated }, pins(matching = true))
        assertTrue(pins().containsAll(listOf(1001, 1002, 1003)))
        assertTrue(searchFilters.isEnabled)
        assertEquals(5, filterUsageCount)
        assertTrue(File(activity.filesDir, "mapdata/filter.json").readText().contains("\"facilities\":[true,false"))

        // the nearby hall list lists the matching halls (the others only under the hidden recommendations)
        tap(R.id.nearHallListButton)
        idleUntil(5_000) { shownPage()?.contains("神田ホール") == true }
        val matching = shownPage()!!.substringBefore("id=\"OSUSUME\"")
        assertTrue(matching.contains("該当ホールが6件あります") && matching.contains("神田ホール"))
        assertFalse(matching.contains("パーラー秋葉原本店"))

        // the next start reads the filter back: its conditions and its history
        controller!!.pause().stop().destroy()
        searchFilters = Filters()
        activity = launch()
        assertTrue(searchFilters.inputFilter.facilities[0])
        assertEquals(listOf(searchFilters.inputFilter), searchFilters.historyFilters)
    }

    @Test
    fun filterHistoryEntriesAreReusedPinnedAndDeleted() {
        startOnTheMap()
        for (word in listOf("k7", "k6", "k5", "k4", "k3", "k2", "k1")) searchFilters.addHistoryFilter(Filter(keyword = word))
        tap(R.id.filterButton)
        tap(R.id.historyButton)
        idleUntil(2_000) { destination() == R.id.filterHistoryFragment }
        val list = view<RecyclerView>(R.id.filterList)
        fun row(i: Int) = layout(list).findViewHolderForAdapterPosition(i)!!.itemView
        fun keywords() = layout(list).let { (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<TextView>(R.id.keywordText).text.toString() } }
        assertEquals(listOf("k1", "k2", "k3", "k4", "k5", "k6", "k7"), keywords())

        // pins: at most 5, a pinned entry can't be deleted
        for (i in 0 until 5) row(i).findViewById<View>(R.id.pinButton).performClick()
        assertEquals(5, searchFilters.pinCount)
        assertFalse(row(5).findViewById<View>(R.id.pinButton).isEnabled)
        assertFalse(row(0).findViewById<View>(R.id.removeButton).isEnabled)
        // delete one, then all unpinned ones
        row(6).findViewById<View>(R.id.removeButton).performClick()
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertSoon(listOf("k1", "k2", "k3", "k4", "k5", "k6")) { keywords() }
        view<View>(R.id.clearButton).performClick()
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertSoon(listOf("k1", "k2", "k3", "k4", "k5")) { keywords() }

        // an entry tapped goes into the filter screen
        row(2).performClick()
        idleUntil(2_000) { destination() == R.id.filterFragment && activity.findViewById<View?>(R.id.searchText) != null }
        assertEquals("k3", view<EditText>(R.id.searchText).text.toString())
        assertEquals("k3", searchFilters.inputFilter.keyword)
        assertFalse(searchFilters.inputFilter.locked)
        // the back key closes the filter screen: the map with its bottom bar
        activity.onBackPressedDispatcher.onBackPressed()
        assertSoon(R.id.navigation_map) { destination() }
        assertTrue(bottomNavigation.isShown)
    }

    @Test
    fun aMachineChosenInThePickerLeavesTheHallsThatHaveIt() {
        startOnTheMap()
        tap(R.id.filterButton)
        tap(R.id.selectMachineButton)
        val list = view<RecyclerView>(R.id.filterList)
        fun names() = rows(list, R.id.nameText)
        view<EditText>(R.id.searchText).setText("ZERO")
        pressEnter(view(R.id.searchText))
        assertSoon(listOf("P宇宙戦記ZERO", "P宇宙戦記ZERO 甘デジ")) { names() }
        // the search word is kept in the history, which is cleared
        tap(R.id.resultBackButton)
        assertSoon(listOf("ZERO")) { rows(list) }
        tap(R.id.listClear)
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertSoon(listOf()) { rows(list) }
        assertTrue(File(activity.filesDir, "mapdata/filter.json").readText().contains("\"historyMachines\":[]"))

        tap(R.id.slotAttention)
        assertSoon(listOf("S青空ハナビ", "S魔法少女ルナ", "S黄金の龍")) { names() }
        tap(R.id.attentionBackButton)
        tap(R.id.newMachine)
        assertSoon(listOf("Sドリームクラウン", "P銀河鉄道ロマン", "S魔法少女ルナ", "P宇宙戦記ZERO", "P宇宙戦記ZERO 甘デジ", "S黄金の龍")) { names() }
        tap(R.id.attentionBackButton)
        tap(R.id.pachiAttention)
        assertSoon(listOf("P桜花繚乱", "P宇宙戦記ZERO", "P風神雷神")) { names() }

        // P風神雷神 is in 1003, 1006, 1009 and 1012 here
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertSoon("P風神雷神") { view<TextView>(R.id.selectMachineText).text.toString() }
        tap(R.id.startButton)
        idleUntil(5_000) { destination() == R.id.navigation_map && 1003 in pins(matching = true) &&
            pins().filter { it in setOf(1003, 1006, 1009, 1012) } == pins(matching = true) && pins().containsAll(listOf(1001, 1002, 1003)) }
        assertEquals(pins().filter { it in setOf(1003, 1006, 1009, 1012) }, pins(matching = true))
        assertTrue(pins().containsAll(listOf(1001, 1002, 1003)))
    }

    @Test
    fun aMachineWhoseHallsCannotBeFetchedKeepsTheFilterScreenWithItsErrorDialog() {
        startOnTheMap()
        tap(R.id.filterButton)
        tap(R.id.selectMachineButton)
        tap(R.id.pachiAttention)
        val list = view<RecyclerView>(R.id.filterList)
        assertSoon("P風神雷神") { rows(list, R.id.nameText).getOrNull(2) }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertSoon("P風神雷神") { view<TextView>(R.id.selectMachineText).text.toString() }
        server.stop()
        // a search that never ends would hold this thread: it is interrupted after 20 s
        val test = Thread.currentThread()
        val watchdog = Timer().apply { schedule(timerTask { test.interrupt() }, 20_000) }
        tap(R.id.startButton)
        watchdog.cancel()
        idleUntil(3_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.networkFailedMessage),
            latestAlert().findViewById<TextView>(android.R.id.message)?.text.toString())
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(R.id.filterFragment, destination())
        assertSoon("") { view<TextView>(R.id.selectMachineText).text.toString() }
    }

    @Test
    fun aStartLinkWithAMachineStartsOnTheMapOfItsHalls() {
        startOnTheMap(Intent(Intent.ACTION_VIEW, Uri.parse("pworldmap://start?mid=105")))
        idleUntil(3_000) { 1003 in pins(matching = true) }
        assertEquals(105, searchFilters.currentFilter.machine_id)
        assertEquals("P風神雷神", searchFilters.currentFilter.machine_name)
        assertTrue(searchFilters.isEnabled)
        assertEquals(pins().filter { it in setOf(1003, 1006, 1009, 1012) }, pins(matching = true))
        assertTrue(pins().containsAll(listOf(1001, 1002, 1003)))

        // a link while the app runs: the map is filtered at once, and the filter saved
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("pworldmap://start?mid=102")))
        val installed = setOf(1001, 1004, 1005, 1006, 1009, 1011, 1013)
        idleUntil(5_000) { searchFilters.currentFilter.machine_id == 102 && 1001 in pins(matching = true) &&
            ShadowToast.getTextOfLatestToast() == "「P宇宙戦記ZERO」の設置店" && pins().filter { it in installed } == pins(matching = true) }
        assertEquals("「P宇宙戦記ZERO」の設置店", ShadowToast.getTextOfLatestToast())
        assertEquals(pins().filter { it in installed }, pins(matching = true))
        assertTrue(File(activity.filesDir, "mapdata/filter.json").readText().contains("\"machine_id\":102"))
    }
}
