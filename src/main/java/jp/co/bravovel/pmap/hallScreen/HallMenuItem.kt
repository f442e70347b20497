/*
 * Defines the store screen's tabs, each pairing a display string resource, a kind key and a
 * position index; getKind maps a tab position back to its kind key.
 */
package jp.co.bravovel.pmap.hallScreen

import jp.co.bravovel.pmap.R

/**
 * 店舗画面タブメニューアイテム
 *
 * 店舗画面のタブのenum。
 */
enum class HallMenuItem(var description:Int,var kind:String,var index: Int) {
    KIHON(R.string.hallMenuTabKihonText,"app_top",0),
    SAISHIN(R.string.hallMenuTabSaishinText,"app_new_info",1),
    PACHI(R.string.hallMenuTabPachiText,"app_kisyu_p",2),
    SLOT(R.string.hallMenuTabSlotText,"app_kisyu_s",3),
    DEDAMA(R.string.hallMenuTabDedamaText,"app_dedama",4),
    SERVICE(R.string.hallMenuTabServiceText,"app_service",5);

    companion object {

        /**
         * Matches on the index field, not the enum ordinal; an index with no entry, such as 6 or
         * -1, returns an empty string.
         */
        fun getKind(index:Int):String{
            val menuItem = values().firstOrNull { it.index == index }
            if(menuItem != null)
                return menuItem.kind
            return ""
        }
    }
}
