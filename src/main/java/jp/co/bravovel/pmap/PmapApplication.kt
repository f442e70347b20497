/*
 * Sets up process-wide state at launch: a LiveData of status strings with a placeholder observer,
 * the Room database singleton, user info and a fixed day theme. Before Room opens, follow data
 * found in an older SQLite file is read into the top-level followAreas and followHalls lists.
 * Room's onOpen callback then inserts those areas into the new database and empties that list.
 * Top-level accessors give other code the database through the application instance.
 */
package jp.co.bravovel.pmap

import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.jakewharton.threetenabp.AndroidThreeTen

import java.io.File

import jp.co.bravovel.pmap.models.FollowHallItemHallTable
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.models.table.FollowAreaTable

import timber.log.Timber

/**
 * Room's file name, which is separate from the older pwmap3.db that migrationOfFollow reads.
 */
const val PMAP_DATABASE = "mapdata3.db"

/**
 * Assigned in onCreate; MainActivity removes it by reference and replaces it, and reading it
 * before Application.onCreate throws.
 */
lateinit var statusChangeObserver: Observer<in String>
var statusChangeMessage: MutableLiveData<String> = MutableLiveData()
/**
 * Bit flags that MainActivity's isGetLocation, isDatabaseOpen and isDatabaseReady getters test.
 */
var appStatus = 0
/**
 * True only when Room's onCreate callback ran, which means the database file was created in this
 * process.
 */
var isMakeDatabase = false

/**
 * Filled by migrationOfFollow and emptied by onOpen once its rows are copied into Room.
 */
var followAreas =  mutableListOf<FollowAreaTable>()

//現在フォローしている店舗のリスト
var followHalls = mutableListOf<FollowHallItemHallTable>()

class PmapApplication : Application() {

    companion object {
        /**
         * Set in onCreate; get_database returns null before then.
         */
        @JvmField
        var instance: Application? = null
        private var appDatabase: AppDatabase? = null

        @JvmStatic
        public fun getAppDatabase(application: Application): AppDatabase {
            // Returns the cached database, or builds one and caches it on the first call.
            val database = appDatabase
            if (database != null){
                return database
            }else{
                val newDatabase = initDatabase(application)
                appDatabase = newDatabase
                return newDatabase
            }

        }

        @JvmStatic
        public fun getInstance(): Application? {
            return instance
        }

        @JvmStatic
        private fun initDatabase(application: Application): AppDatabase {
            // Building does not open the file; Room opens it on first access, and only then do
            // these callbacks run.
            val db: AppDatabase = Room.databaseBuilder(application, AppDatabase::class.java, PMAP_DATABASE)
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                            // onCreate runs only when the database file is newly created.
                            isMakeDatabase = true
                    }

                    // Runs on every open, but the copy happens only while followAreas has entries.
                    // The INSERT has no column list, so follow_areas must have exactly these four
                    // columns in this order. Clearing the list keeps later opens from inserting
                    // the rows again.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        // Copy follow areas taken over from the old database
                        if (followAreas.size > 0) {
                            for (i in followAreas) {
                                db.execSQL(
                                    "INSERT INTO 'follow_areas' VALUES (?,?,?,?)",
                                    arrayOf<Any?>(i.area_name, i.pref_name, i.city_name, i.followed_at)
                                )
                            }
                            followAreas.clear()
                            UserInfo.instance.mapDataCount = 0
                        }
                    }
                })
                .build()
            return db
        }
    }

    override fun onCreate() {
        super.onCreate()

        //オブザーバの生成
        statusChangeObserver = Observer{
        }

        // The initial value is appStatus as a string, "0" at this point; LiveData hands it to any
        // observer added later, including MainActivity's.
        statusChangeMessage.value = appStatus.toString()
        // The placeholder does nothing with messages; MainActivity removes it by this same
        // reference before adding its own observer.
        statusChangeMessage.observeForever(statusChangeObserver)

        instance = this
        AndroidThreeTen.init(this)
        // The old file is migrated only if it exists, and this runs before any open of the new
        // database so that onOpen finds followAreas already filled.
        val db_path = File("/data/data/" + baseContext.packageName + "/databases/", "pwmap3.db")
        if (db_path.exists()) {
            migrationOfFollow(db_path)
        }
        // instance is set before this, so get_database works from here on.
        appDatabase = PmapApplication.initDatabase(this)
        UserInfo.initialize(applicationContext)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Timber.d("Application is created.")
    }

    /**
     * Copies followed areas and followed halls from the old database into followAreas and
     * followHalls, then deletes the old file. On SQLiteException it logs, closes what is open and
     * empties the lists, so the file stays and is read again on the next launch.
     */
    fun migrationOfFollow(db_path: File) {
        var db: SQLiteDatabase? = null
        var followArea: Cursor? = null
        var followHall: Cursor? = null
        try {
            // Opened by name in the app's database directory; db_path is used only for the final
            // delete.
            db = this.baseContext.openOrCreateDatabase("pwmap3.db", MODE_PRIVATE, null)
            followArea = db.rawQuery("select area_name, pref_name, city_name, followed_at from follow_areas", null)
            // The count check skips moveToFirst on an empty table; the column indexes 0 to 3
            // follow the select order.
            if (followArea.count > 0) {
                followArea.moveToFirst()
                while (!followArea.isAfterLast) {
                    val follow = FollowAreaTable(
                        area_name = followArea.getString(0),
                        pref_name = followArea.getString(1),
                        city_name = followArea.getString(2),
                        followed_at = followArea.getString(3)
                    )
                    followAreas.add(follow)
                    Timber.d("${followArea.getString(0)} ${followArea.getString(1)} ${followArea.getString(2)} ${followArea.getString(3)}")
                    followArea.moveToNext()
                }
            }
            followArea.close()
            // Only halls with a followed_at value count as followed.
            followHall = db.rawQuery("select id, name, followed_at from halls where followed_at is not null", null)
            if (followHall.count > 0) {
                followHall.moveToFirst()
                while (!followHall.isAfterLast) {
                    // Fields the old table does not supply are set to empty strings and 0.
                    val follow = FollowHallItemHallTable(
                        hallId = followHall.getInt(0),
                        hallName = followHall.getString(1),
                        hallAddress = "",
                        pRate = "",
                        sRate = "",
                        imageList = "",
                        parking = "",
                        dedama = 0,
                        facilities = "",
                        followedAt = followHall.getString(2)
                    )
                    followHalls.add(follow)
                    Timber.d("${followHall.getInt(0)} ${followHall.getString(2)}")
                    followHall.moveToNext()
                }
            }
            followHall.close()
            db.close()
            // The old file is deleted only after both queries have been read in full.
            db_path.delete()
        } catch (e:SQLiteException) {
            Timber.w(e.message)
            followArea?.close()
            followHall?.close()
            db?.close()
            followAreas.clear()
            followHalls.clear()
        }
    }
}

fun get_database(): AppDatabase? {
    // Null while the application instance is not set yet; otherwise it returns the cached or newly
    // built database.
    return PmapApplication.instance?.let { PmapApplication.getAppDatabase(it) }
}

/**
 * Throws a NullPointerException when get_database returns null.
 */
val database: AppDatabase
    get() = get_database()!!

/**
 * The property database already compiles to a JVM method getDatabase(), so this function needs a
 * different JVM name, getDatabaseNonNull, to avoid a signature clash.
 */
@JvmName("getDatabaseNonNull")
fun getDatabase(): AppDatabase = database
