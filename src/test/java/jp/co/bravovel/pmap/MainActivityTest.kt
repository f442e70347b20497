package jp.co.bravovel.pmap

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import java.io.File
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.ui.follow.FollowFragment
import jp.co.bravovel.pmap.ui.info.InfoFragment
import jp.co.bravovel.pmap.ui.map.MapTopFragment
import jp.co.bravovel.pmap.ui.notice.NoticeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: localserver.LocalServer
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = startLocalApp()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun start(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get()

    private fun navHost(activity: MainActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    @Test
    fun startsOnTheMapTabAndEachTabShowsItsScreen() {
        val activity = start()
        val navHost = navHost(activity)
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
    }

    @Test
    fun theOldVersionsUserFileIsTakenOver() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val oldUserFile = File(context.filesDir, BuildConfig.OLD_USER_DATA_FILENAME)
        oldUserFile.parentFile!!.mkdirs()
        oldUserFile.writeText("""{"Id":"100777","EndPointArn":"arn:old","LastPosition":{"Latitude":35.7,"Longitude":139.77,"Distance":0.0,"Zoom":13.0},""" +
            """"FollowArea":[{"AreaId":"13101","AreaName":"千代田区","AreaType":"city","PrefName":"東京都","CityName":"千代田区"}]}""")

        start()
        idleUntil(2000) { appStatus and Status.USERINFO_UPG.bit != 0 }

        assertTrue(appStatus and Status.USERINFO_UPG.bit != 0)
        assertEquals("100777", UserInfo.instance.userId)
        assertEquals(listOf("千代田区"), oldFollowAreas.map { it.CityName })
        assertFalse(oldUserFile.exists())
        assertFalse(isMakeUserId)
    }

    @Test
    fun aNotificationOpensItsHall() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("ID", "5001").putExtra("hid", "1001")
        val activity = start(intent)
        val navController = navHost(activity).navController
        idleUntil(60_000) { navController.currentDestination?.id == R.id.hallMainFragment }

        assertEquals(R.id.hallMainFragment, navController.currentDestination?.id)
        assertEquals(1001, navController.currentBackStackEntry?.arguments?.getInt("selectedHallId"))
        assertEquals(null, jumpHallId)
    }
}
