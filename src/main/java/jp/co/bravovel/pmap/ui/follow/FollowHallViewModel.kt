/*
 * Builds the list shown on the followed-halls screen and publishes it through LiveData. Each time
 * the observed lifecycle resumes, or a refresh is requested, initList reads the followed halls
 * from FollowHall and rebuilds followHallsRaw. It then adds a FOOTER row, or a single EMPTY row
 * when nothing is followed. When connetNetwork is true it waits for getEventByIds to fill in event
 * fields before publishing a copy. isLoading marks a load in progress so that overlapping resume
 * and refresh calls are skipped.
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

import jp.co.bravovel.pmap.connetNetwork
import jp.co.bravovel.pmap.api.GetHallEventResponse
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.FollowHallItem

import kotlinx.coroutines.launch

import timber.log.Timber

class FollowHallViewModel(
    application: Application,
) :
    AndroidViewModel(application), LifecycleObserver {

    // 生データ
    private var followHallsRaw: MutableList<FollowHallItem> = ArrayList()

    private val _followHalls = MutableLiveData<List<FollowHallItem>>(emptyList())
    /**
     * Observers get a new value only when the list is not equal to the one emitted before.
     */
    val followHalls: LiveData<List<FollowHallItem>> = _followHalls.distinctUntilChanged()

    /**
     * Stays null until the first load starts; initList returns early only while it holds true.
     */
    val isLoading = MutableLiveData<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // リストの更新
        initList()
    }

    /**
     * リストの更新
     */
    private fun initList() {
        // ローディング中は何もしない
        if (isLoading.value == true) return

        viewModelScope.launch {
            // ローディング開始
            isLoading.postValue(true)

            // フォロー店舗をDBから取得
            val hallList = FollowHall.getFollowHallList()

            // 生データクリア
            followHallsRaw.clear()

            // With halls, the list becomes one CONTENT row per hall plus one FOOTER row; with no
            // halls, it is a single EMPTY row.
            if (hallList.size > 0) {
                // 個別表示店舗を生成
                hallList.forEach {
                    // 店舗情報作成
                    val item = FollowHallItem(
                        FollowHallItemViewType.CONTENT,
                        it.hallId,
                        it.hallName,
                        it.hallAddress,
                        it.ratePachiList,
                        it.rateSlotList,
                        it.imageList,
                        it.isParking,
                        it.isDedama,
                        it.getFacilityStringList(),
                        it.isFollow,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )

                    // 店舗を追加
                    followHallsRaw.add(item)
                }

                // 案内文表示用
                val footerItem = FollowHallItem(
                    FollowHallItemViewType.FOOTER,
                    0,
                    "",
                    "",
                    ArrayList(),
                    ArrayList(),
                    "",
                    false,
                    false,
                    ArrayList(),
                    false
                )
                // The footer's hallId of 0 keeps it out of the id list built below.
                followHallsRaw.add(footerItem)

                if (connetNetwork) {
                    if (followHallsRaw.size > 0) {
                        // イベント処理
                        var hallIds = followHallsRaw.mapNotNull { if (it.hallId > 0) it.hallId else null }
                        // The filter hallId > 0 drops the footer, so halls 12 and 34 plus the
                        // footer become the string "12,34". The call suspends until the event data
                        // has been merged.
                        getEventByIds(hallIds.joinToString(","))
                    }
                }
            } else {
                // 未設定時の案内文
                val emptyItem = FollowHallItem(
                    FollowHallItemViewType.EMPTY,
                    0,
                    "",
                    "",
                    ArrayList(),
                    ArrayList(),
                    "",
                    false,
                    false,
                    ArrayList(),
                    false
                )
                followHallsRaw.add(emptyItem)
            }

            // 店舗設定
            _followHalls.value = ArrayList(followHallsRaw)

            // ローディング終了
            isLoading.postValue(false)
        }
    }

    /**
     * APIでイベント情報を取得
     */
    private suspend fun getEventByIds(hallIds: String) {
        var res: GetHallEventResponse?

        try {
            // If the request throws, the method returns and the items keep empty strings in all
            // event fields.
            res = PwApi.getHallEvent(hallIds)
        } catch (e: Exception) {
            Timber.d("getHallEvent $e")
            return
        }

        try {
            // A null response or list throws here and is caught below. Any items updated before an
            // exception keep their new values.
            if (res?.list!!.isNotEmpty()) {
                res.list.forEach { event ->

                    followHallsRaw.forEach { item ->
                        if (item.hallId == event.hallId) {
                            // Each event is copied into every item whose hallId matches it, so a
                            // later event for the same hall overwrites an earlier one.
                            item.lastUpdate = event.lastUpdate
                            item.eventRank = event.eventRank
                            item.eventTitle = event.eventTitle
                            item.eventBody1 = event.eventBody1
                            item.eventBody2 = event.eventBody2
                            item.eventStart = event.eventStart
                            item.eventEnd = event.eventEnd
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("getHallEvent $e")
            return
        }
    }

    /**
     * 再度初期化
     */
    fun onRefresh() {
        // Passes the same loading guard as onResume, so a refresh during a load does nothing.
        initList()
    }
}
