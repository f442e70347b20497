/*
 * Edits the map search filter as a working copy. On each new view the copy is taken from the
 * shared `searchFilters.inputFilter` and painted onto the screen by `refresh`. Keyword typing,
 * rate toggles, facility toggles and machine clearing change only that copy, and
 * `updateFilterButton` keeps the reset button in step. `onClickFilter` commits the copy to the
 * shared filters, may block while it downloads the halls for a chosen machine, and applies the
 * search to the map. It then saves, closes the screen and may show an interstitial ad. The copy is
 * also written back to `inputFilter` whenever the view is destroyed, so unfinished edits survive a
 * trip to the machine or history screen.
 */
package jp.co.bravovel.pmap.ui.map.filter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.databinding.FragmentFilterBinding
import jp.co.bravovel.pmap.filterUsageCount
import jp.co.bravovel.pmap.machineInstallations
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.models.Filter
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.models.table.HallMachineTable
import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.ui.map.MapViewModel
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The screen's state lives in `filter`, not in the views. Every button handler changes `filter`
 * first and then repaints from it, so the views can always be rebuilt by `refresh`.
 */
class FilterFragment : Fragment() {

    /**
     * Set in `onAttach`, which runs before `onCreateView`. It is used for ad loading, drawables
     * and dialogs.
     */
    private lateinit var app_context: Context
    /**
     * Valid only between `onCreateView` and `onDestroyView`. Code that may run outside that
     * window, such as `refresh`, checks `_binding` first.
     */
    private val binding get() = _binding!!
    /**
     * `args.parent` decides in `onClickFilter` whether the result is applied to the map fragments
     * ("MAP") or to the shared `MapViewModel`.
     */
    private val args: FilterFragmentArgs by navArgs()
    private var _binding: FragmentFilterBinding? = null

    /**
     * A private working copy. Edits stay here until `onClickFilter`, `onDestroyView` or the
     * machine button copies it back into `searchFilters`.
     */
    var filter: Filter = Filter()
    /**
     * Null until the load callback in `onCreateView` stores an ad. `onDestroyView` sets it back to
     * null, so a new ad is loaded for each view.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Copied, not shared, so edits on this screen leave `inputFilter` untouched until they are
        // committed.
        filter = searchFilters.inputFilter.copy()

        _binding = FragmentFilterBinding.inflate(inflater, container, false)

        // 戻る
        binding.backButton.setOnClickListener {
            onBack(false)
        }

        // 検索履歴
        binding.historyButton.setOnClickListener {
            // `filter` is not pushed here, but `onDestroyView` copies it into `inputFilter` when
            // navigation tears down this view.
            findNavController().navigate(R.id.action_filterFragment_to_filterFragmentHistory)
            FirebaseAnalytics.faEventTap(faContentType.mapFilterHistoryOpen)
        }

        // 機種選択 (未選択)
        binding.selectMachineButton.setOnClickListener {
            // Pushes the current edits before navigating, so the machine screen starts from the
            // same keyword and toggles.
            searchFilters.inputFilter = filter.copy()
            findNavController().navigate(R.id.action_filterFragment_to_filterFragmentMachine)
            FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineOpen)
        }

        // 機種選択 (選択中)
        binding.selectMachine.setOnClickListener {
            findNavController().navigate(R.id.action_filterFragment_to_filterFragmentMachine)
            FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineOpen)
        }

        // 条件クリア
        binding.resetButton.setOnClickListener {
            onClickReset()
        }

        binding.clearButton.setOnClickListener {
            binding.searchText.text.clear()
        }

        // `clearKeyword` empties the text, which also fires the TextWatcher below and so resets
        // `filter.keyword` and the reset button.
        binding.clearButton.setOnClickListener {
            clearKeyword()
        }

        binding.clearButtonBase.setOnClickListener {
            clearKeyword()
        }

        binding.clearMachineButton.setOnClickListener {
            clearMachine()
        }

        binding.clearMachineBase.setOnClickListener {
            clearMachine()
        }

        // Showing and hiding the keyboard follows focus. Other views take focus away from
        // `searchText` to close the keyboard.
        binding.searchText.setOnFocusChangeListener { view, hasFocus ->
            Log.d("searchText", "hasFocus : " + hasFocus)
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (!hasFocus) {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            } else {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // On a finger down, the container takes focus from `searchText`, which hides the keyboard
        // through the focus listener above. The event is then handled by the view's own
        // `onTouchEvent`, and its result becomes the listener's consumed flag.
        binding.linearLayout.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) view.requestFocus()
            view.onTouchEvent(event)
        }

        binding.linearLayout2.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) view.requestFocus()
            view.onTouchEvent(event)
        }

        binding.toolbar.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) view.requestFocus()
            view.onTouchEvent(event)
        }

        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
        }

        // 検索キーワード変更監視
        binding.searchText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //テキスト変更前に呼ばれる
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // テキスト変更中に呼ばれる
            }

            // Runs for both user typing and programmatic `setText`/`clear`, so `refresh`,
            // `clearKeyword` and `onClickReset` all end up syncing `filter.keyword` through here.
            override fun afterTextChanged(s: Editable?) {

                // A non-empty keyword shows the clear button and the "on" frame. An empty one
                // hides the button and restores the "off" frame.
                if (binding.searchText.text.length > 0) {
                    binding.clearButton.visibility = View.VISIBLE
                    binding.keywordBase.setBackgroundResource(R.drawable.filter_keyword_on)
                    binding.clearButton.setBackgroundResource(R.drawable.clear_machine_button)

                } else {
                    binding.clearButton.visibility = View.GONE
                    binding.keywordBase.setBackgroundResource(R.drawable.filter_keyword_off)
                    binding.clearButton.setBackgroundResource(R.drawable.clear_button)
                }

                filter.keyword = s.toString()

                // A keyword is part of the equality check, so typing one enables the reset button
                // and clearing it can disable it again.
                updateFilterButton()
            }

        })

        // パチンコ設定推定
        binding.pachiRate0.setOnClickListener { setPachiRateButton(it, true) }
        binding.pachiRate1.setOnClickListener { setPachiRateButton(it, true) }
        binding.pachiRate2.setOnClickListener { setPachiRateButton(it, true) }
        binding.pachiRate3.setOnClickListener { setPachiRateButton(it, true) }

        // スロット設定推定
        binding.slotRate0.setOnClickListener { setSlotRateButton(it, true) }
        binding.slotRate1.setOnClickListener { setSlotRateButton(it, true) }
        binding.slotRate2.setOnClickListener { setSlotRateButton(it, true) }
        binding.slotRate3.setOnClickListener { setSlotRateButton(it, true) }

        // 店舗設備
        binding.facilities0.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities1.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities2.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities3.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities4.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities5.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities6.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities7.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities8.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities9.setOnClickListener { setFacilitiesButton(it, true) }
        binding.facilities10.setOnClickListener { setFacilitiesButton(it, true) }

        // 検索
        binding.startButton.setOnClickListener {
            onClickFilter()
        }

        // 広告
        // Google AdMobの広告を読み込む
        val request = AdRequest.Builder().build()
        // Loaded each time the view is created. `onClickFilter` shows the ad only if this callback
        // has already stored it.
        InterstitialAd.load(
            app_context,
            "<ADMOB_INTERSTITIAL_UNIT_ID>",
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("ADMOV_INTERSTITIAL_ID_FILTER", adError.message ?: "no data")
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("ADMOV_INTERSTITIAL_ID_FILTER", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            }
        )

        // Google AdMobの広告を読み込む
        val ad_view = AdView(app_context)
        // A fixed 320x50 banner is built in code and placed inside the `adView` container of the
        // layout.
        ad_view.setAdSize(AdSize(320, 50))
        ad_view.adUnitId = "<ADMOB_BANNER_UNIT_ID>"
        val ad_request = AdRequest.Builder().build()
        ad_view.loadAd(ad_request)
        binding.adView.addView(ad_view)

        return binding.root
    }

    /**
     * The listener is registered in `onCreate` rather than `onCreateView`, so it is set up once
     * for the fragment's lifetime, not again for each view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The machine screen leaves its choice in `searchFilters.inputFilter`, so the working copy
        // is reloaded from there and repainted.
        setFragmentResultListener("selectMachine") { requestKey, bundle ->
            bundle.getInt("machineId")

            // 検索条件更新
            filter = searchFilters.inputFilter.copy()
            refresh()
        }
    }

    /**
     * Runs after every `onCreateView`, so each new view is painted from the latest `inputFilter`,
     * including a machine picked on another screen.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // 検索条件更新
        filter = searchFilters.inputFilter.copy()
        refresh()
    }

    /**
     * Also resets the styling directly, although the text change already triggers the same styling
     * in the TextWatcher.
     */
    fun clearKeyword() {
        binding.searchText.text.clear()
        binding.clearButton.visibility = View.GONE
        binding.keywordBase.setBackgroundResource(R.drawable.filter_keyword_off)
        binding.clearButton.setBackgroundResource(R.drawable.clear_button)
    }

    /**
     * Clears only the machine fields of `filter`. The keyword and toggles are kept, and the
     * machine row returns to its "not selected" button.
     */
    fun clearMachine() {
        filter.machine_id = 0
        filter.machine_type = ""
        filter.machine_name = ""
        binding.selectMachine.visibility = View.GONE
        binding.selectMachineButton.visibility = View.VISIBLE
        FirebaseAnalytics.faEventTap(faContentType.mapFilterMachineCancel)
    }

    /**
     * Repaints every control from `filter` without changing it. The rate and facility helpers are
     * called with `clicked = false`, so they only redraw.
     */
    fun refresh() {

        // Called from the result listener and from the OK button of the error dialog, either of
        // which can fire when no view exists.
        if (_binding == null) return

        // `setText` fires the TextWatcher, which writes the same keyword back into `filter` and
        // updates the reset button.
        binding.searchText.setText(filter.keyword)
        if (binding.searchText.text.length > 0) {
            binding.clearButton.visibility = View.VISIBLE
            binding.keywordBase.setBackgroundResource(R.drawable.filter_keyword_on)
            binding.clearButton.setBackgroundResource(R.drawable.clear_machine_button)

        } else {
            binding.clearButton.visibility = View.GONE
            binding.keywordBase.setBackgroundResource(R.drawable.filter_keyword_off)
            binding.clearButton.setBackgroundResource(R.drawable.clear_button)
        }

        // A `machine_id` of 0 or less means no machine. In that case the select button shows and
        // the chosen-machine row is hidden.
        if (filter.machine_id > 0) {
            binding.selectMachineButton.visibility = View.GONE
            binding.selectMachine.visibility = View.VISIBLE
            binding.selectMachineText.setText(filter.machine_name)
        } else {
            binding.selectMachineButton.visibility = View.VISIBLE
            binding.selectMachine.visibility = View.GONE
            binding.selectMachineText.setText("")
        }
        // Each call reads its index from the view's tag, paints on/off from `filter`, and updates
        // the reset button.
        setPachiRateButton(binding.pachiRate0, false)
        setPachiRateButton(binding.pachiRate1, false)
        setPachiRateButton(binding.pachiRate2, false)
        setPachiRateButton(binding.pachiRate3, false)

        setSlotRateButton(binding.slotRate0, false)
        setSlotRateButton(binding.slotRate1, false)
        setSlotRateButton(binding.slotRate2, false)
        setSlotRateButton(binding.slotRate3, false)
        setFacilitiesButton(binding.facilities0, false)
        setFacilitiesButton(binding.facilities1, false)
        setFacilitiesButton(binding.facilities2, false)
        setFacilitiesButton(binding.facilities3, false)
        setFacilitiesButton(binding.facilities4, false)
        setFacilitiesButton(binding.facilities5, false)
        setFacilitiesButton(binding.facilities6, false)
        setFacilitiesButton(binding.facilities7, false)
        setFacilitiesButton(binding.facilities8, false)
        setFacilitiesButton(binding.facilities9, false)
        setFacilitiesButton(binding.facilities10, false)
    }

    /**
     * Saves the working copy on every view teardown, including forward navigation. This is how
     * edits survive a visit to the machine or history screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        searchFilters.inputFilter = filter.copy() // 入力条件

        // Cleared so no view outlives the fragment's view. `refresh` checks this field and returns
        // early afterwards.
        _binding = null

        mInterstitialAd = null
    }


    /**
     * The back callback is tied to this fragment's lifecycle, so it is active only while the
     * fragment is started.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        app_context = context

        // The back key closes this screen and shows the bottom bar again.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Unlike the close button, this path logs no close event and has no fallback when
            // `navigateUp` fails. `onDestroyView` still saves the edits.
            bottomNavigation.visibility = View.VISIBLE
            findNavController().navigateUp()
        }
    }

    /**
     * The bottom bar is hidden while this screen is shown. Each exit path (back key,
     * `onBackNavigateUp`) makes it visible again.
     */
    override fun onResume() {
        super.onResume()

        bottomNavigation.visibility = View.GONE

        FirebaseAnalytics.faEventScreenView(faContentType.mapFilter)
    }

    override fun onDetach() {
        super.onDetach()
    }

    //　--------------------------------------------------------------------------------
    //    パチンコ推定ボタンスイッチ変更
    //  --------------------------------------------------------------------------------
    private fun setPachiRateButton(v: View, clicked: Boolean) {

        // The tag must hold an integer string that is a valid index into `filter.p_price`.
        // Otherwise `toInt` or the index access throws.
        val no = v.tag.toString().toInt()

        // `clicked = true` toggles the selection, while `false` only repaints from the current
        // value, as `refresh` needs.
        if (clicked) {
            if (filter.p_price[no].selected == false) {
                filter.p_price[no].selected = true
            } else {
                filter.p_price[no].selected = false
            }
        }

        if (filter.p_price[no].selected == false) {
            v.background = app_context.getDrawable(R.drawable.facilities_off_border)
        } else {
            v.background = app_context.getDrawable(R.drawable.facilities_on_border)
        }

        updateFilterButton()

        // Moving focus to the container takes it from `searchText`, so tapping a toggle also
        // closes the keyboard.
        binding.linearLayout.requestFocus()
    }

    //　--------------------------------------------------------------------------------
    //    スロット推定ボタンスイッチ変更
    //  --------------------------------------------------------------------------------
    private fun setSlotRateButton(v: View, clicked: Boolean) {

        // Same scheme as the pachinko toggles, but it indexes `filter.s_price`. The tag must be a
        // valid integer index.
        val no = v.tag.toString().toInt()

        if (clicked) {
            if (filter.s_price[no].selected == false) {
                filter.s_price[no].selected = true
            } else {
                filter.s_price[no].selected = false
            }
        }

        if (filter.s_price[no].selected == false) {
            v.background = app_context.getDrawable(R.drawable.facilities_off_border)
        } else {
            v.background = app_context.getDrawable(R.drawable.facilities_on_border)
        }

        updateFilterButton()

        binding.linearLayout.requestFocus()
    }

    //　--------------------------------------------------------------------------------
    //    店舗設備ボタン
    //  --------------------------------------------------------------------------------
    private fun setFacilitiesButton(v: View, clicked: Boolean) {

        // Here the tag indexes `filter.facilities`, which holds plain booleans rather than items
        // with a `selected` flag.
        val no = v.tag.toString().toInt()

        if (clicked) {
            if (filter.facilities[no] == false) {
                filter.facilities[no] = true
            } else {
                filter.facilities[no] = false
            }
        }

        if (filter.facilities[no] == false) {
            v.background = app_context.getDrawable(R.drawable.facilities_off_border)
        } else {
            v.background = app_context.getDrawable(R.drawable.facilities_on_border)
        }

        // Must run after the toggle, because whether each facility can be chosen is asked of
        // `filter` in its new state.
        updateFacilitiesButton()
        updateFilterButton()

        binding.linearLayout.requestFocus()
    }

    //　--------------------------------------------------------------------------------
    //    店舗設備ボタン状態
    //  --------------------------------------------------------------------------------
    private fun updateFacilitiesButton() {

        // Each button's enabled state comes from `filter.isFacilityEnable(index)`, so choosing one
        // facility can enable or disable others.
        binding.facilities0.isEnabled = filter.isFacilityEnable(0)
        binding.facilities1.isEnabled = filter.isFacilityEnable(1)
        binding.facilities2.isEnabled = filter.isFacilityEnable(2)

        binding.facilities3.isEnabled = filter.isFacilityEnable(3)
        binding.facilities4.isEnabled = filter.isFacilityEnable(4)
        binding.facilities5.isEnabled = filter.isFacilityEnable(5)
        binding.facilities6.isEnabled = filter.isFacilityEnable(6)

        binding.facilities7.isEnabled = filter.isFacilityEnable(7)
        binding.facilities8.isEnabled = filter.isFacilityEnable(8)
        binding.facilities9.isEnabled = filter.isFacilityEnable(9)
        binding.facilities10.isEnabled = filter.isFacilityEnable(10)

        // A saturation of 0 turns the image grey. Together with alpha 0.6 it marks a disabled
        // button. Only facilities 0 to 3 get this look, while 4 to 10 change only their enabled
        // state.
        val allOff = ColorMatrix()
        allOff.setSaturation(0f)
        val greyscale = ColorMatrixColorFilter(allOff)

        if (binding.facilities0.isEnabled) {
            binding.facilities0.colorFilter = null
            binding.facilities0.setAlpha(1.0f)
        } else {
            binding.facilities0.colorFilter = greyscale
            binding.facilities0.setAlpha(0.6f)
        }

        if (binding.facilities1.isEnabled) {
            binding.facilities1.colorFilter = null
            binding.facilities1.setAlpha(1.0f)
        } else {
            binding.facilities1.colorFilter = greyscale
            binding.facilities1.setAlpha(0.6f)
        }

        if (binding.facilities2.isEnabled) {
            binding.facilities2.colorFilter = null
            binding.facilities2.setAlpha(1.0f)
        } else {
            binding.facilities2.colorFilter = greyscale
            binding.facilities2.setAlpha(0.6f)
        }

        if (binding.facilities3.isEnabled) {
            binding.facilities3.colorFilter = null
            binding.facilities3.setAlpha(1.0f)
        } else {
            binding.facilities3.colorFilter = greyscale
            binding.facilities3.setAlpha(0.6f)
        }
    }

    //　--------------------------------------------------------------------------------
    //    リセットボタン状態
    //  --------------------------------------------------------------------------------
    private fun updateFilterButton() {
        // Compares against a newly built default `Filter`. The reset button is disabled and faded
        // to alpha 0.2 exactly when `filter` equals that default.
        if (filter == Filter()) {
            binding.resetButton.setEnabled(false)
            binding.resetButton.setAlpha(0.2f)
        } else {
            binding.resetButton.setEnabled(true)
            binding.resetButton.setAlpha(1.0f)
        }
    }

    //　--------------------------------------------------------------------------------
    //    閉じる
    //  --------------------------------------------------------------------------------
    private fun onBack(backKey: Boolean) {
        // The `backKey` argument plays no part; both the button path and the logging run the same
        // way.
        onBackNavigateUp()
        FirebaseAnalytics.faEventTap(faContentType.mapFilterClose)
    }

    //　--------------------------------------------------------------------------------
    //    前の画面に戻る
    //  --------------------------------------------------------------------------------
    private fun onBackNavigateUp() {
        // Shown before navigating, since `onResume` of this screen hid it.
        bottomNavigation.visibility = View.VISIBLE
        val navController = findNavController()
        // `navigateUp` returns false when there is nothing to pop. The code then navigates to the
        // first bottom-menu item's id as a destination.
        if (!navController.navigateUp()) {
            navController.navigate(bottomNavigation.getMenu().getItem(0).itemId)    // 地図へ戻る
        }
    }

    //　--------------------------------------------------------------------------------
    //    検索実行
    //  --------------------------------------------------------------------------------
    private fun onClickFilter() {

        // ２つの画面で共有のパラメータ
        searchFilters.currentFilter = filter.copy()
        // Both copies are needed: `currentFilter` drives the map search, and `inputFilter` seeds
        // this screen the next time it opens.
        searchFilters.inputFilter = filter.copy()

        // An all-default filter turns filtering off and is not added to history. Any other filter
        // is recorded and turns filtering on.
        if (filter == Filter()) {
            searchFilters.isEnabled = false
        } else {
            searchFilters.addHistoryFilter(filter)
            searchFilters.isEnabled = true
        }

        // A download happens only for a chosen machine whose hall list is missing or older than
        // one hour (see `needToGetHallMachine`).
        if (needToGetHallMachine(searchFilters.currentFilter.machine_id)) {
            // `join` waits for the IO job. On success the job stamps `loadedMachineId` with the
            // machine, which the check below relies on.
            runBlocking {
                getHallMachine(searchFilters.currentFilter.machine_id).join()
            }
            // runBlocking waits for the download to end. When it failed or found no hall, the
            // screen stays open, so its error dialog clears the machine here.
            if (searchFilters.currentFilter.machine_id != machineInstallations.loadedMachineId) {
                return
            }
        }

        // "MAP" applies the result straight to the map fragments. Any other parent only resets the
        // view model's nearest-hall location to 0.0, 0.0.
        if (args.parent == "MAP") {

            // A missing position becomes 0.0. The zoom below runs only when both coordinates are
            // non-zero.
            var lat = UserInfo.instance.lastPositionLatitude ?: 0.0
            var lng = UserInfo.instance.lastPositionLongitude ?: 0.0
            if (lat != 0.0 && lng != 0.0) {

                // A position outside this latitude/longitude box is replaced by the fixed default
                // point before zooming.
                if (lat < 24.049806
                    || lat > 45.522778
                    || lng < 122.933611
                    || lng > 145.816278
                ) {
                    // マップ範囲外の場合、標準位置にする
                    lat = 38.758
                    lng = 136.668
                }

                mapTopFragment?.filtered = true
                mapsFragment?.autoZoom(lat, lng)
            }
            // Markers are set up again even when no position is known and no zoom happened.
            mapsFragment?.setupMarker(true, true)

            mapTopFragment?.closeHallPanel()
            mapTopFragment?.clearHallPanelItem()

        } else {
            // `activityViewModels` gives the instance shared by the activity, so the reset is seen
            // by the other screens that use it.
            val viewModel: MapViewModel by activityViewModels()
            viewModel.neaHallLocation.latitude = 0.0
            viewModel.neaHallLocation.longitude = 0.0
        }

        // 検索条件を保存
        FilterService.saveFilters(app_context, searchFilters)

        //　検索画面を閉じる
        onBackNavigateUp()

        // Ads and the filter analytics event apply only when filtering is on. Clearing the filter
        // logs a "remove" tap instead.
        if (searchFilters.isEnabled) {
            // A search by machine shows a loaded ad every time and does not touch the counter.
            if (filter.machine_id > 0) {
                // 機種指定時は広告を表示する
                if (null != mInterstitialAd) {
                    // The interstitial ad is available. Show it here.
                    mInterstitialAd!!.show(requireActivity())

                } else {
                    // The interstitial ad wasn't ready yet.
                    Log.d("TAG", "The interstitial ad wasn't ready yet.")
                }
            } else {

                // Other searches count up and try an ad from the fifth on. For example, a counter
                // of 4 becomes 5 and the ad is shown, then the counter returns to 0. If no ad is
                // loaded, the counter stays at 5 or more, so the next search tries again.
                filterUsageCount++

                if (filterUsageCount >= 5) {

                    if (null != mInterstitialAd) {
                        // The interstitial ad is available. Show it here.
                        mInterstitialAd!!.show(requireActivity())

                        filterUsageCount = 0

                    } else {
                        // The interstitial ad wasn't ready yet.
                        Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    }
                }
            }

            // Logs the committed filter as readable strings taken from `filter`.
            FirebaseAnalytics.faEventFilter(
                filter.keyword,
                filter.machine_name,
                filter.pachiRateString,
                filter.slotRateString,
                filter.featureString
            )

        } else {
            FirebaseAnalytics.faEventTap(faContentType.mapFilterRemove)
        }
    }

    //　--------------------------------------------------------------------------------
    //    絞り込み条件をクリア
    //  --------------------------------------------------------------------------------
    private fun onClickReset() {

        // 入力系
        binding.searchText.text.clear()
        // The view changes here mirror what `refresh` would paint for an empty filter.
        // `filter.clear()` below then resets the data itself.
        binding.clearButton.setVisibility(View.GONE)
        binding.selectMachineButton.setVisibility(View.VISIBLE)
        binding.selectMachine.setVisibility(View.GONE)
        binding.selectMachineText.setText("")

        // 状態系
        binding.pachiRate0.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.pachiRate1.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.pachiRate2.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.pachiRate3.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))

        binding.slotRate0.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.slotRate1.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.slotRate2.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.slotRate3.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))

        binding.facilities0.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities1.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities2.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities3.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities4.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities5.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities6.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities7.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities8.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities9.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))
        binding.facilities10.setBackground(app_context.getDrawable(R.drawable.facilities_off_border))

        // The clear comes before the two updates, so facility availability and the reset button
        // are worked out from the cleared filter.
        filter.clear()

        updateFacilitiesButton()
        updateFilterButton()

        FirebaseAnalytics.faEventTap(faContentType.mapFilterReset)
    }

    //　--------------------------------------------------------------------------------
    //    機種の店舗情報をAPIから取得（０件チェック）
    //  --------------------------------------------------------------------------------
    fun checkHallMachine(machine_id: Int) {

        // Only reports an empty result or a network error. Unlike `getHallMachine`, it writes no
        // table and no cache stamp.
        if (machine_id == 0) return

        // Runs on the IO dispatcher because of the network call. `messageDialog` moves back to the
        // main thread for the dialog.
        CoroutineScope(Dispatchers.IO).launch {
            val result = PwApi.getHallsWithMachine(machine_id)
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    val halls = mutableListOf<HallMachineTable>()
                    if (it.list.size == 0) {
                        messageDialog(R.string.noInstalledHalls)
                    }
                }
            }
            result.exceptionOrNull()?.let {
                //　ネットワークエラー
                messageDialog(R.string.networkFailedMessage)
            }
        }
    }

    /**
     * Returns false for "no machine" (0) and for a cache that is fresh for this machine. Otherwise
     * it returns true.
     */
    fun needToGetHallMachine(machine_id: Int): Boolean {
        if (machine_id == 0) return false

        // 取得済みで1時間以内なら再取得しない
        if (machineInstallations.loadedMachineId  == machine_id) {
            // Times are in whole seconds, matching `loadedEpochTime` as set in `getHallMachine`.
            val currentTime = System.currentTimeMillis() / 1000
            // Fresh means loaded within the last 3600 s. For example, with a load at 1000: at now
            // = 4500 the cutoff is 900, so 1000 >= 900 and no fetch happens. At now = 4700 the
            // cutoff is 1100, so it fetches again.
            if (machineInstallations.loadedEpochTime >= currentTime - (60 * 60)) {
                Timber.d("getHallMachine($machine_id) passed!!!")
                return false
            }
        }

        return true
    }

    //　--------------------------------------------------------------------------------
    //    機種の店舗情報をAPIから取得
    //  --------------------------------------------------------------------------------
    fun getHallMachine(machine_id: Int): Job {

        // The Job is returned so that `onClickFilter` can `join` it. The scope is not tied to the
        // fragment's lifecycle.
        return CoroutineScope(Dispatchers.IO).launch {
            val result = PwApi.getHallsWithMachine(machine_id)
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    val halls = mutableListOf<HallMachineTable>()
                    // An empty hall list shows a notice and leaves the cache stamp unchanged, so
                    // `onClickFilter` stops without searching.
                    if (it.list.size == 0) {
                        messageDialog(R.string.noInstalledHalls)
                    } else {
                        // The dot is removed from each price before `toInt`, so "4.00" becomes 400
                        // and "20" stays 20. Any other non-digit left in the string makes `toInt`
                        // throw `NumberFormatException`.
                        for (hall in it.list) {
                            // 価格の整数変換のため . を除去
                            val priceDigits: Int = hall.price.replace(".", "").toInt()
                            val hallMachine = HallMachineTable(
                                null,
                                hall.hall_id,
                                priceDigits
                            )
                            halls.add(hallMachine)
                        }

                        // The whole list is handed to the DAO in one call.
                        database.hallMachineDao().makeHallMachineTransaction(halls)

                        machineInstallations.run {
                            // The cache is stamped only after the table is written. onClickFilter
                            // reads loadedMachineId once this job ends, so this assignment is what
                            // lets the search continue.
                            loadedMachineId  = it.machineId
                            loadedMachineType = it.machineType
                            loadedEpochTime = System.currentTimeMillis() / 1000
                        }

                        Timber.d("getHallMachine(${machine_id}) count=${it.count}")
                    }
                }
            }
            // On failure no cache stamp is set, so the check in `onClickFilter` also stops the
            // search after the network dialog.
            result.exceptionOrNull()?.let {
                //　ネットワークエラー
                messageDialog(R.string.networkFailedMessage)
            }
        }
    }

    //　--------------------------------------------------------------------------------
    //    店舗情報取得エラーメッセージ
    //  --------------------------------------------------------------------------------
    fun messageDialog(id: Int) {

        // Callers run on the IO dispatcher, and the dialog must be built and shown on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {

            // Built with the context stored in `onAttach` rather than a context taken from the
            // view binding.
            val alertDialog = AlertDialog.Builder(app_context)
                .setTitle(R.string.app_name)
                .setMessage(id)

            // OK clears both the download cache stamp and the machine in `filter`, so the failed
            // machine is neither reused nor shown as selected.
            alertDialog.setPositiveButton("OK", { dialog, which ->
                machineInstallations.run {
                    loadedMachineId  = 0
                    loadedMachineType = ""
                    loadedEpochTime = 0
                }

                filter.machine_id = 0
                filter.machine_type = ""
                filter.machine_name = ""
                // Returns early if the view is already gone. The machine fields are then reset
                // only in `filter`.
                refresh()
            }).show()
        }
    }
}
