package jp.co.bravovel.pmap.api

/**
 * getHallKihon.cgi の店舗基本情報. advertising holds the title and bodies separated by <br>, and
 * adsRank one of "--royal", "--premium", "--advance" or "--basic".
 */
data class HallKihon(
    var hallId: Int = 0,
    var hallName: String = "",
    var address: String = "",
    var areaName: String = "",
    var access: String = "",
    var telephone: String = "",
    var openTime: String = "",
    var pDaisu: String = "",
    var pRate: String = "",
    var sDaisu: String = "",
    var sRate: String = "",
    var course: String = "",
    var largeImage: String = "",
    var listImage: String = "",
    var logoImage: String = "",
    var lastUpdate: String = "",
    var holiday: String = "",
    var parking: String = "",
    var feature: String = "",
    var tennai: String = "",
    var kituen: String = "",
    var safety: String = "",
    var facilities: String = "",
    var service: Int = 0,
    var isDedama: Int = 0,
    var orgUrl: String = "",
    var bonusUrl: String = "",
    var isAllowFollowSetting: Int = 0,
    var pInfo: String = "",
    var sInfo: String = "",
    var advertising: String = "",
    var adsRank: String = "",
    var multicarrier: String = ""
)
