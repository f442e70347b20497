/*
 * Shows hall panel items in a RecyclerView, with ListAdapter comparing each submitted list through
 * HallPanelDiffCallback. onCreateViewHolder builds a holder through ViewHolder.from, and
 * onBindViewHolder passes each item and the adapter's shared click listener to bind. bind fills
 * the data-binding variables, hands the rate and facility views their lists, picks border
 * backgrounds from eventRank and wires the follow button. A follow tap calls FollowHall.setFollow,
 * then flips isFollow on the bound item itself and redraws the icon.
 */
package jp.co.bravovel.pmap.ui.map.hallPanel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentMapHallPanelItemBinding
import jp.co.bravovel.pmap.models.FollowAction
import jp.co.bravovel.pmap.models.FollowHall

/**
 * The single clickListener given here is handed to every holder on each bind, so all rows report
 * to the same listener.
 */
class HallPanelAdapter(private val clickListener: HallPanelListener) :
        ListAdapter<HallPanelItem, RecyclerView.ViewHolder>(HallPanelDiffCallback) {

    /**
     * The count always equals the size of the list last submitted to the ListAdapter.
     */
    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only HallPanelAdapter.ViewHolder gets data; onCreateViewHolder creates nothing else, so
        // every holder reaches this branch.
        when (holder) {
            is HallPanelAdapter.ViewHolder -> {
                val item = getItem(position)
                holder.bind(item, clickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            HallPanelAdapter.ViewHolder.from(parent)

    class ViewHolder(private val binding: FragmentMapHallPanelItemBinding)
            : RecyclerView.ViewHolder(binding.root) {

        fun bind(hallPanelItem: HallPanelItem, clickListener: HallPanelListener) {
            // Both binding variables are set before executePendingBindings at the end of bind, so
            // the layout's expressions see this item at once.
            binding.clickListener = clickListener
            binding.hallPanelItem = hallPanelItem

            drawFollowButton(hallPanelItem.isFollow)
            // A ViewGroup skips its own onDraw by default, so turning willNotDraw off lets these
            // views draw the lists assigned to them.
            binding.hallPanelRatePachi.setWillNotDraw(false)
            binding.hallPanelRatePachi.ratePachiList = hallPanelItem.getRatePachiList()
            binding.hallPanelRateSlot.setWillNotDraw(false)
            binding.hallPanelRateSlot.rateSlotList = hallPanelItem.getRateSlotList()
            binding.hallPanelFacility.setWillNotDraw(false)
            binding.hallPanelFacility.facilityList = hallPanelItem.getFacilityStringList()

            //レート表示を作成
            val ratePachiTextView = TextView(binding.root.context)
            binding.hallPanelRatePachi.addView(ratePachiTextView)
            val rateSlotTextView = TextView(binding.root.context)
            binding.hallPanelRateSlot.addView(rateSlotTextView)
            val facilityTextView = TextView(binding.root.context)
            binding.hallPanelFacility.addView(facilityTextView)

            //枠の切替
            when(hallPanelItem.eventRank){
                "1" -> {
                    binding.hallPanelBase.background = binding.root.context.getDrawable(R.color.announcementBasicBorder)
                    binding.hallPanelMiddle.background = binding.root.context.getDrawable(R.drawable.announcement_background_hall_panel)
                }
                "2" -> {
                    binding.hallPanelBase.background = binding.root.context.getDrawable(R.color.announcementAdvanceBorder)
                    binding.hallPanelMiddle.background = binding.root.context.getDrawable(R.drawable.announcement_background_hall_panel)
                }
                "3" -> {
                    binding.hallPanelBase.background = binding.root.context.getDrawable(R.drawable.announcement_background_premium_border)
                    binding.hallPanelMiddle.background = binding.root.context.getDrawable(R.drawable.announcement_background_premium_inner)
                }
                "4" -> {
                    binding.hallPanelBase.background = binding.root.context.getDrawable(R.drawable.announcement_background_royal_border)
                    binding.hallPanelMiddle.background = binding.root.context.getDrawable(R.drawable.announcement_background_royal_inner)
                }
                else -> {
                    binding.hallPanelBase.background = binding.root.context.getDrawable(R.color.white)
                    binding.hallPanelMiddle.background = binding.root.context.getDrawable(R.drawable.announcement_background_hall_panel)
                }
            }

            //フォローボタン有効化
            binding.hallPannelFollowButton.setOnClickListener {
                onClickFollow(hallPanelItem)
            }
            binding.executePendingBindings()
        }

        private fun onClickFollow (hallPanelItem: HallPanelItem) {
            // If the item is unfollowed (false), isFollow becomes true and FOLLOW is sent; tapping
            // again sends UNFOLLOW.
            val isFollow = !hallPanelItem.isFollow
            val followAction = if (isFollow) FollowAction.FOLLOW else FollowAction.UNFOLLOW

            FollowHall.setFollow(hallPanelItem.id, followAction)
            // The flag is changed on the list's own item object, so a rebind of the same object
            // shows the new state.
            hallPanelItem.isFollow = isFollow
            drawFollowButton(hallPanelItem.isFollow)
        }

        // Called from both bind and onClickFollow, so the icon tracks isFollow after a refresh and
        // after a tap.
        fun drawFollowButton(isFollow: Boolean) {
            if (isFollow) {
                binding.hallPannelFollowButton.setImageResource(R.drawable.follow_button_on)
            } else {
                binding.hallPannelFollowButton.setImageResource(R.drawable.follow_button_off)
            }
        }


        companion object {
            fun from(parent: ViewGroup): HallPanelAdapter.ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = FragmentMapHallPanelItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                )
                return HallPanelAdapter.ViewHolder(binding)
            }
        }
    }
}
