package jp.co.bravovel.pmap.api

/**
 * GetNameSelectListリクエストのレスポンスクラス
 */

data class GetNameSelectListResponse(
    var count: Int,
    var result: Array<SearchResult>) {
}
