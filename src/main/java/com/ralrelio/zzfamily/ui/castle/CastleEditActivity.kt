/*
 * Runs the editor for one castle layer: it loads that layer's saved room and the furniture
 * catalogue from the API, draws the furniture on the castle view cvCastle, and saves the new
 * arrangement together with a captured PNG. Control starts at initViews, goes through
 * onTypeSelected to loadDecorateInitialData and applyInitialData, and then to setupPages, which
 * builds one FurniturePageFragment per type tag. The pages and ZZCastleBottomDialog then call back
 * through the Callback2 and CastleCallback overrides. The shared state is furnitureByDrawable,
 * which maps canvas drawables to Furniture; placedFurniture, which holds this session's placed
 * items with pending purchase counts; furnitureCounts, which holds the server's saved counts; and
 * LiveData that drives the badge, the prices and the clear button. Snapshots live in cacheDir,
 * named by uid and layer; a capture writes a temp file, and commitTempImage promotes it to the
 * final file.
 */
package com.ralrelio.zzfamily.ui.castle

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.ralrelio.xiaodupi.model.im.ReceivePaymentOrder
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import com.ralrelio.xiaodupi.utils.paymentOrder.PaymentOrderChecker
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingActivity
import com.ralrelio.zzfamily.databinding.ActivityCastleEditBinding
import com.ralrelio.zzfamily.model.FamilyPayDialogEvent
import com.ralrelio.zzfamily.model.castle.CastleDecorateInitialData
import com.ralrelio.zzfamily.model.castle.Furniture
import com.ralrelio.zzfamily.model.castle.FurnitureListModel
import com.ralrelio.zzfamily.model.castle.FurnitureTypeTag
import com.ralrelio.zzfamily.model.castle.ResetCastleEvent
import com.ralrelio.zzfamily.model.castle.ResetToTopLayerEvent
import com.ralrelio.zzfamily.view.designStudio.PriceView
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import java.io.File
import java.util.TreeMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiHolder
import unnamed.BitmapUtil as BitmapSaver
import unnamed.DrawableFileCache as CacheImageLoader
import unnamed.ClickGuard as ClickUtils
import unnamed.WalletManager as CurrencyManager
import unnamed.DensityUtil as DensityUtils
import unnamed.FileUtils
import unnamed.BaseObserver as ImageLoadCallback
import unnamed.NotifyHub
import unnamed.NotifySubscribe
import unnamed.HttpUtils as ParamsSigner
import unnamed.ScreenUtils
import unnamed.StorageManager
import unnamed.ToastHelper as ToastUtils
import unnamed.TraceReportUtils
import unnamed.UserInfoManager
import unnamed.ScreenShotUtils as ViewCaptureUtils

/**
 * Registered with ARouter under this path; the caller passes the layer to edit through
 * EXTRA_LAYER.
 */
@Route(path = "/zzfamily/castleEdit")
class CastleEditActivity : BaseBindingActivity(), ZZCastleBottomDialog.CastleCallback,
    FurnitureListFragment.Callback2 {
    /**
     * An unsynchronized lazy, so the first access has to come from a single thread, here the UI
     * thread during setup.
     */
    val mBinding: ActivityCastleEditBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCastleEditBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding
    /**
     * Loads furniture images as Drawables, cached under the FURNITURE storage directory.
     */
    private val imageLoader = CacheImageLoader(StorageManager.getDirectory(StorageManager.StorageType.FURNITURE))
    /**
     * The type tag currently shown; it stays empty until the first onTypeSelected call stores the
     * castle view's type.
     */
    private var currentType = ""
    private var initialData: CastleDecorateInitialData? = null
    /**
     * The layer being edited, read from the intent. showLayerTip treats 0 as the top layer, and
     * resetToTopLayer sets it back to 0 after a swap.
     */
    var layer = 0
        private set
    /**
     * Stays true until the first type selection, so the initial data request goes out only once.
     */
    private var firstLoad = true
    /**
     * Set after a successful save while needImage was 1, so later saves and the save dialog no
     * longer ask for the room image.
     */
    private var isInitImageUploaded = false
    /**
     * Set by showLayerTip. While it is true, saveUserRoom sends swap_with, and a successful save
     * swaps this layer's cached images with layer 0's.
     */
    private var pendingLayerSwap = false
    /**
     * Furniture list models keyed by type; in this file it is only written, in applyInitialData.
     */
    private val modelsByType = mutableMapOf<String, FurnitureListModel>()
    /**
     * Keyed by the Drawable instance drawn on the canvas; this is how canvas entries are mapped
     * back to their Furniture for JSON, counts and highlighting.
     */
    private val furnitureByDrawable = mutableMapOf<Drawable, Furniture>()
    /**
     * Holds at most one deep copy per furniture id, kept by onFurniturePlaced. Its count holds
     * units chosen but not yet bought, and showSaveDialog offers those with count > 0 for
     * purchase.
     */
    private val placedFurniture = mutableListOf<Furniture>()
    /**
     * The number of units waiting to be bought, shown as a badge; adjustPriceAndCount changes it
     * in steps of one.
     */
    private val selectedNum = MutableLiveData(0)
    /**
     * Running price totals per currency type. adjustPriceAndCount looks them up by price.type, so
     * a price in any other currency changes no total.
     */
    private val priceLiveData =
        mutableMapOf<String, MutableLiveData<Float>>(
            "gold" to MutableLiveData(0f),
            "moonstone" to MutableLiveData(0f)
        )
    /**
     * How many times each furniture id appears in the saved room, counted from the initial
     * roomList; onListLoaded measures changes against this baseline.
     */
    private val furnitureCounts = mutableMapOf<String, Int>()
    val mPaymentOrderChecker by lazy { PaymentOrderChecker() }
    /**
     * Becomes true on the first FamilyPayDialogEvent and is never cleared, so onStart and onStop
     * resume and pause polling from then on.
     */
    private var paymentPolling = false
    /**
     * One page per type tag, in typeTagList order. findPageFragment and selectPageByType depend on
     * the list index matching the tag index.
     */
    private var pageFragments: MutableList<FurniturePageFragment> = mutableListOf()
    /**
     * The number of pieces counted on the canvas; it enables or greys out the clear button.
     */
    private val totalCount = MutableLiveData(0)
    /**
     * Created on first use by findCachedViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Both event buses are registered here, before any callback can fire, and unregistered in
     * onDestroy.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        layer = intent.getIntExtra(EXTRA_LAYER, 0)
        EventBus.getDefault().register(this)
        NotifyHub.getInstance().register(this)
        setupViews()

        // A non-empty type differs from the empty currentType, so this call takes the firstLoad
        // branch and requests the layer's initial data.
        onTypeSelected(mBinding.cvCastle.currentSelectedType ?: "")
    }

    private fun setupViews() {
        TraceReportUtils.record("castle_furniture_get", false)
        // The castle_furniture timer starts only if it is not already running, so a measurement in
        // progress is not restarted.
        if (!TraceReportUtils.contains("castle_furniture")) {
            TraceReportUtils.begin("castle_furniture", TraceReportUtils.timestamp())
        }
        adjustLayout()
        mBinding.mvGold.setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi)
        mBinding.mvMoonstone.setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi)
        mBinding.mvCourseHour.setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi)
        mBinding.sbBack.setOnClickListener {
            // Each button first asks ClickUtils.onClick; when it returns true, that click is
            // dropped and the action is skipped.
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            finish()
        }
        mBinding.sbDecorate.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }

            showSaveDialog()
        }
        mBinding.sbClear.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }

            confirmReset()
        }
        // Clearing is possible only when something is counted on the canvas; at 0 the button is
        // disabled and given the grey background.
        totalCount.observe(this, Observer {
            mBinding.sbClear.isEnabled = it > 0
            mBinding.sbClear.setBackgroundResource(if (it > 0) R.drawable.btn_3he1_chuangyichengbao_qingkong else R.drawable.btn_3he1_chuangyichengbao_qingkong_hui)
        })
        mBinding.sbResetLayer.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }

            showLayerTip()
        }
        // Layer swapping is offered only below the top layer. INVISIBLE keeps the button's space
        // in the layout.
        mBinding.sbResetLayer.visibility =
            if (layer > 0) View.VISIBLE else View.INVISIBLE
        // At 0 or below the badge is hidden; otherwise it shows the pending unit count.
        selectedNum.observe(this) {
            if (it <= 0) {
                mBinding.tvSelectedNum.visibility = View.INVISIBLE
                return@observe
            } else {
                mBinding.tvSelectedNum.visibility = View.VISIBLE
                mBinding.tvSelectedNum.text = it.toString()
            }
        }

        // Price views are reached through findCachedViewById and cast to PriceView, then updated
        // whenever a currency total changes.
        priceLiveData["gold"]?.observe(this) {
            (findCachedViewById(R.id.pvGold) as PriceView).setPrice(it)
        }

        priceLiveData["moonstone"]?.observe(this) {
            (findCachedViewById(R.id.pvMoonStone) as PriceView).setPrice(it)
        }

        // A type change on the castle view goes to onTypeSelected. A deletion goes to
        // removeFurnitureItem with shouldSelect true, so the current page also deselects that
        // item.
        mBinding.cvCastle.configureCallbacks {
            it.onTypeChanged {
                onTypeSelected(it)
            }
            it.onFurnitureDeleted {
                removeFurnitureItem(it?.drawable, true)
            }
        }

        // The adapter reads pageFragments directly, so setupPages appends to the list and then
        // notifies the adapter; createFragment returns the stored instances.
        mBinding.vpFurniture.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pageFragments.size
            override fun createFragment(position: Int) = pageFragments[position]
        }
        // Swiping is disabled; pages change only through selectPageByType.
        mBinding.vpFurniture.isUserInputEnabled = false
        observeCurrencies()
    }

    /**
     * Shows the wallet amounts of the three currencies. applyInitialData pushes the server's
     * amounts into the manager, which updates these views.
     */
    private fun observeCurrencies() {
        CurrencyManager.getInstance().observe("gold", this) {
            mBinding.mvGold.setNum(it.num)
        }
        CurrencyManager.getInstance().observe("course_hour", this) {
            mBinding.mvCourseHour.setNum(it.num)
        }
        CurrencyManager.getInstance().observe("moonstone", this) {
            mBinding.mvMoonstone.setNum(it.num)
        }
    }

    private fun adjustLayout() {
        // Width divided by height chooses the layout. For 2400x1080 (2.22) the layout is left as
        // inflated and viewBorder keeps its default visibility. 1920x1080 (1.78) takes the pad or
        // phone branch, and 2048x1536 (1.33) takes the compact branch below.
        val rate = ScreenUtils.getScreenWidth(this).toFloat() / ScreenUtils.getScreenHeight(this)
        if (rate < 2) {
            // At a ratio of 1.4 or less, a shorter frame (470:365) and a castle at 58% width are
            // used, with larger button, price text and icon sizes.
            if (rate <= 1.4) {
                mBinding.viewBorder.setBackgroundResource(R.drawable.img_3he1_zhizhichengbao_zhedangkuang3)
                val root = mBinding.root as ConstraintLayout
                val constraintSet = ConstraintSet()
                constraintSet.clone(root)
                constraintSet.setDimensionRatio(R.id.viewBorder, "470:365")
                constraintSet.constrainPercentWidth(R.id.cvCastle, 0.58f)
                constraintSet.constrainHeight(R.id.vPriceBg, DensityUtils.dp2px(26f))
                constraintSet.setDimensionRatio(R.id.viewTopBg, "470:48")
                constraintSet.applyTo(root)

                val sbDecorate = mBinding.sbDecorate
                val lp =
                    sbDecorate.layoutParams as ConstraintLayout.LayoutParams
                lp.width = DensityUtils.dp2px(96f)
                lp.height = DensityUtils.dp2px(44f)
                lp.topMargin = DensityUtils.dp2px(3f)
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                sbDecorate.layoutParams = lp
                mBinding.sbDecorate.setBackgroundResource(R.drawable.btn_3he1_gerenzhuye_anniu_huang)
                mBinding.sbDecorate.setTitleTextSize(2, 20f)
                mBinding.tvPrice.textSize = 18f

                mBinding.pvGold.setIconSize(24f)
                mBinding.pvGold.setTextSize(22f)
                mBinding.pvMoonStone.setIconSize(24f)
                mBinding.pvMoonStone.setTextSize(22f)
            } else {
                // Between 1.4 and 2, pads get a 470:446 frame with the castle at 77% width, and
                // other devices a 470:491 frame at 86%.
                if (ScreenUtils.isPad()) {
                    mBinding.viewBorder.setBackgroundResource(R.drawable.img_3he1_zhizhichengbao_zhedangkuang)
                    val root = mBinding.root as ConstraintLayout
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(root)
                    constraintSet.setDimensionRatio(R.id.viewBorder, "470:446")
                    constraintSet.constrainPercentWidth(R.id.cvCastle, 0.77f)
                    constraintSet.applyTo(root)
                } else {
                    mBinding.viewBorder.setBackgroundResource(R.drawable.img_3he1_zhizhichengbao_zhedangkuang2)
                    val root = mBinding.root as ConstraintLayout
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(root)
                    constraintSet.setDimensionRatio(R.id.viewBorder, "470:491")
                    constraintSet.constrainPercentWidth(R.id.cvCastle, 0.86f)
                    constraintSet.applyTo(root)
                }
            }
            mBinding.viewBorder.visibility = View.VISIBLE
        }
    }

    /**
     * Takes the page at the ViewPager position. It needs setupPages to have run, because with an
     * empty list the index is out of range.
     */
    private fun getCurrentPageFragment() =
        pageFragments[mBinding.vpFurniture.currentItem]

    override fun getCurrentLayer(): Int {
        return layer
    }

    /**
     * Only the page whose tag matches currentType receives the model that was already loaded;
     * every other page gets null.
     */
    private fun setupPages(
        tags: List<FurnitureTypeTag>,
        model: FurnitureListModel?
    ) {
        for (tag in tags) {
            pageFragments.add(
                FurniturePageFragment.create(
                    tag,
                    if (tag.type == currentType) model else null
                ).apply {
                    setCallback(this@CastleEditActivity)
                }
            )
        }
        // The offscreen limit equals the page count, so every page is kept alive and updates
        // dispatched to pages that are not shown still reach a live fragment. -1 is the ViewPager2
        // default used when there are no pages.
        mBinding.vpFurniture.offscreenPageLimit = if (pageFragments.size > 0) pageFragments.size else -1
        mBinding.vpFurniture.adapter?.notifyDataSetChanged()
        selectPageByType(currentType)
    }

    /**
     * Requests the layer's initial data for the current type and layer, with a loading indicator;
     * bindActivity ties the request to this activity.
     */
    private fun loadDecorateInitialData() {
        val parameters = mutableMapOf<String, Any>()
        parameters["type"] = currentType
        parameters["layer"] = layer
        val request = ApiHolder.getInstance().getApi()
            .getDecorateInitialData(parameters)
        request.showLoading(true)
        request.onSuccess {
            applyInitialData(it)
        }
        request.bindActivity(this)
    }

    /**
     * The currency amounts and icons are applied even when the room is disabled.
     */
    private fun applyInitialData(model: CastleDecorateInitialData) {
        initialData = model

        // Set currency info to currency manager
        model.userCurrencyInfo?.gold?.let {
            CurrencyManager.getInstance().setAmount(it.type, it.num)
        }
        model.userCurrencyInfo?.moonStone?.let {
            CurrencyManager.getInstance().setAmount(it.type, it.num)
        }
        model.userCurrencyInfo?.courseHour?.let {
            CurrencyManager.getInstance().setAmount(it.type, it.num)
        }
        model.userCurrencyInfo?.gold?.let {
            mBinding.mvGold.setData(it)
        }
        model.userCurrencyInfo?.moonStone?.let {
            mBinding.mvMoonstone.setData(it)
        }
        model.userCurrencyInfo?.courseHour?.let {
            mBinding.mvCourseHour.setData(it)
        }
        model.userCurrencyInfo?.gold?.let {
            it.image?.let {
                (findCachedViewById(R.id.pvGold) as PriceView).setIcon(it)
            }
        }
        model.userCurrencyInfo?.moonStone?.let {
            it.image?.let {
                (findCachedViewById(R.id.pvMoonStone) as PriceView).setIcon(it)
            }
        }

        // A disabled room is left read-only: editing is off, the lock group is shown, saving is
        // disabled, and no pages are built.
        if (model.isDisable == 1) {
            mBinding.cvCastle.setEditMode(false)
            mBinding.groupLock.visibility = View.VISIBLE
            mBinding.sbDecorate.isEnabled = false
            return
        }

        mBinding.cvCastle.setLockList(model.lockList)
        mBinding.cvCastle.setDisableList(model.disableList)

        // Images load asynchronously. The first successful load finds the castle's selected
        // drawable already mapped, and highlights it once. loadedCount counts successes only: with
        // 3 entries and one failed load it stops at 2, and no commit happens.
        var hasHighlighted = false
        var loadedCount = 0
        model.roomList?.forEach { data ->
            data.furniture.type = data.location.type
            imageLoader.loadDrawableFromUrl(this, data.furniture.image)
                .subscribe(object : ImageLoadCallback<Drawable>() {
                    override fun onSuccess(resource: Drawable) {
                        mBinding.cvCastle.updateFurniture(resource, data.location)
                        furnitureByDrawable[resource] = data.furniture
                        if (!hasHighlighted && mBinding.cvCastle.currentSelectedFurnitureDrawable != null) {
                            hasHighlighted = true
                            highlightCurrentFurniture()
                        }
                        loadedCount++
                        if (loadedCount >= model.roomList!!.size) {
                            if (model.needInitImage == 1) {
                                commitTempImage()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
            // Counted right away for each entry, not in the image callback. Two entries with id
            // "a" give furnitureCounts["a"] = 2.
            furnitureCounts[data.furniture.id] = furnitureCounts[data.furniture.id]?.plus(1) ?: 1
        }
        // Set from the list size before any image has loaded.
        totalCount.value = model.roomList?.size ?: 0
        // With no room entries, no image callback ever runs, so the pending snapshot is committed
        // here.
        if (model.roomList.isNullOrEmpty() && model.needInitImage == 1) {
            commitTempImage()
        }

        setupPages(model.typeTagList, model.furnitureList)
        modelsByType[currentType] = model.furnitureList
    }

    /**
     * Maps the castle's selected drawable back to its Furniture and marks that id as selected on
     * the current page.
     */
    private fun highlightCurrentFurniture() {
        mBinding.cvCastle.currentSelectedFurnitureDrawable?.let {
            furnitureByDrawable[it]?.let { f ->
                getCurrentPageFragment().selectItem(f.id, true)
            }
        }
    }

    /**
     * Copies the temp capture over the final snapshot for this uid and layer, then deletes the
     * temp file. For uid 42 and layer 1, castle_image_42_1_temp.png becomes castle_image_42_1.png.
     * If there is no temp file, nothing happens.
     */
    private fun commitTempImage() {
        val tempFilePath =
            "${cacheDir.path}/castle_image_${UserInfoManager.getUid()}_$layer" + "_temp.png"
        val filePath = "${cacheDir.path}/castle_image_${UserInfoManager.getUid()}_$layer" + ".png"
        val tempFile = File(tempFilePath)
        val file = File(filePath)
        if (!tempFile.exists()) return
        tempFile.copyTo(file, true)
        tempFile.delete()
    }

    /**
     * Counts each id on the canvas before refresh. Each page of that type then receives its total
     * through dispatchFurnitureItem; two pieces of "a" of type "furniture" give
     * dispatchFurnitureItem("a", 2) on the furniture page. Ids with no type are skipped.
     */
    private fun resetFurniture() {
        val dataMap = mBinding.cvCastle.furnitureData
        val furnitureCountMap = mutableMapOf<String, Int>()
        val furnitureTypeMap = mutableMapOf<String, String?>()
        dataMap.forEach { data ->
            furnitureByDrawable[data.drawable]?.let {
                furnitureCountMap[it.id] = (furnitureCountMap[it.id] ?: 0) + 1
                furnitureTypeMap[it.id] = it.type
            }
        }
        mBinding.cvCastle.refresh()

        furnitureCountMap.forEach {
            val type = furnitureTypeMap[it.key]
            if (!type.isNullOrEmpty()) {
                findPageFragment(type)
                    ?.dispatchFurnitureItem(it.key, it.value)
            }
        }

        getCurrentPageFragment().refreshFragments()

        // Once the pages are updated, all pending purchases, totals and the piece count start
        // again from zero.
        placedFurniture.clear()
        selectedNum.value = 0
        priceLiveData["gold"]?.value = 0f
        priceLiveData["moonstone"]?.value = 0f
        totalCount.value = 0
    }

    /**
     * Returns null when the initial data is missing or the type is not among its tags.
     */
    private fun findPageFragment(type: String): FurniturePageFragment? {
        val tag = initialData?.typeTagList?.find { it.type == type } ?: return null
        val index = initialData?.typeTagList?.indexOf(tag) ?: return null
        return pageFragments[index]
    }

    override fun getDrawableMap() = furnitureByDrawable

    /**
     * Writes one object per canvas entry whose drawable is mapped. The location goes through Gson
     * and is parsed back into a JSONObject, so it nests as an object rather than a string.
     */
    private fun buildFurnitureJson(): JSONArray {
        val array = JSONArray()
        mBinding.cvCastle.furnitureData.forEach {
            furnitureByDrawable[it.drawable]?.let { furniture ->
                val obj = JSONObject()
                obj.put("id", furniture.id)
                obj.put("location", JSONObject(Gson().toJson(it.location)))
                array.put(obj)
            }
        }
        return array
    }

    override fun getFurnitureJson(): JSONArray {
        return buildFurnitureJson()
    }

    /**
     * Switches pages without animation; an unknown type or missing initial data leaves the page as
     * it is.
     */
    private fun selectPageByType(type: String) {
        val tag = initialData?.typeTagList?.find { it.type == type } ?: return
        val index = initialData?.typeTagList?.indexOf(tag) ?: return
        mBinding.vpFurniture.setCurrentItem(index, false)
    }

    /**
     * Selecting the same type again only re-highlights the selected piece, or refreshes the page
     * when nothing is selected. A later switch refreshes the page being left before moving to the
     * new one.
     */
    private fun onTypeSelected(type: String) {
        if (currentType == type) {
            if (mBinding.cvCastle.currentSelectedFurnitureDrawable != null) {
                highlightCurrentFurniture()
            } else {
                getCurrentPageFragment().refreshFragments()
            }
            return
        }
        if (firstLoad) {
            currentType = type
            firstLoad = false
            loadDecorateInitialData()
        } else {
            getCurrentPageFragment().refreshFragments()
            currentType = type
            selectPageByType(currentType)
            highlightCurrentFurniture()
        }
    }

    override fun getImageFile(): File {
        return captureCastleImage()
    }

    /**
     * Edit mode is turned off for the capture and back on after it. The PNG goes to the uid/layer
     * temp name in cacheDir. If the saver returns no path, the expected path is returned anyway.
     */
    private fun captureCastleImage(): File {
        mBinding.cvCastle.setEditMode(false)
        val bitmap = ViewCaptureUtils.capture(mBinding.cvCastle)
        mBinding.cvCastle.setEditMode(true)
        val fileName = "castle_image_${UserInfoManager.getUid()}_$layer" + "_temp.png"
        val path = BitmapSaver.saveBitmap(
            bitmap,
            this,
            fileName,
            null,
            "${cacheDir.path}/",
            false,
            Bitmap.CompressFormat.PNG
        )
        bitmap?.recycle()
        return File(path ?: "${cacheDir.path}/$fileName")
    }

    override fun isSwapWith(): Boolean {
        return pendingLayerSwap
    }

    /**
     * Full means at least 27 occupied cells while the "furniture" type is shown and no piece is
     * selected. Selecting an existing piece allows a replacement even at 27.
     */
    override fun isFull(): Boolean {
        return mBinding.cvCastle.cellFurnitureNum >= 27
                && mBinding.cvCastle.currentSelectedType == "furniture"
                && mBinding.cvCastle.currentSelectedFurnitureDrawable == null
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        NotifyHub.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * The first pay dialog event starts polling; later events find paymentPolling true and do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyPayDialogEvent(event: FamilyPayDialogEvent) {
        if (!paymentPolling) {
            mPaymentOrderChecker.startPolling()
            paymentPolling = true
        }
    }

    /**
     * A payment order notification makes the checker fetch the order.
     */
    @NotifySubscribe(type = "Notify.PaymentOrder")
    fun onReceivePaymentOrder(model: ReceivePaymentOrder) {
        mPaymentOrderChecker.fetchOrder()
    }

    /**
     * Polling stopped in onStop starts again when the activity is visible again.
     */
    override fun onStart() {
        super.onStart()
        if (paymentPolling) {
            mPaymentOrderChecker.startPolling()
        }
    }

    /**
     * Paused while the activity is not visible; the polling flag is kept so that onStart resumes
     * it.
     */
    override fun onStop() {
        super.onStop()
        if (paymentPolling) {
            mPaymentOrderChecker.stopPolling()
        }
    }

    /**
     * The currently selected canvas drawable, which a new placement replaces.
     */
    override fun getPendingDrawable(): Drawable? {
        return mBinding.cvCastle.currentSelectedFurnitureDrawable
    }

    /**
     * Deselects the id on the page and undoes the selected drawable's bookkeeping without
     * dispatching to the page list, then clears the castle's selection.
     */
    override fun onFurnitureSelected(furniture: Furniture) {
        getCurrentPageFragment().selectItem(furniture.id, false)
        removeFurnitureItem(mBinding.cvCastle.currentSelectedFurnitureDrawable, shouldNotifyArray = false)
        mBinding.cvCastle.resetSelectedFurniture()
    }

    override fun onFurniturePlaced(furniture: Furniture, drawable: Drawable) {
        // The total goes up for each placed item; an item it replaces on the canvas is taken off
        // by removeFurnitureItem below.
        totalCount.value = totalCount.value!! + 1
        // One copy is kept per id; a later placement of the same id only refreshes its counters
        // from the list item.
        val searchFurniture = placedFurniture.find { it.id == furniture.id }
        if (searchFurniture == null) {
            placedFurniture.add(furniture.deepCopy())
        } else {
            searchFurniture.userAvlNum = furniture.userAvlNum
            searchFurniture.count = furniture.count
            searchFurniture.userHaveNum = furniture.userHaveNum
        }
        getCurrentPageFragment().selectItem(furniture.id, true)
        // When nothing was selected, the drawable is null and removeFurnitureItem returns at once,
        // so the count goes up by one. A replacement adds one and then takes one away, a net
        // change of 0.
        removeFurnitureItem(mBinding.cvCastle.currentSelectedFurnitureDrawable)

        // Only an item with no available units is charged: its price is added and the badge goes
        // up by one.
        if (furniture.userAvlNum <= 0) {
            furniture.price?.let {
                adjustPriceAndCount(true, it)
            }
        }
        mBinding.cvCastle.setFurniture(drawable)
        furnitureByDrawable[drawable] = furniture
    }

    /**
     * For a mapped drawable whose copy has pending units, one purchase is undone. For example,
     * count 2 at 100 gold becomes count 1, the gold total drops by 100 and the badge drops by 1.
     * Otherwise the page gets the unit back through dispatchFurnitureItem. Any non-null drawable
     * lowers the piece count by one.
     */
    private fun removeFurnitureItem(
        drawable: Drawable?,
        shouldSelect: Boolean = false,
        shouldNotifyArray: Boolean = true
    ) {
        if (drawable == null) return
        furnitureByDrawable[drawable]?.let { mode ->
            if (shouldSelect) {
                getCurrentPageFragment().selectItem(mode.id, false)
            }
            val searchFurniture = placedFurniture.find { it.id == mode.id }
            if (searchFurniture == null || searchFurniture.count <= 0) {
                if (shouldNotifyArray) {
                    getCurrentPageFragment().dispatchFurnitureItem(mode.id)
                }
            } else {
                searchFurniture.count--
                searchFurniture.price?.let {
                    adjustPriceAndCount(false, it)
                }
                if (shouldNotifyArray) {
                    getCurrentPageFragment().updateFurniture(searchFurniture)
                }
            }
        }
        totalCount.value = totalCount.value!! - 1
    }

    // Corrects the available and selected counts of a loaded list by what is currently placed in the castle
    override fun onListLoaded(result: List<Furniture>) {
        // Counts the canvas pieces per id. If 2 of "a" were saved and 1 is still placed, its
        // available count rises by 1; if 0 of "b" were saved and 1 is placed, it falls by 1.
        val placedCountMap = mutableMapOf<String, Int>()
        mBinding.cvCastle.furnitureData.forEach { data ->
            furnitureByDrawable[data.drawable]?.let {
                placedCountMap[it.id] = (placedCountMap[it.id] ?: 0) + 1
            }
        }
        placedCountMap.forEach { entry ->
            val savedCount = furnitureCounts[entry.key] ?: 0
            if (entry.value != savedCount) {
                result.find { it.id == entry.key }?.let {
                    it.userAvlNum = it.userAvlNum + (savedCount - entry.value)
                }
            }
        }
        // Saved ids with no piece left on the canvas get all their saved units back as available.
        furnitureCounts.forEach { entry ->
            if (!placedCountMap.containsKey(entry.key)) {
                result.find { it.id == entry.key }?.let {
                    it.userAvlNum = it.userAvlNum + entry.value
                }
            }
        }
        // Pending purchase counts are copied back, so a reloaded list still shows the units chosen
        // earlier.
        placedFurniture.forEach { placed ->
            if (placed.count > 0) {
                result.find { it.id == placed.id }?.let {
                    it.count = placed.count
                }
            }
        }
    }

    /**
     * For each saved item, the pending count moves into the owned count: owned 1 with count 2
     * becomes owned 3 with count 0. The badge is reset only when a list is given, while the price
     * totals are always zeroed.
     */
    override fun onFurnitureSaved(list: List<Furniture>?, isCommit: Boolean, shouldSwap: Boolean) {
        if (list != null) {
            list.forEach {
                placedFurniture.find { f -> f.id == it.id }?.let { f ->
                    f.userHaveNum += f.count
                    f.count = 0
                    getCurrentPageFragment().updateFurniture(f)
                }
            }
            selectedNum.value = 0
        }
        priceLiveData.forEach {
            it.value.value = 0f
        }
        EventBus.getDefault().post(ResetCastleEvent(layer))

        // The swap happens only when the dialog asks for it and a swap is pending. isCommit then
        // uploads a fresh image without closing the screen.
        if (shouldSwap && pendingLayerSwap) {
            resetToTopLayer()
        }

        if (isCommit) {
            uploadInitImage(false)
        }
    }

    private fun saveUserRoom() {
        val requestBuilder = MultipartBody.Builder()
        requestBuilder.setType(MultipartBody.FORM)

        // A TreeMap keeps the parameters sorted by key while they are signed and sent as form
        // fields; furniture_list is sent as JSON text.
        val parameters: MutableMap<String, Any> = TreeMap()

        parameters["furniture_list"] = buildFurnitureJson()
        parameters["layer"] = layer
        if (pendingLayerSwap) {
            parameters["swap_with"] = 0
        }
        ParamsSigner.signParams(parameters)

        for ((key, value) in parameters) {
            requestBuilder.addFormDataPart(key, value.toString())
        }

        // The snapshot is always captured, but it is attached only while the server wants an image
        // that this session has not yet uploaded.
        val file = captureCastleImage()
        if (initialData?.let { it.needImage == 1 && !isInitImageUploaded } == true) {
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            requestBuilder.addFormDataPart("room_image", file.name, requestFile)
        }

        val request = ApiHolder.getInstance().getApi().saveUserRoom(
            requestBuilder.build()
        )
        request.showLoading(true)
        // On success the snapshot is promoted before the flags and files change. The layers are
        // swapped only when the server reports swapSuccess 1. The screen then closes directly, or
        // after the extra image upload when the reply has needImage 1.
        request.onSuccess {
            commitTempImage()

            if (initialData?.let { it.needImage == 1 && !isInitImageUploaded } == true) {
                isInitImageUploaded = true
            }
            EventBus.getDefault().post(ResetCastleEvent(layer))
            if (it.swapSuccess == 1 && pendingLayerSwap) {
                resetToTopLayer()
            }
            if (it.needImage == 1) {
                uploadInitImage(true)
            } else {
                finish()
            }
        }
        // On failure the temp capture is deleted, so commitTempImage later finds nothing to
        // promote.
        request.setOnError {
            if (file.exists()) {
                file.delete()
            }
        }
        request.bindActivity(this)
    }

    /**
     * Sends a fresh capture with only the signed layer parameter. When shouldFinish is set, the
     * screen closes on both success and error.
     */
    private fun uploadInitImage(shouldFinish: Boolean) {
        val requestBuilder = MultipartBody.Builder()
        requestBuilder.setType(MultipartBody.FORM)

        val file = captureCastleImage()
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        requestBuilder.addFormDataPart("room_image", file.name, requestFile)

        val parameters: MutableMap<String, Any> = TreeMap()

        parameters["layer"] = layer

        ParamsSigner.signParams(parameters)
        for ((key, value) in parameters) {
            requestBuilder.addFormDataPart(key, value.toString())
        }


        val request = ApiHolder.getInstance().getApi().saveUserRoomInitImage(
            requestBuilder.build()
        )
        request.onSuccess {
            commitTempImage()
            if (shouldFinish) finish()
        }
        request.setOnError {
            if (file.exists()) {
                file.delete()
            }
            if (shouldFinish) finish()
        }
        request.bindActivity(this)
    }

    /**
     * Swaps this layer's castle and suit snapshots with layer 0's. The event is posted before
     * layer is reset, so it carries the old layer number.
     */
    private fun resetToTopLayer() {
        val topLayerPath =
            "${cacheDir.path}/castle_image_${UserInfoManager.getUid()}_0.png"
        val topLayer = "${cacheDir.path}/castle_image_${UserInfoManager.getUid()}_$layer" + ".png"
        swapImageFiles(topLayer, topLayerPath)

        val topSuitPath =
            "${cacheDir.path}/castle_suit_image_${UserInfoManager.getUid()}_0.png"
        val topSuitLayer = "${cacheDir.path}/castle_suit_image_${UserInfoManager.getUid()}_$layer" + ".png"
        swapImageFiles(topSuitLayer, topSuitPath)
        EventBus.getDefault().post(ResetToTopLayerEvent(layer))
        layer = 0
        pendingLayerSwap = false
    }

    /**
     * Swaps the files when both exist. When only one exists, it is renamed to the other's name;
     * when neither exists, nothing happens.
     */
    private fun swapImageFiles(path1: String, path2: String) {
        val file1 = File(path1)
        val file2 = File(path2)
        if (file2.exists() && file1.exists()) {
            swapFiles(file1, file2)
        } else if (file2.exists() && !file1.exists()) {
            FileUtils.rename(file2, file1.name)
        } else if (!file2.exists() && file1.exists()) {
            FileUtils.rename(file1, file2.name)
        }
    }

    /**
     * A three-step rename through a temp name in file1's folder: a becomes tmp, b becomes a, and
     * tmp becomes b.
     */
    private fun swapFiles(file1: File, file2: File) {
        if (!file1.exists() || !file2.exists()) return
        val fileName = "castle_image_${UserInfoManager.getUid()}_temp.png"
        val pathName1 = file1.name
        val pathName2 = file2.name
        FileUtils.rename(file1, fileName)
        FileUtils.rename(file2, pathName1)
        FileUtils.rename(File("${file1.parent}/$fileName"), pathName2)
    }

    /**
     * The price's amount is added to or taken from the total for its currency, and the badge moves
     * by one either way, even when the currency has no total.
     */
    fun adjustPriceAndCount(isAdd: Boolean, price: CurrencyInfo) {
        if (isAdd) {
            priceLiveData[price.type]?.let {
                it.value = it.value?.plus(price.num)
            }
            selectedNum.value = selectedNum.value?.plus(1)
        } else {
            priceLiveData[price.type]?.let {
                it.value = it.value?.minus(price.num)
            }
            selectedNum.value = selectedNum.value?.minus(1)
        }
    }

    /**
     * After a purchase, the pending snapshot becomes the layer's final image.
     */
    override fun onPurchaseDone() {
        commitTempImage()
    }

    /**
     * Keeps the stored copy in step with the page's counters before the page redraws the item.
     */
    override fun onCountChanged(furniture: Furniture) {
        placedFurniture.find { it.id == furniture.id }?.let {
            it.userAvlNum = furniture.userAvlNum
            it.count = furniture.count
            it.userHaveNum = furniture.userHaveNum
        }
        getCurrentPageFragment().updateFurniture(furniture)
    }

    /**
     * Views are cached by id. A null result is stored, but a null entry counts as a miss, so a
     * missing view is looked up again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cache = viewCache!![id]
        if (cache == null) {
            cache = findViewById(id)
            viewCache!![id] = cache
        }
        return cache
    }

    private fun showSaveDialog() {
        // If any unit is still waiting to be bought, the purchase dialog opens with those items
        // first; otherwise the room is saved directly.
        val disturbData = placedFurniture.filter { it.count > 0 }
        if (disturbData.isNotEmpty()) {
            val dialog = ZZCastleBottomDialog(this, this)
            dialog.setUploadImage(initialData?.let { it.needImage == 1 && !isInitImageUploaded } == true)
            dialog.setCastleCallback(this)
            dialog.setTitle("家具")
            dialog.setGoodsList(disturbData.toMutableList())
            dialog.setCurrencyInfo(initialData?.userCurrencyInfo)
            dialog.show()
        } else {
            saveUserRoom()
        }
    }

    /**
     * At the top layer this only shows a toast. Otherwise it marks the swap as pending, and the
     * swap happens on the next save.
     */
    private fun showLayerTip() {
        if (layer == 0) {
            ToastUtils.show("当前已经是顶层了哦～")
            return
        }
        ToastUtils.show("需要再点击一下“布置”按钮才能保存楼层变更设置哦")
        if (!pendingLayerSwap) {
            pendingLayerSwap = true
        }
    }

    private fun confirmReset() {
        val dialog = FamilyConfirmDialog(this)
        dialog.setContent("小朋友确认清空目前的城堡嘛？")
        // Nothing is cleared unless the user confirms.
        dialog.setConfirmListener {
            resetFurniture()
        }
        dialog.show()
    }

    companion object {
        /**
         * Intent key for the layer number; initViews reads it with a default of 0.
         */
        const val EXTRA_LAYER = "extra_layer"
    }
}
