package jp.co.bravovel.pmap.hallScreen

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.navigation.findNavController

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

private class pachiWebViewClient: WebViewClient(){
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
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean{
        //出玉情報のリンクは出玉タブへ切り替える
        val url = uri?.toString()
        // Links to dedama.cgi switch to tab index 4 instead of loading. The analytics event is
        // logged only when tabs is non-null. The link is always consumed.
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
            // If code is not numeric, toIntOrNull gives null. The link is then consumed and no
            // navigation happens.
            val code = uri.getQueryParameter("code")!!.toIntOrNull()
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
        // All other links go to an external app. A toast is shown if none can be started.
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
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Scrolling is allowed again before the pending restore, so the restored position can be
        // recorded.
        isAllowUpdateWebViewScrollPosition = true
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
            isUpdateRequestWebViewScrollPosition = false
        }
    }
}
