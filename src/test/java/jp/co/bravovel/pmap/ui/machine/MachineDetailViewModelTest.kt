package jp.co.bravovel.pmap.ui.machine

import androidx.test.core.app.ApplicationProvider
import jp.co.bravovel.pmap.utilities.trimUrlParam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The machine and board addresses, and the form they are shared in (without the app parameter). */
@RunWith(RobolectricTestRunner::class)
class MachineDetailViewModelTest {
    private val site = "https://www.p-world.co.jp/sp/"

    @Test
    fun sharedAddressesKeepTheirPageOrFallBackToTheMachinesOwn() {
        val viewModel = MachineDetailViewModel(ApplicationProvider.getApplicationContext())
        viewModel.machineId = 101
        viewModel.machineGroupId = 1101

        // a board page named by kisyu_id or group_id is shared as it is
        assertEquals("${site}search_kisyubbs.cgi?mode=res&kisyu_id=102",
            viewModel.trimUrlAppParam("${site}search_kisyubbs.cgi?app=1&mode=res&kisyu_id=102", true))
        // a page that names no board (or no machine) gives the machine's board (or page)
        assertEquals("${site}search_kisyubbs.cgi?mode=thread_list&group_id=1101",
            viewModel.trimUrlAppParam("${site}kisyubbs_visuals.cgi?page=2", true))
        assertEquals("${site}kisyu.cgi?code=101", viewModel.trimUrlAppParam("${site}kisyu.cgi?mode=top", false))
    }

    @Test
    fun trimUrlParamDropsTheParameterWhereverItStands() {
        assertEquals("${site}a.cgi?code=1&x=2", "${site}a.cgi?app=1&code=1&x=2".trimUrlParam("app"))
        assertEquals("${site}a.cgi?code=1&x=2", "${site}a.cgi?code=1&app=12&x=2".trimUrlParam("app"))
        assertEquals("${site}a.cgi?code=1", "${site}a.cgi?code=1&app=1".trimUrlParam("app"))
        assertEquals("${site}a.cgi", "${site}a.cgi?app=1".trimUrlParam("app"))
        assertEquals("${site}a.cgi?apps=1&happ=2", "${site}a.cgi?apps=1&happ=2".trimUrlParam("app"))
    }
}
