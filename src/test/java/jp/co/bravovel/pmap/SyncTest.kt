/*
 * Runs MainActivity's start-up against the local server inherited from AppTest. It then checks
 * what the sync leaves in the Room database, in UserInfo, in the global status bits and in the
 * server's own records. Most tests call start, which launches the activity and asserts the
 * database-ready flag. They then wait again for the specific server or user state their assertions
 * read. Server state is read from the server's request log and its per-user follow lists, and
 * table sizes are read with raw COUNT queries.
 */
package jp.co.bravovel.pmap

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Start-up data sync, each from MainActivity's start against the local server. */
@RunWith(RobolectricTestRunner::class)
class SyncTest : AppTest() {
    /**
     * The test fails at once if the database flag is not set within 60 000 ms, so later assertions
     * never run against a database that was never marked ready.
     */
    private fun start() {
        launch()
        assertTrue(idleUntil(60_000) { isDatabaseReady })
    }

    /**
     * Counts rows with a raw query through the open helper, bypassing the DAOs. The table name is
     * pasted into the SQL, so only the fixed names used below are passed in. use closes the
     * cursor.
     */
    private fun count(table: String): Int =
        database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Bridges from the plain test thread to the coroutine call with runBlocking.
     */
    private fun followed(hallId: Int) = runBlocking { FollowHall.isFollowHall(hallId) }

    @Test
    fun aFirstStartStoresTheServersMapDataAndMakesTheUserId() {
        // It launches without start's assertion because the token has to be fed right after
        // launch. The wait below covers the icon bit, the stored count and the user id as well as
        // readiness.
        launch()
        simulateNewToken("sync-test-token")
        // The result of this wait is not asserted; the assertions below show which part was
        // missing.
        idleUntil(60_000) {
            isDatabaseReady && appStatus and Status.GET_HALL_MAP_ICON.bit != 0 && UserInfo.instance.mapDataCount != null &&
                UserInfo.instance.userId != null
        }

        // The expected count comes from the server's own TSV file, skipping blank lines and lines
        // starting with #, so the test keeps up with edits to that file.
        val serverHalls = File("stubs/server/data/halls.tsv").readLines().count { it.isNotBlank() && !it.startsWith("#") }
        assertEquals(serverHalls, count("halls"))
        assertEquals(serverHalls, count("coordinates"))
        assertTrue(count("search") > 0 && count("facilities") > 0 && count("hallMapIcon") > 0)
        assertTrue(appStatus and Status.GET_FACILITY.bit != 0)
        // mapDataCount stores the number of halls loaded. A stored count of zero or null makes the
        // next last-update check download again.
        assertEquals(serverHalls, UserInfo.instance.mapDataCount)
        assertTrue(server.requests().any { "/createUserID.cgi" in it })
        assertTrue(UserInfo.instance.userId!!.isNotBlank())
    }

    @Test
    fun aLaterStartWithTheSameLastUpdateDownloadsNothingAgain() {
        start()
        idleUntil(10_000) { UserInfo.instance.mapDataCount != null }
        // Tears the activity down, then freshProcess, so that the second start works only from
        // what the first one stored.
        controller!!.pause().stop().destroy()
        freshProcess()
        // Remembers the length of the request log so that only the second start's requests are
        // checked.
        val before = server.requests().size

        start()
        val again = server.requests().drop(before)
        // The last-update check still runs, but neither a zip nor the icon JSON is fetched a
        // second time.
        assertTrue(again.any { "last_update.json" in it })
        assertFalse(again.any { ".zip" in it || "hall_map_icon.json" in it })
    }

    @Test
    fun followsAreSentUpAndTheServerMadeToMatchTheApp() {
        // a known user: local follow area 台東区; the server has hall 1002 that the app does not follow
        val userId = "100500"
        // The user id is set before start so that the sync runs for this id and not for a newly
        // made one.
        UserInfo.instance.userId = userId
        runBlocking {
            FollowArea.setFollowDao("東京都", "台東区")
            // Hall 1002 is followed on the server through the API, so the local table does not
            // have it.
            PwApi.setFollowHall(1002, userId, FollowAction.FOLLOW.rawValue)
        }

        start()
        // Waits until the local area has reached the server and the server's hall follow has been
        // removed.
        idleUntil(10_000) { server.followedAreas(userId).isNotEmpty() && server.followedHalls(userId).isEmpty() }

        assertEquals(listOf("東京都 台東区"), server.followedAreas(userId))
        assertEquals(emptyList<Int>(), server.followedHalls(userId))
        // The server-only follow is removed from the server, not copied down to the app.
        assertFalse(followed(1002))
    }

    @Test
    fun theOldVersionsUserFileIsTakenOverWithTheServersFollows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A file with the old name in filesDir carries the old version's user. Its JSON gives the
        // id, a last position and one follow area.
        val oldUserFile = File(context.filesDir, BuildConfig.OLD_USER_DATA_FILENAME)
        oldUserFile.parentFile!!.mkdirs()
        oldUserFile.writeText("""{"Id":"100777","EndPointArn":"arn:old","LastPosition":{"Latitude":35.7,"Longitude":139.77,"Distance":0.0,"Zoom":13.0},""" +
            """"FollowArea":[{"AreaId":"13101","AreaName":"千代田区","AreaType":"city","PrefName":"東京都","CityName":"千代田区"}]}""")
        // This server follow for the old id is expected in the local table after start.
        runBlocking { PwApi.setFollowHall(1003, "100777", FollowAction.FOLLOW.rawValue) }

        start()
        idleUntil(10_000) { server.followedAreas("100777").isNotEmpty() }

        assertTrue(appStatus and Status.USERINFO_UPG.bit != 0)
        assertEquals("100777", UserInfo.instance.userId)
        // The old file is deleted once it has been taken over, and no new id is made because the
        // id came from the file.
        assertFalse(oldUserFile.exists())
        assertFalse(isMakeUserId)
        assertTrue(followed(1003))
        // Locally the area name joins prefecture and city without a space, while the server's list
        // separates them with one.
        assertEquals(listOf("東京都千代田区"), runBlocking { FollowArea.getFollowAreaList() }.map { it.area_name })
        assertEquals(listOf("東京都 千代田区"), server.followedAreas("100777"))
        assertEquals(listOf(1003), server.followedHalls("100777"))
    }

    @Test
    fun aFailedLastUpdateWithNoLocalDataShowsTheDownloadAlert() {
        // Stopping the server before launch makes the last-update request fail on a start with no
        // stored data.
        server.stop()
        launch()
        // Waits for both the error bit and a dialog, because the checks below read both.
        idleUntil(30_000) { appStatus and Status.ERR_LASTUPDATE.bit != 0 && ShadowDialog.getLatestDialog() != null }

        assertFalse(isDatabaseReady)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // android.R.id.message is the message view of a platform AlertDialog.
        val message = dialog.findViewById<TextView>(android.R.id.message).text
        assertEquals(dialog.context.getString(R.string.downloadFailedMessage), message.toString())
    }
}
