/*
 * Checks the HTML that HallKihonFragment.makeKihonHtml builds from the raw hall_kihon template and
 * a HallInfo, without an activity or a server. page builds a fixed hall 1001 whose course, ad rank
 * and ad title vary by test. The tests then look for class names, image URLs, the reformatted
 * update date and the ad text in the returned string.
 */
package jp.co.bravovel.pmap.hallScreen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.models.table.HallTable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The basic info tab's page: the hall_kihon template filled with the hall's data. */
@RunWith(RobolectricTestRunner::class)
class HallKihonTest {
    /**
     * The template is read once per test instance from the raw resource, and use closes the
     * reader.
     */
    private val template = ApplicationProvider.getApplicationContext<Context>().resources
        .openRawResource(R.raw.hall_kihon).bufferedReader().use { it.readText() }

    /**
     * The large image URL is absolute and the logo path is relative. The osusume test expects the
     * logo under the same absolute host as the large image, so makeKihonHtml puts the host in
     * front of a relative path.
     */
    private fun page(course: String, adsRank: String = "", adsTitle: String = "") = HallKihonFragment().makeKihonHtml(
        HallInfo(HallTable(1001).apply {
            name = "パーラー秋葉原本店"
            this.course = course
            largeImage = "https://www.hallguide.example/img/hall/1001_large.png"
            logoImage = "img/hall/1001_logo.png"
            // A date with a time; the page shows only the date part, with slashes in place of
            // dashes.
            lastUpdate = "2024-05-01 10:00:00"
        }, ads_rank = adsRank, ads_title = adsTitle, ads_body1 = "全台新台入替", ads_body2 = "10:00開店"),
        template, true
    )

    @Test
    fun anOsusumeHallShowsItsPhotosAKantanHallNone() {
        // Course "2" gives the osusume layout with its photos, and course "1" gives the kantan
        // layout with a no-photo placeholder.
        val osusume = page("2")
        assertTrue(osusume.contains("hallPage--osusume"))
        assertTrue(osusume.contains("background-image:url(https://www.hallguide.example/img/hall/1001_large.png)"))
        assertTrue(osusume.contains("<img src=\"https://www.hallguide.example/img/hall/1001_logo.png\""))
        // The < right after the date shows that the time part was cut off.
        assertTrue(osusume.contains("最終更新日：2024/05/01<"))

        val kantan = page("1")
        assertTrue(kantan.contains("hallPage--kantan"))
        assertTrue(kantan.contains("hallMainPhoto-noPhoto") && !kantan.contains("1001_large.png"))
    }

    @Test
    fun theAdTextShowsOnlyForTheRanksThatBuyIt() {
        val royal = page("2", "--royal", "リニューアル記念")
        assertTrue(royal.contains("hallAds--royal") && royal.contains("リニューアル記念") && royal.contains("全台新台入替"))
        assertFalse(royal.contains("*+"))

        val trial = page("2", "--trial", "リニューアル記念")
        // The trial rank shows the ad title but not the ad body.
        assertTrue(trial.contains("リニューアル記念") && !trial.contains("全台新台入替"))

        // With no rank, the ad block's class gets an empty suffix and the block is hidden with
        // display:none.
        assertTrue(page("2").contains("class=\"hallAds hallAds\" style=\"display:none;\""))
    }
}
