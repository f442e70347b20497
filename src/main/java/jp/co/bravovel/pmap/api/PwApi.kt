package jp.co.bravovel.pmap.api

import android.content.Context
import android.os.Build
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.co.bravovel.pmap.models.FollowAreaListResponse
import jp.co.bravovel.pmap.models.FollowHallListResponse
import jp.co.bravovel.pmap.models.InstallationsResponse
import jp.co.bravovel.pmap.models.NoticeMessageApiResponse
import jp.co.bravovel.pmap.models.NoticeMessageListResponse
import jp.co.bravovel.pmap.models.NoticeMessageNetCountResponse
import jp.co.bravovel.pmap.models.searchMachineResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Every wrapper switches to Dispatchers.IO, so callers may invoke these from the main thread.
 */
object PwApi {
    // PARSER
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    // Network
    class BasicAuthInterceptor(username: String, password: String) : Interceptor {
        // Encoded once when the interceptor is built. Credentials.basic produces "Basic " followed
        // by the base64 of "username:password".
        private var credentials: String = Credentials.basic(username, password)

        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // header() replaces any Authorization value already on the request instead of adding a
            // second one, so a retried or rebuilt request still carries exactly one.
            request = request.newBuilder().header("Authorization", credentials).build()
            return chain.proceed(request)
        }
    }

    /**
     * Sets the User-Agent on every request to the app label plus the OS release and SDK level, for
     * example "... Android 14 SDK 34".
     */
    class CustomHeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request()
                    .newBuilder()
                    .header(
                        "User-Agent",
                        "EXAMPLE MAPAPP 3.18.390 Android " + Build.VERSION.RELEASE + " SDK " + Build.VERSION.SDK_INT
                    )
                    .build()
            )
        }
    }

    /**
     * Built lazily on first access, so a single client and Retrofit service are created once and
     * shared by every call in this object.
     */
    val api by lazy {
        // Read, connect and write each time out after 10000 ms. The two interceptors set unrelated
        // headers, so their order does not change the result.
        val cp = OkHttpClient.Builder()
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(BasicAuthInterceptor("API_USERNAME", "API_PASSWORD"))
            .addInterceptor(CustomHeaderInterceptor())
            .build()
        // Retrofit requires the base URL to end with "/". Relative endpoint paths then resolve
        // under v3_02.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.example/app/api/v3_02/")
            .client(cp)
            .build()
        retrofit.create(PwApiService::class.java)
    }
    // 地図ピン
    suspend fun getMapAreaList(lat: Double, lng: Double): GetAreaListResponse = withContext(Dispatchers.IO) {
        // Network and parse exceptions reach the caller directly. Only the Result-returning
        // wrappers catch them.
        api.getMapAreaList(lat, lng)
    }


    // 店舗台数イベント
    suspend fun getHallEvent(ids: String): GetHallEventResponse = withContext(Dispatchers.IO) {
        api.getHallEvent(ids)
    }

    // 店舗台数マップピン
    suspend fun getHallMapPin(ids: String): GetHallMapPinResponse = withContext(Dispatchers.IO) {
        api.getHallMapPin(ids)
    }

    // 地区のlatlng取得
    suspend fun getAreaLocation(pref: String, city: String): GetAreaLocationResponse = withContext(Dispatchers.IO) {
        api.getAreaLocation(pref, city)
    }

    // 地域検索
    suspend fun searchAreas(text: String, lat: Double, lng: Double, pref: Int): Result<GetAreasResponse> = withContext(Dispatchers.IO) {
        // Any exception becomes Result.failure instead of being thrown, so the caller must check
        // the result.
        try {
            Result.success(api.searchAreas(text, lat, lng))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ユーザーID発行
    suspend fun createUserID(id: String): String = withContext(Dispatchers.IO) {
        api.createUserID(id)
    }

    // arn送信
    suspend fun updateUserID(userId: String, arn: String): String = withContext(Dispatchers.IO) {
        api.updateUserID(userId, arn)
    }

    // 店舗検索
    suspend fun getNameSelectList(name: String, lat: Double, lng: Double, mode: String): GetNameSelectListResponse = withContext(Dispatchers.IO) {
        api.getNameSelectList(name, lat, lng, mode)
    }

    // フォロー店舗取得
    suspend fun getFollowHallList(userId: String): FollowHallListResponse = withContext(Dispatchers.IO) {
        api.getFollowHallList(userId)
    }

    // フォロー店舗登録
    suspend fun setFollowHall(hallId: Int, userId: String, action: Int): String = withContext(Dispatchers.IO) {
        api.setFollowHall(hallId, userId, action)
    }

    // フォローエリア取得
    suspend fun getFollowAreaList(userId: String): FollowAreaListResponse = withContext(Dispatchers.IO) {
        api.getFollowAreaList(userId)
    }

    // フォローエリア登録
    suspend fun setFollowArea(pref: String, city: String, userId: String, action: Int): String = withContext(Dispatchers.IO) {
        api.setFollowArea(pref, city, userId, action)
    }

    // 店舗基本情報取得
    suspend fun getHallKihon(hallId: Int, follow: String): HallKihonApiResponse = withContext(Dispatchers.IO) {
        api.getHallKihon(hallId)
    }

    // プッシュ通知情報取得
    suspend fun getNoticeMessageList(userId: String): NoticeMessageListResponse = withContext(Dispatchers.IO) {
        api.getNoticeMessageList(userId)
    }

    // プッシュ通知情報取得
    suspend fun getNoticeMessage(messageId: String): NoticeMessageApiResponse = withContext(Dispatchers.IO) {
        api.getNoticeMessage(messageId)
    }

    // プッシュ通知新着件数取得
    suspend fun getNoticeMessageNewCount(userId: String): NoticeMessageNetCountResponse = withContext(Dispatchers.IO) {
        api.getNoticeMessageNewCount(userId)
    }

    // プッシュ通知新着件数未チェックのリセット
    suspend fun setNoticeMessageNewCountZero(userId: String): String = withContext(Dispatchers.IO) {
        api.setNoticeMessageNewCountZero(userId)
    }

    // 稼働店舗検索
    suspend fun getHallsWithMachine(machineId: Int): Result<InstallationsResponse> = withContext(Dispatchers.IO) {
        // Failures are returned as Result.failure, so a failed lookup does not throw into the
        // caller.
        try {
            Result.success(api.getHallsWithMachine(machineId))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // 注目機種
    suspend fun getAttentionMachine(type: String): searchMachineResponse = withContext(Dispatchers.IO) {
        api.getAttentionMachine(type)
    }

    // 新台
    suspend fun getNewMachine(): searchMachineResponse = withContext(Dispatchers.IO) {
        api.getNewMachine()
    }

    // 機種名検索
    suspend fun searchMachine(keyword: String): searchMachineResponse = withContext(Dispatchers.IO) {
        api.searchMachine(keyword)
    }

    // 機種名取得
    suspend fun gethMachineName(machineId: Int): MachineNameApiResponse = withContext(Dispatchers.IO) {
        api.getMachineName(machineId)
    }

    // MapFileダウンロード
    suspend fun downloadMapFile(context: Context, url: String, dir: File): Result<Int> = withContext(Dispatchers.IO) {
        // Any exception from the download is returned as Result.failure instead of being thrown.
        try {
            Result.success(api.downloadMapFile(url))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // FacilityFileダウンロード
    suspend fun downloadFacilityFile(url: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            Result.success(api.downloadFacilityFile(url))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // HallMapIconダウンロード
    suspend fun downloadHallMapIconFile(url: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            Result.success(api.downloadHallMapIconFile(url))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // LastUpdateファイルダウンロード
    suspend fun downloadLastUpdateFile(url: String): Result<GetLastUpdateResponsees> = withContext(Dispatchers.IO) {
        try {
            Result.success(api.getLastUpdate(url))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // 店舗HTML取得
    suspend fun getHallHtml(url: String): String = withContext(Dispatchers.IO) {
        // Every failure yields an empty string, so callers cannot tell a failed request from an
        // empty page.
        try {
            api.getHallHtml(url)
        } catch (e: Exception) {
            ""
        }
    }

    // 店舗アクセス数更新
    suspend fun updateHallAccessCount(hallId: Int, kind: String, userId: String): String = withContext(Dispatchers.IO) {
        api.updateHallAccessCount(hallId, kind, userId)
    }

}
