/*
 * Supplies a ViewPager2 with six hall-screen pages, creating a fresh fragment for each position
 * from 0 to 5.
 */
package jp.co.bravovel.pmap.hallScreen

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HallCollectionAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 6

    /**
     * Any position outside 0 to 5 falls back to the first page's fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> HallKihonFragment()
            1 -> HallNewInfoFragment()
            2 -> HallPachiFragment()
            3 -> HallSlotFragment()
            4 -> HallDedamaFragment()
            5 -> HallServiceFragment()
            else -> HallKihonFragment()
        }
    }
}
