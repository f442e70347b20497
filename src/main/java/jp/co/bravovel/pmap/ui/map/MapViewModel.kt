/*
 * Holds the map screen's state in a ViewModel: listener callbacks registered by the UI, flags for
 * camera, pin and search state, and the hall lists and markers shown on the map. It runs no logic
 * of its own; users read and write the fields directly.
 */
package jp.co.bravovel.pmap.ui.map

import android.util.DisplayMetrics

import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.CameraPosition

import jp.co.bravovel.pmap.api.NearHall
import jp.co.bravovel.pmap.models.Location
import jp.co.bravovel.pmap.models.MarkerPin
import jp.co.bravovel.pmap.models.table.HallMapIcon
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem

/**
 * Map Fragment UI の ViewModel.
 */
class MapViewModel: ViewModel() {

    // 現在位置ボタンのリスナー
    interface OnLocationButtonListener {

        // 表示/非表示の切り替え
        fun setVisible(isVisible: Boolean)
    }
    /**
     * This is lateinit, so reading it before setOnLocationButtonListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onLocationButton:OnLocationButtonListener



    // マップのタップリスナー
    interface OnMapClickListener {

        //マップのクリックイベント
        fun onMapClickListener()
    }
    /**
     * Must be set through setOnMapClickListener before it is read, for the same lateinit reason.
     */
    lateinit var mapClickListener: OnMapClickListener



    // 画面の DisplayMetrics
    lateinit var metrics: DisplayMetrics



    // 現在位置ボタンのリスナー
    fun setOnLocationButtonListener(listener: OnLocationButtonListener) {
        onLocationButton = listener
    }



    // マップのタップリスナー
    fun setOnMapClickListener(listener: OnMapClickListener) {
        mapClickListener = listener
    }



    // 第１回実行の判定
    var firstRun:Boolean = true




    // フラグ
    //   ピンタップの判定
    var pinTapFlag:Boolean = false



    // フラグ
    //   近隣エリアが開いているかの判定
    var isOpenNearArea: Boolean = false


    /**
     * 店舗ピンやmap検索時の変数
     */
    // 地図の中心位置を保持する
    var mapCenterPosition: CameraPosition? = null

    // カメラが動いたかを保持
    var isCameraMove: Boolean = false

    // 検索から遷移した場合の判定
   var searchJump: Boolean = false

    // ピンが選択されたのかどうかを保持
    var hallPinSelected: Boolean = false

    // タップしたピンのhallIdを保持
    var hallPanelTargetHallID: Int = 0

    // 近隣店舗の位置
    var neaHallLocation: Location = Location(0.0, 0.0)


    /**
     * Starts at zero until a hall is chosen.
     */
    var selectedHall: Int = 0


    // 現在位置付近の店舗取得で必要な各種変数
    var nearHallList: MutableList<NearHall> = arrayListOf()
    /**
     * Starts as an empty list separate from nearHallList.
     */
    var filteringHalls: MutableList<NearHall> = arrayListOf()
    var nearHallHtml: String = ""



    // マップ表示で使う変数群
    var hallPanels: MutableList<HallPanelItem> = arrayListOf()

    /**
     * Markers currently on the map; empty until the UI fills it.
     */
    var dispMarkers: MutableList<MarkerPin> = arrayListOf()

    /**
     * Read-only list, replaced as a whole rather than changed in place.
     */
    var pinImage: List<HallMapIcon> = listOf()

}
