/*
 * Handles a button whose target comes from the server. Unless FastClickChecker.onClick(v) is true,
 * it routes to the model's jumpUri using the header's context, and only then dismisses the
 * header's friend action popup.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.view.View
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.utils.router.Router
import unnamed.FastClickChecker

class ButtonJumpListener(val model: CommonButtonModel, val header: PersonalHomepageHeader) : View.OnClickListener {

    override fun onClick(v: View) {
        if (FastClickChecker.onClick(v)) {
            return
        }
        Router.routeForServer(header.context, this.model.jumpUri)
        header.friendActionPop.dismiss()
    }
}
