/*
 * User record with an empty default on every field, so it can be built without arguments.
 */
package jp.co.bravovel.pmap.models

data class User(
    var id: String = "",
    var endPointArn: String = "",
    var lastPosition: Location = Location(),
    var followArea: List<Follow> = mutableListOf(),
    var dataInfo: DataInfo = DataInfo()
)
