/*
 * Binds a shop detail list whose rows come in many kinds: each ShopItem carries an integer type
 * that picks a layout and a payload that the matching convert method casts and renders. The init
 * block maps types to layouts, and convert dispatches on the view type. Most goods rows run the
 * same steps in order: layout adjustment, badges and texts, progress bar, content image, button
 * state, then server-supplied button overrides last. The owner must call the setters before rows
 * bind, because the tab title, category grid, exchange rows and red-dot keys read the stored
 * search types, tab, score and shop id. The adapter also keeps handles the fragment can reach: the
 * title award button, the bound QR view and the current category adapter. It calls back into the
 * fragment when the title button is tapped or a title end date has passed.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.main.shop.ShopDetailFragment
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import com.ralrelio.xiaodupi.model.shop.GiftBagAwardSuitInfo
import com.ralrelio.xiaodupi.model.shop.ListDetailTagInfo
import com.ralrelio.xiaodupi.model.shop.LuckyDrawItemInfo
import com.ralrelio.xiaodupi.model.shop.OccupationGiftBagGoodsInfo
import com.ralrelio.xiaodupi.model.shop.ProgressBarInfo
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import com.ralrelio.xiaodupi.model.shop.ShopTitleInfo
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.button.SoundImageView
import com.ralrelio.common_watch.view.DpRoundedImageView as RoundedImageView
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Calendar
import unnamed.AvatarSugarItem
import unnamed.BridgeProxy
import unnamed.RedDotManager
import unnamed.FeatureFlags as FeatureSwitch
import unnamed.GoldSugarItem
import unnamed.HtmlUtils
import unnamed.StoreImageItem as ImageItem
import unnamed.ImageLoader
import unnamed.MingxinpianItem
import unnamed.ClickGuard as OnlyClickListenerUtils
import unnamed.QrCodeItem
import unnamed.ScreenUtils
import unnamed.ShopImageItem
import unnamed.ShopItem
import unnamed.ShopSearchTypeListItem
import unnamed.ShopTabTitleItem
import unnamed.ShopTextItem
import unnamed.ShopTextWhenEmptyItem
import unnamed.Md5Utils as StringUtils
import unnamed.SugarCountItem
import unnamed.GlobalUtils
import unnamed.WalletManager
import unnamed.dp

/**
 * Takes the owning fragment so the title row's award button can report taps to it; constructed
 * with no initial data, rows arrive through the base adapter's data methods, with load-more
 * support from LoadMoreModule.
 */
class ShopDetailAdapter(private val mShopDetailFragment: ShopDetailFragment) : BaseDelegateMultiAdapter<ShopItem, BaseViewHolder>(null), LoadMoreModule {
    private val handler: Handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Weak reference to the title row's award button, set by convertShopTitle when the title has a
     * button and dropped when it has none; being weak, it lets getSoundButton hand out the view
     * without keeping a recycled or destroyed view alive.
     */
    private var soundButtonRef: WeakReference<SoundButton>? = null
    /**
     * Invoked by convertShopTitle whenever a title row binds with an end date already reached, so
     * it can fire once per such bind and the receiver should tolerate repeats.
     */
    private var endDateCallback: (() -> Unit)? = null
    /**
     * User's score, compared in convertExchangeButton against each item's score; null counts as 0
     * there.
     */
    private var score: Int? = null
    /**
     * Search type list read by convertTabTitle; it must be set to a non-null list before any tab
     * title row binds, since that method dereferences it with !!.
     */
    private var searchTypes: ArrayList<String>? = null
    /**
     * Replaced with a fresh instance each time a category row binds; getSelectedSearchType reads
     * the selection from whichever instance was created last.
     */
    private var searchTypeAdapter: ShopSearchTypeAdapter? = null
    /**
     * Part of the red-dot key built for type-20 rows on attach, so it must be set before those
     * rows reach the screen.
     */
    private var shopId: String? = null
    /**
     * Receives the filterType of a newly picked category; a tap on the already selected category
     * does not reach it.
     */
    private var selectSearchTypeListener: ((String) -> Unit)? = null
    /**
     * Passed to each ShopSearchTypeAdapter created in convertCategoryList, so it must be set
     * before the category row binds.
     */
    private var tab: String = ""
    /**
     * Points at the QR view of the most recently bound type-8 row and is cleared when a type-8 row
     * detaches.
     */
    private var qrCodeView: QrCodeView? = null

    init {
        // The view type of each row is simply its ShopItem.type, so every type the data can hold
        // needs a layout registered below.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<ShopItem>() {
            override fun getItemType(data: List<ShopItem>, position: Int): Int {
                return data[position].type
            }
        })
        getMultiTypeDelegate()?.apply {
            // Several types share one layout and differ only in their convert branch: the sugar
            // layout serves 22, 1, 2, 17, 13 and 12, item_shop_detail serves 14, 4, 5, 16, 18 and
            // 21, and shop_detail_title_info serves 9 and 15.
            this.addItemType(23, R.layout.item_shop_progress)
            this.addItemType(0, R.layout.title_shop_detail)
            this.addItemType(
                22,
                R.layout.zhizhi_sugar_shop_detail
            )
            this.addItemType(1, R.layout.zhizhi_sugar_shop_detail)
            this.addItemType(2, R.layout.zhizhi_sugar_shop_detail)
            this.addItemType(17, R.layout.zhizhi_sugar_shop_detail)
            this.addItemType(13, R.layout.zhizhi_sugar_shop_detail)
            this.addItemType(12, R.layout.zhizhi_sugar_shop_detail)
            this.addItemType(7, R.layout.image_shop_detail)
            this.addItemType(8, R.layout.qrcode_shop_detail)
            this.addItemType(9, R.layout.shop_detail_title_info)
            this.addItemType(
                15,
                R.layout.shop_detail_title_info
            )
            this.addItemType(10, R.layout.text_shop_detail)
            this.addItemType(
                11,
                R.layout.text_when_empty_shop_detail
            )
            this.addItemType(
                14,
                R.layout.item_shop_detail
            )
            this.addItemType(
                4,
                R.layout.item_shop_detail
            )
            this.addItemType(
                5,
                R.layout.item_shop_detail
            )
            this.addItemType(
                6,
                R.layout.item_shop_cloth
            )
            this.addItemType(
                16,
                R.layout.item_shop_detail
            )
            this.addItemType(
                18,
                R.layout.item_shop_detail
            )
            this.addItemType(
                19,
                R.layout.item_shop_search_type_list
            )
            this.addItemType(20, R.layout.item_collection_shop)
            this.addItemType(
                21,
                R.layout.item_shop_detail
            )
            this.addItemType(
                24,
                R.layout.item_occupation_gift_bag_goods
            )
            this.addItemType(
                25,
                R.layout.item_occupation_gift_bag_award
            )
            this.addItemType(
                26,
                R.layout.item_shop_lucky_draw
            )
        }

        // Taps on these child ids go to the adapter's child-click listener together with the row
        // position, so their handling lives with whoever registers that listener, not in the bind
        // methods.
        addChildClickViewIds(
            R.id.ivChangeLeft, R.id.ivChangeRight, R.id.sbGetAward,
            R.id.ivQuestionMark, R.id.btnBottom, R.id.ivContentImage, R.id.sbDraw
        )
    }

    /**
     * Full bind: chooses the convert method by view type, which equals the item's type.
     */
    override fun convert(helper: BaseViewHolder, data: ShopItem) {
        // Each branch casts the row payload to the type its layout expects; if the payload is null
        // or of another type the bind returns early and the holder keeps whatever an earlier bind
        // left in its views.
        when (helper.itemViewType) {
            10 -> {
                convertHint(helper, data?.data as? ShopTextItem ?: return)
            }
            11 -> {
                convertEmpty(helper, data?.data as? ShopTextWhenEmptyItem ?: return)
            }
            0 -> {
                convertTabTitle(helper, data?.data as? ShopTabTitleItem ?: return)
            }
            1 -> {
                convertGoldSugar(helper, data?.data as? GoldSugarItem ?: return)
            }
            2 -> {
                convertMingxinpian(helper, data?.data as? MingxinpianItem ?: return)
            }
            17 -> {
                convertCurrency(helper, data?.data as? CurrencyInfo ?: return)
            }
            13 -> {
                convertSugarCount(helper, data?.data as? SugarCountItem ?: return)
            }
            12 -> {
                convertAvatarSugar(helper, data?.data as? AvatarSugarItem ?: return)
            }
            14 -> {
                convertExchangeButton(helper, data?.data as? ShopItemModel ?: return)
            }
            19 -> {
                convertCategoryList(helper, data?.data as? ShopSearchTypeListItem ?: return)
            }
            // Types 4, 5 and 21 share convertPostcardItem, which uses the view type to decide
            // postcard extras, image scaling and the key handed to modelType.
            4, 5, 21 -> {
                convertPostcardItem(
                    helper,
                    data?.data as? ShopItemModel ?: return,
                    helper.itemViewType
                )
            }
            // Type 6 uses the cloth card layout; the view type tells the card to keep its own
            // image margins and to widen the button on vertical watch screens.
            6 -> {
                convertShopItemCard(helper, data?.data as? ShopItemModel ?: return, helper.itemViewType)
            }
            16 -> {
                convertPriceButton(helper, data?.data as? ShopItemModel ?: return)
            }
            18 -> {
                convertPostcardButton(helper, data?.data as? ShopItemModel ?: return)
            }
            20 -> {
                convertImageItem(helper, data?.data as? ImageItem ?: return)
            }
            15 -> {
                convertShopTitle(helper, data?.data as? ShopTitleInfo ?: return)
            }
            8 -> {
                convertQrCode(helper, data?.data as? QrCodeItem ?: return)
            }
            7 -> {
                convertShopImage(helper, data?.data as? ShopImageItem ?: return)
            }
            22 ->
                convertListDetailTag(helper, data?.data as? ListDetailTagInfo ?: return)
            23 ->
                convertProgressBar(helper, data?.data as? ProgressBarInfo ?: return)
            24 ->
                convertOccupationGiftBag(helper, data?.data as? OccupationGiftBagGoodsInfo ?: return)
            25 ->
                convertGiftBagAward(helper, data?.data as? GiftBagAwardSuitInfo ?: return)
            26 ->
                convertLuckyDraw(helper, data?.data as? LuckyDrawItemInfo ?: return)
        }
    }

    /**
     * Partial rebind for notifyItemChanged calls that carry a payload; each payload refreshes only
     * the views it names and leaves images, buttons and layout untouched.
     */
    override fun convert(helper: BaseViewHolder, data: ShopItem, payloads: List<Any>) {
        // Without payloads there is nothing partial to refresh.
        if (payloads.isEmpty()) {
            return
        }
        payloads.forEach {
            when {
                // Payload 1101 recomputes the countdown on a title row and hides the end date once
                // it has passed; posting it repeatedly ticks the timer without a full rebind.
                it == 1101 && helper.itemViewType == 15 -> {
                    val shopTitleInfo: ShopTitleInfo = data?.data as? ShopTitleInfo ?: return
                    helper.setGone(R.id.tvEndDate, shopTitleInfo.endDate == null || isExpired(shopTitleInfo.endDate!!))
                        .setText(R.id.tvEndDate, "${shopTitleInfo.endDatePrefix}${formatCountdown(shopTitleInfo.endDate)}")
                }
                // Red-dot payload re-reads the three badge flags from the item, so the model has
                // to be updated before the notify call or the old badges stay.
                it == "payload_red_dot" -> {
                    val shopItemModel: ShopItemModel = data?.data as? ShopItemModel ?: return
                    helper.setVisible(R.id.ivRedDot, shopItemModel.isRed == 1)
                        .setVisible(R.id.ivSignNew, shopItemModel.isNew == 1)
                        .setVisible(R.id.ivFangDaJing, shopItemModel.isMagGlass == 1)
                }
            }
        }
    }

    /**
     * Clearing on detach means getQrCodeView returns null once the QR row has left the screen.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == 8) {
            qrCodeView = null
        }
    }

    /**
     * Tag rows reuse the sugar layout: the text and the remote icon go into the same views the
     * currency rows use.
     */
    fun convertListDetailTag(helper: BaseViewHolder, data: ListDetailTagInfo) {
        helper.setText(R.id.tv_sugar, data.text)
        ImageLoader.with(context)
            .load(data.icon)
            .into(helper.getView(R.id.iv_sugar))
        setSugarLayout(helper)
    }

    /**
     * Progress row: label, optional icon and a fill bar whose width is a fraction of its
     * background; on non-watch builds both bars switch to tall watch-style artwork and the icon is
     * hidden.
     */
    fun convertProgressBar(helper: BaseViewHolder, data: ProgressBarInfo) {
        // A null showIcon counts as shown.
        helper.setText(R.id.tvProgress, data.text)
            .setVisible(R.id.ivIcon, data.showIcon ?: true)
        // A null or empty icon url falls back to a bundled drawable instead of starting a load.
        if (data.icon.isNullOrEmpty()) {
            helper.setImageResource(R.id.ivIcon, R.drawable.image_shoujiicon3bei)
        } else {
            ImageLoader.with(context)
                .load(data.icon)
                .into(helper.getView(R.id.ivIcon))
        }

        val progressView = helper.getView<View>(R.id.viewProgressBg)
        // Sizes the filled bar once the background has been measured
        progressView.post {
            val viewProgress = helper.getView<View>(R.id.viewProgress)
            viewProgress.layoutParams = viewProgress.layoutParams.apply {
                // progress is a fraction of the background width: a 400 px background with
                // progress 0.25 gives a 100 px fill.
                width = (progressView.width * data.progress).toInt()
            }
        }

        // Runs only when FeatureSwitch.isWatch is false, and then hides the icon whatever showIcon
        // said above.
        if (!FeatureSwitch.isWatch) {
            helper.setBackgroundResource(R.id.viewProgressBg, R.drawable.image_jindutiaodi_watch)
                .setBackgroundResource(R.id.viewProgress, R.drawable.image_jindutiaohuang_watch)
                .setVisible(R.id.ivIcon, false)
            val bgLayoutParams = progressView.layoutParams as ConstraintLayout.LayoutParams
            // Background and fill both get the same 42dp height so the fill lines up over the
            // background.
            bgLayoutParams.height = 42f.dp()
            progressView.layoutParams = bgLayoutParams
            val progressLayoutParams =
                helper.getView<View>(R.id.viewProgress).layoutParams as ConstraintLayout.LayoutParams
            progressLayoutParams.height = 42f.dp()
            helper.getView<View>(R.id.viewProgress).layoutParams = progressLayoutParams
        }
    }

    /**
     * Shows the live wallet balance for the item's currency type, not a count stored in the item;
     * grouping is off, so 12345 shows as 12345 rather than 12,345.
     */
    fun convertCurrency(helper: BaseViewHolder, data: CurrencyInfo) {
        val num = WalletManager.getInstance().getAmount(data.type)
        helper.setText(R.id.tv_sugar, NumberFormat.getInstance().apply { isGroupingUsed = false }.format(num))
        ImageLoader.with(context)
            .load(data.image)
            .into(helper.getView(R.id.iv_sugar))
        setSugarLayout(helper)
    }

    /**
     * Builds HH:MM:SS for the time left until date, in epoch milliseconds, or an empty string when
     * date is null or already reached. With 3,725,000 ms left: hours 3,725,000 / 3,600,000 = 1,
     * minutes (3,725,000 - 3,600,000) / 60,000 = 2, seconds (125,000 - 120,000) / 1000 = 5, giving
     * 01:02:05. Hours are not wrapped at 24, so 30 hours left shows 30:00:00.
     */
    fun formatCountdown(date: Long?): String {
        if (date == null) return ""
        if (isExpired(date)) return ""
        // The clock is read once so all three parts come from the same instant.
        val now = Calendar.getInstance().timeInMillis
        val hours = (date - now) / 3600 / 1000
        val minutes = (date - now - hours * 3600 * 1000) / 60 / 1000
        val seconds = (date - now - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000
        // Each part is zero-padded to at least two digits.
        return "${String.format("%02d", hours)}:${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
    }

    /**
     * A date equal to the current time already counts as expired.
     */
    fun isExpired(date: Long): Boolean {
        return Calendar.getInstance().timeInMillis >= date
    }

    companion object {
        /**
         * Sets the same recycled-pool cap for every view type in the list on the given
         * RecyclerView's pool.
         */
        fun setMaxRecycledViews2(recyclerView: RecyclerView, maxRecycledViews: Int) {
            listOf(
                0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20,
                21, 22, 23, 24, 25, 26
            ).forEach {
                recyclerView.recycledViewPool.setMaxRecycledViews(it, maxRecycledViews)
            }
        }
    }

    /**
     * Despite its name, this stores the end-date callback that convertShopTitle fires when a title
     * row binds after its end date.
     */
    fun setOnAttachAction(listener: () -> Unit) {
        endDateCallback = listener
    }

    fun setScore(score: Int?) {
        this.score = score
    }

    fun setSearchTypes(searchTypes: ArrayList<String>?) {
        this.searchTypes = searchTypes
    }

    fun setSelectSearchTypeListener(selectSearchType: (String) -> Unit) {
        this.selectSearchTypeListener = selectSearchType
    }

    fun setShopId(shopId: String?) {
        this.shopId = shopId
    }

    fun setTab(tab: String) {
        this.tab = tab
    }

    /**
     * Shared by all sugar-layout rows: sets the background image's margins to 14dp on top and 6dp
     * below.
     */
    fun setSugarLayout(helper: BaseViewHolder) {
        val params = helper.getView<ImageView>(R.id.iv_sugar_bg).layoutParams
                as ConstraintLayout.LayoutParams
        params.topMargin = 14f.dp()
        params.bottomMargin = 6f.dp()
        helper.getView<ImageView>(R.id.iv_sugar_bg).layoutParams = params
    }

    /**
     * Binds the tab header: title built from the search types, red dot and bottom strip, the left
     * and right switch arrows, and a background pair chosen by tab and screen mode.
     */
    fun convertTabTitle(helper: BaseViewHolder, content: ShopTabTitleItem) {
        // Spaces pad the title text on both sides.
        helper.setText(R.id.tvShopTabTitle, " ${content.text(searchTypes)} ")
            .setVisible(R.id.ivRedDotRight, content.hasRedDot())
            .setGone(R.id.ivBgBottom, content.showBottom())
        // With zero or one search type there is nothing to switch to, so both arrows are hidden.
        if (searchTypes!!.size <= 1) {
            helper.setVisible(R.id.ivChangeLeft, false)
                .setVisible(R.id.ivChangeRight, false)
        }
        // Tabs in this list use the dedicated shop top and bottom artwork; every other tab uses
        // the generic artwork chosen below by screen mode.
        val showCat = when (content.tab) {
            "avatar" -> {
                true
            }
            "background" -> {
                true
            }
            "friend_circle_bg" -> {
                true
            }
            "suit" -> {
                true
            }
            "grocery" -> {
                true
            }
            "achievement" -> true
            else -> {
                false
            }
        }
        // Outside full screen both arrows move 65dp inward, and generic tabs get fixed 470:61 and
        // 470:39 aspect ratios for the top and bottom strips.
        if (!BridgeProxy.isFullScreen()) {
            val ivChangeLeft = helper.getView<SoundImageView>(R.id.ivChangeLeft)
            val ivChangeRight = helper.getView<SoundImageView>(R.id.ivChangeRight)
            val paramsLeft = ivChangeLeft.layoutParams as ConstraintLayout.LayoutParams
            paramsLeft.leftMargin = 65f.dp()
            ivChangeLeft.layoutParams = paramsLeft
            val paramsRight = ivChangeRight.layoutParams as ConstraintLayout.LayoutParams
            paramsRight.rightMargin = 65f.dp()
            ivChangeRight.layoutParams = paramsRight
            if (!showCat) {
                val viewTopBg = helper.getView<View>(R.id.ivBgTop)
                val paramsTop = viewTopBg.layoutParams as ConstraintLayout.LayoutParams
                paramsTop.dimensionRatio = "470:61"
                viewTopBg.layoutParams = paramsTop
                val viewBottomBg = helper.getView<View>(R.id.ivBgBottom)
                val paramsBottom =
                    viewBottomBg.layoutParams as ConstraintLayout.LayoutParams
                paramsBottom.dimensionRatio = "470:39"
                viewBottomBg.layoutParams = paramsBottom
            }
        }
        val bgTopList = if (!BridgeProxy.isFullScreen()) {
            R.drawable.img_3he1_zhifudingbu1
        } else {
            R.drawable.img_shangdian_lianzi_1
        }
        val bgBottomList = if (!BridgeProxy.isFullScreen()) {
            R.drawable.img_3he1_zhifudingbu2
        } else {
            R.drawable.img_shangdian_lianzi_2
        }
        helper.setBackgroundResource(
            R.id.ivBgTop,
            if (showCat) {
                R.drawable.img_shangdian_dingbu_1
            } else {
                bgTopList
            }
        ).setBackgroundResource(
            R.id.ivBgBottom,
            if (showCat) {
                R.drawable.img_shangdian_dingbu_2
            } else {
                bgBottomList
            }
        )
    }

    /**
     * Reads the wallet's gold amount at bind time and shows it as an integer; the item payload
     * itself is not read.
     */
    fun convertGoldSugar(helper: BaseViewHolder, data: GoldSugarItem) {
        val gold = WalletManager.getInstance().getAmount("gold")
        helper.setText(R.id.tv_sugar, "${gold.toInt()}").setImageResource(
            R.id.iv_sugar,
            R.drawable.img_sugar_small
        )
        setSugarLayout(helper)
    }

    /**
     * The count comes from the item rather than from the wallet.
     */
    fun convertMingxinpian(helper: BaseViewHolder, data: MingxinpianItem) {
        helper.setText(R.id.tv_sugar, "${data.count}").setImageResource(
            R.id.iv_sugar,
            R.drawable.image_mingxinpian_xiao
        )
        setSugarLayout(helper)
    }

    /**
     * Only this sugar row shows the question mark, whose taps arrive through the child-click ids
     * registered in init.
     */
    fun convertSugarCount(helper: BaseViewHolder, data: SugarCountItem) {
        helper.setText(R.id.tv_sugar, "${data.count}")
            .setImageResource(R.id.iv_sugar, R.drawable.img_zhizhixuefen_1)
            .setVisible(R.id.ivQuestionMark, true)
        setSugarLayout(helper)
    }

    fun convertAvatarSugar(helper: BaseViewHolder, data: AvatarSugarItem) {
        helper.setText(R.id.tv_sugar, "${data.count}")
            .setImageResource(R.id.iv_sugar, R.drawable.image_touxiangkuang_xiao)
        setSugarLayout(helper)
    }

    /**
     * Keeps a handle on the bound QR view so the owner can reach it through getQrCodeView.
     */
    fun convertQrCode(helper: BaseViewHolder, data: QrCodeItem) {
        qrCodeView = helper.getView(R.id.qcvQrCode)
        qrCodeView?.let {
            it.setContent(data.content)
            it.setBackground(data.background)
        }
    }

    /**
     * Full-width shop image whose aspect ratio and decode size come from the width and height
     * parameters in its url, with an optional top strip above it.
     */
    fun convertShopImage(helper: BaseViewHolder, data: ShopImageItem) {
        helper.setGone(R.id.ivImageTop, !data.showImageTop)
        val ivImage = helper.getView<ClickImageView>(R.id.ivImage)
        if (!BridgeProxy.isFullScreen()) {
            helper.getView<ImageView>(R.id.ivImageTop).run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "470:39"
                }
                setBackgroundResource(R.drawable.img_3he1_zhifudingbu2)
            }
        }
        // Cleared first so a recycled view does not show the previous image while the new one
        // loads.
        ivImage.setImageDrawable(null)
        val ratio = (ivImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
        val targetRatio = StringUtils.getDimensionRatio(data.imageUrl)
        // The ratio is reassigned only when it differs, so rebinding to an image of the same shape
        // triggers no new layout pass.
        if (ratio != targetRatio) {
            ivImage.layoutParams = (ivImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = targetRatio
            }
        }
        // Both url parameters must be present and numeric; they set the decode size. For width 600
        // and height 300 the image is decoded 470dp wide and half that tall, using integer
        // division.
        val width = StringUtils.getUrlParamByName(data.imageUrl, "width").toInt()
        val height = StringUtils.getUrlParamByName(data.imageUrl, "height").toInt()
        ImageLoader.with(helper.itemView.context)
            .load(data.imageUrl)
            .apply {
                listener { _, _ -> }
                placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                override(470f.dp(), 470f.dp() * height / width)
            }
            .into(ivImage)
        ivImage.setImageClickInfo(data.clickInfo)
    }

    /**
     * Category grid: creates a new search type adapter on each bind, restores the selection stored
     * in the item's keyword and reports new picks through selectSearchTypeListener.
     */
    fun convertCategoryList(helper: BaseViewHolder, data: ShopSearchTypeListItem) {
        val rvCategory = helper.getView<RecyclerView>(R.id.rvCategory)
        if (!BridgeProxy.isFullScreen()) {
            rvCategory.layoutParams = (rvCategory.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = 10f.dp()
                marginEnd = 10f.dp()
            }
        }
        searchTypeAdapter = ShopSearchTypeAdapter(tab)
        // Picks are written back into the item, so a rebind after scrolling restores the same
        // choice through selectByType below.
        searchTypeAdapter?.setSelectListener {
            data.keyword = it
        }
        // Three columns in full-screen mode, four otherwise.
        rvCategory.layoutManager = if (BridgeProxy.isFullScreen()) {
            GridLayoutManager(context, 3)
        } else {
            GridLayoutManager(context, 4)
        }
        searchTypeAdapter?.setOnItemClickListener { adapter, view, position ->
            if (OnlyClickListenerUtils.check(adapter, view, position)) {
                return@setOnItemClickListener
            } else {
                val item = searchTypeAdapter?.data?.get(position)
                // Tapping the already selected entry does nothing, so the listener fires only on a
                // real change.
                if (item == null || item.isSelected) {
                    return@setOnItemClickListener
                } else {
                    searchTypeAdapter?.selectPosition(position)
                    // An entry without a filterType moves the highlight but notifies nobody.
                    item.filterType?.let { selectSearchTypeListener?.invoke(it) }
                }
            }
        }
        rvCategory.adapter = searchTypeAdapter
        // Data is set before selecting because selectPosition and selectByType both work on the
        // adapter's current list.
        searchTypeAdapter?.setNewData(data.searchTypeList)
        // With no stored keyword the first entry is selected; otherwise the entry matching the
        // keyword from an earlier pick is selected again.
        if (data.keyword == null) {
            searchTypeAdapter?.selectPosition(0)
        } else {
            searchTypeAdapter?.selectByType(data.keyword!!)
        }
    }

    /**
     * Outside full screen the hint is set to 18 sp; in full screen it keeps the size from its
     * layout.
     */
    fun convertHint(helper: BaseViewHolder, data: ShopTextItem) {
        helper.setText(R.id.tvHint, data.text)
        if (!BridgeProxy.isFullScreen()) helper.getView<TextView>(R.id.tvHint).textSize = 18f
    }

    fun convertEmpty(helper: BaseViewHolder, data: ShopTextWhenEmptyItem) {
        helper.setText(R.id.tvEmpty, data.text)
    }

    /**
     * Exchange row for score-priced goods: the button offers a claim when the user's score covers
     * the item's score, and otherwise shows the item's score as the price.
     */
    fun convertExchangeButton(helper: BaseViewHolder, data: ShopItemModel) {
        adjustButtonMargin(helper)
        adjustLayoutForMode(helper, 14)
        // An award num of 3 shows as " X 3 "; a null num counts as 0, so the count view is hidden.
        helper
            .setVisible(R.id.mtvCount, (data.awardInfo?.num ?: 0f) > 0)
            .setText(
                R.id.mtvCount,
                " X ${data.awardInfo?.num?.let { NumberFormat.getInstance().apply { isGroupingUsed = false }.format(it) }} "
            )
            .setVisible(R.id.ivRedDot, data.isRed == 1)
            .setVisible(R.id.ivSignNew, data.isNew == 1)
            .setVisible(R.id.ivFangDaJing, data.isMagGlass == 1)
            .setGone(R.id.btnBottom, data.buttonHide == 1)
            .setGone(R.id.clBtnTitle, data.buttonHide == 1)
            .setText(R.id.tvBottomMessage, data.bottomMessage)
            .setGone(R.id.tvBottomMessage, data.bottomMessage.isNullOrEmpty())
            .setGone(R.id.ivBottomIcon, data.bottomIcon.isNullOrEmpty())

        // The icon's visibility was already set from bottomIcon above; this only loads the image.
        data.bottomIcon?.let {
            ImageLoader.with(context)
                .load(it)
                .into(helper.getView(R.id.ivBottomIcon))
        }
        updateProgress(helper, data)
        val soundButton = helper.getView<SoundButton>(R.id.btnBottom)
        if (!data.title.isNullOrEmpty()) {
            helper.setText(R.id.ivSign, data.title).setVisible(R.id.ivSign, true)
        } else {
            helper.setVisible(R.id.ivSign, false)
        }

        val ivContent = helper.getView<ImageView>(R.id.ivContentImage)

        ivContent.scaleType = ImageView.ScaleType.FIT_CENTER
        // The award image url is copied into gifUrl from the loader's listener, so gifUrl is set
        // only once that callback runs.
        if (!TextUtils.isEmpty(data.awardInfo?.image)) {
            ImageLoader.with(helper.itemView.context)
                .load(data.awardInfo?.image)
                .apply {
                    listener { _, _ ->
                        data.gifUrl = data.awardInfo?.image
                    }
                    placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                }
                .into(ivContent)
        } else {
            ivContent.setImageResource(R.drawable.img_3he1_wangluozhanweitu2)
        }

        // Elvis binds tighter than >=, so this reads (score ?: 0) >= data.score. With a user score
        // of 50, an item score of 30 takes the claim branch and 80 takes the buy branch showing
        // 80. An item with no score always takes the buy branch with empty text.
        if (data.score != null && score ?: 0 >= data.score!!) {
            soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_huode)
            helper.setGone(R.id.ivBottomSugar, true)
                .setText(R.id.tvBtnText, "领取")
                .setTextColor(
                    R.id.tvBtnText,
                    ContextCompat.getColor(helper.itemView.context, R.color.button_pink)
                )
            // Claim text is 27dp on watch builds and 29dp elsewhere.
            helper.getView<TextView>(R.id.tvBtnText).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                if (FeatureSwitch.isWatch) 27f else 29f
            )
        } else {
            soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
            helper.setGone(R.id.ivBottomSugar, false)
                .setText(R.id.tvBtnText, data.score?.toString() ?: "")
                .setImageResource(R.id.ivBottomSugar, R.drawable.img_zhizhixuefen_1)
                .setTextColor(
                    R.id.tvBtnText,
                    ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                )
            helper.getView<TextView>(R.id.tvBtnText).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                27f
            )
        }

        // Runs last so a server-supplied button can replace the label, colour, icon and background
        // set above.
        convertShopItemButton(helper, data)
    }

    /**
     * Outside full screen only: the bottom button gets 120dp side margins and, unless marginModify
     * is false, the content image gets 83dp; type-6 cards pass false to keep their own image
     * sizing.
     */
    fun adjustButtonMargin(helper: BaseViewHolder, marginModify: Boolean = true) {
        if (!BridgeProxy.isFullScreen()) {
            val btnBottom = helper.getView<SoundButton>(R.id.btnBottom)
            btnBottom.layoutParams = btnBottom
                .layoutParams
                .let { it as ConstraintLayout.LayoutParams }
                .apply {
                    marginStart = 120f.dp()
                    marginEnd = 120f.dp()
                }
            if (marginModify) {
                val ivContentImage = helper.getView<ImageView>(R.id.ivContentImage)
                ivContentImage.layoutParams = ivContentImage
                    .layoutParams
                    .let { it as ConstraintLayout.LayoutParams }
                    .apply {
                        marginStart = 83f.dp()
                        marginEnd = 83f.dp()
                    }
            }
        }
    }

    /**
     * On a vertical watch screen only: gives the card background 72dp side margins and moves the
     * new and magnifier badges inward; mode 6 also gives the button 140dp side margins, while
     * other modes get just the shared changes.
     */
    fun adjustLayoutForMode(helper: BaseViewHolder, mode: Int) {
        if (!ScreenUtils.isWatchVertical()) return
        val viewBg = helper.getView<View>(R.id.ivBg)
        viewBg.layoutParams = viewBg.layoutParams.let { it as ConstraintLayout.LayoutParams }
            .apply {
                marginStart = 72f.dp()
                marginEnd = 72f.dp()
            }

        val ivSignNew = helper.getView<View>(R.id.ivSignNew)
        ivSignNew.layoutParams = ivSignNew.layoutParams.let { it as ConstraintLayout.LayoutParams }
            .apply {
                marginStart = 63f.dp()
            }

        val ivFangDaJing = helper.getView<View>(R.id.ivFangDaJing)
        ivFangDaJing.layoutParams =
            ivFangDaJing.layoutParams.let { it as ConstraintLayout.LayoutParams }
                .apply {
                    marginStart = 79f.dp()
                }

        when (mode) {
            6 -> {
                val btnBottom = helper.getView<SoundButton>(R.id.btnBottom)
                btnBottom.layoutParams = btnBottom.layoutParams
                    .let { it as ConstraintLayout.LayoutParams }
                    .apply {
                        marginStart = 140f.dp()
                        marginEnd = 140f.dp()
                    }
            }
        }

    }

    /**
     * Hides the progress label, bar and background together when the item has no progress info;
     * otherwise shows the label and sizes the bar after layout.
     */
    fun updateProgress(helper: BaseViewHolder, data: ShopItemModel) {
        helper.setGone(R.id.tvProgress, data.progressInfo == null)
            .setGone(R.id.viewProgress, data.progressInfo == null)
            .setGone(R.id.viewProgressBg, data.progressInfo == null)
        if (data.progressInfo != null) {
            // The double negation reduces to progress > 0, so the fill is visible only for
            // positive progress.
            helper.setText(R.id.tvProgress, data.progressInfo?.text)
                .setVisible(
                    R.id.viewProgress,
                    !(data.progressInfo!!.progress > 0).not()
                )
            val progressView = helper.getView<View>(R.id.viewProgressBg)
            // Sizes the filled bar once the background has been measured
            progressView.post {
                val viewProgress = helper.getView<View>(R.id.viewProgress)
                viewProgress.layoutParams = viewProgress.layoutParams.apply {
                    // The posted block reads progressInfo again when it runs and treats a missing
                    // value as 0, which gives an empty bar.
                    width = (progressView.width * (data.progressInfo?.progress ?: 0f)).toInt()
                }
            }
        }
    }

    /**
     * Lays a card out for paid or unpaid items, only on watch builds and never for type 6. Both
     * branches set every constraint, so a holder recycled from a paid item to an unpaid one, or
     * back, does not keep the other arrangement.
     */
    fun adjustPayTypeLayout(helper: BaseViewHolder, data: ShopItemModel, type: Int) {
        if (!FeatureSwitch.isWatch || type == 6) return
        // An item counts as paid when isPayType returns 1.
        val isPay = data.isPayType() == 1
        val ivContent = helper.getView<View>(R.id.ivContentImage)
        ivContent.layoutParams = (ivContent.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = if (isPay) 30f.dp() else 83f.dp()
            marginEnd = if (isPay) 30f.dp() else 83f.dp()
        }
        val btnBottom = helper.getView<View>(R.id.btnBottom)
        btnBottom.layoutParams = (btnBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Paid items get a 145dp button under the image, aligned to its end edge; unpaid ones
            // get a full-width button with 120dp margins under the bottom message.
            width = if (isPay) 145f.dp() else ConstraintLayout.LayoutParams.MATCH_PARENT
            marginStart = if (isPay) 0 else 120f.dp()
            marginEnd = if (isPay) 0 else 120f.dp()
            topToBottom = if (isPay) R.id.ivContentImage else R.id.tvBottomMessage
            endToEnd = if (isPay) R.id.ivContentImage else ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = if (isPay) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
        }
        helper.getView<TextView>(R.id.tvBottomMessage).textSize = if (isPay) 20f else 22f
        val tvBottomMessage = helper.getView<View>(R.id.tvBottomMessage)
        tvBottomMessage.layoutParams = (tvBottomMessage.layoutParams as ConstraintLayout.LayoutParams).apply {
            // -1 clears a constraint and is the same value as UNSET; paid rows align the message
            // with the button's top and keep it above the price.
            endToEnd = if (isPay) -1 else R.id.ivContentImage
            topToTop = if (isPay) R.id.btnBottom else -1
            bottomToTop = if (isPay) R.id.tvPrice else -1
            topToBottom = if (!isPay) R.id.ivContentImage else -1
        }
        // The price text is always set but only visible for paid items.
        helper.setVisible(R.id.tvPrice, isPay).setText(R.id.tvPrice, "¥${data.price}")
    }

    /**
     * Cloth-style card for type 6: badges and messages, bottom strip and background image,
     * foreground and tag artwork, a content image sized by watch mode and suit type, then button
     * state and server overrides.
     */
    fun convertShopItemCard(helper: BaseViewHolder, data: ShopItemModel, mode: Int) {
        adjustButtonMargin(helper, mode != 6)
        adjustLayoutForMode(helper, mode)

        helper.setVisible(R.id.ivRedDot, data.isRed == 1)
            .setVisible(R.id.ivSignNew, data.isNew == 1)
            .setVisible(R.id.ivFangDaJing, data.isMagGlass == 1)
            .setGone(R.id.btnBottom, data.buttonHide == 1)
            .setGone(R.id.clBtnTitle, data.buttonHide == 1)
            .setText(R.id.tvBottomMessage, data.bottomMessage)
            .setGone(R.id.tvBottomMessage, data.bottomMessage.isNullOrEmpty())
            .setText(R.id.tvTopMessage, data.topMessage)
            .setGone(R.id.tvTopMessage, data.topMessage.isNullOrEmpty())
            .setGone(R.id.mtvCount, data.num == null || data.num!! <= 0)
            .setText(R.id.mtvCount, "X ${data.num}")
        // Progress is placed before the strip and image setup because it only toggles its own
        // three views.
        updateProgress(helper, data)
        helper.setVisible(R.id.viewBottomBg, data.showBottomBg?.let { it == 1 } ?: false)
            .setVisible(R.id.ivBackground, !data.backgroundImage.isNullOrEmpty())
            .setVisible(R.id.view_not_get, data.isGet == 0)
            .setGone(R.id.spHolder, data.buttonHide == 0)

        // Visibility was just set from showBottomBg, so this branch runs only for items with
        // showBottomBg equal to 1.
        val viewBottom = helper.getView<View>(R.id.viewBottomBg)
        if (viewBottom.visibility == View.VISIBLE) {
            viewBottom.setBackgroundResource(
                if (data.buttonHide == 0) {
                    R.drawable.bg_shop_item_cloth_bottom
                } else {
                    R.drawable.bg_shop_item_cloth_bottom_duan
                }
            )
            val layoutParams = viewBottom.layoutParams as ConstraintLayout.LayoutParams
            // A shorter strip artwork and ratio are used when the button is hidden.
            layoutParams.dimensionRatio = if (data.buttonHide == 0) {
                "873:395"
            } else {
                "873:382"
            }
            // 490dp on a vertical watch screen and 440dp otherwise; the background image below
            // uses the same width.
            layoutParams.width = (if (ScreenUtils.isWatchVertical()) {
                490f
            } else {
                440f
            }).dp()
            viewBottom.layoutParams = layoutParams
        }

        if (!data.backgroundImage.isNullOrEmpty()) {
            val bg = helper.getView<View>(R.id.ivBackground)
            val bgParams = bg.layoutParams as ConstraintLayout.LayoutParams
            bgParams.width = (if (ScreenUtils.isWatchVertical()) {
                490f
            } else {
                440f
            }).dp()
            bg.layoutParams = bgParams
            ImageLoader.with(helper.itemView.context)
                .load(data.backgroundImage)
                .apply {
                    listener { _, _ -> }
                }
                .into(helper.getView<ImageView>(R.id.ivBackground))
        } else {
            // Cleared so a recycled card does not keep an earlier item's background.
            helper.getView<ImageView>(R.id.ivBackground).setImageDrawable(null)
        }

        if (!data.foregroundImage.isNullOrEmpty()) {
            ImageLoader.with(helper.itemView.context)
                .load(data.foregroundImage)
                .into(helper.getView<ImageView>(R.id.ivForeground))
        } else {
            helper.getView<ImageView>(R.id.ivForeground).setImageDrawable(null)
        }

        // The tag image becomes the sign's background through the listener rather than being
        // loaded into a view; without a tag image the bundled drawable is used.
        if (!data.tagImage.isNullOrEmpty()) {
            ImageLoader.with(helper.itemView.context)
                .load(data.tagImage)
                .apply {
                    listener { drawable, _ ->
                        helper.getView<View>(R.id.ivSign).background = drawable
                    }
                }
                .start()
        } else {
            helper.setBackgroundResource(R.id.ivSign, R.drawable.image_biaoti)
        }
        // Sign text colour falls back to a fixed default when tagColor is empty.
        helper.setTextColor(
            R.id.ivSign,
            Color.parseColor(
                if (data.tagColor.isNullOrEmpty()) "#FF7C6AB8" else data.tagColor.toString()
            )
        )

        // Determine dimensions based on watch features and type
        val isNotWatch = !FeatureSwitch.isWatch
        val isVertical = ScreenUtils.isWatchVertical()
        val isSuit = data.type == "suit"
        // Sizes in dp, width by preset height: non-watch suit 280 by 360 and non-suit 260 by 290;
        // vertical watch suit 370 by 370 and non-suit 260 by 290; other watch suit 430 by 430 and
        // non-suit 320 by 360.
        val imageWidthWithSuit = if (isNotWatch) 280f else if (isVertical) 370f else 430f
        val imageWidthWithMask = if (isNotWatch) 360f else imageWidthWithSuit

        val imageWidthNoSuit = if (!isNotWatch && !isVertical) 320f else 260f
        val imageWidthNoSuitSquare = if (isNotWatch || isVertical) 290f else 360f

        val imageWidthRatioWithSuit = if (isNotWatch) "280:360" else "430:430"
        val imageWidthRatioNoSuit = if (isNotWatch) "260:290" else "320:360"

        val ivContentImage = helper.getView<ImageView>(R.id.ivContentImage)
        val params = ivContentImage.layoutParams as ConstraintLayout.LayoutParams
        params.width =
            if (isSuit) imageWidthWithSuit.dp() else imageWidthNoSuit.dp()
        params.topMargin = if (isSuit) 30f.dp() else 60f.dp()
        // showImageSize 1 takes the ratio from the image url, over the preset ratio for both suits
        // and other goods.
        params.dimensionRatio = when {
            data.showImageSize == 1 -> StringUtils.getDimensionRatio(data.image)
            isSuit -> imageWidthRatioWithSuit
            else -> imageWidthRatioNoSuit
        }
        ivContentImage.layoutParams = params
        // Suits fill and crop; other goods fit whole inside the box.
        ivContentImage.scaleType = if (isSuit) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }

        if (!data.title.isNullOrEmpty()) {
            helper.setText(R.id.ivSign, data.title).setVisible(R.id.ivSign, true)
        } else {
            helper.setVisible(R.id.ivSign, false)
        }

        val width = (if (data.type == "suit") imageWidthWithSuit else imageWidthNoSuit).dp()
        // Decode height is the width divided by the url's aspect ratio when showImageSize is 1,
        // else the preset height; a non-suit item on a non-watch build decodes at 260dp by 290dp.
        val height = if (data.showImageSize == 1)
            width / StringUtils.getAspectRatio(data.image)
        else {
            ((if (data.type == "suit") imageWidthWithMask else imageWidthNoSuitSquare).dp()).toFloat()
        }
        // Suits get the larger placeholder.
        val default = if (data.type == "suit") {
            R.drawable.img_3he1_wangluozhanweitu_big
        } else {
            R.drawable.img_3he1_wangluozhanweitu2
        }

        if (!TextUtils.isEmpty(data.image)) {
            ImageLoader.with(helper.itemView.context)
                .load(data.image)
                .apply {
                    listener { _, _ -> }
                    placeholder(default)
                    override(width, height.toInt())
                }
                .into(ivContentImage)
        } else {
            ivContentImage.setImageResource(default)
        }

        // Button state comes before convertShopItemButton so server values win.
        updateButtonState(helper, data, mode)
        convertShopItemButton(helper, data)
    }

    /**
     * Sets the bottom button's artwork, label, colour, text size and price icon from the item's
     * model state, with the view type choosing the key passed to modelType. Occupation cloth on
     * type 6 is then restyled from vipClothType, over the first pass.
     */
    fun updateButtonState(helper: BaseViewHolder, data: ShopItemModel, type: Int) {
        val soundButton = helper.getView<SoundButton>(R.id.btnBottom)
        // Types other than 4, 5 and 6 pass a null key.
        val modelTypeKey = when (type) {
            4 -> "background"
            5 -> "avatar"
            6 -> "suit"
            else -> null
        }
        when (data.modelType(modelTypeKey)) {
            1 -> {
                // State 1: with VIP info, a claimable and unclaimed award gets the claim style and
                // anything else the request style; when no VIP info is available only the icon
                // hiding and text size below apply.
                val vipInfo = GlobalUtils.instance.getVipInfo()
                if (vipInfo != null) {
                    if (vipInfo.canReceiveAward() && !vipInfo.hasReceivedAward()) {
                        soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_huode)
                        helper.setText(R.id.tvBtnText, "领取")
                            .setTextColor(
                                R.id.tvBtnText,
                                ContextCompat.getColor(helper.itemView.context, R.color.button_pink)
                            )
                    } else {
                        soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
                        helper.setText(R.id.tvBtnText, "想要")
                            .setTextColor(
                                R.id.tvBtnText,
                                ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                            )
                    }
                }
                helper.setGone(R.id.ivBottomSugar, true)
                helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
            }
            // States 2 and 6 share the request style.
            2, 6 -> {
                soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
                helper.setGone(R.id.ivBottomSugar, true)
                    .setText(R.id.tvBtnText, "想要")
                    .setTextColor(
                        R.id.tvBtnText,
                        ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                    )
                helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
            }
            3 -> {
                soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
                // State 3 shows the price next to the currency icon; the price goes through toInt,
                // so any fraction is dropped.
                helper.setGone(R.id.ivBottomSugar, false)
                    .setText(R.id.tvBtnText, data.price.toInt().toString())
                    .setTextColor(
                        R.id.tvBtnText,
                        ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                    )
                helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29f)
            }
            4 -> {
                // State 4: type-4 rows use one fixed action label and every other type another.
                val btnText = if (type == 4) "穿越" else "更换"
                soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_genghuan)
                helper.setGone(R.id.ivBottomSugar, true)
                    .setText(R.id.tvBtnText, btnText)
                    .setTextColor(
                        R.id.tvBtnText,
                        ContextCompat.getColor(helper.itemView.context, R.color.button_blue)
                    )
                helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
            }
            5 -> {
                // State 5: for type 4, isProbation 1 shows probationMessage, or a fixed fallback
                // when it is null or empty, and any other value a fixed done label; other types
                // use a different fixed label.
                val btnText = if (type == 4) {
                    if (data.isProbation() == 1) {
                        data.probationMessage?.takeIf { it.isNotEmpty() } ?: "1天试用中"
                    } else {
                        "已穿越"
                    }
                } else {
                    "已更换"
                }
                soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_yigenghuan)
                helper.setGone(R.id.ivBottomSugar, true)
                    .setText(R.id.tvBtnText, btnText)
                    .setTextColor(
                        R.id.tvBtnText,
                        ContextCompat.getColor(helper.itemView.context, R.color.button_gray)
                    )
                helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
            }
            7 -> {
                soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_huode)
                helper.setGone(R.id.ivBottomSugar, true)
                    .setText(R.id.tvBtnText, "领取")
                    .setTextColor(
                        R.id.tvBtnText,
                        ContextCompat.getColor(helper.itemView.context, R.color.button_pink)
                    )
                helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
            }
        }
        // Only for occupation cloth in type 6: vipClothType 0 shows the price with its icon, 2 and
        // 3 share one fixed label, 4 takes the claim style with another label, and any other value
        // the request style.
        if (type == 6 && data.isOccupationCloth()) {
            when (data.vipClothType()) {
                0 -> {
                    soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
                    helper.setGone(R.id.ivBottomSugar, false)
                        .setText(R.id.tvBtnText, data.price.toInt().toString())
                        .setTextColor(
                            R.id.tvBtnText,
                            ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                        )
                    helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29f)
                }
                2, 3 -> {
                    soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
                    helper.setGone(R.id.ivBottomSugar, true)
                        .setText(R.id.tvBtnText, "开启职业")
                        .setTextColor(
                            R.id.tvBtnText,
                            ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                        )
                    helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
                }
                4 -> {
                    soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_huode)
                    helper.setGone(R.id.ivBottomSugar, true)
                        .setText(R.id.tvBtnText, "做任务")
                        .setTextColor(
                            R.id.tvBtnText,
                            ContextCompat.getColor(helper.itemView.context, R.color.button_pink)
                        )
                    helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
                }
                else -> {
                    soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
                    helper.setGone(R.id.ivBottomSugar, true)
                        .setText(R.id.tvBtnText, "想要")
                        .setTextColor(
                            R.id.tvBtnText,
                            ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                        )
                    helper.getView<TextView>(R.id.tvBtnText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
                }
            }
        }
    }

    /**
     * Applies server button values over whatever the row set; nothing happens when the item has no
     * button. The left icon is shown and loaded only for a non-empty drawableLeft and hidden
     * otherwise, the background is a nine-patch stretched in its middle 2 percent, and text and
     * colour replace the defaults only when non-empty.
     */
    fun convertShopItemButton(helper: BaseViewHolder, data: ShopItemModel) {
        val button: CommonButtonModel = data.button ?: return
        if (!TextUtils.isEmpty(button.drawableLeft)) {
            helper.itemView.findViewById<ImageView>(R.id.ivBottomSugar).visibility = View.VISIBLE
            ImageLoader.with(context)
                .load(button.drawableLeft)
                .into(helper.itemView.findViewById(R.id.ivBottomSugar))
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivBottomSugar).visibility = View.GONE
        }
        val btnBottom = helper.getView<SoundButton>(R.id.btnBottom)
        button.backgroundUrl?.let {
            HtmlUtils.loadNinePatchDrawable(
                it,
                context,
                0.49f,
                0.51f,
                0.49f,
                0.51f
            ) { drawable -> btnBottom.background = drawable }
        }
        button.text?.takeIf { it.isNotEmpty() }?.let {
            helper.setText(R.id.tvBtnText, it)
        }
        button.color?.takeIf { it.isNotEmpty() }?.let {
            // An unparseable colour is logged and the earlier colour stays.
            try {
                helper.setTextColor(R.id.tvBtnText, Color.parseColor(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Title row: VIP mark background and image, hint text, optional award button, expiry text and
     * end-date countdown; a null data hides the parts that depend on it.
     */
    fun convertShopTitle(helper: BaseViewHolder, data: ShopTitleInfo?) {
        helper.setVisible(R.id.ivImageTop, data?.showTitleBgBottom == true)
        val ivVipBg = helper.getView<ImageView>(R.id.ivVipBg)
        val ivNotVip = helper.getView<ImageView>(R.id.ivNotVip)
        // Outside full screen the mark image sits 50dp lower, the expiry text is 22sp and the top
        // strip gets a 470:39 ratio with generic artwork.
        if (!BridgeProxy.isFullScreen()) {
            ivNotVip.layoutParams = ivNotVip.layoutParams
                .let { it as ConstraintLayout.LayoutParams }
                .apply {
                    topMargin = 50f.dp()
                }
            helper.getView<TextView>(R.id.tvVipExpireTime).textSize = 22f
            helper.getView<ImageView>(R.id.ivImageTop).run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "470:39"
                }
                setBackgroundResource(R.drawable.img_3he1_zhifudingbu2)
            }
        }
        // The mark background's ratio follows its url and is only set when that url is present.
        data?.markBg?.let { markBg ->
            ivVipBg.layoutParams = (ivVipBg.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    dimensionRatio = StringUtils.getDimensionRatio(markBg)
                }
        }
        ImageLoader.with(helper.itemView.context)
            .load(data?.markBg)
            .into(helper.getView<ImageView>(R.id.ivVipBg))
        helper.setText(R.id.tvTitle, data?.hintMessage)
            .setVisible(R.id.tvTitle, !data?.hintMessage.isNullOrEmpty())
            .setVisible(R.id.ivNotVip, !data?.markImage.isNullOrEmpty())
        data?.markImage?.let {
            if (it.isNotEmpty()) {
                ImageLoader.with(helper.itemView.context)
                    .load(it)
                    .into(helper.getView<ImageView>(R.id.ivNotVip))
            }
        }
        // The award button is kept for getSoundButton only while the title has one; otherwise the
        // reference is dropped and the button hidden.
        if (data?.button != null) {
            soundButtonRef = WeakReference(helper.getView(R.id.sbGetAward))
        } else {
            soundButtonRef = null
            helper.setVisible(R.id.sbGetAward, false)
        }
        data?.button?.let { button ->
            val sbGetAward = helper.getView<SoundButton>(R.id.sbGetAward)
            sbGetAward.setSBText(button.text)
            try {
                sbGetAward.setSBTextColor(Color.parseColor(button.color))
            } catch (e: Exception) {
                // A missing or invalid colour falls back to a fixed default.
                sbGetAward.setSBTextColor(Color.parseColor("#E35677"))
            }

            button.backgroundUrl?.let {
                HtmlUtils.loadNinePatchDrawable(
                    it, context, 0.49f, 0.50f, 0.49f, 0.50f
                ) { drawable -> sbGetAward.background = drawable }
            }

            // Taps go straight to the fragment with the button model, the holder and the title
            // data.
            sbGetAward.setOnClickListener {
                mShopDetailFragment.onTitleButtonClick(button, helper, data)
            }
        }

        helper.setVisible(R.id.tvVipExpireTime, !data?.text.isNullOrEmpty())
            .setText(R.id.tvVipExpireTime, data?.text)
        // An end date already reached at bind time fires the end-date callback; the check runs on
        // every bind, so an expired title fires it again each time it rebinds.
        if (data?.endDate != null && isExpired(data.endDate!!)) {
            endDateCallback?.invoke()
        }

        // Shown only while the end date lies ahead; the text is the prefix followed by the
        // HH:MM:SS countdown, which payload 1101 refreshes later.
        helper.setGone(
            R.id.tvEndDate,
            data?.endDate == null || isExpired(data.endDate!!)
        )
            .setText(R.id.tvEndDate, "${data?.endDatePrefix}${formatCountdown(data?.endDate)}")
    }

    /**
     * Card for types 4, 5 and 21: close to the cloth card, but with the count on the right,
     * postcard extras for type 4 and a paid or unpaid layout on watch builds.
     */
    fun convertPostcardItem(helper: BaseViewHolder, data: ShopItemModel, type: Int) {
        adjustButtonMargin(helper, type != 6)
        adjustLayoutForMode(helper, type)
        // The left count is always hidden here; the right count shows X and the number only when
        // num is above zero, and the top spacer shows only when showTopSpace is exactly 1.
        helper.setVisible(R.id.ivRedDot, data.isRed == 1).setVisible(R.id.ivSignNew, data.isNew == 1)
            .setVisible(R.id.ivFangDaJing, data.isMagGlass == 1)
            .setGone(R.id.btnBottom, data.buttonHide == 1)
            .setGone(R.id.clBtnTitle, data.buttonHide == 1)
            .setText(R.id.tvBottomMessage, data.bottomMessage)
            .setGone(R.id.tvBottomMessage, data.bottomMessage.isNullOrEmpty())
            .setGone(R.id.ivBottomIcon, data.bottomIcon.isNullOrEmpty())
            .setGone(R.id.mtvCount, true)
            .setGone(R.id.mtvRightCount, data.num == null || data.num!! <= 0)
            .setText(R.id.mtvRightCount, "X ${data.num}")
            .setGone(R.id.tvTopMessage, data.topMessage.isNullOrEmpty())
            .setText(R.id.tvTopMessage, data.topMessage)
            .setGone(R.id.spTop, data.showTopSpace == null || data.showTopSpace != 1)
        data.bottomIcon?.let {
            ImageLoader.with(context)
                .load(it)
                .into(helper.getView(R.id.ivBottomIcon))
        }
        updateProgress(helper, data)
        val isPostcard = type == 4
        adjustPayTypeLayout(helper, data, type)
        if (isPostcard) {
            // A stack of 3 postcards shows 3; a single postcard shows no count.
            val showNum = (data.postcardInfo?.num ?: 0) > 1
            helper.setVisible(R.id.gPostcardNum, showNum)
            if (showNum) {
                helper.setText(R.id.tvPostcardNum, data.postcardInfo?.num?.toString() ?: "null")
            }
            // Rarity is compared as the string "1", not as a number.
            val showRare = data.postcardInfo?.isRare == "1"
            helper.setVisible(R.id.ivRare, showRare)
        }
        if (!data.title.isNullOrEmpty()) {
            helper.setText(R.id.ivSign, data.title).setVisible(R.id.ivSign, true)
        } else {
            helper.setVisible(R.id.ivSign, false)
        }

        val ivContent = helper.getView<ImageView>(R.id.ivContentImage)
        ivContent.scaleType = if (isPostcard || data.type == "suit") {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }
        // The default ratio h,4:3 fixes the height from the width at 4:3, matching the 1.33
        // divisor below.
        ivContent.layoutParams = ivContent.layoutParams.let { it as ConstraintLayout.LayoutParams }.apply {
            dimensionRatio = when {
                data.showImageSize != null && data.showImageSize == 1 -> {
                    StringUtils.getDimensionRatio(data.image)
                }
                else -> "h,4:3"
            }
        }
        val width = when {
            FeatureSwitch.isWatch -> 406f.dp()
            else -> 296f.dp()
        }
        // Decode size is 406dp wide on watch builds and 296dp otherwise, with height equal to
        // width / 1.33 unless the url gives its own ratio; a width of 592 px gives 592 / 1.33 =
        // 445 px after truncation.
        val height = (width / (if (data.showImageSize != null && data.showImageSize == 1)
            StringUtils.getAspectRatio(data.image)
        else {
            1.33f
        })).toInt()
        val defaultImage = if (type == 6 && data.type == "suit") {
            R.drawable.img_3he1_wangluozhanweitu_big
        } else {
            R.drawable.img_3he1_wangluozhanweitu2
        }
        if (!TextUtils.isEmpty(data.image)) {
            ImageLoader.with(helper.itemView.context)
                .load(data.image)
                .apply {
                    listener { _, _ -> }
                    placeholder(defaultImage)
                    override(width, height)
                }
                .into(ivContent)
        } else {
            ivContent.setImageResource(defaultImage)
        }
        updateButtonState(helper, data, type)
        convertShopItemButton(helper, data)
    }

    /**
     * Type-18 card: the same badges and messages as the exchange row, a cropped content image, and
     * a bottom button driven inline by the server button or, without one, by modelType.
     */
    fun convertPostcardButton(helper: BaseViewHolder, data: ShopItemModel) {
        adjustButtonMargin(helper)
        adjustLayoutForMode(helper, 18)
        helper.setVisible(R.id.mtvCount, (data.awardInfo?.num ?: 0f) > 0)
            .setText(
                R.id.mtvCount,
                " X ${data.awardInfo?.num?.let { NumberFormat.getInstance().apply { isGroupingUsed = false }.format(it) }} "
            )
            .setVisible(R.id.ivRedDot, data.isRed == 1)
            .setVisible(R.id.ivSignNew, data.isNew == 1)
            .setVisible(R.id.ivFangDaJing, data.isMagGlass == 1)
            .setText(R.id.tvBottomMessage, data.bottomMessage)
            .setGone(R.id.tvBottomMessage, data.bottomMessage.isNullOrEmpty())
            .setGone(R.id.btnBottom, data.buttonHide == 1)
            .setGone(R.id.clBtnTitle, data.buttonHide == 1)
            .setGone(R.id.ivBottomIcon, data.bottomIcon.isNullOrEmpty())
        if (!data.title.isNullOrEmpty()) {
            helper.setText(R.id.ivSign, data.title).setVisible(R.id.ivSign, true)
        } else {
            helper.setVisible(R.id.ivSign, false)
        }

        data.bottomIcon?.let {
            ImageLoader.with(context)
                .load(it)
                .into(helper.getView(R.id.ivBottomIcon))
        }
        updateProgress(helper, data)

        val ivContent = helper.getView<ImageView>(R.id.ivContentImage)


        ivContent.scaleType = ImageView.ScaleType.CENTER_CROP
        if (!TextUtils.isEmpty(data.image)) {
            ImageLoader.with(helper.itemView.context)
                .load(data.image)
                .apply {
                    listener { _, _ -> }
                    placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                }
                .into(ivContent)
        } else {
            ivContent.setImageResource(R.drawable.img_3he1_wangluozhanweitu2)
        }
        val soundButton = helper.getView<SoundButton>(R.id.btnBottom)
        // With a server button, its text, colour, left icon and nine-patch background are applied
        // here directly instead of through convertShopItemButton.
        if (data.button != null) {
            (helper.itemView.findViewById<TextView>(R.id.tvBtnText)).text = data.button!!.text
            if (data.button!!.color != null) {
                try {
                    (helper.itemView.findViewById(R.id.tvBtnText) as TextView).setTextColor(
                        Color.parseColor(data.button!!.color)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(data.button!!.drawableLeft)) {
                helper.itemView.findViewById<ImageView>(R.id.ivBottomSugar).visibility = View.VISIBLE
                ImageLoader.with(context)
                    .load(data.button!!.drawableLeft)
                    .into(helper.itemView.findViewById(R.id.ivBottomSugar))
            } else {
                helper.itemView.findViewById<ImageView>(R.id.ivBottomSugar).visibility = View.GONE
            }
            data.button!!.backgroundUrl?.let {
                HtmlUtils.loadNinePatchDrawable(
                    it, context, 0.49f, 0.51f, 0.49f, 0.51f
                ) { drawable -> soundButton.background = drawable }
            }
        } else {
            // Without one, state 3 shows the price by priceType: rmb hides the icon and prefixes
            // ¥, gold shows the sugar icon, and other price types leave the text as it was. States
            // 4 and 5 set fixed change and done styles, and other states leave the button
            // untouched.
            when (data.modelType(null)) {
                3 -> {
                    helper.setBackgroundResource(R.id.btnBottom, R.drawable.btn_shangdian_goumai)
                        .setImageResource(R.id.ivBottomSugar, R.drawable.img_sugar_small)
                        .setTextColor(
                            R.id.tvBtnText,
                            ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                        )
                    // Grouping is off, so 1500 shows as 1500.
                    val price = NumberFormat.getInstance().apply { isGroupingUsed = false }.format(data.price)
                    when (data.priceInfo?.priceType) {
                        "rmb" -> helper.setGone(R.id.ivBottomSugar, true)
                            .setText(R.id.tvBtnText, "¥$price")
                        "gold" -> helper.setGone(R.id.ivBottomSugar, false)
                            .setText(R.id.tvBtnText, price)
                        else -> null
                    }
                }
                4 -> {
                    helper.setBackgroundResource(R.id.btnBottom, R.drawable.btn_shangdian_genghuan)
                        .setGone(R.id.ivBottomSugar, true)
                        .setText(R.id.tvBtnText, "更换")
                        .setTextColor(
                            R.id.tvBtnText,
                            ContextCompat.getColor(helper.itemView.context, R.color.button_blue)
                        )
                }
                5 -> {
                    helper.setBackgroundResource(
                        R.id.btnBottom,
                        R.drawable.btn_shangdian_yigenghuan
                    )
                        .setGone(R.id.ivBottomSugar, true)
                        .setText(R.id.tvBtnText, "已更换")
                        .setTextColor(
                            R.id.tvBtnText,
                            ContextCompat.getColor(helper.itemView.context, R.color.button_gray)
                        )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Type-16 card whose button shows a price: the item score when there is no priceInfo,
     * otherwise the priceInfo text or number, greyed out when disableExchange is 1.
     */
    fun convertPriceButton(helper: BaseViewHolder, data: ShopItemModel) {
        adjustButtonMargin(helper)
        adjustLayoutForMode(helper, 16)
        helper
            .setVisible(R.id.mtvCount, (data.awardInfo?.num ?: 0f) > 0)
            .setText(
                R.id.mtvCount,
                " X ${data.awardInfo?.num?.let { NumberFormat.getInstance().apply { isGroupingUsed = false }.format(it) }} "
            )
            .setVisible(R.id.ivRedDot, data.isRed == 1)
            .setVisible(R.id.ivSignNew, data.isNew == 1)
            .setVisible(R.id.ivFangDaJing, data.isMagGlass == 1)
            .setGone(R.id.btnBottom, data.buttonHide == 1)
            .setGone(R.id.clBtnTitle, data.buttonHide == 1)
            .setGone(R.id.ivBottomIcon, data.bottomIcon.isNullOrEmpty())
            .setText(R.id.tvBottomMessage, data.bottomMessage)
            .setGone(R.id.tvBottomMessage, data.bottomMessage.isNullOrEmpty())
        data.bottomIcon?.let {
            ImageLoader.with(context)
                .load(it)
                .into(helper.getView(R.id.ivBottomIcon))
        }
        updateProgress(helper, data)
        if (!data.title.isNullOrEmpty()) {
            helper.setText(R.id.ivSign, data.title).setVisible(R.id.ivSign, true)
        } else {
            helper.setVisible(R.id.ivSign, false)
        }
        val soundButton = helper.getView<SoundButton>(R.id.btnBottom)
        val ivContent = helper.getView<ImageView>(R.id.ivContentImage)

        ivContent.scaleType = ImageView.ScaleType.FIT_CENTER
        if (!TextUtils.isEmpty(data.awardInfo?.image)) {
            ImageLoader.with(helper.itemView.context)
                .load(data.awardInfo?.image)
                .apply {
                    listener { _, _ ->
                        data.gifUrl = data.awardInfo?.image
                    }
                    placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                }
                .into(ivContent)
        } else {
            ivContent.setImageResource(R.drawable.img_3he1_wangluozhanweitu2)
        }
        if (data.priceInfo == null) {
            soundButton.setSBBackgroundResource(R.drawable.btn_shangdian_goumai)
            helper.setGone(R.id.ivBottomSugar, false)
                .setText(R.id.tvBtnText, data.score.toString())
                .setImageResource(R.id.ivBottomSugar, R.drawable.img_zhizhixuefen_1)
                .setTextColor(
                    R.id.tvBtnText,
                    ContextCompat.getColor(helper.itemView.context, R.color.button_brown)
                )

        } else {
            soundButton.setSBBackgroundResource(
                if (data.disableExchange == 1) {
                    R.drawable.btn_shangdian_yigenghuan
                } else {
                    R.drawable.btn_shangdian_goumai
                }
            )
            // The price icon is hidden when priceInfo has no image, and also when the exchange is
            // disabled and a text label stands in for the number.
            helper.setGone(
                R.id.ivBottomSugar,
                if (TextUtils.isEmpty(data.priceInfo?.image)) {
                    true
                } else {
                    data.disableExchange == 1 && !data.priceInfo?.text.isNullOrEmpty()
                }
            )
                .setText(
                    R.id.tvBtnText,
                    data.priceInfo?.text ?: data.priceInfo?.let {
                        // Used only when priceInfo has no text; priceNum 1500 formats as 1500 with
                        // grouping off.
                        NumberFormat.getInstance().apply { isGroupingUsed = false }.format(it.priceNum)
                    }.toString()
                )
                .setTextColor(
                    R.id.tvBtnText,
                    ContextCompat.getColor(
                        helper.itemView.context,
                        if (data.disableExchange == 1) R.color.button_gray else R.color.button_brown
                    )
                )
            ImageLoader.with(context)
                .load(data.priceInfo?.image)
                .into(helper.itemView.findViewById(R.id.ivBottomSugar))
        }
        // The text size is reset for both branches.
        helper.getView<TextView>(R.id.tvBtnText).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            27f
        )
        // Server overrides come last, as in the other goods cards.
        convertShopItemButton(helper, data)
    }

    /**
     * Collection image row: ratio from the url and an optional bottom space; on watch builds the
     * border gets side margins of 80dp on vertical screens or 20dp otherwise, and the image gets
     * 15dp rounded corners.
     */
    fun convertImageItem(helper: BaseViewHolder, item: ImageItem) {
        helper.setVisible(R.id.ivBg, false)
        val imageView = helper.getView<RoundedImageView>(R.id.rivImage)
        val layoutParams = imageView.layoutParams as? ConstraintLayout.LayoutParams
        // The ratio is written into the existing params object; a safe cast leaves it unchanged if
        // the params are of another kind.
        layoutParams?.dimensionRatio = StringUtils.getDimensionRatio(item.imageUrl)
        ImageLoader.with(context)
            .load(item.imageUrl)
            .into(imageView)

        helper.setGone(R.id.sBottomSpace, !item.showBottomSpace)
        if (FeatureSwitch.isWatch) {
            val border = helper.getView<View>(R.id.ivImageBorder)
            border.layoutParams = border.layoutParams
                .let { it as ConstraintLayout.LayoutParams }
                .apply {
                    marginStart = (if (ScreenUtils.isWatchVertical()) {
                        80f
                    } else {
                        20f
                    }).dp()
                    marginEnd = (if (ScreenUtils.isWatchVertical()) {
                        80f
                    } else {
                        20f
                    }).dp()
                }
            imageView.setCornerRadius(15f.dp().toFloat())
        }
    }

    /**
     * Returns the button of the first title row in the data that has one, or null.
     */
    fun findTitleButton(): PhotoCommonButton? {
        val itemTitle = data.find { it.data is ShopTitleInfo && (it.data as ShopTitleInfo).button != null }
        return (itemTitle?.data as? ShopTitleInfo)?.button ?: null
    }

    fun getShopId(): String? {
        return shopId
    }

    /**
     * Null when no QR row is on screen.
     */
    fun getQrCodeView(): QrCodeView? {
        return qrCodeView
    }

    /**
     * Gift-bag goods row: one background with a placeholder and two goods images.
     */
    fun convertOccupationGiftBag(helper: BaseViewHolder, data: OccupationGiftBagGoodsInfo) {
        ImageLoader.with(context)
            .load(data.background)
            .apply { placeholder(R.drawable.img_3he1_wangluozhanweitu2) }
            .into(helper.getView(R.id.ivBackground))
        ImageLoader.with(context)
            .load(data.goodsImage1)
            .into(helper.getView(R.id.ivGoods1))
        ImageLoader.with(context)
            .load(data.goodsImage2)
            .into(helper.getView(R.id.ivGoods2))
    }

    /**
     * Award row: title, a background with placeholder and the suit image.
     */
    fun convertGiftBagAward(helper: BaseViewHolder, data: GiftBagAwardSuitInfo) {
        helper.setText(R.id.tvTitle, data.title)
        ImageLoader.with(context)
            .load(data.background)
            .apply { placeholder(R.drawable.img_3he1_wangluozhanweitu2) }
            .into(helper.getView(R.id.ivBackground))
        ImageLoader.with(context)
            .load(data.suitImage)
            .into(helper.getView(R.id.ivAward))
    }

    /**
     * Lucky draw row: red dot, text, an optional styled draw button and a draw image loaded with a
     * guard against late results.
     */
    fun convertLuckyDraw(helper: BaseViewHolder, data: LuckyDrawItemInfo) {
        // The draw button is gone when there is no button model, and its colour falls back to a
        // fixed default when parsing fails.
        helper.setVisible(R.id.ivRedDot, data.redPoint == 1)
            .setText(
                R.id.tvContent,
                data.noVipText
            )
            .setGone(R.id.sbDraw, data.button == null)
        data.button?.let { button ->
            val sbDraw = helper.getView<SoundButton>(R.id.sbDraw)
            sbDraw.setSBText(button.text)
            try {
                sbDraw.setSBTextColor(Color.parseColor(button.color))
            } catch (e: Exception) {
                sbDraw.setSBTextColor(Color.parseColor("#6F3B1D"))
            }

            button.backgroundUrl?.let {
                HtmlUtils.loadNinePatchDrawable(
                    it, sbDraw.context, 0.49f, 0.5f, 0.49f, 0.5f
                ) { drawable -> sbDraw.background = drawable }
            }
        }
        helper.getView<ImageView>(R.id.ivLuckyDraw).run {
            setImageDrawable(null)
            val imageView = this
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            val ratio = layoutParams.dimensionRatio
            // The aspect ratio comes from the image url and is reassigned only when it changes.
            val targetRatio = StringUtils.getDimensionRatio(data.drawInfo?.image)
            if (ratio != targetRatio) {
                imageView.layoutParams = (imageView.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        dimensionRatio = targetRatio
                    }
            }
            val image = data.drawInfo?.image
            // The url is stored as a tag under the view's own id, and the listener sets the
            // drawable only if the tag still matches: if the holder is rebound from image A to
            // image B before A finishes, A's result is dropped.
            imageView.setTag(R.id.ivLuckyDraw, image)
            ImageLoader.with(context)
                .load(image)
                .apply {
                    listener { drawable, _ ->
                        if (imageView.getTag(R.id.ivLuckyDraw) == image) imageView.setImageDrawable(drawable)
                    }
                }
                .start()
        }
    }

    /**
     * Null when the title has no button or the view has been collected.
     */
    fun getSoundButton(): SoundButton? {
        return soundButtonRef?.get()
    }

    /**
     * Reads the selection of the most recently created category adapter; null before any category
     * row binds.
     */
    fun getSelectedSearchType(): String? {
        return searchTypeAdapter?.getSelectedItem()?.filterType
    }

    /**
     * Sums the height url parameter of every shop image item; two images with heights 300 and 500
     * give 800f, and an item whose lookup returns null adds 0.
     */
    fun totalImageHeight(): Float {
        var height = 0
        data.forEach {
            if (it.data is ShopImageItem) {
                val item = it.data as ShopImageItem
                height += StringUtils.getUrlParamByName(item.imageUrl, "height")?.toInt() ?: 0
            }
        }
        return height.toFloat()
    }

    /**
     * Type-20 rows follow a red-dot event whose key is built from the shop id and the item id. A
     * single observer is created per holder and is subscribed on attach and removed on detach, so
     * a recycled holder never stacks observers. The key built on attach is kept and reused for the
     * removal on detach. The
     * context must be a LifecycleOwner, or the cast throws.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        if (viewType == 20) {
            val redDotView = viewHolder.getView<RedDotView>(R.id.ivRedDot)
            val observer = Observer<Boolean> {
                redDotView.visibility = if (it == true) View.VISIBLE else View.GONE
            }
            var observedKey: String? = null
            viewHolder.itemView.let {
                val constraintLayout = it as AdapterRedDotCallbackConstraintLayout
                constraintLayout.setOnAttachAction {
                    // The position is shifted by the header count because adapterPosition includes
                    // header rows while getItem indexes the data list.
                    val item = getItem(viewHolder.adapterPosition - headerLayoutCount)
                    // A row without an image payload subscribes nothing and leaves observedKey
                    // null, so the later detach does nothing.
                    val obj: ImageItem = item?.data as? ImageItem ?: return@setOnAttachAction
                    val key = "family_store_${getShopId()}_${obj.id}"
                    observedKey = key
                    RedDotManager.observe(
                        key,
                        context as LifecycleOwner,
                        observer
                    )
                }
                // The removal uses the key stored when the row subscribed.
                constraintLayout.setOnDetachAction {
                    val key = observedKey ?: return@setOnDetachAction
                    // Cleared before removal so a repeated detach does not remove again with the
                    // same key.
                    observedKey = null
                    RedDotManager.removeObserver(key, observer)
                }
            }
        }
    }
}
