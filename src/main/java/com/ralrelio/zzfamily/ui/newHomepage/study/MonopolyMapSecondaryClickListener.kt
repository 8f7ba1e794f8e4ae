/*
 * Click listener with the same effect as MonopolyMapClickListener: it also routes the fragment to
 * the model's monopolyMap button.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.view.View
import com.ralrelio.zzfamily.model.homepage.ButtonInfoModel
import unnamed.ClickGuard

class MonopolyMapSecondaryClickListener(private val model: ButtonInfoModel, private val fragment: StudyFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Skips routing whenever ClickGuard.onClick returns true for this view.
        if (ClickGuard.onClick(view)) return

        fragment.routeButton(model.monopolyMap)
    }
}
