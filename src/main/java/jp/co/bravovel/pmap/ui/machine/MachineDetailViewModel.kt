/*
 * Holds the machine's id, group id and name, which MachineDetailFragment fills in, and builds the
 * machine page and bulletin-board URLs from them. The bundled error and sorry pages are read from
 * raw resources once, when the ViewModel is created. trimUrlAppParam chooses between a given URL
 * and these built defaults, depending on whether the URL carries its identifying query parameter.
 */
package jp.co.bravovel.pmap.ui.machine

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.utilities.trimUrlParam

class MachineDetailViewModel(application: Application) : AndroidViewModel(application) {
    var machineId: Int? = null
    var machineGroupId: Int? = null
    var machineName = ""

    var errorHTML = application.resources.openRawResource(R.raw.error).bufferedReader().use {
        it.readText()
    }
    var sorryHTML = application.resources.openRawResource(R.raw.sorry).bufferedReader().use {
        it.readText()
    }

    fun getMachineUrl(): String {
        return "https://www.p-world.co.jp/sp/kisyu.cgi?code=${this.machineId}&app=1"
    }

    /**
     * Rebuilt on each read, so it reflects machineGroupId after the fragment sets it.
     */
    val bbsUrl: String get() {
        return "https://www.p-world.co.jp/sp/search_kisyubbs.cgi?mode=thread_list&group_id=${this.machineGroupId}&app=1"
    }

    // Falls back to the default page when the URL lacks its identifying query, then strips "app"
    fun trimUrlAppParam(urlString: String, toBBS: Boolean): String {
        // Example: a bulletin-board URL with neither kisyu_id nor group_id is replaced by bbsUrl
        // for the current group, while a machine URL that has a code parameter is kept as given.
        var resultUrlString = urlString
        if (toBBS) {
            val kisyuId = Uri.parse(urlString).getQueryParameter("kisyu_id")
            val groupId = Uri.parse(urlString).getQueryParameter("group_id")
            if (kisyuId == null && groupId == null) {
                resultUrlString = bbsUrl
            }
        } else {
            val code = Uri.parse(urlString).getQueryParameter("code")
            if (code == null) {
                resultUrlString = getMachineUrl()
            }
        }

        return resultUrlString.trimUrlParam("app")
    }

    override fun onCleared() {
        super.onCleared()
    }
}
