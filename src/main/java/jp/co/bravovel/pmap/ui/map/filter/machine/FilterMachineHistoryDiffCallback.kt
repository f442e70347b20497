package jp.co.bravovel.pmap.ui.map.filter.machine

import androidx.recyclerview.widget.DiffUtil

/**
 * a class to compare two FilterMachineItem operated by RecyclerView
 */
internal object FilterMachineHistoryDiffCallback : DiffUtil.ItemCallback<FilterMachineItem>() {
    /**
     * History rows compare by their text, machine rows by the machine id.
     */
    override fun areItemsTheSame(oldItem: FilterMachineItem, newItem: FilterMachineItem): Boolean {
        return oldItem.type == newItem.type && oldItem.history == newItem.history &&
                oldItem.machine?.id == newItem.machine?.id
    }

    override fun areContentsTheSame(oldItem: FilterMachineItem, newItem: FilterMachineItem): Boolean {
        return oldItem == newItem
    }
}
