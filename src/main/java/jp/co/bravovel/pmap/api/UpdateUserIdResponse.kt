package jp.co.bravovel.pmap.api

/**
 * updateUserID.cgi のレスポンス
 */
data class UpdateUserIdResponse(
    var userId: String?
)
