/*
 * Holds one hall id and that hall's price text.
 */
package jp.co.bravovel.pmap.models

data class Installations(
    var hall_id: Int,
    var price: String) {
}
