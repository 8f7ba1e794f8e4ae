/*
 * Runs the outfit-changing screen: it pages wardrobe results from the server into a RecyclerView,
 * previews picks on a SkeletonView, and saves the chosen outfit when the bottom button is tapped.
 * onCreate seeds the selection state from ClothManager's current cloth map. initViews then sets up
 * the adapter and scroll paging and fetches the first page. Taps reach the screen through
 * SuitListAdapter.Listener, and onWardrobeClick takes a cloth off or wears it, evicting clothes of
 * excluded kinds and loading attachments from local files or a downloaded zip. Several parallel
 * lists are kept in step and turned into JSON and a ChangeClothEvent on save. Guide dialogs follow
 * keywords dispatched through EventBusManager.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.R2
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.model.ChangeClothModel
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.event.ChangeClothEvent
import com.ralrelio.xiaodupi.model.event.DisconnectEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeResultBean
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.utils.skeleton.SkeletonUtils
import com.ralrelio.xiaodupi.view.changeCloth.SuitItemView
import com.ralrelio.xiaodupi.view.changeCloth.SuitListAdapter
import com.ralrelio.xiaodupi.view.dialog.loading.ZZLoadingDialog
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView
import java.util.TreeMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import unnamed.ApiClient
import unnamed.GlobalUtils
import unnamed.AppLifecycle
import unnamed.ClickGuard
import unnamed.ClothManager
import unnamed.DensityUtil as DensityUtils
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusManager
import unnamed.GuideNode
import unnamed.GuideTexts
import unnamed.ImageLoader2
import com.bumptech.glide.MemoryCategory
import unnamed.Logger
import unnamed.LoginChecker
import unnamed.KeyValueStore
import unnamed.RecyclerScroller
import unnamed.RectLayout
import unnamed.ShareManager
import unnamed.ToastHelper
import unnamed.UserManager
import unnamed.ZipDownloader

/**
 * Registered with ARouter under this path; acts as listener for the suit list, for guide keywords
 * and for the guide dialog.
 */
@Route(path = "/home/ChangeClothes")
class ChangeClothActivity : BaseActivity(), SuitListAdapter.Listener, EventBusManager.EventListener,
    GuideDialogBottomScreen.OnGuideListener {
    /**
     * Set from the server's is_finish flag on each page; once true, loadMore requests no further
     * pages.
     */
    private var isFinished = false
    /**
     * True while an expand animation in onSuitExpand is running. The animation's scrollBy calls
     * fire onScrolled, and this flag stops them from starting a page load.
     */
    private var isLoading = false
    /**
     * True from just before a wardrobe request executes until its success, not-logged-in or error
     * callback runs.
     */
    private var isPageLoading = false
    /**
     * Blocks repeat save taps; cleared by the save request's success or error callback.
     */
    private var isSubmitting = false
    /**
     * Paging cursor sent as search_id; it starts at "0" and each response replaces it with
     * pages.search_id.
     */
    private var searchId: String? = "0"
    /**
     * Created in initViews over wardrobeResults; kept in a field so onRestoreState can reattach it
     * after onSaveState detaches it.
     */
    var adapter: SuitListAdapter? = null
        private set
    /**
     * Backing list shared with the adapter. Pages are only appended, so notifyDataSetChanged must
     * follow each append.
     */
    private val wardrobeResults = mutableListOf<WardrobeResultBean>()

    @BindView(R2.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R2.id.skeleton_view)
    lateinit var skeletonView: SkeletonView
    @BindView(R2.id.bottom_button)
    lateinit var bottomButton: SoundButton
    @BindView(R2.id.cl_cloth_num)
    lateinit var clClothNum: ConstraintLayout
    @BindView(R2.id.tv_postcard_count)
    lateinit var tvPostcardCount: TextView
    /**
     * Holds the animated fraction of the previous frame, so each frame scrolls only by the change
     * since then.
     */
    private var expandProgress: Float = 0F

    /**
     * Item view that last finished expanding. Because RecyclerView reuses views, expandedResult
     * records which bean it showed at that time.
     */
    private var expandedItem: SuitItemView? = null
    private var expandedResult: WardrobeResultBean? = null

    /**
     * Creates one dialog lazily and reuses it for both guide keywords; once built, it is returned
     * on every call.
     */
    fun getGuideDialog(): GuideDialogBottomScreen? {
        if (null == guideDialog) {
            guideDialog = GuideDialogBottomScreen(this)
        }
        return guideDialog
    }

    /**
     * Created in onCreate and nulled in onFinish; onWardrobeClick dereferences it with !!, so it
     * needs a live dialog.
     */
    private var loadingDialog: ZZLoadingDialog? = null
    /**
     * Positions from RecyclerScroller.save in onSaveState, handed back in onRestoreState.
     */
    private var savedPositions: ArrayList<Int>? = null
    private var guideDialog: GuideDialogBottomScreen? = null

    override fun getLayoutId(): Int {
        return RectLayout.rect_activity_change_cloth
    }

    /**
     * Binds the avatar skeleton and current cloth map into the preview. It hides the preview, the
     * count and the button until initData's success shows them, attaches the adapter and starts
     * the first fetch.
     */
    override fun initViews() {
        skeletonView.bindResource(UserManager.instance.get().avatarSkeleton)
        skeletonView.bindResource(ClothManager.instance.get().getClothMap())
        skeletonView.visibility = View.INVISIBLE
        clClothNum.visibility = View.INVISIBLE
        bottomButton.visibility = View.INVISIBLE
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = SuitListAdapter(this, wardrobeResults)
        adapter!!.listener = this
        recyclerView.adapter = adapter
        // Loads the next page when the last laid-out child sits flush with the padded bottom edge
        // and is also the adapter's final item.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // If no child is returned, the callback stops before any position math.
                val endChild =
                    recyclerView.layoutManager!!.getChildAt(recyclerView.layoutManager!!.childCount - 1) ?: return
                val endBottom = endChild.bottom
                val viewBottom = recyclerView.height - recyclerView.paddingBottom
                val position = recyclerView.layoutManager!!.getPosition(endChild)
                // Equality is exact. For example, height 800 with paddingBottom 20 needs the last
                // child's bottom at exactly 780.
                if (endBottom == viewBottom && position == recyclerView.layoutManager!!.itemCount - 1) {
                    Logger.log("滚到底部了")
                    this@ChangeClothActivity.loadMore()
                }
            }
        })

        initData()
    }


    // 身上的服装
    private var clothByKind: MutableMap<String, ClothModel> = mutableMapOf()
    // 身上的服装 list
    private var clothMapsByKind: MutableList<MutableMap<String, ClothModel>> = mutableListOf()
    /**
     * Kind key for the entry at the same index in clothMapsByKind. buildSaveContent reads
     * map[kindList[index]], so both lists are added to and removed from together.
     */
    private var kindList: MutableList<String> = mutableListOf()
    /**
     * Ids currently chosen. The adapter reads them through isSelected, and buildChangeClothEvent
     * compares the worn clothes against them.
     */
    private var selectedClothIds: MutableList<String> = mutableListOf()
    // 需要脱掉的服装
    private var needResetClothIds: MutableList<String> = mutableListOf()

    /**
     * Beans picked in this session and passed into the ChangeClothEvent; a bean is removed again
     * when taken off or evicted by an excluded kind.
     */
    private var selectedWardrobeItems: MutableList<WardrobeInfoBean> = mutableListOf()

    /**
     * Any cloth in clothByKind (the outfit worn on entry) whose id is no longer selected is queued
     * for reset, and its extra attachments are collected and removed through ClothManager. For
     * example, if A and B were worn on entry and only A stays selected, B and its extras go into
     * the event.
     */
    fun buildChangeClothEvent(): ChangeClothEvent {
        // 需要脱掉的服装
        var extraAttas = mutableListOf<WardrobeInfoBean.ExtraAttachments>()
        for ((kind, model) in clothByKind) {
            if (!selectedClothIds.contains(model.clothId)) {
                Logger.log("需要脱掉 ：${model.clothId} ${model.type}")
                needResetClothIds.add(model.clothId)
                // 脱掉附件
                if (null != model.extraAttachments) {
                    extraAttas.addAll(model.extraAttachments)
                    ClothManager.instance.removeAttachments(
                        model.extraAttachments,
                        model.attachmentList
                    )
                }
            }
        }
        // Carries the beans newly chosen in this session; the reset lists are set just below.
        val event = ChangeClothEvent(
            this,
            selectedWardrobeItems
        )
        event.needResetCloths = needResetClothIds
        event.needResetExtraAtta = extraAttas
        Logger.logEvent("ChangeClothEvent_0")
        return event
    }

    /**
     * Writes one JSON object per entry in clothMapsByKind, preferring the model stored under that
     * index's kindList key and otherwise taking the map's first value. It saves the array locally
     * through ClothManager and posts the change event, then returns the array string as the save
     * request's content.
     */
    fun buildSaveContent(): String {
        val arr = JSONArray()
        val clothIdList = mutableListOf<String>()
        val changeClothes: MutableList<ChangeClothModel> = mutableListOf()
        for (index in 0 until clothMapsByKind.size) {
            if (index < clothMapsByKind.size) {
                val map = clothMapsByKind[index]
                var model: ClothModel? = map[kindList[index]]
                if (model == null) {
                    val iterator = map.values.iterator()
                    if (iterator.hasNext()) {
                        model = iterator.next()
                    }
                }

                // model!! needs every map to hold a model; initSelectedClothes and wearCloth each
                // create their maps with exactly one entry.
                val json = model!!.toLocalJSONObject()
                val clothId = model.clothId
                Logger.log("上传衣服：" + clothId + " kind" + model.kind)
                clothIdList.add(clothId)
                val m = model.attachmentList
                changeClothes.addAll(m)
                arr.put(json)
            }
        }

        ClothManager.instance.get().saveClothes(this, arr, clothIdList)
        // The event is posted while the content is built, before the save request has been sent.
        EventBus.getDefault().post(buildChangeClothEvent())
        return arr.toString()
    }


    /**
     * Requests one wardrobe page with the current searchId cursor. The same call loads the first
     * page from initViews and later pages from loadMore; each response advances the cursor and
     * appends results.
     */
    @SuppressLint("SetTextI18n")
    fun initData() {
        val parameters = TreeMap<String, Any>()
        parameters["search_id"] = searchId!!
        // Sends the stored background_timestamp, or 0 when none has been stored.
        parameters["background_timestamp"] = KeyValueStore.get("background_timestamp", 0)
        val dl = ApiClient.instance.api.getWatchUserWardrobe(parameters)
        dl.showLoading(true)
        // On success, the hidden views are shown, the cursor and finish flag are updated and the
        // page is appended. The clickCloth guide keyword is dispatched after every page, not only
        // the first.
        dl.onSuccess {
            skeletonView.visibility = View.VISIBLE
            clClothNum.visibility = View.VISIBLE
            bottomButton.visibility = View.VISIBLE
            isPageLoading = false
            searchId = it.pages!!.search_id
            // An is_finish of 1 marks the last page; any other value leaves paging open.
            isFinished = 1 == it.pages!!.is_finish
            wardrobeResults.addAll(it.result!!)
            adapter?.notifyDataSetChanged()
            val postcardNum = it.postcardNum
            // A count of zero leaves the text unchanged; the isInitialized check guards the
            // lateinit binding.
            if (postcardNum != 0) {
                if (this@ChangeClothActivity::tvPostcardCount.isInitialized) {
                    tvPostcardCount.text = "$postcardNum"
                }
            }
            EventBusManager.get().dispatchKeyword(GuideNode.ViewState.GuideNodeKeyword_clickCloth)
        }
        // initData itself is handed to LoginChecker.check as the callback.
        dl.onNotLogin {
            isPageLoading = false
            LoginChecker.check(this, this::initData)
        }
        dl.setErrorCallback { isPageLoading = false }
        // Set before execute, so loadMore already sees a request in flight.
        isPageLoading = true
        dl.execute()
    }

    /**
     * Copies ClothManager's current cloth map into the selection state: every id is selected, and
     * each cloth with a kind enters clothByKind and is added as a one-entry map to
     * clothMapsByKind, with its kind in kindList. Called from onCreate.
     */
    fun initSelectedClothes() {
        if (null != ClothManager.instance.get().getClothMap()) {
            for (clothId in ClothManager.instance.get().getClothMap()!!.keys) {
                selectedClothIds.add(clothId)
                val clothModel = ClothManager.instance.get().getClothMap()!![clothId]!!
                // A cloth with an empty kind stays selected but is kept out of the per-kind lists,
                // so buildSaveContent does not write it and buildChangeClothEvent does not reset
                // it.
                if (clothModel.kind.isEmpty()) continue
                clothByKind[clothModel.kind] = clothModel

                val map = mutableMapOf<String, ClothModel>()
                map[clothModel.kind] = clothModel
                clothMapsByKind.add(map)
                kindList.add(clothModel.kind)
            }
        }
    }

    private fun loadMore() {
        // No new page is requested after the last page, while a page request is in flight, or
        // during an expand animation.
        if (!isFinished && !isLoading && !isPageLoading) {
            Logger.log("loadMore")
            initData()
        }
    }

    /**
     * Opens the shop detail with the "background" argument; ClickGuard drops rapid repeat taps on
     * the count view.
     */
    @OnClick(R2.id.cl_cloth_num)
    fun didClickPostcard() {
        if (ClickGuard.isFastClick(clClothNum)) {
            return
        }
        Router.jumpToShopDetail("background", "")
    }

    //////////////////////  SuitListAdapter.Listener  //////////////////////
    override fun onItemClick(view: View, position: Int) {

    }


    override fun isSelected(clothId: String): Boolean {
        return isClothSelected(clothId)
    }

    fun isClothSelected(clothId: String): Boolean {
        return selectedClothIds.contains(clothId)
    }


    /**
     * Drops the id from selectedClothIds and removes the matching entry from clothMapsByKind and
     * kindList at the same index, so the two lists stay aligned. An id that is not selected only
     * logs the current ids.
     */
    fun takeOffCloth(clothId: String) {
        val index = selectedClothIds.indexOfFirst { it == clothId }
        if (index >= 0) {
            val clothId = selectedClothIds[index]
            Logger.log("脱下 : $clothId")
            // 移除身上的此衣服
            for (index in 0 until clothMapsByKind.size) {
                if (index < clothMapsByKind.size) {
                    val map = clothMapsByKind[index]
                    for (entry in map) {
                        if (entry.value.clothId == clothId) {
                            clothMapsByKind.removeAt(index)
                            kindList.removeAt(index)
                        }
                    }
                }
            }

            // Uses the index found by indexOfFirst; the loop variable of the same name shadows it
            // only inside the loop.
            selectedClothIds.removeAt(index)
        }
        var ids = ""
        selectedClothIds.forEach {
            ids += it + " "
        }
        Logger.log("当前IDS : $ids")
    }

    /**
     * ClothManager detaches the cloth first. Then, for each kind in excludeKind, every worn entry
     * of that kind is taken off, its reset slots are refreshed on the skeleton and its bean leaves
     * selectedWardrobeItems. Last, the new cloth is appended with its kind. For example,
     * excludeKind ["a","b"] evicts worn clothes of kinds a and b before the new one is added.
     */
    fun wearCloth(wardrobeInfoBean: WardrobeInfoBean) {
        ClothManager.instance.get().detachCloth(this, wardrobeInfoBean.clothId())
        for (index in 0 until wardrobeInfoBean.excludeKind!!.size) {
            if (index < wardrobeInfoBean.excludeKind!!.size) {
                val kind = wardrobeInfoBean.excludeKind!![index]
                // Walking from the end means a removal by takeOffCloth shifts only indices already
                // visited; the size check skips any index left past the end.
                loop@ for (index in clothMapsByKind.size - 1 downTo 0) {
                    if (index < clothMapsByKind.size) {
                        var map = clothMapsByKind[index]
                        var removeKind: String? = null
                        for (key in map.keys) {
                            if (key == kind) {
                                removeKind = key
                                break
                            }
                        }
                        if (removeKind == null) {
                            continue
                        }
                        val model = map[removeKind]!!
                        val clothId = model.clothId
                        takeOffCloth(clothId)
                        if (model.resetSlots != null && model.resetSlots!!.size > 0) {
                            skeletonView.refreshResetSlots(model)
                        }
                        // 移除选中的
                        for (index in 0 until selectedWardrobeItems.size) {
                            if (index >= selectedWardrobeItems.size) continue
                            if (selectedWardrobeItems[index].clothId() == model.clothId) {
                                selectedWardrobeItems.removeAt(index)
                                break
                            }
                        }
                        // Redraws the list after each eviction.
                        adapter!!.notifyDataSetChanged()
                        Logger.log("互斥掉 : ${model.kind} ${model.clothId}")
                    }
                }
            }
        }

        // Appended after the exclusion pass, so the new cloth is not evicted even if its own kind
        // appears in excludeKind.
        val model = ClothModel(
            this,
            wardrobeInfoBean
        )
        Logger.log("穿上 : ${model.kind}${model.clothId}")
        val cm = mutableMapOf<String, ClothModel>()
        cm[wardrobeInfoBean.kind!!] = model
        clothMapsByKind.add(cm)
        kindList.add(wardrobeInfoBean.kind!!)
        addSelectedClothId(model.clothId)
    }

    /**
     * Keeps selectedClothIds free of duplicates; onWardrobeClick and wearCloth both add the same
     * id.
     */
    fun addSelectedClothId(clothId: String) {
        if (!selectedClothIds.contains(clothId)) {
            selectedClothIds.add(clothId)
        }
    }

    /**
     * Clears the image loader and restores NORMAL priority, undoing the LOW priority set in
     * onCreate.
     */
    override fun onKeyBack(): Boolean {
        ImageLoader2.get(this).clear()
        ImageLoader2.get(this).setPriority(MemoryCategory.NORMAL)
        return true
    }

    /*
    * 点击换装
    * */
    override fun onWardrobeClick(wardrobeInfoBean: WardrobeInfoBean) {
        val newClothId = wardrobeInfoBean.clothId()
        // Tapping a selected cloth takes it off: its bean, its id and its skeleton cloth are
        // removed.
        if (isClothSelected(newClothId)) { //已选中  做脱下衣服操作
            if (selectedWardrobeItems.contains(wardrobeInfoBean)) {
                selectedWardrobeItems.remove(wardrobeInfoBean)
            }
            takeOffCloth(newClothId)
            skeletonView.removeCloth(wardrobeInfoBean)
        } else {//换装中
            if (!selectedWardrobeItems.contains(wardrobeInfoBean)) {
                selectedWardrobeItems.add(wardrobeInfoBean)
            }
            addSelectedClothId(newClothId)
            // The loading dialog stays up until the attachments are shown, the download fails or
            // the cloth turns out to have no attachments; every branch below dismisses it.
            loadingDialog!!.show()
            wearCloth(wardrobeInfoBean)

            val imageZip = wardrobeInfoBean.imageZip
            val oldClothId = newClothId
            val suitId = wardrobeInfoBean.suitId
            // The zip's file name is the last path segment, e.g. "x/y/z.zip" gives "z.zip".
            // imageZip must be non-null even when the cloth is already local.
            val fileName = imageZip!!.split("/").last()
            val attachments = wardrobeInfoBean.content
            // 需要重置的骨骼
            val resetSpins = wardrobeInfoBean.resetSpines
            if (null != attachments && attachments.size > 0) {
                val att_name = attachments[0].name
                val att_image = attachments[0].image
                // Only the first attachment's path is checked. A non-empty path is taken to mean
                // the cloth is already local, and no download is made.
                val path =
                    ClothManager.instance.get().get_cloth_att_path(suitId, oldClothId, att_image)
                if (path.isNotEmpty()) {
                    // Bones in resetSpines are sent to the skeleton before the new attachments are
                    // shown.
                    takeOffAtta(resetSpins, suitId, oldClothId, wardrobeInfoBean.showType)
                    for (index in 0 until attachments.size) {
                        val attName = attachments[index].name
                        val attImage = attachments[index].image
                        val attPath = ClothManager.instance.get().get_cloth_att_path(suitId, oldClothId, attImage)
                        if (attPath.isEmpty()) {
                            continue
                        }
                        // The slot comes from the name minus its first five characters, e.g.
                        // "abcde12" gives slot "atta_12"; names of five characters or fewer are
                        // skipped.
                        if (attName!!.length > 5) {
                            val attPosition = attName.substring(5)
                            val slot = "atta_$attPosition"
                            // 装上附件
                            showChangeAttaModel(attName, slot, suitId!!, oldClothId, wardrobeInfoBean.showType, attPath)
                        }
                    }
                    loadingDialog!!.dismiss()
                } else {
                    Logger.log("下载衣服：clothId:${oldClothId} fileName: ${fileName} suitId: ${suitId} url: ${imageZip}")
                    // The value passed to onUnZipComplete is used as the directory prefix for each
                    // attachment's image path.
                    ZipDownloader.instance.download(imageZip, suitId!!, oldClothId, fileName,
                        onUnZipComplete = {
                            takeOffAtta(resetSpins, suitId, oldClothId, wardrobeInfoBean.showType)
                            for (i in 0 until attachments.size) {
                                if (i < attachments.size) {
                                    val attName = attachments[i].name
                                    val attImage = attachments[i].image
                                    Logger.log("onUnZipComplete: ${it}/${attImage}")
                                    // Each attachment is cached and flushed before its name length
                                    // is checked.
                                    ClothManager.instance.get()
                                        .cacheAtta(attName, suitId, oldClothId, attImage)
                                    ClothManager.instance.get().flush()
                                    // In the download path, a name needs at least six characters
                                    // before it is shown. Shorter names are still cached.
                                    if (!(attName!!.length > 5)) {
                                        continue
                                    }
                                    val attPosition = attName.substring(5)
                                    val slot = "atta_$attPosition"
                                    // 装上附件
                                    showChangeAttaModel(attName, slot, suitId, oldClothId, wardrobeInfoBean.showType, it + "/" + attImage)
                                }
                            }
                            loadingDialog?.dismiss()
                        },
                        onError = {
                            loadingDialog?.dismiss()
                        }
                    )
                }
            } else {
                loadingDialog!!.dismiss()
            }

        }
    }

    /**
     * Wraps one attachment in a ChangeAttaModel with the last flag false and hands it to the
     * skeleton as a one-item list.
     */
    private fun showChangeAttaModel(attName: String, slot: String, suitId: String,
                            oldClothId: String, showType: String, attPath: String) {

        val attModel = SkeletonUtils.ChangeAttaModel(attName, slot, suitId, oldClothId, showType, attPath, false)
        val changeAttaModels = mutableListOf<SkeletonUtils.ChangeAttaModel>()
        changeAttaModels.add(attModel)
        skeletonView.showChangeAttaModels(changeAttaModels)

    }

    /**
     * Delegates to the skeleton; takeOffAtta calls it with a null name for each position to clear.
     */
    fun buildChangeAtta(attPosition: String, attName: String?, suitId: String, oldClothId: String): SkeletonUtils.ChangeAttaModel {
        return skeletonView.createChangeAtta(attPosition, attName, suitId, oldClothId)
    }

    /**
     * Builds one model per position with a null name and sends them all in a single call; a null
     * or empty list does nothing. suitId must be non-null whenever the list has items.
     */
    private fun takeOffAtta(attPosition: List<String>?, suitId: String?, oldClothId: String, showType: String) {
        if (null == attPosition || attPosition.size <= 0)
            return
        val changeAttaModels = mutableListOf<SkeletonUtils.ChangeAttaModel>()
        for (position in attPosition) {
            Logger.log("脱下：$position")
            changeAttaModels.add(buildChangeAtta(position, null, suitId!!, oldClothId))
        }

        skeletonView.showChangeAttaModels(changeAttaModels)
    }



    /*
    * 点击确认换装
    * */
    @OnClick(R2.id.bottom_button)
    fun onClickBottomButton() {
        // Repeat taps return here until the request succeeds or fails.
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        // Requires a current SkeletonView instance and attaches this preview to it before saving.
        SkeletonView.instance.current()!!.attach(skeletonView)
        Logger.logAction("点击确认按钮")
        val parameters = TreeMap<String, Any>()
        // buildSaveContent also saves locally and posts the ChangeClothEvent, so both happen
        // before the request runs.
        parameters["content"] = buildSaveContent()
        val dl = ApiClient.instance.api.saveUserWatchWardrobe(parameters)
        dl.showLoading(true)
        // On success, the dialogs are dismissed and the page is finished; the share dialog follows
        // only when canUploadShareImage is 1.
        dl.onSuccess {
            isSubmitting = false
            loadingDialog!!.dismiss()
            toastUtils?.dismiss()
            getPageHelper().finishPage()
            val userPage = GlobalUtils.instance.getUserPage()
            if (userPage != null && userPage.canUploadShareImage == 1) {
                showShareDialog()
            }
        }
        dl.setErrorCallback {
            isSubmitting = false
            it?.printStackTrace()
        }
        dl.execute()
    }

    private fun showShareDialog() {
        // Shares the suit bitmap taken from the preview.
        val bitmap = skeletonView.suitBitmap
        ShareManager.share(this, bitmap)
    }

    /**
     * Creates the loading dialog used by onWardrobeClick, lowers image memory priority for this
     * screen, registers for guide keywords and seeds the selection state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = ZZLoadingDialog(this)
        ImageLoader2.get(this).setPriority(MemoryCategory.LOW)

        EventBusManager.get().register(this)

        initSelectedClothes()
    }

    override fun onDestroy() {

        // Unregisters first, then releases the skeleton, clears images, restores NORMAL priority
        // and asks for a GC only when the app is not in the background.
        EventBusManager.get().unregister(this)

        toastUtils?.dismiss()
        toastUtils = null
        skeletonView.release()
        ImageLoader2.get(this).clear()
        ImageLoader2.get(this).setPriority(MemoryCategory.NORMAL)
        if (!AppLifecycle.instance.isBackground()) {
            Runtime.getRuntime().gc()
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread and shows the poor-network toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnectEvent(event: DisconnectEvent) {
        ToastHelper.show("小朋友的网络不好嗷～")
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The first resume for a user id stores 1 under a per-user key; every later resume, on any
     * later visit too, dispatches the changeHomeItem guide keyword.
     */
    override fun onResume() {
        super.onResume()
        val n = GlobalUtils.instance.getUserId()
        if (KeyValueStore.get("enterChangeClothTimes$n", 0) > 0) {
            EventBusManager.get().dispatchKeyword(GuideNode.ViewState.GuideNodeKeyword_changeHomeItem)
        } else {
            KeyValueStore.put("enterChangeClothTimes$n", 1)
        }
    }

    override fun onStart() {
        super.onStart()
        // -1 from getNetworkType means no available network.
        if (getNetworkType(this) == -1) {
            ToastHelper.show("小朋友的网络不好嗷～")
        }
    }

    override fun onFinish() {
        // Dismissed and dropped here, before the base onFinish runs.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onFinish()
    }

    /**
     * When expanding, after a 100 ms delay a 200 ms animation scrolls the list by the item's top,
     * one frame's share at a time. On the last frame, the previous item is handled, every other
     * result's spread flag is cleared and this view and its bean become the tracked pair. When
     * collapsing, the tracked view is forgotten if it is this one, and otherwise receives
     * expand(false).
     */
    override fun onSuitExpand(itemView: SuitItemView, expand: Boolean) {
        expandProgress = 0F
        if (expand) {
            isLoading = true
            val delta = itemView.top
            Logger.log("suitListAdapterOnExpandItem: $delta")
            val animator = ValueAnimator.ofFloat(0F, 1F)
            animator.addUpdateListener { animation ->
                expandProgress = animation.animatedFraction - expandProgress
                val dis = Math.round(delta * expandProgress)
                recyclerView.scrollBy(0, dis)
                expandProgress = animation.animatedFraction

                if (animation.animatedFraction == 1F) {
                    // Collapses the previously tracked item only if it is a different view that
                    // still shows the result it had when it was tracked.
                    if (expandedItem != null && expandedItem != itemView && expandedItem!!.bean == expandedResult) {
                        expandedItem!!.bean.spread = true
                        expandedItem!!.expand(true)
                    }
                    for (index in 0 until wardrobeResults.size) {
                        if (index < wardrobeResults.size) {
                            val wardrobeResult = wardrobeResults[index]
                            if (wardrobeResult != itemView.bean) {
                                wardrobeResult.spread = false
                            }
                        }
                    }

                    expandedItem = itemView
                    expandedResult = itemView.bean
                    // Paging is unblocked only once the animation reaches its last frame.
                    isLoading = false
                }
            }
            animator.duration = 200L
            animator.startDelay = 100L
            animator.start()
        } else {
            if (expandedItem == itemView) {
                expandedItem = null
            } else {
                expandedItem?.expand(false)
            }
        }
    }

    //////////////////////  EventBusManager.EventListener  //////////////////////
    override fun onGuideKeyword(guideKeyword: GuideNode.ViewState) {
        // Both handled keywords set up the shared dialog with autoDismiss and this listener.
        // clickCloth shows no text at 213x97 dp with no arrow, while changeHomeItem shows
        // GuideTexts content at 106x40 dp with an arrow. Other keywords are ignored.
        when (guideKeyword) {
            GuideNode.ViewState.GuideNodeKeyword_clickCloth -> {
                Logger.log("guideBusShowGuideViewForKeyword: GuideNodeKeyword_clickCloth")
                getGuideDialog()!!.setContent("")
                getGuideDialog()!!.listener = this
                getGuideDialog()!!.autoDismiss = true
                getGuideDialog()!!.setSize(DensityUtils.dp(213F), DensityUtils.dp(97F))
                getGuideDialog()!!.setArrowVisible(false)
                getGuideDialog()!!.show(guideKeyword)
            }
            GuideNode.ViewState.GuideNodeKeyword_changeHomeItem -> {
                Logger.log("guideBusShowGuideViewForKeyword: GuideNodeKeyword_clickTravelingImage")
                val content = GuideTexts.get(GuideNode.ViewState.GuideNodeKeyword_changeHomeItem)
                getGuideDialog()!!.setContent(content)
                getGuideDialog()!!.listener = this
                getGuideDialog()!!.autoDismiss = true
                getGuideDialog()!!.setSize(DensityUtils.dp(106F), DensityUtils.dp(40F))
                getGuideDialog()!!.setArrowVisible(true)
                getGuideDialog()!!.show(guideKeyword)
            }
            else -> {

            }
        }
    }

    /**
     * Called back by the guide dialog. For clickCloth it hides that guide and refreshes the first
     * SuitItemView child, and if the user's guide is not done it shows the getTicket and
     * clickTravelingImage guides. For changeHomeItem it only hides that guide.
     */
    override fun onPointer(keyword: GuideNode.ViewState, location: PointF) {
        when (keyword) {
            GuideNode.ViewState.GuideNodeKeyword_clickCloth -> {
                EventBusManager.get().hideGuide(GuideNode.ViewState.GuideNodeKeyword_clickCloth)
                for (index in 0 until recyclerView.childCount) {
                    val view = recyclerView.getChildAt(index)
                    if (view is SuitItemView) {
                        view.refresh()
                        break
                    }
                }

                if (!UserManager.instance.get().isGuideDone()) {
                    EventBusManager.get().showGuide(GuideNode.ViewState.GuideNodeKeyword_getTicket)
                    EventBusManager.get().showGuide(GuideNode.ViewState.GuideNodeKeyword_clickTravelingImage)
                }
            }
            GuideNode.ViewState.GuideNodeKeyword_changeHomeItem -> {
                EventBusManager.get().hideGuide(GuideNode.ViewState.GuideNodeKeyword_changeHomeItem)
            }
            else -> {

            }
        }
    }

    override fun onSaveState(): Boolean {
        // Saves scroll positions and detaches the adapter. onRestoreState reattaches only a
        // detached adapter, so a restore without an earlier save does nothing.
        savedPositions = RecyclerScroller.instance.save(recyclerView)
        recyclerView.adapter = null
        return true
    }

    override fun onRestoreState() {
        if (null == recyclerView.adapter) {
            recyclerView.adapter = adapter
            RecyclerScroller.instance.restore(recyclerView, savedPositions)
        }
    }

    /**
     * Returns true if at least one of the suit's cloth ids is downloaded. Otherwise it asks
     * ClothManager to load the suit and returns false, which also happens for an empty id list.
     */
    override fun onSuitSelected(allClothIds: List<String>, suitId: String): Boolean {
        var downloaded = false
        for (index in 0 until allClothIds.size) {
            if (index < allClothIds.size) {
                if (ClothManager.instance.get().isDownloaded(allClothIds[index])) {
                    downloaded = true
                }
            }
        }
        if (!downloaded) {
            ClothManager.instance.get().loadSuit(this, suitId)
            return false
        }
        return true
    }

    companion object {
        /**
         * Returns the active network's type when one is available, and -1 when none is or the
         * context is null.
         */
        fun getNetworkType(context: Context?): Int {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isAvailable) {
                    return networkInfo.type
                }
            }
            return -1
        }
    }
}
