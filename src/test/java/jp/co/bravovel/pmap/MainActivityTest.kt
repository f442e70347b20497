package jp.co.bravovel.pmap

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import jp.co.bravovel.pmap.ui.follow.FollowFragment
import jp.co.bravovel.pmap.ui.info.InfoFragment
import jp.co.bravovel.pmap.ui.map.MapTopFragment
import jp.co.bravovel.pmap.ui.notice.NoticeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheMapTabAndEachTabShowsItsScreen() {
        val server = startLocalApp()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val navHost = activity.supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
            fun shown(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment
            idleUntil(1000) { false }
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
                idleUntil(1000) { false }
                assertEquals(itemId, navHost.navController.currentDestination?.id)
                assertTrue(screen.isInstance(shown()) && shown()!!.view?.isShown == true)
            }
        } finally {
            server.stop()
        }
    }
}
