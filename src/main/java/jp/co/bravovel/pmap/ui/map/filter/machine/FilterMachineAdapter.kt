/*
 * Fills a RecyclerView with FilterMachineItem rows, using one of three layouts chosen by item
 * type: history rows, machine rows and a not-found row. getItemViewType turns each item's type
 * into its rawValue, and onCreateViewHolder turns that number back into a holder. onBindViewHolder
 * then binds only history and machine holders, giving each the same lifecycle owner, view model
 * and click listener. When a new list is submitted, FilterMachineHistoryDiffCallback decides which
 * rows changed.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.databinding.FragmentFilterMachineHistoryItemBinding
import jp.co.bravovel.pmap.databinding.FragmentFilterMachineItemBinding

class FilterMachineAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: FilterMachineViewModel,
    private val clickListener: FilterMachineListener,
) : ListAdapter<FilterMachineItem, RecyclerView.ViewHolder>(
    FilterMachineHistoryDiffCallback
) {
    /**
     * Shows a history row by handing the item, the view model and the click listener to data
     * binding variables.
     */
    class HistoryViewHolder(private val binding: FragmentFilterMachineHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            filterMachineItem: FilterMachineItem,
            viewLifecycleOwner: LifecycleOwner,
            viewModel: FilterMachineViewModel,
            clickListener: FilterMachineListener,
        ) {
            // With a lifecycle owner set, LiveData used in the layout's binding expressions
            // updates while that owner is active.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.filterMachineHistoryViewModel = viewModel
            binding.clickListener = clickListener
            binding.filterMachineItem = filterMachineItem

            // load layout process
            binding.executePendingBindings()
        }

        companion object {
            /**
             * The row is inflated with attachToParent false because RecyclerView attaches rows
             * itself.
             */
            fun from(parent: ViewGroup): HistoryViewHolder {
                return HistoryViewHolder(
                    FragmentFilterMachineHistoryItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    class MachineViewHolder(private val binding: FragmentFilterMachineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            filterMachineItem: FilterMachineItem,
            viewLifecycleOwner: LifecycleOwner,
            viewModel: FilterMachineViewModel,
            clickListener: FilterMachineListener,
        ) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.filterMachineHistoryViewModel = viewModel
            binding.clickListener = clickListener
            binding.filterMachineItem = filterMachineItem

            // This throws if a MACHINE-type item has a null machine, so code that builds MACHINE
            // rows must set it.
            val machine = filterMachineItem.machine!!
            // Type "S" gets slotColor and any other value gets pachiColor. Both branches set a
            // color because holders are recycled, so a row would otherwise keep the previous
            // item's color.
            if (machine.type == "S") {
                binding.typeText.setBackgroundColor(
                    itemView.context.getColor(
                        R.color.slotColor
                    )
                )
            } else {
                binding.typeText.setBackgroundColor(
                    itemView.context.getColor(
                        R.color.pachiColor
                    )
                )
            }

            // load layout process
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): MachineViewHolder {
                return MachineViewHolder(
                    FragmentFilterMachineItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * A static row with no bound data, which onBindViewHolder leaves untouched.
     */
    class NotFoundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun from(parent: ViewGroup): NotFoundViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view =
                    layoutInflater.inflate(R.layout.fragment_filter_machine_not_found, parent, false)
                return NotFoundViewHolder(view)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any viewType other than the NOT_FOUND or MACHINE raw values, which here means HISTORY's
        // 0, gets a history holder.
        return when (viewType) {
            FilterMachineItemType.NOT_FOUND.rawValue -> {
                NotFoundViewHolder.from(parent)
            }
            FilterMachineItemType.MACHINE.rawValue -> {
                MachineViewHolder.from(parent)
            }
            else -> {
                HistoryViewHolder.from(parent)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // A NotFoundViewHolder matches neither check, so not-found rows are never bound.
        if (holder is HistoryViewHolder) {
            val item = getItem(position)
            holder.bind(item, viewLifecycleOwner, viewModel, clickListener)
        } else if (holder is MachineViewHolder) {
            val item = getItem(position)
            holder.bind(item, viewLifecycleOwner, viewModel, clickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a MACHINE item gives 1, which onCreateViewHolder turns into a
        // MachineViewHolder. A HISTORY item gives 0 through the else branch.
        return when (getItem(position).type) {
            FilterMachineItemType.NOT_FOUND -> {
                FilterMachineItemType.NOT_FOUND.rawValue
            }
            FilterMachineItemType.MACHINE -> {
                FilterMachineItemType.MACHINE.rawValue
            }
            else -> {
                FilterMachineItemType.HISTORY.rawValue
            }
        }
    }
}
