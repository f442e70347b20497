/*
 * Shows a machine's bulletin board in a WebView inside a parent fragment, sharing
 * MachineDetailViewModel with that parent. The first page's HTML is fetched through PwApi and
 * loaded with a base URL. An unavailable result or a null result swaps in the view model's sorry
 * or error HTML and sets isError. WebView client callbacks drive the progress bar, the
 * pull-to-refresh spinner and the enabled state and tint of the back, forward, refresh and share
 * buttons through updateWebViewButtons. isError decides whether reload refetches through loadHtml,
 * whether onResume retries and whether sharing is allowed; the share menu hands the current page
 * URL, with app parameters trimmed, to other apps and logs each tap and its outcome to analytics.
 */
package jp.co.bravovel.pmap.ui.machine.machineDetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import java.net.URLEncoder

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.connectivityManager
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.databinding.FragmentMachineBbsBinding
import jp.co.bravovel.pmap.ui.machine.MachineDetailViewModel
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class MachineBbsFragment : Fragment() {

    /**
     * The view model is scoped to the parent fragment, so this fragment reads the same bbsUrl,
     * machineName and HTML templates as its parent; requireParentFragment throws if this fragment
     * is not hosted as a child fragment.
     */
    private val viewModel: MachineDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * True while the WebView shows the fallback sorry or error HTML instead of the board. It is
     * set by loadHtml and the error callbacks, cleared at the start of every loadHtml, and read by
     * onResume, reload and updateWebViewButtons.
     */
    private var isError = false

    private var _binding: FragmentMachineBbsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks and coroutines that may run
     * after the view is gone use _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMachineBbsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // itself stays alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            machineBbsWebView.apply {
                settings.javaScriptEnabled = true
                settings.textZoom = 100
                // Pages are always fetched from the network rather than from the WebView cache, so
                // the board shows current posts.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                // Dispatchers.Main posts the coroutine, so the fetched HTML reaches the WebView
                // only after onViewCreated returns, by which time the client below is attached and
                // sees that load.
                loadHtml(viewModel.bbsUrl)
                val client = MachineBbsWebViewClient()
                // Each listener routes one WebViewClient callback to the matching fragment method
                // below.
                client.onPageCommitVisibleListener = { onWebViewPageCommitVisible() }
                client.onPageStartedListener = { onWebViewPageStarted() }
                client.onPageFinishedListener = { onWebViewPageFinished() }
                client.onReceivedErrorListener = { view, request, error ->
                    onReceivedError(view, request, error)
                }
                client.onReceivedHttpErrorListener = { view, request, errorResponse ->
                    onReceivedHttpError(view, request, errorResponse)
                }
                webViewClient = client
            }
            backButton.setOnClickListener { onClickBack() }
            prevButton.setOnClickListener { onClickPrev() }
            refreshButton.setOnClickListener { onClickRefresh() }
            shareButton.setOnClickListener { onClickShare() }
            // Back is consumed only on ACTION_DOWN and only when WebView history exists, so goBack
            // runs once per press; otherwise false is returned and the key event passes on to the
            // host.
            machineBbsWebView.setOnKeyListener { _, keyCode, event ->
                var returnValue = false
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    if (machineBbsWebView.canGoBack()) {
                        returnValue = true
                    }
                }
                if (returnValue) {
                    machineBbsWebView.goBack()
                }
                return@setOnKeyListener returnValue
            }
            // The WebView must hold focus to receive key events, or the back-key listener above
            // never fires.
            machineBbsWebView.isFocusableInTouchMode = true
            machineBbsWebView.requestFocus()
            // Pull-to-refresh takes the same reload path as the refresh button, including its
            // analytics event.
            refreshLayout.setOnRefreshListener { onRefreshWebView() }
        }
    }

    override fun onResume() {
        super.onResume()
        // エラーが発生した場合、ネットワークに接続可能になったらリロード
        if (isError) {
            val networkInfo = connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
            networkInfo?.let {
                loadHtml(viewModel.bbsUrl)
            }
        }
    }

    private fun loadHtml(url: String) {
        // The spinner is started before the fetch and is cleared by the page-finished,
        // commit-visible or error callbacks once the HTML is in the WebView.
        binding.refreshLayout.isRefreshing = true
        CoroutineScope(Dispatchers.Main).launch {
            val uri: Uri = Uri.parse(url)
            // Keeps scheme, authority and path but drops query and fragment, so a board URL with
            // query x=1 yields the same page URL without it; relative links in the fetched HTML
            // resolve against this base.
            var baseUrl = uri.scheme + "://" + uri.authority + uri.path
            var html: String
            // Cleared before every fetch so a successful load re-enables sharing and lets the
            // error callbacks swap in a fallback page again.
            isError = false
            val loadedHtml = PwApi.getHallHtml(url)
            // APIの実行結果に応じて表示するHTMLを決定
            when {
                // This marker string from PwApi selects the sorry page; a null result selects the
                // error page. Both fallbacks use the portal's fixed base URL so their relative
                // resources resolve.
                loadedHtml == "HTTP_UNAVAILABLE" -> {
                    html = viewModel.sorryHTML
                    isError = true
                    baseUrl = "https://www.portal-site.example/sp/"
                }
                loadedHtml == null -> {
                    html = viewModel.errorHTML
                    isError = true
                    baseUrl = "https://www.portal-site.example/sp/"
                }
                else -> {
                    html = loadedHtml
                }
            }
            // If the view was destroyed while the fetch ran, the binding is null and the result is
            // dropped.
            _binding?.machineBbsWebView?.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF8", null)
        }
    }

    /**
     * Loading disables refresh and share; back and forward still follow the WebView's history.
     */
    fun onWebViewPageStarted() {
        _binding?.apply {
            refreshLayout.isRefreshing = true
            progressBar.visibility = View.VISIBLE
            updateWebViewButtons(true)
        }
    }

    /**
     * Page-finished and commit-visible both end the loading state; whichever arrives second just
     * repeats the same settings.
     */
    fun onWebViewPageFinished() {
        _binding?.apply {
            updateWebViewButtons(false)
            progressBar.visibility = View.INVISIBLE
            refreshLayout.isRefreshing = false
        }
    }

    fun onWebViewPageCommitVisible() {
        _binding?.apply {
            updateWebViewButtons(false)
            progressBar.visibility = View.INVISIBLE
            refreshLayout.isRefreshing = false
        }
    }

    fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
    ) {
        Timber.d("onReceivedError")
        _binding?.apply {
            // Only errors for the main page URL are handled; failed subresources such as images
            // arrive with other URLs and are ignored.
            if (machineBbsWebView.url == request!!.url.toString()) {
                // The isError guard loads the fallback page once per failed load, until the next
                // loadHtml clears the flag.
                if (!isError) {
                    isError = true
                    machineBbsWebView?.loadDataWithBaseURL("https://www.portal-site.example/sp/", viewModel.errorHTML, "text/html", "UTF8", null)
                }
                updateWebViewButtons(false)
                progressBar.visibility = View.INVISIBLE
                refreshLayout.isRefreshing = false
            }
        }
    }

    fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
    ) {
        Timber.d("onReceivedHttpError")
        _binding?.apply {
            if (machineBbsWebView.url == request!!.url.toString()) {
                if (!isError) {
                    isError = true
                    // HTTP error responses show the sorry page, while connection-level errors
                    // above show the error page.
                    machineBbsWebView?.loadDataWithBaseURL("https://www.portal-site.example/sp/", viewModel.sorryHTML, "text/html", "UTF8", null)
                }
                updateWebViewButtons(false)
                progressBar.visibility = View.INVISIBLE
                refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * WebViewの戻る・進む・リロード・共有ボタンの有効/無効表示を切替え
     */
    fun updateWebViewButtons(isLoading: Boolean) {
        _binding?.apply {
            // Back and forward buttons follow WebView history; prevButton is tied to canGoForward
            // and goForward.
            if (machineBbsWebView.canGoBack()) {
                backButton.isEnabled = true
                backButton.setIconTintResource(R.color.black)
            } else {
                backButton.isEnabled = false
                backButton.setIconTintResource(R.color.grey_400)
            }
            if (machineBbsWebView.canGoForward()) {
                prevButton.isEnabled = true
                prevButton.setIconTintResource(R.color.black)
            } else {
                prevButton.isEnabled = false
                prevButton.setIconTintResource(R.color.grey_400)
            }
            if (isLoading) {
                refreshButton.isEnabled = false
                refreshButton.setIconTintResource(R.color.grey_400)
            } else {
                refreshButton.isEnabled = true
                refreshButton.setIconTintResource(R.color.black)
            }
            // Share stays off while loading and also while a fallback page is shown, so a sorry or
            // error page is never shared.
            if (isLoading || isError) {
                shareButton.isEnabled = false
                shareButton.setIconTintResource(R.color.grey_400)
            } else {
                shareButton.isEnabled = true
                shareButton.setIconTintResource(R.color.black)
            }
        }
    }

    /**
     * 戻るボタンクリック処理
     */
    fun onClickBack() {
        _binding?.apply {
            machineBbsWebView?.goBack()
            faEventTapMachineDetail(faContentType.machineBbsBack, true)
        }
    }

    /**
     * 進むクリック処理
     */
    fun onClickPrev() {
        _binding?.apply {
            machineBbsWebView?.goForward()
            faEventTapMachineDetail(faContentType.machineBbsPrev, true)
        }
    }

    /**
     * リロード処理
     */
    fun reload() {
        // エラーが発生している場合はHTMLを取得し直す
        if (isError) {
            // After an error the page is refetched through loadHtml so the sorry or error check
            // runs again; when the WebView reports about:blank, the board URL from the view model
            // is used.
            var url: String? = binding.machineBbsWebView.url
            if (url == "about:blank") {
                url = viewModel.bbsUrl
            }
            if (url != null) {
                loadHtml(url)
            }
        } else {
            var url: String? = binding.machineBbsWebView.url
            if (url == "about:blank") {
                url = viewModel.bbsUrl
            }
            if (url != null) {
                // Without an error, the WebView reloads the current URL itself, bypassing the
                // PwApi fetch.
                _binding?.machineBbsWebView?.loadUrl(url)
            }
        }
    }

    /**
     * リフレッシュ処理
     */
    fun onRefreshWebView() {
        reload()
        faEventTapMachineDetail(faContentType.machineBbsReload, true)
    }

    /**
     * リロードクリック処理
     */
    fun onClickRefresh() {
        reload()
        faEventTapMachineDetail(faContentType.machineBbsReload, true)
    }

    /**
     * 共有クリック処理
     */
    fun onClickShare() {
        showShareMenu()
        faEventTapMachineDetail(faContentType.machineBbsShare, true)
    }

    /**
     * 共有メニュー表示
     */
    fun showShareMenu() {
        PopupMenu(context, binding.shareButton).apply {
            // Each menu selection is routed to onPopupMenuItemClick, which dispatches on the item
            // id.
            setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
                return@OnMenuItemClickListener onPopupMenuItemClick(menuItem)
            })
            inflate(R.menu.machine_bbs_share)
            show()
        }
    }

    /**
     * 共有メニューアイテムタップ処理
     */
    private fun onPopupMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.onShareTwitter -> onClickShareTwitter()
            R.id.onShareLine -> onClickShareLine()
            R.id.onShareMail -> onClickShareMail()
            R.id.onShareOther -> onClickShareOther()
            R.id.onOpenBrowser -> onClickOpenBrowser()
            R.id.onCopyUrl -> onClickCopyUrl()
        }
        return false
    }

    private fun onClickShareLine() {
        val url = getShareUrl()
        val text = viewModel.machineName + " 掲示板 | PORTAL-SITE パチンコ・パチスロ機種情報 $url"
        // The share text, with machine name and page URL, is passed to LINE through its message
        // scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/$text"))
        // An empty result from queryIntentActivities means no app handles the intent; the
        // not-installed toast is shown and a failed tap is logged instead of starting an activity.
        val list = binding.root.context.packageManager.queryIntentActivities(intent, 0)
        if (list.size > 0) {
            try {
                Toast.makeText(binding.root.context, R.string.intentLineOpen, Toast.LENGTH_LONG).show()
                ContextCompat.startActivity(binding.root.context, intent, null)
                faEventTapMachineDetail(faContentType.machineBbsShareLine, true)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, R.string.intentLineException, Toast.LENGTH_LONG).show()
                faEventTapMachineDetail(faContentType.machineBbsShareLine, false)
            }
        } else {
            Toast.makeText(binding.root.context, R.string.intentLineNotInstalled, Toast.LENGTH_LONG).show()
            faEventTapMachineDetail(faContentType.machineBbsShareLine, false)
        }
    }

    private fun onClickShareTwitter() {
        // The share URL is encoded so its own query characters do not split the tweet link's text
        // parameter.
        val url = URLEncoder.encode(getShareUrl())
        val text = viewModel.machineName + " 掲示板 | PORTAL-SITE パチンコ・パチスロ機種情報 $url"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("""https://twitter.com/intent/tweet?text=${text}"""))
        val list = binding.root.context.packageManager.queryIntentActivities(intent, 0)
        if (list.size > 0) {
            try {
                ContextCompat.startActivity(binding.root.context, intent, null)
                faEventTapMachineDetail(faContentType.machineBbsShareTwitter, true)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, R.string.intentTwitterException, Toast.LENGTH_LONG).show()
                faEventTapMachineDetail(faContentType.machineBbsShareTwitter, false)
            }
        } else {
            Toast.makeText(binding.root.context, R.string.intentTwitterNotInstalled, Toast.LENGTH_LONG).show()
            faEventTapMachineDetail(faContentType.machineBbsShareTwitter, false)
        }
    }

    private fun onClickShareFacebook() {
        val url = "https://www.facebook.com/sharer.php?u=" + URLEncoder.encode(getShareUrl())
        // The sharer URL, already holding the encoded share URL, is encoded again as the href, so
        // a question mark in the share URL becomes %3F inside and %253F in the outer URI.
        val intentUri = "fb://facewebmodal/f?href=" + URLEncoder.encode(url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUri))
        try {
            ContextCompat.startActivity(binding.root.context, intent, null)
            faEventTapMachineDetail(faContentType.machineBbsShareFacebook, true)
        } catch (e: Exception) {
            Toast.makeText(binding.root.context, R.string.intentFacebookException, Toast.LENGTH_LONG).show()
            faEventTapMachineDetail(faContentType.machineBbsShareFacebook, false)
        }
    }

    private fun onClickShareMail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The mail body carries both the machine page URL and the board URL; the machine URL is
        // trimmed with false and the board URL with true, as getShareUrl also does.
        val machineUrl = viewModel.trimUrlAppParam(viewModel.getMachineUrl(), false)
        val bbsUrl = viewModel.trimUrlAppParam(viewModel.bbsUrl, true)
        // ACTION_SENDTO with a bare mailto URI limits the handlers to email apps.
        intent.data = Uri.parse("mailto:")
        val subject = viewModel.machineName + " | PORTAL-SITE パチンコ・パチスロ機種情報"
        // trimIndent strips the shared indentation so each body line starts at the left margin,
        // with blank lines between sections.
        val body = """
                        ${viewModel.machineName}
                        
                        機種情報：
                        ${machineUrl}
                        
                        掲示板：
                        ${bbsUrl}
                        
            """.trimIndent()
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        val list = binding.root.context.packageManager.queryIntentActivities(intent, 0)
        if (list.size > 0) {
            try {
                ContextCompat.startActivity(binding.root.context, intent, null)
                faEventTapMachineDetail(faContentType.machineBbsShareMail, true)
            } catch (e: Exception) {
                Toast.makeText(binding.root.context, R.string.intentMailException, Toast.LENGTH_LONG).show()
                faEventTapMachineDetail(faContentType.machineBbsShareMail, false)
            }
        } else {
            Toast.makeText(binding.root.context, R.string.intentMailNotInstalled, Toast.LENGTH_LONG).show()
            faEventTapMachineDetail(faContentType.machineBbsShareMail, false)
        }
    }

    private fun onClickShareOther() {
        val url = getShareUrl()
        val text = viewModel.machineName + " 掲示板 | PORTAL-SITE パチンコ・パチスロ機種情報 $url"
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        // The system chooser lists every app accepting plain text; no availability check is made,
        // and the tap is always logged as successful.
        startActivity(Intent.createChooser(intent, null))
        faEventTapMachineDetail(faContentType.machineBbsShareOther, true)
    }

    private fun onClickCopyUrl() {
        val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val uri = Uri.parse(getShareUrl())
        // The page URL goes onto the clipboard as a URI clip labelled URI, followed by a
        // confirmation toast.
        val clip = ClipData.newUri(context?.contentResolver, "URI", uri)
        clipboardManager.setPrimaryClip(clip)
        Toast.makeText(binding.root.context, R.string.intentCopyUrlDone, Toast.LENGTH_LONG).show()
        faEventTapMachineDetail(faContentType.machineBbsShareUrlCopy, true)
    }

    private fun onClickOpenBrowser() {
        val uri = Uri.parse(getShareUrl())
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            ContextCompat.startActivity(binding.root.context, intent, null)
            faEventTapMachineDetail(faContentType.machineBbsShareBrowser, true)
        } catch (e: Exception) {
            Toast.makeText(binding.root.context, R.string.intentOpenBrowserException, Toast.LENGTH_LONG).show()
            faEventTapMachineDetail(faContentType.machineBbsShareBrowser, false)
        }
    }

    /**
     * 共有用URL取得
     */
    private fun getShareUrl(): String {
        // A null WebView URL becomes an empty string and about:blank becomes the board URL; the
        // result is then trimmed of app parameters.
        var url = binding.machineBbsWebView.url
        if (url == null) {
            url = ""
        }
        if (url == "about:blank") {
            url = viewModel.bbsUrl
        }
        return viewModel.trimUrlAppParam(url, true)
    }

    private fun faEventTapMachineDetail(
            contentType: faContentType,
            result: Boolean
    ) {
        // Analytics events are sent only when the view model has a machine id; otherwise the tap
        // is not recorded.
        viewModel.machineId?.let {
            FirebaseAnalytics.faEventTapMachineDetail(
                    it,
                    viewModel.machineName,
                    contentType,
                    result
            )
        }
    }
}
