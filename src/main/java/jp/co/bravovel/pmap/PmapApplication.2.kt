package jp.co.bravovel.pmap

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import jp.co.bravovel.pmap.models.FollowHallItemHallTable
import jp.co.bravovel.pmap.models.table.FollowAreaTable

lateinit var statusChangeObserver: Observer<in String>
var statusChangeMessage: MutableLiveData<String> = MutableLiveData()
var appStatus = 0
var isMakeDatabase = false

var followAreas =  mutableListOf<FollowAreaTable>()

//現在フォローしている店舗のリスト
var followHalls = mutableListOf<FollowHallItemHallTable>()

class PmapApplication: Application() {
    override fun onCreate() {
        super.onCreate()

        //オブザーバの生成
        statusChangeObserver = Observer{
        }

        // The value is set before observeForever, so the observer receives the current appStatus
        // as soon as it is registered.
        statusChangeMessage.value = appStatus.toString()
        // observeForever is tied to no lifecycle, so the observer stays registered until it is
        // removed explicitly.
        statusChangeMessage.observeForever(statusChangeObserver)

        // Until this line has run, get_database() returns null and database throws.
        instance = this

        val db: AppDatabase = AppDatabase.getInstance(this)
    }

    companion object {
        var instance: Application? = null
        private var appDatabase: AppDatabase? = null
        /**
         * Builds the Room database on the first call. Later calls return that same instance,
         * whatever context is passed.
         */
        fun getAppDatabase(context: Context): AppDatabase? {
            if (appDatabase == null) {
                appDatabase = Room.databaseBuilder(context, AppDatabase::class.java, PMAP_DATABASE).build()
            }
            return appDatabase
        }
    }
}

fun get_database(): AppDatabase? {
    return PmapApplication.instance?.let { PmapApplication.getAppDatabase(it) }
}

val database: AppDatabase
    get() = get_database()!!
