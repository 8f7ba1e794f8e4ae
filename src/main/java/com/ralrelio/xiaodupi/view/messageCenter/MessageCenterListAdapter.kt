/*
 * Fills one row of the message center list from a MessageData, and only when its messageInfo is
 * present; otherwise the row keeps whatever it last showed. convert runs for every row as it is
 * bound or recycled. For that reason the margin, click handling, visibility and corner radius are
 * each written on both branches, so no state carries over from a previous item. User parts
 * (avatar, name, VIP badges, level) come from messageInfo.userInfo, and the right-hand image and
 * text come from messageInfo's image, text and textColor. editMode is read only during binding.
 */
package com.ralrelio.xiaodupi.view.messageCenter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.DpRoundedImageView
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.xiaodupi.model.postcard.MessageData
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView

import unnamed.AppColorRes
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.TextHighlighter
import unnamed.ViewIds2

class MessageCenterListAdapter : BaseQuickAdapter<MessageData, BaseViewHolder>(
    LayoutIds.item_message_center_list
), LoadMoreModule {

    /**
     * Read in convert: when true the nickname opens the user's page and the avatar is bound with
     * true. A change shows only in rows bound after it.
     */
    var editMode: Boolean = false

    override fun convert(helper: BaseViewHolder, data: MessageData) {
        data ?: return
        data.messageInfo?.let { messageInfo ->
            helper.getView<ZZXYAvatarView>(ViewIds2.zav_avatar).run {
                // Writes the margin only when it differs, so rebinding a row at the same spot
                // causes no extra layout request.
                fun changeLayoutMarginTop(marginTop: Int) {
                    if ((layoutParams as ConstraintLayout.LayoutParams).topMargin != marginTop) {
                        (layoutParams as ConstraintLayout.LayoutParams).topMargin = marginTop
                        // Assigning the params back makes the view request a new layout; changing
                        // topMargin alone would not be applied.
                        layoutParams = layoutParams
                    }
                }
                // indexOf scans the list and matches by equals, so the first row gets no top gap
                // and every other row gets 16dp. A later item equal to the first would also get 0.
                if (this@MessageCenterListAdapter.data.indexOf(data) == 0) {
                    changeLayoutMarginTop(0)
                } else {
                    changeLayoutMarginTop(DensityUtils.dp2px(16.0f))
                }
                bindUser(messageInfo.userInfo, editMode)
            }
            helper.getView<MagicTextView>(ViewIds2.tvUsername).run {
                text = messageInfo.userInfo.nickname
                setTextColor(
                    this@MessageCenterListAdapter.context.resources
                        .getColor(
                            if (messageInfo.userInfo.isVip() == 1 || messageInfo.userInfo.isOfficial() == 1) {
                                AppColorRes.vip_name
                            } else {
                                AppColorRes.normal_name
                            }
                        )
                )
                // In the other branch the listener is cleared and clickable reset, so a recycled
                // row does not keep a previous item's handler.
                if (editMode) {
                    setOnClickListener {
                        if (ClickGuard.onClick(it)) return@setOnClickListener
                        ZZXYAvatarView.openUserPage(this@MessageCenterListAdapter.context, messageInfo.userInfo)
                    }
                } else {
                    setOnClickListener(null)
                    isClickable = false
                }
            }
            helper.getView<TextView>(ViewIds2.tvMessage).run {
                TextHighlighter.show(context, this, messageInfo.message ?: "")
                TextHighlighter.show(this@MessageCenterListAdapter.context, this, messageInfo.message ?: "")
            }
            helper.getView<DpRoundedImageView>(ViewIds2.iv_right_image).run {
                // INVISIBLE keeps the image's space in the layout when there is no image, unlike
                // the text view below, which uses GONE.
                if (!TextUtils.isEmpty(messageInfo.image)) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
                ImageLoader.with(this@MessageCenterListAdapter.context).load(messageInfo.image).into(this)
                // Square corners when a text is shown beside the image, otherwise 10dp in pixels
                // as a Float, e.g. 30f at density 3.
                cornerRadius = if (!TextUtils.isEmpty(messageInfo.text)) {
                    0.0f
                } else {
                    DensityUtils.dp2px(10.0f) * 1f
                }
            }
            helper.getView<TextView>(ViewIds2.tv_right_text).run {
                // parseColor throws on a null or malformed value, and any such failure falls back
                // to the fixed default colour.
                val textColor = try {
                    Color.parseColor(messageInfo.textColor)
                } catch (e: Exception) {
                    Color.parseColor("#995F4B")
                }
                if (!TextUtils.isEmpty(messageInfo.text)) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
                TextHighlighter.show(context, this, messageInfo.text ?: "")
                setTextColor(textColor)
            }
            helper.getView<ZzxyUserVipListView>(ViewIds2.viewVipList)
                .setVipList(messageInfo.userInfo.diamondImages)
            helper.getView<ZzxyLevelInfoView>(ViewIds2.livLevelInfo)
                .setLevel(messageInfo.userInfo.levelInfo)
        }
    }
}
