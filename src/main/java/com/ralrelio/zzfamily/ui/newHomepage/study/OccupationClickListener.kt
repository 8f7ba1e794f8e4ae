/*
 * Click listener that routes the fragment to the model's occupation button.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.view.View
import com.ralrelio.zzfamily.model.homepage.ButtonInfoModel
import unnamed.ClickGuard

class OccupationClickListener(private val model: ButtonInfoModel, private val fragment: StudyFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A true ClickGuard result drops the click before any routing happens.
        if (ClickGuard.onClick(view)) return

        fragment.routeButton(model.occupation)
    }
}
