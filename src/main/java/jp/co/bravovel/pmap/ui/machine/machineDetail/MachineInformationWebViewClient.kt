/*
 * Routes a WebView's page events to optional lambdas set by the caller, and decides which link
 * navigations stay inside the WebView. The error callbacks first drop ad and favicon URLs by
 * substring match, then call the base class and the matching listener. The page lifecycle
 * callbacks call the base class and then a listener that takes no arguments. Both
 * shouldOverrideUrlLoading overloads go through one handler, which compares the URL against
 * machineId; the caller sets machineId beforehand, and any URL not kept is sent to an external
 * app.
 */
package jp.co.bravovel.pmap.ui.machine.machineDetail

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat

/**
 * WebView の Client.
 *   本体となるWebViewClient を拡張して各種イベントをハンドリング出来る様にした
 */
@Suppress("unused")
class MachineInformationWebViewClient: WebViewClient() {

    // 機械IDの保持（WebView 内で遷移させる機械情報ページの判定用）
    var machineId: Int? = null

    // onReceivedError のハンドラ
    var onReceivedErrorListener: ((view: WebView?, request: WebResourceRequest?, error: WebResourceError?) -> Unit)? = null

    // onReceivedHttpError のハンドラ
    var onReceivedHttpErrorListener: ((view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) -> Unit)? = null

    // onPageCommitVisible のハンドラ
    var onPageCommitVisibleListener: (() -> Unit)? = null

    // onPageStarted のハンドラ
    var onPageStartedListener: (() -> Unit)? = null

    // onPageFinished のハンドラ
    var onPageFinishedListener: (() -> Unit)? = null


    /**
     * WebViewClient の各種イベントのサポート
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Google の広告に関係するエラーは無視する
        val url = request?.url.toString()
        // When request is null, request?.url.toString() gives the string "null", so that call goes
        // on to the listener. An ad-host match returns before both the base call and the listener.
        if (url.contains("googlesyndication.com") || url.contains("googlevideo.com")) {
            return
        }
        super.onReceivedError(view, request, error)
        onReceivedErrorListener?.invoke(view, request, error)
    }
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // favicon.ico と Google の広告に関係するエラーは無視する
        val url = request?.url.toString()
        // Only googlesyndication.com is skipped here, while onReceivedError also skips
        // googlevideo.com. A matching URL reaches neither the base class nor the listener.
        if (url.contains("favicon.ico")) {
            return
        }
        else if (url.contains("googlesyndication.com")) {
            return
        }
        super.onReceivedHttpError(view, request, errorResponse)
        onReceivedHttpErrorListener?.invoke(view, request, errorResponse)
    }
    override fun onPageCommitVisible(view: WebView?, url: String) {
        super.onPageCommitVisible(view, url)
        onPageCommitVisibleListener?.invoke()
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStartedListener?.invoke()
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinishedListener?.invoke()
    }


    // リクエストがメインフレームの遷移を要求している場合に呼び出される
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleOverrideUrlLoading(view, request?.url)
    }

    // リクエストがメインフレームの遷移を要求している場合に呼び出される
    // * shouldOverrideUrlLoading(view, request) と同じ処理なので Deprecated を抑止する
    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The string is parsed to a Uri so that both overloads follow the same rules.
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }

    // リクエストがメインフレームの遷移を要求している場合の処理
    private fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {

        // false：WebViewが遷移する
        // true：WebViewが遷移しない（外部ブラウザで開く）

        // 当該機械IDの機械情報ページは WebView 内で遷移する
        val url = uri?.toString()
        // Returning false lets the WebView load the URL itself. Returning true means this handler
        // has taken the URL, here by launching an external viewer.
        if (url != null) {
            if (url.contains("https://www.hall-info.example")) {
                // If machineId is unset, this becomes "null". The check below is a plain substring
                // test, so machineId 12 also matches a URL containing 123.
                val mid = machineId.toString()
                if (url.contains("/sp/kisyu.cgi") && url.contains(mid)) {
                    view?.loadUrl(url)
                    return false
                }

                // /co01/imgcnt2/ の場合も WebView 内で遷移する
                else if (url.contains("/co01/imgcnt2/")) {
                    // Image pages under this path on the same host stay in the WebView whatever
                    // machineId is.
                    return false
                }
            }
        }

        // それ以外は外部ブラウザを起動させる
        try {
            // Reached for every URL not kept above, including a null one. Any exception while
            // building or starting the view intent is caught and shown as a long toast.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (view != null) {
                ContextCompat.startActivity(view.context, intent, null)
            }
        } catch (e: Exception) {
            if (view != null) {
                val message = "ブラウザの起動が出来ませんでした"
                Toast.makeText(view.context, message, Toast.LENGTH_LONG).show()
            }
        }
        // True is returned even when there is no view or the launch failed, so these URLs never
        // load in the WebView.
        return true
    }
}
