/*
 * Shows the hall's bonus page in a WebView, switching http to https and loading a fixed portal
 * page instead when the hall requires a follow that has not been made. onViewCreated sets up the
 * WebView and loads the page, onResume loads it again on each resume, and refreshWebView reloads
 * it on demand for follow-only halls. The URL and an error flag are file-level variables, so the
 * web client can replace a failed main-frame load with bundled HTML and onResume can retry it
 * later.
 */
package jp.co.bravovel.pmap.hallScreen

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.activityContext
import jp.co.bravovel.pmap.connectivityManager
import jp.co.bravovel.pmap.databinding.FragmentHallDedamaBinding

/**
 * Top-level variable shared by every instance of this fragment; it keeps the last computed URL so
 * onResume can retry it after an error.
 */
private var url = ""

/**
 * Set when a main-frame error was replaced with the bundled page, and cleared by onResume once a
 * network is reported.
 */
private var hallHtmlError = false

class HallDedamaFragment : Fragment() {

    private var _binding: FragmentHallDedamaBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Reloads only when validWhenFollow is 1, loading the fixed page if followedAt is null and the
     * bonus URL otherwise. The null-safe binding call skips loading when no view exists.
     */
    fun refreshWebView() {
        url = dispData.hall.bonusUrl
        url = url.replace("http://", "https://")

        if (dispData.hall.validWhenFollow == 1) {
            if (dispData.hall.followedAt == null) {
                // フォロー登録が必要な店舗でフォローしていない場合
                url = "https://www.hall-portal.example/app/dedama.htm"
            }
            _binding?.dedamaWebView?.loadUrl(url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHallDedamaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the _binding?. calls in refreshWebView and onResume do nothing.
        _binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dedamaWebView.settings.javaScriptEnabled = true
        binding.dedamaWebView.settings.textZoom = 100
        // Skips the cache, so each load fetches fresh content.
        binding.dedamaWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        url = dispData.hall.bonusUrl
        url = url.replace("http://", "https://")

        if ((dispData.hall.validWhenFollow == 1) && (dispData.hall.followedAt == null)) {
            // フォロー登録が必要な店舗でフォローしていない場合
            url = "https://www.hall-portal.example/app/dedama.htm"
        }

        binding.dedamaWebView.loadUrl(url)
        binding.dedamaWebView.webViewClient = dedamaWebViewClient()
        // 戻るキーでWebViewの履歴を戻る
        binding.dedamaWebView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && binding.dedamaWebView.canGoBack()) {
                // The back key is consumed only when the WebView has history; otherwise false lets
                // the activity handle back.
                binding.dedamaWebView.goBack()
                true
            } else false
        }

        // The WebView must hold focus to receive the key events that the listener above handles.
        binding.dedamaWebView.isFocusableInTouchMode = true
        binding.dedamaWebView.requestFocus()
    }


    /**
     * Clears history whenever the previous or current history entry is the fixed follow page, so
     * back cannot return to it.
     */
    private class dedamaWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            super.onPageStarted(view, url, favicon)

            val historyList = view?.copyBackForwardList()
            val currentIndex = historyList?.currentIndex
            // 現在位置が0より大きい場合は一つ前の履歴を参照する
            var historyIndex = 0
            if (currentIndex != null) {
                if (currentIndex > 0) {
                    // With currentIndex 3, the entry at index 2 is checked; with 0 or null, the
                    // entry at index 0 is checked.
                    historyIndex = currentIndex - 1
                }
            }
            val historyItem = historyList?.getItemAtIndex(historyIndex)
            var preUrl = historyItem?.url ?: ""
            if ((preUrl == "https://www.hall-portal.example/app/dedama.htm") && (view != null)) {
                view.clearHistory()
            }

            if (currentIndex != null) {
                // The current entry is checked as well, which covers a first page where no
                // previous entry exists.
                preUrl = historyList?.getItemAtIndex(currentIndex)?.url ?: ""
                if ((preUrl == "https://www.hall-portal.example/app/dedama.htm") && (view != null)) {
                    view.clearHistory()
                }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // メインフレームのエラーは独自のHTMLを差し替える
            if (request != null) {
                // Errors on subresources such as images leave the page as it is.
                if (!request.isForMainFrame) {
                    return
                }
            } else {
                return
            }

            val resources = activityContext?.resources
            val stream = resources?.openRawResource(R.raw.error)
            // use closes the stream after reading; with no activity context, html stays null and
            // the failed page is left unchanged.
            val html = stream?.bufferedReader()?.use { it.readText() }
            if (html != null) {
                hallHtmlError = true
            } else {
                return
            }
            if (view != null) {
                // The base URL gives relative links in the error HTML an https origin to resolve
                // against.
                view.loadDataWithBaseURL("https://www.hall-portal.example/sp/", html, "text/html", "UTF8", null)
            }
        }

    }

    /**
     * After an error, it retries the stored URL only when the active network has capabilities;
     * otherwise the flag stays set and the next resume tries again. Without an error, it
     * recomputes the URL and reloads on every resume.
     */
    override fun onResume() {

        super.onResume()

        if (hallHtmlError) {
            // ネットワークが復活するまで取得を試みる
            if (connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork) != null) {
                _binding?.dedamaWebView?.loadUrl(url)
                hallHtmlError = false
            }
        } else {
            url = dispData.hall.bonusUrl
            url = url.replace("http://", "https://")

            if ((dispData.hall.validWhenFollow == 1) && (dispData.hall.followedAt == null)) {
                // フォロー登録が必要な店舗でフォローしていない場合
                url = "https://www.hall-portal.example/app/dedama.htm"
            }

            _binding?.dedamaWebView?.loadUrl(url)
        }
    }

}
