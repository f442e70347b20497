/*
 * Fetches a user's new notice message count and stores the result in the caller's reference
 * holder.
 */
package jp.co.bravovel.pmap

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.NoticeMessageNetCountResponse
import kotlin.jvm.internal.Ref

suspend fun fetchNoticeMessageCount(res: Ref.ObjectRef<NoticeMessageNetCountResponse?>, userId: String) {
    res.element = PwApi.getNoticeMessageNewCount(userId)
}
