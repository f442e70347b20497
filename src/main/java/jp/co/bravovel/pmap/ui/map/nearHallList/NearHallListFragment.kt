/*
 * Shows the halls near the current map position as an HTML page in a WebView, then updates that
 * page with hall event data fetched from an API. `getNearHallList` reads HTML templates from raw
 * resources and runs up to two raw SQL queries through `getNearbyHalls`: one unfiltered, and a
 * second one with the active search filter. It fills `mapViewModel.nearHallList` and
 * `filteringHalls`, substitutes the `*+NAME+*` placeholders in the templates, and loads the result
 * into the WebView. Only after that page is loaded, and only when the network is available, does
 * `getEventByIds` run; it patches the live page with jQuery-style JavaScript. Besides the view
 * model, state is shared through the globals `searchFilters`, `hallEvents`, `nowLocation` and the
 * scroll-position variables.
 */
package jp.co.bravovel.pmap.ui.map.nearHallList

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.sqlite.db.SimpleSQLiteQuery
import jp.co.bravovel.pmap.Distance
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.HallEvent
import jp.co.bravovel.pmap.api.NearHall
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.connetNetwork
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.databinding.FragmentMapNearHallListBinding
import jp.co.bravovel.pmap.getScrollPosition
import jp.co.bravovel.pmap.hallEvents
import jp.co.bravovel.pmap.models.HallInfo
import jp.co.bravovel.pmap.models.MapFilterFeatureList
import jp.co.bravovel.pmap.nearHallScrollX
import jp.co.bravovel.pmap.nearHallScrollY
import jp.co.bravovel.pmap.nowLocation
import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.setScrollPosition
import jp.co.bravovel.pmap.ui.map.MapViewModel
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import kotlin.math.cos
import kotlin.math.sin

/**
 * Screen that lists nearby halls; it opens the filter screen or navigates back, and restores the
 * bottom navigation bar when it closes.
 */
class NearHallListFragment : Fragment() {
    private var _binding: FragmentMapNearHallListBinding? = null

    /**
     * Valid only between `onCreateView` and `onDestroyView`, because `_binding` is nulled
     * afterwards; code that can run later uses `_binding?.` so it does nothing once the view is
     * gone.
     */
    private val binding get() = _binding!!

    /**
     * Shared with the activity, so the hall lists, the generated HTML and the last location
     * survive this fragment being recreated.
     */
    internal val mapViewModel: MapViewModel by activityViewModels()

    /**
     * Kept in a field so the same listener instance can be passed to the remove call when the view
     * is destroyed.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_near_hall_list, container, false)
        binding.progressBar.visibility = View.VISIBLE

        // ブラウザ表示設定
        binding.body.settings.javaScriptEnabled = true
        // The client decides how the page's navigation is handled inside this WebView.
        binding.body.webViewClient = NearHallListWebViewClient()
        // A fixed zoom of 100 percent keeps the templates at their designed size whatever the
        // system font scaling is.
        binding.body.settings.textZoom = 100

        // Saves the WebView scroll offset into the global `nearHallScrollX`/`nearHallScrollY` on
        // every scroll. The check on `_binding` guards against scroll events that arrive after the
        // view has been destroyed.
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            if (_binding != null) {
                // Only saves while the page is visible and the global `getScrollPosition` flag is
                // set, so scrolling while the page is hidden does not overwrite the stored
                // position.
                if (binding.body.visibility == View.VISIBLE && getScrollPosition) {
                    nearHallScrollX = binding.body.scrollX
                    nearHallScrollY = binding.body.scrollY
                    Timber.d("save scroll: x=${nearHallScrollX}, y=${nearHallScrollY}")
                }
            }
        }
        binding.body.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

        // フィルタボタンタップ
        binding.filterButton.setOnClickListener {
            // When a filter is active, `inputFilter` is seeded with a copy of `currentFilter`
            // before navigating; `inputFilter` and `currentFilter` are then separate objects.
            if (searchFilters.isEnabled) {
                searchFilters.inputFilter = searchFilters.currentFilter.copy()
            }

            // `navigate` throws `IllegalArgumentException` when the current destination has no
            // such action, for example after a quick double tap that has already left this screen;
            // that case is only logged.
            try {
                // 絞り込み画面を開く
                val action = jp.co.bravovel.pmap.ui.map.nearHallList.NearHallListFragmentDirections.actionNavigationNearHallListFragmentToFilterFragment("LIST")
                findNavController().navigate(action)
            }
            catch (e: java.lang.IllegalArgumentException) {
                Timber.e("Can't open action_navigation_nearHallListFragment_to_filterFragment!")
            }

            // The analytics tap event is sent even when the navigation failed.
            FirebaseAnalytics.faEventTap(faContentType.mapFilter)
        }

        // フィルタ表示制御
        if (searchFilters.isEnabled) {
            // フィルタ有効の場合
            binding.filterButton.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.hallTitleBack, context?.theme))
        }
        else {
            // フィルタ無効の場合
            binding.filterButton.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.black, context?.theme))
        }
        // 近くのホールリスト取得
        getNearHallList()

        // 閉じるボタンタップ
        binding.backButton.setOnClickListener {
            onClose()
        }

        return binding.root
    }

    /**
     * The filter button tint set above reflects the filter state only when the view is created, so
     * returning from the filter screen rebuilds the view to update it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The removal is called on the decor view's observer, and `_binding` is cleared
        // afterwards, so the scroll listener and the async callbacks see null from then on.
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        _binding = null
    }

    // 閉じる
    private fun onClose() {
        // Shared by the close button and the system back callback, so both leave the screen the
        // same way and show the bottom navigation again.
        findNavController().navigateUp()

        // ボトムナビゲーションバー表示
        bottomNavigation.visibility = View.VISIBLE
    }

    /**
     * The back callback is registered with this fragment as its lifecycle owner, so it is removed
     * automatically when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // 戻るボタン処理
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onClose()
        }
    }

    // 近くのホールを取得し表示
    private fun getNearHallList() {
        // Runs on the main thread and is not tied to the fragment's lifecycle, which is why later
        // view access goes through `_binding?.`; only the database queries switch to IO inside
        // `getNearbyHalls`.
        CoroutineScope(Dispatchers.Main).launch {
            // HTMLレイアウト読み込み
            var hallLayout = resources.openRawResource(R.raw.hall_list).bufferedReader().use { it.readText() }
            // Each template is read in full and closed by `use`; the placeholders are then
            // replaced with plain string replacement.
            val hallItemLayout = resources.openRawResource(R.raw.hall_item).bufferedReader().use { it.readText() }
            val noHallLayout = resources.openRawResource(R.raw.no_hall).bufferedReader().use { it.readText() }
            val webHallIds = arrayListOf<String>()

            // スクロール位置更新有効化フラグ初期化
            setScrollPosition = false

            // With no known location, the "no halls" page is shown and nothing is queried, so the
            // view model lists keep their previous contents.
            if (nowLocation == null) {
                hallLayout = noHallLayout
                _binding?.body?.loadDataWithBaseURL("file:///android_asset/", hallLayout, "text/html", "UTF8", null)
                _binding?.progressBar?.visibility = View.INVISIBLE
                return@launch
            }

            // 緯度経度を取得（小数点第3位まで有効）
            val lat = Math.round(nowLocation!!.target!!.latitude * 1000.0) / 1000.0
            // Rounding to three decimals, for example 35.68149 → round(35681.49) = 35681 → 35.681,
            // makes small position jitter compare as equal when the scroll position decision is
            // made further down.
            val lng = Math.round(nowLocation!!.target!!.longitude * 1000.0) / 1000.0

            // 検索中表示
            val clearLayout = resources.openRawResource(R.raw.hall_clear).bufferedReader().use { it.readText() }
            // A blank "searching" page replaces whatever was shown while the queries run.
            binding.body.loadDataWithBaseURL("file:///android_asset/", clearLayout, "text/html", "UTF8", null)

            // ホールリスト初期化
            mapViewModel.nearHallList.clear()
            // Both lists are cleared before refilling, so `getEventByIds` and any other reader
            // never mixes results from two searches.
            mapViewModel.filteringHalls.clear()

            // 近いホール取得
            var latitude = nowLocation!!.target!!.latitude
            var longitude = nowLocation!!.target!!.longitude
            // The unfiltered query: an empty filter adds no WHERE clause, so this returns the 20
            // closest halls with no conditions.
            val halls = getNearbyHalls(latitude, longitude, "", arrayListOf<Any>())
            // Every nearby hall ID is collected for the later event API call.
            for (hall in halls) {
                // 近いホールリストに追加
                mapViewModel.nearHallList.add(hall)
                // イベントフラグなしレコードはjavascriptで広告タグを編集する為に取得
                webHallIds.add(hall.hallId.toString())
            }

            // フィルタありの場合
            if (searchFilters.isEnabled) {
                // フィルタに該当するホールを取得
                var args = arrayListOf<Any>()
                // `editWhereStatement` returns the WHERE text and fills `args` with the values
                // bound to its placeholders; the two must stay in step for `SimpleSQLiteQuery`.
                val filter: String = searchFilters.editWhereStatement(args)
                // This is a separate query, so filtered halls are the 20 closest matches and may
                // include halls that are not among the 20 unfiltered results.
                val halls = getNearbyHalls(nowLocation?.target!!.latitude, nowLocation?.target!!.longitude, filter, args)

                for (hall in halls) {
                    // フィルタに該当するホールリストに追加
                    mapViewModel.filteringHalls.add(hall)

                    // 近くのホールリストの効果をつける
                    var isFind = false
                    // Marks a nearby hall as matching by hall ID. Halls marked here are later
                    // excluded from the "recommended" section so they are not shown twice.
                    for (nearHall in mapViewModel.nearHallList) {
                        if (nearHall.hallId == hall.hallId) {
                            nearHall.isMatch = true
                            isFind = true
                            break
                        }
                    }

                    // 該当するホールが近いホールリストに追加されていない場合
                    if (!isFind) {
                        // イベントフラグなしレコードはjavascriptで広告タグを編集する為に取得
                        webHallIds.add(hall.hallId.toString())
                    }
                }
            }

            // 該当ホール無しの場合
            if (mapViewModel.nearHallList.size == 0 && mapViewModel.filteringHalls.size == 0) {
                // Both lists empty: for example, no rows came back from either query.
                CoroutineScope(Dispatchers.Main).launch {
                    // 検索結果件数無し画面表示
                    hallLayout = noHallLayout
                    _binding?.body?.loadDataWithBaseURL("file:///android_asset/", hallLayout, "text/html", "UTF8", null)
                    _binding?.progressBar?.visibility = View.INVISIBLE
                }
            }
            // 該当ホールあり
            else {
                // フィルタ無しの場合
                if (!searchFilters.isEnabled) {
                    // HTMLを作成
                    var v = "<ul class=\"hallList\">"
                    // Without a filter, every nearby hall is rendered with the `true` flag and the
                    // filtered block placeholder is removed.
                    for (hall in mapViewModel.nearHallList) {
                        v += MakeNearHall().makeNearHall(hall, hallItemLayout, true)
                    }
                    v += "</ul>"
                    // Both placeholders must be replaced, otherwise the literal `*+...+*` markers
                    // would appear in the page.
                    hallLayout = hallLayout.replace("*+FILTERED+*", "")
                    hallLayout = hallLayout.replace("*+RECOMMEND+*", v)
                }
                // フィルタ有りの場合
                else {
                    // HTMLレイアウトを読み込む
                    val filteredLayout = resources.openRawResource(R.raw.hall_list_filtered).bufferedReader().use { it.readText() }
                    val recommendLayout = resources.openRawResource(R.raw.hall_list_recommend).bufferedReader().use { it.readText() }

                    // フィルタに一致したホール数を取得
                    val filteringCount = mapViewModel.filteringHalls.size

                    // イベント対象のホール数を取得
                    var eventCount = 0
                    for (hall in mapViewModel.nearHallList) {
                        // `eventRank` is compared as a string, so `"1"`, `"2"` and `"10"` count,
                        // while `"0"` and `""` do not; only nearby halls that did not match the
                        // filter are counted.
                        if (!hall.isMatch && hall.eventRank >= "1") {
                            eventCount += 1
                        }
                    }

                    // HTMLを作成
                    val matchLabel = "該当ホールが${filteringCount}件あります"
                    // The header reads either "no matching halls" or "N matching halls", using the
                    // size of the filtered list.
                    var v = filteredLayout.replace("*+MATCH_LABEL+*",  if (filteringCount == 0) "該当ホールがありません" else matchLabel)
                    // フィルタの詳細情報を取得し表示
                    // 検索キーワード
                    val keyword = searchFilters.currentFilter.keyword
                    // User-entered text is HTML-encoded before it is placed in the page; an empty
                    // value is replaced with a single space.
                    v = if (keyword.isNotEmpty()) v.replace("*+SEARCH_TEXT+*", TextUtils.htmlEncode(keyword)) else v.replace("*+SEARCH_TEXT+*", " ")
                    // 検索機種名
                    val machine = searchFilters.currentFilter.machine_name
                    v = if (machine.isNotEmpty()) v.replace("*+SEARCH_MACHINE+*", TextUtils.htmlEncode(machine)) else v.replace("*+SEARCH_MACHINE+*", " ")
                    var s = ""
                    // 検索レート（パチンコ）
                    for (p_price in searchFilters.currentFilter.p_price) {
                        if (p_price.selected) {
                            // Rate titles are shown with full-width digits converted to ASCII, for
                            // example `４円` becomes `4円`.
                            s += "<li class=\"hallList-filtered-facility-item\">${convertFromFullToHalf(p_price.title)}</li>"
                        }
                    }
                    // 検索レート（パチスロ）
                    for (s_price in searchFilters.currentFilter.s_price) {
                        if (s_price.selected) {
                            s += "<li class=\"hallList-filtered-facility-item\">${convertFromFullToHalf(s_price.title)}</li>"
                        }
                    }
                    v = v.replace("*+SEARCH_RATE+*", s)
                    s = ""
                    // 検索設備
                    for (i in searchFilters.currentFilter.facilities.indices) {
                        if (searchFilters.currentFilter.facilities[i] == true) {
                            // `facilities` is indexed in parallel with `MapFilterFeatureList`, so
                            // index i of one must describe the same feature as index i of the
                            // other.
                            s += "<li class=\"hallList-filtered-facility-item\">${MapFilterFeatureList[i].description}</li>"
                        }
                    }
                    v = v.replace("*+SEARCH_FACILITY+*", s)

                    // 該当ホールがある場合
                    v = if (filteringCount > 0) {
                        // Filtered halls are always rendered with the `true` flag, whatever their
                        // event rank.
                        var ul = "<ul class=\"hallList-filtered-header\">"
                        for (hall in mapViewModel.filteringHalls) {
                            ul += MakeNearHall().makeNearHall(hall, hallItemLayout, true)
                        }
                        ul += "</ul>"
                        v.replace("*+HALL_LIST+*", ul)
                    } else {
                        v.replace("*+HALL_LIST+*", "")
                    }

                    // 検索ボックスを追加
                    hallLayout = hallLayout.replace("*+FILTERED+*", v)

                    // イベント対象のホールがある場合
                    if (eventCount > 0) {
                        // Nearby halls that are not in the filtered list become the recommended
                        // section; halls with an event rank are rendered with `true` and the rest
                        // with `false`.
                        var v = "";
                        for (hall in mapViewModel.nearHallList) {
                            if (!hall.isMatch) {
                                if (hall.eventRank >= "1") {
                                    v += MakeNearHall().makeNearHall(hall, hallItemLayout, true)
                                }
                                else {
                                    v += MakeNearHall().makeNearHall(hall, hallItemLayout, false)
                                }
                            }
                        }
                        // An empty `*+DISPLAY+*` leaves the recommended block visible.
                        v = recommendLayout.replace("*+DISPLAY+*", "").replace("*+HALL_LIST+*", v)
                        hallLayout = hallLayout.replace("*+RECOMMEND+*", v)
                    }
                    // イベント対象のホール数が0の場合
                    else {
                        // 該当ホールを除いたレコードのみ取得
                        var v = "";
                        // With no event halls among the non-matching ones, the same halls are
                        // still written out with `false`.
                        for (hall in mapViewModel.nearHallList) {
                            if (!hall.isMatch) {
                                v += MakeNearHall().makeNearHall(hall, hallItemLayout, false)
                            }
                        }
                        // The block is written with `display: none;`, so it stays hidden until
                        // `getEventByIds` sets `#OSUSUME` to `block` after a hall gets an event.
                        v = recommendLayout.replace("*+DISPLAY+*", "display: none;").replace("*+HALL_LIST+*", v)
                        hallLayout = hallLayout.replace("*+RECOMMEND+*", v)
                    }
                }

                // スクロール位置保存の為に1つ前の位置を比較
                if (mapViewModel.neaHallLocation.latitude == lat && mapViewModel.neaHallLocation.longitude == lng) {
                    // Same rounded position as the previous search: the flag is turned back on, so
                    // scroll saving resumes.
                    setScrollPosition = true
                }

                // 取得した緯度・経度を保存
                mapViewModel.neaHallLocation.latitude = lat
                // The rounded position is stored for the comparison on the next search.
                mapViewModel.neaHallLocation.longitude = lng

                // 表示
                CoroutineScope(Dispatchers.Main).launch {
                    // Stores the final HTML in the view model, then loads it. The event lookup is
                    // started only after this, because its JavaScript targets elements of this
                    // page.
                    mapViewModel.nearHallHtml = hallLayout
                    _binding?.body?.loadDataWithBaseURL("file:///android_asset/", hallLayout, "text/html", "UTF8", null)
                    _binding?.progressBar?.visibility = View.INVISIBLE

                    // ネットワーク接続状態の場合
                    if (connetNetwork) {
                        // hallIdのリストがある場合
                        if (webHallIds.size > 0) {
                            // ホールイベント取得
                            var hallIds = webHallIds.joinToString(",")
                            // IDs are joined with commas, for example `"12,34,56"`, and sent in
                            // one API request.
                            getEventByIds(hallIds)
                        }
                    }
                }

                print(hallLayout)
            }
        }
    }

    // SQL文を生成
    fun makeNearbyHallsSql(lat: Double, lng: Double, filter: String) : String {
        // Computes sin(lat)·sinLat + cos(lat)·cosLat·(sin(lng)·sinLng + cos(lng)·cosLng). The
        // query position's terms are inserted into the SQL text as numeric literals, and the
        // columns supply each hall's side. If those columns hold the sine and cosine of each
        // hall's coordinates, this is the cosine of the angular distance, so a larger value means
        // a closer hall.
        var sql = """
            SELECT  c.hallId,
                    (${sin(Distance.deg2rad(lat))} * c.sinLat + ${cos(Distance.deg2rad(lat))} * c.cosLat * (${sin(Distance.deg2rad(lng))} * c.sinLng + ${cos(Distance.deg2rad(lng))} * c.cosLng)) AS distanceAcos,
                    h.latitude,
                    h.longitude,
                    h.name,
                    h.address,
                    h.p_daisu,
                    h.s_daisu,
                    h.p_rate,
                    h.s_rate,
                    h.course,
                    h.list_image,
                    h.is_dedama,
                    h.parking,
                    h.facilities,
                    h.followed_at,
                    h.last_update
              FROM coordinates AS c
              LEFT JOIN halls  AS h  ON c.hallId = h.id
        """

        // `filter` is inserted into the SQL text as-is; its values are expected to come through
        // the bound `args`.
        if (filter.isNotEmpty()) {
            sql += " WHERE $filter "
        }
        // Descending order puts the largest cosine, the nearest hall, first, and the limit caps
        // every query at 20 rows.
        sql += " ORDER BY distanceAcos DESC LIMIT 20"

        return sql
    }

    // 引数の座標から近いホールを取得する
    suspend fun getNearbyHalls(lat: Double, lng: Double, filter: String, args: List<Any>): List<NearHall> {
        // The query and the object mapping run on the IO dispatcher; the caller resumes on its own
        // dispatcher with the finished list.
        return withContext(Dispatchers.IO) {
            val list = mutableListOf<NearHall>()
            val dao = database.coordinatesDao()
            val sql = makeNearbyHallsSql(lat, lng, filter)
            Timber.d(sql)

            // Each row is mapped to a `NearHall` with empty event fields and `isMatch` false;
            // parking becomes true when its text is non-empty, and `followedAt` becomes true when
            // it is non-null.
            for (hall in dao.getHallsInOrderOfClosest(SimpleSQLiteQuery(sql, args.toTypedArray()))) {
                // Value Object作成
                var nearHall = NearHall(hall.hallId,
                                        hall.distanceAcos,
                                        hall.latitude,
                                        hall.longitude,
                                        hall.name,
                                        hall.address,
                                        hall.pRate,
                                        hall.sRate,
                                        hall.listImage,
                                        hall.parking.isNotEmpty(),
                                        hall.isDedama > 0,
                                        hall.facilities,
                                        hall.followedAt != null,
                                        hall.lastUpdate,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        false)

                // 保存済みのホールイベント情報を反映
                if (hallEvents.containsKey(hall.hallId) && hallEvents[hall.hallId] != null) {
                    // A cached event that is still valid is copied onto the hall. An expired one
                    // is cleared in place rather than removed from the map.
                    if (!hallEvents[hall.hallId]!!.isExpired) {
                        // イベントフラグあり
                        nearHall.eventRank = hallEvents[hall.hallId]!!.eventRank
                        nearHall.eventTitle = hallEvents[hall.hallId]!!.eventTitle
                        nearHall.eventBody1 = hallEvents[hall.hallId]!!.eventBody1
                        nearHall.eventBody2 = hallEvents[hall.hallId]!!.eventBody2
                        nearHall.eventEnd = hallEvents[hall.hallId]!!.eventEnd
                    }
                    else {
                        // 有効期限切れの場合
                        hallEvents[hall.hallId]!!.clear()
                    }
                }

                // Rows are added in query order, so the list stays nearest first.
                list.add(nearHall)
            }

            return@withContext list
        }
    }

    // イベント情報取得(API)
    internal suspend fun getEventByIds(hallIds: String) {
        // Any failure, including a null response that fails the `!!` check, is caught and only
        // logged, so the page stays as it was first rendered.
        try {
            // APIでホールイベント情報取得
            val listResponse = PwApi.getHallEvent(hallIds)
            // An empty response changes nothing: the page and the `hallEvents` cache are left
            // untouched.
            if (listResponse!!.list.isNotEmpty()) {
                // Runs on the main thread because it updates the shared lists and calls
                // `evaluateJavascript` on the WebView.
                CoroutineScope(Dispatchers.Main).launch {
                    // 取得したイベント情報を近いホールリストに反映
                    listResponse.list.forEach() { record ->
                        // 近いホールリスト
                        for (hall in mapViewModel.nearHallList + mapViewModel.filteringHalls) {
                            // HallIdが一致した場合
                            if (record.hallId == hall.hallId) {
                                // A hall counts as matching when it was marked in the nearby list
                                // or is itself an object from the filtered list, compared by
                                // identity.
                                val isMatch = hall.isMatch || mapViewModel.filteringHalls.any { it === hall }
                                // ホールイベント情報を保存
                                hall.eventRank = record.eventRank
                                hall.eventTitle = record.eventTitle
                                hall.eventBody1 = record.eventBody1
                                hall.eventBody2 = record.eventBody2
                                hall.eventEnd = record.eventEnd
                                // An empty rank removes the hall's event from the global cache;
                                // any other rank stores a new `HallEvent`, replacing an older one
                                // for the same ID.
                                if (hall.eventRank.isEmpty()) {
                                    // 無効の場合 -> ホールイベント情報削除
                                    hallEvents.remove(record.hallId)
                                }
                                else {
                                    // 新規または有効の場合 -> ホールイベント情報作成
                                    val event = HallEvent(record.hallId, record.lastUpdate, record.eventCmid, record.eventRank, record.eventTitle, record.eventBody1, record.eventBody2, record.eventStart, record.eventEnd)
                                    hallEvents.put(record.hallId, event)
                                }

                                // 広告部分書き換え
                                var s: String
                                // For example: rank `"0"` on a non-matching hall with the filter
                                // on hides the hall. Rank `"2"` on the same hall inserts the ad
                                // HTML, shows the hall and reveals the recommended block. An empty
                                // rank clears the ad and hides the hall only when it is
                                // non-matching and the filter is on.
                                if (hall.eventRank.isNotEmpty()) {
                                    // eventRankが0、かつhall.isMatchがfalse、フィルタが有効の場合
                                    if (hall.eventRank == "0" && !isMatch && searchFilters.isEnabled) {
                                        // イベントタグを空にしてホール情報を非表示
                                        s = "javascript:$('#ADS${hall.hallId}').html('');"
                                        s += "$('#HALL${hall.hallId}').css('display', 'none');"
                                    }
                                    else {
                                        // イベントタグあり
                                        val adsHtml = HallInfo.makeAdsHtml(hall)
                                        // `JSONObject.quote` wraps and escapes the HTML so that it
                                        // forms a valid JavaScript string literal inside the
                                        // script.
                                        s = "javascript:$('#ADS${hall.hallId}').html(${JSONObject.quote(adsHtml)});"
                                        // ホール情報を表示
                                        s += "$('#HALL${hall.hallId}').css('display', 'block');"
                                        // フィルタに該当しないホールで、フィルタが有効の場合
                                        if (!isMatch && searchFilters.isEnabled) {
                                            // おすすめを表示
                                            s += "$('#OSUSUME').css('display', 'block');"
                                        }
                                    }
                                }
                                else {
                                    // イベントタグ空
                                    s = "javascript:$('#ADS${hall.hallId}').html('');"
                                    // フィルタに該当しないホールで、フィルタが有効の場合
                                    if (!isMatch && searchFilters.isEnabled) {
                                        // ホール情報を非表示
                                        s += "$('#HALL${hall.hallId}').css('display', 'none');"
                                    }
                                }
                                // Each script targets elements by ID prefix (ADS, HALL, UPD, UPI)
                                // followed by the hall ID, so the templates must emit those IDs.
                                _binding?.body?.evaluateJavascript(s, null)

                                // 更新日時部分書き換え
                                hall.lastUpdate = record.lastUpdate
                                val lastUpdate = HallInfo.getElapsedTimeString(hall.lastUpdate)
                                // The last-update time is rewritten as elapsed-time text, and the
                                // element's class is set to `hallList-distance-item`.
                                s = "javascript:$('#UPD${hall.hallId}').html(${JSONObject.quote(lastUpdate)}).attr('class', 'hallList-distance-item');"
                                _binding?.body?.evaluateJavascript(s, null)

                                // 更新フラグを表示
                                if (record.isUpdate) {
                                    s = "javascript:$('#UPI${hall.hallId}').html('<img width=\"30\" height=\"15\" alt=\"更新\" src=\"./images/koushin.gif\">');"
                                    _binding?.body?.evaluateJavascript(s, null)
                                }

                                // Only the first hall with that ID in nearby-then-filtered order
                                // is updated. When the same hall appears as separate objects in
                                // both lists, the filtered copy is not updated.
                                break
                            }
                        }
                    }
                }
            }
        }
        catch (e: Exception) {
            // The error is logged at debug level only, and nothing is shown to the user.
            Timber.d("getHallEvent " + e)
        }
    }

    // 文字列に含まれる全角数字を半角数字へ変換する関数
    fun convertFromFullToHalf(target : String) : String {
        // Replaces only the full-width digits 0–9, one at a time; other full-width characters,
        // such as letters or `．`, are left unchanged, and an empty string is returned as is.
        var replaceString = target.replace("０","0")
        replaceString = replaceString.replace("１","1")
        replaceString = replaceString.replace("２","2")
        replaceString = replaceString.replace("３","3")
        replaceString = replaceString.replace("４","4")
        replaceString = replaceString.replace("５","5")
        replaceString = replaceString.replace("６","6")
        replaceString = replaceString.replace("７","7")
        replaceString = replaceString.replace("８","8")
        replaceString = replaceString.replace("９","9")

        return replaceString
    }
}
