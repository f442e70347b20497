package jp.co.bravovel.pmap

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import jp.co.bravovel.pmap.ui.follow.FollowFragment
import jp.co.bravovel.pmap.ui.info.InfoFragment
import jp.co.bravovel.pmap.ui.map.MapTopFragment
import jp.co.bravovel.pmap.ui.notice.NoticeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    @Test
    fun startsOnTheMapTabAndEachTabShowsItsScreen() {
        launch()
        val navHost = navHost()
        idleUntil(1000) { shown() is MapTopFragment && mapsFragment != null }
        assertEquals(R.id.navigation_map, navHost.navController.currentDestination?.id)
        assertTrue(shown() is MapTopFragment)
        assertTrue(mapsFragment != null)

        val tabs = listOf(
            R.id.followFragment to FollowFragment::class.java,
            R.id.noticeFragment to NoticeFragment::class.java,
            R.id.infoFragment to InfoFragment::class.java,
            R.id.navigation_map to MapTopFragment::class.java,
        )
        for ((itemId, screen) in tabs) {
            bottomNavigation.selectedItemId = itemId
            idleUntil(1000) { screen.isInstance(shown()) && shown()!!.view?.isShown == true }
            assertEquals(itemId, navHost.navController.currentDestination?.id)
            assertTrue(screen.isInstance(shown()) && shown()!!.view?.isShown == true)
        }
    }

    @Test
    fun aNotificationOpensItsHall() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("ID", "5001").putExtra("hid", "1001")
        launch(intent)
        val navController = navController()
        idleUntil(60_000) { navController.currentDestination?.id == R.id.hallMainFragment }

        assertEquals(R.id.hallMainFragment, navController.currentDestination?.id)
        assertEquals(1001, navController.currentBackStackEntry?.arguments?.getInt("selectedHallId"))
        assertEquals(null, jumpHallId)
    }
}
