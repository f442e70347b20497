/*
 * Sends the response's first event to the hall panel, if a fragment exists.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.api.GetHallEventResponse
import jp.co.bravovel.pmap.mapsFragment

fun hallPanelEventShow(result: GetHallEventResponse) {
    mapsFragment?.changeHallPanel(result.list[0])
}
