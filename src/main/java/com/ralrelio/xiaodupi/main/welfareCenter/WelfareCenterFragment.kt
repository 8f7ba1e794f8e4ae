/*
 * Shows the welfare center list: a header with two shop entries, then pages of welfare items and
 * separators fetched from the server into a multi-type adapter. onInitData wires the adapter,
 * header and red-dot observers, then requests the first page. multiPage turns each response into
 * appended pages, and each item gets a red-dot node keyed by its id. Tapping an item's button
 * stores it in selectedItem and routes away. When the router reports dismissal, onDismissed
 * removes that item and its neighbouring separators. EventBus events mark items fully received.
 */
package com.ralrelio.xiaodupi.main.welfareCenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.WelfareAllReceivedEvent
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareCenterListModel
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareItem
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareItemSeparator
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.welfareCenter.WelfareCenterAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ClickGuard
import unnamed.LayoutIds
import unnamed.RedDotManager
import unnamed.KeyValueStore
import unnamed.GlobalUtils
import unnamed.ViewIds2
import unnamed.WatchEnvironment

class WelfareCenterFragment : BaseFragment(), Router.DismissCallback {

    override fun getLayoutId(): Int = LayoutIds.activity_welfare_center

    private val multiPage = MultiPage()
    private val adapter = WelfareCenterAdapter(this, arrayListOf())

    /**
     * Set by the item button click together with its data index, and read then cleared by
     * onDismissed.
     */
    private var selectedItem: WelfareItem? = null

    /**
     * Inflated without a parent on first use, so it needs an attached context. One instance is
     * shared by the adapter header, initView and observeRedDots.
     */
    private val mHeader: View by lazy {
        LayoutInflater.from(requireContext()).inflate(LayoutIds.view_header_welfare_center, null)
    }

    /**
     * Collects the selected item plus a separator directly before and/or after it. If exactly one
     * separator adjoins an item that is neither first nor last, only the item is removed. For
     * example, in [A, Sep, B, C] with B at 2, Sep and B are collected and only B goes. Otherwise
     * every collected entry is removed.
     */
    override fun onDismissed() {
        val lastItem = selectedItem ?: return
        val brotherItems = arrayListOf<MultiItemEntity>()
        for ((index, any) in adapter.data.withIndex()) {
            if ((index + 1 == lastItem.position && any is WelfareItemSeparator) || (index == lastItem.position)) {
                brotherItems.add(any as MultiItemEntity)
            } else if (index - 1 == lastItem.position && any is WelfareItemSeparator) {
                brotherItems.add(any as MultiItemEntity)
                break
            }
        }
        if (brotherItems.size == 2 && lastItem.position != 0 && lastItem.position != adapter.data.size - 1) {
            adapter.remove(lastItem)
        } else {
            brotherItems.forEach {
                adapter.remove(it)
            }
        }
        selectedItem = null
    }

    /**
     * Each item gets the node "welfare_center_<id>" under "welfare_center_items", created only if
     * absent. Its dot then follows the item's hasRed.
     */
    private fun saveRedDotState(model: WelfareCenterListModel) {
        model.result.forEach { item ->
            val key = "welfare_center_${item.id}"
            if (!RedDotManager.hasNode(key)) {
                RedDotManager.addNode(key, "welfare_center_items")
            }
            RedDotManager.setRedDot(key, item.hasRed)
        }
    }

    private fun fetchWelfareList(refresh: Boolean) {
        val baseParams = multiPage.getBaseParams()

        // The stored value is a per-user JSON string defaulting to "{}". If it is missing or fails
        // to parse, the request goes out without grocery_click_time; a missing field sends "0".
        try {
            val time = KeyValueStore.get(
                "PreferenceShopTabClickTime" + GlobalUtils.instance.getUserId(),
                "{}"
            )
            val jsonObject = JSONObject(time)
            val groceryClickTime = jsonObject.optString("grocery_click_time", "0")
            baseParams.put("grocery_click_time", groceryClickTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ApiClient.instance.getService().getWelfareCenterList(baseParams).apply {
            showLoading = true
            // multiPage appends the page to the adapter, and red-dot nodes are synced only after a
            // successful response.
            successCallback = {
                multiPage.deal(adapter, it.getMultiItemEntities().toMutableList(), it.pages)
                saveRedDotState(it)
            }
        }.attachToFragment(this)
    }

    fun initView() {
        mHeader.findViewById<View>(ViewIds2.viewZZXF).setOnClickListener(AchievementClickListener)
        mHeader.findViewById<View>(ViewIds2.viewMysteryShop).setOnClickListener(GroceryClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered checks stop EventBus from throwing on a second register or an
        // unregister that isn't needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelfareAllReceived(event: WelfareAllReceivedEvent) {
        // No matching id yields -1, which becomes null so nothing is updated.
        var position: Int? = adapter.data.indexOfFirst {
            it is WelfareItem && it.id == event.id
        }

        if (position == -1) {
            position = null
        }

        position?.let {
            val welfareItem = adapter.data[it] as WelfareItem
            welfareItem.isReceiveAll = 1
            // Adapter positions count header views, so with one header the data index 3 is
            // notified as position 4.
            adapter.notifyItemChanged(it + adapter.headerLayoutCount)
            RedDotManager.setRedDot("welfare_center_${event.id}", false)
        }
    }

    override fun onInitData() {

        val space = mHeader.findViewById<Space>(ViewIds2.topSpacer)
        // The spacer margin is adjusted only on that watch model, and only if the header contains
        // the spacer.
        if (WatchEnvironment.instance.isXiaoXunPro(requireContext()) && space != null) {
            WatchEnvironment.instance.applySpacerMargin(space)
        }

        adapter.addHeaderView(mHeader)

        adapter.loadMoreModule?.setOnLoadMoreListener {
            fetchWelfareList(false)
        }

        adapter.setNavListener {
            findNavController()
        }

        // position indexes adapter.data directly, so it is a data index and the same one
        // onDismissed later relies on.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickGuard.onItemChildClick(adapter, view, position)) return@setOnItemChildClickListener

            val multiItemEntity = this.adapter.data[position] as MultiItemEntity
            if (multiItemEntity is WelfareItem) {
                when (view.id) {
                    ViewIds2.sbButton -> {
                        selectedItem = multiItemEntity
                        // Stored so onDismissed can find the item's neighbours once the routed
                        // page is dismissed.
                        selectedItem?.position = position
                        val key = "welfare_center_${multiItemEntity.id}"
                        RedDotManager.setRedDot(key, false)
                        val jumpUri = multiItemEntity.textAward?.button?.jumpUri
                        Router.routeForServer(requireContext(), jumpUri)
                        // Decrements the user's claimable count by one per button tap, only when
                        // the count is non-null.
                        GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum?.let {
                            GlobalUtils.instance.getUserPage()
                                ?.welfareCanReceiveNum = it.toInt() - 1
                        }
                    }
                    else -> {

                    }
                }
            }


        }

        this.requireView().findViewById<RecyclerView>(ViewIds2.rvWelfareCenter).adapter = adapter

        // Called here rather than in onCreate because it needs viewLifecycleOwner, which exists
        // only once the view has been created.
        observeRedDots()
        initView()
        fetchWelfareList(true)

    }

    /**
     * A stateless singleton, so one instance serves every header. It opens the shop detail on the
     * achievement tab.
     */
    private object AchievementClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickGuard.onClick(v)) return
            ZZRouter.build("/shop/ShopDetail")
                .withString("type", "achievement")
                .withStringArray("menu_list", listOf("achievement", "grocery").toTypedArray())
                .navigate()
        }
    }

    private object GroceryClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickGuard.onClick(v)) return
            // Clears the grocery dot before navigating. The header observer then hides it.
            RedDotManager.setRedDot("welfare_center_grocery", false)
            ZZRouter.build("/shop/ShopDetail")
                .withString("type", "grocery")
                .withStringArray("menu_list", listOf("achievement", "grocery").toTypedArray())
                .navigate()
        }
    }

    /**
     * The observers are bound to the view lifecycle, so they stop when the view is destroyed.
     * INVISIBLE keeps the dot's layout space when it is hidden.
     */
    fun observeRedDots() {
        RedDotManager.observe("welfare_center_achievement", viewLifecycleOwner, Observer<Boolean> {
            mHeader.findViewById<RedDotView>(ViewIds2.ivRedDotZZXF).visibility =
                if (it) View.VISIBLE else View.INVISIBLE
        })
        RedDotManager.observe("welfare_center_grocery", viewLifecycleOwner, Observer<Boolean> {
            mHeader.findViewById<RedDotView>(ViewIds2.ivRedDotMysteryShop).visibility =
                if (it) View.VISIBLE else View.INVISIBLE
        })
    }
}
