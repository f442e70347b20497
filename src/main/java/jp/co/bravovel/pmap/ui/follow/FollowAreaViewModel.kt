/*
 * Keeps the follow-area list for the screen. Each resume or refresh reloads rows from
 * FollowArea.getFollowAreaList() in viewModelScope, turns them into numbered display items and
 * publishes a fresh copy to followAreas. isLoading is set true before the load and false after it.
 * The resume reload only runs once the observer is registered on a lifecycle.
 */
package jp.co.bravovel.pmap.ui.follow

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.FollowAreaItem
import jp.co.bravovel.pmap.models.table.FollowAreaTable

import kotlinx.coroutines.launch

class FollowAreaViewModel(
    application: Application
) : AndroidViewModel(application), LifecycleObserver {

    // エリアフォロー 表示リスト
    private var followAreasRaw: MutableList<FollowAreaItem> = ArrayList()

    // エリアフォロー リスト
    val followAreas: LiveData<List<FollowAreaItem>>
    private val _followAreas = MutableLiveData<List<FollowAreaItem>>(listOf())

    // ロード中フラグ
    val isLoading = MutableLiveData<Boolean>()

    init {
        // Observers get a new list only when it is not equal to the previous one, so a reload that
        // yields equal items emits nothing.
        followAreas = _followAreas.distinctUntilChanged()
    }

    // 画面表示時に実行
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        initList()
    }

    // リストを読み込みして表示リストに反映
    private fun initList() {
        isLoading.postValue(true)
        // setValue below needs the main thread, where viewModelScope dispatches.
        viewModelScope.launch {
            // DBから読込
            val dbData: List<FollowAreaTable> = FollowArea.getFollowAreaList()

            // 表示要素の連番（1から）
            var positionCount: Int = 1

            // 表示リストを作り直す
            followAreasRaw.clear()

            // Three rows give items numbered 1, 2 and 3 plus a FOOTER item numbered 0, four in
            // all. No rows give a single EMPTY item, so the list is never empty after a load. A
            // row counts as followed when followed_at is not blank.
            if (dbData.isNotEmpty()) {
                // 表示要素の追加
                val areaItems: MutableList<FollowAreaItem> = dbData.map {
                    FollowAreaItem(
                        positionCount++,
                        FollowAreaItemViewType.CONTENT,
                        it.area_name,
                        it.pref_name,
                        it.city_name,
                        !(it.followed_at.isBlank())
                    )
                }.toMutableList()
                followAreasRaw.addAll(areaItems)
                followAreasRaw.add(FollowAreaItem(0, FollowAreaItemViewType.FOOTER, "", "", "", false))
            } else {
                followAreasRaw.add(FollowAreaItem(0, FollowAreaItemViewType.EMPTY, "", "", "", false))
            }
            // A copy is published because followAreasRaw is cleared and refilled on the next load.
            _followAreas.setValue(ArrayList(followAreasRaw))
            isLoading.postValue(false)
        }
    }

    // 更新処理
    fun onRefresh() {
        initList()
    }
}
