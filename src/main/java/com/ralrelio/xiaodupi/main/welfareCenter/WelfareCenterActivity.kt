/*
 * Shows the welfare center as a paged list of welfare items and separators under a header holding
 * two shop entries and their red dots. initView wires the adapter, header clicks and the first
 * load, and later pages come from the load-more listener. Tapping an item's button stores that
 * item as pendingItem and routes to its jump URI. removePendingItem then drops that item and its
 * neighbouring separators. An event bus subscription marks an item as fully received in place.
 */
package com.ralrelio.xiaodupi.main.welfareCenter

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.model.event.WelfareAllReceivedEvent
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareItem
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareItemSeparator
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.welfareCenter.WelfareCenterAdapter
import kotlinx.android.synthetic.main.activity_welfare_center.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.IdResources
import unnamed.LayoutResources
import unnamed.KeyValueStore
import unnamed.RedDotManager

/**
 * 福利中心界面
 */
@Route(path = "/welfare/WelfareCenter")
class WelfareCenterActivity : BaseActivity(), Router.RouterCallback {

    //数据
    private val pages = MultiPage()
    private val adapter = WelfareCenterAdapter(mutableListOf())
    private var pendingItem: WelfareItem? = null
    /**
     * Inflated once, on first access, with no parent. Every headerView read returns this same
     * instance, so the view added to the adapter is the one that gets click listeners and red
     * dots.
     */
    private val headerLazy: View by lazy {
        LayoutInflater.from(this).inflate(LayoutResources.view_header_welfare_center, null)
    }

    private val headerView: View
        get() = headerLazy

    override fun getLayoutResId(): Int = LayoutResources.activity_welfare_center

    override fun initView() {
        adapter.run {
            addHeaderView(headerView)
            loadMoreModule?.setOnLoadMoreListener {
                loadWelfareList(false)
            }
            // The position is used as an index into adapter.data and is saved on the item so that
            // removePendingItem can find its neighbours.
            setOnItemChildClickListener { _, view, position ->
                val data = adapter.data[position] ?: return@setOnItemChildClickListener
                if (data is WelfareItem) {
                    when (view.id) {
                        IdResources.sbButton -> {
                            pendingItem = data
                            pendingItem?.position = position
                            // Hides the per-item red dot keyed by the item id before routing away.
                            RedDotManager.setRedDotShown("welfare_center_${data.id}", false)
                            // jumpUri is null when textAward or its button is missing, and null is
                            // then passed to Router.route.
                            Router.route(this@WelfareCenterActivity, data.textAward?.button?.jumpUri)
                        }
                    }
                }
            }
        }

        rvWelfareCenter.adapter = adapter
        bindHeaderClicks()
        // Passing true makes only this first load refresh the header red dots, because load-more
        // calls pass false.
        loadWelfareList(true)
    }

    /**
     * 绑定头部View的点击监听
     */
    private fun bindHeaderClicks() {
        headerView.findViewById<View>(IdResources.viewZZXF).setOnClickListener(AchievementClickListener)
        headerView.findViewById<View>(IdResources.viewMysteryShop).setOnClickListener(GroceryClickListener)
    }

    //订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelfareAllReceived(event: WelfareAllReceivedEvent) {
        // Only WelfareItem entries are matched, and an id that is not in the list is ignored.
        val position = adapter.data.indexOfFirst { (it is WelfareItem) && (it.id == event.id) }
        if (position != -1) {
            (adapter.data[position] as WelfareItem).isReceiveAll = 1
            // Adds the header count to turn a data index into an adapter row. For example, with
            // one header, data index 3 is row 4.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        }
    }

    /**
     * Does nothing unless a button tap stored pendingItem. Clearing it at the end means a repeated
     * callback removes nothing.
     */
    override fun removePendingItem() {
        pendingItem?.also { item ->
            val delList = arrayListOf<MultiItemEntity>()
            // Collects the separator just before the item, the item itself and the separator just
            // after it, and the loop stops at that trailing separator.
            for (i in adapter.data.indices) {
                val data = adapter.data[i]
                when {
                    (i + 1) == item.position && data is WelfareItemSeparator -> {
                        delList.add(data)
                    }
                    i == item.position -> {
                        delList.add(data)
                    }
                    (i - 1) == item.position && data is WelfareItemSeparator -> {
                        delList.add(data)
                        break
                    }
                }
            }
            // The size is read before any removal. With data [A, sep, B, sep, C], B at index 2
            // collects three entries and all are removed, leaving [A, C]. A at index 0 collects
            // [A, sep], and because A is first, both are removed. Only a middle item with exactly
            // two collected entries is removed alone.
            if (delList.size == 2 && item.position != 0 && item.position != adapter.data.size - 1) {
                adapter.remove(item)
            } else {
                delList.forEach {
                    adapter.remove(it)
                }
            }
            pendingItem = null
        }
    }

    /**
     * 加载福利中心数据
     * @param showLoading 是否刷新头部红点
     */
    private fun loadWelfareList(showLoading: Boolean) {
        val api = ApiClient.instance.api
        val params = pages.getBaseParams()

        // When the key is absent, the "{}" default yields "0". Malformed stored JSON throws, the
        // exception is printed, and the request is sent without grocery_click_time.
        try {
            val gson = KeyValueStore.get("PreferenceShopTabClickTime", "{}")
            val grocery_click_time = JSONObject(gson).optString("grocery_click_time", "0")
            params["grocery_click_time"] = grocery_click_time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        api.getWelfareCenterList(params).apply {
            // The request's loading flag is set on every call, whatever the parameter says.
            this.showLoading = true
            onSuccess {
                if (showLoading) {
                    // Each dot is shown only when its count is above zero, so achievementHasRed 0
                    // hides it and 2 shows it.
                    val show1 = it.achievementHasRed > 0
                    RedDotManager.showRedDot(
                        "welfare_center_achievement",
                        show1,
                        "collection_welfare_center",
                        headerView.findViewById<RedDotView>(IdResources.ivRedDotZZXF)
                    )
                    val show2 = it.groceryHasRed > 0
                    RedDotManager.showRedDot(
                        "welfare_center_grocery",
                        show2,
                        "collection_welfare_center",
                        headerView.findViewById<RedDotView>(IdResources.ivRedDotMysteryShop)
                    )
                }
                // Both the first load and later pages hand the adapter, the parsed entries and the
                // paging data to pages.deal.
                pages.deal(adapter, it.multiItemEntities, it.pages)
            }
        }.execute()
    }
}
