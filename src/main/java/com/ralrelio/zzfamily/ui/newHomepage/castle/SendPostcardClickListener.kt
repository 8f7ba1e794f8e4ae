/*
 * Handles the postcard button in the friend action popup. Unless FastClickChecker.onClick(v) is
 * true, it closes the popup and then calls the header's onSendPostcardClick.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.view.View
import unnamed.FastClickChecker

class SendPostcardClickListener(val factory: FriendActionPopupFactory) : View.OnClickListener {

    override fun onClick(v: View) {
        if (FastClickChecker.onClick(v)) {
            return
        }
        factory.header.friendActionPop.dismiss()
        factory.header.onSendPostcardClick()
    }
}
