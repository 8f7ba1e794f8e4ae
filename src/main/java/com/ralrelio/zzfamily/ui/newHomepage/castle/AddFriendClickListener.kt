/*
 * Handles the add-friend button in the friend action popup. It does nothing when
 * FastClickChecker.onClick(v) is true; otherwise it closes the popup and asks the header to apply.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.view.View
import unnamed.FastClickChecker

class AddFriendClickListener(val factory: FriendActionPopupFactory) : View.OnClickListener {

    override fun onClick(v: View) {
        if (FastClickChecker.onClick(v)) {
            return
        }
        factory.header.friendActionPop.dismiss()
        factory.header.applyAddFriend()
    }

}
