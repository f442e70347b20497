/*
 * Builds notification items by fetching notice messages from PwApi, blocking until each request
 * returns, and joining them with hall data from Hall.getHall. The list method turns AREA messages
 * into items that carry the parsed area body. It turns HALL messages into items that carry the
 * hall name and images. It drops other types, and any message whose body or hall cannot be
 * resolved. The single-message method applies the same per-type rules but returns null when
 * nothing matches.
 */
package jp.co.bravovel.pmap.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.co.bravovel.pmap.api.PwApi
import kotlinx.coroutines.runBlocking

class NoticeItem {

    companion object {
        @JvmStatic
        fun getNoticeItemList(userId: String): List<NoticeMessageItem> {

            // If every message is skipped, this list is returned empty, unlike the no-data case
            // below.
            val items = mutableListOf<NoticeMessageItem>()

            // 通知情報のリスト取得
            var notices: NoticeMessageListResponse? = null
            // runBlocking holds the calling thread until the API call completes, so the caller
            // waits synchronously on the request.
            runBlocking { notices = PwApi.getNoticeMessageList(userId) }

            // Only the count field is checked, not the notice list's size. A null response or a
            // count of zero or less gives a one-item list holding a single EMPTY placeholder.
            if (notices == null || notices!!.count <= 0) {
                // 通知情報なし
                items.add(
                    NoticeMessageItem(
                        0L,
                        "",
                        NoticeMessageType.EMPTY,
                        "",
                        null,
                        "",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )

                return items
            }

            // エリア通知の本文(JSON)解析用
            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(NoticeMessageAreaBody::class.java)

            for (msgListItem: NoticeMessageApiResponse in notices!!.notice) {
                when (msgListItem.noticeMessageType) {
                    NoticeMessageType.AREA -> {
                        // A JSON null body gives null and the message is skipped; Moshi throws on
                        // malformed JSON, and nothing here catches it. Of the parsed body, only
                        // ver1 is stored, and the title stays null.
                        val areaBody = adapter.fromJson(msgListItem.body)
                        if (areaBody != null) {
                            items.add(
                                NoticeMessageItem(
                                    msgListItem.msgID,
                                    msgListItem.date,
                                    msgListItem.noticeMessageType,
                                    msgListItem.place,
                                    null,
                                    msgListItem.body,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    areaBody.ver1,
                                )

                            )
                        }
                    }

                    NoticeMessageType.HALL -> {
                        // A hallID of zero or less is treated as no hall, and the message is
                        // skipped.
                        if (msgListItem.hallID > 0) {
                            // ホールの取得
                            val hall =
                                Hall.getHall(msgListItem.hallID)

                            // ホール取得できたらリスト化
                            if (hall != null) {
                                // The name and the three image fields come from the Hall looked up
                                // by ID, not from the message.
                                items.add(
                                    NoticeMessageItem(
                                        msgListItem.msgID,
                                        msgListItem.date,
                                        msgListItem.noticeMessageType,
                                        msgListItem.place,
                                        msgListItem.title,
                                        msgListItem.body,
                                        msgListItem.hallID,
                                        hall.name,
                                        hall.largeImage,
                                        hall.listImage,
                                        hall.logoImage,
                                        null,
                                    )
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }

            return items
        }

        @JvmStatic
        fun getNoticeItem(noticeMessageId: String): NoticeMessageItem? {

            // 通知情報の取得
            var noticeMessageApiResponse: NoticeMessageApiResponse? = null
            runBlocking {
                // The result is copied into a local val on the next line so the compiler can
                // smart-cast it; a var captured in a lambda cannot be.
                noticeMessageApiResponse = PwApi.getNoticeMessage(noticeMessageId)
            }
            val noticeMsgResponse = noticeMessageApiResponse

            if (noticeMsgResponse != null) {
                when (noticeMsgResponse.noticeMessageType) {
                    NoticeMessageType.AREA -> {
                        // Unlike the list version, the area body is not parsed here, so the last
                        // field stays null and only the raw body is passed on.
                        return NoticeMessageItem(
                            noticeMsgResponse.msgID,
                            noticeMsgResponse.date,
                            noticeMsgResponse.noticeMessageType,
                            noticeMsgResponse.place,
                            null,
                            noticeMsgResponse.body,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                        )

                    }

                    NoticeMessageType.HALL -> {
                        // A hallID of zero or less, or a failed hall lookup, falls through to the
                        // null return.
                        if (noticeMsgResponse.hallID > 0) {
                            // アプリの店舗情報取得
                            val hallItem = Hall.getHall(noticeMsgResponse.hallID)

                            if (hallItem != null) {
                                return NoticeMessageItem(
                                    noticeMsgResponse.msgID,
                                    noticeMsgResponse.date,
                                    noticeMsgResponse.noticeMessageType,
                                    noticeMsgResponse.place,
                                    noticeMsgResponse.title,
                                    noticeMsgResponse.body,
                                    noticeMsgResponse.hallID,
                                    hallItem.name,
                                    hallItem.largeImage,
                                    hallItem.listImage,
                                    hallItem.logoImage,
                                    null,
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }

            // Reached for a null response, an unhandled type or an unresolved hall.
            return null
        }
    }
}
