/*
 * Builds the machine list for a machine filter screen, choosing the source from `mode`. The source
 * is either the stored history in `searchFilters` or a `PwApi` request for search results,
 * attention machines ("P" or "S") or new machines. Every `onResume` and `onRefresh` runs
 * `initList`, which clears the raw list, publishes an empty copy and then refills and republishes
 * it. `isLoading` and `isConnectError` report progress and error codes beside the list. A
 * generation counter drops responses from loads that a newer load has replaced.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.ui.Alert

import kotlinx.coroutines.launch

class FilterMachineViewModel(
    application: Application) : AndroidViewModel(application), Alert, LifecycleObserver {

    /**
     * Working buffer that is cleared and appended to. Each publish sends a new `ArrayList` copy,
     * so observers never hold this list while it changes.
     */
    private val filterMachinesRaw = mutableListOf<FilterMachineItem>()

    /**
     * Raised by each `initList` call. Coroutines capture its value and give up if it has moved on.
     * For example, two quick refreshes give generations 1 and 2, so a late reply for 1 sees 1 != 2
     * and never appends to the list that load 2 cleared.
     */
    private var loadGeneration = 0

    private val _filterMachines = MutableLiveData<List<FilterMachineItem>>(listOf())

    /**
     * Only lists that differ by `equals` reach observers. An empty history republished after the
     * empty reset therefore emits nothing new.
     */
    val filterMachines: LiveData<List<FilterMachineItem>> =
        _filterMachines.distinctUntilChanged()

    val isLoading = MutableLiveData<Boolean>()

    /**
     * Error codes are 0 for none, 1 for an empty search result (RESULT mode only) and 2 for no
     * response. In the attention and new-machine modes, 2 also covers an empty list.
     */
    val isConnectError = MutableLiveData<Int>()

    /**
     * Together with `searchText`, this is read only when `initList` starts, so set both before
     * resuming or refreshing.
     */
    var mode = FilterMachineMode.HISTORY

    var searchText = ""

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        initList()
    }

    private fun initList() {
        // The value is captured before any coroutine starts, so each launched request compares
        // against its own load.
        val generation = ++loadGeneration
        isLoading.postValue(true)
        isConnectError.postValue(0)

        filterMachinesRaw.clear()
        // `setValue` requires the main thread, so `initList` must run there.
        _filterMachines.value = ArrayList(filterMachinesRaw)

        when(mode) {
            FilterMachineMode.HISTORY -> {
                if(searchFilters.historyMachines.size > 0) {
                    searchFilters.historyMachines.forEach {
                        filterMachinesRaw.add(FilterMachineItem(FilterMachineItemType.HISTORY, it, null))
                    }
                }

                _filterMachines.value = ArrayList(filterMachinesRaw)
                isLoading.postValue(false)
            }
            FilterMachineMode.RESULT -> {
                // With a blank query, no request is sent and no error is set; the list stays
                // empty.
                if(searchText.isEmpty()) {
                    isLoading.postValue(false)
                }
                else {
                    viewModelScope.launch {
                        val api = PwApi.searchMachine(searchText)
                        // Drops the reply if another load began while this request was pending.
                        if (generation != loadGeneration) return@launch

                        if (api != null) {
                            if (api.list.size > 0) {
                                api.list.forEach {
                                    filterMachinesRaw.add(FilterMachineItem(FilterMachineItemType.MACHINE, "", it))
                                }
                            }
                            else {
                                // empty result
                                isConnectError.postValue(1)
                            }
                        }
                        else {
                            // no response
                            isConnectError.postValue(2)
                        }

                        // Uses setValue, not postValue, so viewModelScope dispatches on the main
                        // thread.
                        _filterMachines.value = ArrayList(filterMachinesRaw)
                        isLoading.postValue(false)
                    }
                }
            }
            FilterMachineMode.ATTENTION_PACHI -> {
                viewModelScope.launch {
                    val api = PwApi.getAttentionMachine("P")
                    if (generation != loadGeneration) return@launch

                    // Unlike search mode, an empty reply here counts as the same error as a
                    // missing one.
                    if (api != null && api.list.size > 0) {
                        api.list.forEach {
                            filterMachinesRaw.add(FilterMachineItem(FilterMachineItemType.MACHINE, "", it))
                        }
                    }
                    else {
                        isConnectError.postValue(2)
                    }

                    _filterMachines.value = ArrayList(filterMachinesRaw)
                    isLoading.postValue(false)
                }
            }
            FilterMachineMode.ATTENTION_SLOT -> {
                viewModelScope.launch {
                    val api = PwApi.getAttentionMachine("S")
                    if (generation != loadGeneration) return@launch

                    if (api != null && api.list.size > 0) {
                        api.list.forEach {
                            filterMachinesRaw.add(FilterMachineItem(FilterMachineItemType.MACHINE, "", it))
                        }
                    }
                    else {
                        isConnectError.postValue(2)
                    }

                    _filterMachines.value = ArrayList(filterMachinesRaw)
                    isLoading.postValue(false)
                }
            }
            FilterMachineMode.NEW_MACHINE -> {
                viewModelScope.launch {
                    val api = PwApi.getNewMachine()
                    if (generation != loadGeneration) return@launch

                    if (api != null && api.list.size > 0) {
                        api.list.forEach {
                            filterMachinesRaw.add(FilterMachineItem(FilterMachineItemType.MACHINE, "", it))
                        }
                    }
                    else {
                        isConnectError.postValue(2)
                    }

                    _filterMachines.value = ArrayList(filterMachinesRaw)
                    isLoading.postValue(false)
                }
            }
        }
    }

    /**
     * Restarts the load with the current `mode` and `searchText`, exactly as a resume does.
     */
    fun onRefresh() {
        initList()
    }
}
