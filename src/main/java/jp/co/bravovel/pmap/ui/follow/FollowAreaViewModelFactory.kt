/*
 * Supplies ViewModelProvider with a FollowAreaViewModel built on the Application behind a given
 * Context.
 */
package jp.co.bravovel.pmap.ui.follow

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds FollowAreaViewModel with the application of context.
 */
class FollowAreaViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds FollowAreaViewModel, so the unchecked cast to T
     * holds only when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FollowAreaViewModel(context.applicationContext as Application) as T
    }
}
