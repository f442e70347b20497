/*
 * Returns the host activity's default view model factory on each call, so the fragment must be
 * attached by then or requireActivity throws.
 */
package jp.co.bravovel.pmap.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
