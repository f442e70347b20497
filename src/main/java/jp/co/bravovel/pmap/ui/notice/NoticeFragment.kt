/*
 * Shows the notice list as a data-bound RecyclerView fed by NoticeViewModel, with pull-to-refresh,
 * a progress bar and taps that open hall or area detail screens. Creating the fragment clears the
 * bottom-navigation badge and asks the server to reset the new-notice count. The top-level
 * noticeListPosition keeps a scroll position across view destruction. onPause or a tap stores it,
 * and when the adapter reports its views attached, onUpdateNoticeList scrolls back and clears it.
 * While its view exists, the fragment publishes itself through the shared noticeFragment variable.
 */
package jp.co.bravovel.pmap.ui.notice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap._bottomNavigation
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.databinding.FragmentNoticeBinding
import jp.co.bravovel.pmap.models.NoticeMessageType
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.noticeFragment
import jp.co.bravovel.pmap.selectedItemId
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Top-level so it outlives the fragment's view; null means there is nothing to restore.
 */
var noticeListPosition: Int? = null

class NoticeFragment : Fragment() {

    private val viewModel: NoticeViewModel by viewModels {
        // The factory lambda runs lazily on first access, so requireContext is only called once
        // the fragment is attached.
        NoticeViewModelFactory(requireContext())
    }
    private var _binding: FragmentNoticeBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has nulled _binding.
     */
    private val binding get() = _binding!!
    private var noticeAdapter: NoticeAdapter? = null

    /**
     * Also drops any saved position so a later attach event does not jump back down; does nothing
     * while the view is destroyed.
     */
    fun moveListTop(){
        _binding?.noticeList?.smoothScrollToPosition(0)
        noticeListPosition = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_notice, container, false
        )

        binding.noticeViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.noticeList.layoutManager = LinearLayoutManager(context)
        noticeAdapter = NoticeAdapter(
            viewLifecycleOwner,
            viewModel,
            NoticeListener{ position -> onClickItem(position) }
        )

        binding.noticeList.adapter = noticeAdapter

        // お知らせのScroll位置復帰の為の処理
        noticeAdapter?.isDoneViewAttachedToWindow?.observe(viewLifecycleOwner) {
            // A true value means the adapter's views are on screen, which is the point where a
            // saved position can be applied.
            onUpdateNoticeList(it)
        }

        // UP
        binding.backButton.setOnClickListener {
            onBack(false)
        }

        // リフレッシュ
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
            // The swipe spinner is hidden at once; loading is shown by progressBar through
            // isLoading instead.
            binding.refreshLayout.isRefreshing = false
        }

        // Cleared again in onDestroyView, so it is non-null only while this view exists.
        noticeFragment = this

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        noticeAdapter = null
        // Must run before _binding is nulled below, since binding throws afterwards.
        binding.noticeList.adapter = null

        noticeFragment = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.notices.observe(viewLifecycleOwner) {
            noticeAdapter?.submitList(it)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            onUpdateProgressBar(it)
        }

        // The view model receives view lifecycle events, so it must implement LifecycleObserver.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    /**
     * onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Notice Badge を消す
        if (_bottomNavigation != null) {
            // bottomNavigation is only read after _bottomNavigation is checked for null.
            Timber.d(bottomNavigation.selectedItemId.toString())
            val badgeDrawable = bottomNavigation.getOrCreateBadge(bottomNavigation.selectedItemId)
            badgeDrawable.number = 0
            badgeDrawable.isVisible = false
        }

        // サーバの Notice Count を 0 にする
        CoroutineScope(Dispatchers.IO).launch {
            UserInfo.getInstance().userId?.let { user_id ->
                PwApi.setNoticeMessageNewCountZero(user_id)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        selectedItemId = bottomNavigation.menu.getItem(2).itemId
        FirebaseAnalytics.faEventScreenView(faContentType.notice)
    }

    /**
     * Back clicked
     */
    private fun onBack(backKey: Boolean) {

        // BackKey or Button
        if (!backKey) {
            // The back button goes to the first menu item's destination, while the system back key
            // pops the stack; both log the same tap event.
            findNavController().navigate(bottomNavigation.menu.getItem(0).itemId)
        } else {
            findNavController().navigateUp()
        }

        FirebaseAnalytics.faEventTap(faContentType.noticeBack)
    }

    /**
     * BackKey Callback
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing this as owner keeps the callback active only while the fragment is at least
        // started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBack(true)
        }
    }

    /**
     * お知らせの一覧を、表示が完了時にScrollしておく
     */
    fun onUpdateNoticeList(isDoneViewAttachedToWindow : Boolean){
        if( isDoneViewAttachedToWindow ) {
            // 追加Viewの表示完了

            noticeListPosition?.let { position ->
                noticeListPosition = null
                // The saved value is cleared before scrolling so later attach events do not scroll
                // again; stopScroll halts a running fling that would otherwise move the list away
                // from the restored item.
                binding.noticeList.stopScroll()
                (binding.noticeList.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(position, 0)
            }
        }
    }

    /**
     * onPause
     */
    override fun onPause() {
        super.onPause()

        // A position already set by onClickItem is kept: tapping item 5 stores 5, and the pause
        // caused by navigating away does not replace it with the first visible row.
        if (noticeListPosition == null) {
            binding.noticeList?.let { noticeList ->
                noticeListPosition =
                    (noticeList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // findFirstCompletelyVisibleItemPosition gives -1 when no row fits fully, for
                // example a row taller than the list, so the first partly visible row is used
                // instead.
                if (noticeListPosition != null && noticeListPosition!! < 0) noticeListPosition =
                    (noticeList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            }
        }
    }

    /**
     * ProgressBar の表示
     */
    fun onUpdateProgressBar(isLoading : Boolean) {
        // INVISIBLE rather than GONE keeps the bar's layout space.
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * お知らせ を タッチ時
     */
    private fun onClickItem(position : Int) {
        view?.let { view ->

            val item = viewModel.notices.value!![position]

            when (item.type) {
                NoticeMessageType.HALL -> {

                    val navController = view.findNavController()
                    // Navigating only from the notice destination ignores a second quick tap,
                    // whose action would not exist from the detail destination.
                    if (navController.currentDestination != null
                        && navController.currentDestination!!.id == R.id.noticeFragment
                    ) {
                        val directions =
                            NoticeFragmentDirections.actionNoticeFragmentToNoticeHallFragment(item)
                        navController.navigate(directions)
                    }
                }
                NoticeMessageType.AREA -> {

                    val navController = view.findNavController()
                    if (navController.currentDestination != null
                        && navController.currentDestination!!.id == R.id.noticeFragment
                    ) {
                        val directions =
                            NoticeFragmentDirections.actionNoticeFragmentToNoticeAreaFragment(item)
                        navController.navigate(directions)
                    }
                }
                else -> {
                }
            }

            // 表示中のidをBackにて復帰させるための処理
            noticeListPosition = position

            // Analytics
            FirebaseAnalytics.faEventTapNoticeDetail(item)
        }
    }
}
