/*
 * Binds the welfare center list, whose rows are left and right award pairs, images, QR codes, text
 * or a level progress bar. WelfareListItemTypeDelegate reads each item's type, the init block maps
 * types 0 to 4 to layouts, and convert branches on the view type. In each branch the item is cast
 * to the class that type expects, and the row is skipped if the cast fails. Award pair rows bind
 * the left side and an optional right side through two matching methods, and the payload form of
 * convert can redraw just one side. Clicks on both get-award buttons are reported as child clicks
 * to whoever listens on the adapter.
 */
package com.ralrelio.xiaodupi.view.welfareCenter

import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListCombinedAward
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListImage
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListItem
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListQrCode
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListText

import unnamed.DensityUtil
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.Md5Utils
import unnamed.UnlockRepository
import unnamed.ViewIds2

class WelfareListAdapter(lifecycleOwner: LifecycleOwner) :
    BaseDelegateMultiAdapter<WelfareListItem, BaseViewHolder>() {

    companion object {

        /**
         * Payload value that makes the payload form of convert rebind only the left award of a
         * pair row. It only has to differ from the right-side value.
         */
        const val REFRESH_PAYLOAD_LEFT_AWARD_DATA = 10001

        /**
         * Payload value that rebinds only the right award of a pair row.
         */
        const val REFRESH_PAYLOAD_RIGHT_AWARD_DATA = 10002

    }
    private val handler = Handler()
    init {
        // The delegate has to be set first, or getMultiTypeDelegate returns nothing and no layouts
        // get registered.
        setMultiTypeDelegate(WelfareListItemTypeDelegate())
        getMultiTypeDelegate()?.apply {
            // These type numbers must match the values WelfareListItem.type can hold and the
            // branches in convert.
            addItemType(
                0,
                LayoutIds.app_recycle_item_combined_award
            )
            addItemType(
                1,
                LayoutIds.app_recycle_item_image
            )
            addItemType(
                2,
                LayoutIds.app_recycle_item_qr_code
            )
            addItemType(
                3,
                LayoutIds.app_recycle_item_text
            )
            // Type 4 has no model class of its own. Its row takes its level data from
            // UnlockRepository instead.
            addItemType(
                4,
                LayoutIds.app_recycle_item_level_info
            )
        }
        // Both get-award buttons are registered here, so the adapter's child click listener
        // receives their clicks along with the row position.
        addChildClickViewIds(ViewIds2.sbLeftGetAward,ViewIds2.sbRightGetAward)
    }

    public override fun convert(helper: BaseViewHolder, item: WelfareListItem) {
        // The cases follow the view type, not the item's class. If the cast fails, the branch
        // returns and the recycled view keeps what it showed before.
        when (helper.itemViewType) {
            0 -> {
                val combinedAward = item as? WelfareListCombinedAward ?: return
                bindCombinedAward(helper, combinedAward)
            }
            1 -> {
                val image = item as? WelfareListImage ?: return
                bindImage(helper, image)
            }
            2 -> {
                val qrCode = item as? WelfareListQrCode ?: return
                bindQrCode(helper, qrCode)
            }
            3 -> {
                val text = item as? WelfareListText ?: return
                bindText(helper, text)
            }
            4 ->{
                // The level row ignores its item and always draws the current repository state.
                refreshLevelProgress(helper)
            }
        }
    }

    /**
     * Makes the bar's width a fixed 32dp base plus up to 190dp, scaled by currentScore divided by
     * upgradeScore.
     */
    fun refreshLevelProgress(helper: BaseViewHolder) {
        val viewProgress: View = helper.getView<View>(ViewIds2.viewProgress)
        val tvProgress: TextView = helper.getView<TextView>(ViewIds2.tvProgress)
        val mtvLevel: MagicTextView = helper.getView<MagicTextView>(ViewIds2.mtvLevel)
        // With no level info, the score reads as 0 of 1, so the bar shows only its 32dp base.
        val currentScore: Int = UnlockRepository.getLevelInfo()?.currentScore ?: 0
        val upgradeScore: Int = UnlockRepository.getLevelInfo()?.upgradeScore ?: 1
        // For example, 30 of 120 gives 0.25 × dip2px(190), a quarter of the track. A score above
        // upgradeScore is capped at the full 190dp on the next line.
        var progress = currentScore.toFloat() / upgradeScore * DensityUtil.dip2px(190f)
        if (progress > DensityUtil.dip2px(190f)) progress = DensityUtil.dip2px(190f).toFloat()
        tvProgress.text = "${currentScore}/${upgradeScore}"
        mtvLevel.setText("${UnlockRepository.getLevel()}级")
        val params: ConstraintLayout.LayoutParams =
            viewProgress.layoutParams as ConstraintLayout.LayoutParams
        // The 32dp base is added after the cap, so the bar still has visible width at zero score.
        params.width = progress.toInt() + DensityUtil.dip2px(32f)
        viewProgress.layoutParams = params
    }

    /**
     * 不完整绑定的刷新方法
     */
    public override fun convert(
        helper: BaseViewHolder,
        item: WelfareListItem,
        payloads: List<Any>
    ) {
        // Only award pair rows respond to payloads. Payload values it does not know are ignored,
        // and if both constants arrive in one update, both sides are rebound.
        if (item !is WelfareListCombinedAward) {
            return
        }
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when(it){
                    REFRESH_PAYLOAD_LEFT_AWARD_DATA ->{
                        bindLeftAward(helper, item)
                    }
                    REFRESH_PAYLOAD_RIGHT_AWARD_DATA ->{
                        bindRightAward(helper, item)
                    }
                }
            }
        }
    }

    /**
     * The left side is always bound. The seven right-side views are shown or hidden together,
     * depending on whether right is present.
     */
    fun bindCombinedAward(helper: BaseViewHolder, combinedAward: WelfareListCombinedAward) {
        bindLeftAward(helper, combinedAward)
        val isShowRight = combinedAward.right != null
        helper.setVisible(ViewIds2.vRightGiftBg, isShowRight)
            .setVisible(ViewIds2.tvRightTitle, isShowRight)
            .setVisible(ViewIds2.ivRightAward, isShowRight)
            .setVisible(ViewIds2.mtvRightNum, isShowRight)
            .setVisible(ViewIds2.sbRightGetAward, isShowRight)
            .setVisible(ViewIds2.ivCompleteRight, isShowRight)
            .setVisible(ViewIds2.pbRightWelfareItemProgress, isShowRight)
        // Right-side views that are hidden are not rebound, so they keep whatever the recycled
        // holder showed last.
        if (!isShowRight) return
        bindRightAward(helper, combinedAward)
    }

    /**
     * 绑定右侧奖品信息
     */
    fun bindRightAward(helper: BaseViewHolder, combinedAward: WelfareListCombinedAward) {
        ImageLoader.with(helper.itemView.context).load(combinedAward.right?.image)
            .into(helper.getView<ImageView>(ViewIds2.ivRightAward))
        // The count is visible only when num is not empty and the award has not been received; for
        // example, num "3" shows "x 3". The button visibility set here is overridden further down
        // by the awardButton and isReceive check.
        helper.setText(ViewIds2.tvRightTitle, combinedAward.right?.title)
            .setVisible(
                ViewIds2.mtvRightNum,
                !TextUtils.isEmpty(combinedAward.right?.num) && combinedAward.right?.isReceive != true
            )
            .setText(ViewIds2.mtvRightNum, "x ${combinedAward.right?.num}")
            .setVisible(ViewIds2.sbRightGetAward, combinedAward.right?.button != null)
        val progress = combinedAward.right?.percent
        val pairWelfareItemProgress =
            helper.getView<ProgressBar>(ViewIds2.pbRightWelfareItemProgress)

        // Only a percent from 0 to 100, both ends included, is shown. A null or out-of-range value
        // hides the bar and is logged, so 100 sets the bar to 100 while 101 hides it.
        if (progress != null && !(progress < 0) && !(progress > 100)) {
            pairWelfareItemProgress.progress = progress.toInt()
            helper.setVisible(ViewIds2.pbRightWelfareItemProgress, true)
        } else {
            Logger.log("${combinedAward.right?.title}进度数据越界,实际值为${progress}")
            helper.setVisible(ViewIds2.pbRightWelfareItemProgress, false)
        }
        val button = helper.getView<SoundButton>(ViewIds2.sbRightGetAward)
        // Once the task is finished, the button uses taskInfo.awardButton; before that it uses the
        // plain button model. If the chosen model is null, the button is made invisible below.
        val awardButton: CommonButtonModel? =
            if (combinedAward.right?.taskFinish == true) combinedAward.right?.taskInfo?.awardButton else combinedAward.right?.button

        button.setSBText(awardButton?.text)
        val buttonImageRequest = ImageLoader.with(helper.itemView.context)
            .load(awardButton?.backgroundUrl)
        // The background image reaches the button only through RightAwardImageCallback, once
        // submit has started the request.
        buttonImageRequest.listener(RightAwardImageCallback(button))
        buttonImageRequest.submit()
        val isReceive = combinedAward.right?.isReceive == true
        button.setSBTextColor(
            try {
                // Color.parseColor throws on a malformed string. A null or unparsable color falls
                // back to the default color.
                Color.parseColor(awardButton?.color ?: "#E35677")
            } catch (e: Exception) {
                Color.parseColor("#E35677")
            }
        )
        // INVISIBLE keeps the button's space, so the layout does not shift when the award is
        // received or has no button.
        button.setVisibility(if (awardButton == null || isReceive) View.INVISIBLE else View.VISIBLE)
        val imgRightComplete = helper.itemView.findViewById<ImageView>(ViewIds2.ivCompleteRight)
        // The complete badge is the opposite of the button: a received award shows the badge and
        // hides the button.
        imgRightComplete.setVisibility(if (isReceive) View.VISIBLE else View.INVISIBLE)
        helper.itemView.findViewById<TextView>(ViewIds2.tvRightTitle).setTextColor(
            Color.parseColor(
                if (isReceive)
                    "#9F948C" else
                    "#995F4B"
            )
        )
        // The title color and the background both switch to their unavailable versions once the
        // award has been received.
        helper.setBackgroundResource(
            ViewIds2.vRightGiftBg,
            if (isReceive) DrawableIds.gift_unavailable_background else DrawableIds.gift_available_background
        )
    }

    /**
     * 绑定左侧奖品信息
     */
    fun bindLeftAward(helper: BaseViewHolder, combinedAward: WelfareListCombinedAward) {
        // Works step for step like bindRightAward, but uses the left view ids and
        // LeftAwardImageCallback. Keep the two methods matching when you change either one.
        ImageLoader.with(helper.itemView.context).load(combinedAward.left?.image)
            .into(helper.getView<ImageView>(ViewIds2.ivLeftAward))
        helper.setText(ViewIds2.tvLeftTitle, combinedAward.left?.title)
            .setVisible(
                ViewIds2.mtvLeftNum,
                !TextUtils.isEmpty(combinedAward.left?.num) && combinedAward.left?.isReceive != true
            )
            .setText(ViewIds2.mtvLeftNum, "x ${combinedAward.left?.num}")
            .setVisible(ViewIds2.sbLeftGetAward, combinedAward.left?.button != null)
        val progress = combinedAward.left?.percent
        val pairWelfareItemProgress =
            helper.getView<ProgressBar>(ViewIds2.pbLeftWelfareItemProgress)

        // Same 0 to 100 check as the right side. Any other value hides the left bar and is logged.
        if (progress != null && !(progress < 0) && !(progress > 100)) {
            pairWelfareItemProgress.progress = progress.toInt()
            helper.setVisible(ViewIds2.pbLeftWelfareItemProgress, true)
        } else {
            Logger.log("${combinedAward.left?.title}进度数据异常,实际值为${progress}")
            helper.setVisible(ViewIds2.pbLeftWelfareItemProgress, false)
        }
        val button = helper.getView<SoundButton>(ViewIds2.sbLeftGetAward)
        val awardButton: CommonButtonModel? =
            if (combinedAward.left?.taskFinish == true) combinedAward.left?.taskInfo?.awardButton else combinedAward.left?.button

        button.setSBText(awardButton?.text)
        val buttonImageRequest = ImageLoader.with(helper.itemView.context)
            .load(awardButton?.backgroundUrl)
        buttonImageRequest.listener(LeftAwardImageCallback(button))
        buttonImageRequest.submit()
        // isReceive is true only when received is explicitly true, so a missing left award counts
        // as not received.
        val isReceive = combinedAward.left?.isReceive == true
        button.setSBTextColor(
            try {
                Color.parseColor(awardButton?.color ?: "#E35677")
            } catch (e: Exception) {
                Color.parseColor("#E35677")
            }
        )
        button.setVisibility(if (awardButton == null || isReceive) View.INVISIBLE else View.VISIBLE)
        val imgRightComplete = helper.itemView.findViewById<ImageView>(ViewIds2.ivCompleteLeft)
        imgRightComplete.setVisibility(if (isReceive) View.VISIBLE else View.INVISIBLE)
        helper.itemView.findViewById<TextView>(ViewIds2.tvLeftTitle).setTextColor(
            Color.parseColor(
                if (isReceive)
                    "#9F948C" else
                    "#995F4B"
            )
        )
        helper.setBackgroundResource(
            ViewIds2.vLeftGiftBg,
            if (isReceive) DrawableIds.gift_unavailable_background else DrawableIds.gift_available_background
        )
    }

    fun bindText(helper: BaseViewHolder, text: WelfareListText) {
        helper.setText(ViewIds2.tvText, text.text)
    }

    fun bindQrCode(helper: BaseViewHolder, qrCode: WelfareListQrCode) {
        // The QR view gets its background and its content, the item's url, on every bind.
        val qrCodeView = helper.getView<QrCodeView>(ViewIds2.qcvQrCode)
        qrCodeView.setBackground(qrCode.bg)
        qrCodeView.setContent(qrCode.url)
    }

    fun bindImage(helper: BaseViewHolder, image: WelfareListImage) {
        val ivImage = helper.getView<ImageView>(ViewIds2.ivImage)
        val dimensionRatio =
            (ivImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
        // The ratio comes from the image url via Md5Utils.getDimensionRatio. It is only written
        // back when it differs, which saves a layout pass on recycled views that already have that
        // ratio.
        val newDimensionRatio = Md5Utils.getDimensionRatio(image.image)
        if (dimensionRatio != newDimensionRatio) {
            val params =
                ivImage.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = newDimensionRatio
            ivImage.layoutParams = params
        }

        // The load starts after the ratio is set, so the image lands in a view that already has
        // its final shape.
        ImageLoader.with(context).load(image.image).into(ivImage)
    }
 }
