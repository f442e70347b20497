package jp.co.bravovel.pmap.api

/**
 * createUserID.cgi のレスポンス
 */
data class CreateUserIdResponse(
    var userId: String?
)
