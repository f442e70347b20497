/*
 * Shows a store's news HTML in a WebView, keeping the fetched page and its error flag in a
 * HallViewModel owned by the parent fragment, so the page outlives this fragment's views. loadHtml
 * fetches only when nothing is cached or the last attempt failed, and stores the page, the sorry
 * page or the error page before loading it. A scroll listener saves the scroll position only while
 * no page is loading, and onPageFinished restores it once after each loadHtml call. The inner
 * WebView client routes taps: news iframe links stay in the WebView, hall_image.htm links open
 * HallNewInfoImageDialog, and other links go to an external app.
 */
package jp.co.bravovel.pmap.hallScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.connectivityManager
import jp.co.bravovel.pmap.databinding.FragmentHallNewInfoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat

/**
 * 店舗画面最新情報フラグメント
 *
 * 店舗のお知らせをWebView表示する
 */
class HallNewInfoFragment : Fragment() {
    /**
     * Scoped to the parent fragment, so sibling tabs share it and the cached HTML is reused when
     * this fragment's view is rebuilt.
     */
    private val viewModel: HallViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var _binding: FragmentHallNewInfoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentHallNewInfoBinding get() = _binding!!
    /**
     * Child fragment manager that the WebView client uses to show the image dialog; cleared in
     * onDestroy.
     */
    private var manager: FragmentManager? = null

    /**
     * Last saved scroll offsets, reapplied in onPageFinished after a reload.
     */
    private var webViewScrollX = 0
    private var webViewScrollY = 0
    /**
     * Kept false while a page loads, so scroll events during loading do not overwrite the saved
     * position.
     */
    private var isAllowUpdateWebViewScrollPosition = false
    /**
     * Set after each loadDataWithBaseURL so that the next onPageFinished restores the saved
     * position exactly once.
     */
    private var isUpdateRequestWebViewScrollPosition = false

    /**
     * Kept in a field so that one listener instance is both added and removed.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onWebViewScrollChanged() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = childFragmentManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHallNewInfoBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        manager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has no finished page yet, so saving stays off until onPageFinished.
        isAllowUpdateWebViewScrollPosition = false

        _binding?.apply {
            newInfoWebView.settings.javaScriptEnabled = true
            newInfoWebView.settings.textZoom = 100
            newInfoWebView.webViewClient = newInfoWebViewClient()
            newInfoWebView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

            loadHtml()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on resume only if the last attempt failed and an active network reports
        // capabilities; a good cached page is not fetched again.
        if(viewModel.isErrorHtmlNewInfo && connectivityManager?.getNetworkCapabilities(
                        connectivityManager?.activeNetwork) !=  null) {
            loadHtml()
        }
    }

    private fun loadHtml(){
        // Fetches when the last result was an error or nothing is cached; otherwise the cached
        // page is shown at once.
        if(viewModel.isErrorHtmlNewInfo || viewModel.htmlNewInfo == null){
            CoroutineScope(Dispatchers.Main).launch {
                val url = "https://www.hall-portal.example/app/api/v3_02/getNewInfo.cgi?hid=${viewModel.hallId}&type=android"
                var html = PwApi.getHallHtml(url)

                if(html != null) {
                    //サーバーが利用不可を返した
                    if(html == "HTTP_UNAVAILABLE")
                    {
                        html = viewModel.sorryHTML
                        viewModel.htmlNewInfo = html
                        viewModel.isErrorHtmlNewInfo = true
                    }
                    else
                    {
                        viewModel.htmlNewInfo = html
                        viewModel.isErrorHtmlNewInfo = false
                    }
                }else{
                    // A null result counts as a failure: the error page is shown and a retry stays
                    // possible.
                    viewModel.htmlNewInfo = viewModel.errorHTML
                    viewModel.isErrorHtmlNewInfo = true
                }

                // The view may be gone before the fetch returns; then nothing is loaded, but the
                // result stays cached in the view model.
                _binding?.newInfoWebView?.loadDataWithBaseURL("https://www.hall-portal.example/sp/",viewModel.htmlNewInfo!!, "text/html", "UTF8", null)
                isUpdateRequestWebViewScrollPosition = true

            }
        }else{
            // Reached only when there is no error and htmlNewInfo is non-null, so the non-null
            // assertion holds.
            _binding?.newInfoWebView?.loadDataWithBaseURL("https://www.hall-portal.example/sp/",viewModel.htmlNewInfo!!, "text/html", "UTF8", null)

            isUpdateRequestWebViewScrollPosition = true
        }
    }

    /**
     * Records the WebView's offsets only while it is visible and not loading.
     */
    fun onWebViewScrollChanged(){
        _binding?.apply {
            if(newInfoWebView.visibility == View.VISIBLE && isAllowUpdateWebViewScrollPosition) {
                webViewScrollX = binding.newInfoWebView.scrollX
                webViewScrollY = binding.newInfoWebView.scrollY
                Timber.d("onWebViewScrollChanged: save Scroll position X:${webViewScrollX} Y:${webViewScrollY}")
            }
        }
    }

/**
 * An inner class, so it can read the fragment's manager, binding and scroll fields.
 */
private inner class newInfoWebViewClient: WebViewClient(){

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return handleOverrideUrlLoading(view,request?.url)
    }
    /**
     * The older callback sends its string URL through the same handler.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }

    /**
     * Returning false lets the WebView load the URL itself; true means the tap was handled here.
     * An image link returns true even when no manager is available.
     */
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?):Boolean{
        val uriStr = uri?.toString()
        if (uriStr != null){
            if (uriStr.contains("/iframe_news?")){
                view?.loadUrl(uriStr)
                return false
            } else if (uri?.lastPathSegment == "hall_image.htm"){
                manager?.let{
                    HallNewInfoImageDialog.create(uriStr).show(
                        it,
                        HallNewInfoImageDialog::class.simpleName
                    )
                }
                return true
            }
        }
        // Any other link, including a null URI, is handed to an ACTION_VIEW intent; if no activity
        // can start it, a toast is shown.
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
    /**
     * Turns saving back on, then applies a pending restore; for example, a page left at Y=300
     * reopens at Y=300.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isAllowUpdateWebViewScrollPosition = true
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
            isUpdateRequestWebViewScrollPosition = false
            Timber.d("onPageFinished: restore Scroll position X:${webViewScrollX} Y:${webViewScrollY}")
        }
    }
}
}
