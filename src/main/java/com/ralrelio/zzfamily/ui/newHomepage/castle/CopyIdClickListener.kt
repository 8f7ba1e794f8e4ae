/*
 * Handles the copy-ID button in the friend action popup: it closes the popup, copies the viewed
 * user's uid and shows a toast.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.view.View
import unnamed.ClipboardHelper
import unnamed.FastClickChecker
import unnamed.ToastHelper

class CopyIdClickListener(val factory: FriendActionPopupFactory) : View.OnClickListener {

    override fun onClick(v: View) {
        if (FastClickChecker.onClick(v)) {
            return
        }
        factory.header.friendActionPop.dismiss()
        // If userPageInfo or userInfo is null, the string template copies the literal text "null".
        ClipboardHelper.INSTANCE.setClipboardText(factory.context, "${factory.header.userPageInfo?.userInfo?.uid}")
        ToastHelper.showToast("已经成功复制ID，快把好友推荐给新伙伴吧")
    }
}
