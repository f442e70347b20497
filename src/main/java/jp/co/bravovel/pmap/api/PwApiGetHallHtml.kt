/*
 * Downloads a page from the given URL and returns the raw body text. Every failure returns null,
 * except HTTP 503, which returns a marker string.
 */
package jp.co.bravovel.pmap.api

import retrofit2.HttpException
import timber.log.Timber

internal suspend fun PwApi.getHallHtml(url: String): String? {
    try {
        return api.downloadHtml(url).string()
    } catch (e : HttpException) {
        when(e.code()) {
            403 -> {
                Timber.e("必要な権限がありません")
            }
            503 -> {
                Timber.e("503 サイトがメンテナンス中")
                // Callers can compare against this marker to tell site maintenance apart from
                // other failures.
                return "HTTP_UNAVAILABLE"
            }
            else -> {
                Timber.e("HttpURLConnection $e")
            }
        }
        return null
    } catch (e : Exception) {
        Timber.e("API Error: $e")
        return null
    }
}
