/*
 * Runs a bottom sheet for buying design materials and then making a garment from them. It has two
 * modes. In purchase mode (mode 1) it totals gold and shell prices in the base class's priceTotals
 * and buys the selected unowned materials. In production mode (mode 2), reached when no goods are
 * left or through the dialog shown after a purchase, it totals clew cost and asks the server to
 * make the garment. The production path runs checkWardrobeDiy, showClewConfirm,
 * tryProduceWardrobe, then either shows awards at once or goes through generatePreviewImages,
 * UploadWardrobeTask and uploadWardrobe. Balances live in WalletManager and are debited locally
 * only after the server reports success. The host supplies images and receives results through
 * DesignStudioCallback.
 */
package com.ralrelio.zzfamily.view.designStudio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.zztcp.ZLog
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.designStudio.Material
import com.ralrelio.zzfamily.model.event.GetDiyWardrobeEvent
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import java.io.File
import kotlinx.android.synthetic.main.dialog_design_studio_bottom.*
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiHolder
import unnamed.FamilyAppStrings
import unnamed.AwardItemConverter
import unnamed.BridgeProxy
import unnamed.ClickGuard
import okhttp3.MediaType
import unnamed.ContextUtils
import unnamed.DensityUtil
import unnamed.DialogFactory
import org.greenrobot.eventbus.EventBus
import unnamed.HttpUtils
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.BitmapUtil
import okhttp3.MultipartBody
import unnamed.ToastHelper
import okhttp3.RequestBody
import unnamed.UploadWardrobeTask
import unnamed.MyImageSpan as VerticalImageSpan
import unnamed.WalletManager

/**
 * 设计师设计台底部弹窗
 *
 */
class DesignStudioBottomDialog(context: Context, private val lifecycleOwner: LifecycleOwner) : BasePayBottomDialog<Material>(context, lifecycleOwner) {

    /**
     * Host hooks; while null, preview images, attachments and all result notifications are skipped
     * by the safe calls below.
     */
    private var callback: DesignStudioCallback? = null
    private var perMaterialCost: Int? = null
    /**
     * Sent as the show_type form field in uploadWardrobe only when non-null.
     */
    private var showType: String? = null
    /**
     * Appended to "制作" on the bottom button when production mode starts.
     */
    private var actionName: String? = null
    private val logTag = DesignStudioBottomDialog::class.java.simpleName
    // 预览图的本地缓存路径
    private var imagePath: String = ""
    /**
     * Most recent attachment upload task; dismiss cancels it so a pending zip job does not outlive
     * the dialog.
     */
    private var task: UploadWardrobeTask? = null
    // 1 购买模式，2 制作模式
    private var mode = 1

    override fun getLayoutId(): Int = R.layout.dialog_design_studio_bottom

    /**
     * Pay-button action from the base class. The branch taken depends only on mode, which never
     * returns to 1 once switchToClewMode has run.
     */
    override fun purchaseGoods() {
        if (mode == 1) {
            showBuyConfirm()
        } else {
            // 制作模式下，先检查是否已经制作过，再进入制作服饰流程
            checkWardrobeDiy()
        }
    }

    /**
     * With nothing left to buy, the dialog goes straight to production mode.
     */
    override fun onEmptyGoods() {
        // 切换到线团制作模式
        switchToClewMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupListeners()
    }

    /**
     * Binds balance widgets first and then their icons; both read the currency info anew each
     * time.
     */
    override fun setupPriceViews() {
        updateCurrencyViews()
        updateCurrencyIcons()
    }

    /**
     * Flags every material as selected, owned ones included, on the shared list. It then returns a
     * new list holding only unowned items (userHaveNum <= 0). For example, with userHaveNum values
     * 0, 1, 0 it returns two materials, while all three carry buySelected.
     */
    override fun getGoodsData(): List<Material>? {
        goodsList?.forEach { it.buySelected = true }
        // 排除已经获得的素材
        return goodsList?.filter { it.userHaveNum <= 0 }?.toMutableList()
    }

    /**
     * Purchase-mode refresh: enables the pay button from goodsCount and shows a per-currency
     * shortfall against the wallet.
     */
    override fun updatePriceViews() {
        // 如果当前是线团制作模式，则不处理价格刷新事件
        if (mode == 2) {
            return
        }

        // A grey background and both click targets disabled mark an empty selection.
        if (goodsCount <= 0) {
            sbBottom.setBackgroundResource(R.drawable.btn_3he1_hui_xiao)
            sbBottom.isEnabled = false
            viewPayBg.isEnabled = false
        } else {
            sbBottom.setBackgroundResource(R.drawable.btn_3he1_huang_xiao)
            sbBottom.isEnabled = true
            viewPayBg.isEnabled = true
        }

        val totalGoldPrice = priceTotals[KEY_GOLD] ?: 0f
        val totalShellPrice = priceTotals[KEY_SHELL] ?: 0f
        val goldAmount = WalletManager.getInstance().getAmount(KEY_GOLD)
        val shellAmount = WalletManager.getInstance().getAmount(KEY_SHELL)

        pvGold.setPrice(totalGoldPrice)
        pvShell.setPrice(totalShellPrice)

        // Each shortfall is clamped at 0. For example, gold 30 against a balance of 20 and shell
        // 10 against 50 shows gold 10 and shell 0.
        if (totalGoldPrice > goldAmount || totalShellPrice > shellAmount) {
            groupNeed.visibility = View.VISIBLE
            tvNeed.visibility = View.VISIBLE

            pvNeedGold.setPrice(if (totalGoldPrice > goldAmount) totalGoldPrice - goldAmount else 0f)
            pvNeedShell.setPrice(if (totalShellPrice > shellAmount) totalShellPrice - shellAmount else 0f)
        } else {
            groupNeed.visibility = View.GONE
            tvNeed.visibility = View.GONE
        }
    }

    /**
     * 是否有多个素材且其中包含款式素材
     */
    private fun hasStyleConflict(): Boolean {
        // True only when more than one material remains and at least one is a style material; a
        // lone style material returns false.
        val materialCount = goodsList?.size ?: 0
        var hasStyle = false
        goodsList?.forEach {
            if (it.isMaterialStyle) {
                hasStyle = true
            }
        }
        return materialCount > 1 && hasStyle
    }

    /**
     * 购买设计素材
     */
    private fun buyMaterials() {
        // The totals are read before the request, so the success lambda debits these captured
        // amounts even though it zeroes priceTotals first.
        val goldPrice = priceTotals[KEY_GOLD] ?: 0f
        val shellPrice = priceTotals[KEY_SHELL] ?: 0f
        val params: MutableMap<String, Any> = mutableMapOf()
        val materials = JSONArray()
        val monetaryInfo = JSONObject().apply {
            put("gold", goldPrice)
            put("shell", shellPrice)
        }

        // IDs come from the adapter's current data, not from goodsList, and only items still
        // flagged buySelected are sent.
        adapter?.data?.forEach {
            if (it.buySelected) {
                materials.put(it.id)
            }
        }
        params["material_id_list"] = materials
        params["monetary_info"] = monetaryInfo

        val request = ApiHolder.getInstance().api.buyMaterial(params)
        request.setShowLoading(true)
        // On success the totals are zeroed, the wallet is debited locally, and the host receives
        // the bought items before goodsList is pruned.
        request.setOnSuccess {
            priceTotals[KEY_GOLD] = 0f
            priceTotals[KEY_SHELL] = 0f
            if (goldPrice > 0) {
                WalletManager.getInstance().consume(KEY_GOLD, goldPrice)
            }
            if (shellPrice > 0) {
                WalletManager.getInstance().consume(KEY_SHELL, shellPrice)
            }
            refreshMoneyViews()
            val buyMaterials = adapter?.data?.filter { it.buySelected }
            callback?.onMaterialsSelected(buyMaterials?.toMutableList())
            // 从列表中移除未拥有且未购买的素材
            goodsList?.removeAll { it.userHaveNum <= 0 && buyMaterials?.contains(it) == false }
            // After pruning, goodsList holds owned materials plus the ones just bought. When
            // several remain and one is a style, the server's dialog text offers production mode,
            // and cancelling closes this sheet.
            if (hasStyleConflict()) {
                // 提示切换到制作模式
                val dialog = FamilyConfirmDialog(dialogContext).apply {
                    setContent(it.dialog)
                    setConfirmListener { switchToClewMode() }
                    setCancelListener { this@DesignStudioBottomDialog.dismiss() }
                }
                dialog.show()
            } else {
                ToastHelper.showToast("恭喜小朋友购买成功")
                dismiss()
            }
        }
        request.execute()
    }

    /**
     * Fills the list header for production mode; switchToClewMode is its only caller.
     */
    private fun updateHeaderViews() {
        val tvTitle = headerView?.findViewById<TextView>(R.id.tvTitle)
        val ivPreview = headerView?.findViewById<ImageView>(R.id.ivPreview)
        val groupProduce = headerView?.findViewById<Group>(R.id.groupProduce)
        val tvClew = headerView?.findViewById<TextView>(R.id.tvClew)
        tvTitle?.text = "素材消耗"

        perMaterialCost?.let { perCost ->
            val ssb = SpannableString("($perCost*/每个素材)")
            val spanStart = ssb.indexOf("*")
            val spanEnd = spanStart + 1
            val borUri = getCurrencyInfo()?.clew?.image
            val request = ImageLoader.with(context).load(borUri)
            // The cost text is set only after the icon loads. A null drawable leaves tvClew
            // unchanged.
            request.listener(object : ImageLoadListener {
                override fun onResourceReady(resource: Drawable?, url: String?) {
                    resource?.let {
                        val drawableWidth: Int = DensityUtil.dpToPx(25f)
                        val drawableHeight: Int = DensityUtil.dpToPx(25f)
                        val d1 = resource
                        // The icon is forced to a 25dp square so it fits inline with the text.
                        d1.setBounds(Rect(0, 0, drawableWidth, drawableHeight))
                        val imageSpan = VerticalImageSpan(d1)
                        ssb.setSpan(imageSpan, spanStart, spanEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        tvClew?.text = ssb
                        tvClew?.visibility = View.VISIBLE
                    }
                }

                override fun onLoadStarted() {
                }
            })
            request.start()
        }

        // 预览素材
        loadPreviewImage(ivPreview)
        groupProduce?.visibility = View.VISIBLE
    }

    /**
     * Picks one confirm message from the wallet state; only the first branch leads to
     * buyMaterials.
     */
    private fun showBuyConfirm() {
        val dialog = FamilyConfirmDialog(dialogContext)

        val totalGoldPrice = priceTotals[KEY_GOLD] ?: 0f
        val totalShellPrice = priceTotals[KEY_SHELL] ?: 0f

        val isGoldNeedsEnough = WalletManager.getInstance().hasEnough(KEY_GOLD, totalGoldPrice)
        val isShellNeedsEnough = WalletManager.getInstance().hasEnough(KEY_SHELL, totalShellPrice)
        // 课时与贝壳的换算比例
        val rate = getCurrencyInfo()?.courseHourToShell ?: run {
            ToastHelper.showToast("网络返回数据错误，请检查网络连接重试")
            return
        }
        val isNeedsEnough = WalletManager.getInstance().hasEnough(KEY_COURSE_HOUR, totalShellPrice / rate)

        // The branches are tested in order, so a shell shortage is reported ahead of a gold
        // shortage. When shell is short, the user goes to the course-hour shell store if course
        // hours can cover it, and to the course-hour shop if they cannot. Gold alone short goes to
        // routeToWelfareOrShop.
        when {
            isGoldNeedsEnough && isShellNeedsEnough -> {
                dialog.setContent("小朋友确认购买这些素材吗？")
                dialog.setConfirmListener {
                    buyMaterials()
                }
            }
            !isShellNeedsEnough && isNeedsEnough -> {
                dialog.setContent("小朋友需要的${FamilyAppStrings.getCurrencyName()}/贝壳不够，可以去智慧豆兑换屋用智慧豆兑换贝壳嗷~~")
                dialog.setConfirmListener {
                    openShopDetail("course_hour_store", "shell")
                }
            }
            !isShellNeedsEnough && !isNeedsEnough -> {
                dialog.setContent("小朋友需要的${FamilyAppStrings.getCurrencyName()}/贝壳不够，可以购买智慧豆兑换贝壳嗷~")
                dialog.setConfirmListener {
                    ContextUtils.getActivityByContext(context)
                            ?.let { BridgeProxy.openShop(it, "zzxy_course_hour", "", "", "") }
                }
            }
            !isGoldNeedsEnough -> {
                dialog.setContent("小朋友需要的${FamilyAppStrings.getCurrencyName()}不够，每天认真做任务就可以获得很多${FamilyAppStrings.getCurrencyName()}了嗷~")
                dialog.setConfirmListener {
                    routeToWelfareOrShop()
                }
            }
            else -> {
                return
            }
        }

        dialog.show()
    }

    /**
     * 查询该搭配是否已经制作过
     */
    private fun checkWardrobeDiy() {
        val params: MutableMap<String, Any> = mutableMapOf()
        val materials = JSONArray()

        goodsList?.forEach {
            materials.put(it.id)
        }
        params["material_id_list"] = materials

        val request = ApiHolder.getInstance().api.judgeWardrobeDiy(params)
        request.setShowLoading(true)
        request.setOnSuccess {
            if (it.hasGot) {
                CommonDialog.builder().apply {
                    setContent(it.dialog)
                    setOnConfirmListener { this@DesignStudioBottomDialog.dismiss() }
                    setOnCancelListener { this@DesignStudioBottomDialog.dismiss() }
                    setDismissOnConfirm(true)
                    setButtonText("知道了")
                    setDimBackground(false)
                }.createDialog(dialogContext).show()
            } else {
                showClewConfirm()
            }
        }
        request.execute()
    }

    /**
     * 更新货币控件
     */
    private fun updateCurrencyViews() {
        // Every widget gets the same background and the data for its own currency.
        mvCourseHour.setData(getCurrencyInfo()?.courseHour)
        mvShell.setData(getCurrencyInfo()?.shell)
        mvGold.setData(getCurrencyInfo()?.gold)
        mvClew.setData(getCurrencyInfo()?.clew)

        mvClew.setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2)
        mvGold.setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2)
        mvShell.setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2)
        mvCourseHour.setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2)
    }

    /**
     * 尝试制作服饰
     */
    private fun tryProduceWardrobe() {
        // Sends all material IDs. wardrobeNotExit means images must still be generated and
        // uploaded. Otherwise the server already has the garment, so clew is debited locally at
        // once and the result dialog leads to the awards.
        val params: MutableMap<String, Any> = mutableMapOf()
        val materials = JSONArray()
        goodsList?.forEach {
            materials.put(it.id)
        }
        params["material_id_list"] = materials

        val request = ApiHolder.getInstance().api.tryWardrobeDiy(params)
        request.setOnSuccess {
            if (it.wardrobeNotExit) {
                generatePreviewImages()
            } else {
                // 服饰已存在
                WalletManager.getInstance().consume(KEY_CLEW, priceTotals[KEY_CLEW] ?: 0f)
                refreshMoneyViews()
                callback?.onMaterialsProduced(goodsList)
                val dialog = ProduceWardrobeDialog(dialogContext).apply {
                    setOnDismissListener { _ ->
                        showAwards(it.awards, it.dialog)
                    }
                }
                dialog.show()
            }
        }
        request.execute()
    }

    /**
     * 生成素材附件图片并打包上传
     */
    private fun generatePreviewImages() {
        // The loading dialog opens before the host is asked for attachments. A null result becomes
        // an empty map, which is logged, but the upload still goes ahead.
        val loadingDialog = DialogFactory.create(context)
        loadingDialog.show()
        callback?.requestAttachments(goodsList) { res ->
            val attachments = res ?: hashMapOf()
            if (attachments.isEmpty()) {
                ZLog.logE(logTag, "the images of generate attachments is empty")
            }
            // A new upload task is built on every call, with a completion lambda bound to this
            // call's loading dialog and attachments.
            task = UploadWardrobeTask(dialogContext) {
                loadingDialog.dismiss()
                uploadWardrobe(it, attachments)
            }
            // The task packs the attachment bitmaps; its completion hands the resulting zip, which
            // may be null, to uploadWardrobe.
            task?.execute(attachments)
        }
    }

    /**
     * 更新货币Icon
     */
    private fun updateCurrencyIcons() {
        // Each price view takes the icon of its own currency.
        pvNeedClew.setIcon(getCurrencyInfo()?.clew?.image)
        pvClew.setIcon(getCurrencyInfo()?.clew?.image)
        pvNeedGold.setIcon(getCurrencyInfo()?.gold?.image)
        pvGold.setIcon(getCurrencyInfo()?.gold?.image)
        pvNeedShell.setIcon(getCurrencyInfo()?.shell?.image)
        pvShell?.setIcon(getCurrencyInfo()?.shell?.image)
    }

    /**
     * A missing clew total counts as 0, so the check passes. If there is enough clew, confirming
     * starts production; otherwise it opens the grocery clew page.
     */
    private fun showClewConfirm() {
        val dialog = FamilyConfirmDialog(dialogContext)
        val totalClewPrice = priceTotals[KEY_CLEW]
        val isClewNeedsEnough = WalletManager.getInstance().hasEnough(KEY_CLEW, totalClewPrice ?: 0f)

        if (isClewNeedsEnough) {
            dialog.setContent("小朋友真的真的确认消耗这些设计素材和线团吗？制作衣服成功后就不能反悔了嗷~")
            dialog.setConfirmListener {
                tryProduceWardrobe()
            }
        } else {
            dialog.setContent("小朋友需要的线团不够，可以去福利屋用${FamilyAppStrings.getCurrencyName()}兑换线团！此外，用智慧豆兑换贝壳的时候也会免费赠送线团嗷~")
            dialog.setConfirmListener {
                openShopDetail("grocery", KEY_CLEW)
            }
        }

        dialog.show()
    }

    /**
     * Sets mode 2 first so later updatePriceViews calls return early, then swaps the money and
     * price rows for clew rows.
     */
    private fun switchToClewMode() {
        mode = 2
        groupMoney.visibility = View.GONE
        groupNeed.visibility = View.GONE
        groupPrice.visibility = View.GONE
        mvClew.visibility = View.VISIBLE
        pvClew.visibility = View.VISIBLE
        pvNeedClew.visibility = View.GONE

        tvTotalPrice.text = "制作原料："

        sbBottom.text = "制作$actionName"

        goodsList?.let { list ->
            list.forEach {
                // Adds each material's clew cost under its own type key. Only entries of type
                // "clew" reach totalClewPrice; for example, costs 2 and 3 on a fresh total give 5.
                priceTotals[it.clew.type] = (priceTotals[it.clew.type] ?: 0f) + it.clew.num
                // 重置选中状态
                it.buySelected = false
                it.showSelectIcon = false
                it.showPrice = false
            }
            val totalClewPrice = priceTotals[KEY_CLEW] ?: 0f
            val userClewNum = WalletManager.getInstance().getAmount(KEY_CLEW)
            // The adapter gets a copy of the list. == on lists compares elements, so the explicit
            // notify runs whenever the adapter holds the same materials in the same order.
            adapter?.setNewData(list.toMutableList())
            if (list == adapter?.data) {
                adapter?.notifyDataSetChanged()
            }
            pvClew.setPrice(totalClewPrice)
            // The shortfall row appears only when clew is short; for example, a total of 5 with 2
            // owned shows 3.
            if (!WalletManager.getInstance().hasEnough(KEY_CLEW, totalClewPrice)) {
                tvNeed.visibility = View.VISIBLE
                pvNeedClew.visibility = View.VISIBLE
                pvNeedClew.setPrice(totalClewPrice - userClewNum)
            }
        }

        updateHeaderViews()
        // Scrolls back to the top so the refreshed header is in view.
        rvMaterial.scrollToPosition(0)
    }

    /**
     * Wires the item click handler, the header spacing and the clew balance observer; onCreate
     * calls it once.
     */
    private fun setupListeners() {
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.isRepeatedClick(adapter, view, position)) return@setOnItemClickListener
            // 购买模式和制作模式下，点击素材不触发
            if (mode == 2 || mode == 1) return@setOnItemClickListener

            // Data positions exclude headers, so the header count is added to get the adapter
            // position. With one header, position 0 refreshes item 1.
            val indexPos = position + (adapter.headerLayoutCount) // 索引
            val material = adapter.data[position] as Material

            // 款式素材不可以取消购买
            if (material.isMaterialStyle) {
                ToastHelper.showToast("款式不能取消嗷")
                return@setOnItemClickListener
            }

            val price = material.price
            val wasSelected = material.buySelected

            // Toggling changes the total for the item's price type by its price and changes
            // goodsCount by one.
            goodsCount = if (wasSelected) {
                price?.let {
                    priceTotals[price.type] = priceTotals[price.type]!! - price.num
                }
                goodsCount - 1
            } else {
                price?.let {
                    priceTotals[price.type] = priceTotals[price.type]!! + price.num
                }
                goodsCount + 1
            }
            // 更新选中状态
            material.buySelected = !material.buySelected
            // 局部刷新
            adapter.notifyItemChanged(indexPos)
            updatePriceViews()
        }
        rvMaterial.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // In production mode the header gets a negative bottom offset of 66dp, pulling the
                // first row up under it.
                if (view == adapter?.headerLayout) {
                    if (mode == 2) {
                        outRect.bottom = -DensityUtil.dpToPx(66f)
                    }
                }
            }
        })

        // Bound to lifecycleOwner. In production mode each change to the clew balance recomputes
        // the shortfall and hides it once the balance covers the total.
        WalletManager.getInstance().observe(KEY_CLEW, lifecycleOwner, Observer {
            refreshMoneyViews()
            // 线团变化时，刷新所需线团信息
            if (mode == 2) {
                val totalPrice = priceTotals[KEY_CLEW] ?: 0f
                val num = WalletManager.getInstance().getAmount(KEY_CLEW)
                if (num < totalPrice) {
                    tvNeed.visibility = View.VISIBLE
                    pvNeedClew.visibility = View.VISIBLE
                    pvNeedClew.setPrice(totalPrice - num)
                } else {
                    tvNeed.visibility = View.GONE
                    pvNeedClew.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Builds a multipart form from the attachment zip, the preview saved at imagePath by
     * loadPreviewImage, and the signed text fields. It returns early when packing produced no zip.
     */
    private fun uploadWardrobe(zipFile: File?, thumbList: HashMap<String, Bitmap>) {
        zipFile ?: return
        val previewFile = File(imagePath)
        val materials = JSONArray()
        val content = JSONArray()
        goodsList?.forEach {
            materials.put(it.id)
        }
        thumbList.forEach {
            content.put(JSONObject().apply {
                // Attachment keys become slot names and file names. For example, key "atta1" gives
                // name "slot1" and image "atta1.png".
                val code = it.key.replace("atta", "slot")
                put("name", code)
                put("image", "${it.key}.png")
            })
        }

        // multipart/form-data
        val mediaType = MediaType.parse("multipart/form-data")
        val requestZipFile = RequestBody.create(mediaType, zipFile)
        val requestFile = RequestBody.create(mediaType, previewFile)
        val requestBodyBuilder = MultipartBody.Builder()
        requestBodyBuilder.setType(MultipartBody.FORM)
        requestBodyBuilder.addFormDataPart("image_zip", zipFile.name, requestZipFile)
        requestBodyBuilder.addFormDataPart("image", previewFile.name, requestFile)
        // A sorted map keeps the fields in key order. Signing runs after every field is set and
        // before entries are copied into the form, so whatever the map holds after signing is
        // sent.
        val params: MutableMap<String, Any> = sortedMapOf()
        params["material_id_list"] = materials
        params["content"] = content
        showType?.let {
            params["show_type"] = it
        }
        HttpUtils.signParams(params)
        params.entries.forEach {
            // Each value goes through toString, so the JSON arrays are sent as JSON text.
            requestBodyBuilder.addFormDataPart(it.key, it.value.toString())
        }
        val requestBody = requestBodyBuilder.build()

        val request = ApiHolder.getInstance().api.makeWardrobeDiy(requestBody)
        request.setShowLoading(true)
        // Success deletes both files, debits clew and zeroes its total, notifies the host, and
        // shows the result dialog, whose dismissal leads to the awards.
        request.setOnSuccess {
            zipFile.delete()
            previewFile.delete()
            // 清空线团消耗并刷新货币
            WalletManager.getInstance().consume(KEY_CLEW, priceTotals[KEY_CLEW] ?: 0f)
            priceTotals[KEY_CLEW] = 0f
            refreshMoneyViews()
            callback?.onMaterialsProduced(goodsList)
            val dialog = ProduceWardrobeDialog(dialogContext).apply {
                setOnDismissListener { _ ->
                    showAwards(it.awards, it.dialog)
                }
            }
            dialog.show()
        }
        // The temporary zip is deleted whether the upload succeeds or fails; the preview file is kept for retries.
        request.setOnError { zipFile.delete() }
        request.execute()
    }

    /**
     * With no awards the sheet just closes and no refresh event is posted.
     */
    private fun showAwards(awardList: List<Response_checkDate.AwardsBean>?, dialog: String?) {
        if (awardList.isNullOrEmpty()) {
            dismiss()
            return
        }

        // 发送刷新衣服事件
        EventBus.getDefault().post(GetDiyWardrobeEvent())

        val builder = AwardsDialog.Builder(dialogContext, true)
        // Looks up the converter registered for AwardsBean; without one this throws instead of
        // showing an empty dialog.
        val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardItemConverter<Response_checkDate.AwardsBean>
                ?: throw RuntimeException("converter must be set!!!")
        // Awards are filtered before conversion, and originAwards holds the filtered beans, not
        // the full list.
        val awardBeans = converter.filterAwards(awardList.toMutableList())
        val items = awardBeans.map { awardBean -> converter.convertAward(awardBean) }
        builder.getConfig().awards = items
        converter.onAwardsConverted(awardBeans, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
        builder.getConfig().originAwards = awardBeans
        builder.setTitle("获得奖励")
        builder.setButtonText("领取")
        // Claiming forwards the server's dialog text to the host.
        builder.setOnButtonClick {
            callback?.onAwardsClaimed(dialog)
        }
        builder.build().show()
        // The sheet closes right after the awards dialog opens; the awards dialog does not depend
        // on it staying open.
        dismiss()
    }

    /**
     * Every close path removes the cached preview and cancels the upload task before the base
     * dismiss, including the closes that follow a successful production.
     */
    override fun dismiss() {
        val cacheFile = File(imagePath)
        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        task?.cancel(true)
        super.dismiss()
    }

    /**
     * The host draws the preview asynchronously. The bitmap is shown and saved to the cache
     * directory under one fixed file name, replacing any earlier preview, and imagePath is set
     * only here.
     */
    fun loadPreviewImage(ivMaterial: ImageView?) {
        callback?.requestPreviewImage(goodsList) {
            ivMaterial?.setImageBitmap(it)
            // 把预览图保存到缓存目录
            imagePath = BitmapUtil.save(
                    it,
                    dialogContext,
                    "wardrobe_preview_image_name.png",
                    null,
                    dialogContext.cacheDir.path + "/",
                    false,
                    Bitmap.CompressFormat.PNG)
        }
    }

    /**
     * Host contract. The two request methods answer through the given lambda rather than a return
     * value, and the attachment map's keys become slot and file names in uploadWardrobe.
     */
    interface DesignStudioCallback {
        fun requestPreviewImage(materials: List<Material>?, callback: (Bitmap) -> Unit)

        fun onMaterialsSelected(materials: List<Material>?)

        fun requestAttachments(materials: List<Material>?, callback: (HashMap<String, Bitmap>?) -> Unit)

        fun onAwardsClaimed(dialog: String?)

        fun onMaterialsProduced(materials: List<Material>?)
    }

    /**
     * This and the setters below return this so calls can be chained before show; each stores its
     * value for later steps to read.
     */
    fun setCallback(callback: DesignStudioCallback): DesignStudioBottomDialog {
        this.callback = callback
        return this
    }

    fun setPerMaterialCost(cost: Int?): DesignStudioBottomDialog {
        this.perMaterialCost = cost
        return this
    }

    /**
     * 设置上传时的展示类型
     * @param type show_type 参数
     */
    fun setShowType(type: String?): DesignStudioBottomDialog {
        this.showType = type
        return this
    }

    /**
     * @param name 按钮文案：制作XX
     */
    fun setActionName(name: String?): DesignStudioBottomDialog {
        this.actionName = name
        return this
    }

    /**
     * Currency keys shared by priceTotals, WalletManager and the shop routing.
     */
    companion object {
        private const val KEY_GOLD = "gold"
        private const val KEY_SHELL = "shell"
        private const val KEY_CLEW = "clew"
        private const val KEY_COURSE_HOUR = "course_hour"
    }
}
