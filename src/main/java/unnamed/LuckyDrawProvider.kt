/*
 * Binds a lucky-draw wheel item in a node-based list and runs one draw from tap to award. A tap
 * stores the clicked node, holder and position, then either asks for confirmation or follows the
 * item's jump target when too few draws remain. Confirming disables the controls, scrolls the item
 * into view and calls the draw API. On success the remaining counts drop, the pointer label
 * updates and the wheel spins to the won award's slot. onRotationEnd then either shows the award
 * dialog or, after markAwardPending, credits gold straight away.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.collection.LuckyDrawCollectionModel
import com.ralrelio.xiaodupi.model.event.LuckyDrawEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardZhiZhiSugarEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.shop.DrawAwardData
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.RotaryTableView
import com.ralrelio.xiaodupi.view.collection.CollectionListAdapter
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the wheel's RotationEndListener; convert registers this provider on each bound wheel, so
 * onRotationEnd runs after a spin finishes.
 */
class LuckyDrawProvider(private val lifecycleOwner: LifecycleOwner) : BaseNodeProvider(), RotaryTableView.RotationEndListener {
    // 当前页面数据
    private var currentNode: BaseNode? = null
    /**
     * Holder of the last clicked item. setControlsEnabled, resetRotary and showDrawResult find
     * their views through it, so they do nothing before the first click.
     */
    private var currentHelper: BaseViewHolder? = null

    // 当前绑定的 position
    private var currentPosition: Int? = null

    // 标记奖励状态
    private var awardPending: Boolean = false

    // UI定义
    private var pointerCountText: TextView? = null
    /**
     * These views are reassigned on every convert, so setPointerCount writes to whichever item was
     * bound most recently.
     */
    private var pointerImage: ImageView? = null
    private var buyVipImage: ImageView? = null
    /**
     * First award of the latest draw result, set in showDrawResult and read in onRotationEnd once
     * the spin stops.
     */
    private var awardsBean: Response_checkDate.AwardsBean? = null

    init {
        // Registers both views so taps on them reach onChildClick.
        addChildClickViewIds(R.id.iv_pointer, R.id.rtv_rotary)
    }

    /**
     * Ties the red dot to the "user_daily_draw" key only while the item view is attached. One
     * observer is created per holder, so the same instance is both added and removed.
     */
    override fun onViewHolderCreated(
        viewHolder: BaseViewHolder,
        viewType: Int
    ) {
        val redDotView = viewHolder.getView<View>(R.id.ivRedDot)
        val observer = Observer<Boolean> { isShow ->
            redDotView.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        }

        (viewHolder.itemView as AdapterRedDotCallbackConstraintLayout).apply {
            onAttachAction = {
                RedDotManager.observe("user_daily_draw", lifecycleOwner, observer)
            }

            onDetachAction = {
                RedDotManager.removeObserver("user_daily_draw", observer)
            }
        }
    }

    /**
     * Nodes that are not BaseCollectionModel, or that have no luckyDrawInfo, leave the holder as
     * it was.
     */
    override fun convert(helper: BaseViewHolder, node: BaseNode) {
        val model = node as? BaseCollectionModel

        val luckyDrawInfo = model?.luckyDrawInfo ?: return

        // Image order follows awardList, and showDrawResult later spins to an index in that same
        // list, so the two must stay in the same order.
        val images = mutableListOf<String>()
        luckyDrawInfo.awardList?.forEach { award ->
            images.add(award.awardInfo.image)
        }
        val rotaryTableView = helper.getView<RotaryTableView>(R.id.rtv_rotary)
        rotaryTableView.setBackground(luckyDrawInfo.drawInfo?.image)
        rotaryTableView.setImages(images)
        rotaryTableView.setListener(this)

        pointerCountText = helper.getView(R.id.tv_pointer_count)
        pointerImage = helper.getView(R.id.iv_pointer)
        buyVipImage = helper.getView(R.id.iv_buy_vip)

        // When drawInfo is null, the pointer views keep whatever the previous binding showed.
        luckyDrawInfo.drawInfo?.let {
            setPointerCount(it.drawLeftNum)
        }
        helper.setText(R.id.tv_desc, luckyDrawInfo.noVipText)
    }

    /**
     * The adapter routes nodes of item type 1 to this provider.
     */
    override val itemViewType: Int get() {
        return 1 // 自定义view type
    }

    override val layoutId: Int get() = R.layout.item_collection_lucky_draw

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        node: BaseNode,
        position: Int
    ) {
        // Rapid taps are dropped before any current state is overwritten.
        if (ClickDebouncer.isRapidClick()) return
        super.onChildClick(helper, view, node, position)
        currentNode = node
        currentHelper = helper
        currentPosition = position

        if (view.id == R.id.iv_pointer || view.id == R.id.rtv_rotary) {
            SoundManager.getInstance()
                .play(R.raw.button)
            handleDrawClick()
        }
    }

    private fun handleDrawClick() {
        // Only LuckyDrawCollectionModel nodes can draw, a narrower check than the
        // BaseCollectionModel cast in convert.
        val model = currentNode as? LuckyDrawCollectionModel ?: return
        val luckyDrawInfo = model.luckyDrawInfo ?: return

        val drawInfo = luckyDrawInfo.drawInfo
        // A missing cost counts as 1 and a missing count as 0. For example, left 3 and cost 1
        // allows a draw, while a null drawInfo gives 0 >= 1, which falls through to the jump
        // route.
        val cost = drawInfo?.cost ?: 1
        val leftCount = drawInfo?.drawLeftNum ?: 0
        val canDrawOnce = leftCount >= cost
        Logger.debug("当前剩余次数===========>${drawInfo?.drawLeftNum}")
        if (canDrawOnce) {
            showDrawConfirmDialog()
        } else {
            if (luckyDrawInfo.jumpInfo != null && luckyDrawInfo.jumpInfo?.jumpUri != null) {
                Router.routeForServer(context, luckyDrawInfo.jumpInfo?.jumpUri)
            }
        }
    }

    private fun showDrawConfirmDialog() {
        val model = currentNode as? LuckyDrawCollectionModel ?: return
        val luckyDrawInfo = model.luckyDrawInfo ?: return

        val drawInfo = luckyDrawInfo.drawInfo
        val cost = drawInfo?.cost ?: 1

        val builder = PowerfulConfirmDialog.Builder(context)
        // With 3 left and cost 1 the text shows 2 remaining. A null drawInfo assumes 1 left, which
        // shows 0.
        builder.setContent(TextItem("确认使用${cost}次转盘机会吗？使用后还剩${(drawInfo?.drawLeftNum ?: 1) - cost}次机会哦"))
        // Finds the model in the adapter data by equality and adds the header count. Index 2 with
        // one header scrolls to position 3.
        builder.setOnConfirm {
            getAdapter()?.let { adapter ->
                for (i in 0 until adapter.data.size) {
                    if (adapter.data[i] == model) {
                        ScrollHelper.scrollToPosition(adapter.recyclerViewOrNull, i + adapter.headerLayoutCount)
                        break
                    }
                }
            }
            // Disabled before the request so a second tap cannot start another draw. They are
            // re-enabled on error, on an empty result, by the award dialog button or by a
            // LuckyDrawEvent.
            setControlsEnabled(false)
            requestDraw()
        }
        builder.build().show()
    }

    /**
     * Once set, this stays true for the provider, so every later spin end takes the direct
     * gold-credit path instead of the dialog.
     */
    fun markAwardPending() {
        awardPending = true
    }

    /**
     * Uses only the first returned award. It spins to the first wheel slot whose awardType
     * matches; when none matches, nothing spins and onRotationEnd is not reached.
     */
    fun showDrawResult(drawAwardData: DrawAwardData) {
        val model = currentNode as? LuckyDrawCollectionModel ?: return
        val luckyDrawInfo = model.luckyDrawInfo ?: return

        val drawInfo = luckyDrawInfo.drawInfo
        val rotaryTableView = currentHelper?.getView<RotaryTableView>(R.id.rtv_rotary)
        // An empty award list ends the round here by re-enabling the controls.
        awardsBean = drawAwardData.awardList.firstOrNull() ?: run {
            setControlsEnabled(true)
            return
        }
        val awardList = luckyDrawInfo.awardList
        awardsBean!!.awardText = drawAwardData.text
        if (awardList != null) {
            for ((index, item) in awardList.withIndex()) {
                if (item.awardType == awardsBean!!.awardType) {
                    rotaryTableView?.startRotation(index)
                    return
                }
            }
        }
    }

    private fun requestDraw() {
        val model = currentNode as? LuckyDrawCollectionModel ?: return
        val luckyDrawInfo = model.luckyDrawInfo ?: return
        // The draw request needs drawInfo.id, so without drawInfo no request is sent.
        val drawInfo = luckyDrawInfo.drawInfo ?: return

        val request = linkedMapOf<String, Any>()
        request["activity_id"] = drawInfo.id
        ApiClient.getInstance()
            .getApi()
            .receivedDrawAward(request)
            .apply {
                // The request shows a loading state while it runs and toasts failures itself.
                toastOnError = true
                showLoading = true
                // Subtracts cost from both the global page count and this item's drawInfo. For
                // example, left 3 and daily 1 with cost 1 become 2 and 0, which clears the red
                // dot.
                successCallback = {
                    Analytics.logEvent("draw_num")
                    val cost = drawInfo.cost ?: 1
                    GlobalUtils.instance.getUserPage()?.let { page ->
                        val newLeft = page.drawLeftNum - cost
                        GlobalUtils.instance.setDrawLeftNum(newLeft)
                    }
                    drawInfo.drawLeftNum = drawInfo.drawLeftNum - cost
                    drawInfo.userDailyDrawNum = drawInfo.userDailyDrawNum - cost

                    if (drawInfo.userDailyDrawNum <= 0) {
                        RedDotManager.post("user_daily_draw", false)
                    }

                    setPointerCount(drawInfo.drawLeftNum)
                    showDrawResult(it)
                }
                errorCallback = {
                    setControlsEnabled(true)
                }
            }
            .execute()
    }

    /**
     * Both branches hide the buy-VIP image and show the count. Zero or negative values show "x0"
     * with the second pointer image, so -1 also displays "x0".
     */
    private fun setPointerCount(count: Int) {
        when {
            count <= 0 -> {
                pointerCountText?.text = "x0"
                pointerCountText?.setBackgroundColor(Color.TRANSPARENT)
                pointerImage?.setImageResource(R.drawable.image_zhizhen2)
                buyVipImage?.visibility = View.INVISIBLE
                pointerCountText?.visibility = View.VISIBLE
            }

            else -> {
                pointerCountText?.text = "x$count"
                pointerCountText?.setBackgroundColor(Color.TRANSPARENT)
                pointerImage?.setImageResource(R.drawable.image_zhizhen1)
                buyVipImage?.visibility = View.INVISIBLE
                pointerCountText?.visibility = View.VISIBLE
            }
        }
    }

    private fun showAwardsDialog(list: List<Response_checkDate.AwardsBean>?) {
        if (list.isNullOrEmpty()) return
        val builder = AwardsDialog.Builder(context, false)
        builder.setTitleBgRes(R.drawable.image_title_jiangli)
        builder.setTitle("奖励")

        // The converter is looked up by the award class name; if none is registered, this throws.
        val converter = AwardsDialog.Builder.converters().get(Response_checkDate.AwardsBean::class.java.name) as? AwardItemConverter<Response_checkDate.AwardsBean>
            ?: throw RuntimeException("converter must be set!!!")
        // The converted awards and originAwards both come from the filtered list, so the dialog
        // entries stay aligned with their source items.
        val realList = converter.filterAwards(list.toMutableList())

        builder.getConfig()
            .awards = realList.map { converter.convertAward(it) }

        converter.onAwardsConverted(realList, builder.getConfig().awards ?: emptyList())

        builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
        builder.getConfig().originAwards = realList

        builder.setButtonText("领取")
        // Claiming the award returns the wheel to its start angle and allows the next draw.
        builder.setOnButtonClick {
            resetRotary()
            setControlsEnabled(true)
        }
        builder.build().show()
    }

    fun resetRotary() {
        val rotaryTableView = currentHelper?.getView<RotaryTableView>(R.id.rtv_rotary)
        rotaryTableView?.resetAngle()
    }

    /**
     * Toggles the pointer and the wheel together, since either one can start a draw.
     */
    fun setControlsEnabled(enabled: Boolean) {
        val tableView = currentHelper?.getView<RotaryTableView>(R.id.rtv_rotary)
        currentHelper?.getView<ImageView>(R.id.iv_pointer)?.isEnabled = enabled
        tableView?.isEnabled = enabled
    }

    override fun onRotationEnd() {
        val model = currentNode as? LuckyDrawCollectionModel ?: return
        val luckyDrawInfo = model.luckyDrawInfo ?: return
        val drawInfo = luckyDrawInfo.drawInfo ?: return
        // When no daily draws are left, the "draw" red-dot state is set and BridgeProxy is
        // refreshed.
        if ((drawInfo.userDailyDrawNum) <= 0) {
            RedDotManager.setState("draw", true)
            BridgeProxy.refresh()
        }
        // For non-VIP users with exactly 0 draws left, the adapter's special action runs, but only
        // if the adapter is a CollectionListAdapter.
        if (GlobalUtils.instance.getVipInfo()?.isVip() != true) {
            if (drawInfo.drawLeftNum == 0) {
                val dia = (getAdapter() as? CollectionListAdapter)
                dia?.triggerSpecialAction()
            }
        }
        // Without a pending mark, the stored award is shown in the dialog, whose button re-enables
        // the controls.
        if (!awardPending) {
            awardsBean?.let {
                showAwardsDialog(listOf(it))
            }
        } else {
            val awardType = awardsBean?.awardType
            // Only "gold" awards with a positive amount are added to the wallet and announced on
            // the EventBus.
            if (awardType == "gold") {
                awardsBean?.awardInfo?.let {
                    val goldValue = it.num.toFloat()
                    if (goldValue > 0) {
                        WalletManager.getInstance().add("gold", goldValue)
                        EventBus.getDefault().post(GetAwardZhiZhiSugarEvent(goldValue))
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLuckyDrawEvent(event: LuckyDrawEvent) {
        // A reset value of 1 returns the wheel to its start angle.
        if (event.isReset() == 1) {
            resetRotary()
        }
        // An enable value of -1 leaves the controls as they are; 1 enables them and any other
        // value disables them.
        if (event.isEnable() != -1) {
            setControlsEnabled(event.isEnable() == 1)
        }

    }
}
