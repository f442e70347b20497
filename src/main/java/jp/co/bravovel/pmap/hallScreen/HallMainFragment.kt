/*
 * Shows one hall's detail screen: a six-page ViewPager2 with matching tabs, a title bar with the
 * hall's name and area, and a follow toggle. onViewCreated reads the hall id and jump tab from the
 * navigation arguments and loads the stored HallTable on the calling thread. It wraps that row in
 * the top-level HallInfo dispData, then refreshes it from PwApi, either inline or on an IO
 * coroutine that re-applies tab disabling on the main thread. Tabs without content are greyed out
 * and skipped when swiped onto, through isSkipTab, getNextTabNo and getPreTabNo, which all read
 * dispData under its lock. Leaving by title bar or system back restores the bottom navigation,
 * logs analytics and may ask for an in-app review, based on a display counter kept in the "Hall"
 * preferences.
 */
package jp.co.bravovel.pmap.hallScreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.review.ReviewManagerFactory
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.databinding.FragmentHallMainBinding
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.models.table.SearchTable
import jp.co.bravovel.pmap.utilities.AccessCount
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import jp.co.bravovel.pmap.utilities.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Page index overwritten on every non-idle scroll state, so that when the pager settles on a
 * skipped tab, goJumpTab can tell whether the drag went forward or backward.
 */
private var preTabNo: Int = 0
/**
 * Display model for the current hall, used as the lock for every read in isSkipTab and every write
 * in getHallDataFromAPI; being lateinit, reading it before onViewCreated assigns it throws.
 */
lateinit var dispData: HallInfo

/**
 * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
 * window.
 */
private var _binding: FragmentHallMainBinding? = null
private val binding get() = _binding!!

/**
 * Checked for null throughout to detect that the view is gone, for example when the background API
 * refresh finishes after onDestroyView.
 */
var _tabs: TabLayout? = null
val tabs get() = _tabs!!

private var _hallCollectionAdapter: HallCollectionAdapter? = null
val hallCollectionAdapter get() = _hallCollectionAdapter!!

/**
 * Kept so onDestroyView can detach it before the pager and tab layout are released.
 */
private var tabLayoutMediator: TabLayoutMediator? = null

/**
 * Row from the local database, loaded in onViewCreated; getHallDataFromAPI compares it with the
 * API result to decide whether search records need rebuilding, and the analytics events read its
 * id and name.
 */
lateinit var hallData: HallTable
/**
 * Reset to false at each onViewCreated and set true once the API refresh has been applied: at once
 * when the fetch runs inline, otherwise at the end of the main-thread block.
 */
var hallDataAPIGetFlag = false

class HallMainFragment : Fragment() {
    private val viewModel: HallViewModel by viewModels {
        HallViewModelFactory(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHallMainBinding.inflate(inflater, container, false)
        _tabs = binding.tabs
        return binding.root
    }

    /**
     * Detaches the mediator before tabs and binding are nulled, so the tab layout stops following
     * the destroyed pager.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        _tabs = null
        _hallCollectionAdapter = null
        _binding = null
    }

    /**
     * Last page for which analytics were sent, so selecting the same page again sends nothing.
     */
    private var lastPushFirebaseIventTab = 0
    /**
     * True until the first page selection, which logs a screen view without a tap event.
     */
    private var viewPagerOnPageSelectedIsFirst = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _hallCollectionAdapter = HallCollectionAdapter(this)
        binding.hallPager.adapter = hallCollectionAdapter
        // タブの保持数
        binding.hallPager.offscreenPageLimit = 6

        // Must run on the freshly inflated pager each time, because every call multiplies the
        // touch slop again.
        binding.hallPager.reduceDragSensitivity()

        binding.hallPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 選択されたページ
                if(isSkipTab(position)) return
                // スクロールではなくタップでイベントを出力するためのフラグ
                if (lastPushFirebaseIventTab == position && !viewPagerOnPageSelectedIsFirst) return
                // Example: the first selection of page 0 sends a screen view and an access count
                // but no tap; then selecting page 2 sends all three; selecting page 2 again sends
                // nothing.
                lastPushFirebaseIventTab = position
                FirebaseAnalytics.faEventScreenViewHall(hallData.id, hallData.name, position)
                AccessCount.updateHallAccessCount(hallData.id, HallMenuItem.getKind(position))
                if (viewPagerOnPageSelectedIsFirst) {
                    viewPagerOnPageSelectedIsFirst = false
                } else {
                    FirebaseAnalytics.faEventTapHall(hallData.id, hallData.name, position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                val tabNo = binding.hallPager.currentItem
                // A disabled tab can still be reached by swiping, so on settling
                // there the pager moves on in the drag direction. preTabNo is the page recorded
                // when the drag began.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Example: a drag from page 3 settles on page 4 with an empty bonusUrl;
                    // preTabNo 3 is less than 4, so getNextTabNo(4) moves on to page 5, or falls
                    // back below it if 5 is skipped too.
                    if (isSkipTab(tabNo)) goJumpTab(preTabNo, tabNo)
                } else {
                    preTabNo = tabNo
                }
            }
        })

        // Tapping the title bar behaves like the back action.
        binding.titleBar.setOnClickListener {
            bottomNavigation.visibility = View.VISIBLE
            onBack()
        }

        // 説明：選択された店舗のID
        val hallId = HallMainFragmentArgs.fromBundle(requireArguments()).selectedHallId
        viewModel.setHallId(hallId)
        // Only a value of 4 is acted on below.
        val jumpTab = HallMainFragmentArgs.fromBundle(requireArguments()).jumpTab

        // 表示回数カウンタ取得
        val preferences =
            view.context.getSharedPreferences("Hall", Context.MODE_PRIVATE)
        // Incremented on each display while it is at most 1010, so it stops at 1011;
        // chkInAppReview reads it back.
        var dispCount = preferences.getInt("dispCount", 0)
        val autoFollow = preferences.getInt("autoFollow", 0)
        if (dispCount <= 1010) dispCount++

        //SharedPreferenceを準備する。
        val editor = preferences.edit()
        //Preferenceに書き込む
        editor.putInt("HallId", hallId)
        editor.putInt("dispCount", dispCount)
        // autoFollow is read first, then reset to 0, so it applies to this display only.
        editor.putInt("autoFollow", 0)
        //コミット
        editor.commit()

        hallDataAPIGetFlag = false

        // Waits on the calling thread until the IO lookup returns, so hallData is assigned before
        // dispData is built from it.
        runBlocking {
            hallData = getHallData(hallId)
        }

        dispData = HallInfo(hallData)
        val tabValues = arrayOf(
            R.string.hallMenuTabKihonText,
            R.string.hallMenuTabSaishinText,
            R.string.hallMenuTabPachiText,
            R.string.hallMenuTabSlotText,
            R.string.hallMenuTabDedamaText,
            R.string.hallMenuTabServiceText
        )

        if (_tabs != null) {
            // The order of tabValues must match the pager's pages and the indices isSkipTab
            // checks: 1 for course, 2 and 3 for the p_info and s_info pair, 4 for bonusUrl, 5 for
            // isService.
            tabLayoutMediator = TabLayoutMediator(tabs, binding.hallPager) { tab, position ->
                tab.setText(tabValues[position])
            }
            tabLayoutMediator?.attach()

            // These conditions are the same as isSkipTab's, so the greyed-out tabs are exactly the
            // pages the pager skips.
            if (dispData.hall.bonusUrl == "") {
                disableTabAt(tabs, 4)
            }

            if (dispData.hall.course == "1") {
                disableTabAt(tabs, 1)
            }

            // Only one of the pair is disabled, and only when just one info value is "-"; when
            // both are "-", tabs 2 and 3 both stay enabled.
            if (dispData.s_info == "-" && dispData.p_info != "-") {
                disableTabAt(tabs, 3)
            }

            if (dispData.p_info == "-" && dispData.s_info != "-") {
                disableTabAt(tabs, 2)
            }

            if (dispData.hall.isService == 0) {
                disableTabAt(tabs, 5)
            }

            // goJumpTab(0, 4) takes the forward branch, and getNextTabNo(4) returns 4 because a
            // non-empty bonusUrl is not skipped.
            if (jumpTab == 4) if (dispData.hall.bonusUrl != "") goJumpTab(0, jumpTab)
        }

        // With an empty stored name, the API fetch runs inline on this thread and the tab checks
        // above are not repeated; otherwise it runs on an IO coroutine.
        if (dispData.hall.name == "") {
            getHallDataFromAPI(hallId)
            hallDataAPIGetFlag = true
        } else {
            // After the fetch, the tab checks run again on the main thread with the API values;
            // they only disable, so a tab already disabled from stored data stays disabled.
            CoroutineScope(Dispatchers.IO).launch {
                getHallDataFromAPI(hallId)
                CoroutineScope(Dispatchers.Main).launch {
                    if (_tabs != null) {
                        if (dispData.hall.bonusUrl == "") {
                            disableTabAt(tabs, 4)
                        }

                        if (dispData.hall.course == "1") {
                            disableTabAt(tabs, 1)
                        }

                        if (dispData.s_info == "-" && dispData.p_info != "-") {
                            disableTabAt(tabs, 3)
                        }

                        if (dispData.p_info == "-" && dispData.s_info != "-") {
                            disableTabAt(tabs, 2)
                        }

                        if (dispData.hall.isService == 0) {
                            disableTabAt(tabs, 5)
                        }
                    }

                    // childFragmentManager throws IllegalStateException once the fragment is
                    // detached, hence the isAdded check and the catch; "f0" is the tag
                    // FragmentStateAdapter gives the fragment for item id 0.
                    if (_tabs != null && isAdded) {
                        try {
                            val hallKihonFragment =
                                childFragmentManager.findFragmentByTag("f0") as HallKihonFragment?
                            hallKihonFragment?.refreshWebView()
                        } catch (e: IllegalStateException) {
                            Timber.d("childFragmentManager on IllegalStateException")
                        }
                    }
                    hallDataAPIGetFlag = true
                }
            }
        }
        binding.hallName.text = hallData.name
        binding.hallAddress.text = hallData.areaName

        // The auto-follow request from preferences applies only when the hall is not yet followed,
        // and it produces the same state and analytics event as a tap on the button.
        if (dispData.hall.followedAt == null && autoFollow == 1) {
            FollowHall.setFollow(hallId, FollowAction.FOLLOW)
            dispData.hall.followedAt = String.now("yyyy-MM-dd HH:mm:ss")
            binding.hallPageFollowButton.text = resources.getString(R.string.followOffText)
            binding.hallPageFollowButton.setBackgroundColor(resources.getColor(R.color.hallTitleBack, context?.theme))
            binding.hallPageFollowButton.setTextColor(resources.getColor(R.color.white, context?.theme))
            FirebaseAnalytics.faEventTapFollowHall(
                true,
                faContentType.hallFollow,
                hallId,
                hallData.name
            )
        }

        // Styles the button for the followed state, whether it came from storage or from the
        // auto-follow just above.
        if (dispData.hall.followedAt != null) {
            binding.hallPageFollowButton.text = resources.getString(R.string.followOffText)
            binding.hallPageFollowButton.setBackgroundColor(
                resources.getColor(
                    R.color.hallTitleBack,
                    context?.theme
                )
            )
            binding.hallPageFollowButton.setTextColor(resources.getColor(R.color.white, context?.theme))
        }

        // Toggles on dispData.hall.followedAt: unfollowing clears it, following stamps the current
        // time, and the button colours and text swap to match.
        binding.hallPageFollowButton.setOnClickListener {
            if (dispData.hall.followedAt != null) {
                FollowHall.setFollow(hallId, FollowAction.UNFOLLOW)
                dispData.hall.followedAt = null
                binding.hallPageFollowButton.text = resources.getString(R.string.followOnText)
                binding.hallPageFollowButton.setBackgroundColor(resources.getColor(R.color.white, context?.theme))
                binding.hallPageFollowButton.setTextColor(
                    resources.getColor(
                        R.color.hallTitleBack,
                        context?.theme
                    )
                )
                FirebaseAnalytics.faEventTapFollowHall(
                    false,
                    faContentType.hallFollow,
                    hallId,
                    hallData.name
                )
            } else {
                FollowHall.setFollow(hallId, FollowAction.FOLLOW)
                dispData.hall.followedAt = String.now("yyyy-MM-dd HH:mm:ss")
                binding.hallPageFollowButton.text = resources.getString(R.string.followOffText)
                binding.hallPageFollowButton.setBackgroundColor(resources.getColor(R.color.hallTitleBack, context?.theme))
                binding.hallPageFollowButton.setTextColor(resources.getColor(R.color.white, context?.theme))
                FirebaseAnalytics.faEventTapFollowHall(
                    true,
                    faContentType.hallFollow,
                    hallId,
                    hallData.name
                )
            }

            // When validWhenFollow is 1, the page at position 4 (tag "f4") is reloaded after each
            // toggle, if that fragment exists.
            if (dispData.hall.validWhenFollow == 1) {
                if (_tabs != null && isAdded) {
                    val hallDedamaFragment =
                        childFragmentManager.findFragmentByTag("f4") as HallDedamaFragment?
                    hallDedamaFragment?.refreshWebView()
                }
            }
        }
    }

    /**
     * APIから最新の店舗情報を取得する
     */
    private fun getHallDataFromAPI(hallId: Int) {
        // Local copies of the top-level values, read when the call starts.
        val dispData = jp.co.bravovel.pmap.hallScreen.dispData
        val hallData = jp.co.bravovel.pmap.hallScreen.hallData
        // A null result leaves both dispData and the database unchanged.
        val hallKihonApi = runBlocking { PwApi.getHallKihon(hallId, "") }
        if (hallKihonApi != null) {
            val api = hallKihonApi.result

            // Same lock as isSkipTab, so the pager's callbacks never see a half-updated dispData.
            synchronized(dispData) {
                dispData.hall.id = api.hallId
                dispData.hall.name = api.hallName
                dispData.hall.address = api.areaName + api.address
                dispData.hall.access = api.access
                dispData.hall.telephone = api.telephone
                dispData.hall.openTime = api.openTime
                dispData.hall.pDaisu = api.pDaisu
                dispData.hall.pRate = api.pRate
                dispData.hall.sDaisu = api.sDaisu
                dispData.hall.sRate = api.sRate
                dispData.hall.course = api.course
                dispData.hall.largeImage = api.largeImage
                dispData.hall.listImage = api.listImage
                dispData.hall.logoImage = api.logoImage
                dispData.hall.areaName = api.areaName
                dispData.hall.lastUpdate = api.lastUpdate
                dispData.hall.holiday = api.holiday
                dispData.hall.parking = api.parking
                dispData.hall.feature = api.feature
                dispData.hall.tennai = api.tennai
                dispData.hall.kituen = api.kituen
                dispData.hall.safety = api.safety
                dispData.hall.facilities = api.facilities
                dispData.hall.isService = api.service
                dispData.hall.isDedama = api.isDedama
                dispData.hall.orgUrl = api.orgUrl
                dispData.hall.bonusUrl = api.bonusUrl
                dispData.hall.validWhenFollow = api.isAllowFollowSetting
                dispData.p_info = api.pInfo
                dispData.s_info = api.sInfo
                // Example: "A<br>B" gives title "A" and body1 "B", while ads_body2 keeps its
                // previous value; split always yields at least one element.
                val str = api.advertising.split("<br>")
                dispData.ads_rank = api.adsRank
                if (str.isNotEmpty()) dispData.ads_title = str[0]
                if (str.size > 1) dispData.ads_body1 = str[1]
                if (str.size > 2) dispData.ads_body2 = str[2]

                dispData.multicarrier = api.multicarrier
            }

            // dispData is updated whatever id the API returns, but the database is written only
            // when the id matches the request.
            if (api.hallId == hallId) {
                // Only price rate, machine counts, facilities and isDedama count as filter
                // changes.
                var filterChg = false
                if (hallData.pRate != api.pRate) filterChg = true
                if (hallData.sRate != api.sRate) filterChg = true
                if (hallData.pDaisu != api.pDaisu) filterChg = true
                if (hallData.sDaisu != api.sDaisu) filterChg = true
                if (hallData.facilities != api.facilities) filterChg = true
                if (hallData.isDedama != api.isDedama) filterChg = true

                // Merges the API fields with the local-only ones: latitude, longitude, color,
                // weight, dir, file, isMail and followedAt are kept from the stored row.
                val data = HallTable(
                    api.hallId, api.hallName,
                    api.areaName + api.address, hallData.latitude, hallData.longitude,
                    hallData.color, hallData.weight,
                    api.openTime, api.pDaisu, api.pRate, api.sDaisu,
                    api.sRate, api.course, hallData.dir,
                    hallData.file, api.largeImage, api.listImage,
                    api.logoImage, api.areaName, api.access, api.lastUpdate,
                    api.telephone, api.holiday, api.parking, api.feature,
                    api.tennai, api.kituen, api.safety, api.facilities,
                    api.orgUrl, api.isDedama, api.service,
                    hallData.isMail, api.isAllowFollowSetting,
                    api.bonusUrl, hallData.followedAt
                )
                runBlocking {
                    setHallData(data)
                }

                // Search records are rebuilt from the merged row only when a filter field changed.
                if (filterChg) {
                    val filters = FilterService.makeSearchRecord(data)
                    runBlocking {
                        updateFilter(data.id, filters)
                    }
                }
            }
        }
    }

    private fun goJumpTab(preTabNo: Int, nowTabId: Int) {
        // Returns quietly if the view has already been destroyed.
        if (_binding?.hallPager == null || _tabs == null){
            return
        }
        // Moving to a higher index continues forward past skipped tabs; otherwise it continues
        // backward.
        if (preTabNo < nowTabId) {
            binding.hallPager.currentItem = getNextTabNo(nowTabId)
        } else {
            binding.hallPager.currentItem = getPreTabNo(nowTabId)
        }
    }

    /**
     * Walks down while the tab is skipped and stops at 0 without checking it; isSkipTab never
     * skips 0. Example: 2 and 1 skipped from 2 gives 0.
     */
    private fun getPreTabNo(nowTabId: Int): Int {
        var tab = nowTabId
        while (true) {
            if (isSkipTab(tab)) {
                tab -= 1
                if (tab == 0) break
            } else {
                break
            }
        }
        return tab
    }

    /**
     * Walks up while the tab is skipped; past 5 it falls back to the nearest usable tab below 5.
     * Example: 4 and 5 skipped from 4 reaches 6, then getPreTabNo(5) returns 3 if 3 is usable.
     */
    private fun getNextTabNo(nowTabId: Int): Int {
        var tab = nowTabId
        while (true) {
            if (isSkipTab(tab)) {
                tab += 1
                if (tab > 5) {
                    tab = getPreTabNo(5)
                    break
                }
            } else {
                break
            }
        }
        return tab
    }

    /**
     * Tab 0 never matches any case, so it is always shown.
     */
    private fun isSkipTab(nowTabId: Int): Boolean {
        return synchronized(dispData) {
            (nowTabId == 1 && dispData.hall.course == "1")
                || (nowTabId == 2 && dispData.p_info == "-" && dispData.s_info != "-")
                || (nowTabId == 3 && dispData.s_info == "-" && dispData.p_info != "-")
                || (nowTabId == 4 && dispData.hall.bonusUrl == "")
                || (nowTabId == 5 && dispData.hall.isService == 0)
        }
    }

    /**
     * Treats the TabLayout's first child as the strip holding one view per tab; a missing child
     * makes this a no-op. Disabling blocks taps only, not swipes, which the page callback handles.
     */
    fun disableTabAt(tablayout: TabLayout?, index: Int) {
        ((tablayout?.getChildAt(0) as? ViewGroup)?.getChildAt(index))?.setEnabled(false)
        ((tablayout?.getChildAt(0) as? ViewGroup)?.getChildAt(index))?.alpha = 0.5f
    }

    /**
     * Restores the tap state and full opacity that disableTabAt changed.
     */
    fun enableTabAt(tablayout: TabLayout?, index: Int) {
        ((tablayout?.getChildAt(0) as? ViewGroup)?.getChildAt(index))?.setEnabled(true)
        ((tablayout?.getChildAt(0) as? ViewGroup)?.getChildAt(index))?.alpha = 1.0f
    }

    /**
     * Falls back to HallTable(id) when the database has no row for the id.
     */
    private suspend fun getHallData(id: Int): HallTable = withContext(Dispatchers.IO) {
        database.hallDao().getHallFromId(id) ?: HallTable(id)
    }

    private suspend fun setHallData(hallData: HallTable) {
        withContext(Dispatchers.IO) {
            database.hallDao().insert(hallData)
        }
    }

    /**
     * Runs the DAO's filter transaction for the hall on the IO dispatcher.
     */
    private suspend fun updateFilter(hallId: Int, filters: List<SearchTable>) {
        withContext(Dispatchers.IO) {
            database.hallDao().updateFilterTransaction(hallId, filters)
        }
    }

    /**
     * Shows the bottom navigation again, since onResume hid it.
     */
    private fun onBack() {
        bottomNavigation.visibility = View.VISIBLE
        findNavController().navigateUp()
        FirebaseAnalytics.faEventTapMapHall(hallData.id, hallData.name, faContentType.hallBack)
        chkInAppReview()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // this fragment is started; it logs hallClose where the title bar logs hallBack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            bottomNavigation.visibility = View.VISIBLE
            findNavController().navigateUp()
            FirebaseAnalytics.faEventTapMapHall(
                hallData.id,
                hallData.name,
                faContentType.hallClose
            )
            chkInAppReview()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears FLAG_NOT_TOUCHABLE on the activity window so touches reach this screen again.
        bottomNavigation.visibility = View.GONE
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun chkInAppReview() {
        val activity = this.activity ?: return
        val preferences = activity.applicationContext.getSharedPreferences("Hall", Context.MODE_PRIVATE)
        val dispCount = preferences.getInt("dispCount", 0)
        // True for 10, 20, and so on up to 1000; the counter is capped at 1011, so there are no
        // prompts beyond that.
        if ((dispCount == 10 || dispCount % 10 == 0) && dispCount <= 1000 && dispCount > 0 ) {
            val manager = ReviewManagerFactory.create(activity.applicationContext)

            // The review is only requested here; whether the review dialog appears is decided by
            // the Play review library.
            val request = manager.requestReviewFlow()
            request.addOnSuccessListener { reviewInfo ->
                manager.launchReviewFlow(activity, reviewInfo).addOnSuccessListener {}
            }
        }
    }

    fun ViewPager2.reduceDragSensitivity() {
        // Reads private fields through reflection: ViewPager2's inner RecyclerView, then that
        // view's touch slop.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField =
            RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // Example: a slop of 8 pixels becomes 40, so a finger must move five times as far before
        // the pager starts paging.
        touchSlopField.set(recyclerView, touchSlop * 5)
    }
}
