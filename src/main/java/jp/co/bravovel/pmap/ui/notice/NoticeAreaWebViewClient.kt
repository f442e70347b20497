/*
 * Decides, for each link tapped in the notice WebView, whether the app handles it or the WebView
 * loads it. Both shouldOverrideUrlLoading overloads feed handleOverrideUrlLoading, which shows
 * image links in a dialog and turns hall guide page links into navigation to the hall screen plus
 * an analytics event. Main-frame load errors are replaced by a bundled error page.
 */
package jp.co.bravovel.pmap.ui.notice

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.findNavController
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.hallScreen.HallNewInfoImageDialog
import jp.co.bravovel.pmap.models.Hall
import jp.co.bravovel.pmap.models.NoticeMessageItem
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import kotlinx.coroutines.runBlocking

class NoticeAreaWebViewClient(val noticeItem: NoticeMessageItem) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A null request gives a null Uri, so the handler returns false.
        return handleOverrideUrlLoading(view, request?.url)
    }

    @Suppress("OverridingDeprecatedMember")
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Older API levels call this string overload, so it goes to the same handler.
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }

    /**
     * Returning true means the app consumed the link and the WebView stays put; false lets the
     * WebView load the URL itself.
     */
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {
        val url = uri?.toString() ?: return false
        if (view == null) { // viewをチェックするのはnavigateのnavControllerが欲しいから
            return false
        }
        // The text after the last dot picks the branch, e.g. "b.PNG" gives "png", but "b.png?w=1"
        // gives "png?w=1" and falls to the else branch.
        when (url.substringAfterLast(".").lowercase()) {
            "gif", "jpg", "png", "jpeg", "svg" -> {
                // 画像
                val dialog = HallNewInfoImageDialog.create(url)
                dialog.show(imageDialogManager, HallNewInfoImageDialog::class.simpleName)
                return true
            }
            "htm", "html", "cgi" -> {
                // ハロのページ（これをHallMainFragmentに飛ばしたいのでviewをチェックした）
                var result = false
                // The whole URL must match and end in ".htm", e.g. ".../tokyo/abc-1.htm" gives dir
                // "tokyo" and file "abc-1".
                val regex = Regex(".*hallguide\\.example/(?<dir>[a-z]+)/(?<file>[0-9a-z-]+)\\.htm")
                if (url.matches(regex)) {
                    regex.find(url)!!.destructured.let { (dir, file) ->
                        runBlocking { // エントリポイント
                            // Note: runBlocking{} で長くブロックするのはアンチパターンらしいので注意
                            val hall: HallTable? = Hall.getHallByDirFileDao(dir, file)
                            // With no matching hall, result stays false and the WebView loads the
                            // page.
                            if (hall != null) {
                                view.findNavController()
                                    .navigate(NoticeAreaFragmentDirections
                                        .actionNoticeAreaFragmentToHallMainFragment(hall.id))
                                FirebaseAnalytics.faEventTapNoticeDetailAreaHall(hall.id, hall.name, noticeItem)
                                result = true
                            }
                        }
                    }
                }
                return result // TODO: 多分だけどここでshouldOverrideUrlLoading基底そのままが正しい（別のブラウザを呼び出す方）
            }
            else -> {
                // その他
                return false
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Failed subresources such as images are ignored, so only a failed page load is swapped.
        if (request?.isForMainFrame != true) return

        // TODO: http-errorではなくてウェブページが存在していない時の拾い方
        // エラーページを読み込む
        val errorPage = view!!.resources.openRawResource(R.raw.error).bufferedReader().use { it.readText() }
        // The base URL resolves the error page's relative references.
        view.loadDataWithBaseURL("https://www.hallguide.example/sp/", errorPage, "text/html", "UTF8", null)
    }
}
