/*
 * Tracks app start-up progress as bit flags in appStatus and reacts when certain flags become set
 * together. Each call to onReceive works on a local copy, newAppStatus, and ORs in the bit for the
 * incoming action. It then starts downloads, follow setup and follow sync based on the combined
 * bits. The copy is written back to appStatus only at the end, so the helper methods see the new
 * bits through their parameter. Downloads report their results by setting statusChangeMessage to
 * an action name. No bit is cleared in this code.
 */
package jp.co.bravovel.pmap

import android.content.Context

import java.io.IOException

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.ui.Alert

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * Flags accumulate across calls, so a check that needs two bits fires on whichever of its actions
 * arrives second.
 */
class AppReceiver: Alert
{
    fun onReceive(context: Context, action: String)
    {
        Timber.d("bloadcast: " + action)

        val oldAppStatus = appStatus
        var newAppStatus = appStatus

        // Each listed action ORs in one Status bit; setting a bit that is already set changes
        // nothing. RECIEVE_NOTICE only refreshes the notice badge and adds no bit, and unknown
        // actions are only logged.
        when (action)
        {
            MainActivity.DATABASE_OPEN ->
                newAppStatus = newAppStatus or Status.DATABASE_OPEN.bit

            MainActivity.DATABASE_READY ->
                newAppStatus = newAppStatus or Status.DATABASE_READY.bit

            MainActivity.USERINFO_READ ->
                newAppStatus = newAppStatus or Status.USERINFO_READ.bit

            MainActivity.USERINFO_NEW ->
                newAppStatus = newAppStatus or Status.USERINFO_NEW.bit

            MainActivity.USERINFO_UPG ->
                newAppStatus = newAppStatus or Status.USERINFO_UPG.bit

            MainActivity.GET_FACILITY ->
                newAppStatus = newAppStatus or Status.GET_FACILITY.bit

            MainActivity.GET_HALL_MAP_ICON ->
                newAppStatus = newAppStatus or Status.GET_HALL_MAP_ICON.bit

            MainActivity.GET_LASTUPDATE ->
                newAppStatus = newAppStatus or Status.GET_LASTUPDATE.bit

            MainActivity.ERR_LASTUPDATE ->
                newAppStatus = newAppStatus or Status.ERR_LASTUPDATE.bit

            MainActivity.GET_LOCATION ->
                newAppStatus = newAppStatus or Status.GET_LOCATION.bit

            MainActivity.RESPONSE_PERMISSION ->
                newAppStatus = newAppStatus or Status.RESPONSE_PERMISSION.bit

            MainActivity.SELECT_FOLLOW_AREA ->
                newAppStatus = newAppStatus or Status.SELECT_FOLLOW_AREA.bit

            MainActivity.RECIEVE_NOTICE ->
            {
                MainActivity.updateNoticeBadge()
            }

            else ->
                Timber.d("AppReceiver action: $action")
        }
        // Logged in hex so each flag shows as one digit position.
        val oldStatus = oldAppStatus.toString(16)
        val newStatus = newAppStatus.toString(16)
        Timber.d("appStatus: $oldStatus -> $newStatus")

        // 共通処理
        // API Access
        if (action == MainActivity.DATABASE_OPEN)
        {
            // The facility and last-update downloads both start on DATABASE_OPEN and may finish in
            // either order. On success each posts its own action back through statusChangeMessage.
            CoroutineScope(Dispatchers.IO).launch {
                val result = PwApi.downloadFacilityFile("https://www.hallmap.example/app/data/v3_02/facility.json")
                result.onSuccess {
                    CoroutineScope(Dispatchers.Main).launch {
                        Timber.d("statusChangeMessage: GET_FACILITY")
                        statusChangeMessage.value = MainActivity.GET_FACILITY
                    }
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                val result = PwApi.downloadLastUpdateFile("https://www.hallmap.example/app/data/v3_02/last_update.json")
                // The count comes from the locally stored map data, not the server response. The
                // server fields are kept in newDataInfo for mapDataVersionCheck to compare later.
                result.onSuccess { responses ->
                    newDataInfo.count = UserInfo.instance.mapDataCount ?: 0
                    newDataInfo.created = responses.created
                    newDataInfo.dataUrl = responses.dataUrl
                    newDataInfo.title = responses.title
                    newDataInfo.version = responses.version
                    CoroutineScope(Dispatchers.Main).launch {
                        Timber.d("statusChangeMessage: GET_LASTUPDATE")
                        statusChangeMessage.value = MainActivity.GET_LASTUPDATE
                    }
                }
                result.onFailure { error ->
                    CoroutineScope(Dispatchers.Main).launch {
                        Timber.d("statusChangeMessage: ERR_LASTUPDATE")
                        statusChangeMessage.value = MainActivity.ERR_LASTUPDATE
                    }
                    // With no local map data, only an IOException shows the download alert; other
                    // errors show nothing. With existing data, DATABASE_READY is posted so
                    // start-up goes on with the stored map.
                    val mapDataCount = UserInfo.instance.mapDataCount
                    if (mapDataCount == null || mapDataCount == 0)
                    {
                        if (error is IOException)
                        {
                            activityContext?.let {
                                alertMapDownload(it)
                            }
                        }
                    }
                    else
                    {
                        CoroutineScope(Dispatchers.Main).launch {
                            Timber.d("statusChangeMessage: DATABASE_READY")
                            statusChangeMessage.value = MainActivity.DATABASE_READY
                        }
                    }
                }
            }
        }

        //状態確認
        if (action == MainActivity.DATABASE_OPEN || action == MainActivity.DATABASE_READY)
        {
            // Both database bits are needed, so this runs on whichever of DATABASE_OPEN or
            // DATABASE_READY comes second, and again on any later one of these actions.
            if (newAppStatus and Status.DATABASE_OPEN.bit != 0 &&
                newAppStatus and Status.DATABASE_READY.bit != 0)
            {
                // This reads appStatus, the value from before this call. That gives the same
                // result here, because neither allowed action sets USERINFO_UPG.
                if (appStatus and Status.USERINFO_UPG.bit != 0)
                {
                    // initialize Follow Hall
                    for (hall in serverFollowHalls)
                    {
                        val hallId = hall.toInt()
                        // Each hall id is parsed with toInt and stored with a blocking call, so
                        // the caller's thread waits for every hall in turn.
                        runBlocking {
                            FollowHall.setFollowDao(hallId)
                            Timber.d("setFollow: $hallId")
                        }
                    }
                    // initialize Follow Area
                    val userId = UserInfo.instance.userId
                    // Areas are followed only when a userId exists; halls above are set even
                    // without one.
                    if (userId != null)
                    {
                        for (area in oldFollowAreas)
                        {
                            FollowArea.setFollow(area.PrefName, area.CityName, FollowAction.FOLLOW, userId)
                        }
                    }
                }
                // Refreshed each time both database bits are present, after any upgrade follows
                // have been written.
                followAreaCount = FollowArea.getFollowAreaCount()
                Timber.d("Follow Area Count: $followAreaCount")
            }
        }
        if (action == MainActivity.RESPONSE_PERMISSION)
        {
            responsePermission = true
        }
        if(action == MainActivity.GET_LOCATION)
        {
            isGotLocation = true
        }

        // Both helpers get newAppStatus because appStatus is not updated until the next line.
        mapDataVersionCheck(context, action, newAppStatus)
        followSynchronizeServerToApp(action, newAppStatus)

        appStatus = newAppStatus
    }

    // Decides between a fresh map download and using the local data. It runs once GET_LASTUPDATE
    // and at least one user-info bit are both set. For example, if USERINFO_READ arrives first,
    // nothing happens until GET_LASTUPDATE arrives.
    private fun mapDataVersionCheck(context: Context, action: String, newAppStatus: Int)
    {
        if ((action == MainActivity.USERINFO_READ ||
                    action == MainActivity.USERINFO_NEW ||
                    action == MainActivity.USERINFO_UPG ||
                    action == MainActivity.GET_LASTUPDATE))
        {
            if (newAppStatus and Status.GET_LASTUPDATE.bit != 0)
            {
                if (newAppStatus and Status.USERINFO_READ.bit != 0 ||
                    newAppStatus and Status.USERINFO_NEW.bit != 0 ||
                    newAppStatus and Status.USERINFO_UPG.bit != 0)
                {
                    // A missing local stamp counts as "0", so any server stamp above zero triggers
                    // a download.
                    val localDataCreated = UserInfo.instance.mapDataCreated ?: "0"

                    val localDataCount = UserInfo.instance.mapDataCount ?: 0
                    var searchIndexCount = 0
                    // The index count is read with a blocking call, but the decision below does
                    // not use it.
                    runBlocking {
                        searchIndexCount = FilterService.getHallIndexCountDao()
                    }
                    // Stamps are compared as unsigned numbers, not as strings. For example, a
                    // local "20" against a server "21" gives 20 < 21, so a download starts. An
                    // empty local count (0) forces a download whatever the stamps say.
                    if (localDataCreated.toULong() < newDataInfo.created.toULong()
                        // データベースなし
                        || localDataCount == 0)
                    {
                        // getHallData reads mapDataUrl, so the URL must be stored before the call.
                        UserInfo.instance.mapDataUrl = newDataInfo.dataUrl
                        getHallData(context)
                        newDataInfo.count = UserInfo.instance.mapDataCount ?: 0
                        UserInfo.instance.mapDataCreated = newDataInfo.created
                        UserInfo.instance.mapDataTitle = newDataInfo.title
                        UserInfo.instance.mapDataVersion = newDataInfo.version
                        val url = "https://www.hallmap.example/app/data/v3_02/hall_map_icon.json"
                        // The icon file is fetched only when map data is being downloaded. Its
                        // completion is posted as GET_HALL_MAP_ICON.
                        CoroutineScope(Dispatchers.IO).launch {
                            val result = PwApi.downloadHallMapIconFile(url)
                            result.onSuccess {
                                CoroutineScope(Dispatchers.Main).launch {
                                    Timber.d("statusChangeMessage: GET_HALL_MAP_ICON")
                                    statusChangeMessage.value = MainActivity.GET_HALL_MAP_ICON
                                }
                            }
                        }
                    }
                    else
                    {
                        // The local data is current, so the database is declared ready without any
                        // download.
                        CoroutineScope(Dispatchers.Main).launch {
                            Timber.d("statusChangeMessage: DATABASE_READY")
                            statusChangeMessage.value = MainActivity.DATABASE_READY
                        }
                    }
                }
            }
        }
    }

    // Pulls server follow lists into the app database once both database bits are set, and only
    // when a userId is known. It can run again on each later listed action while those bits stay
    // set.
    private fun followSynchronizeServerToApp(action: String, newAppStatus: Int)
    {
        if ((action == MainActivity.USERINFO_READ ||
                    action == MainActivity.USERINFO_NEW ||
                    action == MainActivity.DATABASE_OPEN ||
                    action == MainActivity.DATABASE_READY))
        {
            if (newAppStatus and Status.DATABASE_OPEN.bit != 0 &&
                newAppStatus and Status.DATABASE_READY.bit != 0)
            {
                // synchronize API Server to App database
                val userId = UserInfo.instance.userId
                if (userId != null)
                {
                    FollowArea.synchronizeServerToApp(userId)
                    FollowHall.synchronizeServerToApp(userId)
                }
            }
        }
    }

    // Starts the map download and returns at once; mapDataCount is updated only when the download
    // succeeds.
    fun getHallData(context: Context)
    {
        // The !! makes this throw when the app's external files directory is unavailable.
        val outDirectory = context.getExternalFilesDir(null)!!
        val url = UserInfo.instance.mapDataUrl
        if (url != null)
        {
            CoroutineScope(Dispatchers.Main).launch {
                val result = PwApi.downloadMapFile(context, url, outDirectory)
                result.onSuccess {
                    // The download result value becomes the stored map data count.
                    UserInfo.instance.mapDataCount = it
                }
                // Clearing the creation stamp makes the next version check download the data again.
                // Without local map data the download alert shows; with it, the stored data is used.
                result.onFailure {
                    UserInfo.instance.mapDataCreated = null
                    val mapDataCount = UserInfo.instance.mapDataCount
                    if (mapDataCount == null || mapDataCount == 0) {
                        activityContext?.let { alertMapDownload(it) }
                    } else {
                        statusChangeMessage.value = MainActivity.DATABASE_READY
                    }
                }
            }
        }
    }
}
