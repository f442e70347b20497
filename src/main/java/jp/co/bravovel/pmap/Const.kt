package jp.co.bravovel.pmap

/**
 * Fixed values shared by the screens. The default location is used when neither the device
 * location nor a saved camera position is known.
 */
object Const {
    // 初期表示位置（東京駅）
    const val defaultLocationLatitude: Double = 35.681236
    const val defaultLocationLongitude: Double = 139.767125

    // 初期表示ズーム（市区町村が見渡せる程度）
    const val defaultLocationZoom: Float = 12f
}
