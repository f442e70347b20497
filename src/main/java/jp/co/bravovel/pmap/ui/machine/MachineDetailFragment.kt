/*
 * Shows one machine's detail screen: a banner ad, a header with the machine name, and a two-tab
 * ViewPager2. onViewCreated copies the machine id from the navigation arguments into
 * MachineDetailViewModel. It then fetches the name, group id and post count and relabels the tabs
 * with that count. Page-change callbacks log Firebase analytics events. Through chkSkipTab,
 * goJumpTab, getNextTabNo and getPreTabNo, they also redirect the pager off any tab marked as
 * skipped. onDestroyView detaches the stored mediator and drops the adapter and binding, so
 * nothing outlives the view.
 */
package jp.co.bravovel.pmap.ui.machine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayoutMediator

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.databinding.FragmentMachineDetailBinding
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

import kotlinx.coroutines.runBlocking

/**
 * Indexed by pager position in both tab mediators below.
 */
val machineDetailTabName = arrayOf(
    R.string.machineDetailTabTabInformationText,
    R.string.machineDetailTabTabBbsText)

class MachineDetailFragment : Fragment() {
    // The factory is built from this fragment's context, and viewModels scopes the ViewModel to
    // this fragment.
    private val viewModel: MachineDetailViewModel by viewModels {
        MachineDetailViewModelFactory(requireContext())
    }

    private var tabLayoutMediator: TabLayoutMediator? = null
    // Page shown before a scroll began; goJumpTab compares it with the landing page to tell the
    // swipe direction.
    private var preTabNo: Int = 0
    // Set by getNextTabNo when a forward search runs past the last tab; goJumpTab passes it as
    // smoothScroll and then clears it.
    private var backFlag: Boolean = false;
    // Last position logged, so a repeated onPageSelected for the same page sends nothing.
    private var lastPushFirebaseIventTab: Int = 0
    // True until the first onPageSelected, which logs a screen view but no tab tap.
    private var viewPagerOnPageSelectedIsFirst = true

    private var _binding: FragmentMachineDetailBinding? = null
    private var _machineDetailCollectionAdapter: MachineDetailCollectionAdapter? = null

    private val binding get() = _binding!!
    val machineDetailCollectionAdapter get() =  _machineDetailCollectionAdapter!!

    private fun onBack() {
        findNavController().navigateUp()
        // Logged only once a machine id is set; the title-bar path reports machineBack while the
        // system back path reports machineClose.
        viewModel.machineId?.let {
            FirebaseAnalytics.faEventTapMachine(it, viewModel.machineName, faContentType.machineBack)
        }
    }

    override fun onAttach(context: Context) {
        // The callback is registered disabled, with this fragment as lifecycle owner, so it leaves
        // back handling alone until enabled and is removed with the fragment.
        super.onAttach(context)
        // 戻るボタン用
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            false
        ) {
            // 通常の戻るボタン動作
            findNavController().navigateUp()
            viewModel.machineId?.let {
                FirebaseAnalytics.faEventTapMachine(it, viewModel.machineName, faContentType.machineClose)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        _binding = FragmentMachineDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching first stops the mediator from observing the pager and tab layout before the
        // binding is released.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        _machineDetailCollectionAdapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede the page callbacks, which read machineId for analytics.
        viewModel.machineId = MachineDetailFragmentArgs.fromBundle(requireArguments()).selectedMachineId

        // 広告設定
        context?.let {
            // 広告のサイズを作成
            val adView = AdView(it);
            // A fixed 320x50 banner is created for each new view and added to the layout's
            // container.
            adView.setAdSize(AdSize(320,50))
            adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            binding.adView.addView(adView)
        }

        // adapter
        _machineDetailCollectionAdapter = MachineDetailCollectionAdapter(this)
        binding.hallPager.adapter = machineDetailCollectionAdapter

        // Keeps the neighbouring page created, so both tabs stay alive.
        binding.hallPager.offscreenPageLimit = 1
        reduceDragSensitivity(binding.hallPager)
        binding.hallPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // ページ選択時の処理
            override fun onPageSelected(position: Int) {
                if( chkSkipTab( position ) ) return
                // Example: the first call at position 0 logs a screen view and clears the
                // first-call flag; a swipe to 1 logs a screen view and a tab tap; a second
                // onPageSelected(1) returns here with nothing logged.
                if( lastPushFirebaseIventTab == position && viewPagerOnPageSelectedIsFirst == false) {
                    return
                } else {
                    lastPushFirebaseIventTab = position
                }
                viewModel.machineId?.let {
                    FirebaseAnalytics.faEventScreenViewMachine(it, viewModel.machineName, position)
                }
                if(viewPagerOnPageSelectedIsFirst) {
                    viewPagerOnPageSelectedIsFirst = false
                }else {
                    viewModel.machineId?.let {
                        FirebaseAnalytics.faEventTapMachineTab(it, viewModel.machineName, position)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                // Any non-idle state records the page the scroll started from; on idle, a skipped
                // landing page is redirected using that start page.
                val currentTabNo = binding.hallPager.currentItem
                if( state == ViewPager2.SCROLL_STATE_IDLE ) { // 表示が確定した
                    if( chkSkipTab( currentTabNo ) ) {
                        goJumpTab( preTabNo, currentTabNo )
                    }
                } else { // もしくはユーザー指が離れた直後
                    preTabNo = currentTabNo
                }
            }
        })
        binding.titleBar.setOnClickListener() {
            onBack()
        }
        if (binding.tabs != null) {
            // setup tab text
            tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.hallPager) { tab, position ->
                tab.setText(machineDetailTabName[position])
            }.also { tabLayoutMediator ->
                tabLayoutMediator.attach()
            }
        }

        binding.machineName.setText("")
        viewModel.machineId?.let { it ->
            val mInfo = runBlocking {
                PwApi.gethMachineName(it)
            }
            mInfo?.let {
                viewModel.machineGroupId = it.group_id
                viewModel.machineName = it.machine_name
                binding.machineName.setText(it.machine_name)
                // A second mediator relabels the tabs; at position 1 with a count of, say, 1234,
                // the title gains " (1,234)", grouped per the default locale.
                TabLayoutMediator(binding.tabs, binding.hallPager) { tab, position ->
                    var title = resources.getString(machineDetailTabName[position])
                    if (position == 1 && it.bbs_total_count > 0 ) {
                        title += " (%,d)".format(it.bbs_total_count)
                    }
                    tab.text = title
                }.attach()
            }
        }

        binding.machineDetailFollowButton.visibility = View.GONE
    }

    private fun goJumpTab( preTabNo: Int, nowTabId: Int) {
        // Pager callbacks can arrive after the view is gone, so this returns early then.
        if(_binding?.hallPager == null || _binding?.tabs == null) {return}

        when {
            // A landing page above the start page means a forward swipe, searched forward and
            // animated only if that search wrapped; otherwise it searches backward without
            // animation.
            preTabNo < nowTabId -> {
                binding.hallPager.setCurrentItem(getNextTabNo(nowTabId), backFlag)
                backFlag = false
            }
            else -> binding.hallPager.setCurrentItem(getPreTabNo(nowTabId), false)
        }
    }

    private fun getNextTabNo(nowTabId: Int): Int {
        var tabId = nowTabId
        // Walks forward over skipped tabs; reaching 2, past the last tab, it searches backward
        // from tab 1 and sets backFlag.
        while( chkSkipTab( tabId ) ) { tabId ++
            if( tabId == 2 ) {
                tabId = getPreTabNo( 1 )
                backFlag = true
                break
            }
        }
        return tabId
    }

    private fun getPreTabNo(nowTabId: Int): Int {
        var tabId = nowTabId
        while( chkSkipTab( tabId ) ) {
            // The pre-decrement stops the loop at 0 even when tab 0 is also marked skipped.
            if( --tabId == 0) { // 0になれば最後まで飛ばされたという事なのでループを抜ける
                break
            }
        }
        return tabId
    }

    private fun chkSkipTab(nowTabId: Int): Boolean {
        return false
    }


    /**
     * viewPager2の反応を変更するメソッド
     * @param viewPager2:スワイプ感度を下げる対象のViewPager2
     */
    fun reduceDragSensitivity(viewPager2: ViewPager2) {
        // Uses reflection on ViewPager2's private RecyclerView; getDeclaredField throws
        // NoSuchFieldException if that field name is absent.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(viewPager2) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // Raising the touch slop five-fold means a drag must travel five times as far before
        // paging starts, so 16 px becomes 80 px.
        touchSlopField.set(recyclerView, touchSlop * 5)
    }
}
