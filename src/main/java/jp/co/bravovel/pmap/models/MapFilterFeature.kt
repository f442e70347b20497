/*
 * Each constant pairs a numeric id with a Japanese label and an icon name; declaration order, not
 * id, sets the ordinal and the order of values().
 */
package jp.co.bravovel.pmap.models

// マップのフィルタに設定できる項目
enum class MapFilterFeature(val id: Int, val description: String, val icon: String) {
    HEATING_SMOKING(6, "加熱式OK","so_heating_smoking"),
    SMOKING_ROOM(4, "喫煙室", "so_smoking_room"),
    OUTDOOR_SMOKING(5, "屋外喫煙", "so_outdoor_smoking"),
    NO_SMOKING(3, "全面禁煙", "so_no_smoking"),
    /**
     * DEDAMA and MAIL take ids above 100, apart from the 1 to 9 range the other constants use.
     */
    DEDAMA(101, "出玉情報", "so_dedama"),
    MAIL(102, "メール配信", "so_mail"),
    WIFI(1, "Wi-Fi", "so_wifi"),
    SP_CHARGE(2, "充電器", "so_sp_charge"),
    PREVENT_INFECTION(7, "感染症対策", "so_prevent_infection"),
    SELF_DECLARE(8, "自己申告", "so_self_declare"),
    DISASTER_STOCK(9, "災害対応", "so_disaster_stock")
}
