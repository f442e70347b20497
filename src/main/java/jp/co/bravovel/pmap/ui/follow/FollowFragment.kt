/*
 * Hosts the follow screen: a ViewPager2 with a hall tab and an area tab, labelled by
 * TabLayoutMediator, plus an on-screen back button and a system back callback. The selected tab is
 * kept in the top-level followCurrentTabPosition, so a recreated view reopens on it, and
 * moveListTop uses it to scroll the visible child list. While its view exists, the fragment
 * publishes itself in the global followFragment. onDestroyView undoes the mediator, the adapter
 * and that reference.
 */
package jp.co.bravovel.pmap.ui.follow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.followFragment
import jp.co.bravovel.pmap.selectedItemId
import jp.co.bravovel.pmap.showAreaFollowDialog
import jp.co.bravovel.pmap.databinding.FragmentFollowBinding
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

/**
 * Declared at top level, so it outlives this fragment's view and instances; it is written on each
 * page change and read when the pager is rebuilt.
 */
var followCurrentTabPosition: Int = 0

class FollowFragment : Fragment() {

    private var _binding: FragmentFollowBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: FragmentFollowBinding
        get() = _binding!!

    // タブレイアウト
    sealed class TabItem {
        abstract val title: String
        abstract fun newInstance(): Fragment

        object FollowHall : TabItem() {
            override fun newInstance(): FollowHallFragment = FollowHallFragment()
            override val title: String
                get() = "ホール"
        }

        object FollowArea : TabItem() {
            override fun newInstance(): FollowAreaFragment = FollowAreaFragment()
            override val title: String
                get() = "エリア"
        }
    }

    /**
     * The order fixes the positions: 0 is hall and 1 is area, matching the checks and tags in
     * moveListTop.
     */
    private val tabItems: List<TabItem> = listOf(
        TabItem.FollowHall,
        TabItem.FollowArea
    )

    private var tabLayoutMediator: TabLayoutMediator? = null

    // Resume 画面の描画が完了後に実行
    override fun onResume() {
        super.onResume()
        // Marks the second bottom navigation item as selected whenever this screen resumes.
        bottomNavigation.menu.getItem(1).itemId.apply {
            selectedItemId = this
        }
        showAreaFollowDialog = false
    }

    // 指定のFragmentを画面の先頭に移動させる
    fun moveListTop() {
        if (followCurrentTabPosition == 0) {
            // FragmentStateAdapter tags its pages "f" plus the item id, which equals the position
            // because getItemId is not overridden, so "f0" is the hall page. A page that has not
            // been created yet yields null, and nothing happens.
            val fragment =
                childFragmentManager.findFragmentByTag("f0") as FollowHallFragment?
            fragment?.moveTop()
        } else if (followCurrentTabPosition == 1) {
            val fragment =
                childFragmentManager.findFragmentByTag("f1") as FollowAreaFragment?
            fragment?.moveTop()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_follow, container, false)

        // Pages are created fresh from each tab's newInstance and held by this fragment's child
        // fragment manager.
        binding.pager.adapter = object : FragmentStateAdapter(this@FollowFragment) {
            override fun getItemCount(): Int {
                return tabItems.size
            }

            override fun createFragment(position: Int): Fragment {
                return tabItems[position].newInstance()
            }
        }
        binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // タブ切り替え時の処理
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChange(position)
            }
        })
        // タブ
        binding.pager.setCurrentItem(followCurrentTabPosition, false)
        // タブの表示指定
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = tabItems[position].title
        }.apply {
            this.attach()
        }
        // 戻るボタン
        binding.backButton.setOnClickListener {
           onBack(false)
        }
        // finish時のコールバック先を登録
        followFragment = this
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is still used below, so it is cleared last.
        super.onDestroyView()

        // タブの消去
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        // ViewPagerのリソースを開放
        binding.pager.adapter = null

        // finish時のコールバック先を消去
        followFragment = null

        // バインディングを開放
        _binding = null
    }

    // タブ変更
    private fun onPageChange(position: Int) {
        // Firebase
        FirebaseAnalytics.faEventTapFollowMenu(position)

        // グローバル変数に位置を登録
         followCurrentTabPosition = position
    }

    // 戻るボタン
    private fun onBack(backKey: Boolean) {
        val controller = findNavController()

        // false, from the on-screen button, navigates to the first bottom navigation item; true,
        // from the system back key, navigates up. The analytics tap is logged in both cases.
        if (!backKey) {
            // 画面下に表示しているBottomNavigationからメニューを取得
            val menu = bottomNavigation.menu
            // BottomNavigationの最初のタブを取得
            val firstTab = menu.getItem(0)

            // BottomNavigationの最初のタブへ遷移
            controller.navigate(firstTab.itemId)
        } else {
            controller.navigateUp()
        }

        // Firebase
        FirebaseAnalytics.faEventTap(faContentType.followBack)
    }

    // 戻るボタンの追加
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 戻るキー
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBack(true)
        }
    }
}
