/*
 * Feeds a RecyclerView of followed halls from a list of FollowHallItem, choosing a hall row, a
 * footer or an empty-state row for each item. getItemViewType reports the item's own view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills only hall rows. A
 * hall row is wired to the shared view model and click listener through data binding. It is then
 * styled by hand for its last-update mark and its announcement tier. Tapping the follow button
 * records the change through FollowHall, flips the item's flag in place, logs an analytics event
 * and redraws the button.
 */
package jp.co.bravovel.pmap.ui.follow

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentFollowHallItemBinding
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowHall
import jp.co.bravovel.pmap.models.FollowHallItem
import jp.co.bravovel.pmap.models.HallEventType
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import jp.co.bravovel.pmap.utilities.faContentType

/**
 * Takes the fragment's view lifecycle owner, the view model and the click listener once and hands
 * the same three to every bound hall row; list diffs are computed with FollowHallDiffCallback.
 */
class FollowHallAdapter(private val viewLifecycleOwner: LifecycleOwner, private val viewModel: FollowHallViewModel, private val clickListener: FollowHallListener) : ListAdapter<FollowHallItem, RecyclerView.ViewHolder>(FollowHallDiffCallback) {

    /**
     * Starts false and becomes true once any row is attached; postValue delivers the change on the
     * main thread later, so observers see true after attachment rather than during it. It is never
     * set back to false here.
     */
    val isDoneViewAttachedToWindow: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * create ViewHolder by XML layout
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type comes from getItemViewType, so a value that is neither EMPTY nor FOOTER
        // falls through to a hall row.
        return if (viewType == FollowHallItemViewType.EMPTY.rawValue) {
            EmptyViewHolder.from(parent)
        } else if (viewType == FollowHallItemViewType.FOOTER.rawValue) {
            FooterViewHolder.from(parent)
        } else {
            ViewHolder.from(parent)
        }
    }

    /**
     * bind data to the view
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer and empty rows have fixed layouts and nothing to bind, so only hall rows are
        // filled.
        if (holder is ViewHolder) {
            holder.bind(getItem(position), viewLifecycleOwner, viewModel, clickListener)
        }
    }

    /**
     * @return the raw view type of the item at the position
     */
    override fun getItemViewType(position: Int): Int {
        // Each item carries its own row kind, so the list itself decides where footer and empty
        // rows appear.
        return getItem(position).viewType.rawValue
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs for every attached holder, including footer and empty rows, so the value is
        // re-posted as true on each attach.
        isDoneViewAttachedToWindow.postValue(true)
    }

    /**
     * a view holder for a followed hall
     *
     * @param binding FragmentFollowHallItemBinding.inflate() 経由で生成されたデータバインディングクラス
     */
    class ViewHolder(private val binding: FragmentFollowHallItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Called each time this holder is reused for another item, so the last-update area below
         * sets its visibility and the hall name's end margin in every branch, leaving nothing from
         * the previous item.
         */
        fun bind(followHallItem: FollowHallItem, viewLifecycleOwner: LifecycleOwner, viewModel: FollowHallViewModel, clickListener: FollowHallListener) {
            // The layout observes LiveData from the view model; without a lifecycle owner those
            // bound expressions would not update.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.followHallViewModel = viewModel
            binding.clickListener = clickListener
            binding.followHallItem = followHallItem

            // Drawn from the item's current flag, which onClickFollow flips in place, so a rebound
            // row shows the latest tap.
            drawFollowButton(followHallItem.isFollow)

            // The rate/facility view is a ViewGroup, which skips onDraw by default, so drawing is
            // switched on before its lists are set.
            binding.viewRateFacility.setWillNotDraw(false)
            binding.viewRateFacility.ratePachiList = followHallItem.ratePachiList
            binding.viewRateFacility.rateSlotList = followHallItem.rateSlotList
            binding.viewRateFacility.facilityList = followHallItem.facilityList
            binding.viewRateFacility.addView(TextView(binding.root.context))

            // 最終更新が空の時は「最終更新」部分は表示しないようにする
            if (followHallItem.lastUpdate.isEmpty()) {
                // With no last-update text the update icon is hidden as well and the hall name's
                // end margin goes to 0, so the name can use the space the icon would take.
                binding.lastUpdatedLayout.visibility = View.GONE
                binding.updateIcon.visibility = View.GONE
                (binding.hallName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = 0
                }.also {
                    binding.hallName.layoutParams = it
                }
            } else {
                binding.lastUpdatedLayout.visibility = View.VISIBLE

                // Update mark
                if (followHallItem.isUpdate) {
                    binding.updateIcon.visibility = View.VISIBLE
                    (binding.hallName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Reserves room beside the name for the update icon; applyDimension
                        // multiplies dp by the system density, so at density 2.0 the margin is 66
                        // px, truncated by toInt.
                        marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f, Resources.getSystem().displayMetrics).toInt()
                    }.also {
                        binding.hallName.layoutParams = it
                    }

                    // Set image
                    Glide.with(binding.root).load(R.drawable.koushin).into(binding.updateIcon)
                } else {
                    // Last-update text is shown but without the update mark: the icon hides and
                    // the name gets its full width back.
                    binding.updateIcon.visibility = View.GONE
                    (binding.hallName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginEnd = 0
                    }.also {
                        binding.hallName.layoutParams = it
                    }
                }
            }

            // Announcement
            when (followHallItem.eventType) {
                // A trial notice shows only its title in the default typeface; the text color is
                // still set although the text is hidden.
                HallEventType.TRIAL -> {
                    binding.announcementLayout.visibility = View.VISIBLE
                    binding.announcementBorder.visibility = View.VISIBLE
                    binding.announcementBorder.setBackgroundResource(R.drawable.announcement_background_trial_list)
                    binding.announcementBack.visibility = View.GONE
                    binding.announcementTitle.typeface = Typeface.DEFAULT
                    binding.announcementTitle.setTextColor(binding.root.context.getColor(R.color.announcementTrialTitleList))
                    binding.announcementText.visibility = View.GONE
                    binding.announcementText.setTextColor(binding.root.context.getColor(R.color.announcementTrialTextList))
                }
                HallEventType.BASIC -> {
                    binding.announcementLayout.visibility = View.VISIBLE
                    binding.announcementBorder.visibility = View.VISIBLE
                    binding.announcementBorder.setBackgroundResource(R.drawable.announcement_background_basic)
                    binding.announcementBack.visibility = View.GONE
                    binding.announcementTitle.setTextColor(binding.root.context.getColor(R.color.announcementBasicTitle))
                    binding.announcementText.visibility = View.VISIBLE
                    binding.announcementText.setTextColor(binding.root.context.getColor(R.color.announcementBasicText))
                }
                // Insets the background 3 dp inside its parent and the title and text 1 dp on each
                // side; at density 2.625, 3 dp is 7.875 px and toInt gives 7.
                HallEventType.ADVANCE -> {
                    (binding.announcementBack.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                        bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                        marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                        marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                    }.also {
                        binding.announcementBack.layoutParams = it
                    }

                    (binding.announcementTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                        marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                    }.also {
                        binding.announcementTitle.layoutParams = it
                    }

                    (binding.announcementText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                        marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                    }.also {
                        binding.announcementText.layoutParams = it
                    }

                    binding.announcementLayout.visibility = View.VISIBLE
                    binding.announcementBorder.visibility = View.VISIBLE
                    // Unlike the other tiers, the border gets a flat color instead of a drawable.
                    binding.announcementBorder.setBackgroundColor(binding.root.context.getColor(R.color.announcementAdvanceBorder))
                    binding.announcementBack.visibility = View.VISIBLE
                    binding.announcementBack.setBackgroundResource(R.drawable.announcement_background_advance_background)
                    binding.announcementTitle.setTextColor(binding.root.context.getColor(R.color.announcementAdvanceTitle))
                    binding.announcementText.visibility = View.VISIBLE
                    binding.announcementText.setTextColor(binding.root.context.getColor(R.color.announcementAdvanceText))
                }
                HallEventType.PREMIUM -> {
                    binding.announcementLayout.visibility = View.VISIBLE
                    binding.announcementBorder.visibility = View.VISIBLE
                    binding.announcementBorder.setBackgroundResource(R.drawable.announcement_background_premium_border)
                    binding.announcementBack.visibility = View.VISIBLE
                    binding.announcementBack.setBackgroundResource(R.drawable.announcement_background_premium_background)
                    binding.announcementTitle.setTextColor(binding.root.context.getColor(R.color.announcementPremiumTitle))
                    binding.announcementText.visibility = View.VISIBLE
                    binding.announcementText.setTextColor(binding.root.context.getColor(R.color.announcementPremiumText))
                }
                HallEventType.ROYAL -> {
                    binding.announcementLayout.visibility = View.VISIBLE
                    binding.announcementBorder.visibility = View.VISIBLE
                    binding.announcementBorder.setBackgroundResource(R.drawable.announcement_background_royal_border)
                    binding.announcementBack.visibility = View.VISIBLE
                    binding.announcementBack.setBackgroundResource(R.drawable.announcement_background_royal_background)
                    binding.announcementTitle.setTextColor(binding.root.context.getColor(R.color.announcementRoyalTitle))
                    binding.announcementText.visibility = View.VISIBLE
                    binding.announcementText.setTextColor(binding.root.context.getColor(R.color.announcementRoyalText))
                }
                else -> {
                    // Any other event type hides the whole announcement block.
                    binding.announcementLayout.visibility = View.GONE
                }
            }

            // event listener
            binding.followButton.setOnClickListener { onClickFollow(followHallItem) }
            // Applies the bindings set above at once instead of on the next frame, so the row is
            // measured with this item's data before it is shown.
            binding.executePendingBindings()
        }

        /**
         * Follow state is written through FollowHall and onto the item itself, so a later
         * rebinding of this item keeps the new state without a reload; the button image is redrawn
         * directly here.
         */
        private fun onClickFollow(followHallItem: FollowHallItem) {
            // Update data
            val isFollow = !followHallItem.isFollow
            // Example: an item with isFollow false yields FOLLOW, and the item becomes followed.
            val action = if(isFollow) FollowAction.FOLLOW else FollowAction.UNFOLLOW
            FollowHall.setFollow(followHallItem.hallId, action)
            followHallItem.isFollow = isFollow

            // Analytics
            FirebaseAnalytics.faEventTapFollowHall(followHallItem.isFollow, faContentType.followHallFollow, followHallItem.hallId, followHallItem.name)

            // Update image
            drawFollowButton(followHallItem.isFollow)
        }

        /**
         * Chooses between the on and off images only; used both when binding and right after a
         * tap.
         */
        private fun drawFollowButton(isFollow: Boolean) {
            if (isFollow) {
                binding.followButton.setImageResource(R.drawable.follow_button_on)
            } else {
                binding.followButton.setImageResource(R.drawable.follow_button_off)
            }
        }

        companion object {
            /**
             * ViewHolderインスタンスを生成するメソッド
             * inflateメソッドの第3引数は「レイアウトをインフレートした後にそのViewを
             * 親となるAdapterViewに読み込むか」を表す。
             * RecyclerViewと連携し、きめ細かい動的構成を実現するにはfalseにする必要がある。
             */
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding: FragmentFollowHallItemBinding = FragmentFollowHallItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    /**
     * Footer row built from its own layout with no data; the adapter never binds it.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            fun from(parent: ViewGroup): FooterViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.fragment_follow_hall_footer, parent, false)
                return FooterViewHolder(view)
            }
        }
    }

    /**
     * Empty-state row, inflated like the footer and also left unbound.
     */
    class EmptyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        companion object {
            fun from(parent: ViewGroup): EmptyViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.fragment_follow_hall_empty, parent, false)
                return EmptyViewHolder(view)
            }
        }
    }

}
