package jp.co.bravovel.pmap

import android.content.Context
import android.net.ConnectivityManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.bottomnavigation.BottomNavigationView

import jp.co.bravovel.pmap.api.HallEvent
import jp.co.bravovel.pmap.databinding.ActivityMainBinding
import jp.co.bravovel.pmap.models.DataInfo
import jp.co.bravovel.pmap.models.Filters
import jp.co.bravovel.pmap.models.Follow
import jp.co.bravovel.pmap.models.MachineInstallations
import jp.co.bravovel.pmap.ui.follow.FollowFragment
import jp.co.bravovel.pmap.ui.map.MapTopFragment
import jp.co.bravovel.pmap.ui.map.MapsFragment
import jp.co.bravovel.pmap.ui.notice.NoticeFragment

/**
 * These top-level vars live for the whole process and none of them is synchronized.
 */
private var _binding : ActivityMainBinding? = null
/**
 * Throws NullPointerException if read while _binding is null, so read it only after it has been
 * assigned.
 */
internal val binding get() = _binding!!
var _bottomNavigation: BottomNavigationView? = null
/**
 * Same rule as binding: reading it before _bottomNavigation is set throws.
 */
val bottomNavigation get() = _bottomNavigation!!

public var activityContext: Context? = null

public var connetNetwork: Boolean = false
public var connectivityManager: ConnectivityManager? = null
public var filterUsageCount: Int = 0
public var autoFollowFlag: Int? = null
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

public var locationCheckFlag: Boolean = true
public var isGotLocation: Boolean = false
public var isMakeUserId: Boolean = false
/**
 * Callers change this list in place, so all of them share one copy until the var is reassigned.
 */
public var serverFollowHalls: MutableList<Int> = mutableListOf()
public var oldFollowAreas: MutableList<Follow> = mutableListOf()

public var userLatitude: Double? = null
public var userLongitude: Double? = null

public var newDataInfo: DataInfo = DataInfo()

internal var fusedLocationClient: FusedLocationProviderClient? = null
internal var locationCallback: LocationCallback? = null
internal var requestingLocationUpdates: Boolean = false
public var getLocationUpdatesStarted: Boolean = false

public var responsePermission : Boolean = false

// The getters below read live state; an assigned value is only stored.
public var isPermissionGranted: Boolean = false
    get() = requestingLocationUpdates
    set(value) {
        field = value
    }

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
 * Needs both bits. DATABASE_READY without DATABASE_OPEN still reads as false.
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

public var startZoom: Float = 15.0F

public var startMode = StartMode.CURRENT

public var startHallId: Int = 0

public var jumpHallId: Int? = null

public var jumpTab: Int? = null

public var nowLocation: CameraPosition? = null

public var searchFilters: Filters = Filters()

public var machineInstallations: MachineInstallations = MachineInstallations()
/**
 * The val fixes the map reference only. Entries are added and removed in place, so every caller
 * shares one map.
 */
public val hallEvents: MutableMap<Int, HallEvent> = mutableMapOf()

public val REQUEST_PERMISSION = 1000
