/*
 * Checks that the notice list built for one user keeps only the area notice with its title, text,
 * image and date, and that toStringDate turns a timestamp into an age or a calendar date. The
 * first test registers the user and sets its follows before sending any notice, then builds the
 * list from the test server from AppTest. The second test needs no server and builds its
 * timestamps from the Tokyo clock.
 */
package jp.co.bravovel.pmap.models

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.api.createUserId
import jp.co.bravovel.pmap.AppTest
import jp.co.bravovel.pmap.utilities.toStringDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the notice list is built from the server's log, and how its dates read. */
@RunWith(RobolectricTestRunner::class)
class NoticeItemTest : AppTest() {
    @Test
    fun theListKeepsAreaNoticesWithTheirBodyAndDropsOthersItCannotShow() {
        // runBlocking is needed because createUserId and the follow calls suspend, and the follows
        // are set before any notice is sent.
        val userId = runBlocking {
            createUserId("arn:notice-item-test")!!.also {
                PwApi.setFollowArea("東京都", "千代田区", it, FollowAction.FOLLOW.rawValue)
                PwApi.setFollowHall(1001, it, FollowAction.FOLLOW.rawValue)
            }
        }
        // Only the AREA notice's id is kept, since it is the one the list is expected to hold.
        val area = server.sendNotice("AREA", "東京都/千代田区", "エリアのお知らせ", "千代田区の新台")
        server.sendNotice("MAIL", "1001", "ホールのお知らせ", "本日10時開店")
        server.sendNotice("PW_INFO", "", "全員へ", "アプリのお知らせ")

        // no map data here, so hall 1001 is not local: its mail is dropped, as is PW_INFO
        val items = NoticeItem.getNoticeItemList(userId)
        // distinct collapses the types, so this passes only if every item is AREA, however many
        // items there are.
        assertEquals(listOf(NoticeMessageType.AREA), items.map { it.type }.distinct())
        val item = items.first()
        assertEquals(area, item.messageId)
        val body = item.areaBoby!!
        assertEquals("エリアのお知らせ" to "千代田区の新台", body.title to body.getMessageText())
        assertEquals(listOf("https://www.hallguide.example/img/notice/$area.png"), body.images)
        // The expected date is seven days from now in Tokyo in yyyy.MM.dd form, and only the text
        // before the opening parenthesis is compared.
        assertEquals(LocalDateTime.now(ZoneId.of("Asia/Tokyo")).plusDays(7)
            .format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), body.getDateText().substringBefore("("))
    }

    @Test
    fun aNoticeDateReadsAsItsAgeUnderThirtyDaysThenAsTheDate() {
        val now = LocalDateTime.now(ZoneId.of("Asia/Tokyo"))
        // Timestamps are built from Tokyo's current time in the yyyy-MM-dd HH:mm:ss form that
        // toStringDate parses.
        fun ago(minutes: Long) = now.minusMinutes(minutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        assertEquals("5分前", ago(5).toStringDate())
        // Each age has one extra minute so it sits just past a unit's boundary: 181 minutes must
        // read as 3 hours, and 29 days and 1 minute as 29 days.
        assertEquals("3時間前", ago(3 * 60 + 1).toStringDate())
        assertEquals("29日前", ago(29 * 24 * 60 + 1).toStringDate())
        // A date well over thirty days old is shown as yyyy/MM/dd with the time dropped, and an
        // empty string stays empty.
        assertEquals("2020/01/05", "2020-01-05 12:00:00".toStringDate())
        assertEquals("", "".toStringDate())
    }
}
