/*
 * Shows a paid image-and-text popup whose content comes from the server. show() first requests the
 * pop data and only calls the real show once that request succeeds; onAfterCreate then wires the
 * header, footer, adapter polling hooks, item decoration and dismiss wrapper, binds the fetched
 * data and reports the show. While the dialog is attached it listens on EventBus and
 * EventRegistry, and award or matching payment-result events reload the data and rebind it into
 * the open dialog. popInfo, subType and giftBagId are shared state written by loadPopInfo and
 * bindPopInfo and read by order matching and tracking, while the PaymentOrderChecker is started or
 * stopped with the attach state for orderType "xtc".
 */
package com.ralrelio.xiaodupi.view.pop

import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.view.CommonButton
import com.ralrelio.xiaodupi.model.event.award.GetAwardFinishEvent
import com.ralrelio.xiaodupi.model.pop.PopInfoModel
import com.ralrelio.xiaodupi.utils.paymentOrder.PaymentOrderChecker
import com.ralrelio.xiaodupi.utils.router.Router
import org.greenrobot.eventbus.ThreadMode
import unnamed.BridgeProxy
import unnamed.ClickGuard
import unnamed.ImageLoader
import unnamed.ApiClient
import unnamed.PaymentListener
import unnamed.HtmlUtils
import org.greenrobot.eventbus.Subscribe
import unnamed.WatchEnvironment
import unnamed.HealthModeChecker
import org.greenrobot.eventbus.EventBus
import unnamed.EventRegistry
import unnamed.Logger
import unnamed.LayoutIds
import unnamed.ViewIds2
import unnamed.PopStatistics
import unnamed.TrackParams
import unnamed.VoicePlayer
import unnamed.ContextUtils
import unnamed.DensityUtil as DensityUtils

/**付费图文弹窗*/
class CommonStoreImageDialog @JvmOverloads constructor(
    context: Context,
    private val type: String,
    private val typeId: String? = null,
    private val callback: TrackParams.Builder? = null
) : BaseCommonDialog(context), PaymentListener, LifecycleObserver {
    /**
     * Shows the header view, the formatted content items and an optional footer; its start and
     * cancel polling actions forward to paymentChecker.
     */
    private var adapter = CommonStoreImageAdapter()
    private val paymentChecker = PaymentOrderChecker()

    /**
     * Created on first access in onAfterCreate and inflated without attaching, because the adapter
     * adds it as the list header.
     */
    private val headerView: View by lazy {
        layoutInflater
            .inflate(LayoutIds.header_multi_image_dialog, recyclerView, false)
    }

    /**
     * Added to the adapter only when the bound popInfo has a button.
     */
    private val footerView: View by lazy {
        layoutInflater
            .inflate(LayoutIds.app_recycle_footer_common_image, recyclerView, false)
    }

    private val horizontalMargin = DensityUtils.dpToPx(8f)
    /**
     * Negative, so the first content item is pulled 20dp up over the header.
     */
    private val topMargin = DensityUtils.dpToPx(-20f)
    /**
     * Radius of the footer background's rounded bottom corners, in pixels.
     */
    private val cornerRadius = DensityUtils.dpToPxFloat(context, 30f)

    var recyclerView: RecyclerView? = null
    var popInfo: PopInfoModel? = null
    var understandButton: CommonButton? = null
    var titleImageView:ImageView? = null

    //外部设置的关闭回调
    var externalDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Keeps the listener instead of passing it to super, so the wrapper installed in onAfterCreate
     * can call it and still stop the voice.
     */
    override fun withDismissListener(listener: DialogInterface.OnDismissListener?): BaseCommonDialog {
        externalDismissListener = listener
        return this
    }

    /**
     * Copied from the last bound popInfo, or empty when absent; read by matchesOrder and
     * reportPopShown.
     */
    var subType: String = ""
    var giftBagId: String = ""

    override fun isSwipeBackEnabled(): Boolean = true

    override fun getLayoutId() = LayoutIds.dialog_multi_image

    /**
     * Pauses HealthModeChecker while the dialog is on screen; both bus registrations are undone in
     * onDetachedFromWindow, and polling starts only for orderType "xtc".
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.d(TAG, "onAttachedToWindow")
        HealthModeChecker.INSTANCE.setPaused(true)
        EventBus.getDefault().register(this)
        EventRegistry.register(this)
        if (popInfo?.orderType == "xtc") {
            paymentChecker.startPolling()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.d(TAG, "onDetachedFromWindow")
        HealthModeChecker.INSTANCE.setPaused(false)
        // stopPolling runs on every detach, while cancelPendingPoll runs only for "xtc" orders.
        paymentChecker.stopPolling()
        EventBus.getDefault().unregister(this)
        EventRegistry.unregister(this)
        if (popInfo?.orderType == "xtc") {
            paymentChecker.cancelPendingPoll()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardFinishEvent(event: GetAwardFinishEvent) {
        Logger.d(TAG, "领取了会员奖励，刷新弹窗数据")
        // Passes false so the response is bound into the already visible dialog.
        loadPopInfo(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        refreshIfMatches(event.subType, event.giftBagId)
    }

    /**
     * super.show runs only from the request's success callback, so the dialog never appears before
     * its data exists.
     */
    override fun show() {
        loadPopInfo(true) {
            super.show()
        }
    }

    override fun onAfterCreate() {
        (ContextUtils.getActivity(context) as? LifecycleOwner)?.let { owner ->
            paymentChecker.registerLifecycle(owner)
        }
        // The spacer margin is changed only when isXiaoXunPro returns true and the header contains
        // the spacer.
        val spacerView = headerView.findViewById<Space>(ViewIds2.topSpacer)
        if (WatchEnvironment.instance.isXiaoXunPro(context) && spacerView != null) {
            WatchEnvironment.instance.applySpacerMargin(spacerView)
        }
        recyclerView = findViewById(ViewIds2.rvContent)
        understandButton = footerView.findViewById(ViewIds2.sbUnderstand)
        titleImageView = headerView.findViewById(ViewIds2.ivImage)
        adapter.also {
            it.addHeaderView(headerView)
            it.setStartPollingAction {
                Logger.d(TAG, "tryToStartPolling")
                paymentChecker.schedulePolling()
            }
            it.setCancelPollingAction {
                Logger.d(TAG, "tryToCancelStartPolling")
                paymentChecker.cancelPendingPoll()
            }
        }
        recyclerView?.adapter = adapter
        // Drawing children 0 and 1 in swapped order draws the header after the first item, so the
        // header stays on top where the negative margin makes them overlap.
        recyclerView?.setChildDrawingOrderCallback(DrawingOrderSwapper)


        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Header positions keep default offsets.
                val index = parent.getChildLayoutPosition(view)
                if (index < adapter.headerLayoutCount) return
                // With one header, position 1 gets top = -20dp and later positions get 0, and
                // every content item gets 8dp left and right.
                if (index == adapter.headerLayoutCount) {
                    outRect.top = topMargin
                } else {
                    outRect.top = 0
                }
                outRect.bottom = 0
                outRect.left = horizontalMargin
                outRect.right = horizontalMargin
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                // 三次贝塞尔曲线近似圆角的系数
                val k = 0.55191505f
                // Only the footer gets a background: a white shape drawn beneath it, with square
                // top corners and rounded bottom corners.
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    if (child == adapter.footerLayout) {
                        val a = child.top.toFloat()
                        // When the footer is the last visible child, the shape stops 20dp above
                        // its bottom edge.
                        val b = (child.bottom - if (i == parent.childCount - 1) {
                            DensityUtils.dpToPx(20f)
                        } else {
                            0
                        }).toFloat()
                        val c = child.left.toFloat()
                        val d = child.right.toFloat()
                        val path = Path()
                        path.moveTo(c, a)
                        path.lineTo(d, a)
                        path.lineTo(d, b - cornerRadius)
                        // Each corner is a cubic curve whose control points lie (1 - k) * radius
                        // from the corner; with a 60px radius that is about 26.9px.
                        path.cubicTo(
                            d,
                            b - (1 - k) * cornerRadius,
                            d - (1 - k) * cornerRadius,
                            b,
                            d - cornerRadius,
                            b
                        )
                        path.lineTo(c + cornerRadius, b)
                        path.cubicTo(
                            c + (1 - k) * cornerRadius,
                            b,
                            c,
                            b - (1 - k) * cornerRadius,
                            c,
                            b - cornerRadius
                        )
                        path.lineTo(c, a)
                        path.close()
                        canvas.drawPath(path, paint)
                    }
                }
            }
        })
        // The external listener is kept in externalDismissListener and invoked from here. Later calls to
        // withDismissListener replace only that field, not this wrapper, so the voice stop always
        // runs.
        super.withDismissListener(object : DialogInterface.OnDismissListener {
            // The external listener runs first, then the voice is stopped only if it is still this
            // dialog's URL, so other audio is left alone.
            override fun onDismiss(dialog: DialogInterface?) {
                externalDismissListener?.onDismiss(dialog)
                Logger.log("CommonStoreImagePop", "正在播放:" + VoicePlayer.getInstance().isPlayingUrl(voiceUrl))
                //如果正在播放此次弹窗的音频，停下它
                if(VoicePlayer.getInstance().isPlayingUrl(voiceUrl)){
                    VoicePlayer.getInstance().stop()
                }
            }
        })
        bindPopInfo(popInfo)
        reportPopShown()
    }

    /**
     * Empty until a bound popInfo carries a voice URL.
     */
    var voiceUrl: String = ""

    /**
     * Null input is ignored; every call replaces the adapter data and, when a voice URL is
     * present, calls play again.
     */
    fun bindPopInfo(popInfo: PopInfoModel?) {
        popInfo ?: return
        subType = popInfo.subType ?: ""
        giftBagId = popInfo.giftBagId ?: ""
        adapter.setNewData(popInfo.getFormattedData().toMutableList())
        popInfo.voiceUrl?.also {
            voiceUrl = it
            VoicePlayer.getInstance().play(it)
        }
        popInfo.button?.also { b ->
            if (!adapter.hasFooterLayout()) {
                adapter.addFooterView(footerView)
            }
            understandButton?.also {
                it.setOnClickListener { v: View ->
                    if (ClickGuard.onClick(v)) {
                        return@setOnClickListener
                    }
                    Router.routeForServer(it.context, b.jumpUri)
                    dismiss()
                }
                it.setSBText(b.text)
                // A null or unparsable color string falls back to the fixed color.
                val color = try {
                    Color.parseColor(b.color)
                } catch (e: Exception) {
                    Color.parseColor("#6F3B1D")
                }
                it.setSBTextColor(color)
                b.backgroundUrl?.also { url ->
                    HtmlUtils.loadNinePatchDrawable(url, it.context, 0.49f, 0.5f, 0.49f, 0.5f) { drawable ->
                        it.setSBBackgroundDrawable(drawable)
                    }
                }
            }
        }
        // An empty title image URL skips loading and leaves the current image in place.
        popInfo?.titleImage?.takeIf { it.isNotEmpty() }?.also {
            ImageLoader.with(context).load(it).into(titleImageView)
        }
    }

    /**
     * With pop true the response is only stored, and onAfterCreate binds it later; with pop false
     * it is bound at once.
     */
    fun loadPopInfo(pop: Boolean, callback: (() -> Unit)? = null) {
        val params = mutableMapOf<String, Any>(
            "type" to type
        )
        // type_id is sent only when typeId is neither null nor empty.
        if (!TextUtils.isEmpty(typeId)) {
            typeId?.also {
                params["type_id"] = it
            }
        }
        params["current_page"] = BridgeProxy.getLocation()
        // An empty source_type is sent when no tracking builder was supplied.
        params["source_type"] = this.callback?.sourceType ?: ""
        val request = ApiClient.instance.api.getPopInfo(params)
        request.setShowLoading(true)
        request.setSuccessCallback {
            // Every response sets the coupon flag from its orderType.
            PopStatistics.tracker.isCouponPop = it.orderType == "xtc"
            popInfo = it
            if (!pop) {
                bindPopInfo(popInfo)
            }
            callback?.invoke()
        }
        request.execute()
    }

    object DrawingOrderSwapper : RecyclerView.ChildDrawingOrderCallback {
        override fun onGetChildDrawingOrder(childCount: Int, i: Int): Int {
            var order = i
            // 子View数量不少于2时，交换前两个子View的绘制顺序，否则按原顺序
            if (childCount >= 2) {
                if (order == 0) {
                    order = 1
                } else if (order == 1) {
                    order = 0
                }
            }
            return order
        }
    }

    override fun onPaymentSuccess(subType: String, giftBagId: String?) {
        // The subType and giftBagId arguments are ignored; any success triggers a check.
        paymentChecker.check("poll", false)
    }


    fun refreshIfMatches(subType: String?, giftBagId: String?) {
        if (!matchesOrder(subType, giftBagId, this.subType, this.giftBagId)) {
            return
        }
        loadPopInfo(false)
    }

    fun matchesOrder(
        subType: String?,
        giftBagId: String?,
        currentSubType: String?,
        currentGiftBagId: String?
    ): Boolean {
        // subType must be equal first, and only "zzxy_gift_bag" also compares giftBagId. For
        // example, ("a", "1") against ("a", "2") matches, but two gift bag events with ids "1" and
        // "2" do not; because a missing current id is stored as "", a null event id does not match
        // it.
        return if (subType != currentSubType) false else if (subType != "zzxy_gift_bag") true else {
            giftBagId == currentGiftBagId
        }
    }

    /** 弹窗展示后上报统计 */
    fun reportPopShown() {
        // Skips reporting until popInfo has loaded; an empty giftBagId is reported as null.
        popInfo ?: return
        callback?.subType = subType
        val giftBagId = this.giftBagId.takeIf { it.isNotEmpty() }
        callback?.giftBagId = giftBagId
        callback?.track()
    }

    companion object {
        private const val TAG = "CommonStoreImageDialog"
    }

}
