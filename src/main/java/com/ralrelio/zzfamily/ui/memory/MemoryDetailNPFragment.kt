/*
 * Shows a course detail page, with a list of images under a header, and takes the user through
 * opening the course: paying with an in-app currency, opening it free once the award is held, or
 * being sent to a shop or another page when the balance is short. The arguments built by
 * newInstance fill courseId and info in loadArguments, which runs after initView has built the
 * adapter. The open button goes through showActivityGoodsDialog to showPurchaseFlow, which picks
 * the dialog text and confirm action. Confirming a paid or free open calls openCourseAfterPayment.
 * A payment-order checker, started by the first FamilyPayDialogEvent, polls only between onStart
 * and onStop.
 */
package com.ralrelio.zzfamily.ui.memory

import android.os.Bundle
import unnamed.RedDotManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.event.OpenCourseEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardCourseEvent
import com.ralrelio.xiaodupi.model.im.ReceivePaymentOrder
import com.ralrelio.xiaodupi.utils.paymentOrder.PaymentOrderChecker
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseFragment
import com.ralrelio.zzfamily.model.FamilyPayDialogEvent
import com.ralrelio.zzfamily.model.memory.MemoryDetailNPInfo
import com.ralrelio.zzfamily.model.memory.PayForLessonResult
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import com.ralrelio.zzfamily.view.memory.MemoryDialog
import java.text.NumberFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiHolder
import unnamed.AppContext
import unnamed.GlobalUtils
import unnamed.FamilyAppStrings
import unnamed.ClickDebouncer
import unnamed.HtmlUtils
import unnamed.NotifyHub
import unnamed.Notify
import unnamed.ToastHelper
import unnamed.TrackParams
import unnamed.WalletManager

class MemoryDetailNPFragment: BaseFragment() {
    var adapter: MemoryDetailNPAdapter ?= null
    var info: MemoryDetailNPInfo ?= null
    var confirmDialog: FamilyConfirmDialog? = null
    /**
     * Set to true on the first FamilyPayDialogEvent and never reset here, so onStart and onStop
     * only touch a checker that has been started.
     */
    var checkerStarted: Boolean = false

    /**
     * Filled from the "course_id" argument, and stays empty when that argument is absent.
     */
    var courseId: String = "" //用于判断事件是哪门课的

    companion object {
        /**
         * The keys "course_id" and "course_data" must match the ones loadArguments reads, or the
         * page opens with no info.
         */
        fun newInstance(courseId: String, data: MemoryDetailNPInfo): MemoryDetailNPFragment {
            val fragment = MemoryDetailNPFragment()
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            bundle.putParcelable("course_data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_memory_detail_np
    }

    /**
     * Order matters: loadArguments calls the adapter through "?.", so running it before initView
     * would skip the header and images without any error.
     */
    override fun initView2(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        NotifyHub.getInstance().register(this)

        initView()
        loadArguments()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseOpen(event: GetAwardCourseEvent) {
        // Marking the award as held here sends the next zero-price open into the free-open dialog
        // in showPurchaseFlow; resetHeader redraws the header with the new state.
        if (event.courseId == courseId) {
            info?.hasGot = 1
            adapter?.resetHeader()
        }
    }

    fun loadArguments() {
        courseId = arguments?.getString("course_id") ?: ""
        info = arguments?.getParcelable("course_data")
        // With null info, nothing is shown and the red dot for this course is left as it is.
        if (info != null) {
            adapter?.setHeaderInfo(info!!)
            adapter?.setNewData(info?.detailImages?.toMutableList())

            RedDotManager.setRedDot("memory_lesson_$courseId", false)
        }
    }

    private fun initView() {
        adapter  = MemoryDetailNPAdapter(requireContext()).apply {
            setOnOpenClick {
                // Rapid repeated taps are dropped, so a double tap cannot stack two purchase
                // dialogs.
                if (ClickDebouncer.isRapidClick()) {
                    return@setOnOpenClick
                }
                showActivityGoodsDialog()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun showActivityGoodsDialog() {
        // Only the value 1 shows the activity dialog. Its confirm listener continues the normal
        // purchase, and its cancel listener routes to activityJumpUri if one is set. Any other
        // value, including a null info, goes straight to showPurchaseFlow.
        if (info?.isActivityGoods == 1) {
            val dialog = MemoryDialog(requireContext())
            dialog.setContent(info?.activityGoodsText ?: "")
            dialog.setLeftText("单独购买")
            dialog.setRightText("去看看折扣价")
            dialog.setConfirmListener {
                showPurchaseFlow()
            }
            dialog.setCancelListener {
                info?.activityJumpUri?.let { Router.routeForServer(requireContext(), it) }
            }
            dialog.show()
        } else {
            showPurchaseFlow()
        }
    }

    private fun showPurchaseFlow() {
        info?: return
        if (info!!.canOpen) { //是否可开课
            val price = info!!.price
            if (price != null) {
                // A new dialog is made on each call and kept in the field, so showCourseHourDialog
                // and the branches below fill this same instance.
                confirmDialog = FamilyConfirmDialog(requireContext())
                // A price num above zero is a paid open. Zero or a negative num falls to the
                // free-open branch.
                if (price.num > 0) { //需要游戏币
                    if (WalletManager.instance.hasEnough(price.type, price.num)) { //余额充足
                        // The discounted type "memory_fruit_pay" has no balance of its own here,
                        // so the remaining balance is read from "memory_fruit". Example: price 30
                        // with a balance of 100 gives remain 70, and "*" in currencyEnoughText
                        // becomes "70".
                        val payType = if (price.type != "memory_fruit_pay") price.type else "memory_fruit"
                        val curNum = WalletManager.instance.getCurrencyInfo(payType)?.num!!
                        val remain = curNum - price.num
                        confirmDialog?.let {
                            val text = info?.currencyEnoughText?.replace(
                                "*", NumberFormat.getInstance().apply {
                                    isGroupingUsed = false
                                }.format(remain))
                            it.setContent(text?.let { content -> HtmlUtils.fromHtmlWithLinks(content) } ?: "")

                            it.setConfirmListener {
                                openCourseAfterPayment()
                            }
                        }
                    } else { //不够
                        // When the balance is short, both fruit types go to the course-hour dialog
                        // and "gold" offers the memory-card route.
                        when (price.type) {
                            "memory_fruit" -> showCourseHourDialog()
                            "memory_fruit_pay" -> showCourseHourDialog()
                            "gold" -> {
                                confirmDialog?.let {
                                    it.setContent(
                                        info?.goldNotEnoughText?.let { text -> HtmlUtils.fromHtmlWithLinks(text) } ?: ""
                                    )
                                    it.setConfirmListener {
                                        openMemoryCardRoute()
                                    }
                                }
                                confirmDialog?.show()
                            }
                        }
                    }
                    confirmDialog?.show()
                } else {
                    // A free course opens directly only once the award is held. Otherwise jumpUrl,
                    // if present, is opened and the method returns before the offline toast.
                    if (info!!.hasGot == 1) {
                        confirmDialog?.let {
                            it.setContent(
                                info?.openFreeText?.let { text -> HtmlUtils.fromHtmlWithLinks(text) } ?: ""
                            )
                            it.setConfirmListener {
                                openCourseAfterPayment()
                            }
                        }
                        confirmDialog?.show()
                    } else {
                        info?.jumpUrl?.let {
                            Router.routeForServer(requireContext(), it, true)
                            return
                        }
                        ToastHelper.show("活动已下线")
                    }
                }
            } else {
                ToastHelper.show("数据错误，请检查网络重试")
            }
        } else {
            // canOpen false shows the server-provided toast text and no dialog.
            ToastHelper.show(info!!.toast)
        }
    }

    fun openMemoryCardRoute() {
        // The first branch that matches wins, in this order: claimable welfare, then a gift box,
        // then the VIP toast, then the member shop.
        var welfareCanRecieveNum = GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum ?: 0
        val destination = when {
            welfareCanRecieveNum > 0 -> {
                ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/welfare/WelfareCenter")
            }
            GlobalUtils.instance.getUserPage()?.canReceiveGiftBox == true -> {
                ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/main/FriendPhotos")
            }
            // a VIP only goes on to the shop while the award can still be received
            GlobalUtils.instance.getVipInfo() != null && GlobalUtils.instance.getVipInfo()!!.isVip() &&
                    !(GlobalUtils.instance.getVipInfo() != null && GlobalUtils.instance.getVipInfo()!!.canReceiveAward() && GlobalUtils.instance.getVipInfo() != null &&
                    !GlobalUtils.instance.getVipInfo()!!.hasReceivedAward()) -> {
                // This branch returns early, so no navigation happens for it.
                ToastHelper.show("小朋友需要的" + FamilyAppStrings.getCurrencyName() +
                        "不够，每天认真做任务就可以获得很多" + FamilyAppStrings.getCurrencyName() + "了嗷~")
                return
            }
            else -> {
                // The tracking builder is passed into the shop fragment, so the shop visit is tied
                // to this course id.
                val trackParms = TrackParams.TrackParamsBuilder().apply {
                    module = "memory_card"
                    extras = mapOf("trigger_item_id" to courseId)
                }
                ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/shop/ShopDetail") {
                    it.putString("type", "zzxy_member")
                    it.putString("family", "family_store")
                    it.putStringArray("menu_list", arrayOf("zzxy_member"))
                    it.putBundle("bundle", Bundle().apply {
                        putSerializable("builder", trackParms)
                    })
                }
            }
        }
        destination.navigate()
    }

    fun showCourseHourDialog() {
        // diff is the shortfall against the balance of price.type itself. Example: a price of 50
        // with a balance of 20 gives diff 30, which replaces "*" in either text.
        val needCourseHourNum = info?.price?.num ?: 0f
        val diff = needCourseHourNum - WalletManager.instance.getCurrencyInfo(info?.price?.type)?.num!!
        // Course hours are checked against needCourseHourNum, which is a separate field from the
        // price num.
        val hourEnough = WalletManager.instance.hasEnough("course_hour", info?.needCourseHourNum ?: 0f)
        confirmDialog?.let {
            it.setContent(
                when {
                    hourEnough -> {
                        info?.hourEnoughText?.replace(
                            "*",
                            NumberFormat.getInstance().apply {
                                isGroupingUsed = false
                            }.format(diff)
                        )?.let { text -> HtmlUtils.fromHtmlWithLinks(text) } ?: ""
                    }
                    else -> {
                        info?.hourNotEnoughText?.replace(
                            "*",
                            NumberFormat.getInstance().apply {
                                isGroupingUsed = false
                            }.format(diff)
                        )?.let { text -> HtmlUtils.fromHtmlWithLinks(text) } ?: ""
                    }
                }
            )
            it.setConfirmListener {
                when {
                    // With enough course hours the user goes to the course-hour store in the
                    // family shop. Otherwise the app's shop is opened at "zzxy_course_hour".
                    hourEnough -> {
                        ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/shop/ShopDetail") { bundle ->
                            bundle.putString("type", "course_hour_store")
                            bundle.putString("jump_reason", "memory_fruit")
                            bundle.putString("family", "family_store")
                            bundle.putStringArray("menu_list", arrayOf("course_hour_store"))
                        }.navigate()
                    }
                    else -> {
                        AppContext.openShop(requireActivity(), "zzxy_course_hour", "", "", "")
                    }
                }
            }
        }
        confirmDialog?.show()
    }

    fun openCourseAfterPayment() {
        // Only the course id is sent. The server decides whether the open and the payment go
        // through.
        val map = mutableMapOf<String, Any>()
        map["course_id"] = courseId
        val request = ApiHolder.instance.api.openCourse(map)
        request.onSuccess { result: PayForLessonResult ->
            (activity as MemoryDetailActivity).loadFragmentById(courseId)
            WalletManager.instance.consume(info?.price?.type, info?.price?.num!!)
            // For the discounted type, the same num is taken from both "memory_fruit_pay" and
            // "memory_fruit". A price of 30 removes 30 from each.
            if (info?.price?.type == "memory_fruit_pay") {//折扣果子也消耗果子
                WalletManager.instance.consume("memory_fruit", info?.price?.num!!)
            }

            // Other listeners for OpenCourseEvent learn that this course is now open.
            EventBus.getDefault().post(OpenCourseEvent(courseId))
        }
        request.bindFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // This drops the EventBus and NotifyHub registrations made in initView2, so no event
        // reaches a destroyed fragment.
        EventBus.getDefault().unregister(this)
        NotifyHub.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The checker is created lazily, so it is only built once a pay event, a lifecycle callback
     * after start, or a payment notification needs it.
     */
    val mPaymentOrderChecker by lazy {
        PaymentOrderChecker()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyPayDialogEvent(event: FamilyPayDialogEvent) {
        // Only the first pay-dialog event starts polling. Later events are ignored while
        // checkerStarted is true.
        if (!checkerStarted) {
            mPaymentOrderChecker.startPolling()
            checkerStarted = true
        }
    }

    override fun onStart() {
        super.onStart()
        // Polling stopped in onStop starts again when the fragment is shown again.
        if (checkerStarted) {
            mPaymentOrderChecker.startPolling()
        }
    }

    override fun onStop() {
        super.onStop()
        // Polling pauses while the fragment is not visible, and onStart resumes it.
        if (checkerStarted) {
            mPaymentOrderChecker.stopPolling()
        }
    }

    @Notify(type = "Notify.PaymentOrder")
    fun onReceivePaymentOrder(model: ReceivePaymentOrder) {
        // Each payment-order notification asks the checker for an immediate check, whether or not
        // polling is running.
        mPaymentOrderChecker.check("poll", false)
    }

}
