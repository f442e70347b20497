/*
 * Keeps the user's followed areas in a local database and mirrors them to the server. setFollow
 * checks the local count against fixed bounds, blocks while the local row is written or reset,
 * reports the new total to analytics, and then starts the server call on a detached IO coroutine
 * if a user id is given. synchronizeServerToApp reconciles the two sides with the local list as
 * the reference: areas only stored locally are followed on the server, and areas only on the
 * server are unfollowed there. Rows are keyed by pref and city joined into one string.
 */
package jp.co.bravovel.pmap.models

import java.text.SimpleDateFormat
import java.util.Date

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.table.FollowAreaTable
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber

class FollowArea
{

    companion object
    {
        // Bounds on the local count. With 25 rows stored a FOLLOW fails, and with 0 stored an
        // UNFOLLOW fails.
        const val FOLLOW_AREA_MAX_COUNT = 25
        const val FOLLOW_AREA_MIN_COUNT = 0

        // Returns a failure carrying a count exception when a bound is hit. Otherwise it returns
        // success(true) once the local write finishes. The server call is not awaited, so its
        // outcome never changes the result. Any action other than FOLLOW is handled as an
        // unfollow.
        @JvmStatic
        fun setFollow(pref: String, city: String, action: FollowAction, userId: String): Result<Boolean>
        {
            when (action)
            {
                FollowAction.FOLLOW ->
                {
                    Timber.d("FOLLOW userId: $userId pref: $pref city: $city")
                    // サーバーへ格納する前にローカルにあるフォロー件数が上限に達していないかを確認
                    var count = 0
                    runBlocking {
                        count = getFollowAreaCount()
                    }
                    // For example, 24 stored lets the follow through and analytics gets 25, while
                    // 25 stored returns before any write.
                    if (count >= FOLLOW_AREA_MAX_COUNT)
                    {
                        // 上限に達していた場合、Exceptionを返却して処理を中断
                        return Result.failure(FollowAreaMaxCountExcetpion())
                    }

                    runBlocking {
                        setFollowDao(pref, city)
                    }
                    // The total sent is derived from the count read before the write, not read
                    // again from the database.
                    FirebaseAnalytics.faSetFollowAreaCount(count + 1)
                    if (userId.isNotBlank())
                    {
                        // A blank user id skips the server entirely, and the launched job's result
                        // is discarded.
                        CoroutineScope(Dispatchers.IO).launch {
                            PwApi.setFollowArea(pref, city, userId, FollowAction.FOLLOW.rawValue)
                        }
                    }
                }

                else ->
                {
                    Timber.d("UNFOLLOW userId: $userId pref: $pref city: $city")
                    // サーバーへ格納する前にローカルにあるフォロー件数が0でないかを確認
                    var count = 0
                    runBlocking {
                        count = getFollowAreaCount()
                    }
                    // Only the total is checked, not whether this particular area is currently
                    // followed.
                    if (count <= FOLLOW_AREA_MIN_COUNT)
                    {
                        // 0 以下の場合、Exceptionを返却して処理を中断
                        return Result.failure(FollowAreaMinCountExcetpion())
                    }
                    runBlocking {
                        resetFollowDao(pref, city)
                    }
                    FirebaseAnalytics.faSetFollowAreaCount(count - 1)
                    if (userId.isNotBlank())
                    {
                        CoroutineScope(Dispatchers.IO).launch {
                            PwApi.setFollowArea(pref, city, userId, FollowAction.UNFOLLOW.rawValue)
                        }
                    }
                }
            }
            return Result.success(true)
        }

        @JvmStatic
        suspend fun setFollowDao(pref: String, city: String)
        {
            withContext(Dispatchers.IO) {
                Timber.d("pref: $pref city: $city")

                val now = Date()
                val followDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")
                // The key is pref + city, the same join that resetFollowDao and the sync
                // comparison use to find the row.
                database.followAreaDao().insert(
                    FollowAreaTable(
                        pref + city,
                        pref,
                        city,
                        followDateFormat.format(now)
                    )
                )
            }
        }

        @JvmStatic
        suspend fun resetFollowDao(pref: String, city: String)
        {
            withContext(Dispatchers.IO) {
                Timber.d("pref: $pref city: $city")
                // Looks the row up by the joined key; what a reset does to the row is decided by
                // the DAO.
                database.followAreaDao().resetFollow(pref + city)
            }
        }

        @JvmStatic
        fun getFollowAreaCount(): Int
        {
            // Blocks the calling thread until the IO query returns, so calling it from the UI
            // thread waits on the database.
            var count = 0
            runBlocking {
                withContext(Dispatchers.IO) {
                    count = database.followAreaDao().getFollowAreaCount()
                }
            }
            return count
        }

        @JvmStatic
        suspend fun getFollowAreaList(): List<FollowAreaTable>
        {
            return withContext(Dispatchers.IO) {
                database.followAreaDao().getFollowAreaList()
            }
        }

        // Returns at once; the whole reconciliation runs in a detached IO coroutine.
        @JvmStatic
        fun synchronizeServerToApp(userId: String)
        {
            CoroutineScope(Dispatchers.IO).launch {
                try
                {
                    // サーバーからフォローエリア一覧を取得する
                    val list = PwApi.getFollowAreaList(userId)
                    val followAreaDao = database.followAreaDao()

                    // ローカルデータベースを参照する
                    val localArray = followAreaDao.getFollowAreaList()

                    // APP(ローカルデータベース)にはないがサーバーに登録されているエリアの配列
                    val addLocalFollowAreaList = arrayListOf<FollowAreaResponse>()

                    // 設定されたフォローエリアがあった場合、ローカルデータベースと比較
                    if (list != null && list.list.size > 0)
                    {
                        for (followArea in list.list)
                        {
                            // ローカルデータベースに同じ地域が設定されているかチェック
                            val area = localArray.firstOrNull { it.area_name == followArea.pref + followArea.city }
                            // Matched rows are removed, so after the loop localArray holds only
                            // local-only areas. This requires the DAO to return a mutable list.
                            if (area != null)
                            {
                                // サーバーとローカルの両方に登録されていた場合
                                localArray.remove(area)
                            }
                            else
                            {
                                // アプリには設定されていないフォローエリアが存在した場合
                                // サーバーでフォロー解除させるために配列に追加
                                addLocalFollowAreaList.add(
                                    FollowAreaResponse(followArea.pref, followArea.city)
                                )
                            }
                        }
                    }

                    // Follows are sent one at a time, in order, inside this coroutine.
                    for (followArea in localArray)
                    {
                        // サーバーに存在しないがAPP上にfollow設定されたままとなっているエリア
                        // サーバーにフォロー設定させる
                        PwApi.setFollowArea(
                            followArea.pref_name,
                            followArea.city_name,
                            userId,
                            FollowAction.FOLLOW.rawValue
                        )
                    }

                    // APP上にはないが、サーバーに登録されていた地域をフォロー解除させる
                    for (followArea in addLocalFollowAreaList)
                    {
                        // Unfollowing server-only areas leaves the server matching the local list.
                        PwApi.setFollowArea(
                            followArea.pref,
                            followArea.city,
                            userId,
                            FollowAction.UNFOLLOW.rawValue
                        )
                    }
                }
                catch (e: Exception)
                {
                    // Any exception, whether from the fetch or partway through the calls, stops
                    // the remaining calls, and calls already sent stay applied.
                    Timber.e(e)
                }

            }
        }
    }
}
