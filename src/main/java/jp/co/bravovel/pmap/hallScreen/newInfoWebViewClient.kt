package jp.co.bravovel.pmap.hallScreen

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat

import timber.log.Timber

private class newInfoWebViewClient: WebViewClient(){

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return handleOverrideUrlLoading(view,request?.url)
    }
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }

    /**
     * Returns false only for iframe_news links, after loading them into this same view.
     * hall_image.htm links open an image dialog instead. Every other link is handed to an external
     * app.
     */
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?):Boolean{
        val uriStr = uri?.toString()
        if (uriStr != null){
            if (uriStr.contains("/iframe_news?")){
                view?.loadUrl(uriStr)
                return false
            } else if (uri?.lastPathSegment == "hall_image.htm"){
                // If manager is null, the image link is still consumed, but nothing is shown.
                manager?.let{
                    HallNewInfoImageDialog.create(uriStr).show(
                        it,
                        HallNewInfoImageDialog::class.simpleName
                    )
                }
                return true
            }
        }
        // If no activity can be started for the URI, a toast is shown instead of failing. The link
        // is consumed either way.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
            ContextCompat.startActivity(binding.root.context, intent, null)
        } catch (e: Exception) {
            Toast.makeText(
                binding.root.context,
                "ブラウザの起動が出来ませんでした",
                Toast.LENGTH_LONG
            ).show()
        }
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        //読み込み中はスクロール位置を更新しない
        isAllowUpdateWebViewScrollPosition = false
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isAllowUpdateWebViewScrollPosition = true
        // A pending scroll restore is applied once, after the page finishes loading. The flag is
        // then cleared so that later loads keep their own position.
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
            isUpdateRequestWebViewScrollPosition = false
            Timber.d("onPageFinished: restore Scroll position X:${webViewScrollX} Y:${webViewScrollY}")
        }
    }
}
