/*
 * Binds one collection-store card in a node-based list and handles taps on it. convert reads the
 * card model's shopDetailData and the first entry of its goods list, then lays out progress,
 * title, placeholder, count and image before picking one of four button binders. After that
 * binder, bindButtonAppearance overlays any server-sent button styling. onChildClick sends
 * bottom-button taps to handleItemClick or a server route, and card taps to a shop page.
 * handleItemClick then chooses a purchase, a confirmation dialog, a member or voucher shop page,
 * or an occupation page, and purchaseItem applies the effects that follow a successful buy.
 * onViewHolderCreated ties each row's red-dot observer to the row's attach and detach.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.main.shop.ReceivedPostcardDialog
import com.ralrelio.xiaodupi.model.collection.IndividuationCollectionModel
import com.ralrelio.xiaodupi.model.event.LuckyDrawEvent
import com.ralrelio.xiaodupi.model.event.PhotoBackgroundChangedEvent
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardAvatarBorderEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardFinishEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.collection.CollectionListAdapter
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog

import java.text.NumberFormat
import org.greenrobot.eventbus.EventBus
import unnamed.TrackParams.TrackParamsBuilder

/**
 * lifecycleOwner is used only to scope the red-dot observers registered in onViewHolderCreated;
 * the provider reaches its context and adapter through the base class.
 */
class CollectionStoreProvider(val lifecycleOwner: LifecycleOwner) : BaseNodeProvider() {

    /**
     * Set on each child click that gets past the debounce and the model cast, even when
     * shopDetailData then turns out null. The click branches below read it with !! right after
     * this assignment, so it is non-null there.
     */
    var currentModel: IndividuationCollectionModel? = null

    init {
        // Only these two ids are forwarded to onChildClick; taps on any other child view of the
        // card never reach the handlers below.
        addChildClickViewIds(ViewIds2.sb_bottom, ViewIds2.clRootView)
    }

    /**
     * Handles taps on the bottom button and on the card root. The base handlers run before the
     * fast-click check, so a debounced tap still reaches them but skips all of the routing below.
     */
    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        super.onChildClick(helper, view, data, position)
        if (ClickDebouncer.isFastClick()) {
            return
        }
        Logger.log("onClick $view ${view.id} ${ViewIds2.sb_bottom}")
        super.onClick(helper, view, data, position)
        // Nodes of any other type are ignored, so only IndividuationCollectionModel rows can set
        // currentModel.
        val model = data as? IndividuationCollectionModel ?: return
        this.currentModel = model
        val info = model.shopDetailData ?: return
        when (view.id) {
            ViewIds2.sb_bottom -> {
                // A card with no goods does nothing on button tap; convert also hides the button
                // in that state.
                if (info.goodsList?.result.isNullOrEmpty()) return
                //统一跳转
                if (info.openButtonFunction == 1 || info.jumpUri.isNullOrEmpty()) {
                    // When openButtonFunction is 1 or the card has no jumpUri, the tap is handled
                    // in-app; otherwise it routes to the first goods item's button jumpUri, which
                    // is passed as null when there is no first item or it has no button.
                    handleItemClick(currentModel!!)
                } else {
                    Router.routeForServer(
                        context,
                        info.goodsList?.result?.let {
                            it.firstOrNull()?.button?.jumpUri
                        }
                    )
                }
            }
            ViewIds2.clRootView -> {
                val type = info.type ?: return
                // The daily red dot is cleared before any routing, using a key built from the tab
                // type: type "avatar" clears "zzxy_avatar_daily".
                RedDotManager.setRedDot("zzxy_${type}_daily", false)
                // A card-level jumpUri takes precedence over both built-in shop routes.
                if (!info.jumpUri.isNullOrEmpty()) {
                    Router.routeForServer(context, info.jumpUri)
                    return
                }
                // Outside full screen the family shop opens on this tab. In full screen the shop
                // detail page opens with a menu list taken from the model's itemTypeList, or else
                // from a copy of the global secondary menu order.
                val destination = if (!BridgeProxy.isFullScreen()) {
                    ZZRouter.build("/zzfamily/ShopFamily")
                        .withString("default_tab_type", type)
                } else {
                    ZZRouter.build("/shop/ShopDetail")
                        .withString("type", type)
                        .withString("family", "")
                        .withStringArray(
                            "menu_list",
                            (currentModel!!.itemTypeList
                                ?: ArrayList(GlobalUtils.instance.getSecondaryMenuOrder())).toTypedArray()
                        )
                }
                destination.navigate()
            }
        }

    }

    /**
     * Fixed view type 2 marks rows bound by this provider.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = LayoutIds.item_collection_individuation

    /**
     * Binds a card in a fixed order: tablet margins, progress, title, then either the empty
     * placeholder (with an early return) or the first item's count, sign, image and button.
     * Because the empty branch returns early, the button binders and bindButtonAppearance never
     * run for an empty card.
     */
    override fun convert(helper: BaseViewHolder, node: BaseNode) {
        val baseCollectionModel = node as? IndividuationCollectionModel ?: return
        val model = baseCollectionModel
        val info = model.shopDetailData ?: return

        //背景图适配
        if (FeatureFlags.TabletUtils.isTablet()) {
            // On tablets the background gets 40dp side margins and the title image 20dp; other
            // devices keep the layout's own margins.
            helper.getView<View>(ViewIds2.ivBg).let { view ->
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.leftMargin = DensityUtil.dp2px(40f)
                params.rightMargin = DensityUtil.dp2px(40f)
                view.layoutParams = params
            }

            helper.getView<View>(ViewIds2.ivTitleImage).let { view ->
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.marginEnd = DensityUtil.dp2px(20f)
                params.marginStart = DensityUtil.dp2px(20f)
                view.layoutParams = params
            }
        }

        //进度条
        if (info.progressBar != null) {
            // The progress text and track show whenever progressBar exists, but the fill is only
            // visible for progress above 0.
            helper.setGone(ViewIds2.tvProgress, false)
                .setGone(ViewIds2.viewProgress, false)
                .setGone(ViewIds2.viewProgressBg, false)
                .setText(ViewIds2.tvProgress, info.progressBar!!.text)
                .setVisible(ViewIds2.viewProgress, info.progressBar!!.progress > 0f)
            Logger.log(
                "test_progress",
                "progress:${info.progressBar!!.progress}, show:${info.progressBar!!.progress > 0f}"
            )
            val progressBg = helper.getView<View>(ViewIds2.viewProgressBg)
            // Deferred with post so viewProgressBg has been measured and its width is real. The
            // fill is progress times track width, but never less than 35dp: with a 600px track,
            // progress 0.25 gives 150px, and progress 0.1 gives 60px, raised to 35dp if that is
            // wider.
            progressBg.post {
                val max = Math.max(
                    (info.progressBar!!.progress * progressBg.width).toInt(),
                    DensityUtil.dp2px(35f)
                )
                val progressView = helper.getView<View>(ViewIds2.viewProgress)
                // The layout params are reassigned only when the width actually changes, which
                // avoids a relayout on every rebind.
                if (progressView.width != max) {
                    val params = progressView.layoutParams as ConstraintLayout.LayoutParams
                    params.width = if (max == 0) 1 else max
                    progressView.layoutParams = params
                }
            }
        } else {
            helper.setGone(ViewIds2.tvProgress, true)
                .setGone(ViewIds2.viewProgress, true)
                .setGone(ViewIds2.viewProgressBg, true)
        }
        if (info.progressBar != null) {
            helper.setGone(ViewIds2.tvProgress, false)
                .setGone(ViewIds2.viewProgress, false)
                .setGone(ViewIds2.viewProgressBg, false)
                .setText(ViewIds2.tvProgress, info.progressBar!!.text)
                .setVisible(ViewIds2.viewProgress, info.progressBar!!.progress > 0f)
            Logger.log(
                "test_progress",
                "progress:${info.progressBar!!.progress}, show:${info.progressBar!!.progress > 0f}"
            )
            val progressBg = helper.getView<View>(ViewIds2.viewProgressBg)
            progressBg.post {
                val max = Math.max(
                    (info.progressBar!!.progress * progressBg.width).toInt(),
                    DensityUtil.dp2px(35f)
                )
                val progressView = helper.getView<View>(ViewIds2.viewProgress)
                if (progressView.width != max) {
                    val params = progressView.layoutParams as ConstraintLayout.LayoutParams
                    params.width = if (max == 0) 1 else max
                    progressView.layoutParams = params
                }
            }
        } else {
            helper.setGone(ViewIds2.tvProgress, true)
                .setGone(ViewIds2.viewProgress, true)
                .setGone(ViewIds2.viewProgressBg, true)
        }
        //title
        helper.setText(ViewIds2.tv_title_text, " ${info.title} ")
        // The four title images cycle by the card's index: index 5 gives 5 % 4 = 1, the second
        // drawable in this list.
        val titleImageList = arrayListOf(
            DrawableIds.bg_jiheye_shangcheng3_ding,
            DrawableIds.bg_jiheye_shangcheng2_ding,
            DrawableIds.bg_jiheye_shangcheng4_ding,
            DrawableIds.bg_jiheye_shangcheng1_ding
        )
        helper.setImageResource(
            ViewIds2.ivTitleImage,
            titleImageList[model.index % 4]
        )
        val tvPl = helper.getView<TextView>(ViewIds2.tvPlaceholder)
        val ivPl = helper.getView<ImageView>(ViewIds2.ivImagePlaceholder)
        // With no goods, the count, button, image, bottom message and progress views are hidden
        // and the placeholder image and text are shown instead, then binding stops.
        if (info.goodsList?.result.isNullOrEmpty()) {
            helper.setGone(ViewIds2.mtvCount, true)
                .setGone(ViewIds2.sb_bottom, true)
                .setGone(ViewIds2.ivBottomSugar, true)
                .setGone(ViewIds2.tvBtnText, true)
                .setGone(ViewIds2.ivContentImage, true)
                .setGone(ViewIds2.viewProgressBg, true)
                .setGone(ViewIds2.viewProgress, true)
                .setGone(ViewIds2.tvProgress, true)
                .setGone(ViewIds2.tvBottomMessage, true)

            val placeholder = info.placeholder
            // The placeholder image is requested only for a non-empty URL, with a bundled drawable
            // shown while it loads.
            if (!TextUtils.isEmpty(placeholder)) {
                val request = ImageLoader.with(context).load(placeholder)
                request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2)
                request.into(ivPl)
            }

            tvPl.visibility = View.VISIBLE
            ivPl.visibility = View.VISIBLE
            tvPl.text = info.placeholderText
            return
        } else {
            // Restores every view the empty branch may have hidden, because this holder can be
            // recycled from an empty card. The progress views are re-evaluated with the same rules
            // as the progress block above.
            helper.setVisible(ViewIds2.mtvCount, true)
                .setVisible(ViewIds2.sb_bottom, true)
                .setVisible(ViewIds2.ivBottomSugar, true)
                .setVisible(ViewIds2.tvBtnText, true)
                .setVisible(ViewIds2.ivContentImage, true)
                .setGone(ViewIds2.viewProgressBg, info.progressBar == null)
                .setGone(
                    ViewIds2.viewProgress,
                    info.progressBar == null || info.progressBar!!.progress <= 0f
                )
                .setGone(ViewIds2.tvProgress, info.progressBar == null)
                .setVisible(ViewIds2.tvBottomMessage, true)
            // INVISIBLE keeps the placeholders' space in the layout while hiding them.
            tvPl.visibility = View.INVISIBLE
            ivPl.visibility = View.INVISIBLE
        }
        //处理数据
        val firstItemInList = (info.goodsList?.result ?: return).firstOrNull() ?: return
        // buttonHide == 1 hides the button, its sugar icon and its text together; the bottom
        // message is hidden whenever it is null or empty.
        helper.setGone(ViewIds2.sb_bottom, firstItemInList.buttonHide == 1)
            .setGone(
                ViewIds2.tvBottomMessage,
                firstItemInList.bottomMessage.isNullOrEmpty()
            )
            .setText(ViewIds2.tvBottomMessage, firstItemInList.bottomMessage)
            .setGone(ViewIds2.ivBottomSugar, firstItemInList.buttonHide == 1)
            .setGone(ViewIds2.tvBtnText, firstItemInList.buttonHide == 1)

        // The rare badge shows only when postcardInfo.isRare is exactly "1"; a missing
        // postcardInfo counts as not rare.
        val isRare = firstItemInList.postcardInfo?.isRare == "1"
        helper.setVisible(ViewIds2.ivRare, isRare)

        //内容图片和数量
        var image = firstItemInList.image
        // awardInfo overrides both the image and the count. num 3.0 shows " X 3 ", and a num of 0
        // or less hides the count.
        if (firstItemInList.awardInfo != null) {
            image = firstItemInList.awardInfo!!.image
            helper.setGone(ViewIds2.mtvCount, firstItemInList.awardInfo!!.num <= 0)
                .setText(
                    ViewIds2.mtvCount,
                    StringBuilder()
                        .append(" X ")
                        .append(firstItemInList.awardInfo!!.num.toInt())
                        .append(" ")
                )
        } else {
            // Without awardInfo the item's own num is used, with null treated as 0, so a null num
            // hides the count rather than showing " X null".
            helper.setGone(ViewIds2.mtvCount, (firstItemInList.num ?: 0) <= 0)
                .setText(ViewIds2.mtvCount, " X ${firstItemInList.num}")
        }
        //标题右上
        val collectionItem = node as IndividuationCollectionModel
        // The corner sign uses the card model's own title, not shopDetailData.title, and is hidden
        // when that title is null or empty.
        if (!(collectionItem.title.isNullOrEmpty())) {
            helper.setText(ViewIds2.ivSign, collectionItem.title)
                .setGone(ViewIds2.ivSign, false)
        } else {
            helper.setGone(ViewIds2.ivSign, true)
        }

        val ivContent = helper.getView<ImageView>(ViewIds2.ivContentImage)
        // Background-type images are cropped to fill the frame; every other type is fitted whole.
        ivContent.scaleType = when (info.type) {
            "background", "friend_circle_bg" -> {
                ImageView.ScaleType.CENTER_CROP
            }
            else -> {
                ImageView.ScaleType.FIT_CENTER
            }
        }
        // The ratio string derived from the image is set as the ConstraintLayout dimension ratio,
        // so the view's height follows the width by that ratio.
        val ratio = Md5Utils.getRatioString(image)
        val lp = ivContent.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = ratio
        ivContent.layoutParams = lp

        /**
         * 图片宽度固定为 260dp，按图片比例计算高度后压缩加载
         */
        val width = DensityUtil.dp2px(260f)
        // The width is fixed at 260dp and the height is width divided by the image ratio: if 260dp
        // is 780px and the ratio is 2.0, the image is requested at 780x390.
        val height = (width.toFloat() / Md5Utils.getRatio(image)).toInt()
        // An empty image shows the bundled network placeholder directly, with no load request.
        if (!TextUtils.isEmpty(image)) {
            val request = ImageLoader.with(helper.itemView.context).load(image)
            request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2)
            request.override(width, height)
            request.into(ivContent)
        } else {
            ivContent.setImageResource(DrawableIds.img_3he1_wangluozhanweitu2)
        }

        //与按钮的显示逻辑有关联。放在最下面
        when {
            // The first matching case wins: a server button, then an occupation suit, then the
            // achievement tab, then the generic price and state buttons.
            firstItemInList.button != null -> {
                //服务端配置的按钮
                bindButtonCommon(helper, firstItemInList)
            }
            firstItemInList.type == "suit" &&
                    firstItemInList.isOccupationCloth() -> {
                //职业服装
                bindClothButton(helper, firstItemInList)
            }
            info.type == "achievement" -> {
                bindButtonState(helper, info, firstItemInList)
            }
            else -> {
                //其他类型使用糖果购买
                bindButtonText(helper, info, firstItemInList)
            }
        }
        //最后一项显示底部间距
        helper.setGone(ViewIds2.spaceLastItem, !model.isLast)
        // Runs after the binder so that the icon, background, text and color of a server-sent
        // button replace what the binder set; it does nothing when the item has no button.
        bindButtonAppearance(helper, firstItemInList)
    }

    /**
     * Achievement button: a claim style when userScore is at least the item's score (a null score
     * counts as 0), otherwise the score with the point icon. For example, userScore 120 against
     * score 100 shows the claim button at 29dp, and score 150 shows "150" at 27dp. A null
     * userScore always gives the second style.
     */
    fun bindButtonState(helper: BaseViewHolder, info: ShopDetailDataInfo?, model: ShopItemModel?) {
        val userScore = info?.userScore
        val isNHD = userScore != null && userScore >= (model?.score ?: 0)

        if (isNHD) {//招呼点
            helper.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_huode)
                .setGone(ViewIds2.ivBottomSugar, true)
                .setText(ViewIds2.tvBtnText, "领取")
                .setTextColor(ViewIds2.tvBtnText, Color.parseColor("#E35677"))
            helper.getView<TextView>(ViewIds2.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29f)
        } else {//招呼点不足
            helper.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_goumai)
                .setGone(ViewIds2.ivBottomSugar, false)
                .setText(ViewIds2.tvBtnText, "${model?.score}")
                .setImageResource(ViewIds2.ivBottomSugar, DrawableIds.img_zhizhixuefen_1)
                .setTextColor(ViewIds2.tvBtnText, ContextCompat.getColor(helper.itemView.context, AppColorRes.common_brown))
            helper.getView<TextView>(ViewIds2.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
        }
    }

    /**
     * 处理按钮样式
     */
    fun bindButtonAppearance(
        holder: BaseViewHolder,
        model: ShopItemModel
    ) {
        // Applies only the fields the server actually sent: the icon is always set from
        // drawableLeft, while the background, text and color change only when present and
        // non-empty.
        val btnData = model.button ?: return
        //icon
        if (TextUtils.isEmpty(btnData.drawableLeft)) {
            // An empty drawableLeft hides the icon; otherwise it is shown and loaded from that
            // URL.
            holder.itemView.findViewById<ImageView>(ViewIds2.ivBottomSugar).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(ViewIds2.ivBottomSugar).visibility =
                View.VISIBLE
            ImageLoader.with(context)
                .load(btnData.drawableLeft)
                .into(holder.itemView.findViewById<ImageView>(ViewIds2.ivBottomSugar))
        }
        //背景处理
        val btn = holder.getView<SoundButton>(ViewIds2.sb_bottom)
        //设置背景图
        val backgroundUrl = btnData.backgroundUrl
        if (backgroundUrl != null) {
            // The nine-patch background is loaded asynchronously and assigned in the callback, so
            // the button keeps its current background until the load delivers a drawable.
            HtmlUtils.loadNinePatchDrawable(backgroundUrl, context, 0.49f, 0.51f, 0.49f, 0.51f) { drawable: Drawable ->
                btn.background = drawable
            }
        }

        //设置文字
        btnData.text?.takeIf { it.isNotEmpty() }?.let { text ->
            holder.setText(ViewIds2.tvBtnText, text)
        }

        //文字颜色
        btnData.color?.takeIf { it.isNotEmpty() }?.let { color ->
            try {
                // Color.parseColor throws on a string it cannot parse; the catch keeps the text
                // color set earlier.
                holder.setTextColor(ViewIds2.tvBtnText, Color.parseColor(color))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Buys the card's first goods item through the store API with a loading indicator. Everything
     * after the request happens in the success callback: the local gold balance is reduced,
     * per-type effects are applied by the response's type, and the item is marked used. No-ops on
     * a card without goods.
     */
    fun purchaseItem(model: IndividuationCollectionModel) {
        val detail = model.shopDetailData ?: return
        if (detail.goodsList?.result.isNullOrEmpty()) return
        val item = (detail.goodsList?.result ?: return).firstOrNull() ?: return
        val map = LinkedHashMap<String, Any>()
        map["store_id"] = item.id
        map["price"] = item.price
        // item.type is asserted non-null, so a typed item is a precondition for sending the
        // request.
        map["type"] = item.type!!
        ApiClient.getInstance().getService().buyStoreGoods(map).apply {
            setShowLoading(true)
            setSuccessCallback { data ->
                WalletManager.getInstance().consume("gold", item.price)
                // A response without a type shows a toast and stops, skipping the isUsed and isRed
                // updates and the refresh below.
                val type = data.type ?: run {
                    ToastHelper.show("类型校验失败")
                    return@setSuccessCallback
                }
                when (type) {
                    "background" -> {
                        // A background purchase takes the same path as a postcard award, which
                        // also stores the image as the user's background record.
                        sendPostcardAward(item)
                    }
                    "friend_circle_bg" -> {
                        /**
                         * 照片墙背景 特殊逻辑
                         * 购买后直接设置进去并触发刷新
                         */
                        item.isBought = 1
                        // The friend-circle background is pushed straight to listeners as a
                        // one-element list, or null when the response has none, and then a module
                        // refresh is requested.
                        val ev = PhotoBackgroundChangedEvent(data.friendCircleBg?.let { listOf(it) })
                        EventBus.getDefault().post(ev) //设置背景
                        //刷新数据
                        EventBus.getDefault().post(RefreshCollectionModuleEvent())
                    }
                    "avatar" -> {
                        //头像框
                        GlobalUtils.instance.getUser()?.setAvatarBorder(item.smallImage ?: "")
                        // The avatar border is set on the cached user first, and then listeners
                        // are notified with the same small image, with an empty string standing in
                        // for null.
                        EventBus.getDefault().post(
                            GetAwardAvatarBorderEvent(
                                item.smallImage ?: "",
                                true
                            )
                        )
                    }
                    "suit" -> {
                        // Wardrobe awards are cached locally and shown in the awards dialog. The
                        // bought item is then removed from the goods list when that list is
                        // mutable at runtime, so the next bind shows the following item or the
                        // empty placeholder. The removal happens even when the award list is
                        // empty.
                        if (!data.wardrobeAwardList.isNullOrEmpty()) {
                            //服装
                            LocalClothCache.getInstance().postClothesTo(data.wardrobeAwardList?.filterNotNull(), null, null)
                            showAwardsDialog(data.wardrobeAwardList)
                        }
                        (detail.goodsList?.result as? MutableList<ShopItemModel>)?.remove(item)
                    }
                    "post_card" -> {
                        //明信片
                        sendPostcardAward(item)
                        // A postcard posts its award event, saves the background record, and then
                        // opens the received-postcard dialog.
                        ReceivedPostcardDialog(context).show()
                    }
                    "vip",
                    "draw" -> {
                        //无需处理
                    }
                    "achievement" -> {
                        // For achievements, a suit award with no wardrobe items shows nothing. In
                        // every other case the awards dialog is shown, and suit awards are cached
                        // first.
                        if (item.awardType == "suit" && data.wardrobeAwardList.isNullOrEmpty()) {

                        } else {
                            if (item.awardType == "suit") {
                                //服装
                                LocalClothCache.getInstance().postClothesTo(data.wardrobeAwardList?.filterNotNull(), null, null)
                            }
                            showAwardsDialog(data.wardrobeAwardList)
                        }
                    }
                }
                // Reached for every non-null type, including types not listed above. It marks the
                // item used, clears its red flag and redraws the whole adapter.
                item.isUsed = 1
                item.isRed = 0
                getAdapter()?.notifyDataSetChanged()
            }
        }.execute()
    }

    /**
     * Posts a postcard award event for the item's image and postcard info, then records that image
     * as the current user's background.
     */
    fun sendPostcardAward(item: ShopItemModel) {

        EventBus.getDefault().post(
            GetAwardPostcardEvent(
                item.image,
                true,
                item.postcardInfo
            )
        )
        saveBackgroundRecord(item.image)

    }

    /**
     * With a draw chance, or with VIP status, the adapter's empty action is triggered, but only
     * when the adapter is a CollectionListAdapter. Otherwise the member shop opens with the reason
     * "show_luck_draw".
     */
    fun refreshCollectionAdapter(
        model: ShopItemModel,
        info: ShopDetailDataInfo
    ) {

        // vipInfo is checked only when there is no draw chance, and a null vipInfo counts as not
        // VIP.
        if (GlobalUtils.instance.hasDrawChance() || GlobalUtils.instance.getVipInfo()?.isVip() == true) {

            (getAdapter() as? CollectionListAdapter)?.triggerEmptyAction()

        } else {
            showVipDialog(
                "show_luck_draw",
                model.type ?: "",
                model.id,
                info.type ?: ""
            )
        }
    }

    fun setNavListener(listener: () -> NavController?) {

    }

    /**
     * The key includes the user id, so each user keeps a separate record: user id 42 writes
     * "background_42".
     */
    fun saveBackgroundRecord(image: String) {
        val userId = GlobalUtils.instance.getUserId()
        KeyValueStore.put("background_$userId", image)
    }

    /**
     * Generic button for the item's modelType on this tab. Types 2 and 6 show a want button, 7 a
     * pink claim button, 1 depends on the VIP award state, 3 shows the price, 4 a change button
     * and 5 an already-changed state. Any other value returns without changing the button.
     */
    fun bindButtonText(
        holder: BaseViewHolder,
        info: ShopDetailDataInfo?,
        item: ShopItemModel?
    ) {
        val model = item?.modelType(info?.type)
        when (model) {
            2, 6 -> {
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_goumai)
                    .setGone(ViewIds2.ivBottomSugar, true)
                    .setText(ViewIds2.tvBtnText, "想要")
                    .setTextColor(
                        ViewIds2.tvBtnText,
                        ContextCompat.getColor(holder.itemView.context, AppColorRes.common_brown)
                    )
            }
            7 -> {
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_huode)
                    .setGone(ViewIds2.ivBottomSugar, true)
                    .setText(ViewIds2.tvBtnText, "领取")
                    .setTextColor(
                        ViewIds2.tvBtnText,
                        ContextCompat.getColor(holder.itemView.context, AppColorRes.button_pink)
                    )
            }
            // For modelType 1, a VIP who cannot receive or has already received the award sees the
            // want style, and any other VIP sees the claim style. With no vipInfo only the sugar
            // icon is hidden and the rest of the button is left as it was.
            1 -> {
                val vipInfo = GlobalUtils.instance.getVipInfo()
                vipInfo?.let {
                    if (!it.canReceiveAward() || it.hasReceivedAward()) {
                        holder.setBackgroundResource(
                            ViewIds2.sb_bottom,
                            DrawableIds.btn_shangdian_goumai
                        )
                            .setText(ViewIds2.tvBtnText, "想要")
                            .setTextColor(
                                ViewIds2.tvBtnText,
                                ContextCompat.getColor(
                                    context,
                                    AppColorRes.button_brown
                                )
                            )
                    } else {
                        holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_huode)
                            .setText(ViewIds2.tvBtnText, "领取")
                            .setTextColor(ViewIds2.tvBtnText, Color.parseColor("#E35677"))
                    }
                }
                holder.setGone(ViewIds2.ivBottomSugar, true)
            }
            3 -> {
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_goumai)
                    .setGone(ViewIds2.ivBottomSugar, false)
                    .setText(ViewIds2.tvBtnText, NumberFormat.getInstance().apply {
                        isGroupingUsed = false
                    }.format(item!!.price))
                    .setTextColor(
                        ViewIds2.tvBtnText,
                        ContextCompat.getColor(
                            context,
                            AppColorRes.button_brown
                        )
                    )
                holder.getView<TextView>(ViewIds2.tvBtnText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29f)
                return
            }
            4 -> {
                // The button label depends only on whether the tab type is "background".
                val txt =
                    if (info?.type == "background") "穿越" else "更换"
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_genghuan)
                    .setGone(ViewIds2.ivBottomSugar, true)
                    .setText(ViewIds2.tvBtnText, txt)
                    .setTextColor(ViewIds2.tvBtnText, Color.parseColor("#1D76AE"))
            }
            5 -> {
                val statusText =
                    if (info?.type == "background") {
                        // On the background tab, the first goods item is the one convert passed
                        // in. A probation value of 1 shows its probationMessage, or a default text
                        // when that message is null or empty.
                        val model1 = info.goodsList?.result?.let { it.firstOrNull() }
                        if (model1?.isProbation() == 1) {
                            model1?.probationMessage?.takeIf { it.isNotEmpty() } ?: "1天试用中"
                        } else {
                            "已穿越"
                        }
                    } else {
                        "已更换"
                    }
                holder.setBackgroundResource(
                    ViewIds2.sb_bottom,
                    DrawableIds.btn_shangdian_yigenghuan
                )
                    .setGone(ViewIds2.ivBottomSugar, true)
                    .setText(
                        ViewIds2.tvBtnText,
                        statusText
                    )
                    .setTextColor(
                        ViewIds2.tvBtnText,
                        Color.parseColor("#9F948C")
                    )
            }
            else -> return
        }
        // Shared 27dp text size for every branch that did not return early.
        holder.getView<TextView>(ViewIds2.tvBtnText)
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)

    }

    /**
     * Binds a server-configured button: the text at 29dp, the color when parseable, the left icon
     * when drawableLeft is non-empty, and a nine-patch background when backgroundUrl is set.
     * Without a backgroundUrl the background from the previous bind is left in place.
     */
    fun bindButtonCommon(holder: BaseViewHolder, item: ShopItemModel?) {
        holder.itemView.findViewById<TextView>(ViewIds2.tvBtnText).setText(item?.button?.text)
        holder.itemView.findViewById<TextView>(ViewIds2.tvBtnText)
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29f)
        if (item != null && item.button != null && item.button!!.color != null) {
            try {
                holder.itemView.findViewById<TextView>(ViewIds2.tvBtnText)
                    .setTextColor(
                        Color.parseColor(
                            item.button!!.color
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //icon
        if (TextUtils.isEmpty(item?.button?.drawableLeft)) {
            holder.itemView.findViewById<ImageView>(ViewIds2.ivBottomSugar).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(ViewIds2.ivBottomSugar).visibility =
                View.VISIBLE
            ImageLoader.with(context)
                .load(item?.button?.drawableLeft)
                .into(holder.itemView.findViewById<ImageView>(ViewIds2.ivBottomSugar))
        }

        //背景图
        val backgroundUrl = item?.button?.backgroundUrl
        if (backgroundUrl != null) {
            HtmlUtils.loadNinePatchDrawable(backgroundUrl, context, 0.49f, 0.51f, 0.49f, 0.51f) { drawable: Drawable ->
                holder.itemView.findViewById<SoundButton>(ViewIds2.sb_bottom)?.background = drawable
            }
        }
    }

    /**
     * Handles an in-app tap on the bottom button. Unlock checks for friend-circle and store suits
     * come first, then achievements are handled, then a server button route, then occupation
     * clothes, and finally actions chosen by modelType. Each path reads only the first goods item.
     */
    fun handleItemClick(model: IndividuationCollectionModel) {
        val info = model.shopDetailData ?: return
        val firstItem: ShopItemModel = (info.goodsList?.result ?: return).firstOrNull() ?: return
        // A failed unlock check stops the tap before any purchase or routing happens.
        if (info.type == "friend_circle_bg") {
            //解锁
            if (!UnlockRepository.checkUnlock(context, "friend_circle_store")) return
        }
        //服装解锁
        if (info.type == "suit" && firstItem.source == "store") {
            if (!UnlockRepository.checkUnlock(context, "gold_to_wardrobe")) return
        }
        //成就直接处理
        if (info.type == "achievement") {
            //先判断够不够点
            val userScore = info.userScore ?: 0
            val score = firstItem.score
            // A null score counts as not enough here: userScore 80 against score 100 shows the
            // toast, and userScore 100 buys.
            val isNHD = score != null && score <= userScore

            if (isNHD) {
                //招呼点
                purchaseItem(model)
            } else {
                ToastHelper.show("${BridgeProxy.getNickName()}还不够高哦～")
            }
            return
        }

        //有按钮时走服务端跳转
        if (null != firstItem.button) {
            // A server button takes precedence over both the occupation and the modelType
            // handling.
            Router.routeForServer(context, firstItem.button!!.jumpUri)
        } else if (firstItem.isOccupationCloth()) {//职业服装
            // vipClothType 2 and 4 open the occupation page with false and true respectively, 3
            // opens the occupation detail by sourceId, and every other value, including 0, opens
            // the voucher shop.
            when (firstItem.vipClothType()) {
                2 -> {
                    Router.jumpToOccupationPage(false, firstItem)
                }
                3 -> {
                    val argument = Bundle().apply {
                        firstItem.sourceId?.let {
                            this.putString("occupation_id", firstItem.sourceId.toString())
                        }
                    }
                    ZZRouter.build("/occupation/OccupationDetail")
                        .withString("occupation_id", firstItem.sourceId.toString())
                        .navigate()
                }
                4 -> {
                    Router.jumpToOccupationPage(true, firstItem)
                }
                else -> {
                    // This mirrors bindClothButton, where these types show the price or a want
                    // label.
                    showVoucherDialog(
                        firstItem.type ?: "",
                        firstItem.id,
                        firstItem.sourceId?.toString() ?: "",
                        info.type ?: ""
                    )
                }
            }
        } else {
            val modelType = firstItem.modelType(info.type)
            when (modelType) {
                // modelType 1 opens the member shop with the reason "item_require_vip".
                1 -> {
                    showVipDialog(
                        "item_require_vip",
                        firstItem.type ?: "",
                        firstItem.id,
                        info.type ?: ""
                    )
                }
                2 -> {
                    // modelType 2 is resolved by refreshCollectionAdapter: a draw chance or VIP
                    // status triggers the adapter's empty action, and otherwise the member shop
                    // opens.
                    refreshCollectionAdapter(firstItem, info)
                    return
                }
                // modelType 3 asks for confirmation before spending gold. hasEnough is computed
                // once, before the dialog is shown, and the confirm handler uses that captured
                // value.
                3 -> {
                    //购买前二次确认
                    val hasEnough =
                        WalletManager.getInstance().hasEnough(
                            "gold",
                            firstItem.price
                        )
                    // The price is formatted without grouping, so 1500 is shown as 1500 inside the
                    // confirmation text.
                    val msg = if (hasEnough) {
                        "确认消费${firstItem.price.let {
                            val nf = NumberFormat.getInstance()
                            nf.isGroupingUsed = false
                            nf.format(it)
                        }}只只糖嘛？"
                    } else {
                        val coneText = "小朋友需要的只只糖"
                        "${coneText}不够，每天认真做任务就可以获得很多只只糖了嗷~"
                    }
                    val coin = WalletManager.getInstance().getAmount("gold")
                    // The title is "我的x:" plus the whole-number balance, and the ImageSpan covers
                    // index 2 to 3, which is the "x", replacing it with the sugar icon. A balance
                    // of 35.7 shows as 35.
                    val ssb = SpannableStringBuilder("我的x:${coin.toInt()}")
                    ssb.setSpan(
                        ImageSpan(context, DrawableIds.img_sugar_small),
                        2,
                        3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val dialogBuilder = PowerfulConfirmDialog.Builder(context)
                    dialogBuilder.setTitle(ssb)
                    dialogBuilder.setContent(TextItemModel(msg))
                    // Confirming buys when the balance was enough, and otherwise goes to
                    // routeWelfare to suggest ways to earn more.
                    dialogBuilder.setOnConfirm {
                        if (hasEnough) {
                            purchaseItem(model)
                        } else {
                            routeWelfare(model)
                        }
                    }
                    dialogBuilder.build().show()
                    return
                }
                4 -> {
                    // When the item has a condition, that check alone decides the purchase; the
                    // VIP check below is skipped.
                    val condition = firstItem.condition
                    if (condition != null) {
                        //需要满足一定的条件才可以购买
                        if (!ConditionHelper.checkCondition(condition)) {
                            Logger.log("ConditionHelper", "checkCondition false")
                            return
                        }
                        Logger.log("ConditionHelper", "checkCondition true")
                        purchaseItem(model)
                        return
                    }

                    val vipInfo = GlobalUtils.instance.getVipInfo()
                    // Without a condition, VIPs and background or friend-circle items buy
                    // directly, and anyone else is sent to the member shop with the reason
                    // "only_vip_can_change".
                    if (vipInfo != null && vipInfo.isVip()
                        || firstItem.type == "background" || firstItem.type == "friend_circle_bg"
                    ) {
                        purchaseItem(model)
                        return
                    }
                    showVipDialog(
                        "only_vip_can_change",
                        firstItem.type ?: "",
                        firstItem.id,
                        info.type ?: ""
                    )
                }
                // modelType 6 and 7 open the shop for the item's source with tracking parameters.
                // Any modelType not listed, such as 5, makes the tap do nothing.
                6, 7 -> {
                    val trackParams = TrackParamsBuilder()
                    trackParams.setPageName("ZZCollectionFragment")
                    trackParams.setElementName("individuation_provider_item_button")
                    trackParams.setParams(
                        mapOf(
                            "trigger_item_type" to (firstItem.type ?: ""),
                            "trigger_item_id" to firstItem.id,
                            "tab_type" to (info.type ?: "")
                        )
                    )
                    openShopPage(
                        firstItem.source ?: "",
                        firstItem.sourceId?.toString() ?: "",
                        trackParams
                    )
                }
            }
        }
    }

    /**
     * Tried in order: the welfare center when rewards can be received, then friend photos when a
     * gift box is available. Otherwise, a VIP who cannot receive or has already received the award
     * gets a toast, and everyone else, including non-VIPs, is sent to the member shop with the
     * reason "gold_not_enough".
     */
    fun routeWelfare(firstItem: IndividuationCollectionModel) {
        if ((GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum ?: 0) > 0) {
            ZZRouter.build("/welfare/WelfareCenter").navigate()
        } else if (GlobalUtils.instance.getUserPage()?.canReceiveGiftBox == true) {
            ZZRouter.build("/main/FriendPhotos")
                .navigate()
        } else {
            if (GlobalUtils.instance.getVipInfo() != null && GlobalUtils.instance.getVipInfo()!!.isVip()) {
                if (GlobalUtils.instance.getVipInfo() == null || !GlobalUtils.instance.getVipInfo()!!.canReceiveAward()) {
                    ToastHelper.show("小朋友需要的只只糖不够，每天认真做任务就可以获得很多只只糖了嗷~")
                    return
                }
                if (GlobalUtils.instance.getVipInfo() == null || GlobalUtils.instance.getVipInfo()!!.hasReceivedAward()) {
                    ToastHelper.show("小朋友需要的只只糖不够，每天认真做任务就可以获得很多只只糖了嗷~")
                    return
                }
            }

            val info = firstItem.shopDetailData ?: return
            val model = (info.goodsList?.result ?: return).firstOrNull() ?: return

            showVipDialog(
                "gold_not_enough",
                model.type ?: "",
                model.id,
                info.type ?: ""
            )
        }
    }

    /**
     * pageName is sent as trigger_reason, not as the page name, which is fixed. The member shop
     * opens without a sourceId.
     */
    fun showVipDialog(
        pageName: String,
        itemType: String,
        itemId: String,
        tabType: String
    ) {
        val builder = TrackParamsBuilder()
        builder.setPageName("ZZCollectionFragment")
        builder.setElementName("individuation_provider_item_button")
        builder.setParams(
            mapOf(
                "trigger_item_type" to itemType,
                "trigger_item_id" to itemId,
                "trigger_reason" to pageName,
                "tab_type" to tabType
            )
        )
        openShopPage("zzxy_member", builder = builder)
    }

    /**
     * Outside full screen this opens the family-store shop detail with a single-entry menu and the
     * tracking builder serialized into a nested bundle. In full screen it opens an image dialog
     * instead, which is the only path that uses sourceId. This split is the reverse of the
     * card-tap routing in onChildClick.
     */
    fun openShopPage(source: String, sourceId: String? = null, builder: TrackParamsBuilder) {
        if (!BridgeProxy.isFullScreen()) {
            ZZRouter.build("/shop/ShopDetail")
                .withString("type", source)
                .withString("family", "family_store")
                .withStringArray("menu_list", arrayOf(source))
                .withBundle("bundle", Bundle().apply {
                    putSerializable("builder", builder)
                })
                .navigate()
        } else {
            val imageDialog = CommonStoreImageDialog(context, source, sourceId, builder)
            imageDialog.show()
        }
    }

    /**
     * Occupation-suit button by vipClothType: 2 and 3 show an open-occupation label, 4 a pink task
     * button, 0 the gold price with the sugar icon at 29dp, and any other value a want label.
     * Every case except 0 ends at 27dp.
     */
    fun bindClothButton(
        holder: BaseViewHolder,
        item: ShopItemModel?
    ) {
        val model = item?.vipClothType()

        when (model) {
            2, 3 -> {
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_goumai)
                    .setGone(ViewIds2.ivBottomSugar, true)
                    .setText(ViewIds2.tvBtnText, "开启职业")
                    .setTextColor(
                        ViewIds2.tvBtnText,
                        ContextCompat.getColor(context, AppColorRes.button_brown)
                    )
            }

            4 -> {
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_huode)
                    .setGone(ViewIds2.ivBottomSugar, true)
                    .setText(ViewIds2.tvBtnText, "做任务")
                    .setTextColor(ViewIds2.tvBtnText, Color.parseColor("#E35677"))
            }
            0 -> {
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_goumai)
                    .setGone(ViewIds2.ivBottomSugar, false)
                    .setText(ViewIds2.tvBtnText, NumberFormat.getInstance().apply {
                        // Grouping is off to match the price shown in bindButtonText: 1200 shows
                        // as "1200".
                        isGroupingUsed = false
                    }.format(item!!.price)
                    )
                    .setTextColor(
                        ViewIds2.tvBtnText,
                        ContextCompat.getColor(context, AppColorRes.button_brown)
                    )
                holder.getView<TextView>(ViewIds2.tvBtnText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29f)
                return
            }
            else -> {
                holder.setBackgroundResource(ViewIds2.sb_bottom, DrawableIds.btn_shangdian_goumai)
                    .setGone(ViewIds2.ivBottomSugar, true)
                    .setText(ViewIds2.tvBtnText, "想要")
                    .setTextColor(
                        ViewIds2.tvBtnText,
                        ContextCompat.getColor(context, AppColorRes.button_brown)
                    )
            }
        }
        holder.getView<TextView>(ViewIds2.tvBtnText)
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
    }

    /**
     * Opens the voucher shop for the item's source id, with the trigger reason fixed to
     * "voucher_cloth".
     */
    fun showVoucherDialog(
        itemType: String,
        itemId: String,
        sourceId: String,
        tabType: String
    ) {
        val builder = TrackParamsBuilder()
        builder.setPageName("ZZCollectionFragment")
        builder.setElementName("individuation_provider_item_button")
        builder.setParams(
            mapOf(
                "trigger_item_type" to itemType,
                "trigger_item_id" to itemId,
                "trigger_reason" to "voucher_cloth",
                "tab_type" to tabType
            )
        )
        openShopPage("zzxy_voucher", sourceId, builder)
    }

    /**
     * A null or empty list returns before any dialog or event. Otherwise the awards are filtered
     * and converted by the converter registered under AwardsBean's class name, and a missing
     * converter throws. After the dialog is shown, an award-finished event and a lucky-draw
     * enable-and-reset event are posted and the adapter is redrawn.
     */
    fun showAwardsDialog(awardList: List<Response_checkDate.AwardsBean?>?) {
        if (awardList.isNullOrEmpty()) {
            return
        }

        val builder = AwardsDialog.Builder(
            context,
            false
        )
        builder.setTitleBgRes(DrawableIds.image_title_jiangli)
        builder.setTitle("奖励")
        val converter =
            AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name]
                as? AwardItemConverter<Response_checkDate.AwardsBean>
                ?: throw RuntimeException("converter must be set!!!")
        // The copy into a mutable list gives filterAwards its own list, leaving the caller's list
        // untouched.
        val listBean = awardList.toList()
        val items = converter.filterAwards(listBean.toMutableList())
        builder.getConfig().awards = items.map { converter.convertAward(it) }
        converter.onAwardsConverted(items, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
        builder.getConfig().originAwards = items
        builder.build().show()

        EventBus.getDefault().post(GetAwardFinishEvent())
        EventBus.getDefault().post(LuckyDrawEvent().also {
            it.isEnable = 1
            it.isReset = 1
        })
        //刷新列表
        getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Runs once per created holder. The red-dot observer is created here and follows the row's
     * attach and detach, so a recycled holder observes the key for whichever card it shows when it
     * attaches. The cast requires the item layout's root to be an
     * AdapterRedDotCallbackConstraintLayout.
     */
    override fun onViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        /**
         * 小红点在视图挂载时订阅，移除时取消订阅
         */
        val ivRedDot = holder.getView<View>(ViewIds2.ivRedDot)
        val btnRedDot = holder.getView<RedDotView>(ViewIds2.btnRedDot)

        // The card dot follows the flag alone. The button dot shows only when the flag is true and
        // the bottom button is visible when the value arrives, so a later change in the button's
        // visibility does not update it.
        val redDotCallback = Observer<Boolean> { isEbRedDot ->
            if (isEbRedDot == true && holder.getView<View>(ViewIds2.sb_bottom).visibility == View.VISIBLE) {
                btnRedDot.visibility =
                    View.VISIBLE //按钮可见且有小红点
            } else {
                btnRedDot.visibility = View.INVISIBLE
            }
            if (isEbRedDot == true) {
                //出现小红点
                ivRedDot.visibility = View.VISIBLE
            } else {
                ivRedDot.visibility = View.INVISIBLE

            }
        }

        var attachedKey: String? = null
        (holder.itemView as AdapterRedDotCallbackConstraintLayout).setOnAttachAction {
            // The adapter position is shifted by the header count to find the item. When no
            // IndividuationCollectionModel or type is there, nothing is observed and the key stays
            // null.
            val quickAdapter = getAdapter() as? BaseQuickAdapter<*, *>
            (quickAdapter?.getItemOrNull(holder.adapterPosition - (quickAdapter.headerLayoutCount))
                    as? IndividuationCollectionModel)?.let {
                it.shopDetailData?.type?.let { type ->
                    RedDotManager.observe(RedDotKeys.build("zzxy", type), lifecycleOwner, redDotCallback)
                    attachedKey = RedDotKeys.build("zzxy", type)
                }
            }
        }

        (holder.itemView as AdapterRedDotCallbackConstraintLayout).setOnDetachAction {
            // The observer is removed under the key it was registered with on attach.
            attachedKey?.let { RedDotManager.removeObserver(it, redDotCallback) }
            attachedKey = null
        }
    }

}
