/*
 * Runs the map screen's overlay controls and its start-up sequence. A main-thread Handler re-runs
 * rnbAreaCheck until the shared start-up state settles, then either opens a hall screen, positions
 * the map or shows AreaFollowDialog. Button handlers on the bound view open the search, filter and
 * nearby-hall screens, recenter the map, and expand or collapse a near-area panel. That panel is
 * filled from PwApi.getMapAreaList, and each entry is marked against followed areas read from the
 * database. A horizontal snapping RecyclerView shows hall panels kept in mapViewModel.hallPanels,
 * and the pin-tap and target flags in the activity-scoped MapViewModel keep it in step with the
 * map's pin info windows.
 */
package jp.co.bravovel.pmap.ui.map

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateInterpolator
import android.view.animation.TranslateAnimation
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import jp.co.bravovel.pmap.*
import jp.co.bravovel.pmap.databinding.FragmentMapTopBinding
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.models.table.FollowAreaTable
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelAdapter
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelListener
import jp.co.bravovel.pmap.ui.map.nearAreaList.MapNearAreaHelp
import jp.co.bravovel.pmap.ui.map.nearAreaList.NearAreaListAdapter
import jp.co.bravovel.pmap.ui.map.nearAreaList.NearAreaListData
import jp.co.bravovel.pmap.ui.setup.AreaFollowDialog
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

/**
 * Public methods such as dispHallPanel, setHallPanel, movePanelCentor and setProgressBarVisible
 * can be called while the view is gone, so they reach views through _binding with safe calls
 * rather than through binding.
 */
class MapTopFragment : Fragment(), Alert {

    /**
     * Set in onCreateView and nulled in onDestroyView. Handlers and animations that can fire after
     * the view is gone test this field directly, because binding would throw.
     */
    var _binding: FragmentMapTopBinding? = null

    /**
     * Scoped to the activity, so hall panels, firstRun, isOpenNearArea and the selected hall
     * outlive this fragment's view when navigation destroys and recreates it.
     */
    val mapViewModel : MapViewModel by activityViewModels()

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    /**
     * Captured in onAttach and used by alerts raised from coroutines and click handlers.
     */
    private lateinit var app_context : Context

    var adapter: NearAreaListAdapter? = null
    var hallPanelAdapter: HallPanelAdapter? = null
    var snapHelper: GravitySnapHelper? = null
    /**
     * Followed areas loaded each time the near-area panel opens. They decide which listed cities
     * are marked as already followed.
     */
    var followAreas: List<FollowAreaTable> = arrayListOf()
    /**
     * The same list object is given to NearAreaListAdapter in onCreateView. It is cleared and
     * refilled in place, with at most 10 entries, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    var dispAreaList: MutableList<NearAreaListData> = mutableListOf()
    /**
     * While true, the start-up check positions the map even with no followed areas, instead of
     * showing the follow dialog. It is reset to false once that branch has run.
     */
    var filtered = false

    /**
     * Bound to the main looper, so rnbAreaCheck runs on the UI thread, where it touches views,
     * preferences and navigation.
     */
    val hndAreaCheck = Handler(Looper.getMainLooper())

    /**
     * Goes down by one on each 500 ms retry while the check waits for a location fix, and the
     * check goes ahead without a fix once it reaches 0. Nothing in this class resets it, so after
     * it runs out, later checks go ahead at once.
     */
    var GetLocationTimeoutCounter = 10 // 500ms x 10回：５秒
    /**
     * A polling state machine that re-posts itself on hndAreaCheck until it reaches a final
     * branch. If jumpHallId is pending, it navigates to the hall screen. Otherwise it waits for a
     * permission response plus a fix, a denial or the timeout, then chooses a start location. Each
     * final branch hides the progress bar, removes queued runs and returns without posting again.
     */
    val rnbAreaCheck = object : Runnable{
        override fun run() {

            // Waits in one-second steps until isDatabaseReady is true; none of the later steps run
            // before that.
            if(!isDatabaseReady){
                hndAreaCheck.postDelayed(this, 1000.toLong())
                return
            }
            // A pending hall jump takes priority over all location handling. It passes jumpTab
            // along when set, stores autoFollow, navigates, and then clears the jump fields so the
            // next run does not repeat it.
            if( jumpHallId!=null){
                val args = bundleOf(
                    "selectedHallId" to jumpHallId
                )
                if( jumpTab!=null){
                    args.putInt("jumpTab",jumpTab!!)
                    jumpTab=null
                }

                // autoFollow is written on every jump, either as the pending flag or as 0, so a
                // value from an earlier jump cannot carry over. commit() writes synchronously, so
                // the value is stored before hallMainFragment opens.
                if( autoFollowFlag != null){
                    context?.getSharedPreferences("Hall", Context.MODE_PRIVATE)?.edit()?.apply{
                        putInt("autoFollow",autoFollowFlag!!)
                        commit()
                    }
                    autoFollowFlag=null
                }else{
                    context?.getSharedPreferences("Hall", Context.MODE_PRIVATE)?.edit()?.apply{
                        putInt("autoFollow",0)
                        commit()
                    }
                }

                findNavController()
                    .navigate(R.id.hallMainFragment,args)

                jumpHallId=null

                selectedItemId = 0

                setProgressBarVisible(false)
                // Drops any run still queued; combined with the return, this ends the polling.
                hndAreaCheck.removeCallbacks(this)
                return
            }else if(jumpHallId == null && locationCheckFlag){

                // requireContext() is cast to Activity, so the fragment must be attached to an
                // activity host when a request is made here.
                if(!isPermissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 許可を申請するメソッドを呼び出す
                    ActivityCompat.requestPermissions(
                        requireContext() as Activity, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ), REQUEST_PERMISSION)
                }
            }
            // Goes ahead only after the permission request has been answered, and then only if
            // permission was denied, a fix has arrived, or the wait has run out. Example:
            // permission granted but no fix yet; the counter drops from 10 to 0 over ten 500 ms
            // retries, then this branch runs, possibly with location still null.
            if ( ( responsePermission &&
                        ( !isPermissionGranted || isGetLocation ||
                                GetLocationTimeoutCounter <= 0 )))
            {
                // The chosen start target. Null means no explicit target, which later falls back
                // to the default coordinates or to zooming on the current location.
                var location : LatLng? = null
                if(isPermissionGranted){
                    // In CURRENT mode the user's fix is used only on the first run; later resumes
                    // leave the map where it is.
                    if( startMode == StartMode.CURRENT && mapViewModel.firstRun) {
                        // This parses as (userLatitude ?: 0.0) != 0.0, so a null coordinate
                        // becomes 0.0 and is rejected along with a literal zero. That is why the
                        // !! below cannot throw.
                        if (userLatitude ?: 0.0 != 0.0 && userLongitude ?: 0.0 != 0.0) {
                            location = LatLng(
                                userLatitude!!,
                                userLongitude!!
                            )
                        }
                    }
                    // COUNTRY, MACHINE and HALL modes use the fix on any run. In COUNTRY mode the
                    // start coordinates below can still replace it.
                    if(( startMode == StartMode.COUNTRY || startMode == StartMode.MACHINE ||
                                startMode == StartMode.HALL )&&
                        userLatitude ?: 0.0 != 0.0 && userLongitude ?: 0.0 != 0.0){
                        location = LatLng(userLatitude!!,
                            userLongitude!!)
                    }

                }else{
                    // Without permission, the first run restores the last saved camera from
                    // UserInfo, falling back to the Const defaults field by field. If that saved
                    // view counts as nationwide, the default coordinates are used instead.
                    if( mapViewModel.firstRun) {
                        val defaultLat = Const.defaultLocationLatitude
                        val defaultLng = Const.defaultLocationLongitude
                        val defaultZoom = Const.defaultLocationZoom
                        val pinPosition = LatLng(
                            UserInfo.instance.lastPositionLatitude?.toDouble() ?: defaultLat,
                            UserInfo.instance.lastPositionLongitude?.toDouble() ?: defaultLng
                        )
                        val zoom = UserInfo.instance.lastPositionZoom?.toFloat() ?: defaultZoom
                        location = pinPosition
                        if (getMapsFragment()?.isItNationwideMap(
                                pinPosition.latitude, pinPosition.longitude, zoom
                            ) == true
                        ) {
                            location = LatLng(Const.defaultLocationLatitude, Const.defaultLocationLongitude)
                        }
                    }
                }
                // Set when start coordinates were applied, so the nationwide recentering below
                // does not undo that move.
                var specificFind = false
                // Both start coordinates must be positive, so unset or zero values skip this step.
                // The mode then drops to CURRENT, so these coordinates are used only once.
                if( (startMode == StartMode.PREF  ||
                    startMode == StartMode.COUNTRY  ) &&
                    startLatitude > 0.0 && startLongitude > 0.0){
                    location = LatLng(startLatitude,startLongitude)

                    getMapsFragment()?.moveCenterOfMapToSpecifiedCoordinates(
                        location, startZoom,true)

                    startMode = StartMode.CURRENT
                    specificFind = true
                }

                jumpHallId = null
                followAreaCount = FollowArea.getFollowAreaCount()
                // If any of these conditions holds, the map is positioned and the window becomes
                // touchable again. Otherwise AreaFollowDialog is shown so the user can pick areas.
                if( followAreaCount != 0 || showAreaFollowDialog || jumpHallId!=null || filtered) {
                    // Zoom and move to the got location
                    val mapsFragment = getMapsFragment()
                    // A nationwide view is zoomed to 13 around location, or around the default
                    // coordinates when there is none, unless start coordinates already moved it. A
                    // local view with no markers and no active filter zooms to the current
                    // location instead.
                    if( mapsFragment != null && mapsFragment.isNationwideMap()) {
                        if (!specificFind) {
                            if (location == null) {
                                location =
                                    LatLng(
                                        Const.defaultLocationLatitude,
                                        Const.defaultLocationLongitude
                                    )
                            }
                            getMapsFragment()?.moveCenterOfMapToSpecifiedCoordinates(
                                location, 13F,false)
                        }
                    }else if( mapViewModel.dispMarkers.size == 0 &&
                        filtered == false) {
                        getMapsFragment()?.zoomInNowLocation()
                    }
                    filtered = false
                    mapViewModel.firstRun = false
                    // Removes FLAG_NOT_TOUCHABLE from the activity window. The dialog branch
                    // leaves the window flags unchanged.
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }else {
                    val dialog = AreaFollowDialog()

                    // install is true only when isMakeUserId is set and startUsing is not; apart
                    // from that, both branches build the same arguments. Example: PREF mode with a
                    // known location passes prefLat, prefLng, prefZoom, startLat and startLng.
                    if( isMakeUserId && !startUsing ) {
                        val args = Bundle()
                        args.putBoolean("install", true)
                        if (startMode == StartMode.PREF) {
                            args.putDouble("prefLat", startLatitude)
                            args.putDouble("prefLng", startLongitude)
                            args.putFloat("prefZoom", startZoom)
                        }
                        if (location != null) {
                            args.putDouble("startLat", location!!.latitude)
                            args.putDouble("startLng", location!!.longitude)
                        }
                        dialog.arguments = args
                        dialog.show(childFragmentManager, "dialog")
                    }else {
                        val args = Bundle()
                        args.putBoolean("install", false)
                        if (startMode == StartMode.PREF) {
                            args.putDouble("prefLat", startLatitude)
                            args.putDouble("prefLng", startLongitude)
                            args.putFloat("prefZoom", startZoom)
                        }
                        if (location != null) {
                            args.putDouble("startLat", location!!.latitude)
                            args.putDouble("startLng", location!!.longitude)
                        }
                        dialog.arguments = args
                        dialog.show(childFragmentManager, "dialog")
                    }
                    mapViewModel.firstRun = false

                }
                // Whatever the mode was, later runs behave as CURRENT, so mode-specific targets
                // apply only once.
                startMode = StartMode.CURRENT
                setProgressBarVisible(false)
                hndAreaCheck.removeCallbacks(this)

                return
            }else{
                // Not ready yet: uses up one step of the timeout and tries again in 500 ms.
                GetLocationTimeoutCounter--

                hndAreaCheck.postDelayed(this,500.toLong())
            }
        }
    }

    /**
     * Starts the chain 500 ms from now. onResume calls this on every resume, and onPause removes
     * the pending run, so the chain stops while the fragment is paused.
     */
    fun startHndAreaCheck(){
        hndAreaCheck.postDelayed(rnbAreaCheck,500.toLong())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate()")

    }


    /**
     * Registers this instance in mapTopFragment, restarts the start-up check and reapplies the
     * filter tint, so changes made on the filter screen show on return.
     */
    override fun onResume() {
        super.onResume()
        // The progress bar is hidden first and shown again below only while the first run is still
        // pending.
        setProgressBarVisible(false)

        if (_bottomNavigation != null) {
            selectedItemId = bottomNavigation.menu.getItem(0).itemId
        }
        mapTopFragment = this
        startHndAreaCheck()
        FirebaseAnalytics.faEventScreenView(faContentType.map)
        Timber.d("onResume()")

        if(mapViewModel.firstRun) _binding?.progressBar?.visibility = View.VISIBLE

        // フィルタの塗りつぶし対応
        if(searchFilters.isEnabled){
            binding.filterButton.imageTintList = ColorStateList.valueOf(resources.getColor(
                R.color.hallTitleBack,context?.theme))
        }else{
            binding.filterButton.imageTintList = ColorStateList.valueOf(resources.getColor(
                R.color.black,context?.theme))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMapTopBinding.inflate(layoutInflater, container, false)
        // The adapter wraps dispAreaList itself, so in-place changes to that list appear after a
        // notify call.
        adapter = NearAreaListAdapter(dispAreaList)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.areaList.layoutManager = layoutManager
        binding.areaList.adapter = adapter
        binding.areaList.setHasFixedSize(true)

        Timber.d("onCreateView()")
        isShowMapFragment = true // マップ表示時のみ True

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        hndAreaCheck.removeCallbacks(rnbAreaCheck)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches both adapters before dropping _binding so the RecyclerViews release them. The
        // adapter fields are nulled as well, since the next view creates new ones in onCreateView
        // and onViewCreated.
        binding.areaList.adapter = null
        adapter = null
        binding.hallPanel.adapter = null
        hallPanelAdapter = null
        snapHelper = null
        _binding = null
        Timber.d("onDestroyView()")
        isShowMapFragment = false // マップ表示時のみ True
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach()")
        // Back on the map finishes the activity instead of popping the back stack. The callback is
        // tied to this fragment's lifecycle, so it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this // LifecycleOwner
        ) { // Handle the back button event
            requireActivity().finish()
        }
        app_context = context

        // Records in connetNetwork whether an active network exists at attach time; null
        // capabilities mean there is none.
        connectivityManager?.apply{
            val networkCapabilities = this.getNetworkCapabilities( connectivityManager?.activeNetwork )

            // 接続ステータス
            if( networkCapabilities != null ) {
                connetNetwork = true
                Timber.d("network " + networkCapabilities)
            } else {
                Timber.d("network not connected")
                connetNetwork = false
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated()")

        // Lets MapViewModel toggle the location button and turn map taps into an area-list button
        // click, which opens or closes the near-area panel. Both listeners do nothing once the
        // view is gone.
        mapViewModel.setOnLocationButtonListener(object : MapViewModel.OnLocationButtonListener {
            override fun setVisible(isVisible: Boolean) {
                _binding?.let {
                    it.locationButton.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
        })

        mapViewModel.setOnMapClickListener(object : MapViewModel.OnMapClickListener {
            override fun onMapClickListener() {
                _binding?.let {
                    it.areaListButton.callOnClick()
                }
            }
        })

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.areaList.addItemDecoration(dividerItemDecoration)


        binding.startSearch.setOnClickListener {
            Timber.d("startSearch Clicked!")
            _binding?.let{
                // Slides the search bar up by its own height over 100 ms, then closes the hall
                // panel and opens search. fillAfter keeps the bar off-screen afterwards.
                // IllegalArgumentException from navigate, for example when the action is not valid
                // from the current destination, is only logged.
                val animation =
                    TranslateAnimation(0f, 0f, 0f, -it.startSearch.height.toFloat())
                animation.duration = 100
                animation.interpolator = AnticipateInterpolator()

                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        try {
                            closeHallPanel()
                            findNavController().navigate(R.id.action_navigation_map_to_searchFragment)
                        } catch( ex: IllegalArgumentException){
                            Timber.e("Can't open action_navigation_map_to_searchFragment!")
                        }
                    }
                })
                animation.fillAfter = true //アニメーション後の状態を維持

                it.startSearch.startAnimation(animation)

            }
        }

        binding.areaListPanel.setOnClickListener {
            // Swallows taps on the panel
        }

        // Toggles the near-area panel between a collapsed 36x220 dp and an open 340x320 dp. Every
        // tap first closes the hall panel and pin info window and pauses hall panel rebuilding.
        // Closing clears hallPinSelected again and calls startRemakeHallPanel. The button stays
        // disabled until the toggle finishes, so a second tap cannot start another request.
        binding.areaListButton.setOnClickListener {
            val binding_ = _binding
            if(binding_==null) return@setOnClickListener
            closeHallPanel()
            mapViewModel.hallPinSelected = true
            getMapsFragment()?.stopRemakeHallPanel()
            getMapsFragment()?.closePinInfoWindow()

            binding.areaListButton.isEnabled = false

            val layoutParams = binding.areaListPanel.layoutParams

            var height: Int
            var width: Int

            val openNearArea = mapViewModel.isOpenNearArea
            // The collapsed size is the default. The opening path replaces these values only after
            // data has arrived. Example: at density 2.0, 36 dp becomes 72 px.
            height = 36.dpToPx().toInt()
            width = 220.dpToPx().toInt()
            if (!openNearArea) {
                // runBlocking waits on the main thread while the database read runs on
                // Dispatchers.IO, so followAreas is complete before the response is compared
                // against it.
                runBlocking {
                    followAreas = fetchFollowAreas()
                }
                // The request runs in a new main-thread scope that is not tied to this fragment's
                // lifecycle. After it resumes, view access is guarded by checks on _binding.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // If there is no camera target, the !! throws. That exception lands in the
                        // generic catch, which only logs it, and the button is re-enabled at the
                        // end.
                        val latitude = nowLocation?.target!!.latitude
                        val longitude = nowLocation?.target!!.longitude
                        val response = PwApi.getMapAreaList(latitude, longitude)
                        if (response != null) {
                            dispAreaList.clear()
                            val list = response.list
                            // A missing or empty list shows an alert and re-enables the button.
                            // The panel stays collapsed and isOpenNearArea is unchanged.
                            if(list==null || list.isEmpty()) {
                                val message = resources.getString(R.string.noAreaNearbyErrorMessage)
                                alertMessage(app_context, message)
                                _binding?.let { it.areaListButton.isEnabled = true }
                                return@launch
                            }
                            // Keeps the first 10 entries in response order. An entry is marked
                            // followed when some followed row matches both its pref and its city
                            // name.
                            for (element in list) {
                                if( dispAreaList.size < 10) {
                                    dispAreaList.add(
                                        NearAreaListData(
                                            element.city,
                                            element.pref,
                                            element.city,
                                            followAreas.any { it.pref_name == element.pref && it.city_name == element.city }
                                        )
                                    )
                                }
                            }

                            height = 340.dpToPx().toInt()
                            width = 320.dpToPx().toInt()
                            // The open state flips only after rows are in place, so a failed or
                            // empty request leaves the panel closed.
                            mapViewModel.isOpenNearArea = !openNearArea
                            adapter?.notifyDataSetChanged()
                            // Height and width animate separately, over 350 ms and 400 ms,
                            // starting from the panel's current layout size. Each frame writes the
                            // new value into layoutParams and requests layout, but only while the
                            // view still exists.
                            ValueAnimator.ofInt(layoutParams.height, height).apply {
                                duration = 350
                                interpolator = AnticipateInterpolator()
                                addUpdateListener { anim ->
                                    if(_binding != null) {
                                        binding.areaListPanel.apply {
                                            this.layoutParams.height = anim.animatedValue as Int
                                            requestLayout()
                                        }
                                    }
                                }
                            }.start()
                            ValueAnimator.ofInt(layoutParams.width, width).apply {
                                duration = 400
                                interpolator = AnticipateInterpolator()
                                addUpdateListener { anim ->
                                    if(_binding != null) {
                                        binding.areaListPanel.apply {
                                            this.layoutParams.width = anim.animatedValue as Int
                                            requestLayout()
                                        }
                                    }
                                }
                            }.start()
                        }
                        FirebaseAnalytics.faEventTap(faContentType.mapFollow)

                    }catch (e: IOException) {
                        alertInternetIsNotConnected(app_context)
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                    }
                    _binding?.let { it.areaListButton.isEnabled = true }
                }
            }
            else {
                // Closing needs no data: it flips the state at once and shrinks the panel back to
                // the collapsed size.
                mapViewModel.isOpenNearArea = !openNearArea
                ValueAnimator.ofInt(layoutParams.height, height).apply {
                    duration = 350
                    interpolator = AnticipateInterpolator()
                    addUpdateListener { anim ->
                        if(_binding != null) {
                            binding.areaListPanel.apply {
                                this.layoutParams.height = anim.animatedValue as Int
                                requestLayout()
                            }
                        }
                    }
                }.start()
                ValueAnimator.ofInt(layoutParams.width, width).apply {
                    duration = 400
                    interpolator = AnticipateInterpolator()
                    addUpdateListener { anim ->
                        if(_binding != null) {
                            binding.areaListPanel.apply {
                                this.layoutParams.width = anim.animatedValue as Int
                                requestLayout()
                            }
                        }
                    }
                }.start()
                mapViewModel.hallPinSelected = false
                getMapsFragment()?.startRemakeHallPanel(100L)
                _binding?.let {it.areaListButton.isEnabled = true }
            }
        }

        // Help opens only if an active network exists at the moment of the tap; otherwise the
        // offline alert is shown.
        binding.help.setOnClickListener {
            val networkCapabilities =
                connectivityManager?.getNetworkCapabilities( connectivityManager?.activeNetwork )
            if (networkCapabilities != null) {
                val modal = MapNearAreaHelp()
                modal.show(childFragmentManager, "TAG")
            }
            else {
                alertInternetIsNotConnected(app_context)
            }
        }

        binding.nearHallListButton.setOnClickListener {
            onClickNearHallList()
        }

        // Ignores taps until a non-zero fix exists. Zero coordinates are only logged.
        binding.locationButton.setOnClickListener {
            if(userLatitude!=null && userLongitude!=null) {
                if(userLatitude != 0.0 && userLongitude != 0.0) {
                    moveCurrentLocationTheCenterOfMap()
                    FirebaseAnalytics.faEventTap(faContentType.mapCurrentLocation)
                }else{
                    Timber.d("userLatitude : $userLatitude , userLongitude : $userLongitude")
                }
            }
        }

        // While a filter is active, the filter screen starts from a copy of currentFilter placed
        // in inputFilter, so the two are separate objects.
        binding.filterButton.setOnClickListener {
            if( searchFilters.isEnabled)
            {
                searchFilters.inputFilter = searchFilters.currentFilter.copy()
            }

            try{
                findNavController().navigate(
                    MapTopFragmentDirections.
                    actionNavigationMapToFilterFragment("MAP"))
            }catch (ex: IllegalArgumentException) {
                Timber.e("Can't open action_navigation_map_to_filterFragment!")
            }
            FirebaseAnalytics.faEventTap(faContentType.mapFilter)
        }

        val recyclerView = binding.hallPanel
        // setHallPanel and clearHallPanelItem change mapViewModel.hallPanels directly, and the
        // adapter is told about changes through refreshHallPanel or clearHallPanelItem.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        hallPanelAdapter = HallPanelAdapter(HallPanelListener { hallPanelItem ->
            onClickHallPanel(hallPanelItem)
        })
        hallPanelAdapter!!.submitList(mapViewModel.hallPanels)
        recyclerView.adapter = hallPanelAdapter
        // 108 px of side padding with clipToPadding off lets neighbouring panels show at the edges
        // while the snapped panel sits in the center.
        recyclerView.setPadding(108,0,108,0)
        recyclerView.setClipToPadding(false)
        recyclerView.setHasFixedSize(true)

        // Any touch on the panels clears pinTapFlag and hallPinSelected, so the next snap counts
        // as user-driven and opens that hall's pin info window. Returning false leaves the touch
        // to normal scrolling.
        recyclerView.addOnItemTouchListener( object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                mapViewModel.pinTapFlag = false
                mapViewModel.hallPinSelected = false
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

        })

        snapHelper = GravitySnapHelper(
            Gravity.CENTER,true
        )
        snapHelper?.let {
            it.attachToRecyclerView(recyclerView)
            it.setMaxFlingSizeFraction(1.0F)
            it.setScrollMsPerInch(45F)

            // When a snap settles on a valid index and a pin tap caused the scroll, the pin-tap
            // flag is consumed. Otherwise the map opens the info window for that hall and
            // hallPanelTargetHallID is reset to 0. Positions outside the list are only logged.
            it.setSnapListener { position : Int ->
                Timber.d("HallPanelLog SnapListener ID :  $position")
                if(mapViewModel.hallPanels.size > position) {
                    val hallId = mapViewModel.hallPanels[position].id
                    if (!mapViewModel.pinTapFlag) {
                        Timber.d("HallPanelLog GoTo panel scrole HID :  $hallId")
                        mapViewModel.hallPanelTargetHallID = 0
                        getMapsFragment()?.dispPinInfoWindow(hallId, mapViewModel.hallPanels[position].location)
                    } else {
                        mapViewModel.pinTapFlag = false
                    }
                }else{
                    Timber.d("HallPanelLog SnapListener インデックス不正 ID :  $position count: ${mapViewModel.hallPanels.size}")

                }
            }
        }

        // A hall that was selected before the view was rebuilt reopens the panel at position 0 and
        // becomes the target. Otherwise the panel is closed, which also empties the panel list.
        if( mapViewModel.selectedHall > 0 ) {
            mapViewModel.hallPanelTargetHallID = mapViewModel.selectedHall
            dispHallPanel(0)
        }else{
            closeHallPanel()
        }
    }

    /**
     * Does nothing when no view exists, so it is safe to call from the start-up check after
     * onDestroyView.
     */
    fun setProgressBarVisible(isVisible : Boolean){
        _binding?.let{
            it.progressBar.visibility = if(isVisible) View.VISIBLE else View.GONE
        }
    }

    fun setLocationButtonVisible(isVisible : Boolean){
        _binding?.let{
            it.locationButton.visibility = if(isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Applies the same tint rule as onResume: hallTitleBack while filters are enabled, black
     * otherwise. Does nothing without a view.
     */
    fun setFilter() {
        //フィルタ有効時のフラグ
        val isFilterEnabled = searchFilters.isEnabled
        _binding?.let{ binding ->
            binding.filterButton?.let {
                it.imageTintList = ColorStateList.valueOf(
                    if(isFilterEnabled) resources.getColor(
                        R.color.hallTitleBack,
                        context?.theme
                    ) else resources.getColor(
                        R.color.black,
                        context?.theme
                    )
                )
            }
        }
    }

    /**
     * Converts dp to px using the display density; for example, 340 dp at density 3.0 gives 1020
     * px. Callers truncate the result with toInt().
     */
    private fun Int.dpToPx(): Float{
        return (this * resources.displayMetrics.density)
    }

    // マップ表示中の MapsFragment（未生成なら null）
    private fun getMapsFragment(): MapsFragment? = mapsFragment

    /**
     * Does nothing until the map has reported a center position. After that, a known fix is
     * centered at zoom 13.5.
     */
    fun moveCurrentLocationTheCenterOfMap() {
        if (mapViewModel.mapCenterPosition == null) {
            Timber.d("moveCurrentLocationTheCenterOfMap mapViewModel.mapCenterPosition is null")
            return
        }
        if(userLatitude != null && userLongitude != null) {
            val position = LatLng(userLatitude!!, userLongitude!!)
            getMapsFragment()
                ?.moveCenterOfMapToSpecifiedCoordinates(
                    position,
                    13.5F,
                    false
                )
        } else {
            Timber.d("moveCurrentLocationTheCenterOfMap user location is null")
        }
    }

    /**
     * Reads the followed areas on the IO dispatcher; the area list button waits for the result
     * with runBlocking.
     */
    private suspend fun fetchFollowAreas(): List<FollowAreaTable> {
        return withContext(Dispatchers.IO) {
            database.followAreaDao().getFollowAreaList()
        }
    }

    /**
     * Only a hidden panel is shown, scrolled to position and animated open. If the panel is
     * already visible, the call only logs, so the open animation does not restart.
     */
    fun dispHallPanel(position : Int) {

        if(_binding?.hallPanel?.visibility != View.VISIBLE) {

            _binding?.hallPanel?.visibility = View.VISIBLE
            _binding?.hallPanel?.scrollToPosition(position)
            val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.hall_panel_open)
            _binding?.hallPanel?.startAnimation(loadAnimation)
        }
        Timber.d("HallPanelLog open HallPanel ")
    }

    /**
     * Sets hallPanelTargetHallID to -1 and selectedHall to 0, plays the close animation if the
     * panel is not already gone, then empties hallEvents and the panel list.
     */
    fun closeHallPanel() {
        mapViewModel.hallPanelTargetHallID = -1
        mapViewModel.selectedHall = 0
        if(_binding?.hallPanel?.visibility != View.GONE) {
            val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.hall_panel_close)
            _binding?.hallPanel?.startAnimation(loadAnimation)
            _binding?.hallPanel?.visibility = View.GONE
        }
        hallEvents.clear()
        Timber.d("HallPanelLog close HallPanel")
        clearHallPanelItem()
    }

    /**
     * Appends the panel without notifying the adapter; refreshHallPanel does that.
     */
    fun setHallPanel(hallData:HallPanelItem){
        mapViewModel.hallPanels.add(hallData)
        Timber.d("HallPanelLog set panel data HallID : "+hallData.id)
    }
    /**
     * Reads the adapter's count before clearing, so notifyItemRangeRemoved reports the right
     * range. Example: 5 panels shown means positions 0 to 4 are removed. With no view the count is
     * 0 and only the list is cleared.
     */
    fun clearHallPanelItem( ){
        val idx = _binding?.hallPanel?.adapter?.itemCount ?:0
        mapViewModel.hallPanels.clear()
        _binding?.hallPanel?.adapter?.notifyItemRangeRemoved(0,idx)
        Timber.d("HallPanelLog HallPanel data clear ")
    }

    fun refreshHallPanel(){
        _binding?.hallPanel?.adapter?.notifyDataSetChanged()
        Timber.d("HallPanelLog HallPanel refresh ")
    }



    /**
     * Finds hallId's index in hallPanels and scrolls there. Index 0 jumps directly; other indexes
     * go through the snap helper when smooth, so the panel lands centered, and jump directly
     * otherwise. Scrolling happens only while some item is visible. Ids of 0 or less are ignored.
     */
    fun movePanelCentor(hallId:Int, smooth:Boolean){
        Timber.d("HallPanelLog GoTo centor $hallId")
        if( hallId > 0) {
            var idx=0
            for (item in mapViewModel.hallPanels) {
                Timber.d("HallPanelLog check HallId ${item.id} $hallId")
                if( item.id == hallId){

                    val layoutManager = (_binding?.hallPanel?.layoutManager as LinearLayoutManager)
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    if(pos >=0) {
                        if (idx == 0) {
                            _binding?.hallPanel?.scrollToPosition(0)
                        } else {

                            if(smooth) {
                                snapHelper?.smoothScrollToPosition(idx)
                            }else {
                                _binding?.hallPanel?.scrollToPosition(idx)
                            }
                        }
                    }
                    Timber.d("HallPanelLog GoTo centor HIT $hallId")
                    break
                }
                idx++
            }
        }
    }

    /**
     * A linear scan of hallPanels; ids of 0 or less are never reported as attached.
     */
    fun isAttatchedHallPanel(hallId:Int):Boolean{
        if( hallId > 0) {

            for (item in mapViewModel.hallPanels) {
                if( item.id == hallId){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Stores the tapped hall as both selection and target, and moves the saved camera center to
     * it, keeping the current zoom or 14 if none is saved. When the map view is rebuilt,
     * onViewCreated reopens the panel for that hall. Navigation happens only while still on
     * navigation_map, so a repeat tap after leaving is ignored.
     */
    private fun onClickHallPanel(hallPanelItem: HallPanelItem) {
        Timber.d(hallPanelItem.toString())
        mapViewModel.selectedHall = hallPanelItem.id
        mapViewModel.hallPanelTargetHallID = hallPanelItem.id

        val zoom = mapViewModel.mapCenterPosition?.zoom ?: 14F
        mapViewModel.mapCenterPosition = CameraPosition(hallPanelItem.location,zoom,0F,0F)
        mapViewModel.searchJump = false

        val args = bundleOf(
            "selectedHallId" to hallPanelItem.id
        )

        findNavController().currentDestination?.let {
            if(it.id == R.id.navigation_map) {
                findNavController().navigate(R.id.action_navigation_map_to_hallMainFragment,args)
                selectedItemId = 0
            }
        }
    }

    /**
     * Zeroes neaHallLocation and disables the button before navigating, so a second tap cannot
     * navigate again. If the current destination is not the map, the button is re-enabled instead.
     */
    private fun onClickNearHallList() {
        _binding?.nearHallListButton?.isEnabled = false
        mapViewModel.neaHallLocation.latitude = 0.0
        mapViewModel.neaHallLocation.longitude = 0.0
        if(findNavController().currentDestination?.id == R.id.navigation_map) {
            findNavController().navigate(R.id.action_navigation_map_to_nearHallListFragment)
        }else{
            _binding?.nearHallListButton?.isEnabled = true
        }
    }

    /**
     * Same tint rule as setFilter: hallTitleBack while filters are enabled, black otherwise. Does
     * nothing without a view.
     */
    fun repaintFilterButton() {
        //フィルタ有効時のフラグ
        val isFilterEnabled = searchFilters.isEnabled
        _binding?.let{ binding ->
            binding.filterButton?.let {
                it.imageTintList = ColorStateList.valueOf(
                    if(isFilterEnabled) resources.getColor(
                        R.color.hallTitleBack,
                        context?.theme
                    ) else resources.getColor(
                        R.color.black,
                        context?.theme
                    )
                )
            }
        }
    }

}
