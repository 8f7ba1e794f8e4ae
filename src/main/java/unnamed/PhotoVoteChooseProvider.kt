/*
 * Binds one vote-option row of a photo post list. convert sets the text, thumbnail, margins,
 * padding, corner value and click handlers, and bindVoteProgress shows either the vote button or
 * the percentage bar. Tapping the button runs submitVote. On success, submitVote replaces every
 * row between the first and last PhotoVoteChoose of the same photoItem with the server's choice
 * list. It then notifies those positions with payload 10002, which makes the payload convert rerun
 * bindVoteProgress with animation. A returned commentInfo is posted on EventBus as a CommentEvent.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.event.CommentEvent
import com.ralrelio.xiaodupi.model.photo.PhotoCommonText
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoVoteChoose
import com.ralrelio.xiaodupi.view.photo.view.HollowOutConstraintLayout
import com.ralrelio.xiaodupi.view.pop.ZzxyCommonImageDialog
import org.greenrobot.eventbus.EventBus

class PhotoVoteChooseProvider : BasePhotoItemProvider() {
    override fun getItemViewType(): Int {
        return 17
    }

    override fun getLayoutId(): Int {
        return R.layout.common_post_vote
    }

    override fun convert(helper: BaseViewHolder, f: PhotoMultiItemEntity) {
        if (f !is PhotoVoteChoose) return
        val vh = helper.getView<TextView>(R.id.tvText)
        val params = vh.layoutParams as ConstraintLayout.LayoutParams
        val leftMargin = params.leftMargin
        // The text's left margin is 75 dp with a small image and 15 dp without one. layoutParams
        // is reassigned only when the margin actually differs.
        val imageLeft = DensityUtil.dpToPx(
            if (f.smallImage.isNullOrEmpty()) {
                15f
            } else {
                75f
            }
        )
        if (leftMargin != imageLeft) {
            val newParams = vh.layoutParams as ConstraintLayout.LayoutParams
            newParams.leftMargin = imageLeft
            vh.layoutParams = newParams
        }

        vh.text = f.text

        // Even and odd indexes alternate between two colors, and bindVoteProgress uses the same
        // pair for tvProgress.
        vh.setTextColor(Color.parseColor(if (f.index % 2 == 0) {
            "#3182B4"
        } else {
            "#AC3030"
        }))

        if (f.smallImage.isNullOrEmpty()) {
            helper.setVisible(R.id.clIcon, false)
        } else {
            helper.setVisible(R.id.clIcon, true)
            val ivIcon = helper.getView<ImageView>(R.id.ivIcon1)
            ImageLoader.with(context).load(f.smallImage).into(ivIcon)
        }

        // A full bind sets the bar width at once, without animation.
        bindVoteProgress(false, helper, f)

        helper.getView<View>(R.id.btn_vote).setOnClickListener { view ->
            if (ClickGuard.onClick(view)) return@setOnClickListener
            if (ClickGuard.isFastClick()) return@setOnClickListener
            submitVote(f)
        }

        helper.getView<View>(R.id.clIcon).setOnClickListener { view ->
            if (ClickGuard.onClick(view)) return@setOnClickListener
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // With no bigImage, tapping the icon does nothing.
            f.bigImage?.let {
                ZzxyCommonImageDialog(context, null, null, listOf(it)).show()
            }
        }

        // The first and last rows get 16 dp on their outer edge, and every other edge gets 8 dp.
        helper.getView<ConstraintLayout>(R.id.clChoose).setPadding(
            0,
            DensityUtil.dpToPx(if (f.isFirst) { 16f } else { 8f }),
            0,
            DensityUtil.dpToPx(if (f.isLast) { 16f } else { 8f })
        )

        helper.getView<HollowOutConstraintLayout>(R.id.clHollowView).corners = f.corners
    }

    override fun convert(
        helper: BaseViewHolder,
        entity: PhotoMultiItemEntity,
        payloads: List<Any>
    ) {
        if (entity !is PhotoVoteChoose) return
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                // Only payload 10002, the one submitVote sends, is handled here. Any other
                // payload, or an empty payload list, leaves the row as it is.
                if (it == 10002) {
                    bindVoteProgress(true, helper, entity)
                }
            }
        }
    }

    private fun submitVote(f: PhotoVoteChoose) {
        // Without a photoItem no request is sent.
        if (f.photoItem == null) return
        val dto = HashMap<String, Any?>().apply {
            put("photo_id", f.photoItem!!.id)
            put("number", f.id)
            put("current_page", BridgeProxy.getLocation())
        }
        ApiClient.instance.api.votePhoto(dto).apply {
            showLoading = true
            setSuccessCallback {
                Analytics.track("photo_vote")
                Analytics.track("collect_vote_part_${f.photoItem!!.id}")
                Analytics.track("collect_vote_photo_${f.photoItem!!.id}")
                val voteResult = it.photoVote
                if (voteResult != null) {
                    // Rows are matched by == on photoItem. If no row matches or the adapter is
                    // null, the whole success callback returns, so commentInfo is not posted
                    // either.
                    val anchorVotePosition = adapter?.data?.indexOfFirst { item ->
                        item is PhotoVoteChoose && item.photoItem == f.photoItem
                    }?.takeIf { position -> position != -1 } ?: return@setSuccessCallback
                    val anchorVoteEndPosition = adapter?.data?.indexOfLast { item ->
                        item is PhotoVoteChoose && item.photoItem == f.photoItem
                    }?.takeIf { position -> position != -1 } ?: return@setSuccessCallback

                    val voteItemList = mutableListOf<PhotoMultiItemEntity>()
                    val chooseList = voteResult.chooseList
                    if (chooseList != null) {
                        // Null entries are skipped but still use up an index, so isLast is checked
                        // against chooseList.size.
                        chooseList.forEachIndexed { index, photoVoteChoose ->
                            photoVoteChoose?.apply {
                                canVote = voteResult.canVote
                                photoItem = f.photoItem
                                this.index = index
                                isFirst = index == 0
                                // The last choice is marked last and given corners 7 only when the
                                // result has no button.
                                isLast = (index == chooseList.size - 1) && voteResult.button == null
                                if ((index == chooseList.size - 1) && voteResult.button == null) {
                                    this.corners = 7
                                }
                                photoId = f.photoItem?.id
                                voteItemList.add(this)
                            }
                        }
                    }

                    // An empty result leaves the list untouched and also skips commentInfo.
                    if (voteItemList.isEmpty()) return@setSuccessCallback

                    // 替换提醒项
                    val voteText = voteResult.text
                    if (voteText != null) {
                        // The message row is expected images.size + 1 rows above the first vote
                        // row. For example, anchor 10 with 3 images gives position 6. The row is
                        // updated only if that position is in range and holds a PhotoCommonText.
                        val voteMsgPosition = anchorVotePosition - voteResult.images.size - 1
                        if (0 <= voteMsgPosition && voteMsgPosition < adapter?.data?.size!!) {
                            (adapter?.getItem(voteMsgPosition) as? PhotoCommonText)?.apply {
                                text = voteText
                                adapter?.notifyItemChanged(voteMsgPosition)
                            }
                        }
                    }

                    // Removing from the end backwards keeps the lower indexes valid. Every row
                    // from the first to the last match is removed, whatever its type.
                    for (position in anchorVoteEndPosition downTo anchorVotePosition) {
                        adapter?.data?.removeAt(position)
                    }

                    // The new list can differ in length from the rows removed, and it is inserted
                    // at the old start position.
                    adapter?.data?.addAll(anchorVotePosition, voteItemList)

                    // Only change notifications with payload 10002 are sent over the new range,
                    // and those animate each bar.
                    for (position in anchorVotePosition until voteItemList.size + anchorVotePosition) {
                        adapter?.notifyItemChanged(position, 10002)
                    }
                }

                it.commentInfo?.apply {
                    val activities = ZzxyAppDelegate.activities
                    // hash of the activity below the current one, or 0 if there is none
                    val activityHash = activities.getOrNull(activities.size - 2)?.hashCode() ?: 0

                    // The event carries the commentInfo, the clicked choice's photoId and the hash
                    // of the activity below the current one.
                    val postEvent = CommentEvent(this, f.photoId, null, activityHash)
                    EventBus.getDefault().post(postEvent)
                }
            }
        }.execute()
    }

    private fun bindVoteProgress(
        showAnimation: Boolean,
        holder: BaseViewHolder,
        choose: PhotoVoteChoose
    ) {
        // When canVote == 1, the vote button is shown and the percent text hidden; any other value
        // shows the percent text instead.
        holder.setVisible(R.id.tvProgress, choose.canVote != 1)
        holder.setText(R.id.tvProgress, "${choose.percent}%")
        holder.itemView.findViewById<TextView>(R.id.tvProgress)?.apply {
            setTextColor(Color.parseColor(if (choose.index % 2 == 0) {
                "#3182B4"
            } else {
                "#AC3030"
            }))
        }
        holder.setVisible(R.id.btn_vote, choose.canVote == 1)

        val progressBar = holder.getView<View>(R.id.viewProgress)

        val params = progressBar.layoutParams as ConstraintLayout.LayoutParams
        // The width is percent × 270 / 100 in dp, so "40" gives 108 dp. A null or unparseable
        // percent gives 0.
        val targetWidth = DensityUtil.dpToPx(
            270f.times(choose.percent?.toFloatOrNull() ?: 0f) / 100f)
        if (showAnimation) {
            // The animation starts from the current width, and each frame writes the width back
            // into layoutParams so the view is laid out again.
            ValueAnimator.ofInt(params.width, targetWidth).setDuration(300).apply {
                addUpdateListener {
                    params.width = it.animatedValue as Int
                    progressBar.layoutParams = params
                }
            }.start()
        } else {
            params.width = targetWidth
            progressBar.layoutParams = params
        }

        progressBar.setBackgroundColor(Color.parseColor(if (choose.index % 2 == 0) {
            "#A7DAEB"
        } else {
            "#FF977E"
        }))
        progressBar.visibility = if (choose.canVote == 1) {
            // INVISIBLE hides the bar but keeps its layout space while voting is still possible.
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }
}
