/*
 * Hosts the app's single activity together with top-level properties that other screens read and
 * write as shared state. onCreate links the bottom navigation to the navigation controller. It
 * keeps the maps fragment attached only while the map destination is shown, and it replaces the
 * application's status observer with one that passes each message to AppReceiver. It then reads
 * the launch intent and opens the database off the main thread before reading user info. onResume
 * and onPause start and stop fused location updates. The permission callbacks record answers and
 * start updates again, and launch intents and links set the start mode and jump targets.
 */
package jp.co.bravovel.pmap

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.NavigationUiSaveStateControl

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.File

import jp.co.bravovel.pmap.api.HallEvent
import jp.co.bravovel.pmap.databinding.ActivityMainBinding
import jp.co.bravovel.pmap.models.DataInfo
import jp.co.bravovel.pmap.models.Filter
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.models.Filters
import jp.co.bravovel.pmap.models.Follow
import jp.co.bravovel.pmap.models.MachineInstallations
import jp.co.bravovel.pmap.models.NoticeMessageNetCountResponse
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.models.UserOldVersion
import jp.co.bravovel.pmap.ui.follow.FollowFragment
import jp.co.bravovel.pmap.ui.map.MapTopFragment
import jp.co.bravovel.pmap.ui.map.MapsFragment
import jp.co.bravovel.pmap.ui.notice.NoticeFragment
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.RemoteConfig

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Top-level, so each MainActivity instance overwrites it in onCreate; binding throws a
 * NullPointerException if read before the first onCreate has run.
 */
private var _binding : ActivityMainBinding? = null
internal val binding get() = _binding!!
/**
 * Assigned in onCreate from binding.navView; updateNoticeBadge and onNewIntent reach the tabs
 * through bottomNavigation, which throws while this is still null.
 */
var _bottomNavigation: BottomNavigationView? = null
val bottomNavigation get() = _bottomNavigation!!

/**
 * Set to the activity at the start of onCreate and never cleared here; updateNoticeBadge casts it
 * back and returns when it is null or not a MainActivity.
 */
public var activityContext: Context? = null

/**
 * Computed once in onCreate: true when the active network has capabilities, false when there is no
 * active network; nothing in this file refreshes it.
 */
public var connetNetwork: Boolean = false
public var connectivityManager: ConnectivityManager? = null
public var filterUsageCount: Int = 0
/**
 * Holds the integer from a hall link's follow query parameter; a hall link without that parameter,
 * or with a non-integer one, overwrites it with null.
 */
public var autoFollowFlag: Int? = null
/**
 * Set true only when a launch link carries a machine id, and never reset in this file.
 */
public var isDynamicLink: Boolean = false
public var followAreaCount: Int = 0
public var selectedItemId: Int = 0

public var followFragment: FollowFragment? = null
public var mapTopFragment: MapTopFragment? = null
public var mapsFragment: MapsFragment? = null
public var noticeFragment: NoticeFragment? = null

public var setScrollPosition: Boolean = false
public var getScrollPosition: Boolean = false
public var nearHallScrollY = 0
public var nearHallScrollX = 0

/**
 * Starts true and is cleared the first time the location permission dialog is answered, whatever
 * the answer.
 */
public var locationCheckFlag: Boolean = true
public var isGotLocation: Boolean = false
public var isMakeUserId: Boolean = false
public var serverFollowHalls: MutableList<Int> = mutableListOf()
public var oldFollowAreas: MutableList<Follow> = mutableListOf()

public var userLatitude: Double? = null
public var userLongitude: Double? = null

public var newDataInfo: DataInfo = DataInfo()

/**
 * Both this and locationCallback are created in onCreate, before onResume can start updates.
 */
internal var fusedLocationClient: FusedLocationProviderClient? = null
internal var locationCallback: LocationCallback? = null
/**
 * Set true by every startLocationUpdates call, even when the request is skipped or throws, and
 * never set false in this file; isPermissionGranted returns it.
 */
internal var requestingLocationUpdates: Boolean = false
/**
 * Guards against registering locationCallback twice: startLocationUpdates returns early while it
 * is true, and stopLocationUpdates clears it only after removing the callback.
 */
public var getLocationUpdatesStarted: Boolean = false

public var responsePermission : Boolean = false

// The getters below read live state; an assigned value is only stored.
public var isPermissionGranted: Boolean = false
    get() = requestingLocationUpdates
    set(value) {
        field = value
    }

/**
 * Reads the GET_LOCATION bit of appStatus, so it becomes true as soon as that bit is set, whatever
 * value was assigned.
 */
public var isGetLocation: Boolean = false
    get() = (appStatus and Status.GET_LOCATION.bit) != 0
    set(value) {
        field = value
    }

public var isDatabaseOpen: Boolean = false
    get() = (appStatus and Status.DATABASE_OPEN.bit) != 0
    set(value) {
        field = value
    }

/**
 * Needs both bits: an appStatus with only the ready bit set still reads false.
 */
public var isDatabaseReady: Boolean = false
    get() = (appStatus and Status.DATABASE_OPEN.bit) != 0 &&
                (appStatus and Status.DATABASE_READY.bit) != 0
    set(value) {
        field = value
    }

public var isShowMapFragment: Boolean = false

public var noticePermissionDialogFlag: Boolean = false

public var shouldShowRequest: Boolean = false

public var showAreaFollowDialog: Boolean = false

public var startUsing: Boolean = false

public var startLatitude: Double = 0.0

public var startLongitude: Double = 0.0

/**
 * Zoom for a PREF start; a link without a parsable zoom parameter keeps whatever value this
 * already holds.
 */
public var startZoom: Float = 15.0F

/**
 * Starts as CURRENT; readStartIntent switches it to HALL for a hall link or PREF for a coordinate
 * link, and nothing in this file switches it back.
 */
public var startMode = StartMode.CURRENT

public var startHallId: Int = 0

/**
 * Set from a notification's hid extra or a hall link; when it is non-null after onNewIntent, the
 * map tab is selected.
 */
public var jumpHallId: Int? = null

/**
 * Taken from a hall link's tab parameter; null when that parameter is absent or not an integer.
 */
public var jumpTab: Int? = null

public var nowLocation: CameraPosition? = null

/**
 * Filled in place by FilterService.readFilters during onCreate.
 */
public var searchFilters: Filters = Filters()

public var machineInstallations: MachineInstallations = MachineInstallations()
public val hallEvents: MutableMap<Int, HallEvent> = mutableMapOf()

/**
 * Request code for the location permission; onRequestPermissionsResult tells it apart from
 * REQUEST_NOTICE_PERMISSION (1001).
 */
public val REQUEST_PERMISSION = 1000

/**
 * Each instance overwrites the top-level binding, bottom navigation, activityContext and status
 * observer in onCreate, so these globals point at the newest instance.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        // statusChangeMessage に流す状態通知
        const val DATABASE_OPEN = "DATABASE_OPEN"
        const val DATABASE_READY = "DATABASE_READY"
        const val USERINFO_READ = "USERINFO_READ"
        const val USERINFO_NEW = "USERINFO_NEW"
        const val USERINFO_UPG = "USERINFO_UPG"
        const val GET_FACILITY = "GET_FACILITY"
        const val GET_HALL_MAP_ICON = "GET_HALL_MAP_ICON"
        const val GET_LASTUPDATE = "GET_LASTUPDATE"
        const val ERR_LASTUPDATE = "ERR_LASTUPDATE"
        const val GET_LOCATION = "GET_LOCATION"
        const val RESPONSE_PERMISSION = "RESPONSE_PERMISSION"
        const val SELECT_FOLLOW_AREA = "SELECT_FOLLOW_AREA"
        const val RECIEVE_NOTICE = "RECIEVE_NOTICE"

        /**
         * Used only for the POST_NOTIFICATIONS request; the answer is only passed on to analytics.
         */
        private const val REQUEST_NOTICE_PERMISSION = 1001

        // お知らせタブのバッジに新着件数を表示する
        @JvmStatic
        fun updateNoticeBadge() {
            // Returns without touching the badge when no MainActivity is current or no user id
            // exists yet.
            val mainActivity = activityContext as? MainActivity ?: return
            val userId = UserInfo.instance.userId ?: return
            mainActivity.lifecycleScope.launch {
                // The fetch writes its result into this holder on the IO dispatcher; the badge is
                // updated after withContext resumes on the lifecycle scope's main thread.
                val res = Ref.ObjectRef<NoticeMessageNetCountResponse?>()
                withContext(Dispatchers.IO) {
                    fetchNoticeMessageCount(res, userId)
                }
                // A missing response counts as zero: a count of 3 shows 3 on a visible badge,
                // while 0 or a null response hides it.
                val count = res.element?.count ?: 0
                // The notice tab is found by position, as the third item at index 2, so reordering
                // the menu moves the badge to another tab.
                val badgeDrawable = bottomNavigation.getOrCreateBadge(bottomNavigation.menu.getItem(2).itemId)
                badgeDrawable.number = count
                badgeDrawable.isVisible = count > 0
            }
        }
    }

    val context: Context
        get() = this

    /**
     * The opt-in is required for the setupWithNavController overload that takes a saveState flag.
     */
    @OptIn(NavigationUiSaveStateControl::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContext = this

        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 起動処理が終わるまでタッチを受け付けない (MapTopFragment などが解除する)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        // BottomNavigation
        _bottomNavigation = binding.navView
        // The cast throws if the container holds anything other than a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        val navController = navHostFragment.navController
        // タブを選ぶたびに作り直す (各タブの位置はアプリ自身が持つ)
        NavigationUI.setupWithNavController(bottomNavigation, navController, false)
        // Replaces the selection listener installed by setupWithNavController. It logs the tapped
        // tab's position (2 for the third tab), then navigates without saving state, and its
        // return value decides whether the tab is shown as selected.
        bottomNavigation.setOnItemSelectedListener { item ->
            val menu = bottomNavigation.menu
            FirebaseAnalytics.faEventTapTabBar((0 until menu.size()).first { menu.getItem(it) == item })
            NavigationUI.onNavDestinationSelected(item, navController, false)
        }
        // When a deeper destination is showing, reselecting a tab pops back to that tab's root. At
        // the root, only the follow and notice tabs scroll their lists to the top, and the other
        // tabs do nothing.
        bottomNavigation.setOnItemReselectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) {
                navController.popBackStack(item.itemId, false)
            } else if (item.itemId == R.id.followFragment) {
                followFragment?.moveListTop()
            } else if (item.itemId == R.id.noticeFragment) {
                noticeFragment?.moveListTop()
            }
        }
        // 地図(MapsFragment)はマップタブの下にだけ置く: 離れると view を捨て、戻ると作り直して
        // mapCenterPosition (フォローエリア・ホールパネルなどが戻り先に設定する) へ移る
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val maps = supportFragmentManager.findFragmentById(R.id.maps_fragment_container) ?: return@addOnDestinationChangedListener
            supportFragmentManager.beginTransaction()
                .apply { if (destination.id == R.id.navigation_map) attach(maps) else detach(maps) }
                .commit()
        }

        // ネットワーク
        connectivityManager = getSystemService(ConnectivityManager::class.java)
        // activeNetwork is null when offline, which makes the capabilities null and the flag
        // false.
        connetNetwork = connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork) != null

        // 位置情報
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Created only here; startLocationUpdates registers this same instance and
        // stopLocationUpdates removes it.
        locationCallback = LocationUpdateCallback()

        // 状態通知の受け口を AppReceiver に差し替える
        statusChangeMessage.removeObserver(statusChangeObserver)
        // The old observer, whether the application's placeholder or a previous activity's, is
        // removed first so that only one forwarding observer stays registered. Because the
        // LiveData already holds a value, observeForever hands that current value to AppReceiver
        // at once.
        statusChangeObserver = Observer { action ->
            AppReceiver().onReceive(this, action)
        }
        statusChangeMessage.observeForever(statusChangeObserver)

        // Hall and coordinate targets from the intent are set synchronously before the database
        // coroutine starts; the machine-id branch loads on its own IO coroutine.
        FilterService.readFilters(this, searchFilters)
        readStartIntent(intent, true)

        // データベースを開いてからユーザー情報を読む
        lifecycleScope.launch {
            // Asking for writableDatabase makes Room open the file on the IO dispatcher, which
            // runs the application's onCreate and onOpen callbacks, including copying migrated
            // follow areas. Only then are the status set and user info read.
            withContext(Dispatchers.IO) {
                database.openHelper.writableDatabase
            }
            setDatabaseOpenStatus()
            readUserInfo()
        }

        // 強制アップデート・アップデートのお知らせ
        if (RemoteConfig.checkForceUpdate()) {
            // A forced update takes precedence over the optional notice: the dialog cannot be
            // dismissed, and OK opens APPLICATION_URL and finishes the activity.
            AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.forceUpdateMessage)
                .setCancelable(false)
                .setPositiveButton("OK") { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.APPLICATION_URL)))
                    finish()
                }
                .show()
        } else if (RemoteConfig.checkNoticeNewVersion()) {
            // The optional update dialog can be cancelled; OK opens the same URL but keeps the
            // activity running.
            AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.updateNoticeMessage)
                .setPositiveButton("OK") { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.APPLICATION_URL)))
                }
                .setNegativeButton("キャンセル", null)
                .show()
        }
    }

    // 通知から (FLAG_ACTIVITY_SINGLE_TOP)
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes later getIntent calls return this intent instead of the launch intent.
        setIntent(intent)
        // delay is false here and true from onCreate; it is only passed on to
        // loadMachineInstallations.
        readStartIntent(intent, false)
        // ホールへのジャンプはマップタブ(MapTopFragment)が行う
        if (jumpHallId != null || startMode != StartMode.CURRENT) {
            // The first menu item is the map tab; a pending hall jump or a non-CURRENT start mode
            // is enough to select it.
            bottomNavigation.selectedItemId = bottomNavigation.menu.getItem(0).itemId
        }
    }

    override fun onResume() {
        super.onResume()
        // Without either location permission nothing starts, so the notice permission request and
        // the resume status wait for the location answer.
        if (hasLocationPermission()) {
            startLocationUpdates()
            requestNoticePermission()
            setResumeStatus()
        }
    }

    override fun onPause() {
        super.onPause()
        // Updates stop on every pause, and the cleared started flag lets the next onResume
        // register them again.
        stopLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because observeForever ignores the lifecycle; without this, a destroyed activity
        // would keep receiving status messages.
        statusChangeMessage.removeObserver(statusChangeObserver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION) {
            // 一度答えたら位置情報の許可を再び求めない (再度求められないときは設定画面へ)
            locationCheckFlag = false
            // Read after the answer: it is false both when permission was granted and when it was
            // denied with don't-ask-again.
            shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
            if (hasLocationPermission()) {
                startLocationUpdates()
            }
            // The notification request follows the location answer so the two dialogs appear one
            // after the other; it runs even when location was denied.
            requestNoticePermission()
            setRequestPermissionsResultStatus()
        } else if (requestCode == REQUEST_NOTICE_PERMISSION) {
            // An empty result, as when the dialog is dismissed, counts as not granted.
            FirebaseAnalytics.faSetPushNotice(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * Either fine or coarse location is enough.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun startLocationUpdates() {
        // Set before the early return, so it reads true even when updates were already running or
        // the request fails.
        requestingLocationUpdates = true
        if (getLocationUpdatesStarted) return
        // High accuracy with a 10000 ms interval, which means about one update every 10 seconds,
        // delivered on the main looper.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build()
        try {
            fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback!!, Looper.getMainLooper())
            // Marked as started only after the request call returns; a SecurityException leaves it
            // false, so the next onResume tries again.
            getLocationUpdatesStarted = true
        } catch (e: SecurityException) {
            Timber.w(e)
        }
    }

    private fun stopLocationUpdates() {
        // Skips removal when nothing was registered; clearing the flag lets startLocationUpdates
        // register again.
        if (!getLocationUpdatesStarted) return
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        getLocationUpdatesStarted = false
    }

    // 通知の許可 (Android 13 以降) は起動ごとに一度だけ求める
    private fun requestNoticePermission() {
        // Below Android 13 nothing is asked. The flag is set before asking, so later onResume
        // calls in the same process do not ask again even if the dialog was ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || noticePermissionDialogFlag) return
        noticePermissionDialogFlag = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Already granted: analytics is told directly, because onRequestPermissionsResult will
            // not run for this case.
            FirebaseAnalytics.faSetPushNotice(true)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTICE_PERMISSION)
        }
    }

    /**
     * 通知 (extras "ID", "hid") とリンク (hid: ホール, tab, follow / mid: 機種 / lat, lng, zoom: 地域) からの起動
     */
    private fun readStartIntent(intent: Intent, delay: Boolean) {
        // The notification id extra is logged only when it is non-empty.
        intent.getStringExtra("ID")?.takeIf { it.isNotEmpty() }?.let {
            FirebaseAnalytics.faEventPushNoticeDetail(it)
        }
        // A notification's hid extra sets only jumpHallId, not startMode; a non-numeric value is
        // ignored.
        intent.getStringExtra("hid")?.toIntOrNull()?.let {
            jumpHallId = it
        }
        // Without a link URI nothing else happens.
        val uri = intent.data ?: return
        FirebaseAnalytics.faEventTapStartLink(uri.toString())
        val hallId = uri.getQueryParameter("hid")?.toIntOrNull()
        val machineId = uri.getQueryParameter("mid")?.toIntOrNull()
        val latitude = uri.getQueryParameter("lat")?.toDoubleOrNull()
        val longitude = uri.getQueryParameter("lng")?.toDoubleOrNull()
        // Parameters are checked in the order hall, machine, coordinates, and only the first one
        // present applies. For example, ?hid=12&tab=2 gives startMode HALL, startHallId 12,
        // jumpHallId 12 and jumpTab 2, and any mid, lat or lng is ignored.
        if (hallId != null) {
            startMode = StartMode.HALL
            startHallId = hallId
            jumpHallId = hallId
            jumpTab = uri.getQueryParameter("tab")?.toIntOrNull()
            autoFollowFlag = uri.getQueryParameter("follow")?.toIntOrNull()
        } else if (machineId != null) {
            isDynamicLink = true
            val mainActivity = this
            // This scope is not tied to the activity lifecycle, so the load keeps running even if
            // the activity is destroyed.
            CoroutineScope(Dispatchers.IO).launch {
                loadMachineInstallations(Ref.ObjectRef<Int>().apply { element = machineId },
                    Filter(machine_id = machineId), delay, mainActivity)
            }
        } else if (latitude != null && longitude != null) {
            // Both coordinates must parse. For example, lat=35.6&lng=139.7 without zoom gives PREF
            // at those coordinates with startZoom unchanged (15 if nothing has set it), while lat
            // alone changes nothing.
            startMode = StartMode.PREF
            startLatitude = latitude
            startLongitude = longitude
            startZoom = uri.getQueryParameter("zoom")?.toFloatOrNull() ?: startZoom
        }
    }

    /**
     * ユーザー情報を読み、旧バージョンのユーザーファイルがあれば引き継ぐ
     */
    private fun readUserInfo() {
        val oldUserFile = File(filesDir, BuildConfig.OLD_USER_DATA_FILENAME)
        // There are three outcomes: an old user file means migration, an existing user id means a
        // normal read, and otherwise a new user is flagged.
        if (oldUserFile.exists()) {
            try {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                // Fields from the old JSON overwrite the current UserInfo; a null parse result
                // leaves UserInfo untouched.
                moshi.adapter(UserOldVersion::class.java).fromJson(oldUserFile.readText())?.let { oldUser ->
                    UserInfo.instance.userId = oldUser.Id
                    UserInfo.instance.endPointArn = oldUser.EndPointArn
                    oldUser.LastPosition?.let {
                        UserInfo.instance.lastPositionLatitude = it.latitude
                        UserInfo.instance.lastPositionLongitude = it.longitude
                        UserInfo.instance.lastPositionDistance = it.Distance
                        UserInfo.instance.lastPositionZoom = it.Zoom
                    }
                    // A missing FollowArea list becomes an empty list.
                    oldFollowAreas = oldUser.FollowArea?.toMutableList() ?: mutableListOf()
                }
            } catch (e: Exception) {
                Timber.w(e)
            }
            // Deleted even when parsing failed, so a broken old file is not read again on the next
            // launch; follow halls are loaded and the upgrade status is sent either way.
            oldUserFile.delete()
            loadFollowHalls()
            setUserInfoUpgradeStatus()
        } else if (UserInfo.instance.userId != null) {
            setUserInfoReadStatus()
        } else {
            // Set before the new-user status is sent, so whatever handles that status can already
            // read it.
            isMakeUserId = true
            setUserInfoNewStatus()
        }
    }
}
