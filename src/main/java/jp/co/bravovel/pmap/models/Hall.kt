/*
 * Looks up halls through database.hallDao() using suspend functions, each of which moves its query
 * onto Dispatchers.IO. Two blocking wrappers let non-suspending callers reach getHallDao and
 * getHallNameDao: they run the lookup inside runBlocking and hold the calling thread until it
 * returns.
 */
package jp.co.bravovel.pmap.models

import jp.co.bravovel.pmap.database
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import jp.co.bravovel.pmap.models.table.HallTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class Hall {
    companion object {

        @JvmStatic
        @Throws(InterruptedException::class)
        fun getHall(hallId: Int): HallTable? {
            // The result stays null when the DAO returns null for hallId. Calling this from the
            // main thread stalls that thread for the whole query.
            var table: HallTable? = null

            runBlocking {
                table = getHallDao(hallId)
            }

            return table
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun getHallName(hallId: Int): String? {
            var name: String? = null

            runBlocking {
                name = getHallNameDao(hallId)
            }

            return name
        }

        @JvmStatic
        suspend fun getHallDao(hallId: Int): HallTable? = withContext(Dispatchers.IO) {
            return@withContext database.hallDao().getHallFromId(hallId)
        }

        @JvmStatic
        suspend fun getHallByDirFileDao(dir: String, file: String): HallTable? = withContext(Dispatchers.IO) {
            return@withContext database.hallDao().getHallbyDirFile(dir, file)
        }

        @JvmStatic
        suspend fun getHallNameDao(hallId: Int): String? = withContext(Dispatchers.IO) {
            return@withContext database.hallDao().getHallName(hallId)
        }

        @JvmStatic
        suspend fun getHallOnTheMapByIdDao(id: Int): HallOnTheMap? = withContext(Dispatchers.IO) {
            return@withContext database.hallDao().getHallOnTheMapById(id)
        }
    }
}
