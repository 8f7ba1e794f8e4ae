/*
 * Shows the signed-in user's castle page: a collapsing app bar holds an animated skeleton header,
 * and below it a three-tab, non-swipeable pager of castle list fragments. Loading is gated by
 * events. The sticky gender-check event, a later resume, or the init-finish event calls loadData.
 * The first successful load builds the tabs and pages, and flags such as castleDataLoaded,
 * pendingExpand and currentTabType let selectTab act before that happens. EventBus subscribers and
 * Notify handlers turn app events into header updates, and gifts that arrive while the page is
 * hidden are queued until the next resume. The app bar offset drives the tab strip position, the
 * back-to-top button and a debounced stop of the skeleton animation.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.ralrelio.common_watch.model.event.ChangeNicknameEvent
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.xiaodupi.model.ChangeBackgroundModel
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.event.ChangeClothEvent
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.xiaodupi.model.event.CourseStudyEvent
import com.ralrelio.xiaodupi.model.event.FinishOccupationEvent
import com.ralrelio.xiaodupi.model.event.LevelUpEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardAvatarBorderEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardWardrobeEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.im.ReceiveFriendUpdate
import com.ralrelio.xiaodupi.model.im.ReceiveGift
import com.ralrelio.xiaodupi.model.im.ReceivePaymentOrder
import com.ralrelio.xiaodupi.model.im.ReceivePostCard
import com.ralrelio.xiaodupi.model.photo.PresetLayerModel
import com.ralrelio.xiaodupi.model.shop.ZZXYOrderModel
import com.ralrelio.xiaodupi.utils.paymentOrder.PaymentOrderChecker
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseSkeletonFragment
import com.ralrelio.zzfamily.databinding.FragmentCastleBinding
import com.ralrelio.zzfamily.model.ChangeAttributeEvent
import com.ralrelio.zzfamily.model.castle.CastleInitialData
import com.ralrelio.zzfamily.model.castle.CastleTabModel
import com.ralrelio.zzfamily.model.castle.ResetCastleEvent
import com.ralrelio.zzfamily.model.castle.ResetCastleSuitEvent
import com.ralrelio.zzfamily.model.castle.ResetToTopLayerEvent
import com.ralrelio.zzfamily.model.castle.StarEvent
import com.ralrelio.zzfamily.model.event.AddFriendEvent
import com.ralrelio.zzfamily.model.event.ChangeGenderEvent
import com.ralrelio.zzfamily.model.event.CheckGenderFinishEvent
import com.ralrelio.zzfamily.model.event.InitFinishEvent
import com.ralrelio.zzfamily.model.personal.UserPageInfo
import com.ralrelio.zzfamily.ui.castle.ZZCastleListFragment
import com.ralrelio.zzfamily.view.fallingGiftView.GiftModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppBarStateListener
import unnamed.ClickGuard as ClickUtils
import unnamed.GuideManager
import unnamed.GuideManagerHolder
import unnamed.GuideNode.GuideNodeKeyword
import unnamed.Logger
import unnamed.Notify
import unnamed.ScreenUtils
import unnamed.StoreChannel
import unnamed.UnlockManager
import unnamed.UnlockRepository
import unnamed.GlobalUtils
import unnamed.ApiHolder
import unnamed.FamilyAppCache
import unnamed.LocalClothCache
import unnamed.KeyValueStore
import unnamed.JsonUtils
import unnamed.WalletManager
import unnamed.DensityUtil
import unnamed.CastleRedDotHelper
import unnamed.RedDotManager
import unnamed.EventTracker
import unnamed.NotifyHub
import java.io.File
import kotlin.math.abs

/**
 * Registers as a guide listener in onCreate and removes itself in onDestroy. Only the change-cloth
 * keyword is acted on, in onKeyword.
 */
class CastleFragment : BaseSkeletonFragment(), GuideManager.GuideListener {

    /**
     * Inflated on first access from layoutInflater. LazyThreadSafetyMode.NONE adds no locking, so
     * every access is expected on the main thread.
     */
    val mBinding: FragmentCastleBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCastleBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding
    /**
     * Key under which the last page-info response is stored as JSON. It is built once on first
     * use, so it keeps the user id that was current at that moment.
     */
    private val userKey by lazy { "user_page_info_${FamilyAppCache.INSTANCE.userId}" }
    /**
     * Becomes true only after a load that built the tabs. onCheckGenderFinishEvent reads it to
     * avoid building them again, and selectTab reads it to decide whether to collapse now or
     * later.
     */
    private var castleDataLoaded = false
    /**
     * Set by selectTab when the tabs do not exist yet. A successful loadData then calls
     * setExpanded(false) and clears it.
     */
    private var pendingExpand = false

    /**
     * Upper bound on scrollOffset for the scroll handler to stop the skeleton animation, fixed at
     * construction from the screen height. For example, a 2400 px screen gives about 1783.5.
     */
    private val scaledScreenHeight: Float =
        ScreenUtils.getScreenHeight(ZZApplication.getContext()) / 1.3456522f

    /**
     * Target state of the back-to-top button, so repeated identical app bar states do not restart
     * its animation.
     */
    private var backToTopShown = false
    /**
     * Each animator is kept so that the next run, and onDestroy, can end or cancel it before
     * another starts.
     */
    private var backToTopAnimator: ValueAnimator? = null
    private var castleAnimator: ValueAnimator? = null
    private var listAnimator: ValueAnimator? = null

    /**
     * True after the first successful load. onInitFinish reads it to decide whether a load is
     * still needed.
     */
    private var dataInitialized = false
    /**
     * True while a page-info request is in flight. Only onInitFinish checks it before starting
     * another load.
     */
    private var loading = false
    /**
     * Set by the sticky CheckGenderFinishEvent. Until then, onResume never loads.
     */
    private var genderChecked = false
    /**
     * Set by onInitFinish. After that, every onResume re-arms the change-cloth guide keyword.
     */
    private var initFinished = false

    /**
     * Absolute app bar offset in pixels, written by the offset listener and read by scrollHandler.
     */
    private var scrollOffset = 0


    // Stops the header skeleton animation once scrolling has settled near the top
    private val scrollHandler = object : Handler() {
        // Handler() binds to the looper of the thread that constructs the fragment. Each offset
        // change removes the pending message and posts a new one 100 ms later, so only the last
        // change in a burst reaches this method.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The animation is stopped only when the bar sits within scaledScreenHeight of its
            // expanded position. Further down it stays active until the next message.
            if (msg.what == MESSAGE_WHAT && scrollOffset <= scaledScreenHeight) {
                mBinding.header.setSkeletonActive(false)
            }
        }
    }
    /**
     * There are exactly three tab views. initTabs addresses them by tab list position, so the
     * server's tab list must have at most three entries.
     */
    private val tabs: List<CastleTabView> by lazy {
        listOf(
            mBinding.tab1,
            mBinding.tab2,
            mBinding.tab3
        )
    }
    /**
     * Previously selected tab view, deselected when another tab reports selection.
     */
    private var selectedTab: CastleTabView? = null
    /**
     * Starts true so that the first resume after the gender check loads. Every load path clears it
     * first, and onInitFinish loads only once it is already false.
     */
    private var shouldReload = true

    /**
     * Tab models from the last initTabs call. While it is empty, selectTab stores the requested
     * type instead of selecting.
     */
    private var tabModels: List<CastleTabModel> = mutableListOf()

    /**
     * Sent as castle_tab on the next load when non-empty, so the server can choose the initial
     * tab.
     */
    private var currentTabType = ""

    /**
     * Last non-null app bar state. Tab selection scrolls the new list to top only when the bar is
     * not collapsed.
     */
    private var appBarState: AppBarStateListener.State = AppBarStateListener.State.EXPANDED

    /**
     * Pager pages in tab order. They are appended only by initTabs, and the adapter reads this
     * list directly.
     */
    private val fragments = mutableListOf<ZZCastleListFragment>()
    private val mPaymentOrderChecker by lazy { PaymentOrderChecker() }

    /**
     * Registers with EventBus only if not yet registered, because EventBus throws on a second
     * registration. Registering delivers an earlier sticky CheckGenderFinishEvent at once, which
     * can call loadData before initView runs.
     */
    override fun initView3(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        NotifyHub.instance.register(this)
        initView()
    }

    /**
     * Binds each tab model to the tab view at its index and creates one list fragment per tab,
     * then selects the default tab and refreshes the pager.
     */
    private fun initTabs(data: CastleInitialData) {
        tabModels = data.tabList
        // Forwards the red-dot count as a boolean, so 0 sends false and 3 sends true.
        CastleRedDotHelper.observe(this, Observer<Int> { num ->
            Logger.d("test_observe", "observeRedDotNum:${this@CastleFragment.hashCode()}")
            RedDotManager.send("castle_set", num >= 1)
        })
        CastleRedDotHelper.updateRedDot(data.redDot)
        // indexOf returns the first equal entry, so two equal tab models would both bind to the
        // first tab view.
        data.tabList.forEach { tabData ->
            tabs[data.tabList.indexOf(tabData)].setTab(tabData)
            // Only the fragment whose type equals defaultTab receives firstPage; every other page
            // gets null and must load its own first page.
            val fragment: ZZCastleListFragment = when (tabData.type) {
                data.defaultTab -> {
                    ZZCastleListFragment.newInstance(
                        tabData.type,
                        data.limit,
                        data.background,
                        data.backgroundBottom,
                        data.firstPage
                    )
                }
                else -> {
                    ZZCastleListFragment.newInstance(
                        tabData.type,
                        data.limit,
                        data.background,
                        data.backgroundBottom,
                        null
                    )
                }
            }

            fragments.add(fragment)
        }
        // defaultTab must name a type present in tabList. Otherwise find gives null, indexOf gives
        // -1, and tabs[-1] throws.
        data.defaultTab?.let { tab ->
            val pos = data.tabList.indexOf(data.tabList.find { it.type == tab })
            tabs[pos].select()
        }
        // ViewPager2 accepts only 1 or more, or OFFSCREEN_PAGE_LIMIT_DEFAULT, so an empty tab list
        // falls back to the default. With pages present, the limit equals the page count, which
        // keeps every page alive.
        mBinding.castlePager.offscreenPageLimit =
            if (fragments.size > 0) fragments.size else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // The adapter reads fragments directly, so it must be told that the list changed.
        mBinding.castlePager.adapter?.notifyDataSetChanged()
    }

    /**
     * A null postcardNum is stored as 0. remainSendPostcard is copied only when a cached user page
     * exists.
     */
    private fun updatePostcardInfo(info: UserPageInfo) {
        GlobalUtils.instance.setPostcardNum(info.postcardNum ?: 0)
        GlobalUtils.instance.getUserPage()?.run {
            remainSendPostcard = info.remainSendPostcard
        }
    }

    /**
     * When syncPageInfo is true, the header and caches are refreshed without rebuilding tabs.
     * Every call in this class passes false.
     */
    private fun loadData(syncPageInfo:Boolean) {
        Logger.d("test_init", "loadData")
        Logger.d("test_suit", "loadData========>")
        loading = true
        val params = HashMap<String, Any>()
        params["uid"] = FamilyAppCache.INSTANCE.userId
        if (currentTabType.isNotEmpty()) {
            params["castle_tab"] = currentTabType
        }
        ApiHolder.instance.api.getUserPageInfo(params).apply {
            setShowLoading(true)
            setOnSuccess {
                // Gifts that come with the page are queued, not shown. They play on the next
                // onResume.
                it.receivedGiftList?.also { data -> pendingGifts.addAll(data) }

                UnlockManager.instance.castleUnlockInfo = it.castleUnlockInfo
                // The response's wardrobe and user info are replaced with the locally held ones
                // before the header sees them and before the response is stored under userKey.
                it.wardrobe = GlobalUtils.instance.getUserPage()?.wardrobe
                it.userInfo = GlobalUtils.instance.getUser()
                dataInitialized = true
                loading = false
                updatePostcardInfo(it)
                mBinding.header.setData(it, GlobalUtils.instance.getUserId(), this@CastleFragment, false)
                // Tabs are built only on a non-sync load. A selectTab made earlier is honoured
                // here by collapsing the bar.
                if (!syncPageInfo){
                    initTabs(it.castleInitData)
                    castleDataLoaded = true
                    if (pendingExpand){
                        mBinding.appBar.setExpanded(false)
                        pendingExpand = false
                    }
                }
                KeyValueStore.put(userKey, JsonUtils.getInstance().toJson(it))
                observeCurrency()
            }
            setOnError {
                loading = false
            }
            bindFragment(this@CastleFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Filled by loadData and by gifts that arrive while hidden. Drained by onResume.
     */
    private val pendingGifts = mutableListOf<GiftModel>()
    override fun onResume() {
        super.onResume()
        reportPageShow()
        Logger.d("test_init", "onResume===>${genderChecked}, $shouldReload")
        // Loads only after the gender check. shouldReload is cleared first, so later resumes do
        // not reload.
        if (shouldReload && genderChecked){
            shouldReload = false
            loadData(false)
            Logger.d("test_init", "onResume")
        }
        if (initFinished) {
            GuideManager.instance.listenToKeyword(
                GuideNodeKeyword.GuideNodeKeyword_family_clickChangeCloth
            )
        }
        // The copy and clear happen inside the delayed block, so gifts added during the 500 ms
        // wait are shown in the same batch.
        if (pendingGifts.isNotEmpty()) {
            mBinding.fallingGiftView.postDelayed({
                val gifts = mutableListOf<GiftModel>().apply {
                    addAll(pendingGifts)
                }
                pendingGifts.clear()

                mBinding.fallingGiftView.showMultipleHpView(gifts)
            }, 500)
        }

    }

    override fun onPause() {
        super.onPause()
        reportPageHide()
    }

    private fun initView() {
        mBinding.backToTopButton.setOnClickListener {
            // When ClickUtils.onClick returns true, the click is ignored.
            if (ClickUtils.onClick(it)) return@setOnClickListener
            expandAndResetList()
        }
        // The header asks for the app bar to be moved to a given offset, or to the list position.
        mBinding.header.setScrollToCastle {
            animateAppBar(it)
        }
        mBinding.header.setScrollToCastleList {
            scrollToCastleList()
        }

        mBinding.castleButton.setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            scrollToCastleList()
        }
        // The header's personalization entry is shown or hidden as the family store unlock state
        // changes.
        UnlockManager.instance.observe(StoreChannel.FAMILY_STORE, viewLifecycleOwner) {
            mBinding.header.setIndividuationVisible(it)
        }
        mBinding.appBar.addOnOffsetChangedListener(object : AppBarStateListener() {

            // The button is shown only for COLLAPSED and hidden for any other state, including
            // null. A null state leaves appBarState unchanged. Each collapse also sends a scroll
            // tracking event.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State?) {
                setBackToTopShown(state == State.COLLAPSED)
                state?.let {
                    appBarState = it
                }
                if (state == State.COLLAPSED) {
                    EventTracker.instance.track(
                        "scroll", mapOf(
                            "name" to CastleFragment::class.java.simpleName
                        )
                    )
                }
            }

        })

        // Selecting a tab deselects the previous one and switches page without animation.
        // setCurrentItem runs first, so currentItem below already refers to the new page. Unless
        // the bar is collapsed, that page's list is scrolled to top, but only if its fragment is
        // added.
        tabs.forEach { tab ->
            tab.setSelectListener { isSelect ->
                if (isSelect) {
                    selectedTab?.deselect()
                    selectedTab = tab
                    mBinding.castlePager.setCurrentItem(tabs.indexOf(tab), false)
                    if (appBarState != AppBarStateListener.State.COLLAPSED) {
                        fragments[mBinding.castlePager.currentItem].apply {
                            if (this.isAdded) {
                                this.scrollToTop()
                            }
                        }
                    }
                }
            }
        }

        // FragmentStateAdapter(this) hosts pages in this fragment's child manager and returns the
        // prebuilt instances. The item count is 0 until initTabs fills fragments.
        mBinding.castlePager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }
        // Swiping is off, so pages change only through the tab views.
        mBinding.castlePager.isUserInputEnabled = false

        mBinding.header.showSkeletonApp(this)

        // With r = totalScrollRange − |offset|, when r ≤ 95dp the tab strip is raised by r and
        // lightView alpha becomes 1 − r. When r is larger, the strip stays at −95dp and alpha is
        // 0. For example, with range 1000 and 95dp = 285 px, offset −800 gives r = 200 and
        // translationY −200, while offset −500 gives translationY −285.
        mBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, verticalOffset: Int ->
            if (mBinding.appBar.totalScrollRange - abs(verticalOffset) <= DensityUtil.dp2px(95f)) {
                mBinding.tabLayout.translationY =
                    -(mBinding.appBar.totalScrollRange - abs(verticalOffset)).toFloat()
                mBinding.lightView.alpha =
                    1 - (mBinding.appBar.totalScrollRange - abs(verticalOffset)).toFloat()
            } else {
                mBinding.tabLayout.translationY =
                    -DensityUtil.dp2px(95f).toFloat()
                mBinding.lightView.alpha = 0f
            }
            scrollOffset = abs(verticalOffset)
            // The skeleton is kept active during scrolling, and the 100 ms message is restarted on
            // every offset change.
            mBinding.header.setSkeletonActive(true)
            scrollHandler.removeCallbacksAndMessages(null)
            scrollHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 100)

        })

        // Runs after layout so measuredHeight is known. The pager grows by the same 95dp the tab
        // strip can be shifted.
        mBinding.castlePager.post {
            val params = mBinding.castlePager.layoutParams as CoordinatorLayout.LayoutParams
            params.height = mBinding.castlePager.measuredHeight + DensityUtil.dp2px(95f)
            mBinding.castlePager.layoutParams = params
        }
        observeCurrency()
    }

    private fun observeCurrency() {
        WalletManager.instance.observeAll(viewLifecycleOwner) {
            mBinding.header.updateCurrency(it.type)
        }
    }

    /**
     * backToTopShown is assigned before end() is called. Ending the old animator runs its end
     * listener, which then sees the new flag. A hide that is interrupted by a show therefore does
     * not leave the button invisible.
     */
    fun setBackToTopShown(show: Boolean) {
        if (backToTopShown == show) return
        if (show) {
            mBinding.backToTopButton.visibility = View.VISIBLE
        }
        backToTopShown = show
        backToTopAnimator?.run {
            end()
        }
        // Animates from 0 to 1 to show, or from 1 to 0 to hide, over 300 ms, and applies the value
        // to scale and alpha together.
        backToTopAnimator = ValueAnimator.ofFloat(
            if (show) 0F else 1F, if (show) 1F else 0F
        )
        backToTopAnimator?.run {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    mBinding.backToTopButton.scaleX = value
                    mBinding.backToTopButton.scaleY = value
                    mBinding.backToTopButton.alpha = value
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // Snaps to the final values. INVISIBLE is applied only if the current flag still
                // says hidden.
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.backToTopButton.scaleX = if (show) 1F else 0F
                    mBinding.backToTopButton.scaleY = if (show) 1F else 0F
                    mBinding.backToTopButton.alpha = if (show) 1F else 0F
                    if (!backToTopShown) {
                        mBinding.backToTopButton.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }

    }

    /**
     * Animates the behavior's top/bottom offset from its current value to −offset. Duration is
     * distance / 5 ms; for example, current −100 and offset 600 give |600 − 100| / 5 = 100 ms.
     * Nothing happens if the behavior is not an AppBarLayout.Behavior.
     */
    private fun animateAppBar(offset: Int) {
        val layoutParams: CoordinatorLayout.LayoutParams =
            mBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        castleAnimator?.cancel()
        if (behavior is AppBarLayout.Behavior) {
            val appBarLayoutBehavior: AppBarLayout.Behavior? = behavior
            castleAnimator = ValueAnimator.ofInt(appBarLayoutBehavior!!.topAndBottomOffset, -offset)
            castleAnimator?.run {
                interpolator = AccelerateDecelerateInterpolator() //设置插值器
                duration = (abs(offset + appBarLayoutBehavior.topAndBottomOffset) / 5).toLong()
                addUpdateListener { valueAnimator ->
                    appBarLayoutBehavior.topAndBottomOffset =
                        (valueAnimator.animatedValue as Int)
                }
                start()
            }
        }
    }

    /**
     * Expands the bar with animation and scrolls the current list page to top.
     */
    private fun expandAndResetList() {
        mBinding.appBar.setExpanded(true, true)
        val fragment = getCurrentListFragment()
        fragment?.scrollToTop()
    }

    /**
     * Returns null when currentItem has no page, for example before initTabs, when lastIndex is
     * −1.
     */
    private fun getCurrentListFragment(): ZZCastleListFragment? {
        return if (mBinding.castlePager.currentItem > fragments.lastIndex) {
            null
        } else {
            fragments[mBinding.castlePager.currentItem]
        }
    }

    /**
     * Same animation as animateAppBar with its own animator, but the target comes from
     * tabLayout.top minus 95dp. For example, top 900 px with 95dp = 285 px targets −615, which
     * takes 123 ms from 0.
     */
    private fun scrollToCastleList() {
        val offset = mBinding.tabLayout.top - DensityUtil.dp2px(95f)
        val layoutParams: CoordinatorLayout.LayoutParams =
            mBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        listAnimator?.cancel()
        if (behavior is AppBarLayout.Behavior) {
            val appBarLayoutBehavior: AppBarLayout.Behavior? = behavior
            listAnimator = ValueAnimator.ofInt(appBarLayoutBehavior!!.topAndBottomOffset, -offset)
            listAnimator?.run {
                interpolator = AccelerateDecelerateInterpolator() //设置插值器
                duration =
                    (abs(offset + appBarLayoutBehavior.topAndBottomOffset) / 5).toLong()
                addUpdateListener { valueAnimator ->
                    appBarLayoutBehavior.topAndBottomOffset =
                        (valueAnimator.animatedValue as Int)
                }
                start()
            }
        }
    }

    // Collapses the header and selects the tab of the given type; the type is kept for the next load if tabs are not ready
    fun selectTab(type: String?) {
        if (castleDataLoaded) {
            mBinding.appBar.setExpanded(false, true)
        } else {
            pendingExpand = true
        }
        if (!type.isNullOrEmpty() && tabModels.isNotEmpty()) {
            val pos = tabModels.indexOf(tabModels.find { it.type == type })
            tabs[pos].select()
            return
        }
        currentTabType = type ?: ""
    }

    /**
     * Page show and hide are reported by onResume and onPause instead.
     */
    override fun shouldReportPage(): Boolean {
        return false
    }

    @Notify(type = "Notify.ChangeBackground")
    fun onChangeBackground(model: ChangeBackgroundModel) {
        mBinding.header.updateAvatarBackground(model.background.image, model.background.animationZipUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttributeChange(event: ChangeAttributeEvent) {
        mBinding.header.setLevel(UnlockRepository.store.levelInfo?.currentLogo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCloth(event: ChangeClothEvent) {
        Logger.d(TAG, "onChangeCloth")
        mergeWardrobe(event.modelList, event.selectedCloth)
        val clothList = mutableListOf<SkeletonCloth>()
        val hideAttsList = mutableListOf<String>()
        event.modelList.forEach {
            it.content?.run {

                forEach { content ->
                    val path = LocalClothCache.getSharedInstance().getAttachmentPath(
                        it.suitId, it.clothId(), content.image, it.imageZip
                    )
                    val name: String = content.name ?: ""
                    val attachmentName =
                        WardrobeContent.getAttachmentName(name)
                    clothList.add(SkeletonCloth(attachmentName, File(path), it.imageZip!!))
                }

            }
            hideAttsList.addAll(it.resetSpines?.map { sp ->
                WardrobeContent.getAttachmentName(sp)
            } ?: listOf())
        }
        val resetClothList = mutableListOf<ClothModel>()
        val needResetClothes = event.needResetCloths ?: mutableListOf()
        val clothInfo = event.oldClothInfo ?: mapOf()
        // Picks old clothes whose keys are listed for reset. For example, oldClothInfo {a: X, b:
        // Y} with needResetCloths [b] gives [Y].
        clothInfo.forEach {
            if (needResetClothes.contains(it.key)) {
                resetClothList.add(it.value)
            }
        }
        val oldClothList = event.oldClothInfo
        mBinding.header.updateCloth(
            clothList,
            hideAttsList,
            oldClothList,
            resetClothList
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAvatar(event: ChangeUserInfoEvent) {
        event.avatarUrl?.run {
            mBinding.header.updateAvatar(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetCastleSuit(event: ResetCastleSuitEvent) {
        mBinding.header.updateCastleLayerCloth(event.layer, true, event.wardrobes)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetCastle(event: ResetCastleEvent) {
        mBinding.header.updateCastleLayerCloth(event.layer, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetToTopLayer(event: ResetToTopLayerEvent) {
        mBinding.header.moveLayerToTop(event.layer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishOccupationEvent(event: FinishOccupationEvent) {
        mBinding.header.updatePersonalDataNum("occupation", 1)
    }

    /**
     * EventBus dispatches by parameter type, so these same-named overloads each receive only their
     * own event class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishOccupationEvent(event: StarEvent) {
        mBinding.header.decreaseExcessStarNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishOccupationEvent(event: AddFriendEvent) {
        mBinding.header.updatePersonalDataNum("friend", 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseStudyEvent(event: CourseStudyEvent) {
        mBinding.header.updatePersonalDataNum("memory_card", event.num)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardWardrobeEvent(event: GetAwardWardrobeEvent) {
        mBinding.header.updatePersonalDataNum("suit", 1)
    }

    /**
     * Both this method and onGetAwardPostcard receive every GetAwardPostcardEvent. This one always
     * counts; the other replaces the background only when needReplace is set and the image is
     * non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardPostcardEvent(event: GetAwardPostcardEvent) {
        mBinding.header.updatePersonalDataNum("postcard", 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardPostcard(event: GetAwardPostcardEvent) {
        if (event.needReplace && event.postcardImage.isNotEmpty()) {
            mBinding.header.updateAvatarBackground(event.postcardImage, event.postcardInfo?.animationZipUrl)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNickname(event: ChangeNicknameEvent) {
        mBinding.header.setUserName(event.nickname)
    }

    /**
     * A received postcard bumps the same counter as an awarded one.
     */
    @Notify(type = "Notify.PostCard")
    fun onReceivePostcard(model: ReceivePostCard) {
        mBinding.header.updatePersonalDataNum("postcard", 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAwardBorderAvatar(event: GetAwardAvatarBorderEvent) {
        if (event.needReplace) {
            mBinding.header.updateAvatar(avatarBorder = event.avatarBorder)
        }
    }

    /**
     * castle_member applies castle info when data is a ZZXYOrderModel, then refreshes user info
     * and the castle list. zzxy_course_hour refreshes only that currency. Any other subType
     * refreshes user info only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        when (event.subType) {
            "castle_member" -> {
                (event.data as? ZZXYOrderModel)?.run {
                    mBinding.header.setCastleInfo(this.castleInfo)
                }
                mBinding.header.setUserInfo(GlobalUtils.instance.getUser())
                mBinding.header.refreshCastleList()
            }
            "zzxy_course_hour"->{
                mBinding.header.updateCurrency("course_hour")
            }
            else -> {
                mBinding.header.setUserInfo(GlobalUtils.instance.getUser())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVipPresetRoom(event: PresetLayerModel) {
        mBinding.header.setVipPresetRoom(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLevelUp(event: LevelUpEvent) {
        mBinding.header.setLevel(event.imageUrl)
    }

    /**
     * removeAllStickyEvents clears every sticky event on the default bus. A later instance
     * therefore will not receive the earlier CheckGenderFinishEvent on registration.
     */
    override fun onDestroy() {
        scrollHandler.removeCallbacksAndMessages(null)
        mBinding.header.destroy()
        castleAnimator?.cancel()
        listAnimator?.cancel()
        backToTopAnimator?.cancel()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().unregister(this)
        }
        NotifyHub.instance.unregister(this)
        GuideManager.instance.removeListener(this)
        mBinding.fallingGiftView.cancelAnimations()
        super.onDestroy()
    }

    /**
     * Sticky, so it is also delivered when this fragment registers after the event was posted. If
     * the tabs are not built yet, it loads at once and clears shouldReload so that onResume does
     * not load again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCheckGenderFinishEvent(event: CheckGenderFinishEvent) {
        Logger.d("test_init", "onCheckGenderFinishEvent===>$castleDataLoaded")
        Logger.d("test_suit", "onCheckGenderFinishEvent========>checkGenderFinish:$genderChecked")
        if (!genderChecked) {
            genderChecked = true
        }
        if (!castleDataLoaded) {
            Logger.d("test_suit", "onCheckGenderFinishEvent========>loadData")
            shouldReload = false
            loadData(false)
            Logger.d("test_init", "onCheckGenderFinishEvent")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeGenderEvent(event: ChangeGenderEvent) {
        mBinding.header.changeGender(event.gender)
    }

    @Notify(type = "Notify.FriendUpdate")
    fun onReceiveFriendUpdate(model: ReceiveFriendUpdate) {
        if (model.type == "add") {
            mBinding.header.updatePersonalDataNum("friend", 1)
        }
    }

    /**
     * Shows the gift at once only when the fragment is visible and resumed. Otherwise it waits in
     * pendingGifts for onResume.
     */
    @Notify(type = "Notify.Gift")
    fun onReceiverGift(model: ReceiveGift) {
        if (isVisible && isResumed) {
            mBinding.fallingGiftView.showGift(GiftModel(model.type, model.image))
        } else {
            pendingGifts.add(GiftModel(model.type, model.image))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitFinish(event: InitFinishEvent) {
        Logger.d("test_init", "onInitFinish===>${dataInitialized}, ${genderChecked}, $shouldReload")
        // Loads only when no load has succeeded, none is running, and another path has already
        // cleared shouldReload. For example, after a failed first request, this retries it.
        if (!dataInitialized && !shouldReload && !loading) {
            loadData(false)
            Logger.d("test_init", "onInitFinish")
        }
        GuideManager.instance.listenToKeyword(
            GuideNodeKeyword.GuideNodeKeyword_family_clickChangeCloth
        )
        initFinished = true

    }

    @Notify(type = "Notify.PaymentOrder")
    fun onReceivePaymentOrder(model: ReceivePaymentOrder) {
        // Each payment-order notification starts a poll check of orders.
        mPaymentOrderChecker.check("poll", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GuideManager.instance.addListener(this)
    }

    /**
     * The guide is posted to the header so that sbSkeletonClickArea is laid out before it is
     * anchored. Its hint sits at the bottom on pads and at the centre otherwise.
     */
    override fun onKeyword(keyword: GuideNodeKeyword?) {
        when (keyword) {
            GuideNodeKeyword.GuideNodeKeyword_family_clickChangeCloth -> {
                mBinding.header.post {
                    GuideManagerHolder.createGuide(
                        mBinding.header.findViewById<View>(R.id.sbSkeletonClickArea),
                        keyword,
                        hintOffset = 30,
                        hintGravity = if (ScreenUtils.isPad()) Gravity.BOTTOM else Gravity.CENTER
                    ).build().show(this)
                }
            }
            else -> {}
        }
    }

    /**
     * Walks the old cloth list, taken from the argument or, when that is null, from the local
     * cache's current cloths. For each id it keeps the new entry, else the cached one, else
     * nothing, so new ids that are not in the old list are left out. For example, old [a, b, c],
     * new {b: B2} and cached {a: A1, b: B1} give [A1, B2]. It returns null and leaves the cache
     * untouched when both maps are empty. associateBy keeps the last entry for a repeated id.
     */
    private fun mergeWardrobe(
        newData: List<WardrobeInfoBean>,
        oldData: List<ClothModel>?
    ): List<WardrobeInfoBean>? {
        val oldClothList = oldData ?: mutableListOf<ClothModel>().apply {
            LocalClothCache.getSharedInstance().currentCloths?.forEach {
                add(it.value)
            }
        }
        val wardrobe = mutableListOf<WardrobeInfoBean>()
        val oldMap =
            GlobalUtils.instance.getUserPage()?.wardrobe?.associateBy { it.clothId() }
        val newMap = newData.associateBy { it.clothId() }

        if (oldMap.isNullOrEmpty() && newMap.isEmpty()) {
            return null
        }
        oldClothList.forEach {
            val clothId = it.clothId

            if (newMap.containsKey(clothId)) {
                wardrobe.add(newMap[clothId]!!)
            } else if (oldMap?.containsKey(clothId) == true) {
                wardrobe.add(oldMap[clothId]!!)
            }

        }
        GlobalUtils.instance.getUserPage()?.wardrobe = wardrobe
        return wardrobe
    }

    companion object {
        private const val TAG = "CastleFragment"
        /**
         * The what code that scrollHandler accepts for its delayed message.
         */
        private const val MESSAGE_WHAT = 100

    }
}
