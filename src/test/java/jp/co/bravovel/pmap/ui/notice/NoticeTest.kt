/*
 * Runs the app from a first start at Akihabara against the test server and checks the notice tab,
 * the hall and area notice pages, push token registration and push messages. startFollowing sets
 * up a user who follows 千代田区 and hall 1001 and waits until the server has both, since the notices
 * the tests send go to that ward and that hall. Tests then send notices through the server, open
 * the tab with openNoticeTab and a row with openRow, and read views and WebView shadows. The push
 * tests build RemoteMessage bundles and call MessagingService directly.
 */
package jp.co.bravovel.pmap.ui.notice

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import jp.co.bravovel.pmap.AppTest
import jp.co.bravovel.pmap.MainActivity
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.hallScreen.HallNewInfoImageDialog
import jp.co.bravovel.pmap.idleUntil
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.Hall
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.pull
import jp.co.bravovel.pmap.services.MessagingService
import jp.co.bravovel.pmap.simulateNewToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notice tab, its detail pages and push messages, from MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest : AppTest() {
    /**
     * This is set by startFollowing and read by newCount, so newCount works only after
     * startFollowing.
     */
    private lateinit var userId: String

    /** A first start at 秋葉原: push token, area setup started (千代田区 followed), hall 1001 followed. */
    private fun startFollowing(): MainActivity {
        val activity = startInAkihabara()
        startUsingTheApp()
        // The !! holds only once the first start has created the user.
        userId = UserInfo.instance.userId!!
        FollowHall.setFollow(1001, FollowAction.FOLLOW)
        // Both follows are awaited on the server, so the notices sent later find them there.
        assertTrue(idleUntil(10_000) {
            server.followedAreas(userId) == listOf("東京都 千代田区") && 1001 in server.followedHalls(userId)
        })
        return activity
    }

    /**
     * Reads the unread count from the server, to check what the app reported there.
     */
    private fun newCount() = runBlocking { PwApi.getNoticeMessageNewCount(userId)!!.count }

    /** Taps the notice tab and waits for the rows; returns the list. */
    private fun openNoticeTab(activity: MainActivity, rows: (RecyclerView) -> Boolean): RecyclerView {
        activity.findViewById<View>(R.id.noticeFragment).performClick()
        // A lambda, so the list is looked up again on each check, since the tab's view exists only
        // after the click.
        val list = { activity.findViewById<RecyclerView>(R.id.noticeList) }
        assertTrue(idleUntil(10_000) { list() != null && rows(list()) })
        return list()
    }

    /**
     * The !! fails for a position that is not laid out, so callers wait for the holder first.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.text(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    /** Opens the row's notice page and returns its WebView. */
    private fun openRow(activity: MainActivity, list: RecyclerView, position: Int, destination: Int): WebView {
        list.row(position).findViewById<View>(R.id.noticeItemView).performClick()
        // There are two waits: first for the navigation to the notice page, then for that page's
        // WebView.
        assertTrue(idleUntil(5_000) { navController().currentDestination?.id == destination })
        assertTrue(idleUntil(5_000) { shown()?.view?.findViewById<WebView>(R.id.body) != null })
        return shown()!!.requireView().findViewById(R.id.body)
    }

    @Test
    fun theNoticeTabListsTheUsersNoticesNewestFirstAndRefreshes() {
        val activity = startFollowing()
        server.sendNotice("MAIL", "1001", "ホールのお知らせ", "本日10時開店")
        server.sendNotice("AREA", "東京都/千代田区", "エリアのお知らせ", "千代田区の新台")
        server.sendNotice("PW_INFO", "", "全員へ", "アプリのお知らせ")

        val list = openNoticeTab(activity) { it.adapter!!.itemCount > 2 }
        // newest first; the message to everyone (PW_INFO) is not listed
        assertEquals("エリアのお知らせ", list.text(0, R.id.areaNameText))
        assertEquals("千代田区の新台", list.text(0, R.id.bodyText))
        // The area notice carries one image, so its image row has one child.
        assertEquals(1, list.row(0).findViewById<LinearLayout>(R.id.imageAreas).childCount)
        assertEquals("パーラー秋葉原本店", list.text(1, R.id.hallNameText))
        assertEquals("ホールのお知らせ", list.text(1, R.id.titileText))
        // The hall notice is only seconds old, so its date reads as seconds ago.
        assertTrue(list.text(1, R.id.noticeHallDateText).endsWith("秒前"))
        // opening the tab told the server the user has seen them all
        assertTrue(idleUntil(5_000) { newCount() == 0 })

        // pull to refresh
        fun pullTheList() = pull(activity.findViewById(R.id.refreshLayout))
        server.sendNotice("MAIL", "1001", "追加のお知らせ", "午後の抽選")
        pullTheList()
        // The adapter's currentList is checked, so the test reads the data rather than bound rows.
        assertTrue(idleUntil(5_000) { (list.adapter as NoticeAdapter).currentList[0].title == "追加のお知らせ" })

        // with no answer from the server, the empty state
        server.stop()
        pullTheList()
        // With the server stopped, the refresh fails and the list falls back to one item holding
        // the empty message. The longer wait leaves time for the failed request to end.
        assertTrue(idleUntil(15_000) { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null })
        // The empty row is a ViewGroup whose first child is the message text.
        assertEquals(activity.getString(R.string.notice_empty), ((list.row(0) as ViewGroup).getChildAt(0) as TextView).text)
    }

    @Test
    fun aHallNoticeOpensItsPageWhoseHallCardOpensTheHall() {
        val activity = startFollowing()
        val id = server.sendNotice("MAIL", "1001", "ホールのお知らせ", "本日10時開店")
        val list = openNoticeTab(activity) { it.findViewHolderForAdapterPosition(0) != null }

        val body = openRow(activity, list, 0, R.id.noticeHallFragment)
        // The page loads the detail address carrying this notice's id.
        assertEquals("https://www.notices.example/app/api/v3_02/getMailDetail.cgi?mode=check&messageID=$id", shadowOf(body).lastLoadedUrl)
        val page = shown()!!.requireView()
        assertEquals("パーラー秋葉原本店", page.findViewById<TextView>(R.id.hallNameText).text.toString())
        // The bottom navigation is hidden while a notice page is shown.
        assertEquals(View.GONE, bottomNavigation.visibility)
        // an image of the page that fails to load leaves the page; only a failed page brings the error page
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://www.notices.example/img/$id.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        shadowOf(body).webViewClient.onReceivedError(body, image, null)
        // Since no error page was loaded, lastLoadDataWithBaseURL stays null.
        assertNull(shadowOf(body).lastLoadDataWithBaseURL)

        // The hall card at the top of the page leads to that hall's screen.
        page.findViewById<View>(R.id.hallNameCard).performClick()
        assertTrue(idleUntil(5_000) { navController().currentDestination?.id == R.id.hallMainFragment })
        assertEquals(1001, navController().currentBackStackEntry?.arguments?.getInt("selectedHallId"))
    }

    @Test
    fun anAreaNoticeOpensItsPageWhoseLinksOpenTheImageAndTheHall() {
        val activity = startFollowing()
        val id = server.sendNotice("AREA", "東京都/千代田区", "エリアのお知らせ", "千代田区の新台")
        val list = openNoticeTab(activity) { it.findViewHolderForAdapterPosition(0) != null }

        val body = openRow(activity, list, 0, R.id.noticeAreaFragment)
        assertEquals("https://www.notices.example/app/api/v3_02/getMailDetail.cgi?mode=check&messageID=$id", shadowOf(body).lastLoadedUrl)
        val client = shadowOf(body).webViewClient
        // an image link: the image dialog
        val image = "https://www.hallguide.example/img/notice/$id.png"
        // A true result means the client handles the link itself instead of letting the WebView
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(body, image))
        val page = shown()!!
        // executePendingTransactions makes the dialog added by the link present before the lookup,
        // and single() requires it to be the page's only child fragment.
        page.childFragmentManager.executePendingTransactions()
        val dialog = page.childFragmentManager.fragments.single() as HallNewInfoImageDialog
        assertEquals(image, dialog.requireArguments().getString("imageURL"))
        dialog.dismiss()
        // a hall's page: that hall
        val hall = Hall.getHall(1003)!!
        // The hall link is built from the hall's dir and file, which the client maps back to hall
        // 1003.
        assertTrue(client.shouldOverrideUrlLoading(body, "https://www.hallguide.example/${hall.dir}/${hall.file}.htm"))
        assertTrue(idleUntil(5_000) { navController().currentDestination?.id == R.id.hallMainFragment })
        assertEquals(1003, navController().currentBackStackEntry?.arguments?.getInt("selectedHallId"))
    }

    @Test
    fun aNewPushTokenRegistersTheUser() {
        // launch is used, not startFollowing, so no user exists until the first token arrives.
        launch()
        simulateNewToken("first-token")
        assertTrue(idleUntil(5_000) { UserInfo.instance.userId != null })
        val user = UserInfo.instance.userId
        val arn = UserInfo.instance.endPointArn!!
        // The create request must carry the part of the endpoint ARN after its last slash.
        assertTrue(server.requests().any { it.contains("/createUserID.cgi?") && it.contains(arn.substringAfterLast('/')) })

        // a refreshed token: the same user, under its new endpoint
        simulateNewToken("refreshed-token")
        assertTrue(idleUntil(5_000) { UserInfo.instance.endPointArn != arn })
        assertTrue(idleUntil(5_000) { server.requests().any { it.contains("/updateUserID.cgi?") } })
        // There is exactly one create request: the refreshed token updates the existing user
        // instead of creating another, and the user id stays the same.
        assertEquals(1, server.requests().count { it.contains("/createUserID.cgi?") })
        assertEquals(user, UserInfo.instance.userId)
    }

    @Test
    fun aPushMessageShowsANotificationAndTheNewCountAndOpensItsHall() {
        val activity = startFollowing()
        fun push(hid: String) {
            // The notice is stored on the server first, so the push's ID names a real message. The
            // gcm.n keys carry the notification title and body, and ID and hid are the data the
            // app reads.
            val id = server.sendNotice("MAIL", hid, "新台入替", "明日10時より")
            val message = RemoteMessage(Bundle().apply {
                putString("gcm.n.e", "1")
                putString("gcm.n.title", "新台入替")
                putString("gcm.n.body", "明日10時より")
                putString("ID", id.toString())
                putString("hid", hid)
            })
            // Robolectric creates the service, and its handler is called directly in place of a
            // delivery.
            Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(message)
        }
        push("1001")

        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // single() requires exactly one notification after one push.
        val notification = notifications.allNotifications.single()
        assertEquals(activity.getString(R.string.push_notification_channel_id), notification.channelId)
        assertTrue(notifications.notificationChannels.any { it.id == notification.channelId })
        assertEquals("新台入替", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("明日10時より", notification.extras.getString(Notification.EXTRA_TEXT))
        // the notice tab's badge shows the server's new count
        val badge = { bottomNavigation.getBadge(R.id.noticeFragment) }
        assertTrue(idleUntil(5_000) { badge()?.isVisible == true })
        // The badge number must equal the server's count and must not be zero.
        assertEquals(newCount(), badge()!!.number)
        assertNotEquals(0, badge()!!.number)
        // opening the notice tab clears it
        activity.findViewById<View>(R.id.noticeFragment).performClick()
        assertTrue(idleUntil(5_000) { shown() is NoticeFragment })
        // The badge is hidden as soon as the notice tab is shown.
        assertFalse(badge()!!.isVisible)

        // a second message for another hall while the first notification is still unopened; tapping
        // the notification brings the running MainActivity to the second message's hall (Android
        // pauses it for onNewIntent and resumes it after)
        push("1002")
        // Still a single notification: the second push replaces the first instead of adding
        // another.
        val second = notifications.allNotifications.single()
        // The notification's saved content intent reaches the running activity between pause and
        // resume.
        controller!!.pause().newIntent(shadowOf(second.contentIntent).savedIntent).resume()
        assertTrue(idleUntil(10_000) { navController().currentDestination?.id == R.id.hallMainFragment })
        assertEquals(1002, navController().currentBackStackEntry?.arguments?.getInt("selectedHallId"))
    }
}
