package jp.co.bravovel.pmap.models

/**
 * お知らせ種類が地域の場合の本文データ
 */
data class NoticeMessageAreaBody(
    var ver1: NoticeMessageAreaBodyVer1
)
