package com.ralrelio.zzfamily.ui.newHomepage.study

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default view model factory of the activity that hosts the fragment.
 */
class ActivityViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * Throws if the fragment is not attached; the factory comes from the activity, not the
     * fragment.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
