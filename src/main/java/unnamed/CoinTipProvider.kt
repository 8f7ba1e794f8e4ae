/*
 * Binds the coin-tip card (view type 3) of a photo list adapter. The full convert sets up the
 * corner button, the comment entry, the coin Lottie view, the face image and the row of tipper
 * avatars, while the payload convert refreshes only the tip views. Tapping the coin while canTip
 * is 1 passes through click guards and an unlock gate, then calls the tip API. On success it plays
 * the coin animation, deducts gold from the wallet, posts a TipEvent and records analytics. The
 * coin frame follows canTip: progress 0 while tipping is possible and 1 otherwise, and it is
 * restored whenever the item view detaches.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import androidx.navigation.NavController
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.ZZAvatarView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.event.TipEvent
import com.ralrelio.xiaodupi.model.photo.PhotoItem
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoTipInfo
import com.ralrelio.xiaodupi.model.photo.Tip
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView
import org.greenrobot.eventbus.EventBus

class CoinTipProvider : BasePhotoItemProvider() {
    fun bindNavController(listener: () -> NavController) {
    }

    /**
     * Stops any running coin animation, jumps to the frame that matches canTip and drops the
     * end/cancel listeners added by playCoinAnimation, so a recycled or detached view does not
     * keep stale handlers.
     */
    private fun resetCoinView(
        coinView: LottieAnimationView,
        info: PhotoTipInfo
    ) {
        coinView.pauseAnimation()
        coinView.progress = if (info.canTip == 1) 0f else 1f
        coinView.removeAllAnimatorListeners()
    }

    /**
     * Plays the tip sound and the coin animation while cross-fading the tip count and the tip
     * content by progress. At 0.125 both texts are at alpha 0.5. At 0.73 the content is at 1 -
     * 0.06/0.12 = 0.5. At 0.895 the count is back to 0.105/0.21 = 0.5.
     */
    private fun playCoinAnimation(holder: BaseViewHolder) {
        SoundManager.getInstance().play(SoundIds.xueyuan_dashang)
        val coinView = holder.getView<LottieAnimationView>(ViewIds2.lavCoin)
        val tvTipNumber = holder.getView<View>(ViewIds2.tvTipNumber)
        val tvTipContent = holder.getView<View>(ViewIds2.tvTipContent)
        // Update listeners are cleared before one is added, so repeated plays on the same view do
        // not stack fade handlers.
        coinView.removeAllUpdateListeners()
        coinView.addAnimatorUpdateListener {
            // A non-Float animated value is ignored rather than throwing on the cast.
            val animValue = it.animatedValue as? Float ?: return@addAnimatorUpdateListener

            when {
                animValue < 0.25f -> {  // 0 ~ 0.25
                    tvTipNumber.alpha = 1 - (animValue / 0.25f)
                    tvTipContent.alpha = animValue / 0.25f
                }

                animValue in 0.25f..0.67f -> {  // 0.25 ~ 0.67
                    tvTipNumber.alpha = 0f
                    tvTipContent.alpha = 1f
                }

                // Only the content fades out here; the count stays at the 0 alpha set by the
                // previous range.
                animValue < 0.79f -> {  // 0.67 ~ 0.79
                    tvTipContent.alpha = 1f - (animValue - 0.67f) / (0.79f - 0.67f)
                }

                else -> {  // 0.79 ~ 1.00
                    tvTipNumber.alpha = (animValue - 0.79f) / (1.00f - 0.79f)
                    tvTipContent.alpha = 0f
                }
            }
        }
        // Both end and cancel leave the count fully shown and the content hidden, so an
        // interrupted animation ends in the same state as a finished one. These listeners stay
        // attached until resetCoinView removes them.
        coinView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                tvTipNumber.alpha = 1f
                tvTipContent.alpha = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                tvTipNumber.alpha = 1f
                tvTipContent.alpha = 0f
            }
        })
        coinView.playAnimation()
    }

    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return LayoutIds.common_post_coin
    }

    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity) {
        if (item !is PhotoTipInfo) {
            return
        }
        val info = item
        val sbCorner = helper.getView<SoundButton>(ViewIds2.sbCorner)
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
        // corner button.
        sbCorner.visibility = if (info.cornerButton != null) View.VISIBLE else View.INVISIBLE
        sbCorner.setSBText(info.cornerButton?.text?.let { HtmlUtils.fromHtmlWithLinks(it) })
        // The default background is set first, so a recycled holder whose item has no
        // backgroundUrl does not keep the previous item's remote background. A non-empty URL then
        // replaces it when loading completes.
        sbCorner.setBackgroundResource(DrawableIds.btn_zhuye_dashang_huidabenti)
        info.cornerButton?.backgroundUrl?.let {
            if (it.isNotEmpty()) {
                HtmlUtils.loadNinePatchDrawable(
                    it, context,
                    0.49f,
                    0.5f,
                    0.49f,
                    0.5f
                ) { resource ->
                    sbCorner.background = resource
                }
            }
        }
        // The click listener is cleared before it may be set again, so a recycled holder never
        // routes to an earlier item's jumpUri.
        sbCorner.setOnClickListener(null)
        info.cornerButton?.jumpUri?.let {
            if (it.isNotEmpty()) {
                sbCorner.setOnClickListener { v ->
                    if (ClickGuard.onClick(v)) {
                        return@setOnClickListener
                    }
                    Router.routeForServer(helper.itemView.context, info.cornerButton?.jumpUri)
                }
            }
        }

        // 可评论功能
        val enableComment = info.photoItem?.canComment == 1 && !GlobalUtils.instance.isCommentClosed()
        val sbComment = helper.getView<SoundButton>(ViewIds2.sbComment)
        sbComment.visibility = if (enableComment) View.VISIBLE else View.GONE
        ImageLoader.with(helper.itemView.context).load(GlobalUtils.instance.getUserPage()?.friendCommentImage).into(sbComment.getSBBackgroundView())
        val viewCommentArea = helper.getView<SoundButton>(ViewIds2.viewCommentArea)
        viewCommentArea.visibility = if (enableComment) View.VISIBLE else View.GONE
        // The comment area stays clickable in code even when disabled, so its sound is switched
        // off and the listener checks enableComment itself.
        viewCommentArea.setSoundEnabled(enableComment)
        viewCommentArea.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }

            if (!enableComment) {
                return@setOnClickListener
            }

            // Checks run in order. A limited state shows a toast, a disallowed "comment" function
            // returns silently, and canComment 0 returns silently.
            if ((FunctionLimitManager.isLimited())
            ) {
                ToastHelper.show(FunctionLimitManager.getLimitMessage())
                return@setOnClickListener
            }

            if (!FunctionLimitManager.isAllowed("comment")) return@setOnClickListener

            if (info.photoItem?.canComment == 0) {
                return@setOnClickListener
            }

            // The block runs only after the "comment" unlock requirement is satisfied.
            UnlockRepository.store.requireUnlock(context, "comment") {
                // The tablet path sends a PhotoItem that carries only the id (an empty string when
                // photoItem is null). Otherwise the full photoItem is serialised to JSON for the
                // reply route.
                if (TabletUtils.isEnabled()) {
                    val photoItem = PhotoItem().also { it.id = info.photoItem?.id ?: "" }
                    AppConfig.INSTANCE.showCommentInput(null, JsonUtils.getInstance().toJson(photoItem), "输入评论")
                } else {
                    ZZRouter.build("/post/Reply")
                        .withString("photoItem", JsonUtils.getInstance().toJson(info.photoItem))
                        .navigate()
                }
            }
        }

        val coinView = helper.getView<LottieAnimationView>(ViewIds2.lavCoin)
        // The frame is reset before a new click listener is bound, so a recycled coin view never
        // shows the previous item's animation state.
        resetCoinView(coinView, info)
        coinView.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }

            if (ClickDebouncer.isRapidClick()) {
                return@setOnClickListener
            }

            // canTip is read at click time; any value other than 1 makes the tap do nothing.
            if (info.canTip == 1) {
                UnlockRepository.store.requireUnlock(context, "tip") {
                    requestTip(helper, info)
                }
            }
        }
        updateTipViews(helper, info)

        val placeDrawable = if (AppStateHolder.instance.styleType == 0) DrawableIds.btn_zhuye_dashang_1 else DrawableIds.btn_zhuye_dashang_2
        val decorateImage = info.photoItem?.decorateInfo?.tipImage
        ImageLoader.with(helper.itemView.context).load(decorateImage)
            .placeholder(placeDrawable)
            .into(helper.getView<ImageView>(ViewIds2.ivFace))
    }

    /**
     * Only the payload 10001 re-runs updateTipViews; other payloads, or an empty list, leave this
     * partial bind without changes.
     */
    override fun convert(helper: BaseViewHolder, item: PhotoMultiItemEntity, payloads: List<Any>) {
        if (item !is PhotoTipInfo) {
            return
        }
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it == 10001) {
                    updateTipViews(helper, item)
                }
            }
        }
    }

    /**
     * Returns without a request when photoItem is null. A successful response whose tipGoldNum is
     * null skips the animation, the deduction, the event and the analytics.
     */
    private fun requestTip(helper: BaseViewHolder, info: PhotoTipInfo) {
        val photoItem = info.photoItem ?: return
        val photoId = photoItem.id
        val params = HashMap<String, Any?>()
        params["photo_id"] = photoId
        ApiClient.instance.api.addUserPhotoTip(params).apply {
            showLoading = true
            successCallback = successCallback@{
                val gold = it.tipGoldNum ?: return@successCallback

                playCoinAnimation(helper)

                // The tipped gold is deducted from the local wallet balance under the "gold" key.
                WalletManager.getInstance().consume("gold", gold.toFloat())

                // The TipEvent is posted only when a current user is available.
                GlobalUtils.instance.getUser()?.let { user ->
                    EventBus.getDefault().post(TipEvent(photoId, Tip(gold.toString(), user)))
                }

                Analytics.track("photo_tip")
                Analytics.track("collect_tip_part_${ info.photoItem!!.id }")

                Analytics.track("collect_tip_photo_${ info.photoItem!!.id }", gold)
            }
        }.execute()
    }

    /**
     * The coin frame is left alone while it is animating, so a payload refresh during playback
     * does not jump the animation.
     */
    private fun updateTipViews(holder: BaseViewHolder, info: PhotoTipInfo) {
        val coinView = holder.getView<LottieAnimationView>(ViewIds2.lavCoin)
        if (!coinView.isAnimating) {
            coinView.progress = if (info.canTip == 1) 0f else 1f
        }

        // The count text is prefixed with "x", so a tipGold of "12" shows "x12".
        holder.setText(ViewIds2.tvTipNumber, "x${info.tipGold}")
            .setVisible(ViewIds2.tvTipNumber, info.isShowTipNum == 1)

        val zavRewardPersonList = arrayListOf(
            ViewIds2.zavRewardPerson1,
            ViewIds2.zavRewardPerson2,
            ViewIds2.zavRewardPerson3,
            ViewIds2.zavRewardPerson4
        )

        val tipList = info.tipList
        // An empty or null tip list hides the whole avatar container and returns, leaving the
        // individual avatar slots untouched.
        if (tipList.isNullOrEmpty()) {
            holder.setGone(ViewIds2.clTipList, true)
            return
        } else {
            holder.setGone(ViewIds2.clTipList, false)
        }

        // For example, tipNum 6 with 5 tips shows avatars in slots 0–2 and turns slot 3 into the
        // "more" button. tipNum 4 with 2 tips shows slots 0–1 and hides slots 2–3.
        for (i in 0..3) {
            val zavRewardPerson = holder.getView<ZZAvatarView>(zavRewardPersonList[i])
            if (i == 3 && info.tipNum > 4) {  // 显示更多头像按钮
                zavRewardPerson.visibility = View.VISIBLE
                zavRewardPerson.setAvatarResources(DrawableIds.btn_gengduotouxiang, DrawableIds.img_touxiangdikuang)
                zavRewardPerson.setOnClickListener {
                    if (ClickGuard.onClick(it)) {
                        return@setOnClickListener
                    }
                    val photoItem = info.photoItem ?: return@setOnClickListener
                    // Family mode opens the tip list as a sub-fragment of the family main screen;
                    // otherwise the tip list route is opened directly with the same photo_id and
                    // gold_num.
                    val destination = if (AppEnvironment.isFamilyMode()) {
                        ZZRouter.build("/zzfamily/MainWatchFragments")
                            .withSubFragment("/photo/PhotoTipList") { bundle ->
                                bundle.putString("photo_id", photoItem.id)
                                bundle.putString("gold_num", info.tipGold)
                            }
                    } else {
                        ZZRouter.build("/photo/PhotoTipList")
                            .withString("photo_id", photoItem.id)
                            .withString("gold_num", info.tipGold)
                    }
                    destination.navigate()
                }
                break
            } else {
                if (i < tipList.size) {
                    zavRewardPerson.visibility = View.VISIBLE
                    zavRewardPerson.loadAvatar(tipList[i].userInfo.image, tipList[i].userInfo.avatarBorder)
                    zavRewardPerson.setOnClickListener {
                        if (ClickGuard.onClick(it)) {
                            return@setOnClickListener
                        }
                        // The lambda captures this bind's tipList and i, so each slot opens the
                        // user page of the tipper it shows.
                        ZZXYAvatarView.openUserPage(context, tipList[i].userInfo)
                    }
                } else {
                    zavRewardPerson.visibility = View.GONE
                    zavRewardPerson.setOnClickListener(null)
                }
            }
        }
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        val coinView = holder.getView<LottieAnimationView>(ViewIds2.lavCoin)

        // The item view must be an AdapterRedDotCallbackConstraintLayout; the cast throws for any
        // other root layout.
        val layout = holder.itemView as AdapterRedDotCallbackConstraintLayout
        layout.setOnDetachAction onDetach@{
            val adapter = getAdapter() ?: return@onDetach
            // Subtracting the header count turns the adapter position into a data index. A header
            // row or RecyclerView's NO_POSITION (-1) gives a negative index and is skipped.
            val index = holder.adapterPosition - adapter.headerLayoutCount
            if (index < 0) {
                return@onDetach
            }
            val info = adapter.getItem(index) as PhotoMultiItemEntity? ?: return@onDetach
            if (info !is PhotoTipInfo) {
                return@onDetach
            }
            // Resetting on detach means a view scrolled away mid-animation comes back showing the
            // static frame for its current canTip.
            resetCoinView(coinView, info)
        }
    }
}
