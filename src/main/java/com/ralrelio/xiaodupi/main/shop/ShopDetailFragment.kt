package com.ralrelio.xiaodupi.main.shop

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.BuyClothEvent
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import com.ralrelio.xiaodupi.model.shop.ShopItemPriceInfo
import com.ralrelio.xiaodupi.model.shop.ShopPages
import com.ralrelio.xiaodupi.model.shop.ShopTitleInfo
import com.ralrelio.xiaodupi.utils.paymentOrder.PaymentOrderChecker
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog
import com.ralrelio.xiaodupi.view.shop.ShopDetailAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.BridgeProxy
import unnamed.ClickGuard
import unnamed.FamilyStoreRegistry
import unnamed.FeatureFlags
import unnamed.GlobalUtils
import unnamed.GuideManager
import unnamed.CollectionGuideManager
import unnamed.GuideNode
import unnamed.KeyValueStore
import unnamed.KeywordGroups
import unnamed.PopStatistics
import unnamed.ScrollHelper
import unnamed.ShopItem
import unnamed.ShopSearchTypeListItem
import unnamed.RedDotManager
import unnamed.TextItem
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.UserInfoManager
import unnamed.VoicePlayer
import unnamed.WalletManager

/**
 * xiaodupi's shop page (小铺, /shop/ShopDetail): one tab of the menu at a time, its goods in a list
 * (ShopDetailAdapter) from watchStore/getStoreGoodsList, bought with gold (watchStore/buyStoreGoods)
 * or, sold for real money, by the pay code a parent scans (the order stays unpaid until the server
 * says otherwise). The family shop shows one of these per tab ([newInstance]).
 */
@Route(path = "/shop/ShopDetail")
class ShopDetailFragment : BaseFragment() {

    companion object {
        /** One tab of the family shop ([family] its source), shown in the family shop's pager. */
        @JvmStatic
        fun newInstance(type: String, family: String, menuList: Array<String>, isInZzxyPage: Boolean) =
            ShopDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putString("family", family)
                    putStringArray("menu_list", menuList)
                    putBoolean("is_in_zzxy_page", isInZzxyPage)
                    putBoolean(ARG_SWIPE_BACK, false)
                }
            }
    }

    // Bound by ShopDetailFragment_ViewBinding
    lateinit var rvRecyclerView: RecyclerView
    lateinit var fakeGetAward: SoundButton
    lateinit var ivBackToTop: ImageView
    lateinit var progressContainer: RelativeLayout
    lateinit var progressImage: ImageView

    @Autowired(name = "is_in_zzxy_page")
    @JvmField var isInZzxyPage: Boolean = false
    @Autowired(name = "jump_reason")
    @JvmField var jumpReason: String? = null
    @Autowired(name = "menu_list")
    @JvmField var menuList: ArrayList<String>? = null
    @Autowired(name = "type")
    @JvmField var tabType: String? = null
    @Autowired(name = "family")
    @JvmField var family: String? = null
    @Autowired(name = "toast")
    @JvmField var toast: String? = null
    @Autowired(name = "allow_swipe_back")
    @JvmField var allowSwipeBack: Boolean = false
    @Autowired(name = "path_source")
    @JvmField var pathSource: String? = null

    lateinit var adapter: ShopDetailAdapter

    /** Per tab: its rows, its first page's answer, its paging cursor and its voice. */
    val itemLists = HashMap<String?, MutableList<ShopItem>>()
    val dataInfos = HashMap<String?, ShopDetailDataInfo>()
    val pagesMap = HashMap<String?, ShopPages?>()
    val speechUrls = HashMap<String?, String?>()

    /** When each tab was last opened ("<tab>_click_time"), sent with every page asked for. */
    val tabClickTimes: MutableMap<String, String> = LinkedHashMap()

    /** The icons of the pictures' tappable areas, by URL (ImageClickDecoration). */
    val bitmaps = HashMap<String, Bitmap?>()

    val handler = Handler(Looper.getMainLooper())

    /** Set once the pay code has been on screen and the order is being checked. */
    var isWaitingRecharge = false

    /** True until the first page has jumped to the goods the user was sent to. */
    var isNormalLoad = true

    val recyclerView: RecyclerView
        get() = rvRecyclerView

    /** The tab's open time of its last first page, recorded once the user leaves the tab. */
    private var pendingClickTime: Pair<String, String>? = null
    private var titleButton: PhotoCommonButton? = null
    private val paymentChecker by lazy { PaymentOrderChecker() }
    private val clickTimesKey get() = "PreferenceShopTabClickTime${UserInfoManager.getUid()}"

    private val countdown = object : Runnable {
        override fun run() {
            val end = dataInfos[tabType]?.titleInfo?.endDate ?: return
            if (System.currentTimeMillis() >= end) {
                refreshGoods()
                return
            }
            val row = adapter.data.indexOfFirst { it.type == 15 }
            if (row >= 0) adapter.notifyItemChanged(row + adapter.headerLayoutCount, 1101)
            handler.postDelayed(this, 1000)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_shop_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // Opened without a menu (小铺), the shop shows the user's store menu, from its first tab.
        if (menuList.isNullOrEmpty()) menuList = GlobalUtils.instance.getSecondaryMenuOrder()
        if (tabType.isNullOrEmpty()) tabType = menuList?.firstOrNull() ?: "draw"
        try {
            val times = JSONObject(KeyValueStore.get(clickTimesKey, "{}"))
            times.keys().forEach { tabClickTimes[it] = times.optString(it, "0") }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInitData() {
        if (arguments?.containsKey("allow_swipe_back") == true) setSwipeGestureEnabled(allowSwipeBack)
        adapter = ShopDetailAdapter(this)
        adapter.setSearchTypes(menuList)
        adapter.setTab(tabType!!)
        adapter.setSelectSearchTypeListener { refreshGoods() }
        adapter.setOnItemChildClickListener { _, view, position -> onRowClick(view, position) }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Only a tab whose last page said more follow (is_finish 0) asks for the next.
            if (itemLists[tabType] != null && pagesMap[tabType]?.isFinish == 0) loadData(false)
        }
        rvRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        rvRecyclerView.adapter = adapter
        rvRecyclerView.addOnScrollListener(QrCodeScrollListener().also { it.fragment = this })
        rvRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                ivBackToTop.visibility = if (first > 0) View.VISIBLE else View.INVISIBLE
                showFakeGetAward()
            }
        })
        ivBackToTop.setOnClickListener { resetScroll() }
        loadTab()
    }

    override fun onStart() {
        super.onStart()
        if (!toast.isNullOrEmpty()) {
            ToastHelper.show(toast)
            toast = null
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (isWaitingRecharge) paymentChecker.stopPolling()
        recordClickTime()
        KeyValueStore.put(clickTimesKey, JSONObject(tabClickTimes as Map<*, *>).toString())
        super.onDestroy()
    }

    /** The tab in [tabType]: its rows as kept, or its first page from the server. */
    fun loadTab() {
        recordClickTime()
        adapter.setTab(tabType!!)
        val rows = itemLists[tabType]
        if (rows != null) {
            adapter.setList(rows)
            playVoice(speechUrls[tabType])
        } else {
            loadData(false) { playVoice(speechUrls[tabType]) }
        }
        rvRecyclerView.scrollToPosition(0)
    }

    /**
     * A page of the tab's goods: the first (or again, [isRefresh], with the filter chosen), or the
     * next after the cursor of the page before.
     */
    fun loadData(isRefresh: Boolean, callback: ((ShopDetailDataInfo) -> Unit)? = null) {
        val tab = tabType ?: return
        val params = LinkedHashMap<String, Any>()
        params["type"] = tab
        params["source_type"] = family?.takeIf { it.isNotEmpty() } ?: "watch_store"
        val pages = pagesMap[tab]
        if (!isRefresh && itemLists[tab] != null && pages != null) {
            params["search_id"] = pages.searchId
            params["search_type"] = pages.searchType
        }
        if (isRefresh) adapter.getSelectedSearchType()?.let { params["filter_type"] = it }
        params["next_type"] = neighbourTab(1)
        params.putAll(tabClickTimes)
        val request = ApiClient.getInstance().getService().getStoreGoodsList(params)
        request.setShowLoading(itemLists[tab] == null)
        request.setSuccessCallback(DataLoadCallback(this, isRefresh, callback))
        request.setErrorCallback { adapter.loadMoreModule.loadMoreFail() }
        request.attachToFragment(this)
    }

    /** The tab [step] places along the menu, round its ends. */
    private fun neighbourTab(step: Int): String {
        val menu = menuList?.takeIf { it.isNotEmpty() } ?: return tabType ?: "draw"
        val index = menu.indexOf(tabType)
        return menu[((if (index < 0) 0 else index) + step + menu.size) % menu.size]
    }

    private fun onRowClick(view: View, position: Int) {
        val item = adapter.data.getOrNull(position) ?: return
        when (view.id) {
            R.id.ivChangeLeft, R.id.ivChangeRight -> {
                onPageUnselected()
                tabType = neighbourTab(if (view.id == R.id.ivChangeLeft) -1 else 1)
                loadTab()
            }
            R.id.ivQuestionMark -> CommonStoreImageDialog(requireContext(), "zz_score").show()
            R.id.btnBottom -> (item.data as? ShopItemModel)?.let { onGoodsClick(item, it) }
        }
    }

    /**
     * A good's button: the server's own link; real money leads to where it is paid; the grocery's
     * goods are exchanged, the achievements' claimed with the score; the other goods by their state (ShopItemModel.modelType): bought with gold after a confirmation, worn,
     * or got where they come from.
     */
    private fun onGoodsClick(item: ShopItem, model: ShopItemModel) {
        model.button?.let {
            Router.routeForServer(requireContext(), it.jumpUri)
            return
        }
        if (model.priceInfo?.priceType == ShopItemPriceInfo.PAY_TYPE_RMB) {
            Router.routeForServer(requireContext(), model.priceInfo?.jumpUri ?: model.jumpUri)
            return
        }
        if (tabType == "grocery") {
            exchange(item, model)
            return
        }
        if (tabType == "achievement") {
            if (model.score != null && (dataInfos[tabType]?.userScore ?: 0) >= model.score) {
                buyItem(item, model)
            } else {
                ToastHelper.show("只只学分还不够高哦～")
            }
            return
        }
        when (model.modelType(tabType)) {
            ShopItemModel.MODEL_TYPE_CAN_GET_VIP -> CommonStoreImageDialog(requireContext(), "zzxy_member").show()
            ShopItemModel.MODEL_TYPE_CAN_GET_DRAW -> ZZRouter.build("/collection/ZZCollection")
                .withString("type", "draw").withInt("auto_show", 1).navigate()
            ShopItemModel.MODEL_TYPE_CAN_BUY -> confirmGold(item, model)
            ShopItemModel.MODEL_TYPE_CAN_CHANGE -> buyItem(item, model)
            ShopItemModel.MODEL_TYPE_SCAN_BUY, ShopItemModel.MODEL_TYPE_CAN_RECEIVE -> Router.routeForServer(
                requireContext(), "zzxueyuan://CommonStoreImagePop?type=${model.source}&type_id=${model.sourceId}"
            )
        }
    }

    /** "我的x:<count>", the currency's icon for the "x" (the gold's; other currencies keep the x). */
    private fun walletTitle(currency: String?): CharSequence {
        val title = SpannableStringBuilder("我的x:${WalletManager.getInstance().getAmount(currency).toInt()}")
        if (currency == "gold") {
            title.setSpan(ImageSpan(requireContext(), R.drawable.img_sugar_small), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return title
    }

    /**
     * The grocery's goods are exchanged (watchFriend/receiveAward), after the good's own hint, when
     * the exchange is open and the user can pay; otherwise the price's link says where to get more.
     */
    private fun exchange(item: ShopItem, model: ShopItemModel) {
        val price = model.priceInfo
        if (model.disableExchange != 0 || price == null || !WalletManager.getInstance().hasEnough(price.priceType, price.priceNum)) {
            Router.routeForServer(requireContext(), price?.jumpUri)
            return
        }
        PowerfulConfirmDialog.Builder(requireContext())
            .setTitle(walletTitle(price.priceType))
            .setContent(TextItem(HtmlCompat.fromHtml(model.exchangeHintMessage ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)))
            .setOnConfirm {
                val request = ApiClient.getInstance().getService()
                    .receiveAward(mapOf("type" to "grocery_store", "store_id" to model.id))
                request.setSuccessCallback { res ->
                    // A good the user may exchange again stays, updated; otherwise it leaves.
                    val update = res.updateItem
                    if (update != null && update.userExchangeNum < update.exchangeNum) {
                        item.data = update
                    } else {
                        itemLists[tabType]?.remove(item)
                        adapter.remove(item)
                    }
                    WalletManager.getInstance().consume(price.priceType, price.priceNum)
                    adapter.notifyDataSetChanged()
                }
                request.attachToFragment(this)
            }
            .build().show()
    }

    /** Asks before spending gold; without enough, says how to get more and offers the membership. */
    private fun confirmGold(item: ShopItem, model: ShopItemModel) {
        val wallet = WalletManager.getInstance()
        val enough = wallet.hasEnough("gold", model.price)
        val title = walletTitle("gold")
        val hint = if (enough) {
            "确认消费${model.price.toInt()}只只糖嘛？"
        } else {
            "只只糖不够哦，可以充值只只学园红糖会员，每日登陆领签到奖励，或者在转盘中得到哦~ "
        }
        PowerfulConfirmDialog.Builder(requireContext())
            .setTitle(title)
            .setContent(TextItem(hint))
            .setOnConfirm {
                if (enough) buyItem(item, model) else CommonStoreImageDialog(requireContext(), "zzxy_member").show()
            }
            .build().show()
    }

    /** Buys (or, when owned, puts on) a good; gold is taken off as the server takes it. */
    private fun buyItem(item: ShopItem, model: ShopItemModel) {
        val params = mutableMapOf<String, Any>("store_id" to model.id, "price" to model.price, "type" to (model.type ?: tabType!!))
        val request = ApiClient.getInstance().getService().buyStoreGoods(params)
        request.setShowLoading(true)
        request.setSuccessCallback { info ->
            if (model.modelType(tabType) == ShopItemModel.MODEL_TYPE_CAN_BUY && tabType != "achievement") {
                WalletManager.getInstance().consume("gold", model.price)
            }
            when (info.type) {
                null -> ToastHelper.show("类型校验失败")
                "suit", "achievement" -> {
                    // A suit bought leaves the shop for the wardrobe; an emptied tab asks again.
                    itemLists[tabType]?.remove(item)
                    adapter.remove(item)
                    EventBus.getDefault().post(RefreshCollectionModuleEvent())
                    EventBus.getDefault().post(BuyClothEvent())
                    if (itemLists[tabType]?.none { it.data is ShopItemModel } == true) refreshGoods()
                }
                else -> {
                    // One good of a tab is in use: the one just bought.
                    itemLists[tabType]?.forEach { (it.data as? ShopItemModel)?.isUsed = 0 }
                    model.isUsed = 1
                    model.isBought = 1
                }
            }
            adapter.notifyDataSetChanged()
        }
        request.attachToFragment(this)
    }

    /** The title's button (its gift bag or award): where it leads; a receive jump clears its dots. */
    fun onTitleButtonClick(button: CommonButtonModel, helper: BaseViewHolder, data: ShopTitleInfo?) {
        if (ClickGuard.onClick(helper.itemView)) return
        Router.routeForServer(requireContext(), button.jumpUri)
        if (data?.isJumpReceive == 1) {
            KeywordGroups.instance.getKeywords(tabType ?: return).forEach { RedDotManager.setRedDot(it, false) }
        }
    }

    /** Counts down the title's end date each second; once it has passed the tab is asked again. */
    fun startCountdown(endDate: Long?) {
        handler.removeCallbacks(countdown)
        if (endDate != null && endDate > System.currentTimeMillis()) handler.postDelayed(countdown, 1000)
    }

    /** In the family shop, the tab's own dot follows the page. */
    fun saveFamilyRedDots(info: ShopDetailDataInfo) {
        val tab = info.type ?: return
        if (family.isNullOrEmpty()) return
        RedDotManager.setRedDot("family_store_$tab", info.isRed == 1)
        FamilyStoreRegistry.instance.add(tab)
    }

    /** The tab has been seen: its dots go, and the chosen filter's. */
    fun saveRedDotState(info: ShopDetailDataInfo, subType: String?) {
        val tab = info.type ?: return
        KeywordGroups.instance.getKeywords(tab).forEach { RedDotManager.setRedDot(it, false) }
        subType?.let { RedDotManager.setRedDot("zzxy_${tab}_$it", false) }
    }

    /** Awarded clothes go by their wardrobe ids. */
    fun fillWardrobeIds(list: List<Response_checkDate.AwardsBean.AwardInfoBean.WardrobeListBean>?) {
        list?.forEach { bean -> bean.userWardrobe?.wardrobeId?.let { bean.wardrobeInfo?.setClothId(it) } }
    }

    /** Keeps the tab's open time ("<tab>_click_time") until the user leaves the tab. */
    fun playSpeech(clickTime: Pair<String, String>) {
        pendingClickTime = clickTime
    }

    private fun recordClickTime() {
        pendingClickTime?.let { tabClickTimes[it.first] = it.second }
        pendingClickTime = null
    }

    private fun playVoice(url: String?) {
        if (!url.isNullOrEmpty()) VoicePlayer.getInstance().play(url)
    }

    /** Sent to buy some currency ([jumpReason]): the first page shows the goods that give it. */
    fun checkRechargeJump(info: ShopDetailDataInfo) {
        val reason = jumpReason ?: return
        jumpReason = null
        val index = adapter.data.indexOfFirst { (it.data as? ShopItemModel)?.awardType == reason }
        if (index >= 0) rvRecyclerView.scrollToPosition(index + adapter.headerLayoutCount)
    }

    /** The title's button kept on screen while the title is scrolled away. */
    fun setupFakeGetAward(button: PhotoCommonButton?) {
        titleButton = button
        button?.let {
            fakeGetAward.setSBText(it.text)
            fakeGetAward.setOnClickListener { _ -> Router.routeForServer(requireContext(), it.jumpUri) }
        }
        showFakeGetAward()
    }

    private fun showFakeGetAward() {
        fakeGetAward.visibility = if (titleButton != null && adapter.getSoundButton()?.isShown != true) View.VISIBLE else View.GONE
    }

    /** Asks the server, now and then every while, whether the order the pay code shows is paid. */
    fun refreshPayment() {
        paymentChecker.startPolling()
    }

    /** A paid order changes the tabs sold by it: they are asked again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResult(event: PaymentResultEvent) {
        val paid = dataInfos.filterValues { it.subType == event.subType }.keys
        paid.forEach { itemLists.remove(it); pagesMap.remove(it) }
        if (tabType in paid) loadData(true)
    }

    /** How far the list has scrolled, in pixels. */
    fun getScrollOffset(): Int = rvRecyclerView.computeVerticalScrollOffset()

    /** The family shop left this tab. */
    fun onPageUnselected() {
        recordClickTime()
        handler.removeMessages(1)
    }

    fun resetScroll() {
        rvRecyclerView.scrollToPosition(0)
    }

    /** The tab asked again, from its first page. */
    fun refreshGoods() {
        loadData(true)
    }

    fun scrollListBy(dy: Int) {
        rvRecyclerView.smoothScrollBy(0, dy)
    }

    /** The guide's goods: the tab's first good. */
    fun scrollToStudyAward() {
        val index = adapter.data.indexOfFirst { it.data is ShopItemModel }
        if (index >= 0) rvRecyclerView.scrollToPosition(index + adapter.headerLayoutCount)
    }

    fun getGuideGoodsView(): View? {
        val index = adapter.data.indexOfFirst { it.data is ShopItemModel }
        return rvRecyclerView.findViewHolderForAdapterPosition(index + adapter.headerLayoutCount)
            ?.itemView?.findViewById(R.id.btnBottom)
    }



    /**
     * A null id is stored as an empty string, so the bundle always holds the "occupation_id" key.
     */
    class OccupationArgsBuilder(private val occupationId: String?) : (Bundle) -> Unit {
        override fun invoke(it: Bundle) {
            it.putString("occupation_id", occupationId ?: "")
        }
    }

    class DataLoadCallback(
        val fragment: ShopDetailFragment,
        private val isRefresh: Boolean,
        private val callback: ((ShopDetailDataInfo) -> Unit)?
    ) : (ShopDetailDataInfo) -> Unit {

        fun applyShopData(data: ShopDetailDataInfo) {
            val info = data

            PopStatistics.tracker.isCouponPop = info.orderType == "xtc"

            // show popup dialog if available
            val popInfo = info.popInfo
            if (popInfo != null) {
                BridgeProxy.showDialog(
                    fragment.requireContext(),
                    popInfo.title ?: "",
                    popInfo.text ?: "",
                    popInfo.image ?: "",
                    popInfo.buttonText,
                    popInfo.showGuide == 1,
                    PopRouteAction(popInfo, this)
                )
            }

            // update countdown
            fragment.startCountdown(info.titleInfo?.endDate)

            // sync state
            BridgeProxy.updateGiftBag(
                info.titleInfo?.giftBagId ?: "",
                true,
                info.titleInfo?.endDate ?: 0L
            )

            // red dot
            fragment.saveFamilyRedDots(info)

            // toast tip
            info.toastTip?.let { ToastUtils.show(it) }

            if (FeatureFlags.getTabletUtils().isTablet()) {
                fragment.tabType?.let { key ->
                    if (FamilyStoreRegistry.instance.savedIds.contains(key)) {
                        for (it in KeywordGroups.instance.getKeywords(key)) {
                            RedDotManager.send(it, false)
                        }
                    } else {
                        val jumpReceive = info.titleInfo?.isJumpReceive == 1
                        for (it in KeywordGroups.instance.getKeywords(key)) {
                            RedDotManager.send(it, jumpReceive)
                        }
                        // The family store event is sent only when the registry returns ids and
                        // the tab is not among them. A null id set sends nothing.
                        if ((FamilyStoreRegistry.instance.getIds()?.contains(key) == false))
                        {
                            RedDotManager.send("family_store_" + key, jumpReceive)
                        }
                    }
                }
            } else {
                // The current sub-type is passed only on refresh.
                fragment.saveRedDotState(info, if (isRefresh) fragment.adapter.getSelectedSearchType() else null)
            }

            // This asserts tabType is non-null, so the data must not be applied before a tab is
            // set.
            for (keyword in KeywordGroups.instance.getKeywords(fragment.tabType!!)) {
                val n = RedDotManager.find(keyword)
                CollectionGuideManager.INSTANCE.showGuide(n?.parent?.type, true)
            }

            // Responses for a tab other than the current one skip all list, paging and callback
            // work. The guide listener and the monopoly check below still run.
            if (info.type == fragment.tabType) {
                fragment.fillWardrobeIds(info.wardrobeList)

                // replace the cached list on first load or refresh, append otherwise
                val replaceData = !(
                    fragment.itemLists[fragment.tabType] != null && !isRefresh
                )

                if (replaceData) {
                    val clickTimeKey = info.type + "_click_time"
                    val clickTimeValue = info.clickTime.toString()
                    fragment.dataInfos[fragment.tabType] = info

                    // currency info
                    val priceMap = info.priceMap
                    if (priceMap != null) {
                        for ((k, v) in priceMap) {
                            WalletManager.getInstance().setCurrencyInfo(k, v)
                        }
                    }

                    // user score
                    val userScore = info.userScore
                    if (userScore != null) {
                        fragment.adapter.setScore(userScore)
                    }

                    fragment.playSpeech(clickTimeKey to clickTimeValue)
                }

                // build item list
                val items = info.getDataList(
                    replaceData,
                    fragment.tabType,
                    if (isRefresh) fragment.adapter.getSelectedSearchType() else null,
                    fragment.isInZzxyPage,
                    if (replaceData) 0.0f else fragment.getScrollOffset().toFloat()
                )
                val listMap = fragment.itemLists
                val tabKey = fragment.tabType

                if (replaceData) {
                    listMap[tabKey] = items
                    fragment.adapter.setTab(fragment.tabType!!)
                    fragment.adapter.data.clear()
                    fragment.adapter.data.addAll(items)
                    fragment.adapter.notifyDataSetChanged()
                    fragment.speechUrls[fragment.tabType] = info.voiceUrl

                    if (fragment.tabType == "background") {
                        val ms = fragment.itemLists[fragment.tabType]?.firstOrNull { m -> m.type == 19 }
                        val st = ms?.data as? ShopSearchTypeListItem
                        if (st?.keyword == "buy") {
                            fragment.tabClickTimes["post_card_buy_click_time"] = info.clickTime.toString()
                        }
                    }
                } else {
                    val list = listMap[tabKey]
                    list?.addAll(items)
                    fragment.adapter.addData(items)
                    fragment.adapter.notifyDataSetChanged()
                }

                info.defaultPosition?.let { rawPos ->
                    val index = rawPos.toInt() + fragment.adapter.headerLayoutCount
                    // The index counts header rows, so a defaultPosition of 3 with 1 header gives
                    // 4. It is scrolled to only when the data holds at least 5 rows.
                    if (index <= fragment.adapter.data.size - 1) {
                        fragment.recyclerView.scrollToPosition(index)
                    }
                }

                info.defaultPosition?.let { rawPos ->
                    val index = rawPos.toInt() + fragment.adapter.headerLayoutCount
                    if (index <= fragment.adapter.data.size - 1) {
                        fragment.recyclerView.scrollToPosition(index)
                    }
                }

                if (info.goodsList != null) {
                    fragment.pagesMap[fragment.tabType] = info.goodsList?.pages
                } else {
                    // Without goodsList a default ShopPages is stored, so the check below finds a
                    // value.
                    fragment.pagesMap[fragment.tabType] = ShopPages(1, "0", "")
                }

                val pages = fragment.pagesMap[fragment.tabType]
                // Loading more continues only when isFinish is 0. A null pages value ends paging.
                if (pages != null && pages.isFinish == 0) {
                    fragment.adapter.loadMoreModule.loadMoreComplete()
                } else {
                    fragment.adapter.loadMoreModule.loadMoreEnd()
                }

                // The caller's callback runs only after the list and paging state are updated.
                callback?.let { it(info) }

                // The flag is cleared before the search, so the jump to the selected item happens
                // at most once. The index is a position within this batch's items.
                if (fragment.isNormalLoad && GlobalUtils.instance.getStoreId() != null) {
                    fragment.isNormalLoad = false
                    var targetIndex = -1
                    for ((idx, item) in items.withIndex()) {
                        val model = item.data as? ShopItemModel
                        if (model?.id == GlobalUtils.instance.getStoreId()) {
                            targetIndex = idx
                            break
                        }
                    }
                    if (targetIndex != -1) {
                        ScrollHelper.scrollTo(fragment.recyclerView, targetIndex)
                    }
                }

                // The recharge jump is checked on a first load or refresh, never on an appended
                // page.
                if (replaceData) {
                    fragment.checkRechargeJump(info)
                }

                info.titleInfo?.let { fragment.setupFakeGetAward(it.button) }
            }

            GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_showStudyAwardItem)

            if (info.type?.contains("monopoly_recharge") == true) {
                RedDotManager.send("monopoly_map_entrance", info.getRestExploreCount() > 0)
            }
        }

        override fun invoke(data: ShopDetailDataInfo) {
            applyShopData(data)
        }
    }
}
