/*
 * Routes a WebView's page events and link clicks for the machine bulletin board. Page and error
 * callbacks go to optional listener lambdas set by the owner, after errors from ad and favicon
 * requests are dropped. Link loads pass through handleOverrideUrlLoading, which keeps chosen HTTPS
 * pages on the portal host in the WebView and hands other links to an external app. prevUrl
 * records the last handled URL so a later premium-info link can reopen it outside.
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

import jp.co.bravovel.pmap.utilities.trimUrlParam

class MachineBbsWebViewClient: WebViewClient() {
    /**
     * Stays empty until the first handled link; read only by the premium-info branch.
     */
    var prevUrl = ""
    var onPageCommitVisibleListener: (() -> Unit)? = null
    var onPageStartedListener: (() -> Unit)? = null
    var onPageFinishedListener: (() -> Unit)? = null
    var onReceivedErrorListener: ((WebView?, WebResourceRequest?, WebResourceError?) -> Unit)? = null
    var onReceivedHttpErrorListener: ((WebView?, WebResourceRequest?, WebResourceResponse?) -> Unit)? = null
    /**
     * A null request gives the string "null", which matches no filter, so the error is still
     * forwarded.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors from ad resources are ignored
        if (request?.url.toString().contains("googlesyndication.com")) {
            return
        }
        super.onReceivedError(view, request, error)
        onReceivedErrorListener?.invoke(view, request, error)
    }
    /**
     * Favicon and ad failures stop here, so the listener only hears about other resources.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (request?.url.toString().contains("favicon.ico")) {
            return
        }
        if (request?.url.toString().contains("googlesyndication.com")) {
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
    /**
     * Both overloads share handleOverrideUrlLoading; returning true stops the WebView from loading
     * the link itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleOverrideUrlLoading(view, request?.url)
    }
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }
    private fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {
        val url = uri?.toString()
        if(url != null) {
            if(uri.scheme.equals("https", ignoreCase = true) &&
                uri.host.equals("www.machine-portal.example", ignoreCase = true)) {
                if(url.contains("/sp/search_kisyubbs.cgi")) {
                    view?.loadUrl(url)
                    prevUrl = url
                    return false
                }
                if(url.contains("sp/kisyubbs_visuals.cgi")) {
                    view?.loadUrl(url)
                    prevUrl = url
                    return false
                }
                // Image paths load in the WebView without an explicit loadUrl call.
                if(url.contains("/co01/imgcnt2/")) {
                    prevUrl = url
                    return false
                }
                if(url.contains("/sp/premium_info.cgi")) {
                    // Opens the previous page without its "app" parameter in an external app
                    val appUrl = prevUrl.trimUrlParam("app")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
                    if (view != null) {
                        try {
                            ContextCompat.startActivity(view.context, intent, null)
                        } catch (e: Exception) {
                            Toast.makeText(view.context, "ブラウザの起動が出来ませんでした", Toast.LENGTH_LONG).show()
                        }
                    }
                    prevUrl = url
                    return false
                }
            }
        }
        // Handles every URL not matched above; a launch failure shows a toast instead of
        // propagating.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (view != null) {
                ContextCompat.startActivity(view.context, intent, null)
            }
            if (url != null) {
                prevUrl = url
            }
        } catch (e: Exception) {
            if (view != null) {
                Toast.makeText(view.context, "ブラウザの起動が出来ませんでした", Toast.LENGTH_LONG).show()
            }
        }
        // Returns true even when the launch failed, so these URLs never load in the WebView.
        return true
    }
}
