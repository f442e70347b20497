/*
 * Checks two rules under Robolectric without launching an activity. The first rule is when the
 * last-update check decides to download the map data. It is tested by sending the GET_LASTUPDATE
 * intent straight to AppReceiver, after setting the stored and server values, with the server
 * property pointing at a closed port. The second rule is how a hall's rate strings become search
 * rows. It is tested by calling FilterService.makeSearchRecord and matching each row against the
 * band lists of a default Filter.
 */
package jp.co.bravovel.pmap

import androidx.test.core.app.ApplicationProvider
import jp.co.bravovel.pmap.models.Filter
import jp.co.bravovel.pmap.models.FilterService
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.models.table.HallTable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the start-up sync rests on. */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {
    /**
     * Sets the pmap.server system property only for the block, then restores the previous state,
     * clearing the property if it was unset, so the value does not leak to other tests in the JVM.
     * The restore runs even when the block throws or an assertion fails.
     */
    private fun <T> withServerProperty(value: String, block: () -> T): T {
        val old = System.getProperty("pmap.server")
        System.setProperty("pmap.server", value)
        try {
            return block()
        } finally {
            if (old == null) System.clearProperty("pmap.server") else System.setProperty("pmap.server", old)
        }
    }

    @Test
    fun theMapDataIsDownloadedWhenTheServersIsNewerOrNoneIsStored() {
        // every download of the check goes to a closed loopback port and fails
        withServerProperty("http://127.0.0.1:1") {
            // Each call resets the process state with freshProcess, sets the status to
            // USERINFO_READ alone and clears mapDataUrl. A non-null mapDataUrl after onReceive
            // therefore means the receiver chose to download.
            fun downloads(localCreated: String?, localCount: Int?, serverCreated: String): Boolean {
                freshProcess()
                appStatus = Status.USERINFO_READ.bit
                UserInfo.instance.mapDataCreated = localCreated
                UserInfo.instance.mapDataCount = localCount
                UserInfo.instance.mapDataUrl = null
                newDataInfo.created = serverCreated
                newDataInfo.dataUrl = "https://www.hallmap.example/app/data/v3_02/mapdata.zip"
                AppReceiver().onReceive(ApplicationProvider.getApplicationContext(), MainActivity.GET_LASTUPDATE)
                return UserInfo.instance.mapDataUrl != null
            }
            // "9" < "10" as numbers, not as text
            assertEquals(true, downloads("9", 30, "10"))
            // Equal stamps with a stored count above zero mean nothing new, so nothing is
            // downloaded.
            assertEquals(false, downloads("10", 30, "10"))
            // An older server stamp, with data already stored, downloads nothing.
            assertEquals(false, downloads("10", 30, "9"))
            // A stored count of zero forces a download even when the stamps are equal.
            assertEquals(true, downloads("10", 0, "10"))
            // With no stored stamp and no stored count, the data is fetched whatever the server's
            // stamp is.
            assertEquals(true, downloads(null, null, "10"))
        }
    }

    @Test
    fun ratesBecomeSearchRowsInTheFiltersBands() {
        // Each comma-separated rate becomes one row whose value is yen per ball or medal times
        // 100. For example, "4円/1玉" gives P 400, and "1円/4玉" gives 1/4 × 100 = 25.
        val rows = FilterService.makeSearchRecord(
            HallTable(id = 1, pRate = "4円/1玉,1円/4玉", sRate = "20円/1枚,5円/1枚")
        ).map { it.type to it.value }
        assertEquals(listOf("P" to 400, "P" to 25, "S" to 2000, "S" to 500), rows)
        // A rate of "-" or an empty string gives no rows at all.
        assertEquals(emptyList<Any>(), FilterService.makeSearchRecord(HallTable(id = 2, pRate = "-", sRate = "")))

        val filter = Filter()
        // Picks the single band whose half-open range [lowValue, highValue) holds the value.
        // single throws when no band or more than one band matches, so the bands must neither
        // leave gaps nor overlap at these values.
        fun band(type: String, value: Int) = (if (type == "P") filter.p_price else filter.s_price)
            .single { value >= it.lowValue && value < it.highValue }.title
        assertEquals(listOf("４パチ", "0.5パチ", "20スロ", "５スロ"), rows.map { band(it.first, it.second) })
    }
}
