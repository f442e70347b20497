/*
 * Builds HallViewModel from the application context for any requested class.
 */
package jp.co.bravovel.pmap.hallScreen

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * HallMainFragmentのHallViewModelを生成する。子のタブはrequireParentFragment()で同じものを使う。
 */
class HallViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast means a request for a different ViewModel type fails only where the
        // caller uses the result as that type.
        return HallViewModel(context.applicationContext as Application) as T
    }
}
