package com.ralrelio.zzfamily.ui.newHomepage.study

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the view model store of the activity that hosts the fragment.
 */
class ActivityViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Throws if the fragment is not attached; the view models are then shared across the activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
