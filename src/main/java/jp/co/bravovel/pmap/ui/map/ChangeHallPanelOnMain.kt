/*
 * Hands a hall event to the maps fragment's panel, if a fragment exists.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.api.HallEvent
import jp.co.bravovel.pmap.mapsFragment

internal fun changeHallPanelOnMain(it: HallEvent) {
    mapsFragment?.changeHallPanel(it)
}
