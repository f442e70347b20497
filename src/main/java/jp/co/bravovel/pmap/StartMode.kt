package jp.co.bravovel.pmap

/**
 * Scope the map opens at. Each constant's comment names its unit.
 */
enum class StartMode {
    //現在地周辺
    CURRENT,
    //都道府県単位
    PREF,
    //国単位
    COUNTRY,
    //Hall単位
    HALL,
    //機種単位
    MACHINE,
}
