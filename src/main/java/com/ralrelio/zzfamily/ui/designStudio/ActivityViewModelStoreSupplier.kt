/*
 * Supplies the hosting activity's ViewModelStore, so fragments using it share view model instances
 * scoped to that activity.
 */
package com.ralrelio.zzfamily.ui.designStudio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 共享ViewModelStore供应方
 */
class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
