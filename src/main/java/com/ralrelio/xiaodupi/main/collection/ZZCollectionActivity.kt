/*
 * Shows a scrollable list of collection modules under a header, each of which expands in place to
 * show children loaded from the server on first opening. onCreate sets up the list and requests
 * the page; the success handler fills the list, registers red dots, wires the adapter's click
 * callbacks and opens the module whose type arrived in the "type" extra. Opening and closing go
 * through expandOrCollapse, which loads empty modules via loadModuleData and collapses another
 * open module first, with expandedModel tracking the open one. EventBus handlers patch module data
 * in place or reload modules, deferring a reload of the open module to onResume while another
 * screen is on top. The occupation module also drives a one-second Timer countdown of the task's
 * remaining time.
 */
package com.ralrelio.xiaodupi.main.collection

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.main.occupation.BadgeListActivity
import com.ralrelio.xiaodupi.model.collection.AccountCollectionModel
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.collection.CultivateModule
import com.ralrelio.xiaodupi.model.collection.CultivatePage
import com.ralrelio.xiaodupi.model.collection.LuckyDrawCollectionModel
import com.ralrelio.xiaodupi.model.collection.OccupationCollectionModel
import com.ralrelio.xiaodupi.model.event.BuyClothEvent
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.xiaodupi.model.event.FinishTaskEvent
import com.ralrelio.xiaodupi.model.event.GetScoreEvent
import com.ralrelio.xiaodupi.model.event.PaymentResultEvent
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.event.StartOccupationEvent
import com.ralrelio.xiaodupi.model.event.UseSpeedUpStoneEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardAvatarBorderEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardDrawNumberEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardFinishEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardFriendCircleBgEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardSpeedUpStoneEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.collection.CollectionListAdapter
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountInfoHolder
import unnamed.ActivityTracker
import unnamed.ApiClient
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import org.greenrobot.eventbus.EventBus
import unnamed.IdResources
import unnamed.LayoutResources
import unnamed.Logger
import unnamed.NextButtonController
import unnamed.RecyclerScroller
import unnamed.RedDotManager
import unnamed.KeyValueStore
import unnamed.TextDialogItem
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils

@Route(path = "/collection/ZZCollection")
class ZZCollectionActivity : BaseActivity() {

    /**
     * Module type to open on arrival, compared with each module's type; null leaves the server's
     * autoShow values untouched.
     */
    @Autowired(name = "type")
    @JvmField
    var targetType: String? = null

    /**
     * Copied into the matching module's autoShow when the page loads; 1 marks that module to be
     * opened automatically.
     */
    @Autowired(name = "auto_show")
    @JvmField
    var autoShow = 0

    /**
     * Shown as a toast on creation and on every new intent when non-null.
     */
    @Autowired(name = "toast_text")
    @JvmField
    var toastText: String? = null

    @BindView(3483)
    lateinit var recyclerView: RecyclerView

    /**
     * Top-level modules in server order; the occupation, draw and account lookups search this list
     * by type.
     */
    private val collectionModels = mutableListOf<BaseCollectionModel>()
    /**
     * Created during construction on the main thread, so runnables posted to it run there.
     */
    private val handler = Handler()

    /**
     * Module last opened or being loaded; refreshCurrentModel, onUserInfoChange and onResume act
     * on it.
     */
    private var expandedModel: BaseCollectionModel? = null
    /**
     * Set when the open module must reload while another activity is on top; onResume consumes and
     * clears it.
     */
    private var needsRefresh = false

    private lateinit var adapter: CollectionListAdapter

    /**
     * Remaining task seconds, written on the main thread and decremented on the Timer thread.
     */
    @Volatile
    private var countdownSeconds = 0

    private var countdownTimer: Timer? = null

    private var countdownTask: TimerTask? = null

    /**
     * Occupation info whose leftTime the countdown task updates each second; set in
     * onFinishTaskEvent.
     */
    @Volatile
    private var userOccupationInfo: Response_userPage.UserOccupationInfoBean? = null

    /**
     * Inflated in onCreate but added to the adapter only after the page request succeeds.
     */
    private lateinit var headerView: View
    override fun getLayoutResId() = LayoutResources.activity_collection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arrayList = this.collectionModels
        toastText?.let { ToastHelper.show(it) }
        recyclerView.layoutManager = LinearLayoutManager(this)
        val collectionListAdapter = CollectionListAdapter(arrayList)
        this.adapter = collectionListAdapter
        recyclerView.adapter = collectionListAdapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val from = LayoutInflater.from(this)
        val layoutResId = LayoutResources.view_header_collection
        val recyclerView2 = recyclerView
        // Inflated against the list without attaching, so it gets the list's layout params;
        // addHeaderView attaches it later.
        val inflate = from.inflate(layoutResId, recyclerView2, false)
        headerView = inflate
        // Every click listener, including the header and next button, is registered only in this
        // request's success handler, so nothing responds to taps before it returns.
        loadCultivatePage()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come before inject so ARouter reads the new extras rather than those the
        // activity was started with.
        setIntent(intent)
        // A missing "auto_show" extra keeps the previous autoShow, since the current value is the
        // default.
        ARouter.getInstance().inject(this)
        toastText?.let { ToastUtils.show(it) }
        var model: BaseCollectionModel? = null
        if (targetType != null) {
            // the last module of the requested type wins
            for (item in collectionModels) {
                if (item.type == targetType) {
                    model = item
                }
            }
        }
        // A module already marked autoShow 1 is open, so it is only scrolled to; any other is
        // toggled open, loading first if empty. No match or a null type changes nothing.
        if (model != null) {
            if (model.autoShow == 1) {
                scrollToPosition(recyclerView, adapter.data.indexOf(model))
            } else {
                locateAndToggle(model)
            }
        }
    }

    /**
     * Requests the whole page of modules. Parameters are the stored image-list click time plus
     * five shop-tab click times from a stored JSON object, each defaulting to "0"; if that JSON
     * fails to parse, the five keys are left out and the request still runs.
     */
    private fun loadCultivatePage() {
        val hashMap = mutableMapOf<String, Any>()
        hashMap["image_list_click_time"] = KeyValueStore.get("PreferenceAvatarPageClickTime", "0")
        try {
            var string2 = KeyValueStore.get("PreferenceShopTabClickTime", "{}")
            // Only these five keys are copied, unlike loadModuleData, which forwards every key in
            // the stored object.
            JSONObject(string2).apply {
                hashMap["background_click_time"] = optString("background_click_time", "0")
                hashMap["suit_click_time"] = optString("suit_click_time", "0")
                hashMap["avatar_click_time"] = optString("avatar_click_time", "0")
                hashMap["grocery_click_time"] = optString("grocery_click_time", "0")
                hashMap["friend_circle_bg_click_time"] = optString("friend_circle_bg_click_time", "0")
            }
        } catch (unused: Exception) {
            unused.printStackTrace()
        }
        val request = ApiClient.getInstance().getApi().getCultivatePage(hashMap)
        request.showLoading(true)
        request.onSuccess { cultivatePage: CultivatePage ->
            if (this@ZZCollectionActivity.targetType != null) {
                for (item in cultivatePage.itemList) {
                    item.autoShow = if (item.type == this@ZZCollectionActivity.targetType) this@ZZCollectionActivity.autoShow else 0
                }
            }

            // One dot for the header and one per module with a non-empty type (shown when hasRed >
            // 0), all in "main_cultivate", which is refreshed once after all are registered.
            RedDotManager.addRedDot("collection_welfare_center", cultivatePage.topRed, "main_cultivate", headerView.findViewById<RedDotView>(IdResources.ivRedDot))
            for (item in cultivatePage.itemList) {
                item.type?.takeIf { it1 -> !TextUtils.isEmpty(it1) }?.let {
                    RedDotManager.addRedDot(it, item.hasRed > 0, "main_cultivate", null)
                }
            }
            RedDotManager.refreshGroup("main_cultivate")

            bindNextButton(cultivatePage.itemList)
            collectionModels.addAll(cultivatePage.itemList)

            adapter.addData(cultivatePage.itemList)

            // Only the first module marked autoShow 1 is opened. handleModelClick loads it when it
            // has no children, and that load's success toggles it open.
            val first = collectionModels.firstOrNull {
                it.autoShow == 1
            }
            if (first != null) {
                handleModelClick(first, 0)
            }

            headerView.findViewById<View>(IdResources.iv_header_collectionimg).setOnClickListener {
                ARouter.getInstance().build("/welfare/WelfareCenter").navigation()
            }

            // The header and all adapter callbacks are added here, once per successful page load.
            this@ZZCollectionActivity.adapter.addHeaderView(this@ZZCollectionActivity.headerView)
            this@ZZCollectionActivity.adapter.setOnModuleClickListener { model, position ->
                this@ZZCollectionActivity.expandOrCollapse(model, position)
            }
            this@ZZCollectionActivity.adapter.setOnOccupationClickListener { infoBean, userOccupationInfo ->
                this@ZZCollectionActivity.openOccupationDetail(infoBean, userOccupationInfo)
            }
            this@ZZCollectionActivity.adapter.setOnTaskClickListener { openArticleDetail() }
            this@ZZCollectionActivity.adapter.setOnBadgeClickListener { openBadgeList() }
            this@ZZCollectionActivity.adapter.setOnSpeedUpClickListener { onOccupationTaskClick() }
            this@ZZCollectionActivity.adapter.setOnDrawClickListener { openDrawModule() }
            this@ZZCollectionActivity.adapter.setOnRefreshListener { refreshCurrentModel() }
            // once there are at least two children, the first two are drawn in swapped order
            recyclerView.setChildDrawingOrderCallback { childCount, i ->
                if (childCount < 2) {
                    i
                } else if (i != 0) {
                    if (i == 1) 0 else i
                } else {
                    1
                }
            }
            // Pulls the row at layout position 1, the first module below a single header, up by
            // 16dp and clears bottom spacing. The drawing order above draws child 1 first and
            // child 0 second, so the header, while on screen, is painted over that overlap.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(rect, view, recyclerView, state)
                    if (view != this@ZZCollectionActivity.adapter.headerLayout) {
                        // the first item overlaps the header by 16dp
                        rect.top = if (recyclerView.getChildLayoutPosition(view) == 1) {
                            DensityUtils.dp2px(-16.0f)
                        } else {
                            0
                        }
                        rect.bottom = 0
                    }
                }
            })
        }
        // A failed page request leaves the list empty and only reveals the error view.
        request.setErrorCallback {
            showErrorView()
        }
        request.execute()
    }
    /**
     * Opens occupation detail for the tapped occupation's id.
     */
    private fun openOccupationDetail(info: OccupationInfoBean, userOccupationInfo: Response_userPage.UserOccupationInfoBean) {
            ARouter.getInstance().build("/occupation/OccupationDetail")
                .withString("occupation_id", info.id)
                .navigation()


    }

    /**
     * A known occupation whose task today is unfinished (todayFinish 0) gets a reminder toast. A
     * finished one, or missing occupation info, goes on to startSpeedUp. Without an occupation
     * module nothing happens.
     */
    private fun onOccupationTaskClick() {
        var model = collectionModels.firstOrNull {
            it.type == TYPE_OCCUPATION
        } ?: return
        var userOccupationInfo = model.userOccupationInfo
        if (userOccupationInfo != null && userOccupationInfo.todayFinish == 0) {
            ToastUtils.show("小朋友先完成当天的职业任务哦~")
        } else {
            startSpeedUp()
        }
    }

    /**
     * Applies a finished day's task: copies stone info, remaining time and detail id into the
     * occupation module, marks today finished, adds one to the day count, rebuilds the module's
     * children and restarts the countdown from event.leftTime. Requires the module's
     * userOccupationInfo to be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onFinishTaskEvent(event: FinishTaskEvent) {
        collectionModels.firstOrNull {
            it.type == TYPE_OCCUPATION
        }?.let {
            it.speedupStoneInfo = event.speedUpStoneInfo
            it.userOccupationInfo!!.leftTime = event.leftTime
            it.userOccupationInfo!!.todayFinish = 1
            it.userOccupationInfo?.userDetailId = event.userDetailId
            countdownSeconds = event.leftTime
            // 完成一天的工作后，当天工作天数+1
            val userOccupationDay = it.userOccupationInfo!!.userOccupationDay
            it.userOccupationInfo!!.userOccupationDay = userOccupationDay + 1
            adapter.nodeReplaceChildData(it, it.reInitOccupationData())
            // Must be set before startCountdown, because the timer task writes leftTime into this
            // object.
            userOccupationInfo = it.userOccupationInfo
            startCountdown()
        }

    }

    /**
     * Guarded against repeat taps. With no stones left (leftNum <= 0), a VIP who can still draw is
     * taken to the draw module and toasted 100 ms later; a VIP who cannot draw sees the stone
     * message only if stones are disabled; a non-VIP gets the membership store dialog. With stones
     * left, disabled stones show their message. Otherwise, including when stone info is null, a
     * confirm dialog offers to spend one stone.
     */
    private fun startSpeedUp() {
        if (ClickGuard.isFastClick()) return
        var model = collectionModels.firstOrNull {
            it.type == TYPE_OCCUPATION
        } ?: return
        var speedupStoneInfo: SpeedUpStoneInfo? = model.speedupStoneInfo
        if (null != speedupStoneInfo && speedupStoneInfo.leftNum <= 0) {
            val user = GlobalUtils.instance.getVipInfo()!!
            if (user.isVip) {
                if (GlobalUtils.instance.hasDrawChance()) {
                    collectionModels.firstOrNull {
                        it.type == TYPE_DRAW
                    }?.also {
                        locateAndToggle(it)
                    }
                    handler.postDelayed(LuckyWheelToastRunnable, 100L)
                } else {
                    if (speedupStoneInfo.isDisable) {
                        ToastUtils.show(speedupStoneInfo.message)
                    }
                }
            } else {
                CommonStoreImageDialog(this, "zzxy_member").show()
            }
            return
        }
        if (null != speedupStoneInfo) {
            if (speedupStoneInfo.isDisable) {
                ToastUtils.show(speedupStoneInfo.message)
                return
            }
        }
        val dialog = PowerfulConfirmDialog.Builder(this)
        dialog.setContents(TextDialogItem("确认消耗1个加速石，加速做任务嘛？"))
        dialog.setOnConfirmListener {
            // Read at confirmation, not when the dialog opens; a null detail id sends no request.
            val userDetailId: String? = model.userOccupationInfo!!.userDetailId
            if (userDetailId != null) {
                requestUseSpeedUpStone(userDetailId)
            }
        }
        dialog.build().show()

    }

    /**
     * Spends one stone. On success the day count is compared with the occupation's total days. At
     * or past the total (day 5 of 5), the occupation is marked ended here and in the global user
     * page, and the open module and store reload. Below it (day 3 of 5), the task resets to
     * unfinished with no time left and the next article opens.
     */
    private fun requestUseSpeedUpStone(userDetailId: String) {
        val hashMap = TreeMap<String, Any>()
        hashMap["user_detail_id"] = userDetailId
        val request = ApiClient.getInstance().getApi().useSpeedUpStone(hashMap)
        request.showLoading(true)
        request.onSuccess {
                var first = collectionModels.firstOrNull {
                    it.type == TYPE_OCCUPATION
                }
                if (null != first) {
                    var day = first.userOccupationInfo?.userOccupationDay!!.toInt()
                    val userOccupationInfoBean = first.userOccupationInfo
                    val occupationInfo = userOccupationInfoBean!!.occupationInfo
                    val day1 = occupationInfo!!.day
                    if (day >= day1!!.toInt()) {
                        first.userOccupationInfo!!.occupation = 0
                        refreshCurrentModel()
                        refreshModuleByType("store")
                        val userPage: Response_userPage? = GlobalUtils.instance.getUserPage()
                        userPage?.userOccupationInfo?.occupation = 0
                    } else {
                        // todayFinish must be 0 before openArticleDetail, which would otherwise
                        // route back into startSpeedUp.
                        first.userOccupationInfo!!.leftTime = 0
                        first.userOccupationInfo!!.todayFinish = 0
                        first.userOccupationInfo!!.occupation = 1
                        adapter.nodeReplaceChildData(first, first.reInitOccupationData())
                        openArticleDetail()
                        EventBus.getDefault().post(UseSpeedUpStoneEvent())
                    }

                }
            }
        request.execute()
    }

    /**
     * Opens the article for today's task. If that task is already finished (todayFinish 1), it
     * offers a speed-up instead. Without an occupation module it does nothing.
     */
    private fun openArticleDetail() {
        var first = collectionModels.firstOrNull {
            it.type == TYPE_OCCUPATION
        } ?: return
        val userOccupationInfo = first.userOccupationInfo
        if (userOccupationInfo != null && userOccupationInfo.todayFinish == 1) {
            startSpeedUp()
            return
        }
        ARouter.getInstance().build("/occupation/ArticleDetail").navigation()

    }

    /**
     * Reveals the error view, headed by a fixed label and the account text from AccountInfoHolder.
     */
    private fun showErrorView() {
        findViewById<TextView>(IdResources.errorView).text = "我的手表账号\n" + AccountInfoHolder.getAccountText(this)
        findViewById<TextView>(IdResources.errorView).visibility = View.VISIBLE
    }

    /**
     * Stops the timer thread and task and clears both fields; with nothing running it does
     * nothing.
     */
    private fun cancelCountdown() {
        var timer = countdownTimer
        timer?.cancel()
        countdownTimer = null
        var timerTask = countdownTask
        timerTask?.cancel()
        countdownTask = null
    }

    /**
     * Restarts the one-second countdown from countdownSeconds. cancelCountdown clears
     * countdownTask, so a new task is built on every call, as a java.util.TimerTask can be
     * scheduled only once. The first tick runs at once: from 2, leftTime becomes 1, then 0 a
     * second later; the third tick reaches -1 and stops the timer.
     */
    private fun startCountdown() {
        Logger.debug("任务倒计时")
        cancelCountdown()
        val timer = Timer()
        countdownTimer = timer
        if (countdownTask == null) {
            countdownTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's thread; decrementing before the check keeps leftTime
                    // from ever being set below 0.
                    countdownSeconds--;

                    if (countdownSeconds < 0) {
                        timer.cancel()
                        cancel()
                        return
                    }

                    // Only the bean changes; nothing here redraws the list.
                    userOccupationInfo?.leftTime = countdownSeconds
                }
            }
        }
        countdownTimer?.schedule(countdownTask!!, 0, 1000)
    }

    /**
     * Toggles the draw module, opening it when closed, if the page has one.
     */
    private fun openDrawModule() {
        collectionModels.firstOrNull {
            it.type == TYPE_DRAW
        }?.also {
            locateAndToggle(it)
        }
    }

    /**
     * Writes a new avatar or nickname only into the open module's account info; other modules keep
     * old values until reloaded. The whole list is redrawn even when neither field is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChange(event: ChangeUserInfoEvent) {
        event.avatarUrl?.let {
            expandedModel?.accountInfo?.userInfo?.image = it
        }
        event.nickname?.also {
            expandedModel?.accountInfo?.userInfo?.nickname = it
        }
        adapter.notifyDataSetChanged()
    }

    private fun refreshCurrentModel() {
        reloadModel(expandedModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyCloth(event: BuyClothEvent) {
        refreshCurrentModel()
    }

    /**
     * Reloads the store module only for a score event with level info and at least one upgrade.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetScore(event: GetScoreEvent) {
        if (event.levelInfo == null) {
            return
        }
        if (event.upgradeList?.isNotEmpty() == true) {
            refreshModuleByType("store")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardFinish(event: GetAwardFinishEvent) {
        refreshCurrentModel()
    }

    /**
     * Ignores an empty border. With needReplace, the account module's first AccountCollectionModel
     * child gets the new border in place; either way the store module reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardBorderAvatar(event: GetAwardAvatarBorderEvent) {
        if (event.avatarBorder.isEmpty()) {
            return
        }
        if (event.needReplace) {
            (adapter.getModelList().firstOrNull {
                it.type == TYPE_ACCOUNT
            }?.childModels?.firstOrNull {
                it is AccountCollectionModel
            } as? AccountCollectionModel)?.also {
                it.accountInfo?.userInfo?.avatarBorder = event.avatarBorder
                adapter.notifyDataSetChanged()
            }
        }
        refreshModuleByType("store")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardPostcardEvent(event: GetAwardPostcardEvent) {
        refreshModuleByType("store")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardFriendCircleBgEvent(event: GetAwardFriendCircleBgEvent) {
        refreshModuleByType("store")
    }

    /**
     * Adds awarded draws to the draw module's remaining count in place, e.g. 2 left plus 3 gives
     * 5; if the module, child or draw info is missing, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardDrawNumberEvent(event: GetAwardDrawNumberEvent) {
        (adapter.getModelList().firstOrNull {
            it.type == TYPE_DRAW
        }?.childModels?.firstOrNull {
            it is LuckyDrawCollectionModel
        } as? LuckyDrawCollectionModel)?.also {
            it.luckyDrawInfo?.drawInfo?.also { drawInfo ->
                drawInfo.drawLeftNum = drawInfo.drawLeftNum + event.num
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Marks an occupation as started with the chosen info, rebuilds the occupation module's
     * children and clears the occupation-selection red dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartOccupationEvent(event: StartOccupationEvent) {
        collectionModels.firstOrNull {
            it.type == TYPE_OCCUPATION
        }?.also {
            it.userOccupationInfo?.occupation = 1
            it.userOccupationInfo?.occupationInfo = event.infoBean
            val reInitOccupationData = it.reInitOccupationData()
            adapter.nodeReplaceChildData(it, reInitOccupationData)
            RedDotManager.updateRedDot("collection_occupation_select", false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetSpeedStone(event: GetAwardSpeedUpStoneEvent) {
        addSpeedUpStones(event)
    }

    private fun openBadgeList() {
        startActivity(Intent(this, BadgeListActivity::class.java))
    }

    /**
     * A gift bag purchase reloads the store; a membership reloads draw and store; other subtypes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        when (event.subType) {
            "zzxy_gift_bag" -> {
                refreshModuleByType("store")
            }
            "zzxy_member" -> {
                refreshModuleByType("draw")
                refreshModuleByType("store")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAccountInfo(refresh: RefreshCollectionModuleEvent) {
        refreshCurrentModel()
    }

    /**
     * Fetches one module's content. With refreshData false this is a first load, which runs for
     * any typed module and opens it on success. With refreshData true it reloads in place and is
     * skipped when the module has no children yet. A null type skips both.
     */
    private fun loadModuleData(model: BaseCollectionModel, refreshData: Boolean) {
        model.type ?: return
        if (refreshData) {
            val childNode = model.childNode
            if (childNode == null ||
                childNode.isEmpty()
            ) return
        }

        val hashMap = mutableMapOf<String, Any>()
        hashMap["type"] = model.type!!
        hashMap["image_list_click_time"] = KeyValueStore.get("PreferenceAvatarPageClickTime", "0")
        try {
            val clickTimeString = KeyValueStore.get("PreferenceShopTabClickTime", "{}")
            val jsonObject = JSONObject(clickTimeString)
            // Every key in the stored shop-tab object is forwarded, defaulting to "0"; a parse
            // failure leaves them all out.
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                hashMap[key] = jsonObject.optString(key, "0")
            }
        } catch (unused: Exception) {
            unused.printStackTrace()
        }

        val request = ApiClient.getInstance().getApi().getCultivateModule(hashMap)
        request.setShowLoading(true)
        request.onSuccess { module: CultivateModule ->
            val defaultUserInfo = module.defaultUserInfo
            if (defaultUserInfo != null) {
                adapter.setDefaultUserInfo(defaultUserInfo)
            }
            module.nicknameMaxLen?.also {
                adapter.setNicknameMaxLen(it.toInt())
            }
            module.userOccupationInfo?.also {
                it.text?.also {
                    adapter.setOccupationText(it)
                }
            }
            // Children are replaced in both modes, before the autoShow handling below.
            adapter.nodeReplaceChildData(model, model.parseModuleData(module))
            // autoShow is reset to 0 first so expandOrCollapse flips it to 1 and expands; a module
            // arriving with autoShow 1 would otherwise go from 1 to 0 and collapse.
            if (!refreshData) {
                if (model.autoShow > 0) {
                    model.autoShow = 0
                }
                locateAndToggle(model)
            }
            // The draw module keeps its red dot after loading; any other module's dot is cleared.
            if (model.type != TYPE_DRAW) {
                RedDotManager.clearRedDot(model.type!!)
            }
            if (model.type == TYPE_RECHARGE) {
                adapter.setItemTypeList(module.itemTypeList)
            }
        }
        // Failures are ignored, so the module stays as it was.
        request.setErrorCallback { }
        request.execute()
    }

    /**
     * Used for the auto-opened module after the page load. An empty module is loaded and then
     * opened by loadModuleData; a filled one is expanded at the given position and scrolled to.
     */
    private fun handleModelClick(model: BaseCollectionModel, position: Int) {
        expandedModel = model
        val mutableCollection = model.childNode
        if (mutableCollection == null || mutableCollection.isEmpty()) {
            loadModuleData(model, false)
        } else {
            adapter.expand(position, animate = false)
            scrollToPosition(recyclerView, position)
        }
    }

    /**
     * Finds the first entry equal to the module in the adapter's flat data, which also holds child
     * nodes, and toggles it there; a module not in the list is ignored.
     */
    private fun locateAndToggle(model: BaseCollectionModel) {
        val size = adapter.data.size
        for (i in 0 until size) {
            if (model == adapter.data[i]) {
                expandOrCollapse(model, i)
                break
            }
        }
    }

    /**
     * abs(autoShow - 1) is 1 for autoShow 0 or 2, meaning not marked open; such a module with no
     * children is loaded and opened by loadModuleData instead. Otherwise another open module is
     * collapsed first, then the toggle maps 1 to 0 and 0 or 2 to 1.
     */
    private fun expandOrCollapse(model: BaseCollectionModel, position: Int) {
        if (abs(model.autoShow - 1) == 1) {
            val childNode = model.childNode
            if (childNode == null || childNode.isEmpty()) {
                expandedModel = model
                loadModuleData(model, refreshData = false)
                return
            }
        }
        collapseOtherModels(model)
        // Looked up by identity after collapseOtherModels, because collapsing an earlier module
        // removes its child rows. Example: an open module at 0 with three children collapses,
        // moving one at 4 to 1.
        val index = adapter.data.indexOfFirst { it === model }
        if (index > -1) {
            Log.e("adapter", "adapter click expandOrCollapse newPosition " + index)
            model.autoShow = abs(model.autoShow - 1)
            if (model.autoShow == 1) {
                expandedModel = model
                adapter.expand(index, animate = false)
                scrollToPosition(recyclerView, index)
            } else {
                adapter.collapse(index, animate = false, notify = true)
                scrollToPosition(recyclerView, index)
                if (model.type == TYPE_ACCOUNT) {
                    adapter.onAccountCollapse()
                }

            }
        }
    }

    /**
     * Scans the flat data, skipping child nodes, for the first other module marked open; it
     * collapses that one and stops, so at most one module is collapsed per call.
     */
    private fun collapseOtherModels(model: BaseCollectionModel) {
        val size = adapter.data.size
        var i = 0
        while (true) {
            if (i >= size) {
                return
            }
            val item = adapter.data.get(i)
            if (item is BaseCollectionModel) {
                if (item.autoShow == 1 && item != model) {
                    Log.e("adapter", "adapter click collapse position " + i)
                    item.autoShow = 0
                    adapter.collapse(i, animate = false)
                    if (item.type == TYPE_ACCOUNT) {
                        adapter.onAccountCollapse()
                    }
                    return
                }
                i++
            } else {
                i++
            }
        }
    }

    /**
     * The open module reloads in place. Any other module has its children replaced by an empty
     * list, so the next toggle finds it empty and loads it again. A null model is ignored.
     */
    private fun reloadModel(model: BaseCollectionModel?) {
        model ?: return
        if (model == expandedModel) {
            // reload now only when this screen is on top, otherwise on the next resume
            if (this == ActivityTracker.getTopActivity()) {
                loadModuleData(model, refreshData = true)
            } else {
                needsRefresh = true
            }
        } else {
            adapter.nodeReplaceChildData(model, emptyList<BaseNode>())
        }
    }

    /**
     * Looks the type up in the adapter's module list; an unknown type finds nothing and reloads
     * nothing.
     */
    private fun refreshModuleByType(type: String) {
        reloadModel(adapter.getModelList().firstOrNull {
            it.type == type
        })
    }

    /**
     * Stops the countdown so its Timer thread does not outlive the screen, then releases the
     * adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
        adapter.release()
    }

    /**
     * Runs the reload that reloadModel deferred while this screen was not on top.
     */
    override fun onResume() {
        super.onResume()
        NextButtonController.onResume()
        if (needsRefresh) {
            needsRefresh = false
            expandedModel?.also {
                loadModuleData(it, refreshData = true)
            }
        }
    }

    /**
     * Binds the next button to the module list. A tap hides it and toggles whichever module
     * NextButtonController returns. A drag that scrolls the list down (state 1 is
     * RecyclerView.SCROLL_STATE_DRAGGING, dy > 0) also hides it.
     */
    private fun bindNextButton(models: List<BaseCollectionModel>) {
        NextButtonController.bind(models, findViewById<SoundButton>(IdResources.sbNext))
        findViewById<SoundButton>(IdResources.sbNext).setOnClickListener {
            findViewById<SoundButton>(IdResources.sbNext).visibility = View.INVISIBLE
            NextButtonController.nextModel()?.also {
                locateAndToggle(it)
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollState = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (this.scrollState == 1 && dy > 0) {
                    findViewById<SoundButton>(IdResources.sbNext).visibility = View.INVISIBLE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                this.scrollState = newState
            }
        })
    }

    /**
     * Adds awarded stones to the remaining count of the occupation module's
     * OccupationCollectionModel child, then redraws the list.
     */
    private fun addSpeedUpStones(event: GetAwardSpeedUpStoneEvent) {
        (adapter.getModelList().firstOrNull {
            it.type == TYPE_OCCUPATION
        }?.childModels?.firstOrNull {
            it is OccupationCollectionModel
        } as? OccupationCollectionModel)?.let { model->
            model.speedupStoneInfo?.also {
                it.leftNum += event.num
            }
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Converts a data index to an adapter position by adding the header count, e.g. index 3 with
     * one header scrolls to 4; index 0 scrolls to the very top.
     */
    private fun scrollToPosition(recyclerView: RecyclerView, index: Int) {
        RecyclerScroller.scrollToPosition(recyclerView, if (index == 0) 0 else adapter.headerLayoutCount + index)
    }

    /**
     * One shared instance, so every post reuses the same runnable.
     */
    private object LuckyWheelToastRunnable : Runnable {
        override fun run() {
            ToastHelper.show("大转盘有几率获得加速石哦")
        }
    }

    companion object {
        // module types of the collection list
        const val TYPE_OCCUPATION = "occupation"
        const val TYPE_DRAW = "draw"
        const val TYPE_ACCOUNT = "account"
        const val TYPE_RECHARGE = "recharge"
    }
}
