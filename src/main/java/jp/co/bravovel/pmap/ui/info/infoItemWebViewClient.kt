/*
 * Stops every link tap from navigating the info WebView itself and hands one CGI endpoint to
 * another app instead. Both callback overloads funnel into handleOverrideUrlLoading. That method
 * takes its Context from InfoItemWebViewFragment's file-level binding, so it depends on that
 * fragment's view being alive.
 */
package jp.co.bravovel.pmap.ui.info

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat

class infoItemWebViewClient: WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleOverrideUrlLoading(view, request?.url)
    }

    /**
     * Older WebView versions call this String overload; it follows the same path as the
     * request-based one.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }

    // Opens the inquiry page in an external browser; all other navigation is blocked
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {
        val tempUrl = uri?.toString()

        if (uri?.lastPathSegment == "toiawase.cgi") {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl))
                ContextCompat.startActivity(binding.root.context, intent, null)
            } catch (e: java.lang.Exception) {
                Toast.makeText(binding.root.context, "ブラウザの起動が出来ませんでした", Toast.LENGTH_LONG).show()
            }
        }
        // Returning true for every URL keeps the WebView on its loaded page; if no activity can be
        // started, a toast reports that the browser could not be launched.
        return true
    }
}
