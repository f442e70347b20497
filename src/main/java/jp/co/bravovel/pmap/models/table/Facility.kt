/*
 * Looks up a facility row by id, either as a suspend call run on Dispatchers.IO or through a
 * blocking wrapper callable from Java.
 */
package jp.co.bravovel.pmap.models.table

import jp.co.bravovel.pmap.getDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class Facility {
    companion object {
        @JvmStatic
        fun getFacility(id: Int): FacilityTable? {
            var facility: FacilityTable? = null
            // runBlocking holds the calling thread until the IO lookup returns and yields null
            // when no row matches.
            runBlocking {
                facility = getFacilityDao(id)
            }
            return facility
        }

        @JvmStatic
        suspend fun getFacilityDao(id: Int) = withContext(Dispatchers.IO) {
            getDatabase().facilityDao().getFacility(id)
        }
    }
}
