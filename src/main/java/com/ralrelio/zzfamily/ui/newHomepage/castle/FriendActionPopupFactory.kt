/*
 * Builds the friend action popup anchored at the bottom. It wires the copy-ID, postcard, follow
 * and add-friend buttons to listeners that each keep this factory, so they can reach the header
 * and the context. Each invoke builds a new QuickPopup. The listeners close it through
 * header.friendActionPop, not through the instance returned here.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.content.Context
import android.view.Gravity
import razerdp.basepopup.QuickPopupBuilder
import razerdp.widget.QuickPopup
import razerdp.basepopup.QuickPopupConfig
import com.ralrelio.zzfamily.R

class FriendActionPopupFactory(val header: PersonalHomepageHeader, val context: Context) : () -> QuickPopup {

    override fun invoke(): QuickPopup {
        return QuickPopupBuilder.with(context).apply {
            contentView(R.layout.family_pop_friend_action)
            // The config is filled inside apply and passed to the builder by config(this) as its
            // last step, after every option has been set.
            QuickPopupConfig().apply {
                gravity(Gravity.BOTTOM)
                withClick(R.id.sbCopyId, CopyIdClickListener(this@FriendActionPopupFactory))
                withClick(R.id.sbSendPostcard, SendPostcardClickListener(this@FriendActionPopupFactory))
                withClick(R.id.sbFollow, FollowClickListener(this@FriendActionPopupFactory))
                withClick(R.id.sbAddFriend, AddFriendClickListener(this@FriendActionPopupFactory))
                blurBackground(false)
                // Touching outside the content closes the popup. The dismiss listener it receives
                // does nothing.
                dismissOnOutSideTouch(true)
                dismissListener(PopupDismissListener())
                // A background colour of 0 is fully transparent. With blur turned off, the screen
                // behind the popup stays visible unchanged.
                backgroundColor(0)
                config(this)
            }
        }.build()
    }
}
