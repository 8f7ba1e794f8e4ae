/*
 * Shows a family store screen. It requests the store page, sending the per-tab click times saved
 * for the current user. From the response it fills a pager with one ShopDetailFragment per tab and
 * a matching tab strip, then bounces two membership buttons. storePage, fragments and tabViews are
 * state shared by the adapters, click handlers and guide steps, and they stay null or empty until
 * the first successful response. setupViews has to run before the fetch, because applyStorePage
 * notifies the adapters that setupViews installs. EventBus, gift bag and guide listeners added at
 * creation are removed again in onDestroy.
 */
package com.ralrelio.zzfamily.ui.shop

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagAdapter
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagInfo
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.main.shop.ShopDetailFragment
import com.ralrelio.zzfamily.base.BaseBindingActivity
import com.ralrelio.zzfamily.databinding.ActivityFamilyShopBinding
import com.ralrelio.zzfamily.extensions.bindPageChangeCallback
import com.ralrelio.zzfamily.model.BuyFamilyShopItem
import com.ralrelio.zzfamily.model.TabInfo
import com.ralrelio.zzfamily.model.shop.FamilyStorePage
import com.ralrelio.zzfamily.ui.newHomepage.study.StudyTabView
import com.ralrelio.zzfamily.utils.floatGiftBag.FloatGiftBagHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ApiHolder
import unnamed.AppBarStateChangeListener
import unnamed.AppLiveData
import unnamed.ClickGuard as ClickChecker
import unnamed.DensityUtil as DensityUtils
import unnamed.ClickDebouncer as DoubleClickChecker
import unnamed.GiftBagListener
import unnamed.GuideNode.GuideNodeKeyword
import unnamed.GuideManager
import unnamed.GuideManagerHolder as GuideViewHelper
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.KeyValueStore
import unnamed.RedDotManager
import unnamed.ScreenUtils
import unnamed.TrackParams as ShopDetailOption
import unnamed.SoundPlayer
import unnamed.ToastHelper as ToastUtils
import unnamed.UserInfoManager
import unnamed.translateY as animateTranslation
import unnamed.applyNavigatorStyle

@Route(path = "/zzfamily/ShopFamily")
class ShopFamilyActivity : BaseBindingActivity(), GuideManager.GuideListener, GiftBagListener {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding should only be touched from the main
     * thread, which is where every use in this class happens.
     */
    val mBinding: ActivityFamilyShopBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFamilyShopBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding

    /**
     * Stays null until the first successful fetch. Click handlers read it with safe calls, so a
     * tap before loading finishes does nothing: handleMemberClick gets a null level, and then
     * goodsTypeMap is null too.
     */
    private var storePage: FamilyStorePage? = null
    /**
     * Holds only the tab strip slide animation started by the app bar listener, so the next state
     * change can end it and onDestroy can cancel it.
     */
    private var animator: ValueAnimator? = null
    /**
     * Assigned near the end of setupViews. The gift bag callbacks dereference it, so the listener
     * is registered in initViews only after setupViews has run.
     */
    private lateinit var mFloatGiftBagAdapter: FloatGiftBagAdapter
    // 路由传入的默认 tab 类型
    private var defaultTabType: String = ""

    /**
     * Rebuilds the request parameters from a JSON object stored per user id; a missing record
     * falls back to "{}". Each of the seven keys is read with optString and a default of "0". For
     * example, a stored {"suit_click_time":"123"} sends suit_click_time=123 and "0" for the other
     * six. If the stored text is not a JSON object, the JSONObject constructor throws
     * JSONException.
     */
    private fun fetchStorePage() {
        val params = mutableMapOf<String, Any>()
        val curString =
            KeyValueStore.get("PreferenceShopTabClickTime${UserInfoManager.getUid()}", "{}")
        val jsonObject = JSONObject(curString)
        jsonObject.optString("background_click_time", "0").let {
            params["background_click_time"] = it
        }
        jsonObject.optString("suit_click_time", "0").let {
            params["suit_click_time"] = it
        }
        jsonObject.optString("avatar_click_time", "0").let {
            params["avatar_click_time"] = it
        }
        jsonObject.optString("grocery_click_time", "0").let {
            params["grocery_click_time"] = it
        }
        jsonObject.optString("friend_circle_bg_click_time", "0").let {
            params["friend_circle_bg_click_time"] = it
        }
        jsonObject.optString("goods_recommend_click_time", "0").let {
            params["goods_recommend_click_time"] = it
        }
        jsonObject.optString("post_card_buy_click_time", "0").let {
            params["post_card_buy_click_time"] = it
        }
        // 若有传入默认 tab，带到服务端
        if (defaultTabType.isNotEmpty()) {
            params["default_tab"] = defaultTabType
        }

        // Both callbacks are set on the request before bindActivity, which is the last call made
        // on it.
        val req = ApiHolder.getInstance().getApi().getFamilyStorePage(params)
        req.setShowErrorToast(true)
        req.setShowLoading(true)
        // On success the page state and tabs are applied first, and only then does the bounce
        // animation play.
        req.onSuccess { fetchReq ->
            this.applyStorePage(fetchReq)
            playSugarBounceAnimation()
        }
        req.bindActivity(this)
    }

    /**
     * One fragment per server tab, in tab order. The pager adapter, the navigator's count, tab
     * clicks and the guide steps all index into this list by position.
     */
    private val fragments = mutableListOf<ShopDetailFragment>()
    /**
     * Last non-null app bar state, kept by the second offset listener. A tab click reads it to
     * decide whether to reset the new page's scroll.
     */
    private var appBarState = AppBarStateChangeListener.State.EXPANDED
    /**
     * Tab title views keyed by tab type, with "" when the type is null. Reusing a cached view
     * means its click listener and red dot observer are attached only once, even when getTitleView
     * is called again.
     */
    private val tabViews = mutableMapOf<String, StudyTabView>()

    /**
     * The isRegistered check avoids a second registration, which EventBus rejects with an
     * exception. Registration happens before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters here. defaultTabType must be set before fetchStorePage and setupTabs read it,
     * and setupViews must install the pager adapter, navigator and gift bag adapter before the
     * response or the listeners can use them.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // 读取路由传入的参数，控制默认打开的 tab
        defaultTabType = intent?.getStringExtra("default_tab_type") ?: ""
        setupViews()
        fetchStorePage()
        FloatGiftBagHelper.addListener("zzxy_member", this)
        GuideManager.getInstance().addListener(this)
    }

    private fun setupViews() {
        observeRedDots()
        with(mBinding) {
            // Every click handler asks ClickChecker first and returns early when it reports the
            // click, so only clicks it lets through act.
            sbBack.setOnClickListener {
                if (ClickChecker.onClick(it)) return@setOnClickListener
                finish()
            }
            courseHourClickArea.setOnClickListener {
                if (ClickChecker.onClick(it)) return@setOnClickListener
                this@ShopFamilyActivity.openShopDetail()
            }
            itemsExchangeClickArea.setOnClickListener {
                if (ClickChecker.onClick(it)) return@setOnClickListener
                openCourseHourStore()
            }
            // The red area and the red button do the same thing. Both pass the zzxy goods type and
            // that entry's closeMember value; the two purple views below do the same with the
            // castle entries.
            redSugarClickArea.setOnClickListener {
                if (ClickChecker.onClick(it)) return@setOnClickListener
                handleMemberClick(
                    storePage?.goodsTypeMap?.zzxyMember,
                    storePage?.closeMember?.zzxyMember
                )
            }
            sbRed.setOnClickListener {
                if (ClickChecker.onClick(it)) return@setOnClickListener
                handleMemberClick(
                    storePage?.goodsTypeMap?.zzxyMember,
                    storePage?.closeMember?.zzxyMember
                )
            }
            purpleSugarClickArea.setOnClickListener {
                if (ClickChecker.onClick(it)) return@setOnClickListener
                handleMemberClick(
                    storePage?.goodsTypeMap?.castleMember,
                    storePage?.closeMember?.castleMember
                )
            }
            sbPurple.setOnClickListener {
                if (ClickChecker.onClick(it)) return@setOnClickListener
                handleMemberClick(
                    storePage?.goodsTypeMap?.castleMember,
                    storePage?.closeMember?.castleMember
                )
            }

            // The showcase is shown only when the value is exactly 0. Both null and any other
            // value hide it with GONE.
            AppLiveData.getShowcaseStatus().observe(this@ShopFamilyActivity) {
                clShowcase.visibility = if (it != null && it == 0) View.VISIBLE else View.GONE
            }

            // The adapter reads the shared fragments list live, so it shows no pages until
            // setupTabs fills the list and calls notifyDataSetChanged. createFragment returns the
            // stored instance, not a new one.
            vpGoods.adapter = object : FragmentStateAdapter(this@ShopFamilyActivity) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }
            }

            // Slides the tab strip down by dp2px(50f) on an IDLE to COLLAPSED change and back to 0
            // on COLLAPSED to IDLE. Any other change only records lastState. lastState starts
            // null, so the first callback just records the state. A running slide is ended first,
            // so it jumps to its final value before the next one starts.
            ablAppBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                var lastState: AppBarStateChangeListener.State? = null
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                    if (lastState == state) return
                    animator?.end()
                    if (lastState == AppBarStateChangeListener.State.IDLE && state == AppBarStateChangeListener.State.COLLAPSED) {
                        animator = miGoods.animateTranslation(0f, DensityUtils.dp2px(50f).toFloat())
                    } else if (lastState == AppBarStateChangeListener.State.COLLAPSED && state == AppBarStateChangeListener.State.IDLE) {
                        animator = miGoods.animateTranslation(DensityUtils.dp2px(50f).toFloat(), 0f)
                    }
                    lastState = state
                }
            })
            // A second listener keeps the latest state for the tab click handler. Null states are
            // ignored, so appBarState always holds a real state.
            ablAppBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                    if (state != null) {
                        appBarState = state
                    }
                }
            })
            // Swiping is off, so pages change only through tab clicks, setCurrentItem in
            // setupTabs, or the guide's performClick.
            vpGoods.isUserInputEnabled = false

            val commonNavigator = CommonNavigator(this@ShopFamilyActivity)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = fragments.size
                override fun getIndicator(context: Context?): IPagerIndicator? = null
                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    // The title for each index comes from storePage's tab list at the same
                    // position. This relies on fragments having been built from that same list.
                    val tabModel = storePage?.tabInfo?.tabList?.get(index)

                    return (tabViews[tabModel?.type ?: ""]
                        ?: run {
                            val tabView = StudyTabView(context!!)
                            // Only the last tab shows end spacing; with 3 tabs that is index 2.
                            tabView.setEndSpaceShow(index == getCount() - 1)
                            tabView.setTitle(tabModel?.name ?: "")
                            tabView.setColors("#E36000", "#995F4B")
                            tabView.setSpace(DensityUtils.dp2px(16f))
                            // On click, the page being left is told it was unselected, the pager
                            // jumps without animation, and then the new page's scroll is reset
                            // only if the app bar is not collapsed and the fragment is already
                            // added.
                            tabView.setOnClickListener {
                                if (ClickChecker.onClick(it)) return@setOnClickListener
                                vpGoods.run {
                                    fragments[currentItem].onPageUnselected()
                                    setCurrentItem(index, false)
                                }
                                if (appBarState != AppBarStateChangeListener.State.COLLAPSED) {
                                    vpGoods.run {
                                        val fragment = fragments[currentItem]
                                        if (fragment.isAdded) fragment.resetScroll()
                                    }
                                }
                            }
                            RedDotManager.observe("family_store_${tabModel?.type}", this@ShopFamilyActivity) { hasRed ->
                                tabView.setRed(hasRed)
                            }
                            tabViews[tabModel?.type ?: ""] = tabView
                            tabView
                        }) as IPagerTitleView
                }
            }

            // 绑定到 magicIndicator
            miGoods.navigator = commonNavigator
            // Links the navigator to the pager so that page changes move the tab selection.
            commonNavigator.bindPageChangeCallback(vpGoods)
            commonNavigator.applyNavigatorStyle()

            // Runs after the pager has been measured and then grows it by dp2px(15f) pixels. For
            // example, a measured 1000 px with dp2px(15f) returning 45 gives 1045 px.
            mBinding.vpGoods.post {
                (mBinding.vpGoods.layoutParams
                        as CoordinatorLayout.LayoutParams)
                    .let {
                        it.height = mBinding.vpGoods.measuredHeight + DensityUtils.dp2px(15f)
                        mBinding.vpGoods.layoutParams = it
                    }
            }

            // The adapter is created and handed to FloatGiftBagHelper together with the list, and
            // it is kept for the add, remove and tick callbacks below.
            mFloatGiftBagAdapter = FloatGiftBagAdapter().also {
                FloatGiftBagHelper.initFloatGiftBagRv(
                    this@ShopFamilyActivity,
                    rvFloatGiftBag,
                    it
                )
            }
        }
    }

    /**
     * Red dots use INVISIBLE rather than GONE, so they keep their layout space and the buttons do
     * not shift when a dot toggles.
     */
    private fun observeRedDots() {
        RedDotManager.observe("family_store_zzxy_member", this) { hasRed ->
            mBinding.rdvRedSugarRedDot.visibility = if (hasRed) View.VISIBLE else View.INVISIBLE
        }
        RedDotManager.observe("family_store_castle_member", this) { hasRed ->
            mBinding.rdvPurpleSugarRedDot.visibility = if (hasRed) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Opens the shop detail sub-fragment for zzxy_course_hour with a one-item menu. It also nests
     * a Builder with from = "shop_family" inside a separate "bundle" Bundle.
     */
    private fun openShopDetail() {
        val shopCategoryInfo = ShopDetailOption.Builder().apply {
            from = "shop_family"
        }
        ZZRouter.build("/zzfamily/MainWatchFragments")
            .withSubFragment("/shop/ShopDetail") {
                with(it) {
                    putBoolean("is_in_zzxy_page", true)
                    putString(
                        "type",
                        "zzxy_course_hour"
                    )
                    putString("family", "family_store")
                    putStringArray("menu_list", arrayOf("zzxy_course_hour"))

                    val bundle = Bundle()
                    bundle.putSerializable("builder", shopCategoryInfo)
                    putBundle("bundle", bundle)
                }
            }
            .navigate()
    }

    /**
     * Same route as openShopDetail, but for course_hour_store and without the nested builder
     * bundle.
     */
    private fun openCourseHourStore() {
        ZZRouter.build("/zzfamily/MainWatchFragments")
            .withSubFragment("/shop/ShopDetail") {
                with(it) {
                    putBoolean("is_in_zzxy_page", true)
                    putString("type", "course_hour_store")
                    putString("family", "family_store")
                    putStringArray("menu_list", arrayOf("course_hour_store"))
                }
            }
            .navigate()
    }

    /**
     * Each button goes 0 up to -6 dp and back to 0. The set's duration of 800 ms applies to each
     * child, and playSequentially runs them one after the other: the red button and its dot first,
     * then the purple pair, about 1600 ms in total. The set is not stored, so onDestroy does not
     * cancel it.
     */
    private fun playSugarBounceAnimation() {
        SoundPlayer.playBounceSound()
        val first =
            ValueAnimator.ofFloat(0f, -DensityUtils.dp2px(6f).toFloat(), 0f)
                .apply {
                    addUpdateListener {
                        val translation = it.animatedValue as Float
                        with(mBinding) {
                            redSugarClickArea.translationY = translation
                            rdvRedSugarRedDot.translationY = translation
                        }
                    }
                }

        val second =
            ValueAnimator.ofFloat(
                0f,
                -DensityUtils.dp2px(6f).toFloat(),
                0f
            ).apply {
                addUpdateListener {
                    val translation = it.animatedValue as Float
                    with(mBinding) {
                        purpleSugarClickArea.translationY = translation
                        rdvPurpleSugarRedDot.translationY = translation
                    }
                }
            }

        AnimatorSet().apply {
            playSequentially(first, second)
            duration = 800L
            start()
        }
    }

    /**
     * Removes what onCreate and initViews registered and cancels the tab strip slide. The bounce
     * set is not held anywhere.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        animator?.cancel()

        FloatGiftBagHelper.removeListener("zzxy_member", this)
        GuideManager.getInstance().removeListener(this)
        super.onDestroy()
    }

    /**
     * MAIN mode delivers the event on the main thread, which reading vpGoods and refreshing the
     * fragment needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(event : BuyFamilyShopItem) {
        // Only the visible page is refreshed. Nothing happens if fragments has no entry at currentItem.
        fragments.getOrNull(mBinding.vpGoods.currentItem)?.refreshGoods()
    }


    /**
     * Re-registers two guide keywords on every resume. onKeyword handles them, and the
     * showCollectionItem one starts the chained walkthrough.
     */
    override fun onResume() {
        super.onResume()
        GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem)
        GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_existFamilyShop)
    }

    /**
     * Looks up the adapter row with the same id and removes it on a later UI-thread pass. The list
     * is hidden with INVISIBLE once it is empty. An unknown id does nothing.
     */
    override fun onExpired(data: FloatGiftBagInfo) {
        mFloatGiftBagAdapter.run {
            this.data.find {
                it.id == data.id
            }?.let {
                mBinding.rvFloatGiftBag.post {
                    mFloatGiftBagAdapter.remove(it)
                    if (mFloatGiftBagAdapter.data.isEmpty()) {
                        mBinding.rvFloatGiftBag.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Drives a walkthrough. Each step shows a guide on a target view, and its callback or delay
     * starts the next keyword: showCollectionItem, then Item2, then Item3, then
     * clickStudyAwardTab. Separately, showStudyAwardItem leads to clickGoods. A null keyword and
     * unlisted keywords are ignored.
     */
    override fun onKeyword(guideNodeKeyword: GuideNodeKeyword?) {
        guideNodeKeyword ?: return

        when (guideNodeKeyword) {

            GuideNodeKeyword.GuideNodeKeyword_family_existFamilyShop -> {
                // The guide is created in a post, so it runs on a later UI-thread pass rather than
                // inside the listener call.
                mBinding.sbBack.post {
                    GuideViewHelper.createGuide(
                        mBinding.sbBack, guideNodeKeyword, false
                    ).build().show(this)
                }
            }

            GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem -> {
                mBinding.miGoods.post {
                    GuideViewHelper.createGuideWithCallback(
                        mBinding.miGoods,
                        guideNodeKeyword,
                        {
                            // Collapses the app bar with animation, then waits 400 ms before
                            // asking for the next step.
                            mBinding.ablAppBar.setExpanded(false, true)

                            Handler().postDelayed({
                                GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem2)
                            }, 400)
                        },
                        hintGravity = 80
                    ).build().show(this)
                }
            }

            GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem2 -> {
                mBinding.vpGoods.post {
                    GuideViewHelper.createGuideWithCallback(
                        mBinding.vpGoods,
                        guideNodeKeyword,
                        {
                            // Scrolls the current page's list by one screen height before the next
                            // step is requested 400 ms later.
                            fragments[mBinding.vpGoods.currentItem].scrollListBy(
                                ScreenUtils.getScreenHeight(
                                    this
                                )
                            )

                            Handler().postDelayed({
                                GuideManager.getInstance()
                                    .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem3)
                            }, 400)
                        }
                    ).build().show(this)
                }
            }

            GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem3 -> {
                mBinding.vpGoods.post {
                    GuideViewHelper.createGuideWithCallback(
                        mBinding.vpGoods,
                        guideNodeKeyword,
                        {
                            // Does the same as the previous step: scrolls one more screen height,
                            // then after 400 ms moves on to clickStudyAwardTab.
                            fragments[mBinding.vpGoods.currentItem].scrollListBy(
                                ScreenUtils.getScreenHeight(
                                    this
                                )
                            )

                            Handler().postDelayed({
                                GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickStudyAwardTab)
                            }, 400)
                        }
                    ).build().show(this)
                }
            }

            // This step needs the cached tab view for type "suit". If that tab's title was never
            // built, the step returns without showing anything.
            GuideNodeKeyword.GuideNodeKeyword_family_clickStudyAwardTab -> {
                (tabViews["suit"] ?: return)
                    .post {
                        val guideBuilder = GuideViewHelper.createGuide(
                            tabViews["suit"]!!, guideNodeKeyword
                        )
                        // Tapping the guide clicks the real tab, so the page switches through the
                        // normal tab click path, and then the keyword is abandoned.
                        guideBuilder.setOnGuideClick {
                            tabViews["suit"]?.performClick()
                            GuideManager.getInstance().abandonKeyword(guideNodeKeyword)
                        }
                        guideBuilder.build().show(this)
                    }
            }

            // Collapses the app bar and asks the current page to scroll to its study award. After
            // 200 ms it drops this keyword and waits for clickGoods.
            GuideNodeKeyword.GuideNodeKeyword_family_showStudyAwardItem -> {
                mBinding.ablAppBar.setExpanded(false, true)
                fragments[mBinding.vpGoods.currentItem].scrollToStudyAward()
                Handler().postDelayed(
                    {
                        GuideManager.getInstance().abandonKeyword(guideNodeKeyword)
                        GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickGoods)
                    }, 200
                )
            }

            GuideNodeKeyword.GuideNodeKeyword_family_clickGoods -> {
                // Returns without a guide when the current page has no goods view to point at.
                val goodsView = fragments[mBinding.vpGoods.currentItem].getGuideGoodsView() ?: return
                goodsView.post {
                    GuideViewHelper.createGuide(
                        goodsView,
                        guideNodeKeyword,
                        hintGravity = 48
                    ).build().show(this)
                }
            }

            else -> {
            }
        }
    }

    /**
     * A null or non-positive level opens the shop. shopTypes collects each member type whose
     * closeMember value is <= 0, and falls back to the clicked type when that leaves it empty. For
     * example, zzxyMember=0 and castleMember=2 gives [goodsTypeMap.zzxyMember]. A positive level
     * shows closeMemberHint as a toast instead.
     */
    private fun handleMemberClick(shopType: String?, memberLevel: Int?) {
        if (memberLevel == null || memberLevel <= 0) {
            storePage?.goodsTypeMap?.let { goodsTypeMap ->
                val shopTypes = ArrayList<String>()
                storePage?.closeMember?.let { closeMember ->
                    if (closeMember.zzxyMember <= 0) {
                        shopTypes.add(goodsTypeMap.zzxyMember)
                    }
                    if (closeMember.castleMember <= 0) {
                        shopTypes.add(goodsTypeMap.castleMember)
                    }
                }

                if (shopTypes.isEmpty() && shopType != null) {
                    shopTypes.add(shopType)
                }
                openShopDetailWithType(shopType, shopTypes, true)
            }
        } else {
            ToastUtils.show(
                storePage?.closeMemberHint
            )
        }
    }

    /**
     * Stores the page for later clicks, loads the optional background, then builds the tabs. A
     * failed load or a null drawable leaves the current background in place.
     */
    private fun applyStorePage(fetchReq: FamilyStorePage) {
        storePage = fetchReq
        fetchReq.background?.let { background ->
            val hb = ImageLoader.with(this).load(background)
            hb.listener(object :
                ImageLoadListener {
                override fun onLoadFailed() {

                }

                override fun onResourceReady(
                    drawable: Drawable?,
                    imageType: String?
                ) {
                    drawable ?: return
                    mBinding.clRoot.background = drawable
                }
            })
            hb.start()
        }
        setupTabs(fetchReq.tabInfo)
    }


    /**
     * Adds one fragment per tab, each with its type, "family_store", a one-item menu of that type
     * and false. The fragments are appended to the existing list.
     */
    private fun setupTabs(tabInfo: TabInfo) {
        for (tab in tabInfo.tabList) {
            fragments.add(
                ShopDetailFragment.newInstance(
                    tab.type,
                    "family_store",
                    arrayOf(tab.type),
                    false
                )
            )
        }

        // 优先选中路由传入的 tab；没有对应的 tab 时，选中服务端下发的默认 tab（没有下发则不切换）
        val targetTab = tabInfo.tabList.find { it.type == defaultTabType }
        // The route tab wins. For example, defaultTabType "suit" with tabs [avatar, suit] selects
        // index 1. Only when there is no match is the server's default used, and a null default
        // leaves the selection unchanged.
        if (targetTab == null) {
            val fallbackTab = tabInfo.default
            if (fallbackTab != null) {
                val defaultTab = tabInfo.tabList.find { it.type == fallbackTab }
                mBinding.vpGoods.setCurrentItem(tabInfo.tabList.indexOf(defaultTab), false)
            }
        } else {
            mBinding.vpGoods.setCurrentItem(tabInfo.tabList.indexOf(targetTab), false)
        }

        // Both adapters read fragments and storePage live, so they must be notified after the list
        // has been filled.
        mBinding.miGoods.navigator.notifyDataSetChanged()
        mBinding.vpGoods.adapter?.notifyDataSetChanged()
    }

    /**
     * Updates endDate in place and redraws only that row with the "payload_tick" payload. The
     * position adds headerLayoutCount because adapter positions include header rows. For example,
     * index 2 with 1 header gives position 3.
     */
    override fun onTick(data: FloatGiftBagInfo) {
        mFloatGiftBagAdapter.run {
            this.data.find {
                it.id == data.id
            }?.let {
                it.endDate = data.endDate
                val index = this.data.indexOf(it)
                notifyItemChanged(index + headerLayoutCount, "payload_tick")
            }
        }
    }

    /**
     * Adds a bag only when no row with its id exists yet, making the list visible again. Updates
     * for an id that is already shown are ignored here.
     */
    override fun onUpdated(data: FloatGiftBagInfo) {
        mFloatGiftBagAdapter.run {
            val existing = this.data.find {
                it.id == data.id
            }
            if (existing == null) {
                mBinding.rvFloatGiftBag.post {
                    mFloatGiftBagAdapter.addData(data)
                    mBinding.rvFloatGiftBag.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Does nothing when the type is null, when DoubleClickChecker reports a rapid click, or when
     * storePage or its goodsTypeMap is null. Otherwise it routes to the shop detail sub-fragment
     * with extra as the menu list. handleMemberClick always passes isMember = true, which adds the
     * nested tracking bundle.
     */
    private fun openShopDetailWithType(
        type: String?,
        extra: ArrayList<String>,
        isMember: Boolean
    ) {
        if (type == null) {
            return
        }

        if (DoubleClickChecker.isRapidClick()) return

        storePage?.let {
            if (it.goodsTypeMap == null) return

            ZZRouter.build("/zzfamily/MainWatchFragments")
                .withSubFragment("/shop/ShopDetail") {
                    with(it) {
                        putBoolean("is_in_zzxy_page", true)
                        putString("type", type)
                        putString("family", "family_store")
                        putStringArray("menu_list", extra.toTypedArray())
                        if (isMember) {
                            val bundle = Bundle()
                            val shopCategoryInfo = ShopDetailOption.Builder().apply {
                                from = "shop_family"
                            }
                            bundle.putSerializable("builder", shopCategoryInfo)
                            putBundle("bundle", bundle)
                        }
                    }
                }
                .navigate()

        }
    }
}
