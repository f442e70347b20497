/*
 * Shows an info page in a WebView. onViewCreated reads a page path and a title from shared
 * preferences. loadHtml fetches that page's HTML outside the view lifecycle and loads it.
 * infoItemWebViewClient handles link taps. The binding sits at file level rather than in the
 * class, so the client in the other file reads the same binding that onCreateView sets and
 * onDestroyView clears.
 */
package jp.co.bravovel.pmap.ui.info

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.databinding.FragmentInfoItemWebViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * internal so infoItemWebViewClient can read it; the !! throws whenever no fragment view currently
 * exists.
 */
internal val binding: FragmentInfoItemWebViewBinding
    get() = _binding!!
private var _binding: FragmentInfoItemWebViewBinding? = null


class InfoItemWebViewFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentInfoItemWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // textZoom 100 keeps the page's text size independent of the system font scale.
        binding.itemWebView.settings.javaScriptEnabled = true
        binding.itemWebView.settings.textZoom = 100
        val sharedPref = view.context.getSharedPreferences("InfoPage", Context.MODE_PRIVATE)
        val dispURL = sharedPref.getString("DispURL", "")
        val title = sharedPref.getString("Title", "")
        // Dispatchers.Main posts the launch, so the client assigned below is in place before any
        // HTML reaches the WebView.
        loadHtml(dispURL)
        binding.itemWebView.webViewClient = infoItemWebViewClient()
        binding.toolbarTitle.text = title
        binding.backButton.setOnClickListener{onBack(true)}
    }

    private fun onBack(backType: Boolean) {

        val navigationController = findNavController()
        // false would open the first bottom-navigation destination; true, the only value passed
        // here, just pops back.
        if (!backType) {
            navigationController.navigate(bottomNavigation.menu.getItem(0).itemId)
        } else {
            navigationController.navigateUp()
        }
    }

    private fun loadHtml(dispURL: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            val html: String? = PwApi.getHallHtml ("https://www.p-world.co.jp$dispURL")
            // The scope outlives the fragment, and resources throws once the fragment is detached,
            // so a late result is dropped here.
            if (!isAdded) return@launch
            // Falls back to the bundled sorry/error pages when the page can't be fetched
            val errorStr = if (html != null) {
                if(html == "HTTP_UNAVAILABLE") {
                    this@InfoItemWebViewFragment.resources.openRawResource(R.raw.sorry).bufferedReader().use {
                        it.readText()
                    }
                } else {
                    html
                }
            } else {
                this@InfoItemWebViewFragment.resources.openRawResource(R.raw.error).bufferedReader().use {
                    it.readText()
                }
            }
            // Safe call because the view may be destroyed while the fragment is still added; the
            // base URL makes relative links resolve against the site.
            _binding?.itemWebView?.loadDataWithBaseURL(
                "https://www.p-world.co.jp",
                errorStr,
                "text/html",
                "UTF8",
                null)
        }
    }

}
