/*
 * Declares the server endpoints as a Retrofit interface. Each suspend method issues one GET,
 * either to a CGI path resolved against the Retrofit base URL or to a caller-supplied URL, and
 * sends its arguments as URL-encoded query parameters. Int and Double arguments are written out in
 * their string form. Most methods return the raw ResponseBody, so the caller must read and parse
 * it itself, as the helpers below do with string() and Moshi. Calls suspend off the caller's
 * thread and throw on network failure or, for the ResponseBody methods, on a non-2xx status, so
 * callers wrap them in try/catch.
 */
package jp.co.bravovel.pmap.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PwApiService {
    /**
     * The ARN and the mode flag are the only inputs here; the user ID this registers comes back in
     * the response body for the caller to parse.
     */
    @GET("createUserID.cgi")
    suspend fun createUserID(
            @Query("ARN") arn: String,
            @Query("mode") mode: String
    ): ResponseBody

    @GET("updateUserID.cgi")
    suspend fun updateUserID(
            @Query("userID") userID: String,
            @Query("ARN") ARN: String,
            @Query("mode") mode: String
    ): ResponseBody

    @GET("getMapPin.cgi")
    suspend fun getHallMapPin(
            @Query("ids") ids: String
    ): ResponseBody

    @GET("getLastUpdate.cgi")
    suspend fun getLastUpdate(
            @Query("ids") ids: String
    ): ResponseBody

    /**
     * The hall ID is sent as hid, and follow is passed through as given; the body is returned
     * unparsed.
     */
    @GET("getHallKihon.cgi")
    suspend fun getHallKihon(
            @Query("hid") hallId: Int,
            @Query("follow") follow: String
    ): ResponseBody

    @GET("getTextAd.cgi")
    suspend fun getHallEvent(
            @Query("ids") ids: String
    ): ResponseBody

    @GET("getPushTitle.cgi")
    suspend fun getNoticeMessage(
            @Query("messageID") messageID: String,
            @Query("mode") mode: String
    ): ResponseBody

    @GET
    suspend fun downloadFacility(
            @Url fileUrl: String
    ): ResponseBody

    @GET
    suspend fun downloadHtml(
            @Url fileUrl: String
    ): ResponseBody

    /**
     * Unlike its sibling downloads, this returns the Response wrapper. A non-2xx status then does
     * not throw, so the caller must check isSuccessful and may find the body null.
     */
    @GET
    suspend fun downloadFile(
            @Url fileUrl: String
    ): Response<ResponseBody>

    @GET("getHallsWithMachine.cgi")
    suspend fun getHallsWithMachine(
            @Query("machineId") machineid: Int,
            @Query("name") name_flag: String
    ): ResponseBody

    @GET("getMachineName.cgi")
    suspend fun getMachineName(
            @Query("machineId") machineid: Int
    ): ResponseBody

    @GET("getAreaLocation.cgi")
    suspend fun getAreaLocation(
            @Query("ken") pref: String,
            @Query("shi") city: String,
            @Query("mode") mode: String
    ): ResponseBody

    /**
     * The coordinates go out under the keys i1 and k1, not lat and lng.
     */
    @GET("getMapAreaList.cgi")
    suspend fun getMapAreaList(
            @Query("i1") lat: Double,
            @Query("k1") lng: Double,
            @Query("mode") mode: String
    ): ResponseBody

    @GET("searchMachine.cgi")
    suspend fun searchMachine(
            @Query("keyword") keyword: String
    ): ResponseBody

    @GET("getAttentionMachine.cgi")
    suspend fun getAttentionMachine(
            @Query("type") type: String
    ): ResponseBody

    @GET("getNewMachine.cgi")
    suspend fun getNewMachine(): ResponseBody

    @GET("getNoticeLog.cgi")
    suspend fun getNoticeMessageList(
            @Query("userID") userID: String,
            @Query("mode") check: String
    ): ResponseBody

    @GET("getNewNoticeCount.cgi")
    suspend fun getNoticeMessageNewCount(
            @Query("userID") userID: String,
            @Query("mode") check: String
    ): ResponseBody

    @GET("updateLastGetNoticeLogDate.cgi")
    suspend fun setNoticeMessageNewCountZero(
            @Query("userID") userID: String,
            @Query("mode") check: String
    ): ResponseBody

    /**
     * The updateHallAccessCount helper always passes "check" as mode here.
     */
    @GET("hallCountUp.cgi")
    suspend fun hallCountUp(
            @Query("hid") hallid: Int,
            @Query("kind") kind: String,
            @Query("uid") userID: String,
            @Query("mode") mode: String
    ): ResponseBody

    @GET("areaOkini.cgi")
    suspend fun setFollowArea(
            @Query("ken") pref: String,
            @Query("shi") city: String,
            @Query("uid") userID: String,
            @Query("act") action: Int,
            @Query("mode") check: String
    ): ResponseBody

    @GET("hallOkini.cgi")
    suspend fun setFollowHall(
            @Query("hid") hallid: Int,
            @Query("uid") userID: String,
            @Query("act") action: Int,
            @Query("mode") check: String
    ): ResponseBody

    @GET("areaOkiniList.cgi")
    suspend fun getFollowAreaList(
            @Query("userID") userID: String,
            @Query("mode") mode: String
    ): ResponseBody

    @GET("okiniList.cgi")
    suspend fun getFollowHallList(
            @Query("userID") userID: String,
            @Query("mode") mode: String
    ): ResponseBody

    @GET
    suspend fun downloadHallMapIcon(
            @Url iconUrl: String
    ): ResponseBody

    /**
     * Here pref is an Int, while the other endpoints send ken or pref values as Strings.
     */
    @GET("searchArea.cgi")
    suspend fun searchAreas(
            @Query("text") text: String,
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("pref") pref: Int
    ): ResponseBody

    @GET("getNameSelectList.cgi")
    suspend fun getNameSelectList(
            @Query("name") name: String,
            @Query("i1") lat: Double,
            @Query("k1") lng: Double,
            @Query("mode") mode: String,
            @Query("city") city: String
    ): ResponseBody
}
