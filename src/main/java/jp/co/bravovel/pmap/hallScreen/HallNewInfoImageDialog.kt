/*
 * Shows one image full screen in a zoomable view, with the image URL passed as a fragment argument
 * so it survives dialog recreation. onCreateDialog reads the URL back, keeps the part after the
 * first '=', and loads it with Glide without disk caching. The back button or a tap outside the
 * photo closes the dialog, and onStart makes the window background transparent.
 */
package jp.co.bravovel.pmap.hallScreen

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.DialogHallNewInfoImageBinding

class HallNewInfoImageDialog:DialogFragment() {

    private var imageURL = ""

    companion object{
        fun create(url:String):HallNewInfoImageDialog{
            val dialog = HallNewInfoImageDialog()
            val bundle = Bundle()
            bundle.putString("imageURL",url)
            dialog.arguments = bundle

            return dialog
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(this.requireContext())

        arguments?.let{ bundle ->
            imageURL = bundle.getString("imageURL","")
        }

        val binding = DialogHallNewInfoImageBinding.inflate(requireActivity().layoutInflater)
        // Drops everything before the first '=' and then every '=' sign, so "a?u=b.jpg" becomes
        // "b.jpg"; a URL with no '=' passes through unchanged.
        val glideURL = imageURL.replaceBefore("=","").replace("=","")
        Glide.with(this)
            .load(glideURL)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.imageView)
        binding.backButton.setOnClickListener { dialog.dismiss() }
        binding.imageView.setOnOutsidePhotoTapListener { dialog.dismiss() }

        binding.imageView.maximumScale = 8f

        dialog.setContentView(binding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }
}
