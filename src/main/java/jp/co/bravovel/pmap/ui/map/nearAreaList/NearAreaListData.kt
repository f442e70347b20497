/*
 * Row model for the nearby-area list; the adapter toggles followFlag in place.
 */
package jp.co.bravovel.pmap.ui.map.nearAreaList

data class NearAreaListData(
        val areaName: String,
        val prefName: String,
        val cityName: String,
        var followFlag: Boolean,
)
