/*
 * Loads the halls that have one machine installed and applies them as the active search. It reads
 * the machine id from the reference holder and calls the API. On success it saves the hall/price
 * rows to the database, records which machine is loaded, and updates the current, input and
 * history filters. UI changes are posted to the main thread, but when delay is true they are
 * skipped and startMode is set to MACHINE instead.
 */
package jp.co.bravovel.pmap

import android.widget.Toast
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.Filter
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.models.InstallationsResponse
import jp.co.bravovel.pmap.models.table.HallMachineTable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun loadMachineInstallations(
    mid: Ref.ObjectRef<Int>,
    newFilter: Filter,
    delay: Boolean,
    activity: MainActivity
) {
    val res = PwApi.getHallsWithMachine(mid.element)

    // A failed result skips all of this and only logs below, so isDynamicLink is left unchanged in
    // that case.
    if (res.isSuccess) {
        res.getOrNull()?.let { installationsResponse: InstallationsResponse ->
            newFilter.machine_name = installationsResponse.machineName
            newFilter.machine_type = installationsResponse.machineType

            // 検索結果が0件の場合
            if (installationsResponse.list.isEmpty()) {
                isDynamicLink = false

                CoroutineScope(Dispatchers.Main).launch {
                    searchFilters.isEnabled = false

                    mapTopFragment?.repaintFilterButton()

                    Toast.makeText(
                        activity.applicationContext,
                        "設置店が見つかりませんでした",
                        Toast.LENGTH_LONG
                    ).show()

                    Timber.d("getHallMachine(${newFilter.machine_id}) count=${installationsResponse.count}")
                }
            } else {
                val list = mutableListOf<HallMachineTable>()

                for (installations in installationsResponse.list) {
                    // Dots are removed before parsing, so "4.3" becomes 43, and a non-numeric
                    // price makes parseInt throw.
                    val price = Integer.parseInt(installations.price.replace(".", ""))
                    list.add(HallMachineTable(null, installations.hall_id, price))
                }

                database.hallMachineDao().makeHallMachineTransaction(list)

                machineInstallations.loadedMachineId = newFilter.machine_id
                machineInstallations.loadedMachineType = newFilter.machine_type
                // Dividing milliseconds by 1000 stores the time in epoch seconds.
                machineInstallations.loadedEpochTime = System.currentTimeMillis() / 1000

                // The copies keep currentFilter and inputFilter independent of newFilter and of
                // each other.
                searchFilters.currentFilter = newFilter.copy()
                searchFilters.inputFilter = newFilter.copy()
                searchFilters.addHistoryFilter(newFilter)
                searchFilters.isEnabled = true

                if (!delay) {
                    // This UI work is launched in a new scope, so it is not tied to the caller's
                    // cancellation and may still run after this function returns.
                    CoroutineScope(Dispatchers.Main).launch {
                        // The map zooms only when a location fix exists, but markers are redrawn
                        // either way.
                        if (userLatitude != null && userLongitude != null) mapsFragment?.autoZoom(
                            userLatitude!!,
                            userLongitude!!
                        )
                        mapsFragment?.setupMarker(
                            reload = true,
                            animate = true
                        )

                        mapTopFragment?.closeHallPanel()
                        mapTopFragment?.clearHallPanelItem()
                        mapTopFragment?.setFilter()

                        Toast.makeText(
                            activity.applicationContext,
                            "「${newFilter.machine_name}」の設置店",
                            Toast.LENGTH_LONG
                        ).show()

                        FilterService.saveFilters(activity.context, searchFilters)
                    }
                } else {
                    startMode = StartMode.MACHINE
                }
            }

            // This is cleared on both branches once a response body has been received.
            isDynamicLink = false
        }
    }

    if (res.exceptionOrNull() != null) {
        Timber.d("通信異常")
    }
}
