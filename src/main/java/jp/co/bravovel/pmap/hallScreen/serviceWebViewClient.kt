package jp.co.bravovel.pmap.hallScreen

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat

private class serviceWebViewClient: WebViewClient(){
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        //読み込み中はスクロール位置を更新しない
        isAllowUpdateWebViewScrollPosition = false
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isAllowUpdateWebViewScrollPosition = true
        // A pending scroll restore is applied once after loading, then cleared.
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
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
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }
    /**
     * No link is ever loaded inside this view, and every link is consumed. The external app is
     * started only while _binding is non-null, because binding.root supplies the context.
     */
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean{
        //バインディングオブジェクトがNull以外の時のみ許可する
        val url = uri?.toString()
        // When _binding is null, the tap is swallowed with no feedback.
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
        return true
    }
}
