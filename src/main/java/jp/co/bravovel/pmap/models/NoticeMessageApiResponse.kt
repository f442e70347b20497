package jp.co.bravovel.pmap.models

/**
 * 店舗のお知らせデータ
 */
data class NoticeMessageApiResponse(
    /** 本文 */
    var body: String,
    /** 店舗ID */
    var hallID: Int,
    /** 更新日時 */
    var date: String,
    /** 本文が地域別なら店舗IDが記載されている */
    var place: String,
    /** お知らせID */
    var msgID: Long,
    /** お知らせ種類 */
    var type: String,
    /** タイトル */
    var title: String
) {
    /** お知らせ種類を区分する値 */
    val noticeMessageType: NoticeMessageType? =
        NoticeMessageType.getNoticeMessageTypeByName(name = type)
}
