/*
 * A base bottom dialog for buying a list of goods; subclasses supply the items, the price views
 * and the purchase action. onCreate runs initViews and then refreshGoods; the grid adapter is
 * built in the first, so the items can reach it in the second. refreshGoods adds up each item's
 * price times its quantity for every currency type in priceTotals, shows the list or the empty
 * state, then draws balances and prices and starts watching wallet changes that redraw both. The
 * chained setters must be called before the dialog is created, because the title is read once
 * while the views are built. Both pay controls go through checkActivityGoods before purchaseGoods,
 * and the routing helpers open welfare or shop pages.
 */
package com.ralrelio.zzfamily.view.designStudio

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseDialog
import com.ralrelio.zzfamily.model.designStudio.BaseGoodsListItem
import com.ralrelio.zzfamily.model.designStudio.UserCurrencyInfo
import com.ralrelio.zzfamily.ui.designStudio.GoodsDialogAdapter
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.memory.MemoryDialog
import unnamed.FamilyAppStrings
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.ScreenUtils
import unnamed.ToastHelper
import unnamed.TrackParams
import unnamed.GlobalUtils
import unnamed.ViewIdResources
import unnamed.WalletManager

/**
 * 底部购买弹窗
 */
abstract class BasePayBottomDialog<T : BaseGoodsListItem>(
    context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseDialog(context, R.style.DialogTheme) {

    /**
     * 素材总数量
     */
    @JvmField
    protected var goodsCount = 0

    /**
     * Sum for each price type of num times count. For example, items priced 10 with count 1 and 5
     * with count 3 of the same type give 25.
     */
    @JvmField
    protected val priceTotals = mutableMapOf<String, Float>()

    /**
     * Set only through setGoodsList and searched by checkActivityGoods; the grid instead shows the
     * list from getGoodsData.
     */
    @JvmField
    protected var goodsList: MutableList<T>? = null

    /**
     * Only stored and returned here, for subclasses and callers to read.
     */
    private var currencyInfo: UserCurrencyInfo? = null

    @JvmField
    protected var headerView: View? = null

    /**
     * Read once in initViews for the total label and the header, so setTitle has to come before
     * onCreate.
     */
    private var title: String? = null

    @JvmField
    protected var adapter: GoodsDialogAdapter<T>? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_design_studio_bottom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        // initViews creates the adapter; if refreshGoods ran first, adapter?.setList would
        // silently do nothing.
        initViews()
        refreshGoods()
    }

    fun initViews() {
        findViewById<TextView>(ViewIdResources.tvTotalPrice).text = "${title}价格："
        findViewById<ScaleButton>(ViewIdResources.sbClose).setOnClickListener {
            // When ClickGuard reports true, the click is dropped; the same guard is on all three
            // controls.
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            dismiss()
        }
        findViewById<ScaleButton>(ViewIdResources.sbBottom).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            // The bottom button and the pay background behave the same way.
            checkActivityGoods()
        }
        findViewById<ImageView>(ViewIdResources.viewPayBg).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            checkActivityGoods()
        }
        setupPriceViews()
        findViewById<PriceView>(ViewIdResources.pvNeedGold).setTextColor(Color.parseColor("#E36000"))
        findViewById<PriceView>(ViewIdResources.pvNeedShell).setTextColor(Color.parseColor("#E36000"))
        findViewById<PriceView>(ViewIdResources.pvNeedClew).setTextColor(Color.parseColor("#E36000"))
        // The grid has 5 columns on large screens and 4 otherwise.
        findViewById<RecyclerView>(ViewIdResources.rvMaterial).layoutManager =
            GridLayoutManager(getDialogContext(), if (ScreenUtils.isLargeScreen()) 5 else 4)
        adapter = GoodsDialogAdapter()
        // Inflating against the RecyclerView without attaching it lets the header's layout params
        // resolve, while the adapter is what adds the header.
        headerView = LayoutInflater.from(getDialogContext())
            .inflate(R.layout.header_dialog_design_studio_bottom, findViewById<RecyclerView>(ViewIdResources.rvMaterial), false)
        headerView?.findViewById<TextView>(R.id.tvTitle)?.text = title
        adapter?.setHeaderView(headerView!!)
        // Adds 140dp of blank space after the last grid item.
        val footerView = View(getDialogContext())
        footerView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(140f))
        adapter?.setFooterView(footerView)
        findViewById<RecyclerView>(ViewIdResources.rvMaterial).adapter = this.adapter
        findViewById<RecyclerView>(ViewIdResources.rvMaterial).overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun refreshGoods() {
        val goodsData = getGoodsData()
        goodsData?.let { it ->
            for (good in it) {
                // Counts items, not quantities: three items with count 2 each give 3.
                goodsCount++
                good.setShowPrice(true)
                // A zero quantity becomes 1, so every item adds at least one unit to the totals
                // and to the adapter's data.
                if (good.getCount() == 0) {
                    good.setCount(1)
                }
                //计算价格总和
                good.getPrice()?.let { price ->
                    val type = price.type
                    // The first item of a type stores its amount, and later items of that type add
                    // to it.
                    priceTotals[type] =
                        priceTotals[type]?.plus(price.num * good.getCount())
                            ?: (price.num * good.getCount())
                }
            }
        }

        // Null and empty lists both lead to onEmptyGoods, and the adapter then gets no list.
        if (goodsData.isNullOrEmpty()) {
            onEmptyGoods()
        } else {
            adapter?.setList(goodsData)
        }
        // Runs after the totals are final, so updatePriceViews sees the full sums.
        refreshMoneyViews()
        updatePriceViews()
        // Observers are tied to lifecycleOwner; each currency change runs the same two refreshes
        // again.
        observeCurrencies()
    }

    /**
     * Called after the first totals and again on every observed wallet change.
     */
    protected abstract fun updatePriceViews()

    /**
     * Called from initViews, before the three price views get their shared text colour.
     */
    protected abstract fun setupPriceViews()

    protected abstract fun onEmptyGoods()

    /**
     * Called once per refreshGoods; the items are changed in place (showPrice and count) while
     * being summed.
     */
    protected abstract fun getGoodsData(): List<T>?

    protected abstract fun purchaseGoods()

    /**
     * Looks for the first item in goodsList flagged with isActivityGoods() == 1. If there is one,
     * a dialog offers a direct purchase (confirm) or a route to that item's jump URI (cancel,
     * skipped when the URI is null). The return keeps purchaseGoods from also running at once.
     * With no list or no flagged item, purchaseGoods runs directly.
     */
    private fun checkActivityGoods(){
        goodsList?.find { it.isActivityGoods() == 1 }?.let  {
            MemoryDialog(context).also { memory ->
                memory.setContent(it.getActivityGoodsText() ?: "")
                memory.setLeftText("单独购买")
                memory.setRightText("去看看折扣价")
                memory.setConfirmListener {
                    purchaseGoods()
                }
                memory.setCancelListener {
                    val jumpUrl = it.getActivityJumpUri() ?: return@setCancelListener
                    Router.routeForServer(context, jumpUrl)

                }
                memory.show()
            }
            return
        }
        purchaseGoods()
    }

    private fun observeCurrencies() {
        // Four currency keys are watched, and all of them trigger the same redraw.
        WalletManager.getInstance().observe("gold", lifecycleOwner) {
            refreshMoneyViews()
            updatePriceViews()
        }
        WalletManager.getInstance().observe("course_hour", lifecycleOwner) {
            refreshMoneyViews()
            updatePriceViews()
        }
        WalletManager.getInstance().observe("shell", lifecycleOwner) {
            refreshMoneyViews()
            updatePriceViews()
        }
        WalletManager.getInstance().observe("moonstone", lifecycleOwner) {
            refreshMoneyViews()
            updatePriceViews()
        }
    }

    /**
     * Each MoneyView reloads its own number; no amount is passed in from here.
     */
    protected fun refreshMoneyViews() {
        findViewById<MoneyView>(ViewIdResources.mvGold).refreshNum()
        findViewById<MoneyView>(ViewIdResources.mvShell).refreshNum()
        findViewById<MoneyView>(ViewIdResources.mvClew).refreshNum()
        findViewById<MoneyView>(ViewIdResources.mvCourseHour).refreshNum()
    }

    /**
     * The setters return this, so calls can be chained before show().
     */
    fun setTitle(name: String): BasePayBottomDialog<T> {
        this.title = name
        return this
    }

    fun setCurrencyInfo(currencyInfo: UserCurrencyInfo?): BasePayBottomDialog<T> {
        this.currencyInfo = currencyInfo
        return this
    }

    fun setGoodsList(goodsList: MutableList<T>?): BasePayBottomDialog<T> {
        this.goodsList = goodsList
        return this
    }

    fun getHeaderView(): View? {
        return headerView
    }

    fun getGoodsCount(): Int {
        return goodsCount
    }

    /**
     * Overwrites the count that refreshGoods built up.
     */
    fun setGoodsCount(goodsCount: Int) {
        this.goodsCount = goodsCount
    }

    /**
     * Returns the live map under a read-only type, so later changes show through it.
     */
    fun getPriceTotals(): Map<String, Float> {
        return priceTotals
    }

    fun getCurrencyInfo(): UserCurrencyInfo? {
        return currencyInfo
    }

    fun getGoodsList(): List<T>? {
        return goodsList
    }

    fun getAdapter(): GoodsDialogAdapter<T>? {
        return adapter
    }

    /**
     * Picks a destination in order: the welfare centre when welfareCanReceiveNum > 0 (a missing
     * user page counts as 0), then the FriendPhotos page when a gift box can be received, and
     * otherwise the member shop. A VIP gets only a toast unless canReceiveAward is exactly true
     * and hasReceivedAward exactly false, so null states also give the toast. For example, a VIP
     * with true and false goes on to the shop, and a non-VIP always does.
     */
    fun routeToWelfareOrShop() {
        val needCount = GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum ?: 0
        if (needCount > 0) {
            //福利页面
            ZZRouter.build("/zzfamily/MainWatchFragments")
                .withSubFragment("/welfare/WelfareCenter")
                .navigate()
        } else if (GlobalUtils.instance.getUserPage()?.canReceiveGiftBox == true) {
            ZZRouter.build("/zzfamily/MainWatchFragments")
                .withSubFragment("/main/FriendPhotos").navigate()
        } else {
            // 会员且没有可领取的奖励时只提示，不跳转
            if (GlobalUtils.instance.getVipInfo()?.isVip() == true) {
                if (GlobalUtils.instance.getVipInfo()?.canReceiveAward() != true
                    || GlobalUtils.instance.getVipInfo()?.hasReceivedAward() != false
                ) {
                    ToastHelper.showToast(
                        "小朋友需要的${FamilyAppStrings.getCurrencyName()}不够，每天认真做任务就可以获得很多${FamilyAppStrings.getCurrencyName()}了嗷~"
                    )
                    return
                }
            }
            // The track params mark the shop visit as coming from design_studio_produce.
            val trackParams = TrackParams.TrackParamsBuilder()
            trackParams.setFrom("design_studio_produce")
            ZZRouter.build("/zzfamily/MainWatchFragments")
                .withSubFragment("/shop/ShopDetail") {
                    it.putString("type", "zzxy_member")
                    it.putString("family", "family_store")
                    it.putStringArray("menu_list", arrayOf("zzxy_member"))
                    val bundle = Bundle()
                    bundle.putSerializable("builder", trackParams)
                    it.putBundle("bundle", bundle)
                }.navigate()
        }
    }

    /**
     * The type fills both "type" and the one-entry menu_list; jump_reason is added only when it is
     * not null.
     */
    protected fun openShopDetail(type: String, jumpReason: String?) {
        ZZRouter.build("/zzfamily/MainWatchFragments")
            .withSubFragment("/shop/ShopDetail") {
                jumpReason?.let { reason ->
                    it.putString("jump_reason", reason)
                }
                it.putString("type", type)
                it.putString("family", "family_store")
                it.putStringArray("menu_list", arrayOf(type))
            }.navigate()
    }

}
