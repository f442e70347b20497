/*
 * Shows the list of followed halls: the view model's followHalls feed the adapter, isLoading
 * toggles the progress bar, and pull-to-refresh calls onRefresh. The scroll position is saved to a
 * file-level variable on pause. It is restored once, when the adapter reports its views attached,
 * and then cleared. moveTop also clears it. The binding and adapter exist only between
 * onCreateView and onDestroyView. Tapping a row navigates to that hall's main screen.
 */
package jp.co.bravovel.pmap.ui.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentFollowHallBinding
import jp.co.bravovel.pmap.models.FollowHallItem
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

// First visible list position, kept across view recreation and restored once the list is attached
private var followListPosition: Int? = null

class FollowHallFragment: Fragment() {

    private var _binding: FragmentFollowHallBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView clears the
     * backing field.
     */
    private val binding get() = _binding!!

    private var followHallAdapter: FollowHallAdapter? = null

    private val viewModel: FollowHallViewModel by viewModels {
        FollowHallViewModelFactory(
            context = requireContext()
        )
    }

    fun moveTop() {
        // Safe-call is used so a call while no view exists does nothing instead of throwing.
        _binding?.followList?.smoothScrollToPosition(0)
        // Dropping the saved position keeps a later attach signal from jumping back to where the
        // user was.
        followListPosition = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_follow_hall, container, false)

        binding.followHallViewModel = viewModel

        binding.lifecycleOwner = viewLifecycleOwner

        binding.followList.layoutManager = LinearLayoutManager(context)

        val listener = FollowHallListener { onClickItem(it) }
        followHallAdapter = FollowHallAdapter(viewLifecycleOwner, viewModel, listener)
        binding.followList.adapter = followHallAdapter

        // Restoring is triggered by the adapter's attach signal rather than by list submission, so
        // it waits for the adapter to report its rows are in the window.
        followHallAdapter?.isDoneViewAttachedToWindow
                ?.observe(viewLifecycleOwner, {
                    this.onUpdateFollowList(it)
                })

        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
            // The swipe spinner is hidden immediately; loading is shown by the progress bar bound
            // to isLoading instead.
            binding.refreshLayout.isRefreshing = false
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        followHallAdapter = null
        // Detaching the adapter here, before the binding is nulled, releases the list's hold on it
        // after the view is gone.
        binding.followList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.followHalls.observe(viewLifecycleOwner, {
            followHallAdapter?.submitList(it)
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            this.onUpdateProgressBar(it)
        })

        // The view model receives the view's lifecycle events, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onResume() {
        super.onResume()

        FirebaseAnalytics.faEventScreenView(faContentType.followHall)
    }

    fun onUpdateFollowList(isDoneViewAttachedToWindow: Boolean) {

        if (isDoneViewAttachedToWindow) {
            followListPosition?.let {
                // Cleared first so the restore happens once; for example, a saved 12 puts item 12
                // at the top, and later attach signals then find null and do nothing.
                followListPosition = null

                // Halting any running fling keeps it from overriding the jump.
                binding.followList.stopScroll()
                (binding.followList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        binding.followList?.let {
            followListPosition = (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
    }

    fun onUpdateProgressBar(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    private fun onClickItem(followHallItem: FollowHallItem) {
        // Navigates only while still on the follow screen, so a second tap after navigation has
        // begun is ignored.
        if (findNavController().currentDestination?.id == R.id.followFragment) {
            findNavController().navigate(
                FollowFragmentDirections.actionFollowFragmentToHallMainFragment(followHallItem.hallId)
            )
            FirebaseAnalytics.faEventTapFollowHallHall(followHallItem.hallId, followHallItem.name)
        }
    }
}
