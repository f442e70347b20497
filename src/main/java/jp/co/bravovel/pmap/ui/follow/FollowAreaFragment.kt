/*
 * Shows the user's followed areas in a pull-to-refresh list backed by FollowAreaViewModel, which
 * is also registered as an observer of the view lifecycle. The first visible position is saved to
 * a file-level variable on pause. It is restored once the adapter reports a row attach, so
 * returning to the screen keeps the scroll place. Tapping a row asks PwApi for the area's
 * coordinates, points the shared MapViewModel camera there, closes the hall panel and navigates to
 * the first bottom-navigation tab. An IOException shows the no-connection alert instead.
 */
package jp.co.bravovel.pmap.ui.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.databinding.FragmentFollowAreaBinding
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.models.FollowAreaItem
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.ui.map.MapViewModel
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

// First visible position of the follow list, restored once the list is attached again
private var followListPosition: Int? = null

class FollowAreaFragment : Fragment(), Alert {
    /**
     * Created on first access with the fragment's context; it lives as long as the fragment, not
     * just its view.
     */
    private val viewModel: FollowAreaViewModel by viewModels {
        FollowAreaViewModelFactory(
            requireContext()
        )
    }

    private var _binding: FragmentFollowAreaBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private var followAreaAdapter: FollowAreaAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_follow_area,
            container,
            false
        )

        binding.followAreaViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.followList.layoutManager = LinearLayoutManager(context)
        val listener = FollowAreaListener(::onClickItem)
        followAreaAdapter = FollowAreaAdapter(viewLifecycleOwner, viewModel, listener)
        binding.followList.adapter = followAreaAdapter
        // Notified after row attaches; onUpdateFollowList scrolls only when a saved position
        // exists.
        followAreaAdapter?.isDoneViewAttachedToWindow?.observe(viewLifecycleOwner, {
            onUpdateFollowList(it)
        })
        // The swipe spinner is hidden straight away; loading is shown instead by the progress bar
        // driven by isLoading.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
            binding.refreshLayout.isRefreshing = false
        }

        return binding.root
    }

    /**
     * The adapter is cleared from the field and the RecyclerView before _binding is nulled,
     * because binding cannot be read after that.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        followAreaAdapter = null
        binding.followList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // submitList diffs the new list against the current one in the background before updating
        // rows.
        viewModel.followAreas.observe(viewLifecycleOwner, {
            followAreaAdapter?.submitList(it)
        })
        viewModel.isLoading.observe(viewLifecycleOwner, {
            onUpdateProgressBar(it)
        })
        // Registered against the view lifecycle, so each newly created view registers the view
        // model again.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.faEventScreenView(faContentType.followArea)
    }

    /**
     * Example: leaving the screen with row 7 at the top saves 7. On the next attach, any fling is
     * stopped, the list jumps to row 7 with offset 0 and the saved value is cleared, so later
     * attaches do nothing.
     */
    fun onUpdateFollowList(isDoneViewAttachedToWindow: Boolean) {
        if (isDoneViewAttachedToWindow &&
            followListPosition != null
        ) {
            val scrollPosition = followListPosition!!
            followListPosition = null
            binding.followList.stopScroll()
            (binding.followList.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(scrollPosition, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.followList != null) {
            // The value is kept at file level, so it outlives both this view and this fragment
            // instance, and a newly created fragment picks it up as well.
            followListPosition = (binding.followList.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
        }
    }

    fun onUpdateProgressBar(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Uses _binding because it may be called while no view exists. Clearing the saved position
     * stops a later attach from scrolling the list back down.
     */
    fun moveTop() {
        _binding?.followList?.smoothScrollToPosition(0)
        followListPosition = null
    }

    private fun onClickItem(followArea: FollowAreaItem) {
        Timber.d(followArea.toString())
        // The coroutine is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // while the request is pending.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val geocodeData =
                    PwApi.getAreaLocation(followArea.prefName, followArea.cityName)
                // A null result leaves the screen as it is, without an alert.
                if (geocodeData != null) {
                    val location = LatLng(geocodeData.lat, geocodeData.lng)
                    // Gets the MapViewModel shared at activity scope. The camera flag and target
                    // are set before navigating, at zoom 12.5 with no tilt or bearing.
                    val mapViewModel: MapViewModel by activityViewModels()
                    mapTopFragment?.closeHallPanel()
                    mapViewModel.isCameraMove = true
                    mapViewModel.mapCenterPosition = CameraPosition(location, 12.5f, 0.0f, 0.0f)
                    // Navigates to the destination whose ID matches the first bottom-navigation
                    // menu item.
                    val item = bottomNavigation.menu.getItem(0)
                    findNavController().navigate(
                        item.itemId
                    )
                }
            } catch (e: IOException) {
                // If the view is already gone, no alert is shown.
                view?.context?.let { context ->
                    alertInternetIsNotConnected(context)
                }
            }
        }
    }
}
