/*
 * Holds the hall screen's state in an AndroidViewModel: three HTML templates read from raw
 * resources once at construction, an Enter-key script, a hall id, and for each of four sections an
 * HTML string with an error flag. No loading happens here; callers assign and read the section
 * fields.
 */
package jp.co.bravovel.pmap.hallScreen

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.co.bravovel.pmap.R

class HallViewModel(application: Application) : AndroidViewModel(application) {

    //基本情報
    var errorHTML: String
    var sorryHTML: String
    private var htmlKihonBase: String

    init {
        // use closes the reader after readText, even if reading throws; a missing resource makes
        // construction fail.
        errorHTML = application.resources.openRawResource(R.raw.error).bufferedReader().use {
            it.readText()
        }
        sorryHTML = application.resources.openRawResource(R.raw.sorry).bufferedReader().use {
            it.readText()
        }
        htmlKihonBase = application.resources.openRawResource(R.raw.hall_kihon).bufferedReader().use {
            it.readText()
        }
    }

    /**
     * On key code 13 (Enter), the script blurs the focused element so the focused input loses
     * focus.
     */
    val closeKeyboardWithEnter = """
        javascript: 
            function handleEnterKey(event) {
                if (event.keyCode === 13) {
                    document.activeElement.blur();
                }
            }
            document.addEventListener('keydown', handleEnterKey);
    """

    fun getHtmlKihonBase(): String = htmlKihonBase

    //パチンコ情報
    var hallId: Int? = null
    fun setHallId(id: Int) { hallId = id }
    /**
     * Each section pairs an error flag with a nullable HTML string that stays null until a caller
     * assigns it.
     */
    var isErrorHtmlPachi = false
    var htmlPachi: String? = null

    //スロット情報
    var isErrorHtmlSlot = false
    var htmlSlot: String? = null

    //サービス情報
    var isErrorHtmlService = false
    var htmlService: String? = null

    //新着情報
    var isErrorHtmlNewInfo = false
    var htmlNewInfo: String? = null
}
