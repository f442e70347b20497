/*
 * Drives the app under Robolectric through its info tab and its machine detail screen, checking
 * what each shows against the test server's responses. The info tests open each info row, check
 * its WebView page and toolbar title, then the licences activity; the error test stops the server
 * first. The machine tests go through openMachine, which launches from a notification intent,
 * switches to the hall's third tab and hands a link from that tab's page to the WebViewClient.
 * They then read the detail fragment's name, tabs, banner and WebViews. A WebView counts as loaded
 * once page returns non-null, that is, once the app has handed it HTML through
 * loadDataWithBaseURL.
 */
package jp.co.bravovel.pmap

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.tabs.TabLayout
import jp.co.bravovel.pmap.ui.info.InfoFragment
import jp.co.bravovel.pmap.ui.info.InfoItemWebViewFragment
import jp.co.bravovel.pmap.ui.machine.MachineDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The info tab and machine detail (reached from a machine link of a hall's pachinko tab). */
@RunWith(RobolectricTestRunner::class)
class InfoMachineTest : AppTest() {
    /**
     * A getter, so each use asks ApplicationProvider again rather than keeping a context in a
     * field.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Null until loadDataWithBaseURL has been called on this WebView; a page loaded by URL alone
     * is never seen here.
     */
    private fun page(web: WebView): String? = shadowOf(web).lastLoadDataWithBaseURL?.data

    /** Opens hall 1001 from its notification, its pachinko tab, then the machine link link(tab's page). */
    private fun openMachine(link: (String) -> String): Fragment {
        // The same notification extras that MainActivityTest shows leading to hallMainFragment
        // with hall 1001 selected.
        val intent = Intent(app, MainActivity::class.java).putExtra("ID", "5001").putExtra("hid", "1001")
        launch(intent)
        val navHost = navHost()
        idleUntil(60_000) { navHost.navController.currentDestination?.id == R.id.hallMainFragment }
        // Tab index 2 is the one holding pachiWebView; clicking the tab's own view goes through
        // the TabLayout as a tap would.
        navHost.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.view.performClick()
        val pachi = navHost.requireView().findViewById<WebView>(R.id.pachiWebView)
        // The link is cut out of this page, so the tab's page must have arrived before link is
        // called.
        idleUntil(10_000) { page(pachi) != null }
        // The shadow WebView runs no HTML, so calling the client directly is how a link tap
        // reaches the app's navigation; the return value is not used here.
        shadowOf(pachi).webViewClient.shouldOverrideUrlLoading(pachi, link(page(pachi)!!))
        idleUntil(10_000) { shown() is MachineDetailFragment }
        // The wait above has just seen a MachineDetailFragment, so the non-null assertion holds
        // unless that wait ran out.
        return shown()!!
    }

    /**
     * Returns the WebView whatever the wait's outcome; the caller's assertions on page then report
     * a page that never came.
     */
    private fun loaded(view: View, id: Int): WebView =
        view.findViewById<WebView>(id).also { web -> idleUntil(10_000) { page(web) != null } }

    @Test
    fun theInfoTabShowsVersionAndMapDataAndOpensItsPagesAndTheLicences() {
        launch()
        val navHost = navHost()
        // The hall count checked below comes from the database, so the info tab is opened only
        // once it is ready.
        idleUntil(120_000) { isDatabaseReady }
        bottomNavigation.findViewById<View>(R.id.infoFragment).performClick()
        idleUntil(1000) { shown() is InfoFragment }
        fun text(id: Int) = navHost.requireView().findViewById<TextView>(id).text.toString()
        assertEquals("3.18.390", text(R.id.textVersion))
        assertEquals("ホールデータ（30店舗）", text(R.id.textMapData))
        assertEquals("30", text(R.id.textHallCount))

        // Each row is paired with the title its page must carry, while the row's visible label is
        // read from the screen.
        val rows = listOf(R.id.itemInfo to "このアプリについて", R.id.itemNotice to "お知らせ", R.id.itemFaq to "よくある質問")
        for ((row, pageTitle) in rows) {
            val label = text(row)
            navHost.requireView().findViewById<View>(row).performClick()
            idleUntil(1000) { shown() is InfoItemWebViewFragment }
            val web = loaded(navHost.requireView(), R.id.itemWebView)
            // The web page screen's toolbar repeats the label of the row that opened it.
            assertEquals(label, text(R.id.toolbarTitle))
            assertEquals("https://www.p-world.co.jp", shadowOf(web).lastLoadDataWithBaseURL.baseUrl)
            assertTrue(page(web)!!.contains("<title>$pageTitle</title>"))
            // Going back to InfoFragment first lets the next row be found in the same navHost
            // view.
            navHost.requireView().findViewById<View>(R.id.backButton).performClick()
            idleUntil(1000) { shown() is InfoFragment }
        }

        // Drains activities started earlier, so the next one read is the one the licences row
        // starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        navHost.requireView().findViewById<View>(R.id.licenses).performClick()
        val licences = shadowOf(app).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, licences.component?.className)
        // Building the activity from that very intent also checks that it starts and sets its
        // title.
        val screen = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, licences).setup().get()
        assertEquals("オープンソースライセンス", screen.title)
    }

    @Test
    fun anInfoPageThatCannotBeFetchedShowsTheErrorPage() {
        launch()
        val navHost = navHost()
        idleUntil(120_000) { isDatabaseReady }
        // Stopped only after the database is ready, so what fails is the info page's own fetch.
        server.stop()
        bottomNavigation.findViewById<View>(R.id.infoFragment).performClick()
        idleUntil(1000) { shown() is InfoFragment }
        navHost.requireView().findViewById<View>(R.id.itemFaq).performClick()
        idleUntil(1000) { shown() is InfoItemWebViewFragment }
        assertEquals(raw(R.raw.error), page(loaded(navHost.requireView(), R.id.itemWebView)))
    }

    @Test
    fun aMachineLinkOpensMachineDetailWithItsNameBoardCountAndInformationPage() {
        // The Regex picks the code=101 machine link out of the pachinko tab's page; the !! fails
        // the test if the page has no such link.
        val detail = openMachine { Regex("""https://www\.p-world\.co\.jp/sp/kisyu\.cgi\?code=101""").find(it)!!.value }
        val view = detail.requireView()
        assertEquals("P桜花繚乱", view.findViewById<TextView>(R.id.machineName).text.toString())
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        // The board tab's label carries its entry count, 2 for this machine.
        assertEquals(listOf("機種情報", "掲示板 (2)"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        val banner = view.findViewById<android.view.ViewGroup>(R.id.adView)
        assertTrue(banner.childCount == 1 && banner.getChildAt(0) is AdView)

        val web = loaded(view, R.id.machineInformationWebView)
        // The base URL is the machine page's path without its query.
        assertEquals("https://www.p-world.co.jp/sp/kisyu.cgi", shadowOf(web).lastLoadDataWithBaseURL.baseUrl)
        assertTrue(page(web)!!.contains("<title>P桜花繚乱</title>"))

        // pull to refresh fetches the page again
        fun fetches() = server.requests().count { it.contains("/sp/kisyu.cgi?code=101") }
        // Counts this machine's page requests before the pull, so exactly one more is expected
        // after it.
        val before = fetches()
        pull(view.findViewById(R.id.refreshLayout))
        assertTrue(idleUntil(10_000) { fetches() == before + 1 })

        // a video goes full screen over the activity's content and back
        val content = detail.requireActivity().findViewById<android.view.ViewGroup>(android.R.id.content)
        val video = View(detail.requireContext())
        var hidden = false
        val chrome = shadowOf(web).webChromeClient
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        assertSame(content, video.parent)
        chrome.onHideCustomView()
        assertNull(video.parent)
        assertTrue(hidden)
    }

    @Test
    fun anUnknownMachineShowsTheSorryPagesAndNoConnectionTheErrorPage() {
        // code=999 is given directly rather than read from the page; no machine name is shown for
        // it.
        val view = openMachine { "https://www.p-world.co.jp/sp/kisyu.cgi?code=999" }.requireView()
        assertEquals("", view.findViewById<TextView>(R.id.machineName).text.toString())
        val information = loaded(view, R.id.machineInformationWebView)
        assertEquals(raw(R.raw.sorry), page(information))
        // Both the information and the board WebView show the bundled sorry page.
        assertEquals(raw(R.raw.sorry), page(loaded(view, R.id.machineBbsWebView)))

        // With the server stopped, a refresh replaces the sorry page with the bundled error page.
        server.stop()
        pull(view.findViewById(R.id.refreshLayout))
        assertTrue(idleUntil(10_000) { page(information) == raw(R.raw.error) })
    }

    @Test
    fun theBoardTabBrowsesAndSharesItsPage() {
        val view = openMachine { Regex("""https://www\.p-world\.co\.jp/sp/kisyu\.cgi\?code=101""").find(it)!!.value }.requireView()
        view.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view.performClick()
        val web = loaded(view, R.id.machineBbsWebView)
        // The board URL that the share actions carry; the refresh button loads it with &app=1
        // appended.
        val board = "https://www.p-world.co.jp/sp/search_kisyubbs.cgi?mode=thread_list&group_id=1101"
        assertEquals("https://www.p-world.co.jp/sp/search_kisyubbs.cgi", shadowOf(web).lastLoadDataWithBaseURL.baseUrl)
        assertTrue(page(web)!!.contains("<title>P桜花繚乱 掲示板</title>"))

        // what the WebView does itself: a page from data is the history entry about:blank, each
        // load reports its start and end
        val shadow = shadowOf(web)
        // Robolectric keeps its own history list: about:blank stands for the page loaded from
        // data, and the success callbacks let the screen update its buttons.
        shadow.pushEntryToHistory("about:blank")
        shadow.performSuccessfulPageLoadClientCallbacks()
        val visuals = Regex("""https://[^"]*/sp/kisyubbs_visuals\.cgi\?group_id=1101""").find(page(web)!!)!!.value
        // False means the WebView itself follows the visuals link instead of the app opening
        // another screen.
        assertEquals(false, shadow.webViewClient.shouldOverrideUrlLoading(web, visuals))
        shadow.pushEntryToHistory(visuals)
        fun button(id: Int) = view.findViewById<View>(id)
        idleUntil(500) { button(R.id.backButton).isEnabled }
        assertTrue(button(R.id.backButton).isEnabled)
        button(R.id.backButton).performClick()
        // Back goes to about:blank, the data page's history entry.
        assertEquals("about:blank", web.url)
        button(R.id.refreshButton).performClick()
        assertEquals("$board&app=1", shadow.lastLoadedUrl)
        // prevButton returns to visuals, the entry that back left.
        button(R.id.prevButton).performClick()
        assertEquals(visuals, web.url)
        button(R.id.backButton).performClick()

        // the share menu, with a browser, LINE and a mail app installed
        val packages = shadowOf(app.packageManager)
        for ((name, filter) in listOf(
            "browser" to IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") },
            "line" to IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("line") },
            "mail" to IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") },
        )) {
            val component = ComponentName("example.$name", "example.$name.Main")
            packages.addActivityIfNotPresent(component)
            packages.addIntentFilterForActivity(component, filter)
        }
        // Drains started activities again, so each share call reads only its own.
        while (shadowOf(app).nextStartedActivity != null) continue
        // Opens the share popup, picks the item through the menu's listener and returns the
        // activity that item started, or null if none.
        fun share(item: Int): Intent? {
            button(R.id.shareButton).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
            return shadowOf(app).nextStartedActivity
        }
        // Title, site name and board URL: the text the Twitter, LINE and other-app shares all
        // carry.
        val text = "P桜花繚乱 掲示板 | PORTAL-SITE パチンコ・パチスロ機種情報 $board"
        assertEquals(text, share(R.id.onShareTwitter)!!.data!!.getQueryParameter("text"))
        assertEquals("line://msg/text/$text", share(R.id.onShareLine)!!.data.toString())
        val mail = share(R.id.onShareMail)!!
        // Mail goes out as ACTION_SENDTO to a bare mailto:, with the machine page and board URLs
        // in the body.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals("P桜花繚乱\n\n機種情報：\nhttps://www.p-world.co.jp/sp/kisyu.cgi?code=101\n\n掲示板：\n$board\n",
            mail.getStringExtra(Intent.EXTRA_TEXT))
        // The other-apps item starts an intent whose EXTRA_INTENT is the ACTION_SEND carrying the
        // shared text.
        val other = share(R.id.onShareOther)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to text, other.action to other.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(board, share(R.id.onOpenBrowser)!!.dataString)
        // Copying starts no activity; it puts the board URL on the clipboard as a URI item.
        assertNull(share(R.id.onCopyUrl))
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(board, clip.getItemAt(0).uri.toString())
    }
}
