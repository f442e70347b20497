/*
 * Supplies the machine detail pager with its information page at position 0 and its bulletin-board
 * page at position 1, creating a new fragment each time the pager asks.
 */
package jp.co.bravovel.pmap.ui.machine

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.bravovel.pmap.ui.machine.machineDetail.MachineBbsFragment
import jp.co.bravovel.pmap.ui.machine.machineDetail.MachineInformationFragment

class MachineDetailCollectionAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must match the machineDetailTabName size.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {

        // Any position other than 1 falls back to the information page.
        return when(position) {
            0 ->  MachineInformationFragment()
            1 ->  MachineBbsFragment()
            else -> MachineInformationFragment()
        }
    }
}
