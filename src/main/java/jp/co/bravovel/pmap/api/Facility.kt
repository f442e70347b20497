/*
 * Holds a facility record with an id, a name and an alias string.
 */
package jp.co.bravovel.pmap.api

data class Facility(
    //施設ID
    var id: String,
    //施設名
    var name: String,
    var alias: String
)
