/*
 * Returns the coordinate row the DAO holds for one hall id, possibly null.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.table.CoordinatesTable

fun queryHallLatLng(id: Int): CoordinatesTable? {
    return database.coordinatesDao().getCoordinate(id)
}
