package jp.co.bravovel.pmap.models

/**
 * Every field has a default, so an empty instance is valid; created starts as "0".
 */
data class DataInfo(
        var created: String = "0",
        var dataUrl: String = "",
        var title: String = "",
        var version: String = "",
        var count: Int = 0
)
