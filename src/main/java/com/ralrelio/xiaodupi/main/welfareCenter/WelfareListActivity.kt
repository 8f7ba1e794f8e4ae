/*
 * Shows the gift list of one welfare entry and lets the user claim its awards. initViews attaches
 * the header and footer to the adapter, wires the claim buttons and calls loadWelfareDetail, whose
 * success callback fills the header image, the tiled background, the list rows, the footer button
 * and the footer image. Tapping a row's left or right button stores that row in selectedAward,
 * clears the award's canReceive, updates the red dot and then routes to the button's jumpUri.
 * onResume reloads only while selectedAward is set, and each successful load resets it, so there
 * is one reload per claim; red-dot state and an all-received event are published as side effects.
 */
package com.ralrelio.xiaodupi.main.welfareCenter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.model.event.WelfareAllReceivedEvent
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.welfareCenter.Award
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareCenterDetailModel
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListCombinedAward
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListImage
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListItem
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListQrCode
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListText
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.welfareCenter.WelfareListAdapter
import kotlinx.android.synthetic.main.activity_gift_list.*
import kotlinx.android.synthetic.main.app_recycle_footer_gift_list.view.*
import unnamed.ApiClient
import unnamed.Md5Utils
import unnamed.BitmapTarget
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader
import unnamed.RedDotManager
import unnamed.ScreenUtils as WindowFlags
import unnamed.dpToPx
import unnamed.loadBg

/**
 * 福利中心礼品列表
 */
@Route(path = "/welfare/WelfareList")
class WelfareListActivity : BaseActivity(), Router.RouterCallback {

    /**
     * Filled from the route's "id" extra when ARouter injection runs; it keys the detail request,
     * the red-dot key and the all-received event.
     */
    @JvmField
    @Autowired(name = "id")
    var welfareId = ""
    /**
     * Non-null only between a claim tap and the next successful load; while set, refreshData
     * reloads the details.
     */
    private var selectedAward: WelfareListCombinedAward? = null
    /**
     * True when the claim came from the left button of selectedAward, false for the right.
     */
    private var leftClicked = false

    /**
     * Inflated with rvGiftList as parent but not attached, so it gets the list's layout params
     * while the adapter owns attachment.
     */
    private val headerLazy = lazy {
        layoutInflater.inflate(
            R.layout.app_recycle_header_gift_list,
            rvGiftList, false
        )
    }
    private val header by headerLazy
    private val footerLazy = lazy {
        layoutInflater.inflate(R.layout.app_recycle_footer_gift_list, rvGiftList, false)
    }
    private val footer by footerLazy

    private val adapter = WelfareListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_gift_list
    }

    override fun initViews() {
        adapter.addHeaderView(header)
        adapter.addFooterView(footer)
        // Only combined award rows carry claim buttons, so taps on text, image or QR rows are
        // ignored. The award is marked claimed before routing, so the red dot is settled before
        // the user leaves.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item !is WelfareListCombinedAward)
                return@setOnItemChildClickListener
            when (view.id) {
                R.id.sbLeftGetAward -> {
                    selectedAward = item
                    leftClicked = true
                    onAwardReceived(item.left)
                    Router.route(this, item.left?.button?.jumpUri)
                }
                R.id.sbRightGetAward -> {
                    selectedAward = item
                    leftClicked = false
                    onAwardReceived(item.right)
                    Router.route(this, item.right?.button?.jumpUri)
                }
            }
        }
        rvGiftList.adapter = adapter
        loadWelfareDetail()
    }

    private fun loadWelfareDetail() {
        val map = mapOf("welfare_id" to welfareId)
        val request = ApiClient.getInstance().getApi()
            .getWelfareCenterDetail(map)
        // Runs after the detail request succeeds.
        request.onSuccess {
            // Reads the lazy header once, which inflates it on first access.
            val header = header
            loadImage(it.moduleInfo?.imageTop, header.ivImage)
            val bitmapRequest = ImageLoader.with(this)
                .load(it.moduleInfo?.imageBg)
                .asBitmap()
            bitmapRequest.listener(object : BitmapTarget {
                override fun onFailed() {}

                // A null bitmap leaves the current background unchanged.
                override fun onLoaded(bitmap: Bitmap?, local: String?) {
                    if (bitmap == null)
                        return
                    // The background change is posted to the UI thread because vBg is a view.
                    runOnUiThread {
                        val drawable = BitmapDrawable(resources, bitmap).apply {
                            // REPEAT on both axes tiles the image over vBg rather than stretching
                            // it.
                            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        }
                        vBg.background = drawable
                    }
                }
            })
            bitmapRequest.submit()
            adapter.setNewData(buildItems(it))
            bindBottomButton(it.moduleInfo?.bottomButton, footer.sbJumpToActivity)
            loadImage(it.moduleInfo?.imageBottom, footer.ivImage)
            // Clearing this stops the next onResume from reloading until another award is tapped.
            selectedAward = null
            checkAllReceived(it.awardList)
        }
        // Executed only after the success callback is attached.
        request.execute()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * On the first onResume selectedAward is still null, so this does not repeat the load that
     * initViews started.
     */
    override fun refreshData() {
        selectedAward?.run {
            loadWelfareDetail()
        }
    }

    /**
     * 绑定底部按钮
     */
    private fun bindBottomButton(
        bottomButton: PhotoCommonButton?,
        sbJumpToActivity: SoundButton
    ) {
        // The footer button is hidden when the response has no bottom button.
        if (bottomButton != null)
            sbJumpToActivity.visibility = View.VISIBLE
        else
            sbJumpToActivity.visibility = View.GONE
        bottomButton?.run {
            sbJumpToActivity.setOnClickListener {
                Router.route(sbJumpToActivity.context, this.jumpUri)
            }
            sbJumpToActivity.setSBText(this.text)
            // Any parse failure, including a missing or malformed color string, falls back to the
            // fixed brown.
            val color = try {
                Color.parseColor(this.color)
            } catch (ignored: Exception) {
                Color.parseColor("#6F3B1D")
            }
            sbJumpToActivity.setSBTextColor(color)
            // The drawable from backgroundUrl is applied whenever loadBg delivers it.
            backgroundUrl.loadBg(sbJumpToActivity.context, 0.49f, 0.5f, 0.49f, 0.5f) {
                sbJumpToActivity.setSBBackgroundDrawable(it)
            }
        }
    }

    /**
     * 检查所有奖励是否都已领取
     */
    private fun checkAllReceived(awardList: List<Award>?) {
        // A null list posts nothing; an empty list passes all() and therefore posts the event.
        awardList?.run {
            val allReceived = awardList.all { it.isReceive }
            if (allReceived) {
                EventBus.getDefault().post(
                    WelfareAllReceivedEvent(
                        welfareId
                    )
                )
            }
        }
    }

    /**
     * 构造列表数据
     */
    private fun buildItems(welfare: WelfareCenterDetailModel): List<WelfareListItem> {
        // Rows are built in this order: title text, title images, then award pairs.
        val list = mutableListOf<WelfareListItem>()
        welfare.moduleInfo?.titleInfo?.run {
            this.text?.run {
                list.add(WelfareListText(this))
            }
        }
        welfare.moduleInfo?.titleInfo?.imagesInfo?.run {
            forEach {
                // An image with a url becomes a QR code row; without one it is a plain image row.
                if (it.url.isNullOrEmpty())
                    list.add(WelfareListImage(it.image))
                else
                    list.add(WelfareListQrCode(it.image, it.url))
            }
        }
        var awardWithRedDot: Award? = null
        welfare.awardList?.run {
            // Awards are paired on even indices. For 5 awards the rows are (0,1), (2,3) and
            // (4,null), with row indices 0, 1 and 2; odd indices add nothing.
            forEachIndexed { index, award ->
                if (index % 2 == 0) {
                    val left = this.getOrNull(index)
                    val right = this.getOrNull(index + 1)
                    list.add(WelfareListCombinedAward(left, right).apply {
                        this.index = index / 2
                    })
                    // Only the first pair holding a receivable award is recorded, and the left
                    // award is preferred. The labelled return only ends this iteration.
                    if (awardWithRedDot == null) {
                        if (left != null && left.canReceive) {
                            awardWithRedDot = left
                            return@forEachIndexed
                        }
                        if (right != null && right.canReceive) {
                            awardWithRedDot = right
                            return@forEachIndexed
                        }
                    }
                }
            }
        }
        //判断是否有红点
        RedDotManager.setRedDot("welfare_center_$welfareId", awardWithRedDot != null)
        // The red dot for this welfare is set on each build, true only when some award can still
        // be received.
        return list
    }

    /**
     * 领取某奖励后
     */
    private fun onAwardReceived(award: Award?) {
        // This changes the award object held in adapter.data, so the scan below already sees it as
        // claimed.
        award?.canReceive = false
        //判断奖励列表中是否仍有奖励可领取，type 为 0 的是奖励项
        val receivableAward = adapter.data.asSequence()
            .filter { it.type == 0 }
            .map { it as WelfareListCombinedAward }
            .firstOrNull {
                // A row counts while either of its sides can still be received.
                it.left?.canReceive == true || it.right?.canReceive == true
            }
        // The dot is cleared only when no row is receivable and the award carries a welfareId. A
        // null award, such as an empty right slot, leaves the dot unchanged.
        if (receivableAward == null && award?.welfareId != null) {
            RedDotManager.setRedDot("welfare_center_${award.welfareId}", false)
        }
    }

    /**
     * 加载头部 底部图片
     */
    private fun loadImage(url: String?, view: ImageView) {
        // The same computed size sets both the layout params and the load's resize, so the decoded
        // bitmap matches the view box.
        val screenWidth = WindowFlags.getScreenWidth()
        val width = Md5Utils.getWidth(
            url,
            screenWidth
        ).dpToPx()
        val height = Md5Utils.getHeight(
            url,
            screenWidth
        ).dpToPx()
        // The cast requires the view's parent to be a ConstraintLayout and throws otherwise;
        // dimensionRatio is set together with the explicit size.
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.width = width
            this.height = height
            this.dimensionRatio = Md5Utils.getDimensionRatio(url)
        }
        val request = ImageLoader.with(this)
            .load(url)
        request.resize(width, height)
        request.loadImage(view)
    }

    companion object

}
