/*
 * Rebuilds the filter-history rows from searchFilters.historyFilters whenever a lifecycle this
 * object observes resumes, or when onRefresh is called, and publishes them through LiveData.
 * initList clears the working list and fills it, then posts a copy. If there is no history, it
 * posts a single EMPTY row holding a default Filter.
 */
package jp.co.bravovel.pmap.ui.map.filter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged
import jp.co.bravovel.pmap.models.Filter
import jp.co.bravovel.pmap.searchFilters
import kotlinx.coroutines.CoroutineScope

class FilterHistoryViewModel(
    private val coroutineScope: CoroutineScope, application: Application
) : AndroidViewModel(application), LifecycleObserver {

    private var filterHistoriesRaw = mutableListOf<FilterHistoryItem>()

    private val _filterHistories = MutableLiveData<List<FilterHistoryItem>>(listOf())
    val filterHistories: LiveData<List<FilterHistoryItem>> =
        _filterHistories.distinctUntilChanged()

    /**
     * This runs only if the object has been added as an observer to some lifecycle. Nothing in
     * this class registers it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        initList()
    }

    private fun initList() {
        filterHistoriesRaw.clear()

        if (searchFilters.historyFilters.size == 0) {
            filterHistoriesRaw.add(
                FilterHistoryItem(
                    FilterHistoryItemViewType.EMPTY, Filter()
                )
            )
        } else {
            for (historyFilter in searchFilters.historyFilters) {
                filterHistoriesRaw.add(
                    FilterHistoryItem(FilterHistoryItemViewType.CONTENT, historyFilter)
                )
            }
        }

        // A copy is posted because filterHistoriesRaw is cleared on the next rebuild. That way
        // distinctUntilChanged compares the new list against an untouched snapshot and skips
        // emitting when the rows are equal.
        _filterHistories.value = filterHistoriesRaw.toMutableList()
    }

    fun onRefresh() {
        initList()
    }
}
