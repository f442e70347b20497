/*
 * Loads the current user's notices and exposes them as LiveData. As a lifecycle observer it starts
 * a load on ON_CREATE of the lifecycle it observes, and onRefresh repeats that load. isLoading is
 * true while a load runs.
 */
package jp.co.bravovel.pmap.ui.notice

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import jp.co.bravovel.pmap.models.NoticeItem
import jp.co.bravovel.pmap.models.NoticeMessageItem
import jp.co.bravovel.pmap.models.UserInfo
import kotlinx.coroutines.launch

class NoticeViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /**
     * Holds the last fetched list; it stays unchanged when there is no user id.
     */
    private var noticesRaw: List<NoticeMessageItem> = mutableListOf()

    private val _notices = MutableLiveData<List<NoticeMessageItem>>(emptyList())

    /**
     * Observers are not notified again when a load yields an equal list.
     */
    val notices: LiveData<List<NoticeMessageItem>> = _notices.distinctUntilChanged()

    val isLoading = MutableLiveData<Boolean>()


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initList()
    }


    private fun initList() {
        isLoading.postValue(true)
        viewModelScope.launch {
            // When userId is null the fetch is skipped, and the old list, empty on the first load,
            // is published again.
            UserInfo.instance.userId?.let {
                noticesRaw = NoticeItem.getNoticeItemList(it)
            }
            // Setting value directly works here because viewModelScope runs on the main thread.
            _notices.value = ArrayList(noticesRaw)
            isLoading.postValue(false)
        }
    }

    fun onRefresh() {
        initList()
    }
}
