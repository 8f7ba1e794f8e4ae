package com.ralrelio.zzfamily.view.friend

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.friend.SearchUser
import unnamed.ImageLoader

/**
 * The users a friend search found: avatar, name, shared friends and an apply button (cbRight)
 * that reads as done once the user is a friend or has been applied to. When the search came from
 * an invitation, the inviter's row says so.
 */
class SearchUserAdapter : BaseQuickAdapter<SearchUser, BaseViewHolder>(R.layout.item_new_friend) {

    private var inviterUid: String? = null

    init {
        addChildClickViewIds(R.id.cbRight)
    }

    /** The code of the user whose invitation opened the search. */
    fun setInviterUid(uid: String) {
        inviterUid = uid
    }

    override fun convert(holder: BaseViewHolder, item: SearchUser) {
        val user = item.userInfo ?: return
        ImageLoader.with(context).load(user.image).into(holder.getView<ImageView>(R.id.ivAvatar))
        holder.setText(R.id.tvName, user.nickname)
        holder.setText(
            R.id.tvCommonFriends,
            if (inviterUid == user.uid.toString()) "邀请你的好友" else "共同好友 ${item.commonFriendsNum}"
        )
        holder.setText(
            R.id.cbRight,
            when {
                user.isFriend() == 1 -> "已是好友"
                user.isApply() == 1 -> "已申请"
                else -> "加好友"
            }
        )
    }
}
