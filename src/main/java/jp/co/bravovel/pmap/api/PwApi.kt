/*
 * Gathers the app's server calls behind one singleton: a lazily built Retrofit service whose
 * OkHttp client adds Basic auth and a User-Agent to each request and can send it to a server named
 * by a system property, plus suspend wrappers that move each call onto Dispatchers.IO. Each
 * wrapper delegates to a package-level function and returns its nullable value or Result. The
 * Result-returning wrappers and getHallHtml also catch any Exception thrown there, turning it into
 * Result.failure or null. The wrappers keep no state between calls.
 */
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
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import jp.co.bravovel.pmap.api.getAreaLocation as requestAreaLocation
import jp.co.bravovel.pmap.api.getAttentionMachine as requestAttentionMachine
import jp.co.bravovel.pmap.api.getFollowAreaList as requestFollowAreaList
import jp.co.bravovel.pmap.api.getFollowHallList as requestFollowHallList
import jp.co.bravovel.pmap.api.getHallEvent as requestHallEvent
import jp.co.bravovel.pmap.api.getHallHtml as requestHallHtml
import jp.co.bravovel.pmap.api.getHallKihon as requestHallKihon
import jp.co.bravovel.pmap.api.updateUserID as requestUpdateUserID
import jp.co.bravovel.pmap.api.downloadFacilityFile as requestFacilityFile
import jp.co.bravovel.pmap.api.downloadHallMapIconFile as requestHallMapIconFile
import jp.co.bravovel.pmap.api.downloadLastUpdateFile as requestLastUpdateFile
import jp.co.bravovel.pmap.api.updateHallAccessCount as requestUpdateHallAccessCount

/**
 * As a Kotlin object it has one instance per process, so the client and service built in api are
 * shared by every caller.
 */
object PwApi {
    // PARSER
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    // Network
    class BasicAuthInterceptor(username: String, password: String) : Interceptor {
        // Encoded once at construction by OkHttp's Credentials.basic into the full "Basic …"
        // header value, so intercept only copies it onto each request.
        private var credentials: String = Credentials.basic(username, password)

        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // header() replaces any Authorization already on the request rather than adding a
            // second one.
            request = request.newBuilder().header("Authorization", credentials).build()
            return chain.proceed(request)
        }
    }

    class CustomHeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            // The value is rebuilt on every request from the device's Android release and SDK
            // level, and header() overwrites any User-Agent set earlier.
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
     * When the system property pmap.server (e.g. http://127.0.0.1:8080) is set, sends each request
     * to that scheme, host and port, keeping its path and query, with the original host in Host.
     */
    class LocalServerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The property is read on each request, so setting or clearing it takes effect without
            // rebuilding the client; an unset or unparseable value leaves the request untouched.
            val server = System.getProperty("pmap.server")?.toHttpUrlOrNull() ?: return chain.proceed(request)
            val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
            return chain.proceed(request.newBuilder().url(url).header("Host", request.url.host).build())
        }
    }

    /**
     * Built on first access and then reused; Kotlin's default lazy is synchronized, so concurrent
     * first callers still share one client and one service.
     */
    val api by lazy {
        // Each timeout is 10 s. Interceptors run in the order added, so Authorization and
        // User-Agent are already set when LocalServerInterceptor rewrites the URL, and both reach
        // the local server too.
        val cp = OkHttpClient.Builder()
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(BasicAuthInterceptor("API_USERNAME", "API_PASSWORD"))
            .addInterceptor(CustomHeaderInterceptor())
            .addInterceptor(LocalServerInterceptor())
            .build()
        // Retrofit requires a base URL ending in '/'; relative endpoint paths in PwApiService
        // resolve under v3_02/.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.example/app/api/v3_02/")
            .client(cp)
            .build()
        // create returns a proxy implementing PwApiService whose methods send their requests
        // through cp.
        retrofit.create(PwApiService::class.java)
    }
    // 地図ピン
    suspend fun getMapAreaList(lat: Double, lng: Double): GetAreaListResponse? = withContext(Dispatchers.IO) {
        // A timeout or parse failure gives null; other network failures reach the caller as an
        // IOException.
        fetchMapAreaList(lat, lng)
    }


    // 店舗台数イベント
    suspend fun getHallEvent(ids: String): GetHallEventResponse? = withContext(Dispatchers.IO) {
        // Called through its import alias because an unqualified getHallEvent inside this object
        // resolves to this member first and would recurse; the other aliased calls below exist for
        // the same reason.
        requestHallEvent(ids)
    }

    // 店舗台数マップピン
    suspend fun getHallMapPin(ids: String): GetHallMapPinResponse? = withContext(Dispatchers.IO) {
        fetchHallMapPin(ids)
    }

    // 地区のlatlng取得
    suspend fun getAreaLocation(pref: String, city: String): GetAreaLocationResponse? = withContext(Dispatchers.IO) {
        requestAreaLocation(pref, city)
    }

    // 地域検索
    suspend fun searchAreas(text: String, lat: Double, lng: Double, pref: Int): Result<GetAreasResponse?> = withContext(Dispatchers.IO) {
        try {
            // The delegate already yields a Result; the catch turns anything it throws into
            // Result.failure, so callers handle errors in one place.
            searchAreasRequest(text, lat, lng)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ユーザーID発行
    suspend fun createUserID(id: String): String? = withContext(Dispatchers.IO) {
        // Calls the package-level createUserId, whose name differs from this member's only in the
        // case of the last letter.
        createUserId(id)
    }

    // arn送信
    suspend fun updateUserID(userId: String, arn: String): String? = withContext(Dispatchers.IO) {
        // The alias requestUpdateUserID keeps this from calling itself, since both functions share
        // the name updateUserID.
        requestUpdateUserID(userId, arn)
    }

    // 店舗検索
    suspend fun getNameSelectList(name: String, lat: Double, lng: Double, mode: String): GetNameSelectListResponse? = withContext(Dispatchers.IO) {
        fetchNameSelectList(name, lat, lng, mode)
    }

    // フォロー店舗取得
    suspend fun getFollowHallList(userId: String): FollowHallListResponse? = withContext(Dispatchers.IO) {
        requestFollowHallList(userId)
    }

    // フォロー店舗登録
    suspend fun setFollowHall(hallId: Int, userId: String, action: Int): String? = withContext(Dispatchers.IO) {
        // Passes action through unchanged; what its values mean is decided by
        // setFollowHallRequest.
        setFollowHallRequest(hallId, userId, action)
    }

    // フォローエリア取得
    suspend fun getFollowAreaList(userId: String): FollowAreaListResponse? = withContext(Dispatchers.IO) {
        requestFollowAreaList(userId)
    }

    // フォローエリア登録
    suspend fun setFollowArea(pref: String, city: String, userId: String, action: Int): String? = withContext(Dispatchers.IO) {
        setFollowAreaRequest(pref, city, userId, action)
    }

    // 店舗基本情報取得
    suspend fun getHallKihon(hallId: Int, follow: String): HallKihonApiResponse? = withContext(Dispatchers.IO) {
        requestHallKihon(hallId)
    }

    // プッシュ通知情報取得
    suspend fun getNoticeMessageList(userId: String): NoticeMessageListResponse? = withContext(Dispatchers.IO) {
        noticeMessageListRequest(userId)
    }

    // プッシュ通知情報取得
    suspend fun getNoticeMessage(messageId: String): NoticeMessageApiResponse? = withContext(Dispatchers.IO) {
        fetchNoticeMessage(messageId)
    }

    // プッシュ通知新着件数取得
    suspend fun getNoticeMessageNewCount(userId: String): NoticeMessageNetCountResponse? = withContext(Dispatchers.IO) {
        noticeMessageNewCountRequest(userId)
    }

    // プッシュ通知新着件数未チェックのリセット
    suspend fun setNoticeMessageNewCountZero(userId: String): String? = withContext(Dispatchers.IO) {
        setNoticeMessageNewCountZeroRequest(userId)
    }

    // 稼働店舗検索
    suspend fun getHallsWithMachine(machineId: Int): Result<InstallationsResponse> = withContext(Dispatchers.IO) {
        try {
            // Same pattern as searchAreas: a Result from the delegate is returned as is, and only
            // a thrown exception is wrapped here.
            fetchHallsWithMachine(machineId)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // 注目機種
    suspend fun getAttentionMachine(type: String): searchMachineResponse? = withContext(Dispatchers.IO) {
        requestAttentionMachine(type)
    }

    // 新台
    suspend fun getNewMachine(): searchMachineResponse? = withContext(Dispatchers.IO) {
        fetchNewMachine()
    }

    // 機種名検索
    suspend fun searchMachine(keyword: String): searchMachineResponse? = withContext(Dispatchers.IO) {
        searchMachineRequest(keyword)
    }

    // 機種名取得
    suspend fun gethMachineName(machineId: Int): MachineNameApiResponse? = withContext(Dispatchers.IO) {
        machineNameRequest(machineId)
    }

    // MapFileダウンロード
    suspend fun downloadMapFile(context: Context, url: String, dir: File): Result<Int> = withContext(Dispatchers.IO) {
        try {
            // The Int inside the Result comes straight from downloadMapFileBody; this wrapper adds
            // only the exception-to-failure conversion.
            downloadMapFileBody(url, dir)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // FacilityFileダウンロード
    suspend fun downloadFacilityFile(url: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            // Success or failure of the download is carried by the Boolean Result from the aliased
            // package function.
            requestFacilityFile(url)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // HallMapIconダウンロード
    suspend fun downloadHallMapIconFile(url: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            requestHallMapIconFile(url)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // LastUpdateファイルダウンロード
    suspend fun downloadLastUpdateFile(url: String): Result<GetLastUpdateResponsees> = withContext(Dispatchers.IO) {
        // The parsed content arrives as GetLastUpdateResponsees inside the Result, unchanged by
        // this wrapper.
        try {
            requestLastUpdateFile(url)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // 店舗HTML取得
    suspend fun getHallHtml(url: String): String? = withContext(Dispatchers.IO) {
        // A failure yields null, and a 503 the marker "HTTP_UNAVAILABLE".
        try {
            // Unlike the Result wrappers, a thrown exception here is dropped, so callers cannot
            // tell a failure from other null results.
            requestHallHtml(url)
        } catch (e: Exception) {
            null
        }
    }

    // 店舗アクセス数更新
    suspend fun updateHallAccessCount(hallId: Int, kind: String, userId: String): String? = withContext(Dispatchers.IO) {
        // Forwards hallId, kind and userId in that order to the aliased package function and
        // returns its String result unchanged.
        requestUpdateHallAccessCount(hallId, kind, userId)
    }

}
