/*
 * Handles link taps and page-load events in the WebView that shows the nearby-hall list. Both
 * shouldOverrideUrlLoading overloads lead into handleOverrideUrlLoading. It reads an action and a
 * hall id from the URL path, then follows or unfollows the hall or opens its detail screen,
 * logging an analytics event for each. The page-load callbacks toggle the shared getScrollPosition
 * flag. When a page finishes, they restore a saved scroll offset if setScrollPosition asks for it.
 */
package jp.co.bravovel.pmap.ui.map.nearHallList

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.getScrollPosition
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.Hall
import jp.co.bravovel.pmap.nearHallScrollX
import jp.co.bravovel.pmap.nearHallScrollY
import jp.co.bravovel.pmap.selectedItemId
import jp.co.bravovel.pmap.setScrollPosition
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class NearHallListWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleOverrideUrlLoading(view, request?.url)
    }

    /**
     * Older WebView versions call this String overload; it parses the string and takes the same
     * path as the request-based overload.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleOverrideUrlLoading(view, Uri.parse(url))
    }

    /**
     * Returns true on every path, so the WebView itself never loads the tapped URL. The second
     * path segment picks the action and the third is the hall id; for example, a path
     * a/toFollow/42 follows hall 42.
     */
    fun handleOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {
        val seg = Uri.parse(uri?.toString()).pathSegments
        if (seg.size < 2) return true
        if (seg[1] == "toFollow") {
            // The follow change completes before the analytics event is sent, and the calling
            // thread is blocked meanwhile.
            runBlocking {
                FollowHall.setFollow(seg[2].toInt(), FollowAction.FOLLOW)
            }
            val hallId = seg[2].toInt()
            val hallName = Hall.getHallName(hallId)
            FirebaseAnalytics.faEventTapFollowHall(true, faContentType.mapListFollow, hallId, hallName)
        } else if (seg[1] == "notFollow") {
            runBlocking {
                FollowHall.setFollow(seg[2].toInt(), FollowAction.UNFOLLOW)
            }
            val hallId = seg[2].toInt()
            val hallName = Hall.getHallName(hallId)
            FirebaseAnalytics.faEventTapFollowHall(false, faContentType.mapListFollow, hallId, hallName)
        } else if (seg[1] == "searchHall") {
            if (view != null) {
                val hallId = seg[2].toInt()
                val bundle = bundleOf("selectedHallId" to hallId)
                val fragmentId = view.findNavController().currentDestination?.id
                // Navigation happens only while the list fragment is the current destination, so a
                // tap that arrives after leaving it does nothing.
                if (fragmentId == R.id.nearHallListFragment) {
                    view.findNavController()
                        .navigate(R.id.action_navigation_nearHallListFragment_to_hallMainFragment, bundle)

                    val hallName = Hall.getHallName(hallId)
                    FirebaseAnalytics.faEventTapMapHall(hallId, hallName, faContentType.mapListHall)
                    // Clears the shared selected item once the detail screen has been opened.
                    selectedItemId = 0
                }
            }
        }
        return true
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.d("onPageStarted")
        // getScrollPosition stays false while a page loads and becomes true once it finishes.
        getScrollPosition = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Timber.d("onPageFinished")
        getScrollPosition = true
        // The saved offset is applied once and the flag is then cleared, so later loads do not
        // restore it again unless the flag is set anew.
        if(setScrollPosition) {
            Timber.d("D/MapTopFragment set scroll: x=${nearHallScrollX}, y=${nearHallScrollY}")
            view?.scrollX = nearHallScrollX
            view?.scrollY = nearHallScrollY
            setScrollPosition = false
        }
    }

}
