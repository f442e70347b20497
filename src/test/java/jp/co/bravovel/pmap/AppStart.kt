package jp.co.bravovel.pmap

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.provider.FirebaseInitProvider
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import jp.co.bravovel.pmap.models.DataInfo
import jp.co.bravovel.pmap.models.Filters
import jp.co.bravovel.pmap.models.MachineInstallations
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.services.MessagingService
import jp.co.bravovel.pmap.ui.follow.followCurrentTabPosition
import jp.co.bravovel.pmap.ui.notice.noticeListPosition
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * What a test that starts the app needs before MainActivity starts: the local server as
 * pmap.server, no connection to any other host, Firebase initialised (Robolectric runs no content
 * provider, so FirebaseInitProvider does not), and the location permission.
 */
fun startLocalApp(): LocalServer {
    freshProcess()
    val server = LocalServer.start()
    System.setProperty("pmap.server", server.url())
    val refused = mutableSetOf<String>()
    ProxySelector.setDefault(object : ProxySelector() {
        override fun select(uri: URI): List<Proxy> {
            if (uri.host == "127.0.0.1" || uri.host == "localhost") return listOf(Proxy.NO_PROXY)
            // any other host: a closed loopback port, so the connection fails at once
            if (refused.add(uri.host)) println("refused: ${uri.host}")
            val type = if (uri.scheme == "socket") Proxy.Type.SOCKS else Proxy.Type.HTTP
            return listOf(Proxy(type, InetSocketAddress("127.0.0.1", 1)))
        }

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    })
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "jp.co.bravovel.pmap.firebaseinitprovider")
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    return server
}

/**
 * Robolectric keeps the app's classes, and so its top-level state, from one test to the next, while
 * a device starts each run in a new process: the state of MainActivity.kt and PmapApplication.kt
 * goes back to its initial values. (Robolectric has already created this test's PmapApplication.)
 */
fun freshProcess() {
    appStatus = 0
    // what PmapApplication.onCreate leaves in it; else a new observer is handed the last run's last action
    statusChangeMessage.value = appStatus.toString()
    isMakeDatabase = false
    followAreas.clear()
    followHalls.clear()
    _bottomNavigation = null
    activityContext = null
    connetNetwork = false
    connectivityManager = null
    filterUsageCount = 0
    autoFollowFlag = null
    isDynamicLink = false
    followAreaCount = 0
    selectedItemId = 0
    followFragment = null
    mapTopFragment = null
    mapsFragment = null
    noticeFragment = null
    setScrollPosition = false
    getScrollPosition = false
    nearHallScrollY = 0
    nearHallScrollX = 0
    locationCheckFlag = true
    isGotLocation = false
    isMakeUserId = false
    serverFollowHalls = mutableListOf()
    oldFollowAreas = mutableListOf()
    userLatitude = null
    userLongitude = null
    newDataInfo = DataInfo()
    getLocationUpdatesStarted = false
    responsePermission = false
    isShowMapFragment = false
    noticePermissionDialogFlag = false
    shouldShowRequest = false
    showAreaFollowDialog = false
    startUsing = false
    startLatitude = 0.0
    startLongitude = 0.0
    startZoom = 15.0F
    startMode = StartMode.CURRENT
    startHallId = 0
    jumpHallId = null
    jumpTab = null
    nowLocation = null
    searchFilters = Filters()
    machineInstallations = MachineInstallations()
    hallEvents.clear()
    followCurrentTabPosition = 0
    noticeListPosition = null
}

/** Reports a location fix, as the device's GPS would. */
fun simulateLocation(latitude: Double, longitude: Double) {
    val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)
    val location = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 10f
        time = System.currentTimeMillis()
        // the device's clock: the location manager drops fixes that come sooner than a request's interval
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    shadowOf(manager).simulateLocation(location)
}

/**
 * Hands the app a new push token, as Firebase Cloud Messaging does after a first start (the real
 * one needs the Play services app: MISSING_INSTANCEID_SERVICE under Robolectric): once the app has
 * read its user info, as on a device, where the token comes after start-up.
 */
fun simulateNewToken(token: String) {
    val userInfoRead = Status.USERINFO_READ.bit or Status.USERINFO_NEW.bit or Status.USERINFO_UPG.bit
    idleUntil(10_000) { appStatus and userInfoRead != 0 }
    Robolectric.buildService(MessagingService::class.java).create().get().onNewToken(token)
}

/**
 * Runs the main looper (clock included) and gives the background threads time, until done()
 * holds or timeoutMs of looper time have passed. Returns done().
 */
fun idleUntil(timeoutMs: Long, done: () -> Boolean): Boolean {
    var waited = 0L
    while (!done() && waited < timeoutMs) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
        waited += 100
    }
    return done()
}

/**
 * A test against the local server: the server before it (startLocalApp); after it, the activity
 * it launched closed and the server stopped.
 */
abstract class AppTest {
    lateinit var server: LocalServer
    var controller: ActivityController<MainActivity>? = null

    @Before
    fun startServer() {
        server = startLocalApp()
    }

    @After
    fun closeApp() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** Launches MainActivity, from the launcher or with the intent of a notification or a link. */
    fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get()

    fun navHost() = controller!!.get().supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    fun navController() = navHost().navController

    /** The screen the navigation shows. */
    fun shown(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    /** A first start in Akihabara: a location fix, the push token, start-up up to DATABASE_READY. */
    fun startInAkihabara(intent: Intent? = null, fix: Boolean = true): MainActivity {
        val activity = launch(intent)
        if (fix) simulateLocation(35.6990, 139.7712)
        simulateNewToken("test-token")
        assertTrue(idleUntil(60_000) { isDatabaseReady && UserInfo.instance.userId != null })
        return activity
    }

    /** The first start's area setup taken as it proposes the areas around (one chosen): its start button. */
    fun startUsingTheApp() {
        fun start() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.startButton)
        assertTrue(idleUntil(20_000) { start()?.isEnabled == true })
        start()!!.performClick()
    }
}

/** The map's GoogleMap (the stand-in), once the map is shown. */
fun map(): GoogleMap = (mapsFragment!!.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map!!

/** Pull to refresh: what SwipeRefreshLayout calls once the user has pulled far enough. */
fun pull(layout: SwipeRefreshLayout) {
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** A raw resource's text (the error and sorry pages). */
fun raw(id: Int) = ApplicationProvider.getApplicationContext<Context>().resources.openRawResource(id)
    .bufferedReader().use { it.readText() }
