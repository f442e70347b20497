package jp.co.bravovel.pmap.hallScreen

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.navigation.findNavController

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

private class slotWebViewClient: WebViewClient(){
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
        // Links to dedama.cgi switch to tab index 4 instead of loading. The tab switch and the
        // analytics event happen only while _tabs is non-null.
        if (uri?.path != null && uri.path!!.contains("/sp/dedama.cgi")) {
            _tabs?.let {
                tabs.getTabAt(4)?.select()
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
            // If code is not numeric, toIntOrNull gives null. The link is then consumed without
            // navigating.
            val code = uri.getQueryParameter("code")!!.toIntOrNull()
            code?.let {
                view?.let{webView ->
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

        // Any other link is opened in an external app. If none can be started, a toast is shown
        // and the link is still consumed.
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
        // A pending scroll restore is applied once the page has loaded, then cleared so it does
        // not repeat.
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
            isUpdateRequestWebViewScrollPosition = false
        }
    }
}
