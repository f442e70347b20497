/*
 * Shows the detail page of one notice in a WebView; the notice comes from the navigation
 * arguments. The bottom navigation is hidden on every resume and shown again when the page closes.
 * The close button, the back button and the system back press all go through onClose. onClose
 * navigates up, logs a close tap and restores the bottom navigation. The fragment also publishes
 * its child FragmentManager through the top-level imageDialogManager.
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
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.bottomNavigation
import jp.co.bravovel.pmap.databinding.FragmentNoticeAreaBinding
import jp.co.bravovel.pmap.models.NoticeMessageItem
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

/**
 * Top-level and reassigned in every onCreateView, so it holds the manager of the most recently
 * created fragment. Reading it before any fragment has been created throws
 * UninitializedPropertyAccessException.
 */
lateinit var imageDialogManager: FragmentManager
class NoticeAreaFragment : Fragment() {

    private var _binding: FragmentNoticeAreaBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; _binding is nulled in onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var noticeItem: NoticeMessageItem
    private val args: NoticeAreaFragmentArgs by navArgs()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notice_area, container, false)
        imageDialogManager = childFragmentManager
        noticeItem = args.selectedNoticeItem
        binding.body.loadUrl(noticeItem.detailUrl)
        binding.body.webViewClient = NoticeAreaWebViewClient(noticeItem)
        // Fixes the page's text zoom at 100 percent.
        binding.body.settings.textZoom = 100
        binding.body.isScrollbarFadingEnabled = true
        binding.closeButton.setOnClickListener { onClose() }
        binding.backButton.setOnClickListener { onClose() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onClose() {
        findNavController().navigateUp()
        FirebaseAnalytics.faEventTap(faContentType.noticeClose)
        bottomNavigation.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as the owner ties the callback to the fragment's lifecycle, so it only
        // handles back presses while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onClose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears FLAG_NOT_TOUCHABLE so that the window accepts touches again on every resume.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        FirebaseAnalytics.faEventScreenViewNoticeDetail(noticeItem)
        bottomNavigation.visibility = View.GONE

    }

}
