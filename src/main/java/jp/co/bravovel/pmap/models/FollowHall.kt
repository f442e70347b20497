/*
 * Keeps the set of followed halls in the local database and mirrors changes to the map, analytics
 * and the server. setFollow writes the local flag first and waits for it, then reports the new
 * follow count and updates the map marker and hall panel. Only when a user id exists does it start
 * a background server call. The two server methods read the server's list in background coroutines
 * and log any exception. The suspend DAO helpers move their work onto Dispatchers.IO, so callers
 * may be on any thread.
 */
package jp.co.bravovel.pmap.models

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.mapsFragment
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class FollowHall {
    companion object {
        @JvmStatic
        fun setFollow(hallId: Int, action: FollowAction) {
            // APP内登録
            if(action == FollowAction.FOLLOW) {
                // runBlocking holds the calling thread until the flag is written and the count is
                // read. This way the analytics count and the map updates already include this
                // hall, and the map calls run on the caller's thread.
                runBlocking {
                    //Dao登録
                    setFollowDao(hallId)
                    //ファイヤーベース
                    FirebaseAnalytics.faSetFollowAreaCount(getFollowHallCount())
                    //グーグルマップ　パネルへ反映
                    mapsFragment?.setMarkerImage(hallId, action)
                    mapsFragment?.setHallPanelFollow(hallId, action)
                }
                //syncId取得
                val syncId:String? = UserInfo.instance.userId
                //サーバーに反映
                if(syncId != null) {
                    // Nothing waits for this call. If it fails, the local flag stays set and
                    // nothing is caught here.
                    CoroutineScope(Dispatchers.IO).launch {
                        //サーバーとの同期
                        PwApi.setFollowHall(hallId, syncId,  FollowAction.FOLLOW.rawValue)
                    }
                }
            } else {
                // Same order as the follow branch, but the flag is cleared, so the count reported
                // afterwards no longer includes this hall.
                runBlocking {
                    //Dao登録
                    resetFollowDao(hallId)
                    //ファイヤーベース
                    FirebaseAnalytics.faSetFollowAreaCount(getFollowHallCount())
                    //グーグルマップ　パネルへ反映
                    mapsFragment?.setMarkerImage(hallId, action)
                    mapsFragment?.setHallPanelFollow(hallId, action)
                }
                //syncId取得
                val syncId:String? = UserInfo.instance.userId
                //サーバーに反映
                if(syncId != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        //サーバーとの同期
                        PwApi.setFollowHall(hallId, syncId,  FollowAction.UNFOLLOW.rawValue)
                    }
                }
            }
        }

        @JvmStatic
        suspend fun setFollowDao(hallId: Int) = withContext(Dispatchers.IO) {
            Timber.d(hallId.toString())
            database.hallDao().setFollowFlag(hallId)
        }

        @JvmStatic
        suspend fun resetFollowDao(hallId: Int) = withContext(Dispatchers.IO) {
            Timber.d(hallId.toString())
            database.hallDao().resetFollowFlag(hallId)
        }

        @JvmStatic
        suspend fun getFollowHallList() = withContext(Dispatchers.IO) {
            database.hallDao().getFollowHallList()
        }

        /**
         * This is read after every follow or unfollow, so the analytics count always reflects the
         * flag just written.
         */
        @JvmStatic
        suspend fun getFollowHallCount() = withContext(Dispatchers.IO) {
            database.hallDao().getFollowCount()
        }

        @JvmStatic
        suspend fun isFollowHall(hallId: Int) = withContext(Dispatchers.IO) {
            database.hallDao().isFollowHall(hallId)
        }

        /**
         * 同期処理
         *  サーバーをマスターにする。
         *      1:お気に入り登録情報はサーバからももらってくる
         *      2:ここでの登録にあってサーバーにないものはそのまま送信。
         *      3:サーバーから受け取ったものの中で、ここにない、サーバーにある情報は削除(サーバに削除指令)
         *      4:サーバー情報もここの情報もマッチしているのはそのまま。
         */
        @JvmStatic
        fun synchronizeServerToApp(userId:String) {
            // At the end of the loop, appDaoFollowList holds only the local ids the server lacks,
            // and appPostNeedList holds the server ids missing locally. For example, local {1,2}
            // and server {2,3} leave local {1} and need {3}, so 1 is sent as FOLLOW and 3 as
            // UNFOLLOW.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    //サーバーに定義されているお気に入り情報
                    val serverFollowHallList = PwApi.getFollowHallList(userId)
                    // The list must be mutable, because matched ids are removed from it in the
                    // loop below.
                    val appDaoFollowList = database.hallDao().getFollowHallIdList()
                    //サーバーにあってアプリ情報にないものを取得
                    val appPostNeedList = arrayListOf<Int>()
                    // If the server returns null or a count of zero, the loop is skipped. Every
                    // local id is then sent as FOLLOW and nothing is unfollowed.
                    serverFollowHallList?.let {
                        if (it.count > 0) {
                            for (appDefine in it.list) {
                                //アプリと登録が一致しているかどうか
                                if (appDaoFollowList.contains(appDefine.toInt())) {
                                    //みつかったものは削除
                                    appDaoFollowList.remove(appDefine.toInt())
                                } else {
                                    //みつからなかったものに関しては削除指令が必要なリストのものとする。
                                    appPostNeedList.add(appDefine.toInt())
                                }
                            }
                        }
                    }

                    //サーバーにアプリ情報を上書きして登録
                    appDaoFollowList.forEach { tmpHallId ->
                        PwApi.setFollowHall(tmpHallId, userId, FollowAction.FOLLOW.rawValue)
                    }
                    //サーバー情報で削除指令
                    appPostNeedList.forEach { tmpHallId ->
                        PwApi.setFollowHall(tmpHallId, userId, FollowAction.UNFOLLOW.rawValue)
                    }
                } catch (e: Exception) {
                    // An exception stops the remaining server calls, but the calls already made
                    // stay applied.
                    Timber.e(e)
                }
            }
        }

        /**
         * サーバーのお気に入り情報を全てまず登録させる。
         */
        @JvmStatic
        fun getServerToApp(userId:String) {
            // This only sets flags for ids from the server and never clears any. Halls followed
            // only locally stay followed.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    //サーバーに定義されているお気に入り情報
                    val serverFollowHallList = PwApi.getFollowHallList(userId)
                    serverFollowHallList?.let {
                        if(it.count > 0) {
                            for(appDefine in it.list) {
                                //アプリに登録
                                database.hallDao().setFollowFlag(appDefine.toInt())
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, including an id that fails conversion, is only logged, and
                    // flags already set stay set.
                    Timber.e(e)
                }
            }
        }
    }
}
