/*
 * Shows the detail page of one notice. The item comes from the navigation arguments, is bound to
 * the layout, and its detailUrl is loaded into a WebView that uses NoticeHallWebViewClient. The
 * close button, the back button and the system back action all call onClose, which navigates up,
 * logs a tap and shows the bottom navigation again. onResume hides the bottom navigation and logs
 * a screen view. Tapping the hall card opens that hall's main screen.
 */
package jp.co.bravovel.pmap.ui.notice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.databinding.FragmentNoticeHallBinding
import jp.co.bravovel.pmap.models.NoticeMessageItem
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

class NoticeHallFragment : Fragment() {
    private var _binding: FragmentNoticeHallBinding? = null
    /**
     * Throws before onCreateView and after onDestroyView, because _binding is null at those times.
     */
    private val binding get() = _binding!!
    private val args: NoticeHallFragmentArgs by navArgs()
    /**
     * Set in onCreateView, which runs before onResume and before any click, so those reads find it
     * set.
     */
    private lateinit var noticeItem: NoticeMessageItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notice_hall, container, false)

        noticeItem = args.selectedNoticeItem
        binding.noticeItem = noticeItem
        binding.body.loadUrl(noticeItem.detailUrl)
        binding.body.webViewClient = NoticeHallWebViewClient()
        // Fixes text zoom at 100 percent, so the page's text size does not follow the system font
        // scale.
        binding.body.settings.textZoom = 100
        binding.body.isScrollbarFadingEnabled = true
        binding.body.setInitialScale(320)

        binding.closeButton.setOnClickListener { onClose() }
        binding.backButton.setOnClickListener { onClose() }
        binding.hallNameCard.setOnClickListener{onClickHall(noticeItem.hallId) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy after the view is gone; any later use of binding throws.
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it stops when the fragment is
        // destroyed. Until then it sends system back through onClose like the buttons.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onClose()
        }
    }

    override fun onResume() {
        super.onResume()

        // Lets the activity window accept touches again if this flag had blocked them.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        FirebaseAnalytics.faEventScreenViewNoticeDetail(noticeItem)

        // Kept hidden while this screen shows; onClose makes it visible again.
        bottomNavigation.visibility = View.GONE
    }


    private fun onClickHall(hallId: Int?) {

        // With a null hall id the tap does nothing: no navigation and no event.
        hallId?.let {
            findNavController().navigate(NoticeHallFragmentDirections.actionNoticeHallFragmentToHallMainFragment(hallId))

            FirebaseAnalytics.faEventTapNoticeDetailHall(noticeItem)
        }
    }

    private fun onClose() {

        findNavController().navigateUp()

        FirebaseAnalytics.faEventTap(faContentType.noticeClose)

        bottomNavigation.visibility = View.VISIBLE
    }
}
