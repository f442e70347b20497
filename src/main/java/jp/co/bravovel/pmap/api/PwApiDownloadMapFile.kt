/*
 * Downloads a password-protected map archive, unpacks its JSON hall list and rebuilds the local
 * hall, search and coordinate tables from it. The response body is streamed into dir/mapdata.zip
 * and extracted with zip4j, and mapdata.json is parsed with Moshi into a HallList. Each hall
 * becomes a HallTable row, a CoordinatesTable row and a search record. Follow times are carried
 * over from the halls already stored and from the shared followHalls list. A status message is
 * then posted on the main thread and the number of halls written is returned as a Result.
 */
package jp.co.bravovel.pmap.api

import android.util.Log

import com.squareup.moshi.JsonAdapter

import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException

import jp.co.bravovel.pmap.MainActivity
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.followHalls
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.models.FollowHallItemHallTable
import jp.co.bravovel.pmap.models.HallList
import jp.co.bravovel.pmap.models.table.CoordinatesTable
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.models.table.SearchTable
import jp.co.bravovel.pmap.statusChangeMessage

import kotlin.Result
import kotlin.io.use
import kotlin.math.cos
import kotlin.math.sin
import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import net.lingala.zip4j.ZipFile

import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

/**
 * Returns success with the hall count, or 0 when the JSON parses to null. It returns failure for a
 * non-successful response, a null body or any thrown exception.
 */
internal suspend fun CoroutineScope.downloadMapFileBody(url: String, dir: File): Result<Int> {
    var num = 0
    try {
        val res: Response<ResponseBody> = PwApi.api.downloadFile(url)
        // Non-2xx responses take the else branch and return a bare Exception without reading the
        // body.
        if (res.isSuccessful) {
            res.body()?.let { responseBody ->
                val file = File(dir, "mapdata.zip")
                // The body is copied to disk in 4096-byte chunks instead of being held in memory.
                // The nested use blocks close every stream even if the copy throws.
                responseBody.byteStream().use { stream ->
                    DataInputStream(stream).use { input ->
                        file.outputStream().use { outputStream ->
                            DataOutputStream(BufferedOutputStream(outputStream)).use { output ->
                                val buffer = ByteArray(4096)
                                var len: Int
                                // read returns -1 at end of stream. Otherwise also stores the byte
                                // count in len, so only len bytes are written; the final chunk is
                                // usually shorter than 4096.
                                while (-1 != input.read(buffer).also { len = it }) {
                                    output.write(buffer, 0, len)
                                }
                                // Pushes the buffered bytes into the file before zip4j opens it
                                // below.
                                output.flush()
                            }
                            outputStream.flush()
                        }
                    }
                }
                val jsonAdapter: JsonAdapter<HallList> = PwApi.moshi.adapter(HallList::class.java)
                // Names the same file written above, built from dir's string form.
                val zipFileName = "$dir/mapdata.zip"
                val outputFolder = dir.toString()
                // The downloaded archive is password protected
                val pass = "ZIP_PASSWORD_PLACEHOLDER".toCharArray()
                ZipFile(zipFileName, pass).extractAll(outputFolder)
                val extractedFile = File("$outputFolder/mapdata.json")
                // The whole JSON is read into memory as a UTF-8 string.
                val jsonString = extractedFile.absoluteFile.bufferedReader(Charsets.UTF_8).use { it.readText() }
                val hallList = jsonAdapter.fromJson(jsonString)
                // Only the extracted JSON is deleted; mapdata.zip stays in dir.
                extractedFile.delete()
                hallList?.let {
                    Log.d("database", "start make halls")
                    val halls = arrayListOf<HallTable>()
                    val searchTables = arrayListOf<SearchTable>()
                    val coordinates = arrayListOf<CoordinatesTable>()
                    val followedHalls = arrayListOf<FollowHallItemHallTable>()
                    val hallDao = database.hallDao()
                    // Keep the follow state of halls already stored before the tables are rebuilt
                    runBlocking {
                        // runBlocking blocks the calling thread until the stored follow list is
                        // loaded.
                        followedHalls += hallDao.getFollowHallList()
                    }
                    // Pending entries from the global followHalls list are appended after the
                    // stored follows and then cleared, so each is applied once. Because
                    // firstOrNull takes the first match, a stored follow of hall 5 wins over a
                    // pending entry for hall 5.
                    if (followHalls.size > 0) {
                        followHalls.mapTo(followedHalls) {
                            it
                        }
                        followHalls.clear()
                    }
                    Log.d("database", "make halls record")
                    // map is used only for its side effects. If list is null, no rows are built
                    // and the result is 0.
                    it.list?.map {
                        halls += HallTable(
                            id = it.id,
                            name = it.name,
                            address = it.address,
                            latitude = it.latitude,
                            longitude = it.longitude,
                            color = it.color,
                            weight = it.weight,
                            openTime = it.openTime,
                            pDaisu = it.pDaisu,
                            pRate = it.pRate,
                            sDaisu = it.sDaisu,
                            sRate = it.sRate,
                            course = it.course,
                            dir = it.dir,
                            file = it.file,
                            largeImage = it.largeImage,
                            listImage = it.listImage,
                            logoImage = it.logoImage,
                            areaName = it.areaName,
                            access = it.access,
                            lastUpdate = it.lastUpdate,
                            telephone = it.telephone,
                            holiday = it.holiday,
                            parking = it.parking,
                            feature = it.feature,
                            tennai = it.tennai,
                            kituen = it.kituen,
                            safety = it.safety,
                            facilities = it.facilities,
                            orgUrl = it.orgUrl,
                            isDedama = it.isDedama,
                            isService = it.isService,
                            isMail = it.isMail,
                            validWhenFollow = it.validWhenFollow,
                            bonusUrl = it.bonusUrl,
                            followedAt = followedHalls.firstOrNull { c -> it.id == c.hallId }?.followedAt
                        )
                        // Stores the sine and cosine of the latitude and longitude, converted to
                        // radians. For latitude 90, sinLat is 1.0 and cosLat is about 6e-17.
                        coordinates += CoordinatesTable(
                            hallId = it.id,
                            lat = it.latitude,
                            sinLat = sin(Math.toRadians(it.latitude)),
                            cosLat = cos(Math.toRadians(it.latitude)),
                            lng = it.longitude,
                            sinLng = sin(Math.toRadians(it.longitude)),
                            cosLng = cos(Math.toRadians(it.longitude))
                        )
                        // halls.last() is the HallTable added in this same iteration, so each
                        // search record matches its own hall.
                        searchTables += FilterService.makeSearchRecord(halls.last())
                    }
                    runBlocking {
                        Log.d("database", "insert all halls")
                        // Halls and their search records go through one DAO call. Coordinates are
                        // written by a separate call after it.
                        hallDao.makeHallsTransaction(halls, searchTables)
                    }
                    val coordinatesDao = database.coordinatesDao()
                    runBlocking {
                        Log.d("database", "insert all coordinates")
                        coordinatesDao.makeCoordinatesTransaction(coordinates)
                    }
                    // Holds the number of hall rows built, which equals the number of entries in
                    // list.
                    num = halls.size
                }
                Log.d("database", "end make halls")
                // Runs whether or not hallList parsed. The main-thread launch is not awaited, so
                // this function may return before the status changes.
                CoroutineScope(Dispatchers.Main).launch {
                    Timber.d("statusChangeMessage: DATABASE_READY")
                    statusChangeMessage.value = MainActivity.DATABASE_READY
                }
                return Result.success(num)
            } ?: kotlin.run {
                return Result.failure(Exception())
            }
        } else {
            return Result.failure(Exception())
        }
    } catch (e: retrofit2.HttpException) {
        // A 403 only gets its own log message; both branches return the same failure.
        return if (e.code() == 403) {
            Timber.e("必要な権限がありません")
            Result.failure(e)
        } else {
            Timber.e("HttpURLConnection $e")
            Result.failure(e)
        }
    } catch (e: java.io.IOException) {
        // The log message reads "could not connect to the server".
        Timber.e("サーバーに接続できませんでした。$e")
        // The returned IOException is new and carries neither the original cause nor its message.
        return Result.failure(IOException())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return Result.failure(e)
    }
}
