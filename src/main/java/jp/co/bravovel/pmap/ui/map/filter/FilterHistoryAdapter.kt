/*
 * Shows the saved search-filter history as a list with pin and remove buttons on each row, or an
 * empty-state row. Data binding ties each row to the view model, the click listener and its item.
 * Pin and remove change the shared searchFilters state directly. Pinning flips the filter's lock
 * and rebinds the whole list. Removing asks for confirmation, deletes from
 * searchFilters.historyFilters and asks the view model to refresh.
 */
package jp.co.bravovel.pmap.ui.map.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentFilterHistoryItemBinding
import jp.co.bravovel.pmap.models.Filters
import jp.co.bravovel.pmap.searchFilters
import jp.co.bravovel.pmap.ui.Alert
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics

class FilterHistoryAdapter(
	private val viewLifecycleOwner: LifecycleOwner,
	private val viewModel: FilterHistoryViewModel,
	private val clickListener: FilterHistoryListener
) : ListAdapter<FilterHistoryItem, RecyclerView.ViewHolder>(FilterHistoryDiffCallback) {

	/**
	 * viewType comes from getItemViewType. EMPTY gets the static empty layout, and any other value
	 * gets the pin/remove row.
	 */
	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): RecyclerView.ViewHolder = if (viewType == FilterHistoryItemViewType.EMPTY.rawValue)
		EmptyViewHolder.from(parent) else ViewHolder.from(parent)

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// EmptyViewHolder has no data, so only ViewHolder rows are bound.
		when (holder) {
			is ViewHolder -> {
				val filterHistoryItem = getItem(position)
				holder.bind(filterHistoryItem, viewLifecycleOwner, viewModel, clickListener)
			}
		}
	}

	override fun getItemViewType(position: Int): Int = getItem(position).viewType.rawValue

	class ViewHolder(
		private val binding: FragmentFilterHistoryItemBinding
	) : RecyclerView.ViewHolder(binding.root), Alert {

		fun bind(
			filterHistoryItem: FilterHistoryItem,
			viewLifecycleOwner: LifecycleOwner,
			viewModel: FilterHistoryViewModel,
			clickListener: FilterHistoryListener
		) {

			// The lifecycle owner lets LiveData expressions in the layout update while the view is
			// alive.
			binding.lifecycleOwner = viewLifecycleOwner
			binding.filterHistoryViewModel = viewModel
			binding.clickListener = clickListener
			binding.filterHistoryItem = filterHistoryItem

			// Buttons are redrawn on every bind because recycled holders keep the previous row's
			// enabled state and tint.
			drawPinRemoveButton(filterHistoryItem.filter.locked)
			binding.pinButton.setOnClickListener { onClickPin(filterHistoryItem) }
			binding.removeButton.setOnClickListener { onClickRemove(filterHistoryItem) }

			binding.executePendingBindings()
		}

		private fun onClickPin(filterHistoryItem: FilterHistoryItem) {
			filterHistoryItem.filter.locked = !filterHistoryItem.filter.locked
			drawPinRemoveButton(filterHistoryItem.filter.locked)
			// Rebinding every row makes each one recheck searchFilters.pinCount, so unpinned rows
			// disable or re-enable their pin button as the limit is reached or left.
			bindingAdapter?.notifyDataSetChanged()
			FirebaseAnalytics.faEventTapMapFilterHistoryPin(
				filterHistoryItem.filter.locked,
				filterHistoryItem.filter.keyword,
				filterHistoryItem.filter.pachiRateString,
				filterHistoryItem.filter.slotRateString,
				filterHistoryItem.filter.featureString
			)
		}

		private fun onClickRemove(filterHistoryItem: FilterHistoryItem) {
			// The position is read when the dialog opens and used as an index into
			// searchFilters.historyFilters when Yes is tapped, so list rows are taken to line up
			// with that list by index.
			val position = layoutPosition
			val builder: AlertDialog.Builder = AlertDialog.Builder(itemView.context)
			builder.setTitle(R.string.app_name)
			builder.setMessage(R.string.map_filter_history_remove)
			builder.setPositiveButton(R.string.yes) { _, _ ->
				try {
					FirebaseAnalytics.faEventTapMapFilterHistoryDelete(
						searchFilters.historyFilters[position].keyword,
						searchFilters.historyFilters[position].pachiRateString,
						searchFilters.historyFilters[position].slotRateString,
						searchFilters.historyFilters[position].featureString
					)
					// The adapter is not notified here. The list learns of the removal through
					// onRefresh on the bound view model.
					searchFilters.historyFilters.removeAt(position)
					binding.filterHistoryViewModel?.onRefresh()
				} catch (exception: Exception) {
					// Any exception is printed, and the dialog closes without further action.
					println(exception)
				}
			}
			builder.setNegativeButton(R.string.no) { _, _ ->
			}
			builder.show()
		}

		// ピン留め中は削除不可、ピン数が上限に達したら新たなピン留め不可
		fun drawPinRemoveButton(locked: Boolean) {
			// Pinned rows keep an enabled, primary-tinted pin so they can be unpinned.
			if (locked) {
				binding.pinButton.isEnabled = true
				binding.pinButton.setIconTintResource(R.color.colorPrimary)
				binding.removeButton.isEnabled = false
				binding.removeButton.setIconTintResource(R.color.grey_400)
			} else {
				// While pinCount is below HISTORY_PIN_MAX_COUNT, unpinned rows get an enabled pin.
				// Once pinCount equals it, they show a disabled grey_400 pin.
				if (searchFilters.pinCount < Filters.HISTORY_PIN_MAX_COUNT) {
					binding.pinButton.isEnabled = true
					binding.pinButton.setIconTintResource(R.color.grey_800)
				} else {
					binding.pinButton.isEnabled = false
					binding.pinButton.setIconTintResource(R.color.grey_400)
				}
				binding.removeButton.isEnabled = true
				binding.removeButton.setIconTintResource(R.color.grey_800)
			}
		}

		companion object {
			fun from(parent: ViewGroup): ViewHolder {
				// attachToParent is false because RecyclerView adds the row itself.
				val binding = FragmentFilterHistoryItemBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				)
				return ViewHolder(binding)
			}
		}
	}

	class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		companion object {
			fun from(parent: ViewGroup): EmptyViewHolder {
				val view: View = LayoutInflater.from(parent.context)
					.inflate(R.layout.fragment_filter_history_empty, parent, false)
				return EmptyViewHolder(view)
			}
		}
	}
}
