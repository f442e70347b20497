/*
 * Persists per-user settings in a private SharedPreferences file, exposing each setting as a
 * delegated property keyed by its own property name. Generic values go through putData, which
 * picks the typed editor call for each type. Doubles bypass putData and are written and read as
 * strings. initialize must run with a Context before instance or getInstance is used, because
 * instance is lateinit.
 */
package jp.co.bravovel.pmap.models

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class UserInfo private constructor(context: Context) {
    companion object {
        @get:JvmName("instance")
        lateinit var instance: UserInfo
            private set

        /**
         * Reading instance here before initialize has run throws rather than falling through to
         * the synchronized branch, since a lateinit property is never null.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: UserInfo(staticContext).also { instance = it }
            }

        private lateinit var staticContext: Context

        /**
         * Sets instance first and only then saves the context, so staticContext is available for
         * any later construction in getInstance.
         */
        fun initialize(context: Context) {
            instance = UserInfo(context)
            staticContext = context
        }
    }

    private val sharedPreferences = context.getSharedPreferences("mapapp_user_info.dat", Context.MODE_PRIVATE)

    var userId: String? by preference()
    var endPointArn: String? by preference()
    var lastPositionLatitude: Double? by preferenceDouble()
    var lastPositionLongitude: Double? by preferenceDouble()
    var lastPositionDistance: Double? by preferenceDouble()
    var lastPositionZoom: Double? by preferenceDouble()
    var mapDataCreated: String? by preference()
    var mapDataUrl: String? by preference()
    var mapDataTitle: String? by preference()
    var mapDataVersion: String? by preference()
    /**
     * An Int goes through the generic delegate and is stored with putInt by putData.
     */
    var mapDataCount: Int? by preference()

    @Suppress("UNCHECKED_CAST")
    private fun <T> preference() = object : ReadWriteProperty<UserInfo, T?> {
        override fun getValue(thisRef: UserInfo, property: KProperty<*>): T? =
            sharedPreferences.all[property.name] as T?

        override fun setValue(thisRef: UserInfo, property: KProperty<*>, value: T?) =
            putData(property.name, value)
    }

    // Doubles are stored as strings since SharedPreferences has no double type
    @Suppress("UNCHECKED_CAST")
    private fun <T: Double> preferenceDouble() = object: ReadWriteProperty<UserInfo, T?> {
        override fun getValue(thisRef: UserInfo, property: KProperty<*>): T? {
            // A key that was never written reads as 0.0, not null.
            val doubleAsString = sharedPreferences.getString(property.name, "0.0")
            return try {
                doubleAsString!!.toDouble() as T?
            } catch (nfe: NumberFormatException) {
                null
            }
        }

        override fun setValue(thisRef: UserInfo, property: KProperty<*>, value: T?) {
            sharedPreferences.edit().putString(property.name, value.toString()).apply()
        }
    }


    /**
     * Only Boolean, Int, Float, Long and String values are written; null removes the key, and any
     * other type, Double included, throws IllegalArgumentException.
     */
    private fun <T> putData(key: String, value: T) = with(sharedPreferences.edit()) {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key,value)
            is Float -> putFloat(key,value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            null -> remove(key)
            else -> throw IllegalArgumentException("type mismatch")
        }
    }.apply()
}
