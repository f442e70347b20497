/*
 * Shows halls as pins on a Google Map, loads the halls in the visible area from the local
 * database, and drives the hall panel that `mapTopFragment` displays. When the map is ready,
 * `callback` restores the saved camera and registers listeners. Each camera idle calls
 * `setupMarker`, which asks `getDispHallList` for the halls in view, thinned by a weight threshold
 * from `getMatchingHalls`. It then reconciles `mapViewModel.dispMarkers` under `lock` and adds new
 * pins with Glide-loaded icons and a drop or fade-in animation. Marker taps, info-window events
 * and a delayed main-thread runnable rebuild the hall panel. The methods share state through
 * `mapViewModel` fields (`selectedHall`, `hallPanelTargetHallID`, `hallPinSelected`, `pinImage`)
 * and through top-level values such as `nowLocation`, `searchFilters` and `mapsFragment`.
 */
package jp.co.bravovel.pmap.ui.map

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.sqlite.db.SimpleSQLiteQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import jp.co.bravovel.pmap.Distance
import jp.co.bravovel.pmap.HallMapInfoAdapter
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.isDatabaseReady
import jp.co.bravovel.pmap.machineInstallations
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.nowLocation
import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.selectedItemId
import jp.co.bravovel.pmap.api.HallEvent
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.MarkerPin
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import jp.co.bravovel.pmap.utilities.getDp
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.round
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.locks.ReentrantLock

/**
 * Acts as the map screen and as the map's marker-click and info-window-close listener. Most
 * methods need the map delivered to `callback` first; before that, or after `onDestroyView`,
 * `_mGmap` is null.
 */
class MapsFragment : Fragment(), Alert, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowCloseListener {

    /**
     * Assigned only inside the map-ready callback, so `checkPermission` and anything else reading
     * it before the map is ready throws an uninitialized-property exception.
     */
    private lateinit var app_context: Context
    private var mapFragment: SupportMapFragment? = null
    /**
     * Null until the map-ready callback and again after `onDestroyView`; code that may run outside
     * that window tests this field instead of `mGmap`.
     */
    internal var _mGmap: GoogleMap? = null
    /**
     * Non-null view of `_mGmap` that throws if the map is not set, so only call it after a null
     * check or from inside map callbacks.
     */
    internal val mGmap get() = _mGmap!!
    /**
     * Scoped to the activity, so markers, camera position and selection survive this fragment's
     * view being recreated.
     */
    internal val mapViewModel: MapViewModel by activityViewModels()
    /**
     * True until the first camera-idle event, which keeps the first batch of pins after creation
     * from using the drop animation.
     */
    private var isCreate = true

    /**
     * Held while `dispMarkers` is iterated, filtered or replaced in `setupMarker`,
     * `setMarkerImage`, `remakeHallPanel` and `dispPinInfoWindow`.
     */
    internal val lock = ReentrantLock()

    // ホールパネル再作成用ハンドラー
    var hallPanelThreadCancel = false
    /**
     * Bound to the main looper, so the delayed panel rebuild runs on the UI thread, where marker
     * access is allowed.
     */
    val hallPanelHandler = Handler(Looper.getMainLooper())
    /**
     * Uses the last position saved by the camera-idle listener. A missing value becomes 0.0, and
     * only strictly positive latitude and longitude go on to the rebuild, so an unsaved position
     * never rebuilds the panel.
     */
    val runnableHallPanel = Runnable {
        val lat = UserInfo.getInstance().lastPositionLatitude ?: 0.0
        val lng = UserInfo.getInstance().lastPositionLongitude ?: 0.0
        if (lat > 0 && lng > 0) {
            hallPanelThreadCancel = false
            remakeHallPanel(lat, lng)
        }
    }

    /**
     * Holds whether both a location permission and the device location setting allow the blue
     * my-location dot; `checkPermission` recomputes it.
     */
    var isMyLocationEnabled = true

    /**
     * Pin images indexed by `hall.color`: index 0 is the small pin and index 10 the free pin. All
     * four lists have 11 entries, so a color outside 0..10 throws on lookup.
     */
    private val pinColorListNormal = listOf(
        R.mipmap.pin_small,
        R.mipmap.pin_gray,
        R.mipmap.pin_red,
        R.mipmap.pin_pink,
        R.mipmap.pin_purple,
        R.mipmap.pin_blue,
        R.mipmap.pin_aqua,
        R.mipmap.pin_green,
        R.mipmap.pin_yellow,
        R.mipmap.pin_orange,
        R.mipmap.pin_free

    )
    /**
     * Star variants for followed halls, in the same order as the normal list, so one color index
     * picks the matching image in either list.
     */
    private val pinColorListFollow = listOf(
        R.mipmap.pin_small_star,
        R.mipmap.pin_gray_star,
        R.mipmap.pin_red_star,
        R.mipmap.pin_pink_star,
        R.mipmap.pin_purple_star,
        R.mipmap.pin_blue_star,
        R.mipmap.pin_aqua_star,
        R.mipmap.pin_green_star,
        R.mipmap.pin_yellow_star,
        R.mipmap.pin_orange_star,
        R.mipmap.pin_free_star
    )
    /**
     * Frames for image pins, in which `createCustomMapPinBitmap` places the hall icon. Indexes 0
     * and 10 reuse the plain small and free pins.
     */
    private val pinColorListCustom = listOf(
        R.mipmap.pin_small,
        R.mipmap.custom_pin_gray,
        R.mipmap.custom_pin_red,
        R.mipmap.custom_pin_pink,
        R.mipmap.custom_pin_purple,
        R.mipmap.custom_pin_blue,
        R.mipmap.custom_pin_aqua,
        R.mipmap.custom_pin_green,
        R.mipmap.custom_pin_yellow,
        R.mipmap.custom_pin_orange,
        R.mipmap.pin_free
    )
    private val pinColorListCustomFollow = listOf(
        R.mipmap.pin_small_star,
        R.mipmap.custom_pin_gray_star,
        R.mipmap.custom_pin_red_star,
        R.mipmap.custom_pin_pink_star,
        R.mipmap.custom_pin_purple_star,
        R.mipmap.custom_pin_blue_star,
        R.mipmap.custom_pin_aqua_star,
        R.mipmap.custom_pin_green_star,
        R.mipmap.custom_pin_yellow_star,
        R.mipmap.custom_pin_orange_star,
        R.mipmap.pin_free_star
    )
    /**
     * Row 0 holds normal pins, row 1 followed pins, row 2 custom frames and row 3 followed custom
     * frames. `addMapPin` picks row 0 or 1, while `createCustomMapPinBitmap` picks row 2 or 3.
     */
    internal val pinColorList = mutableListOf(
        pinColorListNormal,
        pinColorListFollow,
        pinColorListCustom,
        pinColorListCustomFollow
    )

    /**
     * Drops the global reference so other screens stop calling into a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapsFragment = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_maps, container, false)
    }

    /**
     * Clears the marker list and the map's markers and drops the map reference. It also cancels
     * any pending panel rebuild, which would otherwise fire after the map is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapViewModel.dispMarkers.clear()

        if (_mGmap != null) {
            mGmap.clear()
            _mGmap = null
        }
        mapViewModel.pinImage = listOf()
        mapFragment?.onDestroyView()
        mapFragment = null
        stopRemakeHallPanel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map arrives asynchronously in `callback`; until then `_mGmap` stays null.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)
    }

    /**
     * Reports whether the device-wide location setting is on, independent of app permissions.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Either fine or coarse permission is enough. With neither, the dot is off without checking
     * the device setting; otherwise the device setting decides. The location button follows the
     * same value. Needs `app_context` to be set.
     */
    fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                app_context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                app_context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            isMyLocationEnabled = false
        } else {
            isMyLocationEnabled = isLocationEnabled(app_context)
        }
        _mGmap?.isMyLocationEnabled = isMyLocationEnabled
        mapViewModel.onLocationButton.setVisible(isMyLocationEnabled)
    }

    // マーカーの画像を設定する
    fun setMarkerImage(hallId: Int, action: FollowAction) {
        lock.withLock {
            val e = mapViewModel.dispMarkers.find { it.hallID == hallId }
            if (e != null) {
                // Every marker in `dispMarkers` is tagged with its `HallOnTheMap` when it is
                // added.
                val hall = e.marker.tag as HallOnTheMap
                // Selects row 1 (star) or row 0 of `pinColorList`.
                val followColorIdx = if (action == FollowAction.FOLLOW) 1 else 0
                // A `passed` of 0 marks a hall that is in view but outside the active filter, so
                // it always gets index 0 with no image.
                if (hall.passed == 0 && searchFilters.isEnabled) {
                    e.marker.setIcon(BitmapDescriptorFactory.fromResource(pinColorList.get(followColorIdx).get(0)))
                    return
                }
                // `findLast` means the latest entry wins if `pinImage` lists a hall more than
                // once.
                val orgPinImageItem = mapViewModel.pinImage.findLast { it.hallId == hall.id }
                when (orgPinImageItem) {

                    else -> {
                        // With no `pinImage` entry the URL is null and Glide reports a failure,
                        // which lands in `onLoadFailed` and falls back to the colored resource
                        // pin.
                        Glide.with(this@MapsFragment)
                            .asBitmap()
                            .load(orgPinImageItem?.imageUrl)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    // 画像がない場合は通常のピン画像に変更する
                                    mapViewModel.dispMarkers.find { it.hallID == hallId }?.marker?.setIcon(
                                        BitmapDescriptorFactory.fromResource(pinColorList[followColorIdx][hall.color])
                                    )
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // The marker is looked up again because `dispMarkers` may have
                                    // been replaced or cleared while the image loaded. If the
                                    // image entry has no border color, the hall's own color is
                                    // used.
                                    mapViewModel.dispMarkers.find { it.hallID == hallId }?.marker?.setIcon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            createCustomMapPinBitmap(
                                                orgPinImageItem?.borderColor ?: hall.color,
                                                action == FollowAction.FOLLOW,
                                                resource
                                            )
                                        )
                                    )
                                }
                            })
                    }
                }
            }
        }
    }

    // HallPanelのfollowを変更
    fun setHallPanelFollow(hallId: Int, action: FollowAction) {
        // Changes only the cached panel item and refreshes the panel; halls not currently in
        // `hallPanels` are ignored.
        val item = mapViewModel.hallPanels.find { it.id == hallId }
        item?.run {
            isFollow = action == FollowAction.FOLLOW
            mapTopFragment?.refreshHallPanel()
        }
    }

    // マップ内に指定の座標があるか（マップから外れていないか）
    fun checkLocation(lat: Double, lng: Double): Boolean {
        if (_mGmap == null) return true
        val projection = mGmap.projection
        val region = projection.visibleRegion
        val n = region.latLngBounds.northeast.latitude   //画面右上における緯度
        val s = region.latLngBounds.southwest.latitude  //画面左下おける緯度
        val w = region.latLngBounds.southwest.longitude
        val e = region.latLngBounds.northeast.longitude
        return ((lat <= n && lat >= s) && (lng >= w && lng <= e))
    }

    /**
     * Runs the lookup on the IO dispatcher and returns its result to the suspending caller.
     */
    suspend fun getHallLatLng(id: Int) = withContext(Dispatchers.IO) {
        return@withContext queryHallLatLng(id)
    }

    // マーカーをセットアップする
    fun setupMarker(reload: Boolean, animate: Boolean) {
        if (_mGmap == null) return
        val projection = mGmap.projection
        val region = projection.visibleRegion
        val n = region.latLngBounds.northeast.latitude
        val s = region.latLngBounds.southwest.latitude
        val w = region.latLngBounds.southwest.longitude
        val e = region.latLngBounds.northeast.longitude
        // Used only in the log line below.
        val zoom = nowLocation?.zoom
        Timber.d("Map center: ${region.latLngBounds.center.latitude},${region.latLngBounds.center.longitude} $zoom")

        var mapHallIds = listOf<HallOnTheMap>()
        // Returns before any marker is touched, so existing pins stay as they are until the
        // database is ready.
        if (!isDatabaseReady) return
        // Blocks the calling thread until the IO query returns, so the reconciliation below works
        // on the finished list.
        runBlocking {
            mapHallIds = getDispHallList(n, s, w, e)
        }
        if (mapHallIds.isNotEmpty()) {
            // Passes the IDs as one comma-separated string, together with the list wrapped in a
            // `Ref`.
            val hallIDs = mapHallIds.joinToString(",") { it.id.toString() }
            Timber.d("MapHallIDs: ${mapHallIds.size}")
            CoroutineScope(Dispatchers.Main).launch {
                loadHallPins(hallIDs, this@MapsFragment, Ref.ObjectRef<List<HallOnTheMap>>().apply { element = mapHallIds })
            }
            Timber.d("MapHallIDs: runBlocking END")
        }
        // A positive target centers the panel on that hall and then resets to -1, and 0 is also
        // reset to -1. Negative values stay unchanged. Because this runs before the camera-idle
        // listener's next check, a 0 target disables animation only for the current call.
        val itemHallId = mapViewModel.hallPanelTargetHallID
        Timber.d("HallPanelLog itemHallId : $itemHallId selectedHall : ${mapViewModel.selectedHall}")
        if (itemHallId > 0) {
            mapTopFragment?.movePanelCentor(itemHallId,true)
            mapViewModel.hallPanelTargetHallID = -1
        } else if (itemHallId >= 0){
            mapViewModel.hallPanelTargetHallID = -1
        }
        // Without reload, each existing marker is kept if its hall is still in the result, and
        // that hall is marked `added = 1` so it is not created again. The selected hall's marker
        // is also kept while inside the bounds, even if the query dropped it. All other markers
        // are removed from the map.
        lock.withLock {
            if (!reload) {
                if (mapViewModel.dispMarkers.size > 0) {
                    val tempList = mutableListOf<MarkerPin>()
                    for (dispPin in mapViewModel.dispMarkers) {
                        var hit = false
                        // Example: markers for halls 3 and 7 with a result of [7, 9] keep 7, flag
                        // it added, remove 3, and leave 9 to be created below.
                        val ret = mapHallIds.indexOfFirst { it.id == dispPin.hallID }
                        if (ret >= 0) {
                            mapHallIds[ret].run {
                                added = 1
                            }
                            tempList.add(dispPin)
                            hit = true
                        }
                        if (dispPin.hallID == mapViewModel.selectedHall && hit == false) {
                            if (dispPin.marker.position.latitude >= s && dispPin.marker.position.latitude <= n
                                && dispPin.marker.position.longitude >= w && dispPin.marker.position.longitude <= e
                            ) {
                                tempList.add(dispPin)
                                hit = true
                            }
                        }
                        if (hit == false) {
                            dispPin.marker.remove()
                        }
                    }
                    // Replaces the list with the survivors, so markers that were removed no longer
                    // appear in `dispMarkers`.
                    mapViewModel.dispMarkers = tempList
                }
            } else {
                // With reload, both the list and the map are emptied, so every hall in the result
                // is created again.
                mapViewModel.dispMarkers.clear()
                mGmap.clear()
            }
        }
        var cntAdd = 0
        for (hallList in mapHallIds) {
            if (hallList.added == 1) continue
            cntAdd++
        }
        // Example: 150 halls in view always fade in, even when `animate` is true, which avoids
        // starting 150 drop animations.
        val anime = mapHallIds.size <= 100 && animate
        for (hall in mapHallIds) {
            if (hall.added == 1) continue
            // Guards against creating a second marker for a hall whose marker was added since the
            // reconciliation.
            val pin = mapViewModel.dispMarkers.firstOrNull { it.hallID == hall.id }

            val orgPinImage = mapViewModel.pinImage.findLast { it.hallId == hall.id }
            // Halls outside an active filter get the small plain pin synchronously and never load
            // an icon image.
            if (hall.passed == 0 &&
                searchFilters.isEnabled && pin == null && _mGmap != null
            ) {
                // 画像なしピンの設定
                val addPin = addMapPin(
                    0,
                    hall.followedAt,
                    hall.latitude,
                    hall.longitude,
                    hall.name
                )
                addPin?.run {
                    tag = hall
                    setMapPinAnimation(
                        hall.id,
                        hall.passed,
                        hall.latitude,
                        hall.longitude,
                        this,
                        projection,
                        anime)
                    mapViewModel.dispMarkers.add(MarkerPin(hall.id, this))
                }
            } else {
            // 画像ピンの設定
                Glide.with(this@MapsFragment)
                    .asBitmap()
                    .load(orgPinImage?.imageUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        // Handles a null or failed icon URL by placing a normal pin in the hall's
                        // color.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // ロードに失敗したら通常通りピンを配置する
                            val pinExists = mapViewModel.dispMarkers.firstOrNull { it.hallID == hall.id }
                            // Rechecks the map and existing markers because the map may have been
                            // destroyed, or another load for the same hall may have already added
                            // a pin, while this load was in flight.
                            if (_mGmap != null && pinExists == null) {
                                addMapPin(
                                    hall.color,
                                    hall.followedAt,
                                    hall.latitude,
                                    hall.longitude,
                                    hall.name
                                )?.run {
                                    tag = hall
                                    setMapPinAnimation(
                                        hall.id,
                                        hall.passed,
                                        hall.latitude,
                                        hall.longitude,
                                        this,
                                        projection,
                                        anime)
                                    mapViewModel.dispMarkers.add(MarkerPin(hall.id, this))
                                }
                            }
                        }

                        // Handles a loaded icon by drawing it inside the custom pin frame, with
                        // the same duplicate and map checks as the failure path.
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val pinExists = mapViewModel.dispMarkers.firstOrNull { it.hallID == hall.id }
                            if (_mGmap != null && pinExists == null) {
                                addCustomMapPin(
                                    orgPinImage?.borderColor ?: hall.color,
                                    hall.followedAt,
                                    hall.latitude,
                                    hall.longitude,
                                    hall.name,
                                    resource
                                )?.run {
                                    tag = hall
                                    setMapPinAnimation(
                                        hall.id,
                                        hall.passed,
                                        hall.latitude,
                                        hall.longitude,
                                        this,
                                        projection,
                                        anime)
                                    mapViewModel.dispMarkers.add(MarkerPin(hall.id, this))
                                }
                            }
                        }
                    })
            }
        }
        // When pins exist and nothing is selected, the panel rebuild timer restarts at 1500 ms, so
        // repeated idles push the rebuild back instead of queueing several.
        if (mapHallIds.count() > 0) {
            if (mapViewModel.selectedHall == 0 && mapViewModel.hallPinSelected == false) {
                stopRemakeHallPanel()
                startRemakeHallPanel(1500)
            }
        }
    }

    /**
     * Runs once when the map is delivered. It configures the map, restores the saved camera, and
     * registers every listener that drives markers and the panel.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        mapViewModel.dispMarkers = ArrayList()
        _mGmap = googleMap

        mGmap.uiSettings.isMyLocationButtonEnabled = false
        mGmap.uiSettings.isRotateGesturesEnabled = false
        mGmap.uiSettings.isTiltGesturesEnabled = false
        mGmap.uiSettings.isCompassEnabled = true
        mGmap.uiSettings.isMapToolbarEnabled = false // 地図アプリ起動ボタンを消す

        // If a saved camera exists and differs from the current target or zoom, the map animates
        // there. An identical position does nothing.
        val cameraPosition = mGmap.cameraPosition
        mapViewModel.mapCenterPosition?.run {
            if (cameraPosition.target.latitude == this.target.latitude &&
                cameraPosition.target.longitude == this.target.longitude &&
                cameraPosition.zoom == this.zoom
            ) {
                // 何もしない
                return@run
            } else {
                val position = LatLng(this.target.latitude, this.target.longitude)
                mGmap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, this.zoom))
            }
        }
        // A tap on empty map closes the near-area view and the panel. If a pin was selected, it
        // clears that selection and cancels the pending panel rebuild.
        mGmap.setOnMapClickListener { latLng ->
            if (mapViewModel.isOpenNearArea) {
                mapViewModel.mapClickListener.onMapClickListener()
            }
            mapTopFragment?.closeHallPanel()
            if( mapViewModel.hallPinSelected) {
                mapViewModel.hallPinSelected = false
                stopRemakeHallPanel()
            }
        }
        // Reset after the click listener is installed, so a fresh map starts with the near-area
        // view closed.
        mapViewModel.isOpenNearArea = false

        // Publishes this fragment globally and sets `app_context`, which `checkPermission` below
        // depends on.
        mapsFragment = this
        app_context = requireContext()
        // Screen metrics that `getZoomForMetersWide` reads later.
        mapViewModel.metrics = app_context.resources.displayMetrics
        // `setMapStyle` returns false when the style JSON cannot be parsed, and a missing resource
        // throws. Both only log, and the map keeps its default style.
        try {
            val success = mGmap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    app_context, R.raw.style_json
                )
            )
            if (!success) {
                Timber.e("Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Timber.e("Can't find style. Error: ", e)
        }
        // If the saved center already equals the map's target, markers are fully reloaded without
        // animation and the block ends. Otherwise a pending search jump is consumed, or the camera
        // moves to the saved position and the first bottom-navigation item is selected.
        mapViewModel.mapCenterPosition?.run {
            if (this.target.latitude == mGmap.cameraPosition.target.latitude) {
                if (this.target.longitude == mGmap.cameraPosition.target.longitude) {
                    Timber.d("mapCenterPosition 一致: $mapViewModel")
                    mapViewModel.firstRun = false
                    // When the loaded machine data does not match the current filter, the calling
                    // thread sleeps 500 ms before reloading markers.
                    if (machineInstallations.loadedMachineId !=
                        searchFilters.currentFilter.machine_id) {
                        // 読み込み済みの機種がフィルター対象と異なる場合は待機
                        Thread.sleep(500)
                    }
                    // マーカーを再読み込み
                    setupMarker(true, false)
                    return@run
                }
            }
            if (mapViewModel.searchJump) {
                mapViewModel.searchJump = false
            } else {
                val position = LatLng(this.target.latitude, this.target.longitude)
                mGmap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, this.zoom))
                Timber.d("mapCenterPosition 不一致: $position")
                selectedItemId = bottomNavigation.menu.getItem(0).itemId
            }
            mapViewModel.firstRun = false
        }
        // Runs after `app_context` is set above; calling it earlier would throw.
        checkPermission()
        mGmap.setInfoWindowAdapter(HallMapInfoAdapter(app_context))
        // Any camera movement cancels a pending panel rebuild, so the panel is rebuilt only after
        // the map settles.
        mGmap.setOnCameraMoveListener {
            stopRemakeHallPanel()
        }
        // Saves the camera as `nowLocation` and as the view model's center. The last position is
        // persisted unless this is the nationwide view. Pins are then re-synced, with animation
        // unless this is the first idle after creation or the panel target is 0. A pending
        // `isCameraMove` forces animation.
        mGmap.setOnCameraIdleListener {
            nowLocation = _mGmap?.cameraPosition
            nowLocation?.let {
                mapViewModel.mapCenterPosition = it
                val nowLatitude = it.target.latitude
                val nowLongitude = it.target.longitude
                val nowZoom = it.zoom
                if (!isItNationwideMap(nowLatitude, nowLongitude, nowZoom)) {
                    UserInfo.getInstance().lastPositionLatitude = nowLatitude
                    UserInfo.getInstance().lastPositionLongitude = nowLongitude
                    UserInfo.getInstance().lastPositionZoom = nowZoom.toDouble()
                }
            }
            // パーミッション設定
            checkPermission()
            // ピン設定
            var anime = !isCreate
            isCreate = false
            if (mapViewModel.isCameraMove) {
                mapViewModel.isCameraMove = false
                anime = true
            }
            setupMarker(false, mapViewModel.hallPanelTargetHallID != 0 && anime)
        }
        mGmap.setOnMarkerClickListener(this)
        mGmap.setOnInfoWindowCloseListener(this)
        // Halls inside the filter record their selection and a camera centered on the hall at the
        // current zoom (14 if none is saved). The app then navigates to the hall screen only when
        // the map is the current destination, logs an analytics event and removes all pins from
        // the map. The `dispMarkers` list itself is cleared later in `onDestroyView`.
        mGmap.setOnInfoWindowClickListener { marker ->
            val hallOnTheMap = marker.tag as HallOnTheMap
            val hallId = hallOnTheMap.id
            val bundle = bundleOf("selectedHallId" to hallId)
            if (hallOnTheMap.passed != 0) {
                mapViewModel.selectedHall = hallId // public value
                mapViewModel.hallPanelTargetHallID = hallId
                val mapCenterPosition = mapViewModel.mapCenterPosition
                val zoom = mapCenterPosition?.zoom ?: 14f
                val newPosition = CameraPosition(LatLng(hallOnTheMap.latitude, hallOnTheMap.longitude), zoom, 0F, 0F)
                mapViewModel.mapCenterPosition = newPosition
                mapViewModel.searchJump = false
            }
            val destination = findNavController().currentDestination
            if (destination?.id == R.id.navigation_map) {
                findNavController().navigate(R.id.action_navigation_map_to_hallMainFragment, bundle)
                FirebaseAnalytics.faEventTapMapHall(hallId, hallOnTheMap.name, faContentType.mapHall)
                selectedItemId = 0
                marker.hideInfoWindow()
                lock.withLock {
                    for(e in mapViewModel.dispMarkers) {
                        e.marker.remove()
                    }
                }
            }
        }
    }

    /**
     * Clears the pin-tap flag first, so `postMakeHallPanel` can schedule a rebuild when no hall is
     * selected.
     */
    override fun onResume() {
        super.onResume()
        // ピン専用のタップフラグをリセット
        mapViewModel.hallPinSelected = false
        postMakeHallPanel(1500)
    }

    /**
     * A hall outside the filter closes and empties the panel and shows its info window. A hall
     * inside the filter builds or loads its panel item. Returning false lets the map also run its
     * default marker behavior.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        Timber.d("onMarkerClick")
        if (mapViewModel.isOpenNearArea) {
            mapViewModel.mapClickListener.onMapClickListener()
        }
        stopRemakeHallPanel()
        val hallOnTheMap = marker.tag as HallOnTheMap
        val hallId = hallOnTheMap.id
        val hallPassed = hallOnTheMap.passed
        mapViewModel.hallPinSelected = true
        if (hallPassed == 0) {
            mapTopFragment?.closeHallPanel()
            mapTopFragment?.clearHallPanelItem()
            mapViewModel.selectedHall = hallId
            marker.showInfoWindow()
        } else {
            // `makeHallPanel` returns true only when the hall was already in `hallPanels`, so the
            // panel is shown and centered here only in that case. A newly built panel is displayed
            // inside `makeHallPanel`.
            if (makeHallPanel(hallId, hallOnTheMap.latitude, hallOnTheMap.longitude, true)) {
                mapViewModel.pinTapFlag = true
                mapTopFragment?.dispHallPanel(0)
                mapViewModel.hallPanelTargetHallID = hallId
                mapViewModel.selectedHall = hallId // public value です
                mapTopFragment?.movePanelCentor(hallId,true)
            }
        }
        return false
    }

    /**
     * Closes the panel only when no other hall is selected, no panel target is pending (-1), and
     * the pin has left the visible area. Closing an info window for a pin still on screen keeps
     * the panel.
     */
    override fun onInfoWindowClose(marker: Marker) {
        val hallOnTheMap = marker.tag as HallOnTheMap
        val hallId = hallOnTheMap.id
        if ((mapViewModel.selectedHall == 0 || mapViewModel.selectedHall == hallId) &&
            mapViewModel.hallPanelTargetHallID == -1 &&
            !checkLocation(
                hallOnTheMap.latitude,
                hallOnTheMap.longitude
            ) // 画面外のピンの場合のみHallPanelを閉じる
        ) {
            mapTopFragment?.closeHallPanel()
            mapViewModel.hallPinSelected = false
        }
        Timber.d("hallId=$hallId, selectedHall=${mapViewModel.selectedHall}, hallPanelTargetHallID=${mapViewModel.hallPanelTargetHallID}")
    }

    /**
     * Posts the shared runnable. Call `stopRemakeHallPanel` first to avoid two pending posts.
     */
    fun startRemakeHallPanel(delayTime: Long) {
        hallPanelHandler.postDelayed(runnableHallPanel, delayTime)
    }

    /**
     * Sets the cancel flag and removes any pending post of the runnable.
     */
    fun stopRemakeHallPanel() {
        hallPanelThreadCancel = true
        hallPanelHandler.removeCallbacks(runnableHallPanel)
    }

    // HallPanelのデータを作成
    fun makeHallPanel(hallId: Int, latitude: Double, longitude: Double, filtered: Boolean): Boolean {
        var isLoadHallPanel = false
        if (mapViewModel.hallPanels.size > 0) {
            // HallPanelの要素の中から指定ホールがあること
            mapViewModel.hallPanels.find { it.id == hallId }?.run {
                CoroutineScope(Dispatchers.Default).launch {
                    loadHallPanelItem(hallId, this@run)
                }
                isLoadHallPanel = true
            }
        }
        // Set on both paths, before either return.
        mapViewModel.pinTapFlag = true
        if (isLoadHallPanel) return true
        // HallPanelのデータを新たに作成
        var hallMapIds = listOf<HallPanelItem>()
        var ids = mutableListOf<String>()
        var hallOrderInfo = ""
        var isEmpty = false
        runBlocking {
            ids.add(hallId.toString())
            val panelTargetList = Ref.ObjectRef<List<HallPanelItem>>()
            // The call fills `panelTargetList` with the new items; the other `Ref` arguments are
            // throwaway holders.
            updateHallPanelItems(this@MapsFragment, latitude, longitude, ids, filtered, Ref.BooleanRef(), hallId, panelTargetList, Ref.ObjectRef<String>().apply { element = "" })
            hallMapIds = panelTargetList.element
            if (hallMapIds.isNotEmpty()) {
                // Example: items for halls 12 and 40 give "12,40", which is passed on to fetch
                // events.
                hallOrderInfo = hallMapIds.joinToString(",") { it.id.toString() }
            } else {
                isEmpty = true
            }
        }
        if (isEmpty) {
            mapTopFragment?.closeHallPanel()
            return false
        }
        mapTopFragment?.refreshHallPanel()
        mapTopFragment?.dispHallPanel(0)
        mapViewModel.hallPanelTargetHallID = hallId
        mapViewModel.selectedHall = hallId
        CoroutineScope(Dispatchers.Default).launch {
            Timber.d("HallPanelLog hallOrder: $hallOrderInfo")
            fetchHallEventsForPanel(hallOrderInfo)
        }
        return false
    }

    // 近くのホールまでの距離を取得
    suspend fun getNearbyHalls(lat: Double, lng: Double) = withContext(Dispatchers.IO) {
        return@withContext queryNearbyHalls(lat, lng)
    }

    // 複数ホールがマップ内に見つからない場合は、指定ホールを中心に最適なズームで表示
    fun autoZoom(lat: Double, lng: Double) {
        CoroutineScope(Dispatchers.IO).launch {
            autoZoomTo(lat, lng, this@MapsFragment)
        }
    }

    // 指定座標に位置を変更
    fun moveCenterOfMapToSpecifiedCoordinates(
        location: LatLng,
        zoom_org: Float,
        pref: Boolean,
        speed: Int = 0,
    ) {
        var zoom = zoom_org
        if (!pref) {
            // Blocks the calling thread until the IO query returns.
            var distances: List<Double> = mutableListOf()
            runBlocking {
                distances = getNearbyHalls(location.latitude, location.longitude)
            }
            var distance = 14.0
            // Each pass overwrites `distance`, so only the last entry counts. Example: a last
            // value of 1.5 from `Distance.kilometers` gives radius 1500 and width 3300. An empty
            // list leaves 14.0, a 14-unit width, which clamps to zoom 20.
            distances.forEach {
                val radius = Distance.kilometers(it) * 1000
                distance = 2.2 * radius
                Timber.d("distance(radius,diameter): $radius, $distance")
            }
            val totalMeters = round(distance).toInt()
            zoom = getZoomForMetersWide(location.latitude, totalMeters)
        }

        if (_mGmap != null) {
            if (speed == 0) {
                mGmap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom))
            } else {
                mGmap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom), speed, null)
            }
        } else {
            val position = CameraPosition(
                location,
                zoom,
                0F, 0F
            )
            // Stored for `callback`, which moves the camera there when the map arrives; clearing
            // `searchJump` keeps that move from being skipped.
            mapViewModel.mapCenterPosition = position
            mapViewModel.searchJump = false
        }
    }


    /**
     * Setting `searchJump` makes the next map-ready callback skip its camera move. Only the map's
     * markers are removed; `dispMarkers` keeps its entries.
     */
    fun clearMarker() {
        mapViewModel.searchJump = true
        _mGmap?.clear()
    }

    // マップの幅からズームを取得
    fun getZoomForMetersWide(latitude: Double, desiredMeters: Int): Float {
        val width = mapViewModel.metrics.widthPixels
        val density = mapViewModel.metrics.density
        var zoom = ln(
            width / density * 4.0075004E7 * cos(latitude * Math.PI / 180.0) / (desiredMeters * 256.0)
        ) / ln(2.0)
        if (zoom < 1.0) {
            zoom = 1.0
        }
        return (if (zoom > 20.0) 20.0 else zoom).toFloat()
    }

    /**
     * `zoom` is the upper zoom bound of a band and `weight` the minimum hall weight shown in that
     * band.
     */
    data class Mabiki(val zoom: Double, val weight: Int)

    /**
     * Exposes the thinning table to other code.
     */
    fun getMabikiMap() = mabikiMap

    // 画面範囲内のホールデータを取得
    suspend fun getDispHallList(n: Double, s: Double, w: Double, e: Double) = withContext(Dispatchers.IO) {
        val hallMapIds: MutableList<HallOnTheMap> = mutableListOf()

        database.hallDao().apply {
            val limitCount = 200
            // Used only in the log line below.
            val lowWeight = mabikiChk()
            // The selected hall is always counted, whatever its weight.
            val matchingWeight = getMatchingHalls(
                mapViewModel.selectedHall,
                limitCount,
                n, s, w, e
            )
            Timber.d("******** weight: $matchingWeight, $lowWeight")
            if (!searchFilters.isEnabled) {
                // マップ上に表示
                val maps = searchArea(s, n, w, e, matchingWeight, mapViewModel.selectedHall)
                for (hall in maps) {
                    hallMapIds.add(hall)
                }
                Timber.d("******** count0:"+hallMapIds.size)
            } else {
                // 検索条件が有効なケース
                // SQLクエリの文字列を組み立てる
                var dispSql="""
                SELECT
                    h.id,
                    h.name,
                    h.latitude,
                    h.longitude,
                    h.list_image,
                    h.followed_at,
                    h.color,
                    h.course,
                    h.weight,
                    0 AS passed,
                    0 AS added,
                    hallMapIcon.borderColor AS mapIconBorderColor,
                    hallMapIcon.imageUrl AS mapIconImageUrl
                FROM
                    halls AS h 
                    LEFT JOIN hallMapIcon
                        ON h.id = hallMapIcon.hallId
                WHERE
                    h.latitude >= $s
                    AND h.latitude <= $n
                    AND h.longitude >= $w
                    AND h.longitude <= $e
            """
                // マップ上に表示
                try {
                    // The selected hall and any hall with a map icon pass, whatever their weight.
                    dispSql += " AND (h.weight >= $matchingWeight OR h.id = ${mapViewModel.selectedHall} OR mapIconImageUrl IS NOT NULL)"
                    dispSql += " ORDER BY h.weight DESC" // 重み順
                    Timber.d(dispSql)
                    val maps = mutableListOf<HallOnTheMap>()
                    val querySql = SimpleSQLiteQuery(dispSql)
                    // hallsテーブル
                    for (hall in getHallOnTheMap(querySql)) {
                        maps.add(hall)
                    }

                    // 検索条件に合致するホール
                    var whereListSql: MutableList<Any> = mutableListOf()
                    dispSql = """
                    SELECT
                        h.id,
                        h.name,
                        h.latitude,
                        h.longitude,
                        h.list_image,
                        h.followed_at,
                        h.color,
                        h.course,
                        h.weight,
                        1 AS passed,
                        0 AS added,
                        hallMapIcon.borderColor AS mapIconBorderColor,
                        hallMapIcon.imageUrl AS mapIconImageUrl
                    FROM
                        halls AS h 
                        LEFT JOIN hallMapIcon
                            ON h.id = hallMapIcon.hallId
                    WHERE
                        h.latitude >= $s
                        AND h.latitude <= $n
                        AND h.longitude >= $w
                        AND h.longitude <= $e
                """;
                    // その他のSQL
                    val editedSql = searchFilters.editWhereStatement(whereListSql)
                    // `editWhereStatement` fills `whereListSql` with bind arguments for the
                    // placeholders in the clause it returns; an empty clause adds no condition.
                    if (editedSql.isNotEmpty()) dispSql += " AND $editedSql"
                    Timber.d(dispSql)
                    val query = SimpleSQLiteQuery(dispSql, whereListSql.toTypedArray())
                    val filteredMaps = mutableListOf<HallOnTheMap>()
                    for (hall in filtering(query)) {
                        filteredMaps.add(hall)
                    }
                    var isAdded = false
                    Timber.d(filteredMaps.toString())
                    for (i in 0 until filteredMaps.count()) {
                        // Example: `maps` [1, 2] and filtered [2, 3] mark hall 2 as passed and
                        // append hall 3, which triggers the sort below.
                        val ret = maps.indexOfFirst { it.id == filteredMaps[i].id }
                        if (ret >= 0) {
                            maps[ret].run { passed = 1 }
                        } else {
                            maps.add(filteredMaps[i])
                            isAdded = true
                        }
                    }
                    // 追加ホールがある場合、重み順に並び替え
                    if (isAdded) {
                        // Negating the weight sorts heavier halls first, matching the first
                        // query's ORDER BY.
                        maps.sortWith(compareBy { -it.weight })
                    }

                    var hitCount = 0
                    // Example: 250 halls with 150 filtered gives `emptyCnt` 50, so all 150
                    // filtered halls plus the first 50 unfiltered ones by weight make 200.
                    if (maps.count() > limitCount) {
                        // Only filtered halls are kept. Halls with an icon are always added but
                        // still raise `dispCnt`, so icon halls earlier in weight order use up
                        // slots that plain pins could have had.
                        if (filteredMaps.count() > limitCount) {
                            // 検索条件で上限値をオーバーしている場合
                            var dispCnt = 0
                            for (i in maps.indices) {
                                if (maps[i].passed == 1) {
                                    if (maps[i].mapIconImageUrl == null) {
                                        // アイコン画像なしのピンのみ上限で制限
                                        if (dispCnt >= limitCount) continue
                                        hallMapIds.add(maps[i])
                                    } else {
                                        hallMapIds.add(maps[i])
                                    }
                                    dispCnt++
                                }
                            }
                            Timber.d("******** count1:$dispCnt")
                        } else {
                            // 検索条件は上限値をオーバーしていない場合
                            val emptyCnt = limitCount - filteredMaps.count()
                            for (i in maps.indices) {
                                if (maps[i].passed == 1) {
                                    hallMapIds.add(maps[i])
                                } else if (hitCount < emptyCnt) {
                                    hallMapIds.add(maps[i])
                                    hitCount++ // 条件外のピンは上限値の残り分まで追加
                                }
                            }
                            Timber.d("******** count2:${hitCount + filteredMaps.size}")
                        }
                    } else {
                        // 上限値以下は全て表示
                        for (i in maps.indices) {
                            hallMapIds.add(maps[i])
                        }
                        Timber.d("******** count3:${maps.size}")
                    }
                } catch(e: Exception){
                    Timber.w(e.message)
                }
            }
        }
        hallMapIds
    }

    // 表示ホール数が上限値以下になる重みを探す
    private fun getMatchingHalls(hallId: Int, limitCount: Int, n: Double, s: Double, w: Double, e: Double): Int {
        var prevWeight = 0
        for (i in mabikiMap.indices.reversed()) {
            val weight = mabikiMap[i].weight
            var hallSql = """
                SELECT COUNT(*)
                  FROM halls AS h
                 WHERE h.latitude >= $s AND h.latitude <= $n
                   AND h.longitude >= $w AND h.longitude <= $e
                   AND (h.weight >= $weight OR h.id = $hallId)
            """
            val whereArg: MutableList<Any> = mutableListOf()
            val whereSql = searchFilters.editWhereStatement(whereArg)
            if (whereSql.isNotEmpty()) hallSql += " AND $whereSql"
            val query = SimpleSQLiteQuery(hallSql, whereArg.toTypedArray())
            val size = database.hallDao().getHallCountOnTheMap(query)
            if (size <= limitCount) {
                return weight
            }
            prevWeight = weight
        }
        return prevWeight
    }

    /**
     * Ordered by rising zoom bound and falling weight; `getMatchingHalls` and `mabikiChk` both
     * depend on this order.
     */
    private val mabikiMap = arrayOf(
        Mabiki(5.7, 99999999),
        Mabiki(7.0, 1536),
        Mabiki(7.6, 768),
        Mabiki(8.3, 384),
        Mabiki(9.0, 192),
        Mabiki(9.5, 96),
        Mabiki(10.2, 50),
        Mabiki(10.7, 48),
        Mabiki(11.3, 24),
        Mabiki(99.9, 6)
    )

    // MabikiMapからズームに応じたWeightを探して返す
    internal fun mabikiChk(): Int {
        val location = nowLocation ?: return 0
        val currentZoom = location.zoom
        for(mabiki in mabikiMap) {
            if (currentZoom <= mabiki.zoom) {
                return mabiki.weight
            }
        }
        return 0
    }


    /**
     * Needs the map to be ready, because it reads `mGmap` directly. It selects the hall, pans to
     * it at the current zoom over 200 ms, and opens the info window on any existing marker. If no
     * marker exists, it loads the hall and adds a pin whose info window opens once the icon
     * finishes loading.
     */
    fun dispPinInfoWindow(hallID: Int, location: LatLng) {
        val cameraPosition = mGmap.cameraPosition
        mapViewModel.searchJump = false
        mapViewModel.selectedHall = hallID
        moveCenterOfMapToSpecifiedCoordinates(location,
            cameraPosition.zoom, true, 200)
        Timber.d("HallPanelLog dispPinInfoWindow $hallID")

        lock.withLock {
            for (e in mapViewModel.dispMarkers) {
                if (e.hallID == hallID) {
                    e.marker.showInfoWindow()
                    Timber.d("HallPanelLog dispPinInfoWindow HIT $hallID")
                }
            }
        }
        var hall: HallOnTheMap? = null
        runBlocking {
            // The `Ref`-taking overload of `dispPinInfoWindow` stores the hall in `element`, which
            // stays null if nothing is found.
            hall = Ref.ObjectRef<HallOnTheMap?>().also { dispPinInfoWindow(it, hallID) }.element
        }
        hall?.run {
            val orgPinImageItem = mapViewModel.pinImage.findLast { it.hallId == hall?.id }
            Glide.with(this@MapsFragment)
                .asBitmap()
                .load(orgPinImageItem?.imageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    // Adds a normal pin only if none exists yet, then opens its info window.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // ロードに失敗したら通常通りピンを配置する
                        val pinExists = mapViewModel.dispMarkers.firstOrNull { it.hallID == hall?.id }
                        if (_mGmap != null && pinExists == null) {
                            val pin = hall?.let {
                                addMapPin(
                                    it.color,
                                    it.followedAt,
                                    it.latitude,
                                    it.longitude,
                                    it.name
                                )
                            }
                            pin?.run {
                                tag = hall
                                mapViewModel.dispMarkers.add(
                                    MarkerPin(
                                        hallID,
                                        pin
                                    )
                                )
                                showInfoWindow()
                            }
                        }
                    }

                    // Adds a custom icon pin only if none exists yet, then opens its info window.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val pinExists = mapViewModel.dispMarkers.firstOrNull { it.hallID == hall?.id }
                        if (_mGmap != null && pinExists == null) {
                            val pin = hall?.let {
                                addCustomMapPin(
                                    orgPinImageItem?.borderColor ?: it.color,
                                    it.followedAt,
                                    it.latitude,
                                    it.longitude,
                                    it.name,
                                    resource
                                )
                            }
                            pin?.run {
                                tag = hall
                                mapViewModel.dispMarkers.add(
                                    MarkerPin(
                                        hallID,
                                        pin
                                    )
                                )
                                showInfoWindow()
                            }
                        }
                    }
                })
        }
    }

    // Pins
    internal fun addMapPin(
        pinColor: Int,
        followedAt: String?,
        lat: Double,
        lng: Double,
        title: String?
    ): Marker? {
        val followColorIdx = if (followedAt == null) {
            // フォローでない場合
            0
        } else {
            // フォローの場合
            1
        }
        return mGmap.addMarker(
            MarkerOptions()
                .position(LatLng(lat, lng))
                .title(title)
                .anchor(0.5f, 0.9f)
                .zIndex(90f - lat.toFloat())
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        pinColorList[followColorIdx][pinColor]
                    )
                )
        )
    }

    /**
     * Same follow rule, anchor and z-index as `addMapPin`, but the icon is the composited bitmap.
     */
    internal fun addCustomMapPin(
        pinColor: Int,
        followedAt: String?,
        lat: Double,
        lng: Double,
        title: String?,
        iconBitmap: Bitmap
    ): Marker? {
        val isFollow = when (followedAt) {
            null -> {
                false
            }
            else -> {
                true
            }
        }
        val customPin = createCustomMapPinBitmap(pinColor, isFollow, iconBitmap)
        val option = MarkerOptions()
            .position(LatLng(lat, lng))
            .title(title)
            .anchor(0.5f, 0.9f)
            .zIndex(90f - lat.toFloat())
            .icon(BitmapDescriptorFactory.fromBitmap(customPin))
        return mGmap.addMarker(option)
    }

    /**
     * Clips the icon into a circle `getDp(49f)` wide and places it centered horizontally,
     * `getDp(6.5f)` from the top, on a transparent canvas the size of the frame image. The frame
     * is drawn afterwards so it overlaps the circle's edge. Example: a 150 px frame with a 147 px
     * circle gives a left offset of 1.5 px.
     */
    internal fun createCustomMapPinBitmap(
        pinColor: Int,
        isfollow: Boolean,
        iconBitmap: Bitmap
    ): Bitmap {
        val circleWidth = getDp(49f).toInt()
        val largeMarginWidth = getDp(6.5f)
        val colorIdx = if (isfollow) 3 else 2
        val pinResourceId = pinColorList[colorIdx][pinColor]
        val px = circleWidth / 2.0f
        val pinBitmap = BitmapFactory.decodeResource(resources, pinResourceId)
        val synthesisPinBitmap = Bitmap.createBitmap(
            pinBitmap.width,
            pinBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val synthesisCanvas = Canvas(synthesisPinBitmap)
        val circleBitmap = Bitmap.createBitmap(circleWidth, circleWidth, Bitmap.Config.ARGB_8888)
        val circleCanvas = Canvas(circleBitmap)
        val circlePaint = Paint()
        circlePaint.isAntiAlias = true
        // Starts the circle canvas fully transparent, so only the circle drawn next has opaque
        // pixels.
        circleCanvas.drawARGB(0, 0, 0, 0)
        circleCanvas.drawCircle(px, px, px, circlePaint)
        // With SRC_IN, the icon drawn next keeps only the pixels inside the circle.
        circlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val rect = Rect(0, 0, circleWidth, circleWidth)
        // The whole icon is scaled into the circle's square, so a non-square image is stretched.
        circleCanvas.drawBitmap(iconBitmap, Rect(0, 0, iconBitmap.width, iconBitmap.height), rect, circlePaint)
        synthesisCanvas.drawBitmap(circleBitmap, (pinBitmap.width - circleWidth) / 2.0f, largeMarginWidth, null)
        synthesisCanvas.drawBitmap(pinBitmap, 0F, 0F, null)
        return synthesisPinBitmap
    }

    /**
     * Chooses the drop-and-bounce animation when requested, and the fade-in otherwise.
     */
    internal fun setMapPinAnimation(hallID: Int, hallPassed: Int, lat: Double, lng: Double, pin: Marker, projection: Projection, isNeedAnimation: Boolean) {
        if (isNeedAnimation) {
            // 上から落ちるアニメーション
            setMapPinAnimationBound(hallID, hallPassed, lat, lng, pin, projection)
        } else {
            // フェードインの表示方法
            setMapPinAnimationFadeIn(hallID, hallPassed, pin)
        }
    }

    /**
     * Drops the pin from above the screen. The start is offset upward by the screen y of the
     * visible region's bottom-right corner. The pin holds there for a random 0-999 ms, falls for
     * 500 ms, bounces up 150 dp and back in 250 ms each, then up 20 dp and back in 100 ms each.
     * Example: at density 3 the bounces are 450 px and 60 px.
     */
    private fun setMapPinAnimationBound(hallID: Int, hallPassed: Int, lat: Double, lng: Double, pin: Marker, projection: Projection) {
        // 座標を指定しない時の始動位置
        val startPoint = projection.toScreenLocation(
            LatLng(
                projection.visibleRegion.nearLeft.latitude,
                projection.visibleRegion.farRight.longitude
            )
        )
        // 通常指定の座標
        val startPoint2 = projection.toScreenLocation(
            LatLng(
                lat,
                lng
            )
        )
        // 通常指定の座標 -〇px
        startPoint2.offset(0, -startPoint.y)
        val lastPoint2 = projection.fromScreenLocation(startPoint2)
        // target
        val lastPoint = LatLng(lat, lng)
        // バウンス用ポイント
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val density = displayMetrics.density
        val startPoint3 = projection.toScreenLocation(
            LatLng(
                lat,
                lng
            )
        )
        startPoint3.offset(0, (-150 * density).toInt())
        val lastPoint3 = projection.fromScreenLocation(startPoint3)

        val n = (-20 * density).toInt()
        val startPoint4 = projection.toScreenLocation(LatLng(lat, lng))
        startPoint4.offset(0, n)
        val lastPoint4 = projection.fromScreenLocation(startPoint4)

        // アニメーションの指定
        val Ganimator = GradientArgbEvaluator()
        val animatorSet = AnimatorSet()
        val startDelay = Random.nextInt(1000).toLong()
        // ①. ぴょーん
        val animator0 = ObjectAnimator.ofObject(pin, "position", Ganimator, lastPoint2, lastPoint2)
        animator0.duration = startDelay
        // ①. ぴょーん
        val animator01 = ObjectAnimator.ofObject(pin, "position", Ganimator, lastPoint2, lastPoint)
        animator01.interpolator = AccelerateInterpolator()
        animator01.duration = 500
        // ①. ぴよーんboundy
        val animator1 = ObjectAnimator.ofObject(pin, "position", Ganimator, lastPoint, lastPoint3)
        animator1.interpolator = DecelerateInterpolator()
        animator1.duration = 250
        // ①. ぽよ~ん
        val animator2 = ObjectAnimator.ofObject(pin, "position", Ganimator, lastPoint3, lastPoint)
        animator2.interpolator = AccelerateInterpolator()
        animator2.duration = 250
        // ②. びょ～んbound
        val animator3 = ObjectAnimator.ofObject(pin, "position", Ganimator, lastPoint, lastPoint4)
        animator3.interpolator = DecelerateInterpolator()
        animator3.duration = 100
        // ②. てんboud
        val animator4 = ObjectAnimator.ofObject(pin, "position", Ganimator, lastPoint4, lastPoint)
        animator4.interpolator = AccelerateInterpolator()
        animator4.duration = 100
        // 一連のアニメーションを設定
        animatorSet.playSequentially(
            animator0,
            animator01,
            animator1,
            animator2,
            animator3,
            animator4
        )
        // For the selected hall, opens the info window after the bounce. It rechecks the selection
        // at the end, and only halls outside the filter get the window and close the panel.
        if (hallID == mapViewModel.selectedHall) {
            // infowindow open after bound animation
            animatorSet.doOnEnd {
                if (hallID == mapViewModel.selectedHall && hallPassed == 0) {
                    pin.showInfoWindow()
                    mapTopFragment?.closeHallPanel()
                }
            }
        }
        animatorSet.start()
    }

    /**
     * Fades the pin in over 400 ms. For the selected hall, a hall outside the filter shows its
     * info window at once and closes the panel. After the fade the window is shown again whenever
     * the hall is still selected, whatever its filter state.
     */
    private fun setMapPinAnimationFadeIn(hallID: Int, hallPassed: Int, pin: Marker) {
        val animatorSet = AnimatorSet()
        //アニメーションの指定
        val animator0 = ObjectAnimator.ofFloat(pin, "alpha", 0F, 1F)
        animator0.duration = 400
        animatorSet.play(animator0)
        if (hallID == mapViewModel.selectedHall) {
            if (hallPassed == 0) {
                pin.showInfoWindow()
                mapTopFragment?.closeHallPanel()
            }
            animatorSet.doOnEnd {
                if (hallID == mapViewModel.selectedHall) {
                    pin.showInfoWindow()
                }
            }
        }
        animatorSet.start()
    }

    /**
     * Hides info windows on every tracked marker.
     */
    fun closePinInfoWindow() {
        for (e in mapViewModel.dispMarkers) {
            e.marker.hideInfoWindow()
        }
    }

    // ホールパネルの配置ターゲットを取得
    suspend fun getHallPanelTargetList(lat: Double, lng: Double, hallIds: List<String>) = withContext(
        Dispatchers.IO) {
        return@withContext queryHallPanelTargets(lat, lng, hallIds, this@MapsFragment)
    }


    /**
     * Moves a marker in a straight line between two coordinates. Example: fraction 0.5 between
     * latitudes 35.0 and 35.2 gives 35.1.
     */
    class GradientArgbEvaluator : TypeEvaluator<LatLng> {
        private val argbEvaluator = ArgbEvaluator()

        // TypeEvaluatorインターフェースを実装
        override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng {
            val lat = startValue.latitude + (endValue.latitude - startValue.latitude) * fraction
            val lng = startValue.longitude + (endValue.longitude - startValue.longitude) * fraction
            return LatLng(lat, lng)
        }
    }

    // ホールパネルにイベント情報を反映
    fun changeHallPanel(event: HallEvent) {
        val targetPanel = mapViewModel.hallPanels.find { it.id == event.hallId }
        targetPanel?.run {
            eventRank = event.eventRank
            eventTitle = event.eventTitle
            eventBody1 = event.eventBody1
            eventBody2 = event.eventBody2
            eventEnd = event.eventEnd
            mapTopFragment?.refreshHallPanel()
        }
    }

    /**
     * Compares the first 4 characters of the latitude text and the first 5 of the longitude text,
     * plus an exact zoom of 5. Example: 38.7123 becomes "38.7". The point (0, 0) also counts, so
     * an unset position is never saved as the last location.
     */
    fun isItNationwideMap(lat: Double, lng: Double, zoom: Float) : Boolean {
        val cutLat = lat.toString().take(4)
        val cutLng = lng.toString().take(5)
        // 日本全体を表示した地図（ズーム5）かどうかを緯度経度の先頭桁で判定
        if (cutLat == "38.7" && cutLng == "136.6" && zoom == 5f) {
            return true
        } else if (lat == 0.0 && lng == 0.0) {
            // 座標が0の場合も全国地図とみなす
            return true
        }
        return false
    }

    /**
     * Returns false when no camera position has been recorded yet.
     */
    fun isNationwideMap() : Boolean {
        val location = nowLocation ?: return false
        val nowLat = location.target.latitude
        val nowLng = location.target.longitude
        val nowZoom = location.zoom
        return isItNationwideMap(nowLat, nowLng, nowZoom)
    }

    /**
     * Restarts the rebuild timer only when no hall and no pin are selected, so a tapped pin's
     * panel is not replaced.
     */
    fun postMakeHallPanel(waitTime: Long) {
        // 選択中のホールがなければホールパネル作成（ピン選択時は作成しない）
        if (mapViewModel.selectedHall == 0 && mapViewModel.hallPinSelected == false) {
            stopRemakeHallPanel()
            startRemakeHallPanel(waitTime)
        }
    }

    // ホールパネル作成スレッド後の処理
    fun remakeHallPanel(lat: Double, lng: Double) {
        val hallIds = mutableListOf<String>()
        lock.withLock {
            for (e in mapViewModel.dispMarkers) {
                try {
                    val tmpData = e.marker.tag as HallOnTheMap
                    if (tmpData.passed == 1) {
                        hallIds.add(e.hallID.toString())
                    }
                } catch (e: Exception) {
                    Timber.e("Error: $e")
                }
            }
        }
        if (hallIds.size == 0 || hallPanelThreadCancel) {
            // ピンがないのでHallPanelは破棄
            mapTopFragment?.closeHallPanel()
            return
        }
        // HallPanelのデータ作成スレッドに移行
        CoroutineScope(Dispatchers.IO).launch {
            // HallPanelに表示するホールを取得し、イベント情報を付けてパネルを作り直す
            remakeHallPanelTargets(lat, lng, hallIds, mapViewModel.selectedHall, "", 0)
        }
    }

    /**
     * Centers on the current camera or, failing that, the last saved position and zoom, each
     * shifted by 0.00001 degrees and kept at the same zoom. Nothing happens while either
     * coordinate is 0.
     */
    fun zoomInNowLocation() {
        var lat: Double
        var lng: Double
        var zoom: Float
        val location = nowLocation
        if (location != null) {
            lat = location.target.latitude
            lng = location.target.longitude
            zoom = location.zoom
        } else {
            lat = UserInfo.getInstance().lastPositionLatitude ?: 0.0
            lng = UserInfo.getInstance().lastPositionLongitude ?: 0.0
            zoom = (UserInfo.getInstance().lastPositionZoom ?: 0.0).toFloat()
        }
        if (lat != 0.0 && lng != 0.0) {
            lat += 0.00001
            lng += 0.00001
            moveCenterOfMapToSpecifiedCoordinates(LatLng(lat, lng), zoom, true, 0)
        }
    }

    // ホールの優先順位を取得（一律0を返す）
    fun getHallPriority(hall: HallPanelItem): Int {
        return 0
    }
}
