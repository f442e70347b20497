package jp.co.bravovel.pmap.ui.notice

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.InputStream
import jp.co.bravovel.pmap.R

class NoticeHallWebViewClient : WebViewClient() {
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != true) return
        // A failed main-frame request swaps the whole page for the bundled error
        // HTML; throws if view is null.
        val input: InputStream = view?.resources!!.openRawResource(R.raw.error)
        var errorHtml = ""
        input.bufferedReader().use {
            errorHtml = it.readText()
        }
        val mime = "text/html"
        val encoding = "UTF8"
        view.loadDataWithBaseURL("https://www.site.example/sp/", errorHtml, mime, encoding, null)
    }
}
