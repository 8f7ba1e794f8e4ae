/*
 * Runs a store screen with tabs: each tab key in menuList is loaded page by page from
 * getStoreGoodsList into a RecyclerView. The item lists, page cursors, voice URLs and first-page
 * responses are cached per tab key and reused when a tab is shown again. Clicks on an item's
 * bottom button go by tab and item model into routing or into the buyStoreGoods, receiveAward or
 * score-check purchase flows. A successful purchase deducts the local balance, posts EventBus
 * events and refreshes the adapter. Payment results and award events clear cached tabs and reload
 * the current one. A Handler starts payment-order polling once the getQrCodeView view is fully
 * visible and stops it a minute after onStop, and per-tab click times are kept in preferences and
 * sent with every list request.
 */
package com.ralrelio.xiaodupi.main.shop

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.xiaodupi.model.event.BuyClothEvent
import com.ralrelio.xiaodupi.model.event.PaymentResultEvent
import com.ralrelio.xiaodupi.model.event.PhotoBackgroundChangedEvent
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.event.StartOccupationEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardAvatarBorderEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardFinishEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardFriendCircleBgEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardZhiZhiSugarEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_goToVisit
import com.ralrelio.xiaodupi.model.im.ReceivePaymentOrder
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import com.ralrelio.xiaodupi.model.shop.ShopPages
import com.ralrelio.xiaodupi.model.shop.UserPriceInfo
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog
import com.ralrelio.xiaodupi.view.shop.ShopDetailAdapter

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.math.ceil

import me.jessyan.autosize.utils.ScreenUtils

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.ActionGate
import unnamed.ActivityStack
import unnamed.ApiClient
import unnamed.AppLifecycle
import unnamed.ConfirmItem
import unnamed.DensityUtil
import unnamed.DensityUtil as DensityUtils
import unnamed.DrawableResources
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusManager
import org.greenrobot.eventbus.Subscribe
import unnamed.FamilyShopContract
import unnamed.GuideNode
import unnamed.IdResources
import unnamed.Notify
import unnamed.IntroDialog
import unnamed.LayoutResources
import unnamed.Logger
import com.ralrelio.xiaodupi.utils.paymentOrder.PaymentOrderChecker
import unnamed.PostcardDialog
import unnamed.PreferenceHelper
import unnamed.RecyclerScroller
import unnamed.RedDotManager
import unnamed.RedDotRefresher
import unnamed.RedMarkItem
import unnamed.RewardPostcardDialog
import unnamed.ScoreItem
import unnamed.ShopCallback
import unnamed.ShopCallbackRegistry
import unnamed.ShopListItem
import unnamed.NotifyHub
import unnamed.SpeechUtils
import unnamed.TextConfirmItem
import unnamed.ToastHelper
import unnamed.UrlImageSpan
import unnamed.UserManager
import unnamed.GlobalUtils
import unnamed.UserPriceManager
import unnamed.ScreenUtils as WindowFlags
import unnamed.ZZXYAwardsDialog

@Route(path = "/shop/ShopDetail")
class ShopDetailActivity : BaseActivity(), FamilyShopContract, PostcardDialog.PaymentListener,
    SpeechUtils.VoicePlayerListener, VoiceDownloadDialog.Listener, DialogInterface.OnDismissListener,
    EventBusManager.EventListener, GuideDialogBottomScreen.OnGuideListener, PostcardDialog.ToastListener,
    ShopCallback {
    companion object {
        /**
         * Used only as the delay between onStop and stopping the payment-order checker, so
         * returning within one minute keeps polling alive.
         */
        private const val POLL_INTERVAL_MS = 60_000L
        /**
         * Delay between the getQrCodeView view becoming fully visible and the first call to
         * resumePolling.
         */
        private const val POLL_INITIAL_MS = 1_000L
        /**
         * On the suit tab, only items whose source equals this value must pass the
         * "gold_to_wardrobe" gate before purchase.
         */
        private const val CLOTH_SOURCE_STORE = "store"
        /**
         * The price-type key for the sugar balance, read and deducted through UserPriceManager and
         * used by buyWithPrice to pick a gate name.
         */
        private const val PRICE_TYPE_GOLD = "gold"
        /**
         * Price-type key under which buyWithPrice maps awardType values to the pk_* gate names.
         */
        private const val PRICE_TYPE_PK_GOLD = "pk_gold"
    }

    /**
     * Ordered tab keys; previous and next tab wrap around this list, and initData replaces a null
     * or empty list with the one from UserManager.
     */
    @Autowired(name = "menu_list")
    @JvmField var menuList: ArrayList<String>? = null
    /**
     * Current tab key; every per-tab map is indexed by it and many paths use type!!, so initData
     * must set it before any loading or clicks happen.
     */
    @Autowired(name = "type")
    @JvmField var type: String? = null
    /**
     * A non-empty value marks a family shop and makes createFamilyHeaderView build a header with
     * its own close button.
     */
    @Autowired(name = "family")
    @JvmField var family: String? = null
    /**
     * Shown once by the next onStart, then set to null so later starts skip it.
     */
    @Autowired(name = "toast")
    @JvmField var toast: String? = null

    @BindView(3184)
    lateinit var ivBackToTop: ImageView
    @BindView(3461)
    lateinit var progressContainer: RelativeLayout
    @BindView(3298)
    lateinit var progressImage: ImageView
    @BindView(3481)
    lateinit var rvRecyclerView: RecyclerView
    /**
     * Holds (type + "_click_time", clickTime) from the latest first-page response;
     * recordTabClickTime copies it into lastClickTimes when a tab is left or the activity is
     * destroyed.
     */
    var pendingPair: Pair<String, String>? = null
    var postcardDialog: PostcardDialog? = null

    /**
     * Created on first access; onDestroy calls stopPolling on it even if polling never started,
     * which creates it at that point.
     */
    val mPaymentOrderChecker: PaymentOrderChecker by lazy { createPaymentOrderChecker() }

    private fun createPaymentOrderChecker(): PaymentOrderChecker = PaymentOrderChecker()
    /**
     * Lets the jump to UserManager's target store item happen only for the first response that
     * runs that check.
     */
    var firstLoad = true

    /**
     * Set true when a delayed start message runs or when onStop drops a pending start, and not
     * reset in this class. Once true, the scroll listener stops scheduling starts and every
     * onStart calls resumePolling.
     */
    var polling = false

    /**
     * Last awards dialog shown; onDestroy dismisses it.
     */
    var awardsDialog: ZZXYAwardsDialog? = null

    /**
     * Its voiceSelected flag follows voice playback: set on play start and cleared on stop.
     */
    var currentPostcard: PostcardInfo? = null

    /**
     * Created on the first download start or download progress callback, with this activity as its
     * listener, and then reused.
     */
    var voiceDialog: VoiceDownloadDialog? = null

    /**
     * Target of the smooth scrolling in onScrollY; while it is null the scroll step does nothing.
     */
    var scrollView: ScrollView? = null

    /**
     * Its image is switched between the animated voice_play drawable and the static yuyin_0 image
     * by the voice callbacks, and it is cleared when a dialog is dismissed.
     */
    var voiceButton: ImageButton? = null

    /**
     * The close button that was under the finger at ACTION_DOWN; ACTION_UP finishes activities
     * only when it lands on this same button.
     */
    var pressedView: View? = null

    /**
     * Set when a reload is asked for while another activity is on top; onResume clears it and runs
     * the deferred loadData.
     */
    var pendingLoginDialog = false

    /**
     * Created on demand by getGuideScreen and set to null after the scroll-list guide is
     * dismissed, so the next guide builds a fresh screen.
     */
    private var guideScreen: GuideDialogBottomScreen? = null

    /**
     * scrollRange is the pixel distance that matches a change of 100 in the y value given to
     * onScrollY, and lastScrollY is the previous y value.
     */
    var scrollRange = 0

    var lastScrollY = 0
    /**
     * Passed to allowSwipeBack at the end of initViews.
     */
    @Autowired(name = "allow_swipe_back")
    @JvmField var allowSwipeBack: Boolean = true

    /**
     * First-page response per tab. clearTabCache does not remove these entries, so
     * handlePaymentResult can still match the subType and giftBagId of tabs whose items were
     * dropped.
     */
    private val dataCache = ArrayMap<String?, ShopDetailDataInfo>()
    /**
     * Item list per tab, handed to the adapter with setNewData. A missing entry means the tab is
     * unloaded, and the next loadData for it is treated as a first page.
     */
    private val itemsByType = ArrayMap<String?, MutableList<ShopListItem>>()
    /**
     * Paging record per tab. When one exists, loadData sends its searchId and searchType; isFinish
     * 0 means more pages can load.
     */
    private val pagesByType = ArrayMap<String?, ShopPages?>()
    /**
     * Voice URL per tab, played each time that tab is shown; a null value stops playback.
     */
    private val voiceUrls = ArrayMap<String?, String?>()
    /**
     * Click times by key, loaded from preferences in initViews, merged into every list request and
     * written back in onDestroy; LinkedHashMap keeps insertion order in the saved JSON.
     */
    private val lastClickTimes: MutableMap<String, String> = LinkedHashMap()
    private var adapter = ShopDetailAdapter()
    /**
     * Bound to the looper of the thread that creates the activity. Message what 1 is the delayed
     * polling start and what 2 is the delayed polling stop; both carry Runnable callbacks, so the
     * handler runs them directly.
     */
    private val pollHandler = Handler()

    override val isFamilyShop: Boolean
        get() = family.isNullOrEmpty().not()

    /**
     * Returns null for a normal shop. For a family shop, it inflates the header and moves its
     * close button down by the status bar height plus 15dp so it sits below the status bar. It
     * also adds the button to closeButtons, so dispatchTouchOutside can track presses on it as
     * well as its click listener.
     */
    override fun createFamilyHeaderView(): View? {
        if (family.isNullOrEmpty()) {
            return null
        }
        val header = LayoutInflater.from(this).inflate(LayoutResources.view_family_background_shop_detail, null)
        val btnClose = header.findViewById<View>(IdResources.btnClose)
        val layoutParams = btnClose.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight() + DensityUtil.dp2px(15f)
        btnClose.layoutParams = layoutParams
        btnClose.setOnClickListener {
            finish()
        }
        closeButtons.add(btnClose)
        return header
    }

    override fun getLayoutId(): Int {
        return LayoutResources.activity_shop_detail
    }

    /**
     * The menu list is resolved first so that the default tab can be its first entry, or "draw"
     * when the list is empty; initViews then loads that tab.
     */
    override fun initData() {
        if (menuList.isNullOrEmpty()) menuList = UserManager.getInstance().getShopMenuList()
        adapter.setMenuList(menuList)
        if (type.isNullOrEmpty()) type = menuList?.firstOrNull() ?: "draw"
        initViews()
    }

    /**
     * On each scroll, compares the visible height of the getQrCodeView view with its measured
     * height. Fully visible with no start pending schedules what 1 after one second. Partly or not
     * visible cancels a pending start. Once polling is true the listener does nothing more.
     */
    fun initScrollPolling() {
        rvRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // No view is returned until the adapter has bound one, so scrolling earlier cannot
                // schedule anything.
                if (adapter.getQrCodeView() == null) return
                if (polling)
                    return
                val rectF = Rect()
                adapter.getQrCodeView()!!.getGlobalVisibleRect(rectF)
                val visibleHeight = rectF.bottom - rectF.top
                if (visibleHeight == adapter.getQrCodeView()!!.measuredHeight) {
                    //二维码显示, 1秒后开始轮询
                    if (!pollHandler.hasMessages(1)) {
                        Logger.debug("===二维码展示,1秒后开始轮询==========>${polling}")
                        val message = Message.obtain(pollHandler) {
                            // Checked again when the message runs, because the flag can change
                            // between scheduling and running.
                            if (polling)
                                return@obtain
                            resumePolling()
                            polling = true
                        }
                        message.what = 1
                        pollHandler.sendMessageDelayed(message, POLL_INITIAL_MS)
                    }
                } else {
                    Logger.debug("===二维码消失,轮询取消==========>")
                    //二维码不显示, 取消轮询
                    if (pollHandler.hasMessages(1)) {
                        pollHandler.removeMessages(1)
                    }
                }
            }
        })
    }

    /**
     * Does nothing when pendingPair or either of its parts is null. Because loadTab calls this
     * before a tab switch, the time stored is the one from the tab's previous first page.
     */
    fun recordTabClickTime() {
        val key = pendingPair?.first ?: return
        val value = pendingPair?.second ?: return
        lastClickTimes.put(key, value)
    }

    fun getGuideScreen(): GuideDialogBottomScreen {
        if (guideScreen == null) {
            guideScreen = GuideDialogBottomScreen(this)
        }
        return guideScreen!!
    }

    /**
     * Wires child clicks, the back-to-top button, QR polling and load-more. It then reads the
     * saved click times before loadTab, so the very first list request already carries them.
     */
    fun initViews() {
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                IdResources.ivChangeLeft -> selectPreviousTab()
                IdResources.ivChangeRight -> selectNextTab()
                IdResources.ivQuestionMark -> showZzScoreDialog()
                // A model with a button only routes to its jumpUri; the other models go to
                // handleItemClick. The position indexes itemsByType[type], so the adapter must be
                // showing that same list.
                IdResources.btnBottom -> {
                    val item = itemsByType[type]?.get(position)
                    val model = item?.data as? ShopItemModel ?: return@setOnItemChildClickListener
                    if (model.button != null) {
                        Router.route(this, model.button!!.jumpUri)
                        return@setOnItemChildClickListener
                    }
                    handleItemClick(itemsByType[type]?.get(position)!!, model)
                }
                // Only background and post_card models open a detail view; taps on other images
                // are ignored.
                IdResources.ivContentImage -> {
                    val item = itemsByType[type]?.get(position)
                    val model = item?.data as? ShopItemModel
                    if (model != null && (model.type == "background" || model.type == "post_card")) {
                        showItemDetail(model)
                    }
                }
            }
        }

        rvRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The back-to-top icon is toggled only on a change, so repeated scroll events do
                // not reset its visibility.
                val layoutManager = rvRecyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val visible = layoutManager.findFirstVisibleItemPosition()
                    if (visible != 0 && ivBackToTop.visibility == View.INVISIBLE) {
                        ivBackToTop.visibility = View.VISIBLE
                    } else if (visible == 0 && ivBackToTop.visibility == View.VISIBLE) {
                        ivBackToTop.visibility = View.INVISIBLE
                    }
                }
            }
        })
        initScrollPolling()
        ivBackToTop.setOnClickListener {
            val layoutManager = rvRecyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                // More than six rows from the top jumps straight to row 0; closer than that it
                // animates. For example, a first visible row of 10 jumps, and a first visible row
                // of 4 scrolls smoothly.
                if (layoutManager.findFirstVisibleItemPosition() > 6) {
                    rvRecyclerView.scrollToPosition(0)
                } else {
                    rvRecyclerView.smoothScrollToPosition(0)
                }
            }
        }
        rvRecyclerView.adapter = adapter
        ShopDetailAdapter.setupRecyclerView(rvRecyclerView, 4)
        rvRecyclerView.layoutManager = LinearLayoutManager(this)
        // Asks for the next page only when the tab has items and its page record has isFinish 0; a
        // missing record defaults to 1, so no request is made.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            val items = itemsByType[type]
            if (items != null) {
                if ((pagesByType[type]?.isFinish ?: 1) == 0) {
                    loadData()
                }
            }
        }
        loadTabClickTimes()
        loadTab()
        allowSwipeBack(allowSwipeBack)
    }

    /**
     * Clears item red points on the tab being left, moves to the previous tab, and clears the new
     * tab's first-item red mark only after that tab is shown.
     */
    private fun selectPreviousTab() {
        clearItemRedPoints()
        type = getPreviousTab(type!!)
        loadTab(Runnable {
            clearRedMarks()
        })
    }

    /**
     * Reads a JSON object from preferences, defaulting to "{}", and copies each key with its
     * string value ("0" if unreadable). A parse failure is logged, and the map keeps whatever
     * entries were read before it.
     */
    fun loadTabClickTimes() {
        try {
            val json = PreferenceHelper.getString("PreferenceShopTabClickTime", "{}")
            val jsonObject = JSONObject(json)
            val it = jsonObject.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value = jsonObject.optString(key, "0")
                lastClickTimes[key] = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike selectPreviousTab, this also clears the red mark of the tab being left before
     * switching, and then again on the new tab.
     */
    private fun selectNextTab() {
        clearItemRedPoints()
        clearRedMarks()
        type = getNextTab(type!!)
        loadTab(Runnable {
            clearRedMarks()
        })
    }

    // Avatar and suit tabs drop the red point of every item when the tab is left
    private fun clearItemRedPoints() {
        if (type == "avatar" || type == "suit") {
            itemsByType[type]?.forEach {
                (it.data as? ShopItemModel)?.red = 0
            }
        }
    }

    /**
     * Looks only at the first row. If it is a RedMarkItem still showing red, the flag is cleared
     * and the global shop red count drops by one. The adapter is refreshed in every case.
     */
    private fun clearRedMarks() {
        val item = itemsByType[type]?.getOrNull(0)?.data
        if (item is RedMarkItem && item.showRed) {
            item.showRed = false
            GlobalUtils.instance.let {
                it.setShopRedCount(it.getShopRedCount() - 1)
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun showZzScoreDialog() {
        IntroDialog(this, "zz_score").show()
    }

    private fun showVoucherDialog() {
        CommonStoreImageDialog(this, "zzxy_voucher").show()
    }

    private fun showMemberDialog() {
        CommonStoreImageDialog(this, "zzxy_member").show()
    }

    private fun resumePolling() {
        mPaymentOrderChecker.startPolling()
    }

    /**
     * Drops the current tab's cache so the next loadData is a first-page load. It loads now only
     * when this activity is on top of ActivityStack; otherwise the load waits for onResume.
     */
    fun loadDataIfLoggedIn() {
        type?.let { clearTabCache(it) }
        if (this == ActivityStack.currentActivity()) {
            loadData()
        } else {
            pendingLoginDialog = true
        }
    }

    /**
     * The two guide nodes are added only while the user has not finished the guide.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.getInstance().register(this)
        EventBus.getDefault().register(this)
        NotifyHub.getInstance().register(this)
        if (!UserManager.getInstance().isGuideFinished()) {
            EventBusManager.getInstance().addGuideNode(GuideNode.ViewState.GuideNodeKeyword_switchShopTab)
            EventBusManager.getInstance().addGuideNode(GuideNode.ViewState.GuideNodeKeyword_scrollShopList)
        }
        ShopCallbackRegistry.register(this)
    }

    /**
     * Stops voice and polling, and removes both pending handler messages, so neither a delayed
     * start nor a delayed stop runs after destruction. Click times are saved before the callback
     * registry is left.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        WindowFlags.setKeepScreenOn(window, false)
        SpeechUtils.getInstance().removeListener(this)
        SpeechUtils.getInstance().stop()
        NotifyHub.getInstance().unregister(this)
        pollHandler.removeCallbacksAndMessages(null)
        mPaymentOrderChecker.stopPolling()
        EventBusManager.getInstance().unregister(this)
        saveTabClickTimes()
        ShopCallbackRegistry.unregister(this)
        awardsDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Records the pending pair first, so the click time of the tab on screen is included in the
     * JSON written to preferences.
     */
    fun saveTabClickTimes() {
        recordTabClickTime()
        val stringForShop = JSONObject(lastClickTimes as Map<*, *>).toString()
        PreferenceHelper.putString("PreferenceShopTabClickTime", stringForShop)
    }

    /**
     * Stops any voice and releases the screen-on flag whenever a dialog that has this listener
     * closes, for example the postcard dialog.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        WindowFlags.setKeepScreenOn(window, false)
        SpeechUtils.getInstance().stop()
        voiceButton = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardFinishEvent(event: GetAwardFinishEvent) {
        // Clears three tabs, then loadDataIfLoggedIn clears the current tab too and reloads it,
        // either at once or on the next resume.
        clearTabCache("avatar")
        clearTabCache("background")
        clearTabCache("suit")
        loadDataIfLoggedIn()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardFriendCircleBgEvent(event: GetAwardFriendCircleBgEvent) {
        // The tab is cleared in any case but is fetched again only if it is the one on screen.
        refreshTab("friend_circle_bg")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardZhiZhiSugarEvent(event: GetAwardZhiZhiSugarEvent) {
        // Only rebinds rows; no data is fetched.
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOccupationStart(event: StartOccupationEvent) {
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Pauses voice only while it is playing and the app is in the foreground; onResume resumes
        // it under the same foreground condition.
        if (!SpeechUtils.getInstance().isStopped() && !AppLifecycle.isBackground()) {
            SpeechUtils.getInstance().pause()
            WindowFlags.setKeepScreenOn(window, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        handlePaymentResult(event.subType, event.giftBagId)
    }

    @Notify(type = "Notify.PaymentOrder")
    fun onReceivePaymentOrder(model: ReceivePaymentOrder) {
        // A payment-order notification triggers an immediate check in the same way as a payment
        // result.
        mPaymentOrderChecker.check("poll", false)
    }

    override fun onResume() {
        super.onResume()
        // Adds the voice listener on every resume, so voice callbacks reach this screen whenever
        // it is resumed.
        SpeechUtils.getInstance().addListener(this)
        if (SpeechUtils.getInstance().isPaused() && !AppLifecycle.isBackground()) {
            SpeechUtils.getInstance().resume()
            WindowFlags.setKeepScreenOn(window, true)
        }
        if (pendingLoginDialog) {
            pendingLoginDialog = false
            loadData()
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.info("onStart=============准备重启轮询")
        // Polling restarts on every start once the flag is set. Removing what 2 cancels the stop
        // that onStop scheduled, so coming back within a minute leaves polling running.
        if (polling) {
            Logger.info("=============重启轮询成功")
            resumePolling()
        }
        if (pollHandler.hasMessages(2)) {
            pollHandler.removeMessages(2)
        }
        if (!TextUtils.isEmpty(toast)) {
            ToastHelper.show(toast!!)
            toast = null
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.info("onStop=============准备停止轮询")
        // Stopping is delayed by POLL_INTERVAL_MS. For example, leaving for 30 seconds lets
        // onStart cancel the stop, while leaving for 90 seconds lets it run.
        if (polling) {
            val message = Message.obtain(pollHandler) {
                mPaymentOrderChecker.stopPolling()
                Logger.info("=============停止轮询成功")
            }
            message.what = 2
            pollHandler.sendMessageDelayed(message, POLL_INTERVAL_MS)
        }
        // A start still pending when the screen stops is dropped, and polling begins in onStart.
        if (pollHandler.hasMessages(1)) {
            pollHandler.removeMessages(1)
            polling = true
        }
    }

    /**
     * A postcard opens a PostcardDialog wired to this activity's payment, dismiss and toast
     * listeners. If the model's isMagGlass is 1, it also asks the server to remove the flag and
     * clears it locally only when isSuccess is 1. A background shows its text, or a default
     * message when none is set.
     */
    private fun showItemDetail(b: ShopItemModel) {
        when (b.type) {
            "post_card" -> {
                postcardDialog = PostcardDialog(this, b.id).also {
                    it.setPaymentListener(this@ShopDetailActivity)
                    it.addOnDismissListener(this@ShopDetailActivity)
                    it.setToastListener(this@ShopDetailActivity)
                    it.setErrorInfoDialog(errorInfoDialog)
                    it.show()
                }
                if (b.isMagGlass == 1) {
                    val params = mapOf("post_card_id" to b.id)
                    val c = ApiClient.getInstance().getService()
                    val dl = c.delUserPostCardMagGlass(params)
                    dl.onSuccess {
                        if (it.isSuccess == 1) {
                            b.isMagGlass = 0
                            adapter.notifyDataSetChanged()
                        }
                    }
                    dl.execute()
                }
            }
            "background" -> {
                val text = b.backgroundInfo?.text ?: "默认背景没有详情哦"
                errorInfoDialog.show(text)
            }
        }
    }

    fun openOccupationDetail(id: String?) {
        ARouter.getInstance().build("/occupation/OccupationDetail")
            .withString("occupation_id", id).navigation()
    }

    /**
     * Wraps to the end of the list. For example, with [a, b, c] and current a, index 0 minus 1 is
     * -1, and adding 3 gives 2, which is c.
     */
    private fun getPreviousTab(current: String): String {
        if (menuList.isNullOrEmpty()) return "draw"
        val index = menuList!!.indexOf(current)
        var previousIndex = index - 1
        if (previousIndex < 0) {
            previousIndex += menuList!!.size
        }
        return menuList!![previousIndex]
    }

    /**
     * Wraps with a modulo. For example, with [a, b, c] and current c, (2 + 1) % 3 = 0 gives a; a
     * key not in the list gives index -1, so the result is the first entry.
     */
    private fun getNextTab(current: String): String {
        if (menuList.isNullOrEmpty()) return "draw"
        val index = menuList!!.indexOf(current)
        val nextIndex = (index + 1) % menuList!!.size
        return menuList!![nextIndex]
    }

    /**
     * A null or empty URL stops any voice that is playing, so switching to a tab without voice
     * silences the previous tab's voice.
     */
    fun playVoice(url: String?) {
        if (!url.isNullOrEmpty()) {
            SpeechUtils.getInstance().play(url!!)
        } else {
            SpeechUtils.getInstance().stop()
        }
    }

    private fun refreshTab(type: String?) {
        if (type != null) {
            clearTabCache(type)
            if (this.type == type) {
                loadData()
            }
        }
    }

    /**
     * Removes the items, page record and voice URL but keeps dataCache, so the next loadTab or
     * loadData for this key fetches a first page again.
     */
    fun clearTabCache(type: String?) {
        itemsByType.remove(type)
        pagesByType.remove(type)
        voiceUrls.remove(type)
    }

    /**
     * The key includes the user id, so each account keeps its own background URL.
     */
    fun saveBackgroundSetting(url: String) {
        PreferenceHelper.putString("background_${GlobalUtils.instance.getUserId()}", url)
    }

    /**
     * The tab is checked before the model: grocery and achievement tabs always use their own
     * flows, even for occupation clothes.
     */
    private fun handleItemClick(item: ShopListItem, shopItemModel: ShopItemModel) {
        when {
            type == "grocery" -> {
                buyWithPrice(item, shopItemModel)
            }
            type == "achievement" -> {
                checkScoreAndBuy(shopItemModel)
            }
            shopItemModel.isOccupationCloth -> {
                handleOccupationCloth(shopItemModel)
            }
            else -> {
                handleClothItem(item, shopItemModel)
            }
        }
    }

    private fun clearTabs(types: List<String>) {
        types.forEach { t -> clearTabCache(t) }
    }

    override fun onVoiceDownloadStart(url: String) {
        if (voiceDialog == null) {
            voiceDialog = VoiceDownloadDialog(this)
            voiceDialog!!.listener = this
        }
        if (!voiceDialog!!.isShowing) {
            voiceDialog?.show()
        }
    }

    override fun showDownloadProgress() {
        progressContainer.visibility = View.VISIBLE
    }

    /**
     * Progress runs from 0 to 1, and the bar width is (container width minus 4) times progress;
     * for example, a 304 px container at 0.5 gives 150 px. At 1 or more the bar is hidden and the
     * call repeats with 0, which resets the width and dialog progress and ends the repetition.
     */
    private fun updateDownloadProgress(progress: Float) {
        voiceDialog?.setProgress(progress)
        val containerWidth = progressContainer.width - 4
        val layoutParams = progressImage.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = (containerWidth * progress).toInt()
        progressImage.layoutParams = layoutParams
        if (progress >= 1) {
            progressContainer.visibility = View.INVISIBLE
            updateDownloadProgress(0f)
        }
    }

    /**
     * Moves scrollView by the change in y as a percentage of scrollRange, rounded up. For example,
     * y going from 20 to 30 with scrollRange 500 gives ceil(10 / 100 * 500) = 50 px. lastScrollY
     * is updated even while auto-scroll is off.
     */
    override fun onScrollY(y: Int) {
        if (autoScroll) {
            val scrollHeight = ceil(((y - lastScrollY).toFloat() / 100f * scrollRange).toDouble()).toInt()
            scrollView?.smoothScrollBy(0, scrollHeight)
        }
        lastScrollY = y
    }

    /**
     * The friend-circle and store-suit gates run before the model type is looked at; a denied gate
     * ends the click. The values of modelType(type) not listed below do nothing.
     */
    private fun handleClothItem(item: ShopListItem, c: ShopItemModel) {

        if (type == "friend_circle_bg" && !ActionGate.isAllowed(this, "friend_circle_store")) {
            return
        }
        if (type == "suit" && c.source == CLOTH_SOURCE_STORE && !ActionGate.isAllowed(this, "gold_to_wardrobe")) {
            return
        }
        when (c.modelType(type)) {
            1 -> showMemberDialog()
            2 -> ARouter.getInstance().build("/collection/ZZCollection").withString("type", "draw")
                .withInt("auto_show", 1)
                .navigation()
            3 -> {
                // The sugar balance is checked when the dialog is built, not when it is confirmed.
                // Confirming either buys or opens the member dialog.
                val goldEnough = UserPriceManager.getInstance().isEnough(PRICE_TYPE_GOLD, c.price)
                val hintMessage = if (goldEnough) {
                    "确认消费${c.price.toInt()}只只糖嘛？"
                } else {
                    "只只糖不够哦，可以充值只只学园红糖会员，每日登陆领签到奖励，或者在转盘中得到哦~ "
                }
                val builder = SpannableStringBuilder("我的x:${UserPriceManager.getInstance().getNum(PRICE_TYPE_GOLD).toInt()}")
                val imageSpan = ImageSpan(this, DrawableResources.img_sugar_small)
                // Span range 2 to 3 covers the single "x" in "我的x:", which the sugar icon
                // replaces.
                builder.setSpan(imageSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                PowerfulConfirmDialog.Builder(this).apply {
                    this.setTitle(builder)
                    this.setContents(arrayOf<ConfirmItem>(TextConfirmItem(hintMessage)))
                    this.setConfirmListener {
                        if (goldEnough) {
                            buyItem(c)
                        } else {
                            showMemberDialog()
                        }
                    }
                }.create().show()
            }
            4 -> {
                val user = GlobalUtils.instance.getVipInfo()
                // Background and friend_circle_bg items are bought without the VIP check; other
                // items need a VIP user, or the member dialog opens.
                if ((user != null && user.isVip) || (c.type == "background") || c.type == "friend_circle_bg") {
                    buyItem(c)
                } else {
                    showMemberDialog()
                }
            }
            6 -> {
                Router.route(
                    this,
                    "zzxueyuan://CommonStoreImagePop?type=" + c.source + "&type_id=" + c.sourceId
                )
            }
            7 -> {
                Router.route(
                    this,
                    "zzxueyuan://CommonStoreImagePop?type=" + c.source + "&type_id=" + c.sourceId
                )
            }
        }
    }

    private fun handleOccupationCloth(item: ShopItemModel) {
        // vipClothType 2 and 4 both go to the occupation page, differing only in the sign flag. 3
        // opens the occupation detail for sourceId, and any other value opens the voucher dialog.
        when (item.vipClothType()) {
            2 -> {
                jumpToOccupation(false, item)
            }
            4 -> {
                jumpToOccupation(true, item)
            }
            3 -> {
                openOccupationDetail(item.sourceId?.toString())
            }
            else -> {
                showVoucherDialog()
            }
        }
    }

    /**
     * Changes the response entries in place, copying each userWardrobe.wardrobeId into its
     * wardrobeInfo.clothId before the list is built from them.
     */
    private fun bindWardrobeIds(list: List<Response_checkDate.AwardsBean.AwardInfoBean.WardrobeListBean>?) {
        if (!list.isNullOrEmpty()) {
            list.forEach {
                it.wardrobeInfo.clothId = it.userWardrobe.wardrobeId
            }
        }
    }

    private fun awardPostcard(model: ShopItemModel) {
        EventBus.getDefault().post(GetAwardPostcardEvent(model.image, true))
        saveBackgroundSetting(model.image)
    }

    /**
     * Sends store id, price and the model type, or the current tab when the model has none. On
     * success the gold price is deducted locally before the response type is checked, and the
     * post-purchase step depends on the response type.
     */
    private fun buyItem(b: ShopItemModel) {
        val params = mutableMapOf<String, Any>()
        params["store_id"] = b.id
        params["price"] = b.price
        params["type"] = b.type ?: type!!
        val c = ApiClient.getInstance().getService()
        val dl = c.buyStoreGoods(params)
        dl.onSuccess {
            UserPriceManager.getInstance().consume(PRICE_TYPE_GOLD, b.price)
            if (it.type != null) {
                when (it.type) {
                    "background" -> awardPostcard(b)
                    "avatar" -> {
                        GlobalUtils.instance.getUser()?.avatarBorder = b.smallImage ?: ""
                        EventBus.getDefault()
                            .post(GetAwardAvatarBorderEvent(b.smallImage ?: "", true))
                    }
                    "post_card" -> {
                        awardPostcard(b)
                        RewardPostcardDialog(this).show()
                    }
                    "suit" -> {
                        // The bought row is removed from the cached list. If no rows of itemType 6
                        // remain, the suit tab is cleared and reloaded from its first page.
                        itemsByType[type]?.removeAll { it.data == b }
                        EventBus.getDefault().post(RefreshCollectionModuleEvent())
                        val suitList = itemsByType[type]?.filter { it.itemType == 6 }
                        if (suitList.isNullOrEmpty()) {
                            clearTabCache("suit")
                            loadData()
                        }
                        adapter.notifyDataSetChanged()
                        val awardList = it.wardrobeAwardList

                        if (awardList?.isNotEmpty() == true) {
                            showAwardsDialog(awardList)
                        }
                        EventBus.getDefault().post(BuyClothEvent())
                    }
                    "achievement" -> {
                        // Same removal and reload rule as the suit case, but counting itemType 14
                        // rows; the achievement red dot is cleared once remainRedPoint reaches 0.
                        itemsByType[type]?.removeAll { it.data == b }
                        val items = itemsByType[type]?.filter { it.itemType == 14 }
                        if (items.isNullOrEmpty()) {
                            clearTabCache("achievement")
                            loadData()
                        }
                        adapter.notifyDataSetChanged()
                        if (b.awardType != "suit") {
                            showAwardsDialog(it.wardrobeAwardList)
                        } else {
                            val awardList = it.wardrobeAwardList
                            if (awardList?.isNotEmpty() == true) {
                                showAwardsDialog(awardList)
                            }
                        }

                        if (it.remainRedPoint == 0) {
                            RedDotManager.setRedDot("welfare_center_achievement", false)
                        }
                    }
                    "friend_circle_bg" -> {
                        b.bought = 1
                        EventBus.getDefault()
                            .post(PhotoBackgroundChangedEvent(it.friendCircleBg))
                        EventBus.getDefault().post(RefreshCollectionModuleEvent())
                    }
                }
                // For every response type, all models in the tab lose their used flag and the
                // bought one alone is marked used, with its red point cleared.
                itemsByType[type]?.forEach {
                    if (it.data is ShopItemModel) {
                        (it.data as? ShopItemModel)?.used = 0
                    }
                }
                b.used = 1
                b.red = 0
            } else {
                // A response without a type changes no item state; only an error is shown.
                errorInfoDialog.show("类型校验失败")
            }
            adapter.notifyDataSetChanged()
        }
        dl.execute()
    }

    /**
     * Records the previous tab's click time and finishes the tab-switch guide. A cached tab is
     * shown at once and the callback runs synchronously; otherwise the callback and voice wait for
     * the first page. The scroll guide and the jump to the top happen immediately in both cases.
     */
    fun loadTab(callback: Runnable? = null) {
        recordTabClickTime()
        EventBusManager.getInstance().finishGuideNode(GuideNode.ViewState.GuideNodeKeyword_switchShopTab)
        if (itemsByType[type] != null) {
            adapter.setNewData(itemsByType[type])
            callback?.run()
            playVoice(voiceUrls[type])
        } else {
            loadData {
                callback?.run()
                playVoice(voiceUrls[type])
            }
        }
        EventBusManager.getInstance().showGuideNode(GuideNode.ViewState.GuideNodeKeyword_scrollShopList)
        rvRecyclerView.scrollToPosition(0)
    }

    /**
     * search_id and search_type are sent only when a page record exists, so a first-page request
     * omits them. next_type and every stored click time are added to each request.
     */
    fun loadData(callback: ((ShopDetailDataInfo) -> Unit)? = null) {
        val params = LinkedHashMap<String, Any>()
        params["type"] = type!!
        params["source_type"] = "watch_store"
        if (pagesByType[type] != null) {
            params["search_id"] = pagesByType[type]?.searchId ?: ""
            params["search_type"] = pagesByType[type]?.searchType ?: ""
        }
        params["next_type"] = getNextTab(type!!)
        params.putAll(lastClickTimes)
        val call = ApiClient.getInstance().getService().getStoreGoodsList(params)
        call.setShowLoading(true)
        call.onSuccess {
            val toastTip = it.toastTip
            if (toastTip != null) {
                errorInfoDialog.show(toastTip)
            }
            RedDotManager.setRedDot(type!!, false)
            RedDotRefresher.refresh(RedDotManager.getNode(type!!)?.parent?.key, false)
            // A response is used only if its type matches the current tab, so a late response for
            // a tab the user has left is dropped.
            if (it.type == type) {
                bindWardrobeIds(it.wardrobeList)
                // A missing item list marks a first page; only then are the response cached,
                // prices stored, the user score set and pendingPair replaced.
                val isFirstPage = itemsByType[type] == null
                if (isFirstPage) {
                    val clickTimeKey = it.type + "_click_time"
                    val clickTime = it.clickTime.toString()
                    dataCache[type] = it
                    it.priceMap?.forEach { (key, value) ->
                        UserPriceManager.getInstance().putPriceInfo(key, value)
                    }
                    if (it.userScore != null) {
                        adapter.setUserScore(it.userScore)
                    }
                    pendingPair = clickTimeKey to clickTime
                }
                val dataList = it.getDataList(isFirstPage, type)
                if (isFirstPage) {
                    // A first page replaces the adapter data and the tab's voice URL; later pages
                    // are appended.
                    itemsByType[type] = dataList
                    adapter.setNewData(itemsByType[type])
                    voiceUrls[type] = it.voiceUrl
                } else {
                    adapter.addData(dataList)
                }
                // Without goodsList a fixed ShopPages value is stored, so the page record always
                // exists after a successful load.
                if (it.goodsList != null) {
                    pagesByType[type] = it.goodsList?.pages
                } else {
                    pagesByType[type] = ShopPages(1, "0", "")
                }
                val pages = pagesByType[type]
                // Load-more stays enabled only while isFinish is 0; any other value ends it.
                if (pages != null && pages.isFinish == 0) {
                    adapter.loadMoreModule?.loadMoreComplete()
                } else {
                    adapter.loadMoreModule?.loadMoreEnd()
                }
                callback?.invoke(it)
                // On the first load, scroll to the item the user was sent to
                if (firstLoad && UserManager.getInstance().getTargetStoreId() != null) {
                    firstLoad = false
                    val index = dataList.indexOfFirst { item ->
                        (item.data as? ShopItemModel)?.id == UserManager.getInstance().getTargetStoreId()
                    }
                    if (index != -1) {
                        RecyclerScroller.scrollToItem(rvRecyclerView, index)
                    }
                }
            }
        }
        // A failed request marks load-more as failed and leaves the cached items untouched.
        call.setErrorCallback {
            adapter.loadMoreModule?.loadMoreFail()
        }
        call.execute()
    }

    override fun onVoicePlayStart(url: String) {
        currentPostcard?.voiceSelected = true
        // Warns only when the media volume is 0 while playback is running.
        if (GlobalUtils.getVolume(this) == 0 && SpeechUtils.getInstance().isPlaying()) {
            errorInfoDialog.show("音量过小")
        }
        WindowFlags.setKeepScreenOn(window, true)
        voiceButton?.setImageResource(DrawableResources.voice_play)
        (voiceButton?.drawable as AnimationDrawable?)?.start()
    }

    override fun onVoicePlayStop(url: String) {
        currentPostcard?.voiceSelected = false
        WindowFlags.setKeepScreenOn(window, false)
        // Makes sure the button holds the animated drawable before stopping it, then shows the
        // static image.
        if (voiceButton?.drawable !is AnimationDrawable) {
            voiceButton?.setImageResource(DrawableResources.voice_play)
        }
        (voiceButton?.drawable as AnimationDrawable?)?.stop()
        voiceButton?.setImageResource(DrawableResources.yuyin_0)
    }

    /**
     * Creates the dialog if needed but does not show it; only onVoiceDownloadStart shows it.
     */
    override fun onVoiceDownloadProgress(progress: Float) {
        if (voiceDialog == null) {
            voiceDialog = VoiceDownloadDialog(this)
            voiceDialog!!.listener = this
        }
        updateDownloadProgress(progress)
    }

    override fun onVoiceDownloadError(url: String, errText: String) {
        errorInfoDialog.show(errText)
        // Passing 1 hides the progress bar and resets it, in the same way as a finished download.
        updateDownloadProgress(1f)
    }

    override fun onPaymentResult(subType: String, giftBagId: String?) {
        mPaymentOrderChecker.check("poll", false)
    }

    /**
     * The subtypes must be equal; for "zzxy_gift_bag" the gift bag ids must also match. For
     * example, two gift-bag results with ids 7 and 8 do not match, while a "zzxy_member" result
     * matches whatever the gift bag id is.
     */
    private fun matchesPayment(
        subType: String?,
        giftBagId: String?,
        currentSubType: String?,
        currentGiftBagId: String?
    ): Boolean {
        return subType == currentSubType && (subType != "zzxy_gift_bag" || giftBagId == currentGiftBagId)
    }

    /**
     * Takes the first cached tab whose first-page response matches the payment and adds the fixed
     * tab lists for member, voucher and gift-bag payments. All of these tabs are cleared, but only
     * the current tab is reloaded. For example, a voucher payment while on draw clears suit, which
     * is fetched when the user opens it.
     */
    fun handlePaymentResult(subType: String?, giftBagId: String?) {
        var targetType: String? = null
        for ((type, info) in dataCache) {
            if (matchesPayment(subType, giftBagId, info?.subType, info?.giftBagId)) {
                targetType = type
                break
            }
        }
        val typesToRefresh = mutableListOf<String>()
        if (targetType != null) {
            typesToRefresh.add(targetType)
        }
        when (subType) {
            "zzxy_member" -> {
                typesToRefresh.addAll(listOf("draw", "suit", "background", "avatar", "vip"))
            }
            "zzxy_voucher" -> {
                typesToRefresh.add("suit")
            }
            "zzxy_gift_bag" -> {
                typesToRefresh.add("suit")
            }
        }

        if (typesToRefresh.isEmpty()) {
            return
        }
        clearTabs(typesToRefresh)
        val refreshCurrent = typesToRefresh.firstOrNull { it == type }
        if (!refreshCurrent.isNullOrEmpty()) {
            loadData()
        }
    }

    /**
     * Does nothing for an empty list or when ZZApplication hides awards. The dialog starts locked
     * and is unlocked by its close or dismiss callback.
     */
    private fun showAwardsDialog(wardrobeAwardList: List<Response_checkDate.AwardsBean>?) {
        if (wardrobeAwardList == null || wardrobeAwardList.isEmpty()) return
        if (ZZApplication.shouldHideAwards()) return
        awardsDialog = ZZXYAwardsDialog(this).apply {
            this.setLocked(true)
            this.setShowShareButton(false)
            this.setShowTitle(true)
            this.setShowButton(false)
            this.setTitleImage(DrawableResources.img_award)
            this.setAwards(wardrobeAwardList)
            this.setAutoClose(true)
            this.setAwardListener(object : AwardsDialog.AwardListener {
                override fun onClose() {
                    awardsDialog?.setLocked(false)
                }

                override fun onVisit(data: Response_goToVisit) {
                }

                override fun onTurn(turnNum: Int) {

                }

                override fun onDismissed() {
                    awardsDialog?.setLocked(false)
                }
            })
        }
        awardsDialog?.show()
    }

    /**
     * Nothing is done for this PaymentListener callback.
     */
    override fun onPaymentResult(questionsTitle: String?) {

    }

    /**
     * The user's score comes from the first row of itemType 13, and counts as 0 when that row is
     * absent. An item without a score is never bought. For example, a score of 120 buys an item
     * costing 100 but not one costing 150.
     */
    private fun checkScoreAndBuy(item: ShopItemModel) {
        val list = itemsByType[type]?.firstOrNull { it.itemType == 13 }?.data as? ScoreItem
        val count = list?.score
        if (item.score != null && (count ?: 0) >= item.score!!) {
            buyItem(item)
        } else {
            ToastHelper.show("只只学分还不够高哦～")
        }
    }

    private fun jumpToOccupation(sign: Boolean, model: ShopItemModel) {
        Router.jumpToOccupationPage(sign, model)
    }

    /**
     * The price type and awardType choose a gate name. An empty name skips the gate, and a denied
     * gate returns from the whole method. The confirm dialog appears only when exchange is enabled
     * and the balance covers priceNum; otherwise the priceInfo jumpUri is routed.
     */
    private fun buyWithPrice(item: ShopListItem, model: ShopItemModel) {
        // 根据 awardType 映射 ActionGate gate
        val gate = when (model.priceInfo?.priceType) {
            PRICE_TYPE_GOLD -> {
                when (model.awardType) {
                    "voucher", "vip_occupation_voucher" -> "gold_to_voucher"
                    else -> ""
                }
            }
            PRICE_TYPE_PK_GOLD -> {
                when (model.awardType) {
                    "gold" -> "pk_to_gold"
                    "pk_item" -> "pk_to_pk_item"
                    "speed_up_stone" -> "pk_to_speed_stone"
                    "zzq_item" -> "pk_to_pk_item"
                    else -> ""
                }
            }
            else -> ""
        }.also {
            if (it.isNotEmpty() && !ActionGate.isAllowed(this, it)) return
        }

        // False when the model has no priceInfo, which sends the click to the jump route.
        val skip = model.priceInfo?.let { UserPriceManager.getInstance().isEnough(model.priceInfo?.priceType, it.priceNum) } ?: false
        if (model.disableExchange == 0 && skip) {
            PowerfulConfirmDialog.Builder(this).apply {
                // 使用 HtmlCompat 解析浮层文案
                this.setContents(arrayOf<ConfirmItem>(TextConfirmItem(HtmlCompat.fromHtml(model.exchangeHintMessage, HtmlCompat.FROM_HTML_MODE_LEGACY) ?: "")))
                // The title is filled when the dialog binds it. Character 2 of "我的x:" is replaced
                // by a 34dp square white bitmap that UrlImageSpan shows for the price-type image.
                this.setTitleBinder { tvTitle: TextView ->
                    model.priceInfo?.priceType?.let { priceType ->
                        UserPriceManager.getInstance().getPriceInfo(priceType)?.let {
                            val builder = SpannableStringBuilder("我的x:${it.num.toInt()}")
                            val size = DensityUtils.dp2px(34f)
                            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
                            bitmap.eraseColor(-1)
                            val imageSpan = UrlImageSpan(this@ShopDetailActivity, bitmap, it.image, tvTitle)
                            builder.setSpan(imageSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            tvTitle.text = builder
                        }
                    }
                }
                this.setConfirmListener {
                    val call = ApiClient.getInstance().getService().receiveAward(
                            mapOf(
                                    "type" to "grocery_store",
                                    "store_id" to model.id
                            )
                    )
                    call.onSuccess {
                        // The row stays, holding the updated data, while userExchangeNum is below
                        // exchangeNum. For example, 2 of 3 exchanges keeps it and 3 of 3 removes
                        // it from both the cached list and the adapter.
                        if (it.updateItem != null && (it.updateItem!!.userExchangeNum < it.updateItem!!.exchangeNum)) {
                            //刷新当前条目
                            item.data = it.updateItem
                        } else {
                            //删除当前条目
                            itemsByType[type]?.remove(item)
                            adapter.data.remove(item)
                            adapter.notifyDataSetChanged()
                        }
                        // The price just paid is deducted from the local balance.
                        model.priceInfo?.priceType?.let { priceType ->
                            UserPriceManager.getInstance().consume(priceType, model.priceInfo?.priceNum ?: 0f)
                        }
                        showAwardsDialog(it.awardList)
                        // Rebinds every row of itemType 17 whose UserPriceInfo type equals the
                        // updated item's price type, so the balance rows show the deducted amount.
                        for (i in 0 until adapter.data.size) {
                            val listItem = adapter.data[i] as ShopListItem
                            if (listItem.itemType == 17 && listItem.data is UserPriceInfo
                                    && (listItem.data as UserPriceInfo).type == it.updateItem?.priceInfo?.priceType) {
                                adapter.notifyItemChanged(i)
                            }
                        }
                    }
                    call.execute()
                }
            }.create().show()
        } else {
            Router.route(this, model.priceInfo?.jumpUri)
        }
    }

    /**
     * Both guide steps share one guide screen and dismiss on touch. The tab-switch step shows tips
     * and an arrow; the scroll step hides the tips and plays a scroll gesture.
     */
    override fun onGuideShow(b1: GuideNode.ViewState?) {
        when (b1) {
            GuideNode.ViewState.GuideNodeKeyword_switchShopTab -> {
                Logger.info("guideBusShowGuideViewForKeyword: GuideNodeKeyword_clickCloth")
                getGuideScreen().setTips("点击可以切换哦~")
                getGuideScreen().guideListener = this
                getGuideScreen().dismissOnTouch = true
                getGuideScreen().setHighlightSize(DensityUtils.dp2px(240f), DensityUtils.dp2px(56f))
                getGuideScreen().setArrowVisibility(true, false)
                getGuideScreen().setTipsVisible(true)
                getGuideScreen().showGuide(b1)
            }
            GuideNode.ViewState.GuideNodeKeyword_scrollShopList -> {
                getGuideScreen().setTips("")
                getGuideScreen().guideListener = this
                getGuideScreen().dismissOnTouch = true
                getGuideScreen().setHighlightSize(DensityUtils.dp2px(128f), DensityUtils.dp2px(169f))
                getGuideScreen().setTipsVisible(false)
                getGuideScreen().showGuide(b1)
                getGuideScreen().showScrollGesture()
            }
            else -> {

            }
        }
    }

    /**
     * Dismissing the tab-switch guide calls loadTab, which finishes that node and shows the
     * scroll-list node. Dismissing the scroll guide detaches and drops the guide screen.
     */
    override fun onGuideDismiss(b1: GuideNode.ViewState?, downPoint: PointF?) {
        when (b1) {
            GuideNode.ViewState.GuideNodeKeyword_switchShopTab -> {
                loadTab(null)
                EventBusManager.getInstance().finishGuideNode(GuideNode.ViewState.GuideNodeKeyword_switchShopTab)
            }
            GuideNode.ViewState.GuideNodeKeyword_scrollShopList -> {
                EventBusManager.getInstance().finishGuideNode(GuideNode.ViewState.GuideNodeKeyword_scrollShopList)
                guideScreen?.let {
                    it.guideListener = null
                    it.dismissGuide()
                    guideScreen = null
                }
            }
            else -> {

            }
        }
    }

    /**
     * Read by onScrollY; disableAutoScroll turns it off, and nothing in this class turns it back
     * on.
     */
    var autoScroll = true

    override fun disableAutoScroll() {
        this.autoScroll = false
    }

    /**
     * Filled by createFamilyHeaderView; dispatchTouchOutside checks raw touch points against these
     * views.
     */
    val closeButtons = mutableSetOf<View>()

    /**
     * ACTION_DOWN remembers the close button under the finger. ACTION_UP on that same visible
     * button finishes this activity and every activity listed after it in
     * ActivityStack.activities(). pressedView is reset on each ACTION_UP, and the method always
     * returns false.
     */
    override fun dispatchTouchOutside(ev: MotionEvent?, activity: Class<*>): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    closeButtons.forEach { button ->
                        if (WindowFlags.isPointInView(button, it.rawX.toInt(), it.rawY.toInt())) {
                            pressedView = button
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    closeButtons.forEach { button ->
                        if (WindowFlags.isPointInView(button, it.rawX.toInt(), it.rawY.toInt()) && pressedView === button) {
                            if (pressedView?.visibility == View.VISIBLE) {
                                // Finish this activity and every activity opened above it
                                var start = false
                                ActivityStack.activities().forEach {
                                    if (it === this) {
                                        start = true
                                    }
                                    if (start) {
                                        it.finish()
                                    }
                                }
                            }
                        }
                    }
                    pressedView = null
                }
            }
        }
        return false
    }
}
