/*
 * Reads and writes the user record as JSON in mapdata/user.json under the app's files directory,
 * using Moshi with Kotlin reflection. Reading returns null when the file is absent or parses to
 * null; otherwise it copies selected fields into a fresh User. Saving creates the mapdata
 * directory if needed and overwrites the file.
 */
package jp.co.bravovel.pmap.models

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic

class UserService {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readUserInfo(context: Context): User? {
            var user: User? = null
            val file = File(context.filesDir, "mapdata/user.json")
            if (file.exists()) {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val adapter: JsonAdapter<User> = moshi.adapter(User::class.java)
                val jsonString = File(file.absolutePath).readText()
                // Malformed JSON makes fromJson throw rather than return null.
                val tempUser = adapter.fromJson(jsonString)
                if (tempUser != null) {
                    // followArea is never copied, so the returned user always has an empty follow
                    // list.
                    user = User()
                    // Keeps the default empty id when the stored id is blank or is the literal
                    // text "null".
                    if(!tempUser.id.isNullOrBlank() && tempUser.id != "null") user.id = tempUser.id
                    user.endPointArn = tempUser.endPointArn
                    user.lastPosition = tempUser.lastPosition
                    user.dataInfo = tempUser.dataInfo
                }
            }

            return user
        }

        @JvmStatic
        fun saveUserInfo(context: Context, user: User) {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val file = File(context.filesDir.toString() + "/mapdata")
            if (!file.exists()) {
                // mkdir creates only this single directory, which works because filesDir already
                // exists.
                file.mkdir()
            }

            val ulAdapter: JsonAdapter<User> = moshi.adapter(User::class.java)
            val ulJsonStr = ulAdapter.toJson(user)
            File(context.filesDir, "mapdata/user.json").writeText(ulJsonStr)
        }
    }
}
