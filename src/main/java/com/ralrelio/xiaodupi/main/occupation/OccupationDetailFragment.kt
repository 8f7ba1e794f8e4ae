/*
 * Shows one occupation's detail screen and lets the user start it, sending them to a confirmation,
 * store or pop-up when a precondition is not met. loadOccupationDetail fetches the occupation by
 * occupationId and stores the occupation, exchange, button and pop-up parts of the reply in
 * fields. bindOccupationInfo then fills the views and wires the bottom button. A tap passes
 * through handleExchangeInfo and handleStartTask, which read those fields plus global voucher and
 * wallet state to choose startOccupation, a dialog or a store page. On success startOccupation
 * updates global user and wallet state, posts a StartOccupationEvent and moves on, while a
 * GuideManager registration held from onCreate to onDestroy drives a scroll hint.
 */
package com.ralrelio.xiaodupi.main.occupation

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.OpenVipEvent
import com.ralrelio.xiaodupi.model.event.ReceivedVipAwards
import com.ralrelio.xiaodupi.model.event.StartOccupationEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardVoucherEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.ExchangeInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.occupation.GetOccupationInfo
import com.ralrelio.xiaodupi.model.pop.SimplePopInfo
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.BridgeProxy
import unnamed.ClickGuard
import unnamed.DialogItem
import unnamed.GuideManager
import unnamed.GuideNode
import unnamed.ImageItem
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.TabletUtils
import unnamed.TextItemModel
import unnamed.HtmlUtils
import unnamed.GlobalUtils
import unnamed.WalletManager
import unnamed.DensityUtil as DensityUtils
import unnamed.DensityUtil
import unnamed.ToastHelper as ToastUtils
import unnamed.TrackParams

/**
 * Listens to GuideManager to show the scroll hint, and to the hint dialog's hand so that a tap
 * dismisses the guide keyword.
 */
class OccupationDetailFragment : BaseFragment(), GuideManager.GuideListener,
    GuideDialogBottomScreen.HandClickListener {

    /**
     * Labels for the bottom button when the server sends no buttonModel; the buttonState getter
     * decides which one applies.
     */
    enum class OccupationButtonState {
        START_TASK, // 开始任务
        PURCHASE_COURSE_CARD; // 开启职业

        val label
            get() = when (this) {
                START_TASK -> "开始任务"
                PURCHASE_COURSE_CARD -> "开启职业"
            }
    }

    /**
     * Created on first use by getGuideDialog and reused for every later hint.
     */
    private var guideDialog: GuideDialogBottomScreen? = null

    @BindView(3896)
    @JvmField
    var occupationDetailImage: ImageView? = null

    @BindView(3897)
    @JvmField
    var occupationName: TextView? = null

    @BindView(3894)
    @JvmField
    var occupationDesc: TextView? = null

    @BindView(3899)
    @JvmField
    var occupationProgress: Button? = null

    @BindView(3391)
    @JvmField
    var bottomButton: SoundButton? = null

    @BindView(3719)
    @JvmField
    var ivVipLogo: ImageView? = null

    /**
     * Set from occupation_id by onCreate, by ARouter autowiring or by onParamsReceived, and empty
     * when absent; loadOccupationDetail and the store tracking extras read it.
     */
    @JvmField
    @Autowired(name = "occupation_id")
    var occupationId: String = ""
    /**
     * These fields are overwritten together on each successful load; before the first reply they
     * are null and buttonState falls back to START_TASK.
     */
    var occupationInfo: OccupationInfoBean? = null
    var exchangeInfo: ExchangeInfo? = null
    private var buttonModel: CommonButtonModel? = null
    /**
     * While non-null, any tap on the bottom button shows this pop-up instead of starting the
     * occupation.
     */
    private var popInfo: SimplePopInfo? = null

    /**
     * Copied from occupationInfo.vip == 1 on each bind, false until then; handleStartTask and
     * startOccupation branch on it.
     */
    private var isVip = false

    override fun getLayoutId(): Int = LayoutIds.rect_activity_occupation_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeListener in onDestroy, so keyword callbacks can arrive for the
        // fragment's whole lifetime.
        GuideManager.getInstance().addListener(this@OccupationDetailFragment)
        arguments?.let {
            // Null arguments leave occupationId unchanged, and a Bundle without the key resets it
            // to empty.
            occupationId = it.getString("occupation_id") ?: ""
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupImageLayout()
    }

    override fun onDestroy() {
        guideDialog?.onBeforeShow()
        // Detaches before super.onDestroy so later keyword callbacks no longer reach this
        // fragment.
        GuideManager.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenVipEvent(event: OpenVipEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedVipAwards(awards: ReceivedVipAwards) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardVoucherEvents(event: GetAwardVoucherEvent) {
        // A voucher change can flip buttonState, because it reads hasVipVoucher, so the label is
        // recomputed.
        refreshBottomButtonText()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every return to the screen, since the global voucher state behind
        // buttonState may have changed meanwhile.
        refreshBottomButtonText()
    }

    override fun onStart() {
        super.onStart()
        // Registers interest in the scroll keyword; onKeyword shows the hint when GuideManager
        // reports it.
        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollOccupation)
    }

    override fun onInitData() {
        loadOccupationDetail()
    }

    override fun onParamsReceived(params: Map<String, String>?) {
        // A supplied occupation_id replaces the current id; with null params or no key the old id
        // is kept, and the detail reloads either way.
        params?.let {
            if (it.containsKey("occupation_id")) {
                occupationId = it["occupation_id"]!!
            }
        }
        loadOccupationDetail()
    }

    fun setupImageLayout() {
        occupationDetailImage?.also {
            val params = it.layoutParams
            // Fixes the image at 350 dp high, and the name's text size below is 30 sp.
            params.height = DensityUtil.dp(350f)
            it.layoutParams = params
        }

        occupationName?.apply {
            textSize = 30f
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindOccupationInfo(f: GetOccupationInfo) {

        occupationProgress!!.text = "${f.userDetailShowDay}/${occupationInfo?.day}"

        ImageLoader.with(context)
            .load(occupationInfo!!.suitImage)
            .into(occupationDetailImage!!)

        occupationName!!.text = occupationInfo!!.name

        occupationDesc!!.text = occupationInfo!!.summary

        isVip = occupationInfo?.vip == 1

        ivVipLogo?.let {
            if (isVip) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // Default tap path, replaced further down when the server's buttonModel has a non-empty
        // jumpUri, so that link takes precedence over the start flow.
        bottomButton?.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            handleExchangeInfo(exchangeInfo = f.exChangeInfo)
        }

        // Server button text overrides the enum label. Without a model only the
        // PURCHASE_COURSE_CARD label is written here; the START_TASK label comes from
        // refreshBottomButtonText.
        if (buttonModel != null) {
            bottomButton?.setSBText(buttonModel!!.text)
            if (buttonModel?.jumpUri?.isNotEmpty() == true) {
                bottomButton?.setOnClickListener {
                    if (ClickGuard.onClick(it)) return@setOnClickListener
                    Router.routeForServer(requireContext(), buttonModel?.jumpUri)
                }
            }
        } else {
            if (buttonState == OccupationButtonState.PURCHASE_COURSE_CARD) {
                bottomButton!!.setSBText(buttonState.label)
            }
        }
    }

    /**
     * Same choice as in bindOccupationInfo, but it always writes a label; before the first load
     * buttonState yields START_TASK.
     */
    fun refreshBottomButtonText() {
        if (buttonModel != null) {
            bottomButton?.setSBText(buttonModel!!.text)
        } else {
            bottomButton?.setSBText(buttonState.label)
        }
    }

    /**
     * Takes the exchange info captured at bind time, while handleStartTask reads the field. For
     * activity goods (isActivityGoods == 1), handleStartTask is passed as the purchase dialog's
     * callback; otherwise it runs at once.
     */
    fun handleExchangeInfo(exchangeInfo: ExchangeInfo?) {
        if (popInfo != null) {
            showPopInfo()
            return
        }
        if (exchangeInfo != null && exchangeInfo.isActivityGoods == 1) {
            BridgeProxy.showMemoryBuyDialog(requireContext(), exchangeInfo.activityGoodsText ?: "", exchangeInfo.activityJumpUri) {
                handleStartTask()
            }
        } else {
            handleStartTask()
        }
    }

    /**
     * Checks in order: the pop-up, a blocked exchange, a VIP already owned (oldVipOwn == 1, which
     * starts directly), then vouchers for VIP occupations or a store. Non-VIP occupations start
     * directly.
     */
    fun handleStartTask() {
        if (popInfo != null) {
            showPopInfo()
            return
        }
        // Only the START_TASK state with canExchange == 0 is blocked, and it shows the server's
        // toast.
        if (buttonState == OccupationButtonState.START_TASK && exchangeInfo?.canExchange == 0) {
            ToastUtils.show(exchangeInfo?.exchangeToast)
            return
        }
        if ((occupationInfo?.oldVipOwn ?: 0) == 1) {
            startOccupation()
        } else {
            if (isVip) {
                val vipVoucher =
                    GlobalUtils.instance.getUserPage()?.vipOccupationVoucher
                // Cost defaults to 1 when missing. Example: 3 vouchers at cost 2 pass this test,
                // and the text below reports 1 left.
                if (GlobalUtils.instance.hasVipVoucher() && vipVoucher!! >= (occupationInfo?.costVoucher ?: 1)) {
                    var confirmTxt = ""
                    confirmTxt = "确认使用超级职业证吗？用了之后还剩${
                        GlobalUtils.instance.getUserPage()?.vipOccupationVoucher!! - (occupationInfo?.costVoucher ?: 1)
                    }个超级职业证咯～"
                    val builder = PowerfulConfirmDialog.Builder(this.requireContext())
                    builder.setContent(TextItemModel(confirmTxt))
                    builder.setOnConfirm {
                        startOccupation()
                    }
                    builder.build().show()
                } else if (TabletUtils.isTablet()) {
                    if (WalletManager.getInstance().getAmount("course_hour") > 0f) {
                        val params = TrackParams.TrackParamsBuilder().apply {
                            setElement("start_occupation")
                        }
                        ZZRouter
                            .build("/zzfamily/WatchFragments")
                            .withSubFragment("/shop/ShopDetail") {
                                it.putString("type", "course_hour_store")
                                it.putStringArray("menu_list", arrayOf("course_hour_store"))
                                it.putBundle("bundle", Bundle().apply {
                                    putSerializable("builder", params)
                                })
                            }
                            .navigate()
                    } else {
                        val params = TrackParams.TrackParamsBuilder().apply {
                            setPage("OccupationDetailFragment")
                            setElement("start_occupation")
                            setType("zzxy_course_hour")
                        }
                        openStore(target = "zzxy_course_hour", jumpUri = null, params = params)
                    }
                } else {
                    // Phones: VIP members get the voucher store for this occupation and others get
                    // the membership store, with the trigger tied to occupationId in the tracking
                    // extras.
                    val params = TrackParams.TrackParamsBuilder().apply {
                        setPage("OccupationDetailFragment")
                        setElement("start_occupation")
                        setExtras(
                            mapOf(
                                "trigger_item_type" to "occupation",
                                "trigger_item_id" to occupationId))
                    }
                    val vipInfo = GlobalUtils.instance.getVipInfo()
                    if (vipInfo != null && vipInfo.isVip == 1) {
                        CommonStoreImageDialog(requireContext(),
                            "zzxy_voucher",
                            occupationId,
                            params).show()
                    } else {
                        CommonStoreImageDialog(requireContext(), "zzxy_member", callback = params).show()
                    }
                }
            } else {
                startOccupation()
            }
        }
    }

    /**
     * Builds the dialog from the server pop-up: HTML content as text when non-empty, then each
     * non-empty image, with a single confirm button. Confirming starts the occupation when jumpUri
     * is null or empty and routes there otherwise; the title is set only when non-empty, and the
     * button falls back to a fixed label.
     */
    fun showPopInfo() {
        popInfo?.let { it ->
            val items = arrayListOf<DialogItem>()
            if (it.content != null && it.content!!.isNotEmpty()) {
                val str: CharSequence = HtmlUtils.fromHtmlWithLinks(it.content!!)
                items.add(TextItemModel(str))
            }
            it.images?.let {
                for (image in it) {
                    if (image.isNotEmpty()) {
                        items.add(ImageItem(image))
                    }
                }
            }
            val builder = PowerfulConfirmDialog.Builder(this.requireContext())
            builder.setShowCancel(false)
            builder.setContent(items)
            builder.setOnConfirm {
                if (it.jumpUri == null || it.jumpUri!!.isEmpty()) {
                    startOccupation()
                } else {
                    Router.routeForServer(requireContext(), it.jumpUri)
                }
            }
            builder.setConfirmText(it.buttonText ?: "确定")

            if (it.title != null && it.title!!.isNotEmpty()) {
                builder.setTitle(it.title!!)
            }
            builder.build().show()
        }
    }

    /**
     * Outside full-screen mode it opens the shop page, with target as both the type and the only
     * menu entry, and the tracking params in a nested bundle. In full-screen mode it shows the
     * store as a dialog, the only branch that uses jumpUri.
     */
    fun openStore(target: String, jumpUri: String?, params: TrackParams.TrackParamsBuilder) {
        if (!BridgeProxy.isFullScreen()) {
            ZZRouter
                .build("/shop/ShopDetail")
                .withString("type", target)
                .withString("family", "family_store")
                .withStringArray("menu_list", arrayOf(target))
                .withBundle(
                    "bundle",
                    Bundle().apply { putSerializable("builder", params) }).navigate()
        } else {
            CommonStoreImageDialog(this.requireContext(), target, jumpUri, params).show()
        }
    }

    /**
     * Recomputed on every read. It is PURCHASE_COURSE_CARD only when the occupation is VIP, not
     * owned through oldVipOwn and the user has no VIP voucher; e.g. vip=1, oldVipOwn=0 and no
     * voucher. Otherwise, including before loading, it is START_TASK.
     */
    val buttonState: OccupationButtonState
        get() {
            var state: OccupationButtonState = OccupationButtonState.START_TASK
            occupationInfo?.let {
                if (!GlobalUtils.instance.hasVipVoucher() && it.vip == 1 && it.oldVipOwn != 1) {
                    state = OccupationButtonState.PURCHASE_COURSE_CARD
                }
            }
            return state
        }

    fun loadOccupationDetail() {
        var params = mapOf("occupation_id" to occupationId)

        val request =
            ApiClient.getInstance()
                .api
                .getOccupationInfo(params)
        request.showLoading = true
        // The fields are assigned before binding because bindOccupationInfo, the click handlers
        // and buttonState all read them.
        request.setSuccessCallback { p ->
            this@OccupationDetailFragment.occupationInfo = p.occupationInfo
            this@OccupationDetailFragment.exchangeInfo = p!!.exChangeInfo
            this@OccupationDetailFragment.buttonModel = p!!.buttonInfo
            this@OccupationDetailFragment.popInfo = p!!.popInfo
            this@OccupationDetailFragment.bindOccupationInfo(p)
        }

        request.attachToFragment(this)
    }

    fun startOccupation() {
        val params = TreeMap<String, Any>()
        // Sends the loaded occupation's id, or empty before a load, not occupationId.
        params["occupation_id"] = occupationInfo?.id ?: ""

        val request =
            ApiClient.getInstance()
                .api
                .startOccupation(params)
        request.showLoading = true
        request.setSuccessCallback { data ->
            findNavController().navigateUp()
            // -1 means the server sent no voucher count
            GlobalUtils.instance.setVipVoucher(data.vipOccupationVoucher.takeIf { it != -1 })
            val event = StartOccupationEvent(occupationInfo)
            // Marks the cached user occupation state as active with this occupation.
            GlobalUtils.instance.getUserPage()?.userOccupationInfo?.let {
                it.isOccupation = 1
                it.occupationInfo = occupationInfo
            }
            // Matches the handleStartTask branching: only VIP occupations not already owned cost
            // vouchers, deducted in GlobalUtils and in the wallet. Example: wallet 5 at cost 2
            // leaves 3, and a missing cost counts as 1.
            if (isVip && (occupationInfo?.oldVipOwn ?: 0) != 1) {
                GlobalUtils.instance.consumeVoucher(occupationInfo?.costVoucher ?: 1)
                WalletManager.getInstance().setAmount("voucher", WalletManager.getInstance().getAmount("voucher") - (occupationInfo?.costVoucher?.toFloat() ?: 1f))
            }
            // Posted after the shared state is updated, so subscribers read the new values.
            EventBus.getDefault().post(event)
            ZZRouter.build("/occupation/ArticleDetail").navigate()
        }

        request.attachToFragment(this)
    }

    override fun onKeyword(guideKeyword: GuideNode.GuideNodeKeyword) {
        // For the scroll keyword it shows the reused dialog without text, with the hand at 128,169
        // dp and hidden on tap, and plays the scroll animation. It becomes the hand listener so
        // onHandClick can abandon the keyword; other keywords are ignored.
        when (guideKeyword) {
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollOccupation -> {
                Logger.d("guideBusShowGuideViewForKeyword: GuideNodeKeyword_scrollOccupation")
                getGuideDialog().let {
                    it.setContent("")
                    it.setContentVisible(false)
                    it.listener = this
                    it.hideOnClick = true
                    it.setHandPosition(DensityUtils.dp(128f), DensityUtils.dp(169f))
                    it.showWithKeyword(guideKeyword)
                    it.playScrollToBottom()
                }
            }
            else -> {

            }
        }
    }

    fun getGuideDialog(): GuideDialogBottomScreen {
        if (guideDialog == null) {
            guideDialog = GuideDialogBottomScreen(requireContext())
        }
        return guideDialog!!
    }

    override fun onHandClick(keyword: GuideNode.GuideNodeKeyword, location: PointF) {
        // A tap on the hand abandons the scroll keyword with GuideManager; other keywords are
        // ignored.
        when (keyword) {
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollOccupation -> {
                GuideManager.getInstance().abandonKeyword(keyword)
            }
            else -> {

            }
        }
    }

}
