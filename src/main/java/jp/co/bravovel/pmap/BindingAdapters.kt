/*
 * Glide binding adapters that load an image url into an ImageView. The two differ only in scaling,
 * and both show no_image while loading.
 */
package jp.co.bravovel.pmap

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/**
 * データバインディングで使用する画像読込
 */

// ホール画像 (一覧・パネル・お知らせ): 枠いっぱいに切り抜いて表示
@BindingAdapter("imageUrl")
fun bindImage(imageView: ImageView, url: String?) {
    // A null url shows the placeholder, since no fallback or error drawable is set.
    Glide.with(imageView.context)
        .load(url)
        .placeholder(R.drawable.no_image)
        .centerCrop()
        .into(imageView)
}

// 機種画像: 切り抜かずに全体を表示
@BindingAdapter("machineImageUrl")
fun bindImageMachine(imageView: ImageView, url: String?) {
    Glide.with(imageView.context)
        .load(url)
        .placeholder(R.drawable.no_image)
        .fitCenter()
        .into(imageView)
}
