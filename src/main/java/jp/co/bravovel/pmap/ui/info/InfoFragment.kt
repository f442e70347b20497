/*
 * Shows the info screen with the app version, the map data title and the hall count, plus links
 * that open pages in a web-view fragment. A link tap stores the page URL and title in the
 * "InfoPage" preferences and only then navigates. Whoever shows the page reads them from there.
 * The on-screen back button jumps to the first bottom-navigation tab, while the system back key
 * navigates up. Both paths log an analytics tap.
 */
package jp.co.bravovel.pmap.ui.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

import jp.co.bravovel.pmap.BuildConfig
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.databinding.FragmentInfoBinding
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.selectedItemId
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

class InfoFragment : Fragment() {

    private var _binding: FragmentInfoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding: FragmentInfoBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false)
        // アプリバージョン
        binding.textVersion.text = BuildConfig.VERSION_NAME
        try {
            // マップ名
            binding.textMapData.text = UserInfo.instance.mapDataTitle
            // 店舗数
            binding.textHallCount.text =
                if (UserInfo.instance.mapDataCount == 0) "" else String.format(
                    "%,d",
                    UserInfo.instance.mapDataCount
                )
        } catch (e: Exception) {
            // If reading UserInfo throws, both texts are left empty instead of the view failing to
            // build.
            binding.textMapData.text = ""
            binding.textHallCount.text = ""
        }

        // アプリについて
        binding.itemInfo.setOnClickListener {
            onItemClick(R.string.info_info_label, R.string.info_info_url)
        }

        // お知らせ
        binding.itemNotice.setOnClickListener {
            onItemClick(R.string.info_notice_label, R.string.info_notice_url)
        }

        // よくある質問
        binding.itemFaq.setOnClickListener {
            onItemClick(R.string.info_faq_label, R.string.info_faq_url)
        }

        // OSSライセンス
        binding.licenses.setOnClickListener {
            // Sets the title before the license activity starts, so that screen shows it.
            OssLicensesMenuActivity.setActivityTitle(getString(R.string.info_license_text))
            startActivity(Intent(context, OssLicensesMenuActivity::class.java))
        }

        // 戻るボタン
        binding.backButton.setOnClickListener {
            onBack(false)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold views after they are destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // ナビゲーション選択設定
        selectedItemId = bottomNavigation.menu.getItem(3).itemId
        // ユーザプロパティの更新
        FirebaseAnalytics.faEventScreenView(faContentType.info)
    }

    /**
     * 項目クリック
     */
    private fun onItemClick(description: Int, url: Int) {
        // DispURLをリソースから取得
        val urlString = resources.getString(url)
        val title = resources.getString(description)

        // 設定
        val pref = binding.root.context.getSharedPreferences("InfoPage", Context.MODE_PRIVATE)
        // commit writes synchronously, so the URL and title are stored before the navigation below
        // takes place.
        pref.edit().apply {
            putString("DispURL", urlString)
            putString("Title", title)
            this.commit()
        }

        // 同時遷移防止をする。
        val navController = view?.findNavController()
        // Navigates only while this fragment is the current destination; a second fast tap after
        // the first navigation does nothing.
        if(navController?.currentDestination?.id == R.id.infoFragment){
            view?.findNavController()?.navigate(R.id.action_infoFragment_to_infoItemWebViewFragment)
            // ユーザプロパティの更新
            FirebaseAnalytics.faEventTapInfo(resources.getString(description))
        }
    }

    // 前の画面に戻る
    private fun onBack(backKey: Boolean) {
        val navController = findNavController()
        // A false value comes from the on-screen button and switches to the first tab; true comes
        // from the system back key and pops the back stack.
        if(!backKey){
            // ナビゲーション選択設定
            navController.navigate(bottomNavigation.menu.getItem(0).itemId)
        }else{
            // 戻る
            navController.navigateUp()
        }
        // ユーザプロパティの更新
        FirebaseAnalytics.faEventTap(faContentType.infoBack)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. While active, it replaces the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // IN Backボタンで戻る
            onBack(true)
        }
    }
}
