/*
 * Checks how MainActivity starts: on the map tab with each bottom-navigation tab showing its
 * fragment, at a hall when opened from a notification, and with update dialogs when Remote Config
 * holds a newer version. Remote Config fetching is refused under test, so the update test sets the
 * real FirebaseRemoteConfig's defaults and restores the bundled ones in its finally block, so that
 * later tests see the app's own version again.
 */
package jp.co.bravovel.pmap

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.bravovel.pmap.ui.follow.FollowFragment
import jp.co.bravovel.pmap.ui.info.InfoFragment
import jp.co.bravovel.pmap.ui.map.MapTopFragment
import jp.co.bravovel.pmap.ui.notice.NoticeFragment
import jp.co.bravovel.pmap.utilities.REMOTE_CONFIG_VERSION_UPDATE_FORCE
import jp.co.bravovel.pmap.utilities.REMOTE_CONFIG_VERSION_UPDATE_NOTICE
import jp.co.bravovel.pmap.utilities.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    @Test
    fun startsOnTheMapTabAndEachTabShowsItsScreen() {
        launch()
        val navHost = navHost()
        // The map fragment is waited for as well as the map tab itself.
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
            // Setting selectedItemId goes through the same listener as a tap; the map tab comes
            // last to check the way back.
            bottomNavigation.selectedItemId = itemId
            // Checking isShown rules out a fragment that exists but whose view is not visible yet.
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
        // hid 1001 arrives as the hall screen's selectedHallId argument, and jumpHallId is null
        // afterwards.
        assertEquals(1001, navController.currentBackStackEntry?.arguments?.getInt("selectedHallId"))
        assertEquals(null, jumpHallId)
    }

    @Test
    fun aNewerVersionInRemoteConfigAsksForTheUpdateAtStart() {
        // Remote Config's fetch is refused here, so its values are its defaults: first the app's own
        // version (no dialog), then a newer one set as the defaults of the real FirebaseRemoteConfig
        RemoteConfig.checkForceUpdate()
        val config = FirebaseRemoteConfig.getInstance()
        fun versions() = config.getString(REMOTE_CONFIG_VERSION_UPDATE_FORCE) to config.getString(REMOTE_CONFIG_VERSION_UPDATE_NOTICE)
        // setDefaultsAsync applies later, so each change is waited for until the config reads both
        // versions back.
        fun defaults(force: String, notice: String) {
            config.setDefaultsAsync(mapOf(REMOTE_CONFIG_VERSION_UPDATE_FORCE to force, REMOTE_CONFIG_VERSION_UPDATE_NOTICE to notice))
            assertTrue(idleUntil(10_000) { versions() == force to notice })
        }
        fun alert() = ShadowDialog.getLatestDialog() as AlertDialog
        fun message() = alert().findViewById<TextView>(android.R.id.message)?.text.toString()
        // The bundled defaults equal the app's version, so neither check asks for an update.
        assertTrue(idleUntil(10_000) { versions() == "3.18.390" to "3.18.390" })
        assertFalse(RemoteConfig.checkForceUpdate() || RemoteConfig.checkNoticeNewVersion())
        try {
            // Only the notice version is newer: the next launch shows the update notice message.
            defaults("3.18.390", "3.19.0")
            assertEquals(launch().getString(R.string.updateNoticeMessage), message())
            // The first activity is torn down before the second launch, so the dialog read next
            // belongs to the new one.
            controller?.pause()?.stop()?.destroy()

            // The force version is newer: the dialog asks for the update, and accepting it
            // finishes the activity and opens BuildConfig.APPLICATION_URL.
            defaults("3.19.0", "3.18.390")
            val activity = launch()
            assertEquals(activity.getString(R.string.forceUpdateMessage), message())
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(idleUntil(1_000) { activity.isFinishing })
            assertEquals(BuildConfig.APPLICATION_URL, shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            // Restores the bundled defaults even when an assertion above fails.
            config.setDefaultsAsync(R.xml.remote_config_defaults)
            idleUntil(10_000) { versions() == "3.18.390" to "3.18.390" }
        }
    }
}
