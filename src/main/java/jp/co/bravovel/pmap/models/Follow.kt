package jp.co.bravovel.pmap.models

/**
 * Equality, hashing and copy cover all five mutable fields.
 */
data class Follow(
    var AreaId: String,
    var AreaName: String,
    var AreaType: String,
    var PrefName: String,
    var CityName: String
)
//AreaId, AreaName, AreaType, PrefName, CityName
//区分ID 名前 区分 都道府県名 市区町村名
