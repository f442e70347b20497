/*
 * Shows a hall's pachinko page in a WebView, using HTML cached in the parent fragment's
 * HallViewModel or downloading it when none is cached or the last load failed. loadHtml puts the
 * HTML into the WebView and sets a restore request. The WebViewClient turns scroll tracking off
 * when a page starts and back on when it finishes, then scrolls back to the saved offset if a
 * restore was requested. A ViewTreeObserver listener records the offset while tracking is on. Link
 * taps are routed: the dedama link switches tabs, model links open the machine detail screen, and
 * other links go to an external app.
 */
package jp.co.bravovel.pmap.hallScreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.connectivityManager
import jp.co.bravovel.pmap.databinding.FragmentHallPachiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.Toast
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

/**
 * 指定したホールのパチンコ情報を表示するフラグメント
 */
class HallPachiFragment : Fragment() {

    // -------------
    // Variables
    // -------------

    /** ViewModel */
    private val viewModel: HallViewModel by viewModels(ownerProducer = {
        requireParentFragment()  //親のfragmentのviewmodelを使用する
    })

    /** WebViewのスクロール位置 */
    private var webViewScrollX = 0
    /**
     * Last recorded scroll offsets, kept across reloads so onPageFinished can return the reader to
     * the same place; both start at zero, so the first page opens at the top.
     */
    private var webViewScrollY = 0

    /** WebViewのスクロール位置更新許可 */
    private var isAllowUpdateWebViewScrollPosition = false
    /**
     * The allow flag is false while a page loads, so scroll events during loading do not overwrite
     * the saved offsets; the request flag is set by loadHtml and consumed once in onPageFinished.
     */
    private var isUpdateRequestWebViewScrollPosition = false

    private var _binding: FragmentHallPachiBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can run after the view is
     * gone, such as the download coroutine, use _binding with a safe call instead.
     */
    private val binding get() = _binding!!

    /** WebViewの移動検出リスナ */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onWebViewScrollChanged() }

    // -------------
    //  Life Cycle
    // -------------

    /**
     * Viewを生成して返すメソッド
     *
     * @param inflater           Viewを任意の親Viewに追加できるLayoutInflaterオブジェクト
     * @param container          Viewを追加する親View
     * @param savedInstanceState 以前保存した状態を保つオブジェクト。
     *                           まだ保存された状態がない場合はnullになる。
     *
     * @return 呼び出し元に返すView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHallPachiBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 中断時に呼び出されるメソッド
     */
    override fun onPause() {
        super.onPause()

        // キーボードを非表示にする
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves the keyboard showing when the user opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(
            view?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Viewが破棄される時に呼び出されるメソッド
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        // Cleared so that late callbacks checking _binding see that the view no longer exists.
        _binding = null
    }

    /**
     * Viewが生成された後に呼び出されるメソッド
     *
     * @param view               onCreateViewで生成されたView
     * @param savedInstanceState 以前保存した状態を保つオブジェクト。
     *                           まだ保存された状態がない場合はnullになる。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracking stays off until the first onPageFinished, so scroll events during the initial
        // layout cannot replace the saved offsets.
        isAllowUpdateWebViewScrollPosition = false

        if (_binding != null) {
            binding.pachiWebView.run {
                // JavaScriptを有効にする
                settings.javaScriptEnabled = true

                // ユーザーのテキストサイズ変更設定を無視する
                settings.textZoom = 100
            }

            // WebViewClientを設定する
            binding.pachiWebView.webViewClient = pachiWebViewClient()

            // WebViewの移動検出リスナを生成・設定する
            val vto = binding.pachiWebView.viewTreeObserver
            vto.addOnScrollChangedListener(scrollChangedListener)

            // WebChromeClientを作成
            binding.pachiWebView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // 100 means the page has finished loading; the viewModel's
                    // closeKeyboardWithEnter string is then passed to loadUrl on the same WebView.
                    if (newProgress == 100) {
                        // 表示完了時にキーボード表示中のEnterを入力
                        view?.loadUrl(viewModel.closeKeyboardWithEnter)
                    }
                }
            }

            // A growing scrollY means the user is scrolling down. For example, 200 to 300 hides
            // the keyboard, while scrolling up leaves it as it is.
            binding.pachiWebView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY > oldScrollY) {
                    hideKeyboard()  // キーボードを表示しない
                }
            }

            loadHtml()
        }
    }

    /**
     * Uses the WebView's window token with flags 0; the nullable cast means a missing context
     * simply skips hiding.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(
            binding.pachiWebView.windowToken,
            0
        )
    }

    /**
     * 中断から再開時に呼び出される処理
     */
    override fun onResume() {
        super.onResume()

        // Retries only after a failed or maintenance load, and only when the active network
        // reports capabilities, so returning to the screen while offline does not start another
        // failing download.
        if (viewModel.isErrorHtmlPachi) {
            val activeNetwork = connectivityManager?.getNetworkCapabilities(
                connectivityManager?.activeNetwork
            )

            if (activeNetwork != null) {
                // HTMLのリロード
                loadHtml()
            }
        }
    }

    // ---------
    //  Method
    // ---------

    /**
     * HTMLを表示する
     */
    private fun loadHtml() {
        // Downloads when nothing is cached or the cached copy is an error or sorry page; otherwise
        // it reuses the cached HTML, so recreating the view does not refetch.
        if (viewModel.isErrorHtmlPachi || viewModel.htmlPachi == null) {
            // ダウンロード
            CoroutineScope(Dispatchers.Main).launch {
                val url =
                    "https://www.hallmap.example/app/api/v3_02/getHallKisyu.cgi?type=p&hid=${viewModel.hallId}&type=android"
                // A null result caches errorHTML and an HTTP_UNAVAILABLE marker caches sorryHTML;
                // both set the error flag so onResume retries. Any other text is cached as the
                // page and clears the flag.
                val html = PwApi.getHallHtml(url)
                if (html != null) {
                    if (html == "HTTP_UNAVAILABLE") {
                        // サイトメンテナンス中
                        viewModel.htmlPachi = viewModel.sorryHTML
                        viewModel.isErrorHtmlPachi = true
                    } else {
                        // The error flag and the cached HTML are always set together, so the reuse
                        // branch never shows stale error content as a valid page.
                        viewModel.htmlPachi = html
                        viewModel.isErrorHtmlPachi = false
                    }
                } else {
                    viewModel.htmlPachi = viewModel.errorHTML
                    viewModel.isErrorHtmlPachi = true
                }

                // HTMLを表示
                // ベースURL指定
                _binding?.pachiWebView?.loadDataWithBaseURL(
                    "https://www.hallmap.example/sp/",
                    viewModel.htmlPachi!!,
                    "text/html",
                    "UTF8",
                    null
                )

                // WebViewスクロール位置の復元を予約
                isUpdateRequestWebViewScrollPosition = true
            }
        } else {
            // ベースURL指定
            _binding?.pachiWebView?.loadDataWithBaseURL(
                "https://www.hallmap.example/sp/",
                viewModel.htmlPachi!!,
                "text/html",
                "UTF8",
                null
            )

            // WebViewスクロール位置の復元を予約
            isUpdateRequestWebViewScrollPosition = true
        }
    }

    /**
     * WebViewのスクロールが変更されたときに呼ばれる処理
     */
    fun onWebViewScrollChanged() {
        // Offsets are saved only while the view exists, the WebView is visible and no page is
        // loading, so a hidden or reloading WebView cannot reset them.
        if (_binding != null) {
            if (binding.pachiWebView.visibility == View.VISIBLE) {
                if (isAllowUpdateWebViewScrollPosition) {
                    // WebViewのスクロール位置を保存
                    webViewScrollX = binding.pachiWebView.scrollX
                    webViewScrollY = binding.pachiWebView.scrollY
                }
            }
        }
    }

/**
 * Handles every link tap. Each path returns true, so the WebView never navigates away from the
 * loaded HTML on its own.
 */
private inner class pachiWebViewClient: WebViewClient(){
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return handleOverrideUrlLoading(view, request?.url)
    }
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The older callback parses its string into a Uri so both overloads share one handler.
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean{
        //出玉情報のリンクは出玉タブへ切り替える
        val url = uri?.toString()
        // Any path containing the dedama script selects tab index 4 and logs the tap; if tabs is
        // null the link is still consumed without switching tabs.
        if (uri?.path != null && uri.path!!.contains("/sp/dedama.cgi")) {
            tabs?.let {
                it.getTabAt(4)?.select()
                FirebaseAnalytics.faEventTapHallDetail(
                    hallData.id,
                    hallData.name,
                    faContentType.hallDedama,
                    true
                )
            }
            return true
        }
        //機種ページのリンクは機種詳細画面へ遷移する
        if (uri?.host != null && uri.path != null && uri.host!!.contains("p-world.co.jp") && uri.path!!.contains("/sp/kisyu.cgi")) {
            // The code must parse as an Int. For example, code=1234 navigates with 1234, while a
            // missing or non-numeric code consumes the link without navigating. The action starts
            // from hallMainFragment, so it is fired only while that is the current destination.
            val code = uri.getQueryParameter("code")?.toIntOrNull()
            code?.let {
                view?.let { webView ->
                    if(webView.findNavController().currentDestination?.id == R.id.hallMainFragment) {
                        webView.findNavController().navigate(
                            HallMainFragmentDirections.actionHallMainFragmentToMachineDetailFragment(
                                it
                            )
                        )
                    }
                }
            }
            return true
        }
        // Other links go to whichever app handles ACTION_VIEW for the URL; if starting it throws,
        // a toast says the browser could not be launched.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ContextCompat.startActivity(binding.root.context,intent, null)
        } catch (e: Exception) {
            Toast.makeText(binding.root.context, "ブラウザの起動が出来ませんでした", Toast.LENGTH_LONG).show()
        }
        return true
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        //読み込み中はスクロール位置を更新しない
        isAllowUpdateWebViewScrollPosition = false
    }
    /**
     * Runs for every finished load, including pages loaded through loadUrl, and is the only place
     * that re-enables scroll tracking.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isAllowUpdateWebViewScrollPosition = true
        // The restore runs once per loadHtml call and applies the offsets saved before the reload.
        // For example, a saved 0,850 scrolls the new page back to y 850.
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
            isUpdateRequestWebViewScrollPosition = false
        }
    }
}
}
