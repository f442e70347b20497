package jp.co.bravovel.pmap.api

/**
 * GetHallMapPinsリクエストのレスポンスクラス
 */
data class GetHallMapPinsResponse (
    var hall_map_icon: Array<HallMapPin>
    ) {}
