/*
 * Checks the follow rules directly, without launching MainActivity, while the local server runs.
 * Area follows go through FollowArea.setFollow and are read back with getFollowAreaCount and the
 * server's followedAreas. The setup list's limit is driven through AreaFollowAdapter by binding
 * and clicking rows by hand. Hall follows are read back from the hall table.
 */
package jp.co.bravovel.pmap

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.FollowAreaMaxCountExcetpion
import jp.co.bravovel.pmap.models.FollowAreaMinCountExcetpion
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.ui.setup.AreaFollowAdapter
import jp.co.bravovel.pmap.ui.setup.MyArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The follow rules under the screens: FollowArea's limits and order, the setup list's limit, FollowHall's mark. */
@RunWith(RobolectricTestRunner::class)
class FollowRulesTest : AppTest() {
    @Test
    fun anAreaFollowIsSavedOnTheDeviceThenSentToTheServerAndRefusedPastTheLimit() {
        // A user registered on the local server; the !! fails the test if none is returned.
        val userId = runBlocking { PwApi.createUserID("arn:rules") }!!

        assertTrue(FollowArea.setFollow("東京都", "台東区", FollowAction.FOLLOW, userId).isSuccess)
        assertEquals(1, FollowArea.getFollowAreaCount())
        // The device count is checked straight after setFollow, and the server is polled for up to
        // 3 s before its list is asserted.
        idleUntil(3000) { server.followedAreas(userId).isNotEmpty() }
        assertEquals(listOf("東京都 台東区"), server.followedAreas(userId))

        // 24 more on this device alone (a blank user id): 25, the limit
        for (i in 1..24) assertTrue(FollowArea.setFollow("県$i", "市$i", FollowAction.FOLLOW, "").isSuccess)
        // With 1 + 24 = 25 followed, the 26th is refused with FollowAreaMaxCountExcetpion and the
        // count stays at 25.
        val refused = FollowArea.setFollow("東京都", "港区", FollowAction.FOLLOW, userId)
        assertTrue(refused.exceptionOrNull() is FollowAreaMaxCountExcetpion)
        assertEquals(25, FollowArea.getFollowAreaCount())

        // Unfollowing takes the count from 25 to 24 and clears the one area the server had.
        assertTrue(FollowArea.setFollow("東京都", "台東区", FollowAction.UNFOLLOW, userId).isSuccess)
        assertEquals(24, FollowArea.getFollowAreaCount())
        idleUntil(3000) { server.followedAreas(userId).isEmpty() }
        assertEquals(listOf<String>(), server.followedAreas(userId))
        // Requests are URL-decoded because kanji travel percent-encoded; no decoded request names
        // 港区, so the refused follow was never sent.
        assertFalse(server.requests().any { "港区" in java.net.URLDecoder.decode(it, "UTF-8") })
    }

    @Test
    fun withNoAreaFollowedAnUnfollowIsRefused() {
        // With nothing followed, an unfollow fails with FollowAreaMinCountExcetpion and the count
        // stays 0.
        val result = FollowArea.setFollow("東京都", "台東区", FollowAction.UNFOLLOW, "")
        assertTrue(result.exceptionOrNull() is FollowAreaMinCountExcetpion)
        assertEquals(0, FollowArea.getFollowAreaCount())
    }

    @Test
    fun theFirstStartsListFollowsAt25RowsNoMore() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // 26 rows with exactly the first 25 followed, so the row at index 25 sits at the limit.
        val areas = (1..26).map { MyArea("県", "市$it", 0.0, 0.0).apply { follow = it <= 25 } }
        val counts = mutableListOf<Int>()
        val adapter = AreaFollowAdapter(areas, true)
        adapter.setOnItemClickListener(object : AreaFollowAdapter.OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int, followCount: Int) { counts += followCount }
            override fun onMyAreaClick(setupArea: MyArea) {}
        })
        // Each tap binds a fresh holder to the position and clicks its follow button, with no
        // RecyclerView layout involved.
        fun tap(position: Int) {
            val holder = adapter.createViewHolder(FrameLayout(activity), 0)
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<View>(R.id.followButton).performClick()
        }

        // Trace: tap(25) is refused and shows the alert but still reports 25; tap(0) unfollows and
        // reports 24; tap(25) then follows and reports 25, giving [25, 24, 25].
        tap(25)
        assertFalse(areas[25].follow)
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("フォローできるエリアは25件までです。", alert.findViewById<TextView>(android.R.id.message).text.toString())
        alert.dismiss()

        tap(0)
        tap(25)
        assertTrue(areas[25].follow)
        assertEquals(listOf(25, 24, 25), counts)
    }

    @Test
    fun aHallFollowMarksTheHallWithItsTimeAndCountsIt() {
        val halls = database.hallDao()
        // Reads the hall 1002 row on Dispatchers.IO; the !! fails the test if the hall is missing.
        fun followedAt() = runBlocking(Dispatchers.IO) { halls.getHallFromId(1002)!!.followedAt }
        runBlocking(Dispatchers.IO) { halls.insertHall(HallTable(1001, name = "A"), HallTable(1002, name = "B")) }

        FollowHall.setFollow(1002, FollowAction.FOLLOW)
        val followedAt = followedAt()!!
        // The follow mark is a timestamp of the form yyyy-MM-dd HH:mm:ss; the value itself is the
        // failure message.
        assertTrue(followedAt, Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d""").matches(followedAt))
        assertEquals(1, runBlocking { FollowHall.getFollowHallCount() })
        assertTrue(runBlocking { FollowHall.isFollowHall(1002) })
        assertFalse(runBlocking { FollowHall.isFollowHall(1001) })

        // Unfollowing sets followedAt back to null, which takes the followed count from 1 to 0.
        FollowHall.setFollow(1002, FollowAction.UNFOLLOW)
        assertEquals(null, followedAt())
        assertEquals(0, runBlocking { FollowHall.getFollowHallCount() })
    }
}
