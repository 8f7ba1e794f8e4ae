/*
 * Supplies the hosting activity's default ViewModel factory, so view models created with it come
 * from the activity rather than the fragment.
 */
package com.ralrelio.zzfamily.ui.designStudio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 共享ViewModel的Factory提供方
 */
class ActivityViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
