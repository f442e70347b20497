/*
 * Tests the map's hall selection directly on the database and MapsFragment, without a server. It
 * covers which halls the area query returns for a box, a weight and a selected hall, and how many
 * pins show when too many halls are in view. It also covers how the hall panel thins halls as the
 * zoom changes. Each test starts from a fresh process and inserts its own halls through the hall
 * helper.
 */
package jp.co.bravovel.pmap.ui.map

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.provider.FirebaseInitProvider
import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.freshProcess
import jp.co.bravovel.pmap.models.table.CoordinatesTable
import jp.co.bravovel.pmap.models.table.HallMapIcon
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.nowLocation
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the map's pins and panel rest on: thinning by weight, zoom and count, hidden halls. */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {
    @Before
    fun setUp() {
        // freshProcess runs first so each test starts on its own database; the Firebase provider
        // is then set up by hand so Firebase is initialised before any fragment is used.
        freshProcess()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "jp.co.bravovel.pmap.firebaseinitprovider")
    }

    private fun hall(id: Int, lat: Double, lng: Double, weight: Int, course: String) {
        // r converts degrees to radians. Each coordinates row stores latitude and longitude with
        // their sine and cosine, so the two inserts must stay in step under the same id.
        val r = Math.PI / 180
        database.hallDao().insert(HallTable(id, "hall$id", latitude = lat, longitude = lng, weight = weight, course = course))
        database.coordinatesDao().insert(CoordinatesTable(id, lat, sin(lat * r), cos(lat * r), lng, sin(lng * r), cos(lng * r)))
    }

    /**
     * Halls 1 to 5 lie close together and hall 6 lies far to the south-west. Weights 200, 50, 10,
     * 300 and 1, together with hall 4's course "0", give the cases checked below, and only hall 5
     * gets a map icon.
     */
    private fun halls() = runBlocking(Dispatchers.IO) {
        hall(1, 35.700, 139.770, 200, "1")
        hall(2, 35.701, 139.771, 50, "2")
        hall(3, 35.702, 139.772, 10, "3")
        hall(4, 35.703, 139.773, 300, "0")
        hall(5, 35.704, 139.774, 1, "1")
        hall(6, 34.700, 135.500, 200, "1")
        database.hallMapIconDao().insert(HallMapIcon(5, 3, "https://www.hallguide.example/img/icon/5.png"))
    }

    @Test
    fun theMapShowsHallsInTheBoxFromTheWeightOnTheSelectedOneAndIconsButNoCourse0() {
        halls()
        val shown = runBlocking(Dispatchers.IO) {
            // The box runs over latitude 35.69 to 35.71 and longitude 139.76 to 139.78, with
            // weight 24 and hall 3 as the selected hall.
            database.hallDao().searchArea(35.69, 35.71, 139.76, 139.78, 24, 3).map { it.id }.toSet()
        }
        // 2 and 1 reach weight 24, 3 is the selected hall, 5 has a map icon; 4 (course "0") never shows, 6 is outside
        assertEquals(setOf(1, 2, 3, 5), shown)
    }

    @Test
    fun overTheLimitOfPinsOnlyTheHeavierHallsShow() {
        // 250 halls in view: 150 of weight 48, 100 of weight 6
        runBlocking(Dispatchers.IO) { for (i in 0 until 250) hall(100 + i, 35.700 + i * 0.00001, 139.770, if (i < 150) 48 else 6, "1") }
        val fragment = MapsFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        // Here the latitudes are given larger first.
        val shown = runBlocking { fragment.getDispHallList(35.71, 35.69, 139.76, 139.78) }
        // Exactly the 150 heavy halls are expected. The pin limit therefore lies between 150 and
        // 250, and the light halls are the ones cut.
        assertEquals(150, shown.size)
        assertTrue(shown.all { it.weight == 48 })
    }

    @Test
    fun thePanelThinsHallsByTheZoomsWeight() {
        halls()
        val fragment = MapsFragment()
        fun panel(zoom: Float): List<Int> {
            // nowLocation carries the zoom the panel query is expected to read, so it is set
            // before each query.
            nowLocation = CameraPosition(LatLng(35.700, 139.770), zoom, 0f, 0f)
            return runBlocking(Dispatchers.IO) { queryHallPanelTargets(35.700, 139.770, emptyList(), fragment).map { it.id } }
        }
        // Hall 4 appears here although the area query above never returns it, so course "0" does
        // not hide a hall from the panel. Hall 6 stays too, although it lies far from the centre.
        assertEquals(listOf(1, 4, 5, 6), panel(9.2f))       // weight 96 and up, or an icon
        assertEquals(listOf(1, 2, 4, 5, 6), panel(11.0f))   // weight 24
        assertEquals(listOf(1, 2, 3, 4, 5, 6), panel(12f))  // weight 6
        nowLocation = null
        // With no camera position, mabikiChk is expected to give 0.
        assertEquals(0, fragment.mabikiChk())
    }
}
