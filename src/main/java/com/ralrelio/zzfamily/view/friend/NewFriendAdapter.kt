/*
 * Binds each received friend application to a row: the applicant's avatar, nickname and
 * shared-friend count, and the cbRight button, whose text and enabled state follow the
 * application's status. cbRight is registered as a child click view so the list's owner handles
 * its taps.
 */
package com.ralrelio.zzfamily.view.friend

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.friend.ApplyInfo
import com.ralrelio.zzfamily.model.friend.NewFriendItem
import unnamed.ImageLoader

/**
 * The friend applications the user received: who applied, how many friends they share, and a
 * button (cbRight) that accepts while the application is still open.
 */
class NewFriendAdapter : BaseQuickAdapter<NewFriendItem, BaseViewHolder>(R.layout.item_new_friend), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.cbRight)
    }

    override fun convert(holder: BaseViewHolder, item: NewFriendItem) {
        val user = item.applyUserInfo
        ImageLoader.with(context).load(user.image).into(holder.getView<ImageView>(R.id.ivAvatar))
        holder.setText(R.id.tvName, user.nickname)
        holder.setText(R.id.tvCommonFriends, "共同好友 ${item.commonFriendsNum}")
        // Any status other than accepted or expired counts as open, so an unknown status still
        // shows 同意 with the button enabled.
        val open = item.applyInfo.status != ApplyInfo.STATUS_ACCEPT && item.applyInfo.status != ApplyInfo.STATUS_EXPIRED
        holder.setText(
            R.id.cbRight,
            when (item.applyInfo.status) {
                ApplyInfo.STATUS_ACCEPT -> "已添加"
                ApplyInfo.STATUS_EXPIRED -> "已过期"
                else -> "同意"
            }
        )
        holder.getView<android.view.View>(R.id.cbRight).isEnabled = open
    }
}
