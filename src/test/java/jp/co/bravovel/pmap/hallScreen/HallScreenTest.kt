/*
 * Drives the hall screen inside a running MainActivity against the local server. Each test opens
 * the screen from a map pin's info window or from an intent, then reads the header views, the
 * content each tab's WebView was given, and what taps on buttons and links lead to. Helpers find a
 * pin by the hall id in its tag, wait for HallMainFragment to be resumed with its last tab made
 * and its data refreshed, and pull a tab's WebView out of its view tree. ViewPager2's fragment
 * adapter tags fragments "f" plus the item id, so f0 to f5 here are pager positions. Follow state
 * is checked both in the Room row and in the server's list for the user.
 */
package jp.co.bravovel.pmap.hallScreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import jp.co.bravovel.pmap.AppTest
import jp.co.bravovel.pmap.MainActivity
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.idleUntil
import jp.co.bravovel.pmap.map
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.raw
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The hall screen, reached from a map pin's info window, a notification or a start link. */
@RunWith(RobolectricTestRunner::class)
class HallScreenTest : AppTest() {
    /**
     * It is set by startOnTheMap, so every test must call that before reading it.
     */
    private lateinit var activity: MainActivity
    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    /** Starts the app in Akihabara: a first start, whose area setup is taken as proposed, or from the intent. */
    private fun startOnTheMap(intent: Intent? = null) {
        activity = startInAkihabara(intent)
        // With an intent, the start-using step is skipped, because those tests reach the hall from
        // the intent, not from the map.
        if (intent == null) startUsingTheApp()
    }

    /** The pin of the hall, once the map shows it. */
    private fun pin(hallId: Int) = mapsFragment?.childFragmentManager?.fragments?.filterIsInstance<SupportMapFragment>()
        ?.firstOrNull()?.map?.markers?.firstOrNull { (it.tag as HallOnTheMap).id == hallId }

    /** Taps the hall's pin and its info window, as a user opens a hall from the map. */
    private fun openFromPin(hallId: Int): HallMainFragment {
        // The test fails if the pin does not appear within 20 000 ms. pin is looked up again on
        // each call, not kept.
        assertTrue(idleUntil(20_000) { pin(hallId) != null })
        map().performMarkerClick(pin(hallId)!!)
        // The marker's info window has to be open before performInfoWindowClick, which acts on the
        // window that is showing. This wait's result is not asserted.
        idleUntil(1_000) { map().infoWindowMarker == pin(hallId) }
        map().performInfoWindowClick()
        return hallScreen()
    }

    /** The hall screen, once its tabs are made and its data refreshed from getHallKihon (which rewrites the hall's row). */
    private fun hallScreen(): HallMainFragment {
        fun hall() = shown() as? HallMainFragment
        // Tag f5 is the last of the six tabs, so finding it means all the tab fragments have been
        // made. The test also waits for hallDataAPIGetFlag before it reads anything.
        assertTrue(idleUntil(60_000) { hall()?.run { isResumed && childFragmentManager.findFragmentByTag("f5") != null } == true && hallDataAPIGetFlag })
        return hall()!!
    }

    /**
     * !! fails the test if the pager has not made the fragment for that position yet.
     */
    private fun tab(hall: HallMainFragment, position: Int): Fragment = hall.childFragmentManager.findFragmentByTag("f$position")!!

    private fun webView(fragment: Fragment): WebView = find(fragment.requireView())!!

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The page the tab's WebView was given (as loadDataWithBaseURL), once loaded. */
    private fun page(hall: HallMainFragment, position: Int): String {
        // shadowOf gives Robolectric's record of what was loaded into the WebView.
        val web = shadowOf(webView(tab(hall, position)))
        // This wait is not asserted; a page that never loaded fails at the !! below.
        idleUntil(10_000) { web.lastLoadDataWithBaseURL != null }
        return web.lastLoadDataWithBaseURL!!.data
    }

    /** A tap on a link, as the WebView hands it to its client. */
    @Suppress("DEPRECATION")
    private fun click(webView: WebView, url: String) =
        webView.webViewClient.shouldOverrideUrlLoading(webView, url)

    /**
     * Room refuses the main thread, so the read runs on IO. !! requires the hall's row to exist.
     */
    private fun followedAt(hallId: Int) = runBlocking(Dispatchers.IO) { database.hallDao().getHallFromId(hallId)!!.followedAt }

    @Test
    fun openingAHallShowsItsNameAddressAndBasicInfo() {
        startOnTheMap()
        // an older row of the map data: the refresh from getHallKihon writes the server's values
        runBlocking(Dispatchers.IO) {
            // Overwrites hall 1001's row with a different telephone number, so the final check
            // shows that the row was rewritten from the server.
            database.hallDao().insert(database.hallDao().getHallFromId(1001)!!.apply { telephone = "00-0000-0000" })
        }
        val hall = openFromPin(1001)
        val header = hall.requireView()
        // The header shows only the prefecture and city; the page below has the full street
        // address.
        assertEquals("パーラー秋葉原本店", header.findViewById<TextView>(R.id.hallName).text)
        assertEquals("東京都千代田区", header.findViewById<TextView>(R.id.hallAddress).text)

        val kihon = page(hall, 0)
        assertTrue(kihon.contains("<title>パーラー秋葉原本店</title>"))
        assertTrue(kihon.contains("東京都千代田区外神田1-2-3"))
        assertTrue(kihon.contains("tel:03-5550-1001"))
        assertFalse(kihon.contains("*+"))
        // The row is polled for up to 5 000 ms, not read once.
        assertTrue(idleUntil(5_000) { runBlocking(Dispatchers.IO) { database.hallDao().getHallFromId(1001)!!.telephone } == "03-5550-1001" })
    }

    @Test
    fun theFollowButtonFollowsAndUnfollows() {
        startOnTheMap()
        val hall = openFromPin(1002)
        val button = hall.requireView().findViewById<TextView>(R.id.hallPageFollowButton)
        val userId = UserInfo.instance.userId!!
        assertEquals("フォローする", button.text)

        // The button text and the row's followedAt change right after the click, while the server
        // list is polled because the follow reaches it later.
        button.performClick()
        assertEquals("フォロー中", button.text)
        assertTrue(followedAt(1002) != null)
        assertTrue(idleUntil(5_000) { server.followedHalls(userId) == listOf(1002) })

        button.performClick()
        assertEquals("フォローする", button.text)
        assertNull(followedAt(1002))
        assertTrue(idleUntil(5_000) { server.followedHalls(userId).isEmpty() })

        // A third tap follows the hall again, so the map and the follow list below have a followed
        // hall to show.
        button.performClick()
        assertTrue(idleUntil(5_000) { server.followedHalls(userId) == listOf(1002) })
        // back on the map the pin shows the follow, and the follow list holds the hall
        hall.requireView().findViewById<View>(R.id.titleBar).performClick()
        // Each pin's tag is a HallOnTheMap, so the follow shows on the map once the tag carries
        // followedAt.
        assertTrue(idleUntil(20_000) { (pin(1002)?.tag as HallOnTheMap?)?.followedAt != null })
        // Setting selectedItemId behaves like tapping that bottom tab.
        bottomNavigation.selectedItemId = R.id.followFragment
        assertTrue(idleUntil(10_000) { shows(activity.window.decorView, "アキバスロットガーデン") })
    }

    /**
     * True when a visible TextView under the view contains the text. isShown cuts off hidden
     * subtrees, and any stops at the first match.
     */
    private fun shows(view: View, text: String): Boolean =
        view.isShown && (view is TextView && view.text.contains(text)
            || view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })

    @Test
    fun theWebTabsShowTheServersPagesForTheHall() {
        startOnTheMap()
        val hall = openFromPin(1001)
        // Position 0 is checked in the first test, and position 4 loads a URL, not data.
        val pages = mapOf(1 to "最新情報", 2 to "パチンコ機種一覧", 3 to "スロット機種一覧", 5 to "サービス情報")
        for ((position, title) in pages) {
            assertTrue(page(hall, position).contains("<title>パーラー秋葉原本店 $title</title>"))
        }
    }

    @Test
    fun aHallTheServerLacksShowsTheSorryPage() {
        // a notice for a hall that is no longer in the data: every page answers 503
        val intent = Intent(app, MainActivity::class.java).putExtra("ID", "5001").putExtra("hid", "9999")
        startOnTheMap(intent)
        val hall = hallScreen()
        val sorry = raw(R.raw.sorry)
        // Each web tab's data must equal the raw sorry resource exactly.
        for (position in listOf(1, 2, 3, 5)) assertEquals(sorry, page(hall, position))
    }

    @Test
    fun anUnreachableServerShowsTheErrorPage() {
        startOnTheMap()
        // The pin has to appear while the server is still up; only then is the server stopped.
        assertTrue(idleUntil(20_000) { pin(1001) != null })
        server.stop()
        val hall = openFromPin(1001)
        val error = raw(R.raw.error)
        for (position in listOf(1, 2, 3, 5)) assertEquals(error, page(hall, position))
    }

    @Test
    fun thePayoutTabWaitsForAFollowWhereTheHallWantsOne() {
        // 上野パレス shows its payout data to followers only
        val intent = Intent(app, MainActivity::class.java).putExtra("ID", "5001").putExtra("hid", "1005")
        startOnTheMap(intent)
        val hall = hallScreen()
        // Tab 4 records a loaded URL, not data, so lastLoadedUrl is read in place of page.
        val payout = shadowOf(webView(tab(hall, 4)))
        assertEquals("https://www.hall-portal.example/app/dedama.htm", payout.lastLoadedUrl)

        // Following swaps the placeholder page for the hall's payout page without leaving the hall
        // screen.
        hall.requireView().findViewById<View>(R.id.hallPageFollowButton).performClick()
        assertEquals("https://www.hall-portal.example/sp/dedama.cgi?hid=1005", payout.lastLoadedUrl)
    }

    @Test
    fun anImageLinkOnTheLatestInfoOpensTheImageDialog() {
        startOnTheMap()
        val hall = openFromPin(1001)
        // Captures the first image link in the latest-info tab's HTML.
        val image = Regex("href=\"(https://[^\"]*/hall_image\\.htm\\?img=[^\"]*)\"").find(page(hall, 1))!!.groupValues[1]
        // A true result means the client handled the link itself and did not let the WebView
        // navigate.
        assertTrue(click(webView(tab(hall, 1)), image))
        fun imageDialog() = tab(hall, 1).childFragmentManager.findFragmentByTag("HallNewInfoImageDialog") as HallNewInfoImageDialog?
        idleUntil(1_000) { imageDialog()?.dialog?.isShowing == true }

        val dialog = imageDialog()!!
        assertTrue(dialog.dialog!!.isShowing)
        // The dialog receives the link as its imageURL argument.
        assertEquals(image, dialog.requireArguments().getString("imageURL"))
    }

    @Test
    fun machineAndPayoutLinksOnTheMachineTabs() {
        startOnTheMap()
        val hall = openFromPin(1001)
        val pager = hall.requireView().findViewById<ViewPager2>(R.id.hallPager)
        // A payout link on the slot machine tab moves the pager to the payout tab at position 4.
        assertTrue(click(webView(tab(hall, 3)), "https://www.p-world.co.jp/sp/dedama.cgi?hid=1001"))
        idleUntil(1_000) { pager.currentItem == 4 }
        assertEquals(4, pager.currentItem)

        // a machine link without a code leaves the hall as it is
        assertTrue(click(webView(tab(hall, 2)), "https://www.p-world.co.jp/sp/kisyu.cgi"))
        assertTrue(click(webView(tab(hall, 3)), "https://www.p-world.co.jp/sp/kisyu.cgi"))
        assertEquals(R.id.hallMainFragment, navController().currentDestination?.id)

        // Group 1 is the whole machine link and group 2 is its numeric code.
        val machine = Regex("href=\"(https://www\\.p-world\\.co\\.jp/sp/kisyu\\.cgi\\?code=(\\d+))\"").find(page(hall, 2))!!
        assertTrue(click(webView(tab(hall, 2)), machine.groupValues[1]))
        assertTrue(idleUntil(5_000) { navController().currentDestination?.id == R.id.machineDetailFragment })
        // The code becomes the detail destination's selectedMachineId argument.
        assertEquals(machine.groupValues[2].toInt(), navController().currentBackStackEntry?.arguments?.getInt("selectedMachineId"))
    }

    @Test
    fun eachTabCountsAnAccess() {
        startOnTheMap()
        val hall = openFromPin(1001)
        val tabs = hall.requireView().findViewById<TabLayout>(R.id.tabs)
        val pager = hall.requireView().findViewById<ViewPager2>(R.id.hallPager)
        // Tabs 1 to 5 are selected in turn; tab 0 is already showing when the screen opens.
        for (position in 1..5) {
            tabs.getTabAt(position)!!.select()
            // Waits for the pager to settle on each tab before selecting the next; the result is
            // not asserted.
            idleUntil(500) { pager.currentItem == position && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        }
        // Every HallMenuItem kind must reach exactly one access for hall 1001, and the kind is
        // used as the failure message.
        for (kind in HallMenuItem.values().map { it.kind }) {
            assertTrue(kind, idleUntil(5_000) { server.accessCount(1001, kind) == 1 })
        }
    }

    @Test
    fun everyTenthViewAsksForAReview() {
        startOnTheMap()
        val prefs = app.getSharedPreferences("Hall", Context.MODE_PRIVATE)
        // commit writes synchronously, so the stored count is 9 before the hall opens.
        prefs.edit().putInt("dispCount", 9).commit()
        fun asked() = ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") }

        // the 10th view asks when the user leaves the hall
        openFromPin(1001).requireView().findViewById<View>(R.id.titleBar).performClick()
        // Opening the hall counted view 10, and the review request appears in the log under the
        // PlayCore tag.
        assertEquals(10, prefs.getInt("dispCount", 0))
        assertEquals(1, asked())
        // the 11th does not
        openFromPin(1001).requireView().findViewById<View>(R.id.titleBar).performClick()
        // View 11 is counted but adds no second request.
        assertEquals(11, prefs.getInt("dispCount", 0))
        assertEquals(1, asked())
    }

    @Test
    fun aStartLinkOpensTheGivenTab() {
        // A view intent with the app's scheme names the hall and the tab through its query
        // parameters.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("pworldmap://start?hid=1001&tab=4"))
        startOnTheMap(link)
        val pager = hallScreen().requireView().findViewById<ViewPager2>(R.id.hallPager)
        idleUntil(1_000) { pager.currentItem == 4 }
        assertEquals(4, pager.currentItem)
    }
}
