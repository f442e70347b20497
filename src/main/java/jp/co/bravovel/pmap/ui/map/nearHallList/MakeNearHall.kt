/*
 * Builds the HTML for one nearby-hall list item by filling tokens of the form *+NAME+* in the
 * caller's template with that hall's data. Text taken from the hall goes through escapeHtml before
 * insertion. The distance, update icon, lending-rate list, facility list and ad fragments are
 * built here as markup. The follow state comes from the local database on the IO dispatcher, and
 * makeNearHall blocks its thread until that read returns.
 */
package jp.co.bravovel.pmap.ui.map.nearHallList

import jp.co.bravovel.pmap.Distance
import jp.co.bravovel.pmap.api.NearHall
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.HallInfo
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.userLatitude
import jp.co.bravovel.pmap.userLongitude
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class MakeNearHall {

    /**
     * Each replace swaps every occurrence of its token, so a template may repeat a token, and a
     * token the template lacks is simply skipped. The hall argument is changed in place when it
     * has no list image.
     */
    fun makeNearHall(hall: NearHall, place: String, display: Boolean): String {

        var html = ""

        val lat = userLatitude
        val lon = userLongitude
        var distance = ""
        // Distance markup is made only when both user coordinates are known; otherwise the
        // *+DISTANCE+* token becomes empty.
        if (lat != null && lon != null) {
            distance = Distance.getDirection(lat, lon, hall.latitude, hall.longitude) + Distance.approximate(
                Distance.calculateDistance(lat, lon, hall.latitude, hall.longitude))

            distance = "<p class=\"hallList-distance-item\"><i class=\"fas fa-map-marker-alt\"></i>$distance</p>"
        }

        if (hall.listImage.isEmpty()) {
            hall.listImage = "images/no_photo07.gif"
        }

        // Element ids are prefixed per hall, so for hallId 42 the item gets ids such as HALL42,
        // ADS42, UPD42 and UPI42.
        html = place.replace("*+HALL_VIEW+*", "HALL${hall.hallId}")
        if (!display) {
            html = html.replace("*+DISPLAY+*", "display: none;")
        } else {
            html = html.replace("*+DISPLAY+*", "")
        }
        html = html
            .replace("*+HALL_URL+*", "searchHall/" + hall.hallId)
            .replace("*+IMAGE_URL+*", escapeHtml(hall.listImage))
            .replace("*+HALL_NAME+*", escapeHtml(hall.name))
            .replace("*+ADDRESS+*", escapeHtml(hall.address))
            .replace("*+HALL_ID+*", hall.hallId.toString())
            .replace("*+ADS_ID+*", "ADS${hall.hallId}")
            .replace("*+DISTANCE+*", distance)
            .replace("*+LAST_UPDATE_ID+*", "UPD" + hall.hallId)
            .replace("*+UPDATE_ICON_ID+*", "UPI" + hall.hallId)

        // The update icon appears only when there is a last-update value and isUpdate is set; with
        // no last-update value both tokens are cleared.
        html = if (hall.lastUpdate.isNotEmpty()) {
            val lastUpdated = html.replace("*+LAST_UPDATE+*", HallInfo.getElapsedTimeString(hall.lastUpdate))
            if (hall.isUpdate) {
                lastUpdated.replace(
                    "*+UPDATE_ICON+*",
                    "<img width=\"30\" height=\"15\" alt=\"更新\" src=\"./images/koushin.gif\">"
                )
            } else {
                lastUpdated.replace("*+UPDATE_ICON+*", "")
            }
        } else {
            html.replace("*+LAST_UPDATE+*", "").replace("*+UPDATE_ICON+*", "")
        }

        // 貸玉・貸メダル
        var oneKoAndRare = ""
        // Each rate becomes one list entry, followed by a single label; two pachinko rates give
        // two entries and one パチ label, and an empty list adds nothing.
        if (hall.kashiTamas.isNotEmpty()) {
            hall.kashiTamas.forEach {
                oneKoAndRare += "<li class=\"hallList-kashidama-pachi\">${escapeHtml(it)}</li>"
            }
            oneKoAndRare += "<li class=\"hallList-kashidama-label\">パチ</li>"
        }
        if (hall.kashiMedals.isNotEmpty()) {
            hall.kashiMedals.forEach {
                oneKoAndRare += "<li class=\"hallList-kashidama-slot\">${escapeHtml(it)}</li>"
            }
            oneKoAndRare += "<li class=\"hallList-kashidama-label\">スロ</li>"
        }
        html = html.replace("*+KASHIDAMA+*", oneKoAndRare)

        // 設備情報
        var options = ""
        hall.facilityStringList.forEach {
            options += "<li class=\"hallList-facility-item\">${escapeHtml(it)}</li>"
        }

        // フォロー
        val hallInfo: HallTable? = runBlocking { getHallTable(hall.hallId) }

        val follow = if (hallInfo?.followedAt == null) {
            ""
        } else {
            "is-selected"
        }
        html = html.replace("*+FOLLOW+*", follow)


        // 広告
        html = if (hall.eventRank.isNotEmpty()) {
            html.replace("*+TEXTAD+*", HallInfo.makeAdsHtml(hall))
        } else {
            html.replace("*+TEXTAD+*", "")
        }

        // 設備情報
        html = html.replace("*+OPTIONS+*", options)

        Timber.d(html)

        return html
    }

    /**
     * "&" must be replaced first so the entities added by later steps are not escaped again; "<"
     * gives "&lt;", not "&amp;lt;".
     */
    private fun escapeHtml(text: String): String {
        return text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
    }

    /**
     * The DAO lookup runs on Dispatchers.IO and its nullable result is passed straight back.
     */
    private suspend fun getHallTable(id: Int): HallTable? {
        return withContext(Dispatchers.IO) {
            database.hallDao().getHallFromId(id)
        }
    }

}
