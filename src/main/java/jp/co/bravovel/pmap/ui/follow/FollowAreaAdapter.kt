/*
 * Shows the follow-area list in a RecyclerView, using ListAdapter diffing and picking one of three
 * row layouts from each item's viewType. Empty-state and footer rows are static views. Content
 * rows bind their FollowAreaItem, the view model and the click listener through data binding.
 * Tapping a row's follow button toggles following through FollowArea.setFollow for the current
 * user. On success the item's flag is flipped in place, an analytics event is logged and the
 * button is redrawn; a max or min count failure shows an alert. Each row attach posts true to
 * isDoneViewAttachedToWindow, which the fragment uses to restore its saved scroll position.
 */
package jp.co.bravovel.pmap.ui.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentFollowAreaItemBinding
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowArea
import jp.co.bravovel.pmap.models.FollowAreaItem
import jp.co.bravovel.pmap.models.FollowAreaMaxCountExcetpion
import jp.co.bravovel.pmap.models.FollowAreaMinCountExcetpion
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics

class FollowAreaAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: FollowAreaViewModel,
    private val clickListener: FollowAreaListener
) : ListAdapter<FollowAreaItem, RecyclerView.ViewHolder>(FollowAreaDiffCallback) {

    /**
     * Starts false and is only ever set to true. Because postValue is used, observers are notified
     * on a later main-loop pass, and several attaches before that pass may be merged into one
     * notification.
     */
    val isDoneViewAttachedToWindow = MutableLiveData(false)

    class ViewHolder(
        private val binding: FragmentFollowAreaItemBinding
    ) : RecyclerView.ViewHolder(binding.root), Alert {

        companion object {
            fun from(parent: ViewGroup) : ViewHolder {
                val binding = FragmentFollowAreaItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(binding)
            }
        }

        // Binding variables are set first, and executePendingBindings applies them at once, so a
        // recycled row shows the new item in the same frame rather than briefly showing its old
        // one.
        fun bind(
            followAreaItem: FollowAreaItem,
            viewLifecycleOwner: LifecycleOwner,
            viewModel: FollowAreaViewModel,
            clickListener: FollowAreaListener
        ) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.followAreaViewModel = viewModel
            binding.clickListener = clickListener
            binding.followAreaItem = followAreaItem

            // 初期化
            drawFollowButton(followAreaItem.isFollow)

            // Replaces the listener left from this holder's previous item, so a recycled row
            // toggles only the item it now shows.
            binding.followButton.setOnClickListener {
                onClickFollow(followAreaItem)
            }

            binding.executePendingBindings()
        }

        // The item is changed in place instead of through submitList, so no diff runs and the
        // button is redrawn here. Example: an item with isFollow false sends FOLLOW; if that
        // succeeds, isFollow becomes true and the button shows followOffText. A failure leaves
        // both the flag and the button unchanged, and failures other than the two count exceptions
        // show no alert.
        private fun onClickFollow(followAreaItem: FollowAreaItem) {
            // フォローボタンを押したときは、followフラグを反転する
            val newFlag = !followAreaItem.isFollow
            val newMode = if (newFlag) FollowAction.FOLLOW else FollowAction.UNFOLLOW

            // A missing userId is passed as an empty string.
            val followAreaResult = FollowArea.setFollow(followAreaItem.prefName, followAreaItem.cityName, newMode, UserInfo.instance.userId ?: "")

            // 成功したらfollowプロパティ更新してボタンの状態を更新
            // 失敗したらアラートを表示
            if (followAreaResult.isSuccess) {
                followAreaItem.isFollow = newFlag
                FirebaseAnalytics.faEventTapFollowArea(followAreaItem.isFollow, followAreaItem.prefName, followAreaItem.cityName)
                drawFollowButton(followAreaItem.isFollow)
            }

            // exception処理
            followAreaResult.exceptionOrNull()?.let {
                if (it is FollowAreaMaxCountExcetpion) {
                    alertFollowAreaMaxCount(itemView.context)
                } else if (it is FollowAreaMinCountExcetpion) {
                    alertFollowAreaMinCount(itemView.context)
                }
            }
        }

        // A followed row gets a follow-coloured button with white text and followOffText. An
        // unfollowed row gets the inverse colours and followOnText.
        fun drawFollowButton(isFollow: Boolean) {
            if (isFollow) {
                binding.followButton.text = itemView.context.getString(R.string.followOffText)
                binding.followButton.setBackgroundColor(itemView.context.getColor(R.color.follow))
                binding.followButton.setTextColor(itemView.context.getColor(R.color.white))
            } else {
                binding.followButton.text = itemView.context.getString(R.string.followOnText)
                binding.followButton.setBackgroundColor(itemView.context.getColor(R.color.white))
                binding.followButton.setTextColor(itemView.context.getColor(R.color.follow))
            }
        }
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun from(parent: ViewGroup): FooterViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_follow_area_footer, parent, false)
                return FooterViewHolder(view)
            }
        }
    }

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun from(parent: ViewGroup) : EmptyViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_follow_area_empty, parent, false)
                return EmptyViewHolder(view)
            }
        }
    }

    /**
     * Every view type other than EMPTY and FOOTER, CONTENT included, gets a content row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            FollowAreaItemViewType.EMPTY.rawValue ->
                EmptyViewHolder.from(parent)
            FollowAreaItemViewType.FOOTER.rawValue ->
                FooterViewHolder.from(parent)
            else ->
                ViewHolder.from(parent)
        }

    /**
     * Footer and empty rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val item = getItem(position)
                holder.bind(item, viewLifecycleOwner, viewModel, clickListener)
            }
        }
    }

    /**
     * The rawValue is matched back to the enum in onCreateViewHolder, so the enum values must stay
     * distinct.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType.rawValue
    }

    /**
     * Runs for every row type, each time a row enters the window, including during scrolling.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // フォローボタン描画完了時の処理
        this.isDoneViewAttachedToWindow.postValue(true)
    }
}
