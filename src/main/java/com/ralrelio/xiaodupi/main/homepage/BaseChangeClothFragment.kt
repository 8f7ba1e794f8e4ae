/*
 * Base fragment for a dress-up screen. It pages suits from the wardrobe API into a RecyclerView,
 * puts garments on and takes them off a skeleton view, and turns the worn set into JSON. Worn
 * state is spread over shared containers: clothIds (worn ids), selectedClothMaps and clothKinds,
 * which are appended and removed index by index so that entry i of each belongs together, and
 * kindToCloth, filled only from the cache or applyClothMap. A wear goes onClothSelected, then an
 * optional download, then takeOffCloths and addAttaModel on the skeleton, then wearClothItem,
 * which evicts excluded kinds and records the new garment. Subclasses react through
 * onWardrobeLoaded, onBottomButtonClick, onSuitChanged and onWearStateChanged.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.ChangeClothModel
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.event.ChangeClothEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_wardrobe
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeResultBean
import com.ralrelio.xiaodupi.utils.skeleton.SkeletonUtils
import com.ralrelio.xiaodupi.view.changeCloth.SuitItemView
import com.ralrelio.xiaodupi.view.changeCloth.SuitListAdapter
import java.util.TreeMap
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.rect_activity_change_cloth.*
import org.json.JSONArray
import unnamed.FeatureFlags as AppConfigHolder
import unnamed.AppContext
import unnamed.GlobalUtils
import unnamed.ApiClient
import unnamed.ClickGuard as ClickUtils
import unnamed.ClothDownloader
import unnamed.DialogFactory
import unnamed.DensityUtil
import unnamed.LayoutRes
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog
import unnamed.Logger
import unnamed.LocalClothCache
import unnamed.RetryDialogHelper
import unnamed.KeyValueStore
import unnamed.SpreadAnimator
import unnamed.ToastHelper as ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import org.greenrobot.eventbus.EventBus

/**
 * BaseChangeClothFragment，换装的基础类，负责管理 RecyclerView、skeletonView 等
 */
abstract class BaseChangeClothFragment : BaseFragment(), SuitListAdapter.AdapterListener {
    // 换装的服装对象 Map，每一整套服装的切换状态都作为一个 Map 处理
    private var selectedClothMaps: MutableList<Map<String, ClothModel>> = mutableListOf()

    // 收录所有选中服装孔位的 kind，用以获取对应的归属 Map，进行最终的重新整理与整套 ID 的上传
    var clothKinds: MutableList<String> = mutableListOf()

    // 所有整套 ID，加、减时进行维护
    private var clothIds: MutableList<String> = mutableListOf()

    // 记录当页所有衣服信息，包含服装上下架状态
    private var wardrobeInfos: MutableList<WardrobeInfoBean> = mutableListOf()

    // 管理当前衣柜内所有服装的 searchId
    var searchId: String? = "0"

    /**
     * Suit of the row whose expand animation last reached its final frame; onSpreadChanged
     * compares the previously expanded row against it.
     */
    var selectedSuit: WardrobeResultBean? = null

    /**
     * True from the start of an expand animation until its last frame, so that loadMore ignores
     * the scroll the animation itself causes.
     */
    var isItemExpanding: Boolean = false

    /**
     * Set when a page response carries is_finish equal to 1; after that loadMore no longer
     * requests pages.
     */
    var isFinished: Boolean = false

    /**
     * Set true just before a request is attached and cleared by the success and error callbacks,
     * so repeated bottom hits while a page is in flight send no second request.
     */
    private var isPageLoading = false

    /**
     * Every loaded page is appended here in order; the adapter is built over this same list, so
     * notifyDataSetChanged is enough to show a new page.
     */
    val suitResults: MutableList<WardrobeResultBean> = mutableListOf()

    /**
     * Scroll animator of the latest expansion, cancelled in releaseAnimators.
     */
    var animator: ValueAnimator? = null

    /**
     * Handle returned by toggleSpread on the previously expanded row, also cancelled in
     * releaseAnimators.
     */
    var cancelTask: SpreadAnimator? = null

    /**
     * Ids of garments from the starting outfit that are no longer worn; buildChangeEvent adds to
     * it and hands it to the event as needResetCloths.
     */
    private var needResetIds: MutableList<String> = mutableListOf()

    /**
     * Created in onInitData with this fragment as its listener; null before then.
     */
    var adapter: SuitListAdapter? = null

    /**
     * The animatedFraction seen on the previous animation frame, used to turn the absolute
     * fraction into a per-frame step; reset to 0 on each spread change.
     */
    var swipeFraction: Float = 0f

    /**
     * Row view that is currently expanded, or null when none is.
     */
    private var expandedItem: SuitItemView? = null

    /**
     * Created in onCreate and shown while a garment is applied; onRelease nulls it, and
     * onClothSelected dereferences it with !!, so wearing must not be triggered after onRelease.
     */
    private var loadingDialog2: LoadingDialog? = null

    /**
     * Kind to garment as loaded from the cache or applyClothMap; wearClothItem does not update it,
     * so it stays the starting outfit that buildChangeEvent checks against clothIds.
     */
    var kindToCloth: MutableMap<String, ClothModel> = mutableMapOf<String, ClothModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog2 = DialogFactory.createLoadingDialog(requireContext())

        // Glide memory use is lowered for this screen; onDestroyView clears the cache and restores
        // NORMAL.
        Glide.get(requireContext()).setMemoryCategory(MemoryCategory.LOW)
    }

    /**
     * When false, buildSuitJson only returns the JSON and skips saving to the cache and posting
     * the change event.
     */
    open fun isCacheEnabled(): Boolean = true

    override fun onDestroyView() {
        // Animations are cancelled first so that their update callbacks do not keep scrolling the
        // list or toggling rows while the views are torn down.
        releaseAnimators()

        skeletonView.release()

        Glide.get(requireContext()).clearMemory()

        Glide.get(requireContext()).setMemoryCategory(MemoryCategory.NORMAL)

        // An explicit GC is requested only when the flag is off.
        if (!AppConfigHolder.isEnabled()) {
            Runtime.getRuntime().gc()
        }

        // The base class teardown runs last, so the skeleton and list are still reachable during
        // the release steps above.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Click listeners are set before the base class's onViewCreated runs.
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onInitData() {
        super.onInitData()

        // 如果启动换装的界面需要预加载衣服
        if (needsPreload()) {
            // 将当前穿戴服装设置到界面上
            loadCachedCloths()
            // Gender is set before the cached clothes are applied in this branch.
            skeletonView.setGender(GlobalUtils.instance.gender)
            skeletonView.setClothes(LocalClothCache.getInstance().currentCloths)
        } else {
            // 否则仅加载空白骨骼
            skeletonView.setGender(GlobalUtils.instance.gender)
        }

        // 骨骼与底部按钮先隐藏，数据加载完成后再显示
        skeletonView.visibility = View.INVISIBLE
        bottomButton.visibility = View.INVISIBLE

        // With the flag on and not on a tablet, the button is scaled to 1.3 and lifted 100px and
        // the skeleton stays full size. Otherwise the button stays at 1.0 with no shift, the
        // skeleton is shrunk to 0.77 and the list is fixed at 173dp wide.
        val btnScale = if (AppConfigHolder.isEnabled() && !AppContext.isTablet) 1.3f else 1.0f

        bottomButton.scaleX = btnScale
        bottomButton.scaleY = btnScale

        val btnTranslationY = if (AppConfigHolder.isEnabled() && !AppContext.isTablet) -100f else 0f
        bottomButton.translationY = btnTranslationY

        val skScale = if (AppConfigHolder.isEnabled() && !AppContext.isTablet) 1.0f else 0.77f
        skeletonView.scaleX = skScale
        skeletonView.scaleY = skScale

        if (!AppConfigHolder.isEnabled()) {
            val params = recyclerView.layoutParams as ConstraintLayout.LayoutParams
            params.width = DensityUtil.dp(173f)
            recyclerView.layoutParams = params
        }

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        // The adapter receives suitResults itself, not a copy of it, so later page appends show up
        // after a notify.
        adapter = SuitListAdapter(requireContext(), suitResults)
        adapter!!.listener = this
        recyclerView.adapter = adapter

        // Paging trigger: a page is loaded only when the last laid-out child touches the bottom
        // padding edge exactly and is the adapter's last item. For example, with height 800 and
        // paddingBottom 20, the child's bottom must equal 780.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 计算当前是否拖动到底部，若是 触发增量加载新内容
                val bottomView: View? = recyclerView.layoutManager!!.getChildAt(recyclerView.layoutManager!!.childCount - 1) ?: return
                val bottom: Int = bottomView!!.bottom
                val bottomY = recyclerView.height - recyclerView.paddingBottom
                val position = recyclerView.layoutManager!!.getPosition(bottomView)
                if (bottom == bottomY && position == recyclerView.layoutManager!!.itemCount - 1) {
                    Logger.debug("滚到底部了")
                    loadMore()
                }
            }
        })

        // The first page is requested only after the adapter is attached, because the success
        // callback notifies it.
        initData()
    }

    /**
     * 从多套缓存中加载当前的服装数据，方便逻辑的处理：穿戴时互斥，整套穿戴等
     */
    fun loadCachedCloths() {
        // Every cached key goes into clothIds, even one whose garment has an empty kind. Only
        // non-empty kinds get a per-kind map and a clothKinds entry, which keeps those two lists
        // the same length. Nothing is cleared first, so callers that reload must clear the lists
        // themselves, as refreshSelection does.
        if (LocalClothCache.getInstance().currentCloths != null) {
            val cloths = LocalClothCache.getInstance().currentCloths!!
            for (id in cloths.keys) {
                clothIds.add(id)
                val cloth = LocalClothCache.getInstance().currentCloths!![id]!!
                if (cloth.kind.isEmpty()) {
                    continue
                }
                kindToCloth[cloth.kind] = cloth
                val item = mutableMapOf<String, ClothModel>()
                item[cloth.kind] = cloth
                selectedClothMaps.add(item)
                clothKinds.add(cloth.kind)
            }
        }
    }

    /**
     * 加载更多衣服
     */
    fun loadMore() {
        // The expand animation scrolls the list itself, which also reaches onScrolled. This guard
        // keeps that scroll, or a finished list, from requesting another page, as does a page
        // request still in flight.
        if (isFinished || isItemExpanding || isPageLoading) {
            return
        }
        Logger.debug("loadMore")
        initData()
    }

    /**
     * 初始化界面
     */
    fun initView() {
        // A true result from ClickUtils.onClick drops the click.
        bottomButton.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            onBottomButtonClick()
        }
        sbClear.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            onClearClick()
        }
        // The minimum width of the count area is applied on phones only.
        if (!AppContext.isTablet) {
            val params = clClothNum.layoutParams as ConstraintLayout.LayoutParams
            params.matchConstraintMinWidth = DensityUtil.dp(132f)
            clClothNum.layoutParams = params
        }
    }

    /**
     * 是否需要加载已经穿戴的服装
     */
    abstract fun needsPreload(): Boolean

    /**
     * 点击底部按钮事件的处理
     */
    abstract fun onBottomButtonClick()

    /**
     * 衣柜数据加载完成后的处理
     */
    abstract fun onWardrobeLoaded(response: Response_wardrobe)

    /**
     * 取消所有正在播放的动画
     */
    fun releaseAnimators() {
        // Either one may be null when no animation has run.
        animator?.cancel()
        cancelTask?.cancel()
    }

    /**
     * 移除指定 ID 的服装，包括：从 clothIds，clothKinds，selectedClothMap 等容器中移除
     */
    fun removeClothId(id: String) {
        // Linear search for the id's position in clothIds. An id that is not there changes nothing
        // and is only logged.
        var contains = -1
        for (i in clothIds.indices) {
            val clothId = clothIds[i]
            if (clothId == id) {
                contains = i
                break
            }
        }
        if (contains >= 0) {
            Logger.debug("脱下 : ${clothIds[contains]}")
            // Each per-kind map holding the garment is removed together with the clothKinds entry
            // at the same index, so the two lists stay paired.
            for (i in selectedClothMaps.indices) {
                if (i < selectedClothMaps.size) {
                    val clothMap = selectedClothMaps[i]
                    for (key in clothMap.keys) {
                        if (clothMap[key]!!.clothId == id) {
                            selectedClothMaps.removeAt(i)
                            clothKinds.removeAt(i)
                        }
                    }
                }
            }
        }
        if (contains >= 0) {
            clothIds.removeAt(contains)
        }

        // Builds a space-separated id list for the log, so ["a","b"] gives "a b ".
        var ids = ""
        for (i in clothIds.indices) {
            ids += clothIds[i]
            ids += " "
        }
        Logger.debug("当前IDS : $ids")
    }

    /**
     * 服装展开状态变化监听
     */
    override fun onSpreadChanged(itemView: SuitItemView, isSpreading: Boolean) {
        // Expanding runs a 200ms animation after a 100ms delay that scrolls the list by the row's
        // starting top, which brings the row to the top of the list. Collapsing the row that is
        // marked expanded only clears the mark; collapsing any other row toggles the marked row
        // closed.
        swipeFraction = 0f
        if (isSpreading) {
            isItemExpanding = true
            TextUtils.equals(suitResults[suitResults.size - 1].id, itemView.suit.id)

            if (expandedItem != null) {
                val lastExpandPosition = expandedItem!!.position
                val currentExpandPosition = itemView.position
            }

            // 当前展开项的 top 位置
            val y = itemView.top

            Logger.debug("suitListAdapterOnExpandItem: $y")

            animator = ValueAnimator.ofFloat(0f, 1f)
            animator?.addUpdateListener { animation ->
                swipeFraction = animation.animatedFraction - swipeFraction
                val dy = (y * swipeFraction).roundToInt()
                recyclerView!!.scrollBy(0, dy)
                swipeFraction = animation.animatedFraction
                // Final frame: the previous row, if its suit is selectedSuit, is marked spread and
                // toggled with its handle kept in cancelTask. Then the first other suit still
                // marked spread is cleared, and only that one, because of the break. Finally the
                // current row and suit are recorded and paging is allowed again.
                if (animation.animatedFraction == 1f) {
                    // 处理上一个展开项
                    if (expandedItem != null && expandedItem != itemView) {
                        if (expandedItem!!.suit == selectedSuit) {
                            expandedItem!!.suit.isSpread = true
                            cancelTask = expandedItem!!.toggleSpread(true)
                        }
                    }
                    // 收起其他已展开的整套
                    for (i in suitResults.indices) {
                        if (i >= suitResults.size) {
                            break
                        }
                        val res = suitResults[i]
                        if (res.isSpread && res != itemView.suit) {
                            res.isSpread = false
                            break
                        }
                    }
                    // 展开结束，记录当前展开项与整套
                    expandedItem = itemView
                    selectedSuit = itemView.suit
                    isItemExpanding = false
                }
            }
            animator?.duration = 200
            animator?.startDelay = 100
            animator?.start()
        } else {
            // Collapse path, which runs immediately without any animation.
            if (expandedItem == itemView) {
                expandedItem = null
            } else if (expandedItem != null) {
                cancelTask = expandedItem!!.toggleSpread(false)
            }
        }
    }

    /**
     * 合体替换骨骼中指定的服装
     */
    private fun addAttaModel(
            slotName: String,
            modelName: String,
            suitId: String,
            clothId: String,
            showType: String?,
            localPath: String,
            zipUrl: String) {
        // Wraps one attachment in a single-item list for changeAttachments, with the boolean
        // argument fixed to false.
        val model = SkeletonUtils.ChangeAttaModel(slotName, modelName, suitId, clothId,
                showType, localPath, false, zipUrl)
        val list = mutableListOf<SkeletonUtils.ChangeAttaModel>()
        list.add(model)
        skeletonView.changeAttachments(list)
    }

    /**
     * 明细合体，获取需要脱下服装重置的 ChangeAttaModel 对象
     */
    fun buildAttaModel(
            slotName: String,
            suitId: String?,
            clothId: String,
            showType: String?): SkeletonUtils.ChangeAttaModel {
        // Delegates to the skeleton to build the attachment that resets the slot when a garment
        // comes off; takeOffCloths batches these.
        return skeletonView.buildAttachment(slotName, suitId, clothId, showType)
    }

    /**
     * 列表项点击，此处不做处理
     */
    override fun onItemClick(view: View, position: Int) {
    }

    /**
     * 在衣柜层面，判断某一件服装是否已穿戴
     */
    override fun isWardrobeEquipped(clothId: String): Boolean {
        // True when the id is in clothIds, found by a linear scan.
        var contains = false
        for (i in clothIds.indices) {
            if (i < clothIds.size && clothIds[i] == clothId) {
                contains = true
                break
            }
        }
        return contains
    }

    /**
     * 判断整套中是否有服装带有缓存标记，没有则移除整套的标记
     */
    override fun isSuitSaved(allClothIds: MutableList<String>, suitId: String): Boolean {
        // True if any garment id in the list carries the cache flag. When none does, including for
        // an empty list, the suit's flag is removed as a side effect.
        var saved = false
        for (i in allClothIds.indices) {
            val clothId = allClothIds[i]
            if (LocalClothCache.getInstance().isClothFlagged(clothId)) {
                saved = true
            }
        }
        if (!saved) {
            // 移除整套缓存标记
            LocalClothCache.getInstance().removeSuitFlag(requireContext(), suitId)
        }
        return saved
    }

    /**
     * 穿戴指定服装
     */
    fun wearClothItem(bean: WardrobeInfoBean) {
        // The garment's cache flag is cleared before it is worn.
        LocalClothCache.getInstance().removeClothFlag(requireContext(), bean.clothId())

        // Every kind listed in excludeKind evicts the worn garment of that kind. For example,
        // wearing a bean with excludeKind ["dress"] while a "dress" map is worn removes that
        // garment from the ids and maps, resets its slots if it has resetSlots, drops its
        // wardrobeInfos entry and refreshes the list before the new garment is added. excludeKind
        // and kind must be non-null.
        for (i in bean.excludeKind!!.indices) {
            if (i < bean.excludeKind!!.size) {
                val kind = bean.excludeKind!![i]
                for (j in selectedClothMaps.indices) {
                    if (j < selectedClothMaps.size) {
                        val map = selectedClothMaps[j]
                        var foundKey: String? = null
                        for (key in map.keys) {
                            if (key == kind) {
                                foundKey = key
                                break
                            }
                        }
                        if (foundKey == null) {
                            continue
                        }
                        val clothModel = map[foundKey]!!
                        // 找到互斥的服装 model，从全局变量中移除
                        removeClothId(clothModel.clothId)
                        // 若有需要重置的插槽，执行重置操作
                        val resetSlots = clothModel.resetSlots
                        if (resetSlots != null && resetSlots.isNotEmpty()) {
                            skeletonView.resetClothSlots(clothModel)
                        }
                        // 从已选服装信息中移除互斥服装
                        for (k in wardrobeInfos.indices) {
                            if (k < wardrobeInfos.size && wardrobeInfos[k].clothId() == clothModel.clothId) {
                                wardrobeInfos.removeAt(k)
                                break
                            }
                        }
                        adapter!!.notifyDataSetChanged()
                        Logger.debug("互斥掉 : ${clothModel.kind} ${clothModel.clothId}")
                    }
                }
            }
        }

        // 将新服装加入穿戴清单
        val model = ClothModel(requireContext(), bean)
        Logger.debug("穿上 : ${model.kind}${model.clothId}")
        val clothMap = mutableMapOf<String, ClothModel>()
        // The new garment gets its own single-kind map appended, in step with clothKinds.
        // addClothId is a no-op here when onClothSelected already added the id.
        clothMap[bean.kind!!] = model
        selectedClothMaps.add(clothMap)
        clothKinds.add(bean.kind!!)
        addClothId(model.clothId)

        // 通知子类穿戴已变化
        onSuitChanged()
    }

    /**
     * 点击服装：已穿戴则脱下，否则在需要时下载资源后穿上
     */
    override fun onClothSelected(bean: WardrobeInfoBean?, callback: Runnable?) {
        // Toggles a garment. A garment already worn is removed from wardrobeInfos, the id lists
        // and the skeleton. Otherwise the bean is recorded and the loading dialog is shown.
        // fileName is the last path segment of imageZip, so "a/b/x.zip" gives "x.zip".
        if (bean != null) {
            val clothId = bean.clothId()
            if (isClothSelected(clothId)) {
                if (wardrobeInfos.contains(bean)) {
                    wardrobeInfos.remove(bean)
                }
                removeClothId(clothId)
                skeletonView.takeOff(bean)
                onWearStateChanged(bean, false)
            } else {
                if (!wardrobeInfos.contains(bean)) {
                    wardrobeInfos.add(bean)
                }
                loadingDialog2!!.show()
                val imageZip = bean.imageZip
                val suitId = bean.suitId
                val parts = imageZip!!.split("/").toTypedArray()
                val fileName = parts[parts.size - 1]
                val content = bean.content
                val resetSpines = bean.resetSpines
                // Without any content items the dialog is dismissed and the method returns before
                // the callback runs.
                if (content == null || content.isEmpty()) {
                    loadingDialog2!!.dismiss()
                    return
                }
                val first = content[0]
                first.name
                val image = first.image
                // 本地没有该服装资源时先下载解压
                if (LocalClothCache.getInstance().getAttachmentPath(suitId, clothId, image, imageZip).isEmpty()) {
                    Logger.debug("下载衣服：clothId:$clothId fileName: $fileName suitId: $suitId url: $imageZip")
                    // The success lambda gets the unzipped directory. It strips the resetSpines
                    // slots and records each slot image in the cache index before applying it. The
                    // method returns right away, so the caller's callback runs only after a
                    // successful download; failure only dismisses the dialog.
                    ClothDownloader.download(imageZip, suitId!!, clothId, fileName, { path ->
                        takeOffCloths(resetSpines, suitId, clothId, bean.showType)
                        for (k in 0 until content.size) {
                            if (k < content.size) {
                                val item = content[k]
                                val itemName = item.name
                                val itemImage = item.image
                                Logger.debug("onUnZipComplete: $path/$itemImage")
                                LocalClothCache.getInstance().saveSlotImage(itemName!!, clothId, itemName, itemImage ?: "")
                                LocalClothCache.getInstance().saveIndex()
                                // In the download branch a name needs more than 5 characters to be
                                // applied. Its first 5 characters are replaced by "atta_", so
                                // "abcdeXYZ" becomes "atta_XYZ".
                                if (itemName!!.length > 5) {
                                    addAttaModel(itemName, "atta_" + itemName.substring(5), suitId, clothId,
                                            bean.showType, "$path/$itemImage", imageZip)
                                }
                            }
                        }
                        getLoadingDialog()!!.dismiss()
                        onWearStateChanged(bean, true)
                        addClothId(clothId)
                        wearClothItem(bean)
                        callback?.run()
                    }, {
                        getLoadingDialog()!!.dismiss()
                    })
                    return
                }
                // Local branch: the resetSpines slots are taken off first, then every content item
                // with a local path is applied.
                takeOffCloths(resetSpines, suitId, clothId, bean.showType)
                for (k in 0 until content.size) {
                    val item = content[k]
                    val itemName = item.name
                    val itemImage = item.image
                    val localPath = LocalClothCache.getInstance().getAttachmentPath(suitId, clothId, itemImage, bean.imageZip)
                    if (localPath.isNotEmpty()) {
                        // Same naming rule as the download branch: a name needs more than 5
                        // characters, and its first 5 are replaced by "atta_".
                        if (itemName!!.length > 5) {
                            val attaName = "atta_" + itemName.substring(5)
                            addAttaModel(itemName, attaName, suitId!!, clothId, bean.showType, localPath, bean.imageZip!!)
                        }
                    }
                }
                loadingDialog2!!.dismiss()
                onWearStateChanged(bean, true)
                addClothId(clothId)
                wearClothItem(bean)
            }
            // Runs for the take-off path and the local wear path; the download path runs it from
            // its own success lambda.
            callback?.run()
        } else {
            ToastUtils.show("衣服信息获取失败")
        }
    }

    /**
     * 增加指定 ID 的整套集合
     */
    fun addClothId(id: String) {
        // Appends only absent ids, so calling it twice for one wear leaves a single entry.
        var contains = false
        for (i in clothIds.indices) {
            val clothId = clothIds[i]
            if (clothId == id) {
                contains = true
                break
            }
        }
        if (!contains) {
            clothIds.add(id)
        }
    }

    /**
     * 判断指定 ID 的服装是否已选中
     */
    fun isClothSelected(id: String): Boolean {
        // Membership test on clothIds, the same check as isWardrobeEquipped.
        for (i in clothIds.indices) {
            if (i < clothIds.size && clothIds[i] == id) {
                return true
            }
        }
        return false
    }

    /**
     * Hook called at the end of wearClothItem after the maps are updated.
     */
    open fun onSuitChanged() {}

    /**
     * 穿戴状态改变通知
     */
    open fun onWearStateChanged(wardrobeInfoBean: WardrobeInfoBean, isWear: Boolean) {}

    /**
     * 脱下对应的资源列表
     */
    fun takeOffCloths(
            dels: List<String>?,
            id: String?,
            clothId: String,
            type: String?) {
        // Each slot in dels becomes one reset attachment, and all of them are applied in a single
        // changeAttachments call. Null or empty input does nothing.
        if (dels != null && !dels.isEmpty()) {
            val list = mutableListOf<SkeletonUtils.ChangeAttaModel>()
            for (i in 0 until dels.size) {
                if (i < dels.size) {
                    val slotName = dels[i]
                    Logger.debug("脱下：$slotName")
                    list.add(buildAttaModel(slotName, id, clothId, type))
                }
            }
            skeletonView.changeAttachments(list)
        }
    }

    /**
     * 获取当前骨骼的整套 Bitmap
     */
    fun getSuitBitmap2(): Bitmap {
        // Throws if the skeleton has no suit bitmap.
        return skeletonView.suitBitmap!!
    }

    /**
     * 由当前所有穿在身上的衣服数据构建上传用的 JSON，并按需保存与分发换装事件
     */
    fun buildSuitJson(): String {
        val extra = JSONArray()
        // This local list shadows the field and holds only garments that have a per-kind map, so
        // ids with an empty kind are not saved.
        val clothIds = mutableListOf<String>()
        val attachments = mutableListOf<ChangeClothModel>()
        // Uses the garment stored under the paired clothKinds entry, or the map's first value when
        // that key is missing. The order of the JSON follows the order in which garments were
        // worn.
        for (i in 0 until selectedClothMaps.size) {
            if (i < selectedClothMaps.size) {
                val map = selectedClothMaps[i]
                var cloth = map[clothKinds[i]]
                if (cloth == null) {
                    val values = map.values
                    for (model in values) {
                        cloth = model
                        break
                    }
                }
                val ob = cloth!!.toLocalJSONObject()
                val clothId = cloth.clothId
                Logger.debug("上传衣服：$clothId kind${cloth.kind}")
                clothIds.add(clothId)
                attachments.addAll(cloth.attachmentList)
                extra.put(ob)
            }
        }

        if (isCacheEnabled()) {
            // The cached garments are copied before saveCurrentCloth runs, so the event carries
            // the outfit as it stood before this save.
            val oldCloths = LocalClothCache.getInstance().currentCloths
            val cloths = mutableMapOf<String, ClothModel>()
            if (oldCloths != null) {
                cloths.putAll(oldCloths)
            }

            LocalClothCache.getInstance().saveCurrentCloth(requireContext(), extra, clothIds)
            EventBus.getDefault().post(buildChangeEvent(cloths))
        }

        return extra.toString()
    }

    /**
     * 构建一个切换成功的事件，主要存下换装前和换装后的服装件信息
     */
    private fun buildChangeEvent(oldCloths: MutableMap<String, ClothModel>?): ChangeClothEvent {
        // Each starting garment in kindToCloth whose id is no longer in the field clothIds is
        // marked for reset, and its extra attachments are collected and bound to its images. For
        // example, a start of {top: A, shoes: B} with worn ids [A, C] resets only B. The loop
        // variable shadows the field of the same name.
        val kinds = kindToCloth.entries
        val extraAttachList = mutableListOf<WardrobeInfoBean.ExtraAttachments>()
        for (kindToCloth in kinds) {
            val kind: String = kindToCloth.key
            val cloth: ClothModel = kindToCloth.value
            var hasSelected = false
            for (i in clothIds.indices) {
                if (i < clothIds.size) {
                    val clothId = clothIds[i]
                    if (clothId == cloth.clothId) {
                        hasSelected = true
                        break
                    }
                }
            }
            if (!hasSelected) {
                Logger.debug("需要脱掉 ：${cloth.clothId} ${cloth.type}")
                needResetIds.add(cloth.clothId)
                if (cloth.extraAttachments != null) {
                    extraAttachList.addAll(cloth.extraAttachments)
                    LocalClothCache.bindImages(cloth.extraAttachments, cloth.attachmentList)
                }
            }
        }

        // All per-kind maps are flattened into the list of worn garments carried by the event.
        val extraList = mutableListOf<List<ClothModel>>()
        for (map in selectedClothMaps) {
            val list = map.values.toList()
            extraList.add(list)
        }

        val event = ChangeClothEvent(requireContext(), wardrobeInfos)
        event.needResetCloths = needResetIds
        event.needResetExtraAtta = extraAttachList
        event.selectedCloth = extraList.flatten()
        event.setOldClothInfo(oldCloths)
        Logger.info("ChangeClothEvent_0")
        return event
    }

    /**
     * 从全局的 map 中同步到底层服装渲染等模块
     */
    fun applyClothMap(clothMap: Map<String, ClothModel>?) {
        // The skeleton gets the map first; then the same bookkeeping as loadCachedCloths runs.
        // clothMap must be non-null.
        skeletonView.setClothes(clothMap)
        for (id in clothMap!!.keys) {
            clothIds.add(id)
            val cloth = clothMap[id]!!
            if (cloth.kind.isEmpty()) {
                continue
            }
            kindToCloth[cloth.kind] = cloth
            val item = mutableMapOf<String, ClothModel>()
            item[cloth.kind] = cloth
            selectedClothMaps.add(item)
            clothKinds.add(cloth.kind)
        }
    }

    /**
     * 统计当前选中服装中为自定义服装的数量
     */
    fun countDiyCloths(): Int {
        // For each worn id, every suit whose first wardrobe with that wardrobeId is DIY adds one,
        // so an id listed as DIY in two suits counts twice.
        var count = 0
        for (id in clothIds) {
            for (suit in suitResults) {
                val wardrobe = suit.wardrobes?.firstOrNull { w -> w.wardrobeId == id }
                if (wardrobe?.info?.isDiy == true) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * 分页加载衣柜数据
     */
    @SuppressLint("SetTextI18n")
    fun initData() {
        // The TreeMap keeps the request parameters sorted by key. search_id is the cursor from the
        // previous page, "0" at first, and must be non-null when this is called.
        val map = TreeMap<String, Any>()
        map["search_id"] = searchId!!
        map["background_timestamp"] = KeyValueStore.get("background_timestamp", 0)
        val api = ApiClient.instance.api.getWatchUserWardrobe(map)
        api.setShowLoading(true)
        // On success the hidden skeleton and button are shown again, the paging cursor and finish
        // flag are updated, the page is appended and the subclass is notified.
        api.setSuccessCallback { response ->
            isPageLoading = false
            // 重新出现骨骼，恢复对应的组件状态
            skeletonView.setVisibility(View.VISIBLE)
            bottomButton.setVisibility(View.VISIBLE)
            // 记录分页信息
            searchId = response.pages!!.search_id
            isFinished = (1 == response.pages!!.is_finish)
            suitResults.addAll(response.result!!)
            adapter?.notifyDataSetChanged()
            // 交由子类处理
            onWardrobeLoaded(response)
        }
        api.setFinishCallback {
            // The registered finish callback offers a retry dialog that calls initData again.
            RetryDialogHelper.showRetry(requireActivity(), ::initData)
        }
        api.setErrorCallback { isPageLoading = false }
        // Set before the request is attached, so a scroll that arrives while the request is
        // running sees it as loading.
        isPageLoading = true
        api.attachToFragment(this)
    }

    /**
     * 设置底部按钮的背景资源
     */
    fun setBottomButtonBackground(status: Int) {
        bottomButton.setSBBackgroundResource(status)
    }

    /**
     * 更新清除按钮的显示状态
     */
    fun updateClearButton(visible: Boolean) {
        // The clear button is shown only when both requested and the flag is enabled.
        if (visible && AppConfigHolder.isEnabled()) {
            sbClear.setVisibility(View.VISIBLE)
        } else {
            sbClear.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * 点击清除按钮的事件处理
     */
    open fun onClearClick() {
        // Clears the bookkeeping, refreshes the rows and strips all garments from the skeleton.
        clearSelection()
        adapter?.refresh()

        skeletonView.resetClothes(null)
    }

    /**
     * 清除所有穿戴中的服装记录
     */
    fun clearSelection() {
        // kindToCloth and the skeleton are left untouched.
        selectedClothMaps.clear()
        clothKinds.clear()
        clothIds.clear()
        wardrobeInfos.clear()
    }

    /**
     * 恢复为缓存中的穿戴状态，脱下未保存的服装
     */
    open fun refreshSelection() {
        // Worn ids that are neither in the cache nor missing from wardrobeInfos are taken off the
        // skeleton, which drops garments worn here but never saved. The skeleton is then reset to
        // the cached outfit and the lists are rebuilt from the cache.
        for (id in clothIds) {
            var foundCloth: ClothModel? = null
            if (LocalClothCache.getInstance().currentCloths != null) {
                for (cloth in LocalClothCache.getInstance().currentCloths!!.values) {
                    if (id == cloth.clothId) {
                        foundCloth = cloth
                        break
                    }
                }
            }

            var foundInfo: WardrobeInfoBean? = null
            for (info in wardrobeInfos) {
                if (id == info.clothId()) {
                    foundInfo = info
                    break
                }
            }

            if (foundCloth == null && foundInfo != null) {
                skeletonView.takeOff(foundInfo)
            }
        }

        skeletonView.setClothes(LocalClothCache.getInstance().currentCloths)

        // 重新从缓存加载已穿戴服装
        clearSelection()
        loadCachedCloths()

        adapter?.refresh()
    }

    /**
     * 处理返回事件
     */
    fun onBackPressed(): Boolean {
        // The navigation pop happens whatever value is returned.
        findNavController().popBackStack()
        return shouldInterceptBack()
    }

    override fun getLayoutId(): Int {
        return LayoutRes.rect_activity_change_cloth
    }

    /**
     * The live list is returned, not a copy of it, so changes made by callers change this
     * fragment's state.
     */
    fun getClothIds(): MutableList<String> {
        return clothIds
    }

    fun getLoadingDialog(): LoadingDialog? {
        return loadingDialog2
    }

    /**
     * Dismisses and drops the dialog; a second call does nothing.
     */
    fun onRelease() {
        if (loadingDialog2 != null) {
            loadingDialog2!!.dismiss()
            loadingDialog2 = null
        }
    }

    /**
     * The live list is returned; it stays paired by index with clothKinds.
     */
    fun getSelectedClothMaps(): MutableList<Map<String, ClothModel>> {
        return selectedClothMaps
    }

    fun getWardrobeInfos(): MutableList<WardrobeInfoBean> {
        return wardrobeInfos
    }
}
