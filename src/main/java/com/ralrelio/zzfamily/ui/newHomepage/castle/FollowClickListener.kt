package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.view.View
import unnamed.FastClickChecker

class FollowClickListener(val factory: FriendActionPopupFactory) : View.OnClickListener {

    override fun onClick(v: View) {
        if (FastClickChecker.onClick(v)) {
            return
        }
        // The follow button stars or unstars the user on the header.
        factory.header.friendActionPop.dismiss()
        factory.header.toggleStarFriend()
    }
}
