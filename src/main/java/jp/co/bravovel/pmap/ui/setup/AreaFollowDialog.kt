/*
 * Lets the user pick areas to follow, each a prefecture plus a city, either on first launch after
 * install or later from a location change. onCreateDialog reads map coordinates from the
 * arguments, picks one of two layouts, and wires the search box, the current-location button and
 * the closing buttons. It then calls openDialog to fill setupAreas. setupAreas is shared with
 * AreaFollowAdapter: searches and area lookups keep the followed entries, drop the rest, append
 * API results and notify the adapter. Every closing button moves the map through mapsFragment,
 * clears the activity's not-touchable flag and resets the global showAreaFollowDialog. onResume
 * and onPause compare permission snapshots so the list reloads once location access is newly
 * granted.
 */
package jp.co.bravovel.pmap.ui.setup

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton

import java.io.IOException

import jp.co.bravovel.pmap.Const
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.AreaName
import jp.co.bravovel.pmap.api.GetAreaListResponse
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.isGotLocation
import jp.co.bravovel.pmap.isPermissionGranted
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.nowLocation
import jp.co.bravovel.pmap.REQUEST_PERMISSION
import jp.co.bravovel.pmap.shouldShowRequest
import jp.co.bravovel.pmap.showAreaFollowDialog
import jp.co.bravovel.pmap.startUsing
import jp.co.bravovel.pmap.userLatitude
import jp.co.bravovel.pmap.userLongitude
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * Implementing Alert supplies the alertMessage and alertInternetIsNotConnected calls used by
 * search and getAreaLocation.
 */
class AreaFollowDialog : DialogFragment(), Alert {
    // 都道府県のデータ用リストapi.Area
    var setupAreas = mutableListOf<MyArea>()

    /**
     * Built in onCreateDialog over setupAreas, so list changes only show after one of the notify
     * calls below.
     */
    var adapter: AreaFollowAdapter? = null

    /**
     * Holds the running search coroutine so that each new search cancels the previous one before
     * launching.
     */
    private var searchJob: Job? = null

    /**
     * Initialized only in the after-installation layout, so any access while afterInstallation is
     * false throws UninitializedPropertyAccessException.
     */
    internal lateinit var startButton: MaterialButton
    internal lateinit var searchText: EditText
    /**
     * Query of the last search that returned a non-empty result; the Enter handler skips searching
     * when the box still holds this text.
     */
    internal var searchString = ""
    /**
     * Initialized only in the layout used when afterInstallation is false.
     */
    private lateinit var hideButton: TextView

    /**
     * Read from the "install" argument; it selects the layout, the start-or-later button and the
     * follow behavior of getSurroundingArea.
     */
    var afterInstallation: Boolean = false

    /**
     * Permission state taken at creation and at every onPause; onResume compares it with the
     * current state to spot a newly granted permission.
     */
    private var savePermissionGranted = false

    /**
     * Map position passed in the arguments. Across this class a coordinate of exactly 0.0 means
     * "not given", so prefLat/prefLng are used only when both are non-zero.
     */
    var prefLat = 0.0
    var prefLng = 0.0
    var prefZoom = 0f

    /**
     * Fallback position for getCurrentAreas, used only when prefLat/prefLng are absent, with the
     * same zero-means-absent rule.
     */
    var startLat = 0.0
    var startLng = 0.0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())

        // Missing keys fall back to false or zero, so a dialog without arguments behaves as the
        // location-change variant with no given coordinates.
        arguments?.let { args ->
            afterInstallation = args.getBoolean("install", false)
            prefLat = args.getDouble("prefLat", 0.0)
            prefLng = args.getDouble("prefLng", 0.0)
            prefZoom = args.getFloat("prefZoom", 0F)
            startLat = args.getDouble("startLat", 0.0)
            startLng = args.getDouble("startLng", 0.0)
        }

        // Global flag that stays true while the dialog is open; each closing button sets it back
        // to false.
        showAreaFollowDialog = true

        // Baseline for the comparison in onResume.
        savePermissionGranted = isPermissionGranted

        // A transparent window background leaves only the layout's own drawn area visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (afterInstallation) {
            // 新規インストール後（初回起動時）の表示
            dialog.setContentView(R.layout.dialog_area_follow_after_installation)

            // 利用開始ボタンの設定
            startButton = dialog.findViewById(R.id.startButton)
        } else {
            // 位置情報変更からの表示
            dialog.setContentView(R.layout.dialog_area_follow)

            // 閉じるボタンの設定
            hideButton = dialog.findViewById(R.id.hideButton)
        }

        // 検索テキスト
        searchText = dialog.findViewById(R.id.searchText)

        // 戻るボタン
        val backButton: ImageButton = dialog.findViewById(R.id.backButton)

        // 検索窓クリアボタン
        val clearButton: ImageButton = dialog.findViewById(R.id.clearButton)

        // 現在地ボタン
        val currentLocationButton: MaterialButton = dialog.findViewById(R.id.currentLocation)

        // 文字列一覧
        val stringList: RecyclerView = dialog.findViewById(R.id.stringList)

        // ダイアログエリア全体のLayout
        val dialogArea: LinearLayout = dialog.findViewById(R.id.linearLayout)

        // Receives setupAreas and the afterInstallation flag.
        adapter = AreaFollowAdapter(setupAreas, afterInstallation)

        // Recyclerviewに3つの引数
        // コンテキスト・スクロールの向き・逆向きか否か
        stringList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Recyclerviewにアダプタをセット
        stringList.adapter = adapter

        // 要素の変更がない場合はパフォーマンスの向上のためにtrueにしておく
        stringList.setHasFixedSize(true)

        adapter?.let { adapter ->
            adapter.setOnItemClickListener(object : AreaFollowAdapter.OnItemClickListener {
                // followCount comes from the adapter. After install, the start button is enabled
                // and colored setup_ok only while at least one area is followed; for example, a
                // count of 0 disables it and colors it setup_ng.
                override fun onItemClickListener(view: View, position: Int, followCount: Int) {
                    this@AreaFollowDialog.adapter!!.notifyItemChanged(setupAreas.size)

                    if (afterInstallation) {
                        if (followCount > 0) {
                            startButton.isEnabled = true
                            // The context check prevents requireContext from throwing when the
                            // fragment is already detached.
                            if (context != null) {
                                startButton.setBackgroundColor(requireContext().getColor(R.color.setup_ok))
                            }
                        } else {
                            startButton.isEnabled = false
                            if (context != null) {
                                startButton.setBackgroundColor(requireContext().getColor(R.color.setup_ng))
                            }
                        }
                    }

                    // Moving focus to the dialog layout takes it from searchText, whose focus
                    // listener then hides the keyboard.
                    dialogArea.requestFocus()
                }

                override fun onMyAreaClick(setupArea: MyArea) {
                    dialogArea.requestFocus()
                }
            })
        }

        // Clearing fires the TextWatcher with empty text, which hides the button and starts no
        // search.
        clearButton.setOnClickListener {
            searchText.text.clear()
            searchText.isFocusable = true
            clearButton.visibility = View.GONE
        }

        // ソフトキーボードの表示／非表示
        searchText.setOnFocusChangeListener { v, hasFocus ->
            Log.d("searchText", "hasFocus : $hasFocus")
            // The keyboard follows the search box focus: it hides on focus loss and shows on gain.
            if (!hasFocus) {
                // キーボードを隠す
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // キーボードを表示する
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // 背景のLayoutをクリックしてキーボードを表示しないように
        dialogArea.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                // A touch on the background takes focus away from searchText, which hides the
                // keyboard through the focus listener.
                MotionEvent.ACTION_DOWN -> {
                    dialogArea.requestFocus()
                }
            }
            // Forwards the event to the view's normal handling; true is returned only when v is
            // null.
            v?.onTouchEvent(event) ?: true
        }

        // 文字列変更リスナー
        searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear button is visible exactly when the box holds text.
                if (searchText.text.isNotEmpty()) {
                    clearButton.visibility = View.VISIBLE
                } else {
                    clearButton.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Timber.d("onTextChanged: " + searchText.text)
                // Each edit that leaves non-empty text starts a search, so typing "abc" launches
                // three searches and each one cancels the one before.
                if (searchText.text.isNotEmpty()) {
                    clearButton.visibility = View.VISIBLE
                    search(searchText.text.toString())
                } else {
                    clearButton.visibility = View.GONE
                }
            }
        })

        // Enterキーを押した際の処理を追加
        searchText.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        // Enter searches only when the text differs from the last successful
                        // query. searchText is disabled while that search runs, and search
                        // re-enables it in its finally block.
                        if (searchString != searchText.text.toString()) {
                            val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            searchText.isEnabled = false
                            search(searchText.text.toString())
                            return@OnKeyListener true
                        }
                    }
                }
            }
            // Returning false lets every other key reach the EditText normally.
            return@OnKeyListener false
        })

        // 戻るボタンを押せないようにする
        dialog.setOnKeyListener { _, keyCode, event ->
            val isBackKey = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
            Log.d("backKey", "Click!")
            // Returning true for a back key press consumes it, so back does not close the dialog;
            // all other key events pass through.
            isBackKey
        }

        // ダイアログでタッチしてもキーボード非表示にならない
        view?.isFocusableInTouchMode = true
        // The ?. calls skip these two steps when the fragment has no view.
        view?.requestFocus()

        // 検索テキストにフォーカス
        searchText.requestFocus()

        // GPS off shows a dialog leading to location settings. With neither location permission on
        // API 23 or above, it shows an app-settings dialog when shouldShowRequest is false and
        // requests the permission otherwise. With permission, it clears the search and loads areas
        // around the user.
        currentLocationButton.setOnClickListener {
            if (context != null) {
                val locationManager =
                    requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only the GPS provider is checked, so a device with GPS disabled gets the
                // settings dialog even if other providers are on.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        //パーミッションをリクエストするダイアログを出す
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            // When shouldShowRequest is false, the user is sent to the app's
                            // details screen instead of being prompted again.
                            if (!shouldShowRequest) {
                                AlertDialog.Builder(context)
                                    .setTitle(R.string.app_name)
                                    .setMessage(R.string.requestForFollowAreaRegistration)
                                    .setPositiveButton("設定") { di, _ ->
                                        startActivity(
                                            Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:jp.co.bravovel.pmap")
                                            )
                                        )
                                        di.cancel()
                                    }
                                    .setNegativeButton("閉じる") { _, _ -> }
                                    .show()
                            } else {
                                // The result goes to the hosting Activity under
                                // REQUEST_PERMISSION, and the context cast requires an Activity
                                // context. The list refresh then happens in onResume once
                                // isPermissionGranted flips.
                                ActivityCompat.requestPermissions(
                                    requireContext() as Activity,
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    ),
                                    REQUEST_PERMISSION
                                )
                            }
                        }
                    } else {
                        searchText.text.clear()

                        // init=false, so nothing is auto-followed when the list is rebuilt.
                        getCurrentAreas(AreaLocation.USER_LOCATION, false)
                    }
                } else {
                    //GPSがオフになっている
                    AlertDialog.Builder(context)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.requestForFollowAreaRegistration)
                        .setPositiveButton("設定") { di, _ ->
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            di.cancel()
                        }
                        .setNegativeButton("閉じる") { _, _ -> }
                        .show()
                }
            }
        }

        // 戻るボタンけん
        backButton.setOnClickListener {
            // Both branches run the same steps. On the nationwide map, it goes to the current
            // location with permission and to the default location without. Otherwise it returns
            // to the current location through mapsFragment.
            if (afterInstallation){
                if ( mapsFragment?.isNationwideMap() == true){
                    if (isPermissionGranted) {
                        zoomInCurrentLocation()
                    } else {
                        zoomInDefaultLocation()
                    }
                } else {
                    mapsFragment?.zoomInNowLocation()
                }
            } else {
                if ( mapsFragment?.isNationwideMap() == true){
                    if (isPermissionGranted) {
                        zoomInCurrentLocation()
                    } else {
                        zoomInDefaultLocation()
                    }
                } else {
                    mapsFragment?.zoomInNowLocation()
                }
            }

            // ダイアログを閉じる
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // Clearing FLAG_NOT_TOUCHABLE on the activity window lets touches reach the activity
            // again; every closing button does this before closing.
            showAreaFollowDialog = false
            // cancel closes the dialog through its cancel path, which also dismisses it.
            dialog.cancel()
        }

        if (afterInstallation) {
            // 最初の利用開始ボタン
            startButton.setOnClickListener {
                // Every followed area is registered, but only the first registered one, when
                // counter reaches 1, decides where the map moves.
                var counter = 0
                setupAreas.forEach { area ->
                    if (area.follow) {
                        // Without a userId nothing is registered and counter stays 0, so the map
                        // is not moved.
                        val userId = UserInfo.instance.userId
                        if (userId != null) {
                            FollowArea.setFollow(
                                area.pref,
                                area.city,
                                FollowAction.FOLLOW,
                                userId
                            )
                            counter++
                            if (counter == 1) {
                                if (mapsFragment?.isNationwideMap() == true) {
                                    // zoomInCurrentLocation moves only if prefLat/prefLng are set
                                    // or permission is granted. When it returns false, the first
                                    // followed area's coordinates are tried.
                                    if (!zoomInCurrentLocation()) {
                                        zoomInFirstFollowArea(area)
                                    }
                                } else {
                                    // 位置情報が許可された場合は現在地に移動しているので移動しない
                                    if (!isPermissionGranted) {
                                        //フォローしている最初のエリアに移動
                                        zoomInFirstFollowArea(area)
                                    }
                                }
                            }
                        }
                    }
                }
                // ダイアログを閉じる
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                // Records the first-start tap as an analytics event before closing.
                FirebaseAnalytics.faEventTap(faContentType.firstStartUsing)
                showAreaFollowDialog = false
                // Global flag set only on this path, the first start after install.
                startUsing = true
                // This path closes with dismiss, while the back and later buttons use cancel.
                dialog.dismiss()
            }
        } else {
            // あとでボタン
            hideButton.setOnClickListener {

                // On the nationwide map without permission and without prefLat/prefLng, it goes to
                // the first followed area, falling back to the default location when that area has
                // no coordinates. With no followed area it also uses the default location. With
                // pref coordinates it moves there at prefZoom.
                if ( mapsFragment?.isNationwideMap() == true){
                    if (isPermissionGranted) {
                        // 位置情報が許可されている
                        zoomInCurrentLocation()
                    } else if(prefLat == 0.0 || prefLng == 0.0){
                        // Tracks whether a followed area was found, since the loop stops at the
                        // first one.
                        var move = false
                        // フォローしているエリアを表示
                        for (area in setupAreas) {
                            if( area.follow) {
                                if (!zoomInFirstFollowArea(area)) {
                                    zoomInDefaultLocation()
                                }

                                // 移動済
                                move = true
                                break
                            }
                        }
                        if (!move) {
                            // フォローしているエリアがない場合
                            zoomInDefaultLocation()
                        }
                    } else {
                        mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(
                            LatLng(prefLat, prefLng),
                            prefZoom,
                            true,
                            0
                        )
                    }
                } else {
                    // Away from the nationwide map, the map returns to the current location
                    // regardless of selections.
                    mapsFragment?.zoomInNowLocation()
                }

                // ダイアログを閉じる
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                showAreaFollowDialog = false
                dialog.cancel()
            }
        }

        // Runs after the adapter and views exist, so the list it fills is shown.
        openDialog()

        // Together with the back key handling, this leaves the buttons as the only way to close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onResume() {
        super.onResume()

        // Reloads only on a transition from not granted to granted while the list already has
        // entries; the snapshot in onPause keeps this from repeating.
        if (!savePermissionGranted && isPermissionGranted) {
            // 新しく位置情報が許可されたら、都道府県リストを更新する
            if (setupAreas.size > 0) {
                // The reload goes through rnbWait so it can wait for a location fix first.
                hndWait.post(rnbWait)
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and both rnbWait
     * runs execute there.
     */
    val hndWait: Handler = Handler()
    /**
     * Polls every 500 ms until isGotLocation is true, then reloads around the user's location
     * without auto-following; onPause removes any pending run.
     */
    val rnbWait: Runnable=object: Runnable {
        override fun run() {
            if (isGotLocation) {
                // 現在地で再設定
                searchText.text.clear()

                getCurrentAreas(AreaLocation.USER_LOCATION, false)
            } else {
                hndWait.postDelayed(this, 500)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        hndWait.removeCallbacks(rnbWait)
        // Refreshes the snapshot so a later onResume sees only changes made while the fragment was
        // paused.
        savePermissionGranted = isPermissionGranted
    }

    /**
     * Blocks the calling thread until the API call finishes. It returns null when the response is
     * null or an IOException occurs; on an IOException it also alerts, if the view has a context.
     */
    private fun getAreaLocation(pref: String, city: String) : LatLng? {
        var area : LatLng? = null
        runBlocking {
            try {
                val response = PwApi.getAreaLocation(pref, city)
                if (response != null) {
                    area = LatLng(response.lat, response.lng)
                }
            } catch (ioe: IOException) {
                // ネットワーク接続に失敗した場合
                view?.context?.let { context ->
                    alertInternetIsNotConnected(context)
                }
            }
        }
        return area
    }

    // 選択されている都道府県を表示してダイアログを表示する関数
    private fun openDialog() {

        // After install: with a location permission it loads areas around the user and
        // auto-follows the first. Without one it shows the representative list on the nationwide
        // map and areas around the map center otherwise. A detached fragment gets the
        // representative list. The later variant always uses the map center.
        if (afterInstallation) {
            // オンボーディングから起動した時のみ表示
            if (context != null) {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED) {
                    // 位置情報が許可されていない場合
                    if (mapsFragment?.isNationwideMap() == true) {
                        // 全国マップ表示時は、地点リストを表示
                        setMajorArea()
                    } else {
                        // 現在のズームで見えている周辺の都道府県を選択
                        getCurrentAreas(AreaLocation.CENTER_OF_MAP, true)
                    }
                } else {
                    getCurrentAreas(AreaLocation.USER_LOCATION, true)
                }
            } else {
                setMajorArea()
            }
        } else {
            // 現在のズームで見えている周辺の都道府県を選択
            getCurrentAreas(AreaLocation.CENTER_OF_MAP, true)
        }
    }

    /**
     * Empty text only alerts and re-enables the box. Otherwise it cancels the previous search,
     * queries the API with a reference point, and merges the results into setupAreas on the main
     * thread.
     */
    private fun search(searchString: String) {
        when (searchString.length) {
            0 -> {
                // 何も入っていない場合
                if (context != null) {
                    alertMessage(requireContext(), "ホール名・駅・市区郡などを入力してください。")
                }
                // Re-enables the box because the Enter handler disabled it before calling.
                searchText.isEnabled = true
                return
            }
            else -> {
                searchJob?.cancel()
                searchJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // Both user coordinates at 0.0 count as unknown. The camera target in
                        // nowLocation is tried next, then fixed coordinates.
                        var lat: Double = userLatitude ?: 0.0
                        var lng: Double = userLongitude ?: 0.0
                        if ( lat == 0.0 && lng == 0.0){
                            val position = nowLocation
                            if (position != null) {
                                lat = position.target.latitude
                                lng = position.target.longitude
                            } else {
                                lat = 35.71464778
                                lng = 139.76160513
                            }
                        }

                        val result = PwApi.searchAreas(searchString, lat, lng, 0)
                        // Throws CancellationException when a newer search has cancelled this job,
                        // so stale results never touch the list. The catch logs it and the finally
                        // still re-enables the box.
                        ensureActive()

                        result.onSuccess {
                            // Unfollowed entries are dropped before merging, so the list becomes
                            // the followed areas plus the new results.
                            removeUnfollowedArea()

                            if (it != null && it.areas!!.isNotEmpty()) {
                                //画面に表示
                                it.areas?.forEach { area ->
                                    var included = false
                                    // A result whose pref and city both match an existing entry
                                    // counts as already included and is not added again.
                                    setupAreas.forEach { setArea ->
                                        if (setArea.pref == area.pref_name && setArea.city == area.city_name) {
                                            included = true
                                            return@forEach
                                        }
                                    }
                                    // Results with an empty city name are skipped. New entries
                                    // carry 0.0/0.0, which zoomInFirstFollowArea later resolves
                                    // through getAreaLocation.
                                    if (!included && area.city_name.isNotEmpty()) {
                                        // 未登録だったのでリストに追加
                                        val setArea =
                                            MyArea(
                                                area.pref_name,
                                                area.city_name,
                                                0.0,
                                                0.0
                                            )
                                        setupAreas.add(setArea)
                                    }
                                }

                                // Stored only for non-empty results, so Enter can retry the same
                                // text after an empty result.
                                this@AreaFollowDialog.searchString = searchString
                            }

                            // Notifies even when nothing was added, so removed unfollowed rows
                            // disappear from the screen.
                            adapter?.notifyDataSetChanged()
                        }.onFailure {
                            // Only IOException produces an alert; other failures leave the list
                            // unchanged and silent.
                            when (it) {
                                is IOException -> {
                                    // ネットワーク接続に失敗した場合
                                    if (context != null) {
                                        alertInternetIsNotConnected(requireContext())
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                    } finally {
                        searchText.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Resolves a point and passes it to getSurroundingArea. USER_LOCATION uses
     * userLatitude/userLongitude per axis, over fixed fallback coordinates. CENTER_OF_MAP tries
     * prefLat/prefLng, then startLat/startLng, then the stored last position. For example, with
     * prefLat 0.0 and startLat/startLng both non-zero, the start point is used.
     */
    private fun getCurrentAreas(mode: AreaLocation, init: Boolean) {
        var lat = 35.71464778
        var lng = 139.76160513

        var targetLat = lat
        var targetLng = lng

        when (mode) {
            AreaLocation.USER_LOCATION -> {
                userLatitude?.let { apiLatitude ->
                    lat = apiLatitude
                }
                userLongitude?.let { apiLongitude ->
                    lng = apiLongitude
                }
                targetLat = lat
                targetLng = lng
            }
            AreaLocation.CENTER_OF_MAP -> {

                if (prefLat != 0.0 && prefLng != 0.0){
                    targetLat = prefLat
                    targetLng = prefLng
                } else if (startLat != 0.0 && startLng != 0.0) {
                    targetLat = startLat
                    targetLng = startLng
                } else {
                    UserInfo.instance.lastPositionLatitude?.let { apiLatitude ->
                        lat = apiLatitude
                    }
                    UserInfo.instance.lastPositionLongitude?.let { apiLongitude ->
                        lng = apiLongitude
                    }
                    // lat and lng start non-zero, so this holds only when both stored
                    // last-position values are exactly 0.0 and permission is granted.
                    if ((lat == 0.0 && lng == 0.0) && isPermissionGranted) {
                        // 初回起動時に、lastPositionLatitude/Longitudeが設定されていないが、位置情報が得られている場合
                        // 座標がからの場合は、現在地に設定
                        targetLat = userLatitude ?: lat
                        targetLng = userLongitude ?: lng
                    } else {
                        targetLat = lat
                        targetLng = lng
                    }
                }
            }
            else -> {
                // Any other mode skips the API and shows the representative list.
                setMajorArea()
                return
            }
        }

        getSurroundingArea(
            targetLat,
            targetLng,
            init
        )
    }

    /**
     * Fetches areas near the point, drops unfollowed entries and appends up to five new ones. A
     * failed fetch shows the representative list. In init mode the first entry becomes followed:
     * after install only the start button is enabled, while otherwise the follow is registered at
     * once.
     */
    private fun getSurroundingArea(lat: Double, lng: Double, initMode : Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            var areaList: GetAreaListResponse?
            try {
                // 周辺の都道府県リストを取得
                areaList = PwApi.getMapAreaList(lat, lng)
            } catch (e: IOException) {
                // A network failure is treated like an empty response and leads to the
                // representative list below.
                areaList = null
            }

            // Runs after the fetch whatever its outcome, so unfollowed rows stay visible while the
            // request is pending.
            removeUnfollowedArea()

            if (areaList != null){
                areaList.list?.let { list ->
                    addAreas(list)
                }
                if (initMode && setupAreas.size>0) {
                    // New areas are appended after the followed ones, so index 0 can be an area
                    // that was already followed.
                    setupAreas[0].follow = true
                    if (afterInstallation) {
                        startButton.isEnabled = true
                        if (context != null) {
                            startButton.setBackgroundColor(requireContext().getColor(R.color.setup_ok))
                        }
                    } else {
                        val userId = UserInfo.instance.userId
                        if (userId != null) {
                            FollowArea.setFollow(
                                setupAreas[0].pref,
                                setupAreas[0].city,
                                FollowAction.FOLLOW,
                                userId
                            )
                        }
                    }
                }
            } else {
                setMajorArea()
            }

            // Covers a successful response that produced no entries at all.
            if (setupAreas.size == 0) {
                // 何も見つからない場合は、地域リストを表示
                setMajorArea()
            }

            // Notifies after every path, because setMajorArea may have replaced the list.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Fixed choices with coordinates for the no-location case; zoomInDefaultLocation uses index 1
     * as its last fallback.
     */
    val representativeAreas = arrayOf(
        MyArea("北海道", "札幌市中央区",43.0556319,141.3511472),
        MyArea("東京都", "千代田区",35.6812362,139.7649361),
        MyArea("愛知県", "名古屋市中村区",35.170915,136.8793482),
        MyArea("大阪府", "大阪市北区",34.7014189,135.4906798),
        MyArea("福岡県", "福岡市博多区",33.5897319,130.4185387)
    )

    /**
     * Clears the whole list, including followed areas. It then adds the array's own instances, so
     * a follow flag set on one stays on that element for later calls.
     */
    internal fun setMajorArea() {
        setupAreas.clear()

        for (area in representativeAreas) {
            setupAreas.add(area);
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * Scanning restarts after each removal because removeAt shifts later indexes; it stops after a
     * full pass removes nothing. For example, [followed, unfollowed, unfollowed] loses index 1
     * twice, and then a clean pass ends the loop.
     */
    internal fun removeUnfollowedArea() {
        var removed = false

        do {
            removed = false
            for (count in 0 until setupAreas.size) {
                if (!setupAreas[count].follow) {
                    // 未選択だったので除外
                    setupAreas.removeAt(count)
                    removed = true
                    break
                }
            }
        } while (removed)
    }

    /**
     * Appends at most five new areas in list order. An area counts as new when no existing entry
     * matches both pref and city, and entries with an empty city are skipped without counting. For
     * example, eight items with two already present add the first five of the rest.
     */
    internal fun addAreas(list: Array<AreaName>) {
        var addCount = 0
        for (count in list.indices) {
            var included = false
            setupAreas.forEach { setArea ->
                if (setArea.pref == list[count].pref && setArea.city == list[count].city) {
                    included = true
                    return@forEach
                }
            }
            if (!included) {
                // 未登録だったのでリストに追加
                if (list[count].city.isNotEmpty()) {
                    val setArea =
                        MyArea(list[count].pref, list[count].city, 0.0, 0.0)
                    setupAreas.add(setArea)
                    addCount++
                    if (addCount >= 5) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns whether the map moved. Pref coordinates win and use prefZoom. Otherwise, with
     * permission, it moves to the user's location at zoom 14, using Const defaults for any missing
     * axis. Without either it does nothing and returns false.
     */
    private fun zoomInCurrentLocation(): Boolean {
        var moved = false
        var lat = Const.defaultLocationLatitude
        var lng = Const.defaultLocationLongitude
        val zoom = Const.defaultLocationZoom

        if ( prefLat != 0.0 && prefLng != 0.0) {
            mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(
                LatLng(prefLat, prefLng),
                prefZoom,
                true,
                0
            )
            moved = true
        } else if (isPermissionGranted) {
            // 位置情報が許可されている
            userLatitude?.let { apiLatitude ->
                lat = apiLatitude
            }
            userLongitude?.let { apiLongitude ->
                lng = apiLongitude
            }
            mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(
                LatLng(
                    lat,
                    lng
                ), 14.toFloat(), false, 0
            )
            moved = true
        }

        return moved
    }

    /**
     * Pref coordinates win. Otherwise it moves only on the nationwide map, to the stored last
     * position at zoom 13, or to representativeAreas[1] when both stored values are 0.0.
     */
    private fun zoomInDefaultLocation() {

        var lat = UserInfo.instance.lastPositionLatitude ?: 0.0
        var lng = UserInfo.instance.lastPositionLongitude ?: 0.0
        val zoom = UserInfo.instance.lastPositionZoom
        var userLocation = LatLng(lat, lng)

        if ( prefLat != 0.0 && prefLng != 0.0) {
            mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(
                LatLng(prefLat, prefLng),
                prefZoom,
                true,
                0
            )
        } else {
            if ( mapsFragment?.isNationwideMap() == true) {
                if (lat == 0.0 && lng == 0.0) {
                    // 東京駅に
                    lat = representativeAreas[1].lat
                    lng = representativeAreas[1].lng

                    userLocation = LatLng(lat, lng)
                }

                mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(userLocation, 13.toFloat(), true, 0)
            }
        }
    }

    /**
     * Uses the area's own coordinates and looks them up through the blocking getAreaLocation when
     * both are 0.0, as for entries added from API lists. It returns false when no usable point
     * results, so callers can fall back.
     */
    private fun zoomInFirstFollowArea(area : MyArea) : Boolean {
        var moved = false
        var lat = area.lat
        var lng = area.lng
        if (lat == 0.0 && lng == 0.0) {
            val location = getAreaLocation(area.pref, area.city)
            if (location != null) {
                lat = location.latitude
                lng = location.longitude
            }
        }

        // A coordinate of exactly 0.0 on either axis counts as missing, so the map moves only when
        // both are non-zero.
        if( lat != 0.0 && lng != 0.0){
            // 基幹地域が決定した
            // 都道府県移動
            mapsFragment?.moveCenterOfMapToSpecifiedCoordinates(LatLng(lat, lng), 13.toFloat(), true, 0)
            moved = true
        }

        return moved
    }
}
