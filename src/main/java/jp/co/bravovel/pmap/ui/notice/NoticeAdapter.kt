/*
 * Feeds a RecyclerView a list of NoticeMessageItem, using one row layout for each item type: hall
 * and area rows are data-bound layouts, and empty rows are a plain static layout. getItemViewType
 * maps each item's type to an int. onCreateViewHolder turns that int back into the matching
 * holder. onBindViewHolder then passes the item, lifecycle owner, view model, listener and
 * position to that holder's bind. ListAdapter diffs list updates with NoticeDiffCallback, and
 * isDoneViewAttachedToWindow lets observers learn that at least one row has reached the window.
 */
package jp.co.bravovel.pmap.ui.notice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentNoticeItemAreaBinding
import jp.co.bravovel.pmap.databinding.FragmentNoticeItemHallBinding
import jp.co.bravovel.pmap.models.NoticeMessageItem
import jp.co.bravovel.pmap.models.NoticeMessageType

class NoticeAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: NoticeViewModel,
    private val clickListener: NoticeListener
) : ListAdapter<NoticeMessageItem, RecyclerView.ViewHolder>(NoticeDiffCallback) {

    /**
     * Starts false and is posted true each time any row attaches. Nothing here resets it to false,
     * so after the first attach it stays true.
     */
    val isDoneViewAttachedToWindow: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown view type falls back to a hall row, which mirrors the fallback in
        // getItemViewType.
        return when (viewType) {
            NoticeMessageType.HALL.viewType -> HallViewHolder.from(parent)
            NoticeMessageType.AREA.viewType -> AreaViewHolder.from(parent)
            NoticeMessageType.EMPTY.viewType -> EmptyViewHolder.from(parent)
            else -> HallViewHolder.from(parent)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder shows a fixed layout and so needs no bind. Any other holder type is left
        // untouched.
        when (holder) {
            is HallViewHolder -> holder.bind(getItem(position), viewLifecycleOwner, viewModel, clickListener, position)
            is AreaViewHolder -> holder.bind(getItem(position), viewLifecycleOwner, viewModel, clickListener, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any type other than these three is drawn as a hall row.
        return when (getItem(position).type) {
            NoticeMessageType.HALL -> NoticeMessageType.HALL.viewType
            NoticeMessageType.AREA -> NoticeMessageType.AREA.viewType
            NoticeMessageType.EMPTY -> NoticeMessageType.EMPTY.viewType
            else -> NoticeMessageType.HALL.viewType
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // postValue queues the change for the main thread, so observers see it after this callback
        // returns. Several attaches before dispatch reach observers as a single update.
        isDoneViewAttachedToWindow.postValue(true)
    }

    /**
     * Binds a hall item entirely through data-binding variables; the layout's expressions decide
     * what is shown.
     */
    class HallViewHolder(private val binding: FragmentNoticeItemHallBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
                noticeMessageItem: NoticeMessageItem,
                viewLifecycleOwner: LifecycleOwner,
                viewModel: NoticeViewModel,
                clickListener: NoticeListener,
                position: Int
        ) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.noticeViewModel = viewModel
            binding.clickListener = clickListener
            binding.noticeItem = noticeMessageItem
            binding.layoutPosition = position
            // Applies the bindings now rather than on the next frame, so a recycled row never
            // briefly shows the previous item.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): HallViewHolder {
                val binding = FragmentNoticeItemHallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HallViewHolder(binding)
            }
        }
    }

    class AreaViewHolder(private val binding: FragmentNoticeItemAreaBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
                noticeMessageItem: NoticeMessageItem,
                viewLifecycleOwner: LifecycleOwner,
                viewModel: NoticeViewModel,
                clickListener: NoticeListener,
                position: Int
        ) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.noticeViewModel = viewModel
            binding.clickListener = clickListener
            binding.noticeItem = noticeMessageItem
            binding.layoutPosition = position

            // Holders are recycled, so without this the image views from the previously bound item
            // would pile up in the row.
            binding.imageAreas.removeAllViews()
            // Area items must carry a non-null areaBoby with non-null images; otherwise this
            // throws a NullPointerException.
            noticeMessageItem.areaBoby!!.images!!.forEach {
                val iv = ImageView(binding.imageAreas.context)
                // A zero width with weight 1 splits the row equally among the images: with three
                // images, each takes one third of the width.
                iv.layoutParams =
                    LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1f
                    )
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                // Glide loads each image entry asynchronously into its view, so the view may
                // appear before its picture does.
                Glide.with(iv.context)
                    .load(it)
                    .into(iv)
                binding.imageAreas.addView(iv)
            }
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): AreaViewHolder {
                val binding = FragmentNoticeItemAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AreaViewHolder(binding)
            }
        }

    }

    /**
     * Holds only the inflated empty-state layout; it has no data to bind.
     */
    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun from(parent: ViewGroup): EmptyViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_notice_empty, parent, false)
                return EmptyViewHolder(view)
            }
        }
    }
}
