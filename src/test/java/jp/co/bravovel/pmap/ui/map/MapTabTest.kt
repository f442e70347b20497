/*
 * Drives MainActivity through Robolectric against the local test server, from a first start at
 * Akihabara into the map tab. It checks pins, info windows, the hall panel, follow buttons, the
 * location button, the near-area list, its help page and the nearby hall list. Each test first
 * calls startOnTheMap, which waits until markers, panel cards and an open info window all exist.
 * Helpers then find a pin by the hall id in its tag, scroll a panel card into view or drag the
 * panel. Results are read back from MapViewModel, from map(), from the server's follow lists and
 * from the database.
 */
package jp.co.bravovel.pmap.ui.map

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import jp.co.bravovel.pmap.AppTest
import jp.co.bravovel.pmap.MainActivity
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.table.FollowAreaTable
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import jp.co.bravovel.pmap.ui.map.nearAreaList.MapNearAreaHelp
import jp.co.bravovel.pmap.idleUntil
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.map
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.simulateLocation
import jp.co.bravovel.pmap.userLatitude
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The map tab against the local server, from MainActivity's start (first start, in Akihabara). */
@RunWith(RobolectricTestRunner::class)
class MapTabTest : AppTest() {
    private lateinit var activity: MainActivity
    /**
     * This is a getter, not a stored value, so it asks the provider for the activity's
     * MapViewModel on every use; it must not be read before activity is set.
     */
    private val vm get() = ViewModelProvider(activity)[MapViewModel::class.java]
    /**
     * This is also a getter: the top fragment is looked up on each use, and the !! fails if it is
     * not there yet.
     */
    private val top get() = mapTopFragment!!

    /**
     * Starts the app (a first start in Akihabara, with a location fix or none), starts using it
     * with the areas it proposes, and waits for the pins and the hall panel.
     */
    private fun startOnTheMap(fix: Boolean = true) {
        activity = startInAkihabara(fix = fix)
        startUsingTheApp()
        // All three conditions are awaited because markers and panels are filled separately. An
        // open info window means a pin is already selected, which the panel and swipe tests rely
        // on.
        idleUntil(20_000) { vm.dispMarkers.isNotEmpty() && vm.hallPanels.isNotEmpty() && map().infoWindowMarker != null }
    }

    /**
     * Pins are found by the HallOnTheMap in their tag rather than by title, and first throws if no
     * pin carries that id.
     */
    private fun marker(hallId: Int): Marker = map().markers.first { (it.tag as HallOnTheMap).id == hallId }

    @Test
    fun theMapShowsThePinsOfTheHallsInViewWithTheirIconsAndTheFilter() {
        startOnTheMap()
        // The image pin of 1001 gets its bitmap after the pin exists, so the bitmap is awaited
        // before the checks.
        idleUntil(5_000) { marker(1001).icon.bitmap != null }

        assertEquals(setOf("パーラー秋葉原本店", "アキバスロットガーデン", "神田ホール"), map().markers.map { it.title }.toSet())
        // 1001 has a map icon on the server (getMapPin): its pin is drawn from the image; the others by colour
        assertNotNull(marker(1001).icon.bitmap)
        assertEquals(R.mipmap.pin_blue, marker(1002).icon.resourceId)
        assertEquals(R.mipmap.pin_pink, marker(1003).icon.resourceId)

        // a filter (no smoking): the map zooms out to the nearest matching halls; halls outside it get the small pin
        top.binding.filterButton.performClick()
        idleUntil(3_000) { activity.findViewById<View>(R.id.facilities3) != null }
        activity.findViewById<View>(R.id.facilities3).performClick()
        activity.findViewById<View>(R.id.startButton).performClick()
        // The wait covers the whole filtered result: the map fragment's view is back, there are
        // more than the first three pins, hall 1014's image pin has loaded and 1002 heads the
        // panel. Waiting on less would let the asserts run on the state before the filter.
        idleUntil(10_000) { mapsFragment?.view != null && map().markers.size > 3 && marker(1014).icon.bitmap != null && vm.hallPanels.firstOrNull()?.id == 1002 }

        assertEquals(R.mipmap.pin_small, marker(1001).icon.resourceId)
        assertEquals(R.mipmap.pin_blue, marker(1002).icon.resourceId)
        assertNotNull(marker(1014).icon.bitmap)
        // After filtering, the panel begins with 1002, 1006 and 1014 instead of 1001.
        assertEquals(listOf(1002, 1006, 1014), vm.hallPanels.take(3).map { it.id })
    }

    @Test
    fun tappingAPinShowsItsInfoWindowAndThePanel() {
        startOnTheMap()

        map().performMarkerClick(marker(1002))
        idleUntil(3_000) { map().infoWindowMarker == marker(1002) && top.binding.hallPanel.isShown }
        assertEquals(marker(1002), map().infoWindowMarker)
        val window = map().infoWindowView
        assertEquals("アキバスロットガーデン", window.findViewById<TextView>(R.id.mapInfoHallName).text)
        // 1002's window is expected to hide the announcement layout, while 1001's window below
        // fills it.
        assertEquals(View.GONE, window.findViewById<View>(R.id.mapInfoAnnouncementLayout).visibility)
        assertEquals(View.VISIBLE, top.binding.hallPanel.visibility)
        assertEquals(1002, vm.selectedHall)

        // Tapping a second pin moves the info window to it. The announcement text keeps its line
        // break between the two lines.
        map().performMarkerClick(marker(1001))
        idleUntil(3_000) { map().infoWindowMarker == marker(1001) }
        val royal = map().infoWindowView
        assertEquals("リニューアル記念", royal.findViewById<TextView>(R.id.mapInfoAnnouncementTitle).text)
        assertEquals("全台新台入替\n10:00開店", royal.findViewById<TextView>(R.id.mapInfoAnnouncementText).text)
    }

    @Test
    fun swipingThePanelMovesToTheNextPin() {
        startOnTheMap()
        // The panel order is 1001, 1002, 1003, and the first card's pin starts out holding the
        // info window.
        assertEquals(listOf(1001, 1002, 1003), vm.hallPanels.take(3).map { it.id })
        assertEquals(marker(1001), map().infoWindowMarker)

        // A left drag on the panel is expected to select the next card's hall: the window moves to
        // 1002 and the camera centres exactly on its position.
        swipeLeft(top.binding.hallPanel)
        idleUntil(3_000) { map().infoWindowMarker == marker(1002) && map().cameraPosition.target == marker(1002).position }

        assertEquals(marker(1002), map().infoWindowMarker)
        assertEquals(marker(1002).position, map().cameraPosition.target)
    }

    @Test
    fun tappingAPanelCardOpensTheHallScreen() {
        startOnTheMap()
        // The nav controller is taken before the tap so the destination can be read after the
        // navigation.
        val navController = NavHostFragment.findNavController(top)

        card(1001).findViewById<View>(R.id.hallPannelItemView).performClick()
        // The hall id travels to the hall screen as its selectedHallId argument.
        idleUntil(3_000) { navController.currentDestination?.id == R.id.hallMainFragment }

        assertEquals(R.id.hallMainFragment, navController.currentDestination?.id)
        assertEquals(1001, navController.currentBackStackEntry?.arguments?.getInt("selectedHallId"))
    }

    @Test
    fun followingFromACardFollowsTheHall() {
        startOnTheMap()
        // The plain blue pin before following and the starred one after show that the pin is
        // redrawn from the follow state.
        assertEquals(R.mipmap.pin_blue, marker(1002).icon.resourceId)

        card(1002).findViewById<View>(R.id.hallPannelFollowButton).performClick()
        // Waiting on the server's list for user 100001 lets the follow call finish before the
        // database, the pin and the panel are checked.
        idleUntil(3_000) { server.followedHalls("100001").isNotEmpty() }

        assertEquals(listOf(1002), server.followedHalls("100001"))
        // The local hall row gets a followedAt once the follow succeeds.
        assertNotNull(runBlocking(Dispatchers.IO) { database.hallDao().getHallFromId(1002) }?.followedAt)
        assertEquals(R.mipmap.pin_blue_star, marker(1002).icon.resourceId)
        assertTrue(vm.hallPanels.first { it.id == 1002 }.isFollow)
    }

    @Test
    fun theLocationButtonCentresOnTheDeviceLocation() {
        // no fix before the map's wait for one runs out: the map starts without it
        startOnTheMap(fix = false)
        // The fix arrives only after the map has started, so the button has to use the later
        // location.
        simulateLocation(35.7105, 139.7750)
        idleUntil(3_000) { userLatitude != null }

        top.binding.locationButton.performClick()
        // Exact LatLng equality is expected because the camera moves to the fix's own coordinates.
        idleUntil(3_000) { map().cameraPosition.target == LatLng(35.7105, 139.7750) }
        assertEquals(LatLng(35.7105, 139.7750), map().cameraPosition.target)
    }

    @Test
    fun theAreasPanelListsTheAreasNearTheCameraAndFollowsThem() {
        startOnTheMap()
        val list = top.binding.areaList
        top.binding.areaListButton.performClick()
        // The list fills after the panel opens. The row helper matches laid-out children by their
        // city text, so it only sees rows currently on screen.
        idleUntil(3_000) { (list.adapter?.itemCount ?: 0) > 0 }
        fun row(city: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nearAreaListAreaName).text == city }
        fun followButton(city: String) = row(city).findViewById<TextView>(R.id.followButton)

        // The five nearest areas are expected in this order, and 千代田区 is already followed from the
        // first start.
        assertEquals(listOf("千代田区", "台東区", "文京区", "中央区", "港区"), (0 until 5).map {
            list.getChildAt(it).findViewById<TextView>(R.id.nearAreaListAreaName).text })
        assertEquals("フォロー中", followButton("千代田区").text)

        followButton("台東区").performClick()
        idleUntil(2_000) { server.followedAreas("100001").size == 2 }
        // The server lists followed areas as prefecture and city joined by a space, in follow
        // order.
        assertEquals(listOf("東京都 千代田区", "東京都 台東区"), server.followedAreas("100001"))
        assertEquals("フォロー中", followButton("台東区").text)
        // A second tap unfollows, and the label goes back with the server state.
        followButton("台東区").performClick()
        idleUntil(2_000) { server.followedAreas("100001").size == 1 }
        assertEquals("フォローする", followButton("台東区").text)

        // 25 areas followed: the 26th is refused with an alert
        runBlocking(Dispatchers.IO) {
            // With the one area already followed, these 24 rows bring the local count to 25. They
            // are written only to the database, so the server still lists just 千代田区 after the
            // refusal.
            for (i in 1..24) database.followAreaDao().insert(FollowAreaTable("北海道町$i", "北海道", "町$i", "2024/01/01 00:00:00.000"))
        }
        followButton("文京区").performClick()
        // The test waits for the dialog's message view, not just for any dialog, before reading
        // the alert text.
        idleUntil(2_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("フォローできるエリアは25件までです。", alert.findViewById<TextView>(android.R.id.message).text)
        // A refused follow leaves both the button and the server list unchanged.
        assertEquals("フォローする", followButton("文京区").text)
        assertEquals(listOf("東京都 千代田区"), server.followedAreas("100001"))
    }

    @Test
    fun theHelpPageOpens() {
        startOnTheMap()
        top.binding.help.performClick()
        // The help page is a child fragment of the top fragment and is usable once its view
        // exists.
        idleUntil(2_000) { top.childFragmentManager.fragments.any { it is MapNearAreaHelp && it.view != null } }
        val help = top.childFragmentManager.fragments.filterIsInstance<MapNearAreaHelp>().single()
        val web = help.requireView().findViewById<WebView>(R.id.helpWebView)
        assertEquals("https://www.site.example/sp/app_faq.htm", shadowOf(web).lastLoadedUrl)

        val client = web.webViewClient
        // The test calls onPageFinished and onReceivedError itself; the first is expected to jump
        // to the areaFollow anchor by script.
        client.onPageFinished(web, "https://www.site.example/sp/app_faq.htm")
        assertEquals("location.hash = 'areaFollow';", shadowOf(web).lastEvaluatedJavascript)
        // A main-frame error replaces the page with an error page loaded under the site's base
        // address, and a null error is enough to trigger it.
        client.onReceivedError(web, mainFrame("https://www.site.example/sp/app_faq.htm"), null)
        val error = shadowOf(web).lastLoadDataWithBaseURL
        assertEquals("https://www.site.example/sp/", error.baseUrl)
        assertTrue(error.data.contains("ページを表示できませんでした"))
    }

    @Test
    fun theNearbyHallListShowsTheNearestHallsAndItsLinksWork() {
        startOnTheMap()
        val navController = NavHostFragment.findNavController(top)
        top.binding.nearHallListButton.performClick()
        // The list is HTML handed to loadDataWithBaseURL, so the wait is on that data containing a
        // hall name class rather than on a view.
        idleUntil(5_000) { activity.findViewById<WebView>(R.id.body)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("hallList-name") } == true }
        assertEquals(R.id.nearHallListFragment, navController.currentDestination?.id)
        val page = activity.findViewById<WebView>(R.id.body)
        val html = shadowOf(page).lastLoadDataWithBaseURL.data

        // Hall names are taken from the hallList-name elements in document order.
        val names = Regex("hallList-name\">([^<]*)<").findAll(html).map { it.groupValues[1] }.toList()
        assertEquals(listOf("パーラー秋葉原本店", "アキバスロットガーデン", "神田ホール", "御茶ノ水ラッキー"), names.take(4))
        // The page holds 20 halls, nearest first, and one row carries the direction and distance
        // text 北へ約290m.
        assertEquals(20, names.size)
        assertTrue(html.contains("北へ約290m"))

        val links = page.webViewClient
        // Page links are file paths whose action segment (toFollow, notFollow, searchHall) and
        // hall id the client acts on. They are passed straight to shouldOverrideUrlLoading.
        links.shouldOverrideUrlLoading(page, "file:///android_asset/toFollow/1002")
        idleUntil(2_000) { server.followedHalls("100001").isNotEmpty() }
        assertEquals(listOf(1002), server.followedHalls("100001"))
        links.shouldOverrideUrlLoading(page, "file:///android_asset/notFollow/1002")
        idleUntil(2_000) { server.followedHalls("100001").isEmpty() }
        // Unfollowing also clears followedAt in the local hall row.
        assertEquals(null, runBlocking(Dispatchers.IO) { database.hallDao().getHallFromId(1002) }?.followedAt)

        links.shouldOverrideUrlLoading(page, "file:///android_asset/searchHall/1003")
        idleUntil(3_000) { navController.currentDestination?.id == R.id.hallMainFragment }
        assertEquals(R.id.hallMainFragment, navController.currentDestination?.id)
        assertEquals(1003, navController.currentBackStackEntry?.arguments?.getInt("selectedHallId"))
    }

    /**
     * This request reports itself as the main frame, so the help page treats the error as the
     * page's own failure.
     */
    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The panel's card of a hall, scrolled into view. */
    private fun card(hallId: Int): View {
        val panel = top.binding.hallPanel
        // A hall that is not in the panel gives -1, and the lookup below then fails on !!.
        val position = vm.hallPanels.indexOfFirst { it.id == hallId }
        panel.scrollToPosition(position)
        // The scroll takes effect on the next layout, so the view holder is awaited before use.
        idleUntil(500) { panel.findViewHolderForAdapterPosition(position) != null }
        return panel.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A slow drag of most of a card's width to the left, let go without a fling. */
    private fun swipeLeft(panel: RecyclerView) {
        // The drag covers 90% of the first card's width, starting three quarters across the panel
        // at mid height.
        val distance = panel.getChildAt(0).width * 0.9f
        val x0 = panel.width * 0.75f
        val y = panel.height / 2f
        val t = SystemClock.uptimeMillis()
        // All events share the down time t, and each event is stamped t plus ms.
        fun send(action: Int, ms: Long, x: Float) = panel.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 0, x0)
        // Ten moves 30 ms apart cover the distance evenly, reaching it at 300 ms. The last move
        // and the release come at 600 ms at the same spot, so the release carries no speed to
        // fling with.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, i * 30L, x0 - distance * i / 10)
        send(MotionEvent.ACTION_MOVE, 600, x0 - distance)
        send(MotionEvent.ACTION_UP, 600, x0 - distance)
    }
}
