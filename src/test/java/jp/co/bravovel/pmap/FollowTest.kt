/*
 * Drives MainActivity under Robolectric against the local server to check area and hall follows
 * end to end. It covers the area setup dialog on a first start and later, the follow tab's two
 * pages, and what they leave on the server and the map. Each test starts through AppTest, then
 * polls with idleUntil until the screen or the server's follow lists change. Private helpers find
 * the setup dialog by its tag, rows by their text, and the tab pages by the tags "f0" and "f1".
 */
package jp.co.bravovel.pmap

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.ui.setup.AreaFollowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The area setup dialog (first start and later) and the follow tab, from MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h843dp")
class FollowTest : AppTest() {
    /**
     * Null before mapTopFragment exists and once the dialog is dismissed; tests wait for null as
     * the sign that the setup closed.
     */
    private fun areaDialog() = mapTopFragment?.childFragmentManager?.findFragmentByTag("dialog") as AreaFollowDialog?

    /** A first start at (lat, lng): returns the area setup dialog once it lists its areas. */
    private fun firstStart(lat: Double, lng: Double): AreaFollowDialog {
        launch()
        simulateLocation(lat, lng)
        simulateNewToken("follow-test")
        // Returns once the adapter has at least one row, so callers never read an empty
        // setupAreas.
        idleUntil(60_000) { (areaDialog()?.adapter?.itemCount ?: 0) > 0 }
        return areaDialog()!!
    }

    /** Past the first start's area setup at 秋葉原, with the area it proposes (千代田区). */
    private fun startFollowingTheProposedArea() {
        startInAkihabara()
        startUsingTheApp()
        // Waits until the server holds the proposed area and the dialog is gone, so the next steps
        // run after the setup has finished.
        idleUntil(5000) { server.followedAreas(userId()).isNotEmpty() && areaDialog() == null }
    }

    private fun userId() = UserInfo.instance.userId!!

    /**
     * Walks the view tree depth first and collects every TextView's text, so nested row layouts
     * still yield their labels and other views yield nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Searches only the attached children of the list, so a row scrolled out of view is reported
     * null just like a removed one.
     */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }

    /**
     * Defaults to the row's follow button; other ids pick another view in the row, such as the
     * whole hall item.
     */
    private fun View.button(id: Int = R.id.followButton): View = findViewById(id)

    /** The follow tab's page (0 halls, 1 areas), opened from the bottom navigation and its tab. */
    private fun followPage(position: Int): View {
        // Selecting the bottom navigation item creates followFragment, and selecting the tab
        // creates the page fragment tagged f0 or f1. Each wait polls for the next view before the
        // page is returned.
        bottomNavigation.selectedItemId = R.id.followFragment
        idleUntil(2000) { followFragment?.view != null }
        followFragment!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
        idleUntil(3000) { followFragment!!.childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return followFragment!!.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    @Test
    fun firstStartFollowsTheChosenAreasOnTheServerAndZoomsTheMap() {
        // At the 秋葉原 fix, five areas are proposed and only the first, 千代田区, starts out followed.
        val dialog = firstStart(35.6990, 139.7712)
        assertEquals(listOf("東京都千代田区", "東京都台東区", "東京都文京区", "東京都中央区", "東京都港区"), dialog.setupAreas.map { it.text })
        assertTrue(dialog.setupAreas[0].follow)

        // each change of the text searches; the unfollowed rows give way to the matches
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.stringList)
        dialog.dialog!!.findViewById<EditText>(R.id.searchText).setText("渋谷")
        idleUntil(5000) { row(list, "東京都渋谷区") != null }
        // The search keeps the followed 千代田区 and puts the match in place of the four unfollowed
        // rows.
        assertEquals(listOf("東京都千代田区", "東京都渋谷区"), dialog.setupAreas.map { it.text })
        row(list, "東京都渋谷区")!!.button().performClick()
        // On a first start, a tap only marks the row; nothing reaches the server before the start
        // button.
        assertEquals(listOf<String>(), server.followedAreas(userId()))

        dialog.dialog!!.findViewById<View>(R.id.startButton).performClick()
        // The start button sends both follows and closes the dialog; the map is then centred on
        // the fix, latitude 35.6990, at a zoom above 13.
        idleUntil(5000) { server.followedAreas(userId()).size == 2 && areaDialog() == null }
        assertEquals(setOf("東京都 千代田区", "東京都 渋谷区"), server.followedAreas(userId()).toSet())
        assertEquals(null, areaDialog())
        assertEquals(35.6990, map().cameraPosition.target.latitude, 1e-6)
        assertTrue(map().cameraPosition.zoom > 13f)
    }

    @Test
    fun farFromEveryCityTheSetupOffersTheRepresentativeAreasAndTheCurrentLocationButtonTheNearOnes() {
        // 那覇 is far from every city, so the five representative areas are offered, none is
        // followed and the start button is disabled.
        val dialog = firstStart(26.2124, 127.6809) // 那覇
        assertEquals(listOf("北海道札幌市中央区", "東京都千代田区", "愛知県名古屋市中村区", "大阪府大阪市北区", "福岡県福岡市博多区"),
            dialog.setupAreas.map { it.text })
        assertFalse(dialog.setupAreas.any { it.follow })
        assertFalse(dialog.dialog!!.findViewById<View>(R.id.startButton).isEnabled)

        // Lets 11 s of looper time pass, because the location manager drops a fix that comes
        // sooner than the request's interval and the 梅田 fix would be lost.
        idleUntil(11_000) { false } // the location request's interval
        simulateLocation(34.7025, 135.4959) // 梅田
        // The button is pressed only after the new fix has reached userLatitude; it then replaces
        // the list with three areas around 梅田.
        idleUntil(2000) { userLatitude == 34.7025 }
        dialog.dialog!!.findViewById<View>(R.id.currentLocation).performClick()
        idleUntil(5000) { dialog.setupAreas.size == 3 }
        assertEquals(listOf("大阪府大阪市北区", "大阪府大阪市中央区", "大阪府大阪市浪速区"), dialog.setupAreas.map { it.text })

        // later: the close button
        dialog.dialog!!.findViewById<View>(R.id.backButton).performClick()
        // Closing the dialog follows nothing, so the server list stays empty.
        idleUntil(2000) { areaDialog() == null }
        assertEquals(null, areaDialog())
        assertEquals(listOf<String>(), server.followedAreas(userId()))
    }

    @Test
    fun theFollowTabListsTheFollowedHallsWithTheirEvents() {
        startFollowingTheProposedArea()
        // Followed on the device only; page 0 lists the hall together with its event text,
        // リニューアル記念.
        FollowHall.setFollow(1001, FollowAction.FOLLOW)
        val page = followPage(0)
        val list = page.findViewById<RecyclerView>(R.id.followList)
        idleUntil(5000) { row(list, "パーラー秋葉原本店") != null }
        assertTrue("リニューアル記念" in texts(row(list, "パーラー秋葉原本店")!!))

        // followed elsewhere meanwhile: a pull shows it
        FollowHall.setFollow(1002, FollowAction.FOLLOW)
        // Calls the refresh listener as a completed pull would, and the list then shows hall 1002.
        pull(page.findViewById(R.id.refreshLayout))
        idleUntil(5000) { row(list, "アキバスロットガーデン") != null }
        assertTrue(row(list, "アキバスロットガーデン") != null)

        // The row's follow button unfollows 1001, leaving [1002] on the server; after a further
        // pull the row is gone.
        row(list, "パーラー秋葉原本店")!!.button().performClick()
        idleUntil(5000) { server.followedHalls(userId()) == listOf(1002) }
        assertEquals(listOf(1002), server.followedHalls(userId()))
        pull(page.findViewById(R.id.refreshLayout))
        idleUntil(5000) { row(list, "パーラー秋葉原本店") == null }
        assertEquals(null, row(list, "パーラー秋葉原本店"))

        // Tapping the hall item instead of its button opens hallMainFragment with selectedHallId
        // 1002.
        row(list, "アキバスロットガーデン")!!.button(R.id.followHallItemView).performClick()
        idleUntil(5000) { navController().currentDestination?.id == R.id.hallMainFragment }
        assertEquals(1002, navController().currentBackStackEntry?.arguments?.getInt("selectedHallId"))
    }

    @Test
    fun theFollowTabListsTheFollowedAreasAndShowsOneOnTheMap() {
        startFollowingTheProposedArea()
        // Followed with the user id, so page 1 lists 港区 next to the proposed 千代田区.
        FollowArea.setFollow("東京都", "港区", FollowAction.FOLLOW, userId())
        val page = followPage(1)
        val list = page.findViewById<RecyclerView>(R.id.followList)
        idleUntil(5000) { row(list, "東京都港区") != null }

        // The tap unfollows 港区 and leaves only 千代田区 on the server; after a pull the row is gone.
        row(list, "東京都港区")!!.button().performClick()
        idleUntil(5000) { server.followedAreas(userId()) == listOf("東京都 千代田区") }
        assertEquals(listOf("東京都 千代田区"), server.followedAreas(userId()))
        pull(page.findViewById(R.id.refreshLayout))
        idleUntil(5000) { row(list, "東京都港区") == null }
        assertEquals(null, row(list, "東京都港区"))

        (row(list, "東京都千代田区") as ViewGroup).getChildAt(0).performClick()
        // A tap on the row's first child opens the map at zoom 12.5, centred on the area at
        // (35.6940, 139.7536) and not on the 35.6990 fix.
        idleUntil(5000) { navController().currentDestination?.id == R.id.navigation_map && map().cameraPosition.zoom == 12.5f }
        // The bottom navigation switches to the map item along with the destination.
        assertEquals(R.id.navigation_map, bottomNavigation.selectedItemId)
        assertEquals(35.6940, map().cameraPosition.target.latitude, 1e-6)
        assertEquals(139.7536, map().cameraPosition.target.longitude, 1e-6)
        assertEquals(12.5f, map().cameraPosition.zoom)
    }

    @Test
    fun aLaterVisitToTheFollowTabListsWhatWasFollowedSinceTheLastOne() {
        startFollowingTheProposedArea()
        // The areas page is opened once, then the tab is left until its view is destroyed, before
        // anything new is followed.
        followPage(1)
        bottomNavigation.selectedItemId = R.id.navigation_map
        idleUntil(2000) { followFragment?.view == null }
        FollowHall.setFollow(1001, FollowAction.FOLLOW)
        FollowArea.setFollow("東京都", "港区", FollowAction.FOLLOW, userId())

        // Both pages list the hall and the area followed while the tab was away, without any pull.
        val halls = followPage(0).findViewById<RecyclerView>(R.id.followList)
        assertTrue(idleUntil(5000) { row(halls, "パーラー秋葉原本店") != null })
        val areas = followPage(1).findViewById<RecyclerView>(R.id.followList)
        assertTrue(idleUntil(5000) { row(areas, "東京都港区") != null })
    }

    @Test
    fun afterTheScreenTurnsTheFollowTabStillLoadsWhatWasFollowed() {
        startFollowingTheProposedArea()
        followPage(1)
        FollowArea.setFollow("東京都", "港区", FollowAction.FOLLOW, userId())
        // Recreating the activity stands in for a screen rotation; page 1 is opened anew
        // afterwards and must still find 港区.
        controller!!.recreate()
        val areas = followPage(1).findViewById<RecyclerView>(R.id.followList)
        assertTrue(idleUntil(5000) { row(areas, "東京都港区") != null })
    }

    @Test
    fun withNoFollowedAreaLeftTheMapOpensTheAreaSetupWithItsCloseButton() {
        startFollowingTheProposedArea()
        val list = followPage(1).findViewById<RecyclerView>(R.id.followList)
        idleUntil(5000) { row(list, "東京都千代田区") != null }
        // Unfollows the only followed area, 千代田区, and waits for the server list to become empty.
        row(list, "東京都千代田区")!!.button().performClick()
        idleUntil(5000) { server.followedAreas(userId()).isEmpty() }

        bottomNavigation.selectedItemId = R.id.navigation_map
        // With no area followed, showing the map opens the setup dialog again; it has no start
        // button, so this is not the first start.
        idleUntil(10_000) { (areaDialog()?.adapter?.itemCount ?: 0) > 0 }
        val dialog = areaDialog()!!
        assertEquals(null, dialog.dialog!!.findViewById<View>(R.id.startButton))
        // not the first start: the first area and each tap follow on the server at once
        val rows = dialog.dialog!!.findViewById<RecyclerView>(R.id.stringList)
        idleUntil(2000) { row(rows, "東京都台東区") != null }
        // The tap follows 台東区 on the server at once, alongside the 千代田区 that the dialog followed
        // first.
        row(rows, "東京都台東区")!!.button().performClick()
        idleUntil(5000) { server.followedAreas(userId()).size == 2 }
        assertEquals(setOf("東京都 千代田区", "東京都 台東区"), server.followedAreas(userId()).toSet())

        // The hide button closes the dialog and leaves showAreaFollowDialog false.
        dialog.dialog!!.findViewById<View>(R.id.hideButton).performClick()
        idleUntil(2000) { areaDialog() == null }
        assertEquals(null, areaDialog())
        assertFalse(showAreaFollowDialog)
    }
}
