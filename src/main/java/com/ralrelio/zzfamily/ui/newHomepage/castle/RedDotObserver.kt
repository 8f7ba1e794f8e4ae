/*
 * Writes each observed red-dot value into the header adapter's PersonalDataModel whose type
 * matches the model, then refreshes that row. If no item matches, nothing changes.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ralrelio.zzfamily.model.personal.PersonalDataModel

class RedDotObserver(val model: PersonalDataModel, val header: PersonalHomepageHeader, owner: LifecycleOwner) :
    Observer<Int> {
    override fun onChanged(value: Int) {
        with(header.dataAdapter) {
            val any: Any? = data.find {
                it.type == model.type
            }
            if (any is PersonalDataModel) {
                val index = data.indexOf(any)
                any.redDot = value
                // Adapter positions include header views, so the data index is shifted by
                // headerLayoutCount. For example, index 2 with one header refreshes position 3.
                notifyItemChanged(index + headerLayoutCount)
            }
        }
    }

}
