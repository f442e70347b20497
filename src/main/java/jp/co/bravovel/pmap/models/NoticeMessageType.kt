/*
 * Lists the notice kinds, each with a view-type number, and maps type names to them.
 */
package jp.co.bravovel.pmap.models

import java.util.Locale

enum class NoticeMessageType(val viewType : Int) {
    HALL (0),
    AREA (1),
    P_WORLD (3),
    EMPTY (4),
    UNKNONW (-1) ;

    companion object {
        /**
         * Matching ignores case, so "mail" gives HALL, and any name not listed falls back to
         * UNKNONW.
         */
        fun getNoticeMessageTypeByName(name: String): NoticeMessageType {
            return when (name.uppercase(Locale.ROOT)) {
                "AREA" -> AREA
                "MAIL" -> HALL
                "EMPTY" -> EMPTY
                "PW_INFO" -> P_WORLD
                else -> UNKNONW
            }
        }
    }
}
