/*
 * Yields the host activity's view model store, so view models obtained through it are shared with
 * the activity.
 */
package jp.co.bravovel.pmap.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
