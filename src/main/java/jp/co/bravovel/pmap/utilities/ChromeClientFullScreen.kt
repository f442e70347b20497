/*
 * Lays a WebView's full-screen view over the Activity's content frame and takes it off again.
 * onShowCustomView stores the view and its callback, and onHideCustomView clears both. Because of
 * this, at most one custom view is shown at a time. The two optional listeners run just before a
 * view is added and just after one is removed. When the context is not an Activity, no view can be
 * shown.
 */
package jp.co.bravovel.pmap.utilities

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

/**
 * WebView の全画面表示（動画など）に対応した WebChromeClient.
 *   全画面のカスタム表示をアクティビティの表示の上に重ね、終了時に取り除く
 */
class ChromeClientFullScreen(private val context: Context) : WebChromeClient() {

    // 表示中のカスタムビューとそのコールバック
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    // カスタム表示開始・終了のハンドラ
    private var onShowCustomViewListener: (() -> Unit)? = null
    private var onHideCustomViewListener: (() -> Unit)? = null

    fun setOnShowCustomViewListener(listener: () -> Unit) {
        onShowCustomViewListener = listener
    }

    fun setOnHideCustomViewListener(listener: () -> Unit) {
        onHideCustomViewListener = listener
    }

    // アクティビティの表示領域
    private fun contentView(): FrameLayout? =
        (context as? Activity)?.findViewById(android.R.id.content)

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val content = contentView()
        // 既に表示中、または重ねる先が無い場合は表示しない
        if (customView != null || view == null || content == null) {
            // A refused request is reported hidden at once, so the page's full-screen request is
            // ended rather than left pending.
            callback?.onCustomViewHidden()
            return
        }
        onShowCustomViewListener?.invoke()
        customView = view
        customViewCallback = callback
        content.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        // With no view shown there is nothing to remove, so neither the callback nor the hide
        // listener runs.
        val view = customView ?: return
        contentView()?.removeView(view)
        // Cleared before calling back, so a further show request from the callback is accepted
        // rather than refused as a second view.
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        onHideCustomViewListener?.invoke()
    }
}
