/*
 * Supplies ViewModelProvider with a NoticeViewModel built on the Application behind a given
 * Context.
 */
package jp.co.bravovel.pmap.ui.notice

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds NoticeViewModel with the Application behind the given context.
 */
class NoticeViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds NoticeViewModel, so the unchecked cast to T
     * holds only when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NoticeViewModel(context.applicationContext as Application) as T
    }
}
