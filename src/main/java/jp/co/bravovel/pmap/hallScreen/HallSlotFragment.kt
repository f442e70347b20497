/*
 * Shows a hall's slot page in a WebView, fetching its HTML once and caching it in the parent
 * fragment's HallViewModel together with an error flag. onViewCreated configures the WebView and
 * calls loadHtml, and onResume calls loadHtml again only after a failed fetch once a network is
 * present. loadHtml either fetches or reuses the cached HTML, loads it with a fixed base URL and
 * then asks for the saved scroll position to be restored. The WebViewClient stops scroll recording
 * while a page loads and reapplies the saved offset once loading finishes. Link taps never
 * navigate inside the WebView: they switch tabs, open a machine detail screen or go to another
 * app.
 */
package jp.co.bravovel.pmap.hallScreen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import jp.co.bravovel.pmap.connectivityManager
import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.databinding.FragmentHallSlotBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

class HallSlotFragment : Fragment() {

	/**
	 * Scoped to the parent fragment, so the cached HTML and error flag outlive this fragment's
	 * view.
	 */
	private val viewModel by viewModels<HallViewModel>(
		ownerProducer = { requireParentFragment() },
	)

	private var _binding: FragmentHallSlotBinding? = null
	/**
	 * Only valid between onCreateView and onDestroyView, and throws outside that window.
	 */
	private val binding get() = _binding!!

	/**
	 * Last recorded offset, reapplied by onPageFinished after a reload; these are plain fields, so
	 * they last only as long as this fragment instance.
	 */
	private var webViewScrollX: Int = 0
	private var webViewScrollY: Int = 0
	/**
	 * True only from onPageFinished until the next onPageStarted, so scroll events from a page
	 * that is still loading cannot overwrite the saved offset.
	 */
	private var isAllowUpdateWebViewScrollPosition: Boolean = false
	/**
	 * Set by loadHtml after content goes to the WebView and cleared by onPageFinished, so the
	 * offset is restored once per load.
	 */
	private var isUpdateRequestWebViewScrollPosition: Boolean = false

	/** WebViewの移動検出リスナ */
	private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onWebViewScrollChanged() }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentHallSlotBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onPause() {
		super.onPause()

		val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
		_binding = null
	}

	//ビューとViewModelを結びつける
	@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Keeps scroll events that arrive before the first page finishes from being recorded.
		isAllowUpdateWebViewScrollPosition = false
		_binding?.apply {
			//WebViewでjavascriptを許可する設定
			slotWebView.settings.javaScriptEnabled = true
			// Fixes the scale at 100 percent so the system font size setting has no effect on the
			// page.
			slotWebView.settings.textZoom = 100 // to prevent user setting.
			//WebViewにwebViewClientをセット
			slotWebView.webViewClient = slotWebViewClient()
			slotWebView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
			slotWebView.webChromeClient = object : WebChromeClient() {
				override fun onProgressChanged(view: WebView?, newProgress: Int) {
					// When loading completes, the view model's closeKeyboardWithEnter string is
					// loaded into the page as a URL.
					if(newProgress == 100) {
						view?.loadUrl(viewModel.closeKeyboardWithEnter)
					}
				}
			}
			// A larger newY than oldY means the content moved down, and only then is the keyboard
			// hidden.
			slotWebView.setOnScrollChangeListener { _, _, newY, _, oldY ->
				if (newY > oldY) {
					// 上方向にする場合、IME を隠す
					hideKeyboard()
				}
			}

			loadHtml()
		}
	}

	private fun hideKeyboard() {
		val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
		imm?.hideSoftInputFromWindow(binding.slotWebView.windowToken, 0)
	}

	override fun onResume() {
		super.onResume()
		// Retries only after an error page was shown; a cached successful page is not reloaded
		// here.
		if (viewModel.isErrorHtmlSlot) {
			val isConnected =
				connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork) != null
			if (isConnected) {
				loadHtml()
			}
		}
	}

	private fun loadHtml() {
		// Fetches when the last attempt failed or nothing is cached; otherwise it shows the cached
		// HTML without network access.
		if (viewModel.isErrorHtmlSlot || viewModel.htmlSlot == null) {
			// This scope is not tied to the fragment's lifecycle, so the result is displayed only
			// if _binding still exists when the fetch returns.
			CoroutineScope(Dispatchers.Main).launch {
				val hid = viewModel.hallId
				val url = "https://www.p-world.co.jp/app/api/v3_02/getHallKisyu.cgi?type=s&hid=${hid}&type=android"
				val htmlString = PwApi.getHallHtml(url)

				if (htmlString != null) {
					// There are three outcomes: this marker gives the sorry page, null gives the
					// error page, and anything else is the content. Both failure cases set the
					// flag that onResume and later loadHtml calls check.
					if (htmlString == "HTTP_UNAVAILABLE") {
						viewModel.htmlSlot = viewModel.sorryHTML
						viewModel.isErrorHtmlSlot = true
					} else {
						viewModel.htmlSlot = htmlString
						viewModel.isErrorHtmlSlot = false
					}
				} else {
					// text が null だったときのエラー処理
					viewModel.htmlSlot = viewModel.errorHTML
					viewModel.isErrorHtmlSlot = true
				}
				_binding?.apply {
					slotWebView?.loadDataWithBaseURL(
						"https://www.p-world.co.jp/sp/",
						viewModel.htmlSlot!!,
						"text/html",
						"UTF8",
						null
					)
				}
				isUpdateRequestWebViewScrollPosition = true
			}
		} else {
			_binding?.apply {
				slotWebView?.loadDataWithBaseURL(
					"https://www.p-world.co.jp/sp/",
					viewModel.htmlSlot!!,
					"text/html",
					"UTF8",
					null
				)
			}
			isUpdateRequestWebViewScrollPosition = true
		}
	}

	/**
	 * Runs on every scroll change but stores the offset only while the WebView is visible and no
	 * page is loading.
	 */
	fun onWebViewScrollChanged() {
		_binding?.apply {
			if (slotWebView.visibility == View.VISIBLE && isAllowUpdateWebViewScrollPosition) {
				webViewScrollX = slotWebView.scrollX
				webViewScrollY = slotWebView.scrollY
			}
		}
	}


private inner class slotWebViewClient: WebViewClient(){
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
     * Returns true on every path, so the WebView never loads a tapped link itself.
     */
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean{
        //出玉情報のリンクは出玉タブへ切り替える
        val url = uri?.toString()
        // Matches this path on any host, and the tab at index 4 is selected only when _tabs is
        // non-null.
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
            val code = uri.getQueryParameter("code")?.toIntOrNull()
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

        // Every other link goes to whichever app handles ACTION_VIEW, and any failure shows a
        // toast.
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
        // The offset is applied only to loads that loadHtml started; pages opened from inside the
        // WebView keep their own position.
        if (isUpdateRequestWebViewScrollPosition){
            view?.scrollX = webViewScrollX
            view?.scrollY = webViewScrollY
            isUpdateRequestWebViewScrollPosition = false
        }
    }
}
}
