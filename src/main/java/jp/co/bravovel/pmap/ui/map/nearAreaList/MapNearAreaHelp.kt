/*
 * Shows an FAQ web page inside a dialog and keeps every link tap out of the WebView. The binding
 * and the error HTML live in top-level properties so that the nested WebViewClient, which holds no
 * fragment reference, can reach them. onCreateView fills the binding, onViewCreated configures the
 * WebView and reads the error page, and onDestroyView clears both, so the client works only while
 * the view exists.
 */
package jp.co.bravovel.pmap.ui.map.nearAreaList

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentMapNearAreaHelpBinding

internal var _binding: FragmentMapNearAreaHelpBinding? = null

/**
 * Raw error_dialog HTML that replaces the page when the main frame fails to load; while it is
 * null, no fallback is shown.
 */
internal var errorHTML: String? = null

/**
 * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
 */
internal val binding get() = _binding!!

class MapNearAreaHelp() : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentMapNearAreaHelpBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        errorHTML = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.helpWebView.settings.javaScriptEnabled = true
        // A fixed zoom of 100 keeps the page layout independent of the system font-size setting.
        binding.helpWebView.settings.textZoom = 100
        binding.helpWebView.webViewClient = newHelpWebViewClient()

        // The path comes from a string resource and is appended to the fixed host.
        binding.helpWebView.loadUrl("https://www.site.example" + resources.getString(R.string.info_faq_url))

        binding.backButton.setOnClickListener {
            dialog?.dismiss()
        }

        // HTMLの読み込み(エラーダイアログ)
        errorHTML = resources.openRawResource(R.raw.error_dialog).bufferedReader().use { it.readText() }
    }

    // WebClient用クラス
    private class newHelpWebViewClient : WebViewClient() {

        /**
         * Both overloads go to one handler, so old and new WebView callbacks behave the same.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return handleOverrideUrlLoading(view, request?.url)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return handleOverrideUrlLoading(view, Uri.parse(url))
        }

        fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {

            val url = uri?.toString()

            // Only a link whose last path segment is toiawase.cgi is handed to an external app;
            // any other link is simply dropped.
            if (uri?.lastPathSegment == "toiawase.cgi") {
                // URLがお問い合わせフォームの場合
                // ブラウザで開く
                try {
                    val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                    )
                    // Uses the shared binding's context because this class has no fragment
                    // reference; a missing browser lands in the catch and shows a toast.
                    ContextCompat.startActivity(binding.root.context, intent, null)
                } catch (e: Exception) {
                    // ブラウザ起動できない場合のアラート
                    Toast.makeText(
                            binding.root.context,
                            "ブラウザの起動が出来ませんでした",
                            Toast.LENGTH_LONG
                    ).show()
                }
            }
            // 常に trueを返してWebView内の遷移をキャンセルする
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Any finished URL that contains "faq" gets its hash set to areaFollow, which makes
            // the page jump to that anchor.
            if (url != null && url.contains("faq") && view != null) {
                // JavaScript で「フォローしているエリア」にスクロール
                view.evaluateJavascript("location.hash = 'areaFollow';", null)
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Subresource failures, such as a broken image, are ignored; only a failed page load
            // swaps in the error HTML.
            if (request == null || !request.isForMainFrame) return
            errorHTML?.also {
                view?.loadDataWithBaseURL(
                        "https://www.site.example/sp/",
                        it,
                        "text/html",
                        "UTF8",
                        null
                )
            }
        }
    }
}
