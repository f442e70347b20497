/*
 * Shows a hall's service information as HTML in a WebView. The HTML is fetched through PwApi and
 * cached in a HallViewModel scoped to the parent fragment, so a recreated view reuses it instead
 * of fetching again. A failed fetch shows a sorry or error page and sets an error flag, and
 * onResume retries while that flag is set. The WebView client switches flags so the scroll
 * position is recorded only after a page finishes loading and is put back once after each load.
 * Link navigations never load inside the WebView; they are passed to an ACTION_VIEW intent.
 */
@file:JvmName("HallServiceFragmentKt")

package jp.co.bravovel.pmap.hallScreen

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.connectivityManager
import jp.co.bravovel.pmap.databinding.FragmentHallServiceBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HallServiceFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so the cached HTML and error flag outlive this fragment's
     * view.
     */
    private val viewModel by viewModels<HallViewModel>({requireParentFragment()})

    private var _binding: FragmentHallServiceBinding? = null

    /**
     * Throws between onDestroyView and the next onCreateView, so the asynchronous code uses
     * _binding?. instead.
     */
    private val binding get() = _binding!!

    // スクロール位置の記録を許可するフラグ
    private var isAllowUpdateWebViewScrollPosition = false

    // スクロール位置の復帰処理を要求するフラグ
    private var isUpdateRequestWebViewScrollPosition = false
    //最後に開いたタブのスクロール位置保存
    private var webViewScrollX = 0
    /**
     * These values are saved only while recording is allowed and are reapplied once in
     * onPageFinished; onViewCreated does not reset them, so they carry over to a recreated view.
     */
    private var webViewScrollY = 0

    /**
     * Kept in a field so the same listener instance can be passed when removing it.
     */
    private val scrollChangedListener =
        ViewTreeObserver.OnScrollChangedListener { onWebViewScrollChanged() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHallServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
        // Cleared after super, so callbacks that run later see null and skip work on the WebView.
        _binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops recording until the first onPageFinished, so scroll events from layout during
        // loading cannot overwrite the saved position.
        isAllowUpdateWebViewScrollPosition = false

        if (_binding != null) {
            binding.serviceWebView.settings.javaScriptEnabled = true
            // Fixed at 100 so the system font scale does not resize the page text.
            binding.serviceWebView.settings.textZoom = 100
            binding.serviceWebView.webViewClient = serviceWebViewClient()
            binding.serviceWebView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
            loadHtml()
        }

    }

    //画面復帰時にページが読み込まれていなかった場合リロードする
    override fun onResume() {
        super.onResume()
        if(viewModel.isErrorHtmlService) {
            // Reloads only when a network is active; with no active network, or a null manager,
            // the check is false and nothing happens.
            if(connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork) != null ) {
                loadHtml()
            }
        }
    }
    private fun loadHtml( ) {

        // Fetches when nothing is cached or the last result was an error page; otherwise the
        // cached HTML is loaded into the new WebView.
        if (viewModel.isErrorHtmlService || viewModel.htmlService == null) {
            // This coroutine is not tied to the view's lifecycle and may finish after the view is
            // destroyed, which is why the load below uses _binding?.
            CoroutineScope(Dispatchers.Main).launch {
                val url =
                    "https://www.hall-guide.example/app/api/v3_02/getHallService.cgi?hid=${viewModel.hallId}&type=android"
                val html = PwApi.getHallHtml(url)

                // There are three outcomes: null gives errorHTML, the marker "HTTP_UNAVAILABLE"
                // gives sorryHTML, and both set the error flag; any other text is cached as
                // content and clears the flag.
                viewModel.htmlService = html?.let {
                    if (it == "HTTP_UNAVAILABLE"){
                        viewModel.isErrorHtmlService = true

                        viewModel.sorryHTML
                    }else {
                        viewModel.isErrorHtmlService = false

                        html
                    }
                } ?: run {
                    viewModel.isErrorHtmlService = true

                    viewModel.errorHTML
                }
                _binding?.serviceWebView?.loadDataWithBaseURL(
                    "https://www.hall-guide.example",
                    viewModel.htmlService!!,
                    "text/html",
                    "UTF8",
                    null
                )
                // 一度情報を取得したタブはスクロール位置を復帰させる処理を起動
                isUpdateRequestWebViewScrollPosition = true
            }
        } else {
            // Starts the load, after which the flag below is set; onPageFinished then consumes it,
            // for example scrolling back to y=800 if the user had scrolled there before the view
            // was recreated.
            _binding?.serviceWebView?.loadDataWithBaseURL(
                "https://www.hall-guide.example",
                viewModel.htmlService!!,
                "text/html",
                "UTF8",
                null
            )
            // 一度情報を取得したタブはスクロール位置を復帰させる処理を起動
            isUpdateRequestWebViewScrollPosition = true
        }
    }

    /**
     * Runs for each scroll change. It records the position only when the view exists, the WebView
     * is visible and a page has finished loading.
     */
    fun onWebViewScrollChanged() {
        if (_binding != null) {
            /*
            ローディング中でない && スクロール位置の変更を許可する場合
            表示中のフラグメントのスクロール位置を保存
             */
            if (binding.serviceWebView.visibility == View.VISIBLE) {
                if (isAllowUpdateWebViewScrollPosition) {
                    webViewScrollX = binding.serviceWebView.scrollX
                    webViewScrollY = binding.serviceWebView.scrollY
                }
            }
        }
    }

private inner class serviceWebViewClient: WebViewClient(){
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        //読み込み中はスクロール位置を更新しない
        isAllowUpdateWebViewScrollPosition = false
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Recording is allowed again only here, after the load has ended.
        isAllowUpdateWebViewScrollPosition = true
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
            // The request is cleared, so later loads do not scroll unless loadHtml asks again.
            isUpdateRequestWebViewScrollPosition = false
        }
    }
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return handleOverrideUrlLoading(view, request?.url)
    }
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The older overload takes the same path, so both API variants behave alike.
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean{
        //バインディングオブジェクトがNull以外の時のみ許可する
        val url = uri?.toString()
        if (_binding != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                ContextCompat.startActivity(binding.root.context,intent, null)
            } catch (e: Exception) {
                Toast.makeText(
                    binding.root.context,
                    "ブラウザの起動が出来ませんでした",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Always returns true, even without a binding, so the WebView never navigates by itself;
        // when no activity can handle the intent, the toast is shown instead.
        return true
    }
}
}
