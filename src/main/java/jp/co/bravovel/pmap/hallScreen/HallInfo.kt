/*
 * Pairs one hall record with display strings for it; p_info and s_info default to "-" and the
 * other strings default to empty, and all fields are mutable.
 */
package jp.co.bravovel.pmap.hallScreen

import jp.co.bravovel.pmap.models.table.HallTable

data class HallInfo(var hall: HallTable,
                    var p_info: String = "-",
                    var s_info: String = "-",
                    var ads_rank: String = "",
                    var ads_title: String = "",
                    var ads_body1: String = "",
                    var ads_body2: String = "",
                    var multicarrier: String = "",
                    var access_js: String = "",
                    var distance: String = ""
)
