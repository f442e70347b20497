/*
 * Shows the saved search-filter history as a list, lets the user reapply one entry or clear the
 * unlocked entries, and then returns to the previous screen. The view model publishes
 * filterHistories, and each emission goes into the adapter and also switches the clear button on
 * or off. onRefresh asks the view model to reload, once when the view is created and again after a
 * clear. Picking an entry writes a copy of it into the shared searchFilters.inputFilter before
 * navigating up.
 */
package jp.co.bravovel.pmap.ui.map.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.databinding.FragmentFilterHistoryBinding
import jp.co.bravovel.pmap.models.Filter
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

class FilterHistoryFragment : Fragment() {
    private var _binding: FragmentFilterHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding: FragmentFilterHistoryBinding
        get() = _binding!!
    private var filterHistoryAdapter: FilterHistoryAdapter? = null
    /**
     * The factory lambda runs on first access, which is in onCreateView, so requireContext is
     * called while the fragment is attached.
     */
    private val viewModel: FilterHistoryViewModel by viewModels<FilterHistoryViewModel> {
        FilterHistoryViewModelFactory(
            this.lifecycleScope,
            this.requireContext()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_history, container, false)
        binding.filterHistoryViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.filterList.layoutManager = LinearLayoutManager(context)
        filterHistoryAdapter = FilterHistoryAdapter(viewLifecycleOwner, viewModel, FilterHistoryListener { filter ->
            onClickItem(filter)
        })
        binding.filterList.adapter = filterHistoryAdapter

        binding.backButton.setOnClickListener { onBack() }
        binding.clearButton.setOnClickListener { onClickClear() }

        // Requested right after setup so the list loads as soon as the view exists.
        onRefresh()
        return binding.root
    }

    fun onRefresh(){
        viewModel.onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so the adapter and binding are dropped here; the
        // adapter is detached before _binding is nulled because binding throws afterward.
        filterHistoryAdapter = null
        binding.filterList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the history list and enable the clear button only when there is something to clear
        viewModel.filterHistories.observe(viewLifecycleOwner, Observer {
            filterHistoryAdapter?.submitList(it)
            if(it.isNotEmpty()){
                binding.clearButton.isEnabled = true
                binding.clearButton.setTextColor(view.context.getColor(R.color.colorPrimary))
            }else{
                binding.clearButton.isEnabled = false
                binding.clearButton.setTextColor(view.context.getColor(R.color.grey_400))
            }
        })
        // The view model is tied to the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onResume() {
        super.onResume()

        //Analytics
        FirebaseAnalytics.faEventScreenView(faContentType.mapFilterHistory)
    }


    /**
     * The close button and system back both come here, so each logs the close tap.
     */
    private fun onBack(backKey:Boolean = false) {
        onBackNavigateUp()
        FirebaseAnalytics.faEventTap(faContentType.mapFilterHistoryClose)
    }

    private fun onBackNavigateUp(){
        findNavController().navigateUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Using this fragment as owner keeps the callback active only while the fragment is at
        // least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBack(true)
        }
    }

    private fun onClickItem(filter: Filter) {
        // Ignores a tap once navigation has already left this screen, for example a second quick
        // tap after the first navigateUp.
        if(findNavController().currentDestination?.id == R.id.filterHistoryFragment) {
            // Copying lets locked be reset on the input filter without changing the stored history
            // entry.
            searchFilters.inputFilter = filter.copy()
            searchFilters.inputFilter.locked = false
            onBackNavigateUp()
            FirebaseAnalytics.faEventTap(faContentType.mapFilterHistoryContent)
        }
    }


    private fun onClickClear(){
        context?.let{
            AlertDialog.Builder(it)
                .setTitle(R.string.app_name)
                .setMessage(R.string.map_filter_history_remove_all)
                .setPositiveButton(R.string.yes) { dialog, which ->
                    try {
                        // Locked entries survive the clear: history [A locked, B, C] becomes [A],
                        // and the refreshed list then sets the clear button's state.
                        val locked = searchFilters.historyFilters.filter { it.locked }
                        searchFilters.historyFilters.clear()
                        searchFilters.historyFilters.addAll(locked)
                        onRefresh()
                        FirebaseAnalytics.faEventTap(faContentType.mapFilterHistoryDeleteAll)
                    } catch (e: Exception) {
                        println(e)
                    }
                }
                .setNegativeButton(R.string.no) { dialog, which ->
                    //do nothing
                }
                .show()
        }
    }

}
