/*
 * Supplies ViewModelProvider with a FilterHistoryViewModel that gets both the caller's coroutine
 * scope and the Application behind a given Context.
 */
package jp.co.bravovel.pmap.ui.map.filter

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds FilterHistoryViewModel with the fragment's coroutine scope and the application of context.
 */
class FilterHistoryViewModelFactory(
    private val scope: CoroutineScope,
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass, so the unchecked cast to T holds only when FilterHistoryViewModel
     * is requested; every instance shares the scope given to this factory.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FilterHistoryViewModel(scope, context.applicationContext as Application) as T
    }
}
