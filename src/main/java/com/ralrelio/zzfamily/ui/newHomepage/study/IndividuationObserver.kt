/*
 * Singleton observer that forwards each Boolean change to RedDotManager under the
 * family_individuation key.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import androidx.lifecycle.Observer
import unnamed.RedDotManager

object IndividuationObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        RedDotManager.post("family_individuation", t)
    }
}
