package com.ralrelio.zzfamily.ui.newHomepage.study

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ralrelio.zzfamily.databinding.FragmentStudyBinding

/**
 * Inflates the study fragment's binding with the fragment's layout inflater.
 */
class StudyBindingSupplier(private val fragment: Fragment) : Function0<ViewBinding> {
    /**
     * Each call inflates a new binding with no parent, so the caller must attach its root.
     */
    override fun invoke(): ViewBinding = FragmentStudyBinding.inflate(fragment.layoutInflater)
}
