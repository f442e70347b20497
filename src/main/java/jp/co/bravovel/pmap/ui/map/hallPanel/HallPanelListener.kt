/*
 * Wraps a click callback so handlers receive the tapped HallPanelItem.
 */
package jp.co.bravovel.pmap.ui.map.hallPanel

class HallPanelListener(val clickListener: (HallPanelItem) -> Unit) {
    fun onClick(hallPanelItem: HallPanelItem) = clickListener(hallPanelItem)
}
