/*
 * Supplies ViewModelProvider with a FilterMachineViewModel built on the Application behind a given
 * Context.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds FilterMachineViewModel with the application of context.
 */
class FilterMachineViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds FilterMachineViewModel, so the unchecked cast to
     * T holds only when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FilterMachineViewModel(context.applicationContext as Application) as T
    }
}
