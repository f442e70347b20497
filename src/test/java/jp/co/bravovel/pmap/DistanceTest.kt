package jp.co.bravovel.pmap

import kotlin.math.cos
import org.junit.Assert.assertEquals
import org.junit.Test

/** Distance's maths (plain JVM): the distances and labels of the hall panel and the nearby hall list. */
class DistanceTest {
    @Test
    fun kilometersTurnsTheStoredCosineIntoADistance() {
        assertEquals(0.0, Distance.kilometers(1.0), 0.0)
        // a rounding error just past 1.0 is 0 km, not NaN
        assertEquals(0.0, Distance.kilometers(1.0000000000000004), 0.0)
        // one degree of a great circle
        assertEquals(111.19, Distance.kilometers(cos(Distance.deg2rad(1.0))), 0.01)
        // Akihabara to Umeda
        assertEquals(400.0, Distance.calculateDistance(35.6990, 139.7712, 34.7040, 135.4995) / 1000, 10.0)
    }

    @Test
    fun approximateLabelsMetresBelow1KmAndKilometresFrom1Km() {
        assertEquals("約0m", Distance.approximate(0.0))
        assertEquals("約290m", Distance.approximate(286.0))
        assertEquals("約1.0km", Distance.approximate(1000.0))
        assertEquals("約12.3km", Distance.approximate(12345.0))
    }

    @Test
    fun getDirectionGivesTheEightPointCompassDirection() {
        assertEquals("北へ", Distance.getDirection(35.0, 139.0, 35.1, 139.0))
        assertEquals("東へ", Distance.getDirection(35.0, 139.0, 35.0, 139.1))
        assertEquals("南西へ", Distance.getDirection(35.0, 139.0, 34.9, 138.88))
        assertEquals("北西へ", Distance.getDirection(35.0, 139.0, 35.1, 138.88))
    }
}
