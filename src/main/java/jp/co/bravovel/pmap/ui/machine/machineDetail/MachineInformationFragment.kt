/*
 * Shows a machine's information page in a WebView, fetching the HTML itself through PwApi and
 * handing it over with loadDataWithBaseURL instead of letting the WebView navigate to the URL. The
 * ViewModel is shared with the parent fragment and supplies the URL, the machine id and name, and
 * the fallback error and sorry pages. Page start, commit-visible, finish and error callbacks from
 * the WebViewClient drive the progress bar and the swipe-refresh spinner. The isError flag ties
 * the flow together: it is cleared at each fetch and set when a fallback page is shown, and
 * onResume refetches only while it is set and a network is active.
 */
package jp.co.bravovel.pmap.ui.machine.machineDetail

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.connectivityManager
import jp.co.bravovel.pmap.databinding.FragmentMachineInformationBinding
import jp.co.bravovel.pmap.ui.machine.MachineDetailViewModel
import jp.co.bravovel.pmap.utilities.ChromeClientFullScreen
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*************************************************************************************************
 *  機種詳細　機種注意情報　Fragment
 *************************************************************************************************/
class MachineInformationFragment : Fragment() {

    // ViewModel
    private val viewModel: MachineDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    // View Binding
    private var _binding: FragmentMachineInformationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the asynchronous callbacks
     * below go through _binding?. instead.
     */
    private val binding get() = _binding!!

    /**
     * True while a fallback page is shown; it gates the onResume retry and stops the error
     * callbacks from replacing the page a second time.
     */
    private var isError = false
    /**
     * Captured in onShowCustomView when fullscreen video starts.
     */
    private var webViewScrollX = 0
    private var webViewScrollY = 0

    /*------------------------------------------------------------------------*
     *  Life Cycle
     *------------------------------------------------------------------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 保持しているスクロール位置を破棄
        webViewScrollX = 0
        webViewScrollY = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentMachineInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding makes later WebView callbacks and a still-running fetch see null
        // and skip their work.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // WebViewの設定
        binding.machineInformationWebView.settings.javaScriptEnabled = true
        binding.machineInformationWebView.settings.builtInZoomControls = true   // ズームボタン有効化
        binding.machineInformationWebView.settings.displayZoomControls = false  // ズームボタン 非表示
        binding.machineInformationWebView.settings.mediaPlaybackRequiresUserGesture = false
        // Fixes text scaling at 100 percent, so the page keeps its own font sizes.
        binding.machineInformationWebView.settings.textZoom = 100//text-sizeの変更を拒否
        binding.machineInformationWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE // キャッシュしない

        // WebView loadDataWithBaseURL
        loadHtml()

        // WebViewClient
        val webViewClient = MachineInformationWebViewClient().apply {
            machineId = viewModel.machineId
            onPageCommitVisibleListener = { onWebViewPageCommitVisible() }     // WebView描画完了コールバック
            onPageStartedListener = { onWebViewPageStarted() }
            onPageFinishedListener = { onWebViewPageFinished() }
            // The label is needed because inside apply an unqualified onReceivedError would
            // resolve to the WebViewClient's own method, not the fragment's handler.
            onReceivedErrorListener = { view, request, error -> this@MachineInformationFragment.onReceivedError(view, request, error) }
            onReceivedHttpErrorListener = { view, request, errorResponse -> this@MachineInformationFragment.onReceivedHttpError(view, request, errorResponse) }
        }

        // WebChromeClient フルスクリーン対応
        val webChromeClient = ChromeClientFullScreen(requireContext()).apply {
            setOnShowCustomViewListener { onShowCustomView() }  // カスタム表示開始コールバック
            setOnHideCustomViewListener { onHideCustomView() }  // カスタム表示終了コールバック
        }

        // セット
        binding.machineInformationWebView.webViewClient = webViewClient
        binding.machineInformationWebView.webChromeClient = webChromeClient

        // BackKey
        binding.machineInformationWebView.setOnKeyListener { _, i, keyEvent ->
            val keyAction = keyEvent.action
            val keyCode = i
            // Back is consumed only on ACTION_DOWN when the WebView has history; for example,
            // after following a link in the page, Back returns to the earlier page, while with no
            // history false is returned and the key gets its default handling.
            val handled = keyAction == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                    && binding.machineInformationWebView.canGoBack()
            if (handled) {
                binding.machineInformationWebView.goBack()
            }
            handled
        }

        // The WebView must hold focus for the key listener above to receive the Back key.
        binding.machineInformationWebView.isFocusableInTouchMode = true
        binding.machineInformationWebView.requestFocus()

        // SwipeRefresh
        binding.refreshLayout.setOnRefreshListener { onRefreshWebView() }
    }

    override fun onResume() {
        super.onResume()

        // エラーの場合、ネット復帰を検知して再度WebViewに読み込み
        if (isError) {
            // ネットワークチェック
            val isActive = when (connectivityManager) {
                // A missing connectivity manager is treated as offline, so no retry happens.
                null -> false
                else -> connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork) != null
            }
            if (isActive) {
                // Recovery only happens here; nothing else refetches an error page unless the user
                // swipes to refresh.
                loadHtml()
            }
        }
    }

    /*------------------------------------------------------------------------*
     *  HTML
     *------------------------------------------------------------------------*/
    private fun loadHtml() {
        // Turned off again by onWebViewPageFinished, onWebViewPageCommitVisible or the error
        // handlers.
        binding.refreshLayout.isRefreshing = true

        // WebView 非同期でHTMLを読み込みセット
        CoroutineScope(Dispatchers.Main).launch {
            // HTML取得
            var hallHtml: String?

            val machineUrl = viewModel.getMachineUrl()
            val uri = Uri.parse(machineUrl)
            var baseUrl: String? = "${uri.scheme}://${uri.authority}${uri.path}"

            // Cleared before each fetch so a successful load counts as recovered and the error
            // callbacks may act again.
            isError = false

            // Two failure results are told apart: the string HTTP_UNAVAILABLE selects the sorry
            // page, and null selects the error page.
            hallHtml = PwApi.getHallHtml(machineUrl)

            // ページ取得エラー
            if (hallHtml == "HTTP_UNAVAILABLE") {
                hallHtml = viewModel.sorryHTML

                // Fallback pages get a fixed base URL, because the requested page's base may not
                // serve their relative resources.
                baseUrl = "https://www.p-world.co.jp/sp/"
                isError = true
            }
            else if (hallHtml == null) {
                hallHtml = viewModel.errorHTML

                baseUrl = "https://www.p-world.co.jp/sp/"
                isError = true
            }

            // 取得HTML をロードする
            _binding?.machineInformationWebView?.loadDataWithBaseURL(
                baseUrl,
                hallHtml,
                "text/html",
                "UTF8",
                null
            )
        }
    }

    /*------------------------------------------------------------------------*
     *  Response
     *------------------------------------------------------------------------*/
    // Page Start
    fun onWebViewPageStarted() {
        // ロード開始時に表示
        _binding?.apply {
            refreshLayout.isRefreshing = true
            // Shown for each page start, including links followed inside the loaded content.
            progressBar.visibility = View.VISIBLE
        }
    }

    // Page Finish
    fun onWebViewPageFinished() {
        // ロード完了で処理
        _binding?.apply {
            // 読み込み中マーク非表示
            progressBar.visibility = View.INVISIBLE

            // スワイプ更新非表示
            refreshLayout.isRefreshing = false
        }
    }

    // カスタム表示開始コールバック
    fun onShowCustomView() {
        _binding?.apply {
            // 動画再生時のスクロール位置を保持
            if (machineInformationWebView.visibility == View.VISIBLE) {
                // Recorded only while the WebView is visible, so a hidden WebView does not
                // overwrite positions saved earlier.
                webViewScrollX = machineInformationWebView.scrollX
                webViewScrollY = machineInformationWebView.scrollY
            }
        }
    }
    /** カスタム表示終了コールバック */
    fun onHideCustomView() {
        _binding?.apply {
            // フルスクリーン終了
            if (machineInformationWebView.visibility == View.VISIBLE) {
            }
        }
    }

    // 描画完了
    fun onWebViewPageCommitVisible() {
        // ロード完了で処理
        _binding?.apply {
            // 読み込み中マーク非表示
            progressBar.visibility = View.INVISIBLE

            // スワイプ更新非表示
            refreshLayout.isRefreshing = false
        }
    }

    // 読み込みエラー
    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        _binding?.apply {
            // 読み込み中のURL取得
            val nowUrl = binding.machineInformationWebView.url
            // Reacts only when the failed request's URL equals the WebView's current URL, so
            // failures of other requests, such as images or scripts, leave the page as is.
            if(nowUrl == request!!.url.toString()) {
                // Only the first failure swaps in the error page; later ones just hide the
                // indicators until the next loadHtml resets the flag.
                if (!isError) {
                    isError = true
                    binding.machineInformationWebView.loadDataWithBaseURL(
                        "https://www.p-world.co.jp/sp/",
                        viewModel.errorHTML,
                        "text/html",
                        "UTF8",
                        null
                    )
                }

                // 読み込み非表示
                progressBar.visibility = View.INVISIBLE

                // スワイプ更新非表示
                refreshLayout.isRefreshing = false
            }
        }
    }

    // HTTPエラー
    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        _binding?.apply {
            // 読み込み中のURL取得
            val nowUrl = binding.machineInformationWebView.url
            if(nowUrl == request!!.url.toString()) {
                // HTTP error statuses show the sorry page, while connection-level failures in
                // onReceivedError show the error page.
                if (!isError) {
                    isError = true
                    binding.machineInformationWebView.loadDataWithBaseURL(
                        "https://www.p-world.co.jp/sp/",
                        viewModel.sorryHTML,
                        "text/html",
                        "UTF8",
                        null
                    )
                }

                // 読み込み非表示
                progressBar.visibility = View.INVISIBLE

                // スワイプ更新非表示
                refreshLayout.isRefreshing = false
            }
        }
    }

    /*------------------------------------------------------------------------*
     *  SwipeRefresh
     *------------------------------------------------------------------------*/
    // WebView リロード
    fun reload() {
        // Refetches the HTML through the API instead of calling WebView.reload, so the same
        // fallback rules apply.
        loadHtml()
    }
    fun onRefreshWebView() {
        reload() // WebViewリロード

        //（アクセス解析）機種情報再読み込み 入力
        val machineId = viewModel.machineId
        // The analytics event is sent right after the reload starts, whatever its result, and is
        // skipped when the machine id is null.
        if (machineId != null) {
            FirebaseAnalytics.faEventTapMachineDetail(machineId, viewModel.machineName, faContentType.machineInfoReload, true)
        }
    }

}
