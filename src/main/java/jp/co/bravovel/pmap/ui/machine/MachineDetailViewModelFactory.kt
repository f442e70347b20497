/*
 * Supplies ViewModelProvider with a MachineDetailViewModel built on the Application behind a given
 * Context.
 */
package jp.co.bravovel.pmap.ui.machine

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds MachineDetailViewModel with the Application behind the given context.
 */
class MachineDetailViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds MachineDetailViewModel, so the unchecked cast to
     * T holds only when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MachineDetailViewModel(context.applicationContext as Application) as T
    }
}
