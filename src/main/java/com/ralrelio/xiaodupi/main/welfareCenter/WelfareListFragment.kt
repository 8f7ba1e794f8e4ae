/*
 * Shows a welfare center page as a list. requestWelfareDetail fetches the detail for welfareId,
 * then fills the adapter with title text, title images, an optional level row and the awards in
 * pairs, and also loads the header and footer banners, a tiled background and the bottom button.
 * Tapping an award that can be received marks it received locally and stores its row index, and
 * onDismissed redraws that row later. Tapping an award that cannot be received yet sets
 * pendingAward, so a later onViewAppear or onDismissed fetches the detail again. Task progress
 * goes into Analytics, and one TaskProgressObserver per task key makes awards receivable as
 * progress arrives.
 */
package com.ralrelio.xiaodupi.main.welfareCenter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.LevelUpEvent
import com.ralrelio.xiaodupi.model.event.WelfareAllReceivedEvent
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.welfareCenter.Award
import com.ralrelio.xiaodupi.model.welfareCenter.TaskInfo
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareCenterDetailModel
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListCombinedAward
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListImage
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListItem
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListLevelInfo
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListQrCode
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListText
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.welfareCenter.WelfareListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppContext
import unnamed.Analytics
import unnamed.ApiClient
import unnamed.BitmapLoadListener as BitmapLoadCallback
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.HtmlUtils
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.Md5Utils
import unnamed.ScreenUtils
import unnamed.RedDotManager
import unnamed.GlobalUtils
import unnamed.ViewIds
import unnamed.WatchEnvironment
import unnamed.WelfareTasks

/**
 * Implements Router.DismissCallback through onDismissed, which either redraws the row changed by
 * the last claim or fetches the detail again.
 */
class WelfareListFragment : BaseFragment(), Router.DismissCallback {

    /**
     * Set from the "id" argument both by the router injector and again in onCreate, where a
     * missing key gives "". It is sent as welfare_id and used in sound keys and in
     * WelfareAllReceivedEvent.
     */
    @Autowired(name = "id")
    @JvmField
    var welfareId: String? = ""

    /**
     * onDismissed skips fetching again while this is true.
     */
    private var isPaused = false
    private var leftAwardPending = false
    /**
     * Adapter position of a pair marked received locally, with header rows counted; -1 means there
     * is nothing to redraw. onDismissed uses it up.
     */
    private var pendingChangeIndex = -1
    /**
     * Non-null while a tapped award could not be received yet and server state must be fetched
     * again; each successful response clears it.
     */
    private var pendingAward: WelfareListCombinedAward? = null

    /**
     * Taken from the latest detail response; when non-empty it builds the
     * "zzxy_<contentType>_finish" sound key.
     */
    var contentType: String? = ""

    private val adapter: WelfareListAdapter = WelfareListAdapter(this)

    /**
     * Fetches again on reappearing only when an award tap left pendingAward set.
     */
    override fun onViewAppear() {
        super.onViewAppear()
        if (pendingAward != null) {
            requestWelfareDetail()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_gift_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            welfareId = it.getString("id", "")
        }
        // The check stops the fragment from registering twice, since EventBus rejects a second
        // registration of the same subscriber.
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

    /**
     * Redraws every row on the main thread when a level-up is posted; no data is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLevelUp(event: LevelUpEvent) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Adjusts layout for the device, wires the header, footer and click handling, then attaches
     * the adapter and starts the first fetch.
     */
    override fun onInitData() {
        val topSpacer = headerView.findViewById<Space>(ViewIds.topSpacer)
        if (WatchEnvironment.isXiaoXunPro(requireContext())) {
            topSpacer?.let {
                WatchEnvironment.applySpacerMargin(it)
            }
        }
        // On wide screens the list gets 75dp side padding and the background view gets 85dp start
        // and end margins.
        if (ScreenUtils.isWideScreen()) {
            val padding = DensityUtil.dp2px(75f)
            rvGiftList.setPadding(padding, 0, padding, 0)

            val bgView = vBg
            val layoutParams = bgView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = DensityUtil.dp2px(85f)
            layoutParams.marginEnd = DensityUtil.dp2px(85f)
            bgView.layoutParams = layoutParams
        }
        adapter.addHeaderView(headerView)
        adapter.addFooterView(footerView)
        // The fast double-click guard drops repeated taps before any state changes.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickGuard.isFastDoubleClick(adapter, view, position)) {
                return@setOnItemChildClickListener
            }

            // position counts data items only; the stored index adds headerLayoutCount, so data
            // position 2 with one header becomes adapter position 3.
            val item = adapter.data[position]

            // Only award pairs react; taps on text, image, QR code or level rows do nothing.
            if (item is WelfareListCombinedAward) {
                var jumpUri: String? = null

                when (view.id) {
                    ViewIds.sbLeftGetAward -> {
                        // An award not receivable yet sets pendingAward when it has no task, or
                        // when its task type is excluded; reportAwardProgress does not observe
                        // excluded types, so only a new fetch can update them.
                        if (item.left?.canReceive == false) {
                            if (item.left?.taskInfo != null) {
                                if (WelfareTasks.Rules.isExcluded(item.left?.taskInfo?.type)) {
                                    pendingAward = item
                                }
                            } else {
                                pendingAward = item
                            }
                        }
                        leftAwardPending = true
                        // A receivable award lowers the user's receivable count by one and is
                        // marked received in the model. The row is not redrawn here; onDismissed
                        // redraws it through pendingChangeIndex.
                        if (item.left?.canReceive == true) {
                            GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum?.let {
                                GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum = it - 1
                            }
                            item.left?.isReceive = true
                            item.left?.canReceive = false
                            pendingChangeIndex = position + adapter.headerLayoutCount
                            checkAllRewardsReceived()
                            checkRewardTip()
                        }

                        // A finished task opens its taskInfo award button's jumpUri; otherwise the
                        // award's own button is used.
                        val button = if (item.left?.taskFinish == true) {
                            item.left?.taskInfo?.awardButton
                        } else {
                            item.left?.button
                        }

                        jumpUri = button?.jumpUri
                    }

                    // Same flow as the left side, applied to the pair's right award.
                    ViewIds.sbRightGetAward -> {
                        if (item.right?.canReceive == false) {
                            if (item.right?.taskInfo != null) {
                                if (WelfareTasks.Rules.isExcluded(item.right?.taskInfo?.type)) {
                                    pendingAward = item
                                }
                            } else {
                                pendingAward = item
                            }
                        }
                        leftAwardPending = false
                        if (item.right?.canReceive == true) {
                            GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum?.let {
                                GlobalUtils.instance.getUserPage()?.welfareCanReceiveNum = it - 1
                            }
                            item.right?.isReceive = true
                            item.right?.canReceive = false
                            pendingChangeIndex = position + adapter.headerLayoutCount
                            checkAllRewardsReceived()
                            checkRewardTip()
                        }

                        val button = if (item.right?.taskFinish == true) {
                            item.right?.taskInfo?.awardButton
                        } else {
                            item.right?.button
                        }

                        jumpUri = button?.jumpUri
                    }

                    else -> return@setOnItemChildClickListener
                }

                // Both sides end here, so the state changes above happen before the jump opens.
                Router.routeForServer(requireContext(), jumpUri)
            }
        }
        rvGiftList.adapter = adapter
        // The adapter is attached before the fetch, so setNewData in the response fills a list
        // that is already shown.
        requestWelfareDetail()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    /**
     * Does nothing once the activity is gone or finishing. A stored row index wins over fetching
     * again, and a fetch happens only when pendingAward is set and the fragment is not paused.
     */
    override fun onDismissed() {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        if (pendingChangeIndex != -1) {
            adapter.notifyItemChanged(pendingChangeIndex)
            pendingChangeIndex = -1
        } else {
            if (pendingAward != null && !isPaused) {
                requestWelfareDetail()
            }
        }
    }

    /**
     * When every award pair is fully received, plays the content finish sound, if any, and posts
     * WelfareAllReceivedEvent with welfareId or "".
     */
    private fun checkAllRewardsReceived() {
        // Returns at the first pair where either side is not received; a missing right side is
        // skipped. With no award rows the event is posted at once.
        for (item in adapter.data) {
            if (item is WelfareListCombinedAward) {
                if (item.left?.isReceive != true || (item.right != null && item.right?.isReceive != true)) {
                    return
                }
            }
        }

        if (contentType?.isNotEmpty() == true) {
            RedDotManager.playSound("zzxy_${contentType}_finish", false)
        }

        EventBus.getDefault().post(WelfareAllReceivedEvent(welfareId ?: ""))
    }

    /**
     * Returns as soon as any award is receivable but not received. Otherwise it calls the
     * welfare_center_<id> red-dot sound with false.
     */
    private fun checkRewardTip() {
        for (item in adapter.data) {
            if (item is WelfareListCombinedAward) {
                if (item.left?.canReceive == true && item.left?.isReceive != true) {
                    return
                }

                if (item.right?.canReceive == true && item.right?.isReceive != true) {
                    return
                }
            }
        }

        RedDotManager.playSound("welfare_center_$welfareId", false)
    }

    /**
     * Maps each unfinished task's key to its progress, then stores and observes the map. Tasks
     * with no taskInfo, an excluded type or type "none" are skipped. A null or empty list still
     * saves an empty map.
     */
    private fun reportAwardProgress(awardList: List<Award>?) {
        val progressMap = mutableMapOf<String, Int>()

        awardList?.forEach {
            val taskInfo = it.taskInfo
            if (taskInfo != null && !progressMap.containsKey(taskInfo.type)) {
                if (WelfareTasks.Rules.isExcluded(taskInfo.type)) {
                    return@forEach
                }

                if (taskInfo.type == "none") {
                    return@forEach
                }

                if (it.taskNotFinish()) {
                    // The key is the type plus "_typeId" when typeId is present, e.g. type "read",
                    // typeId "7" and progress 3 give "read_7" → 3; a null type counts as "".
                    var type = taskInfo.type ?: ""

                    val typeId = taskInfo.typeId
                    if (!typeId.isNullOrEmpty()) {
                        type += "_$typeId"
                    }

                    progressMap[type] = taskInfo.progress
                }
            }
        }

        // Progress is saved before the observers are attached.
        Analytics.saveProgress(progressMap)
        observeTaskProgress(progressMap)
    }

    /**
     * Attaches one TaskProgressObserver per key, tied to the view lifecycle owner, and each call
     * adds a new set.
     */
    private fun observeTaskProgress(progressMap: MutableMap<String, Int>) {
        progressMap.forEach { entry ->
            Analytics.observe(entry.key, viewLifecycleOwner, TaskProgressObserver(entry, this))
        }
    }

    /**
     * Tracks "all_other" only when every award whose task type is not "all_other" has finished its
     * task. A missing side or taskInfo does not block it, because taskNotFinish() on null is not
     * true.
     */
    private fun trackAllOtherTask() {
        for (item in adapter.data) {
            if (item is WelfareListCombinedAward) {
                if (item.left?.taskInfo?.type != "all_other" && item.left?.taskNotFinish() == true) {
                    return
                }
                if (item.right?.taskInfo?.type != "all_other" && item.right?.taskNotFinish() == true) {
                    return
                }
            }
        }
        Analytics.track("all_other")
    }

    /**
     * Tracks "collect_tip_photo_and_part" once for each pair whose left task of the given type is
     * finished, or else whose right one is; a pair with both matching still counts once.
     */
    private fun collectTipForType(type: String) {
        for (item in adapter.data) {
            if (item is WelfareListCombinedAward) {
                if (item.left?.taskInfo?.type == type && (item.left == null || item.left?.taskNotFinish() == false)) {
                    Analytics.track("collect_tip_photo_and_part")
                } else if (item.right?.taskInfo?.type == type && (item.right == null || item.right?.taskNotFinish() == false)) {
                    Analytics.track("collect_tip_photo_and_part")
                }
            }
        }
    }

    /**
     * Rows are built in a fixed order: title text, title images, level info when showLevelInfo is
     * 1, then award pairs.
     */
    private fun buildListItems(model: WelfareCenterDetailModel): List<WelfareListItem> {
        val items = mutableListOf<WelfareListItem>()
        
        model.moduleInfo?.titleInfo?.text?.let {
            items.add(WelfareListText(it))
        }
        
        model.moduleInfo?.titleInfo?.imagesInfo?.let {
            for (image in it) {
                // Images without a url become plain images, and images with a url become QR code
                // rows.
                if (image.url.isNullOrEmpty()) {
                    items.add(WelfareListImage(image.image))
                } else {
                    items.add(WelfareListQrCode(image.image, image.url))
                }
            }
        }
        
        if (model.moduleInfo?.showLevelInfo == 1) {
            items.add(WelfareListLevelInfo())
        }
        
        // Awards are grouped in twos. For example, 5 awards give pairs with index 0, 1 and 2, and
        // the last pair has a null right side.
        model.awardList?.chunked(2)?.withIndex()?.forEach {
            val combinedAward = WelfareListCombinedAward(it.value.getOrNull(0), it.value.getOrNull(1))
            combinedAward.index = it.index
            items.add(combinedAward)
        }
        
        return items
    }

    /**
     * Fetches the detail for welfareId and the current page. On success it refreshes every part of
     * the screen and clears pendingAward.
     */
    private fun requestWelfareDetail() {
        val request = ApiClient.instance.api.getWelfareCenterDetail(
            mapOf(
                "welfare_id" to welfareId,
                "current_page" to AppContext.currentPage()
            )
        )
        request.setSuccessCallback { welfareCenterDetail ->
            contentType = welfareCenterDetail.contentType

            reportAwardProgress(welfareCenterDetail.awardList)

            val headerUrl = welfareCenterDetail.moduleInfo?.imageTop
            val headerView = headerView
            // Header and footer both contain ViewIds.ivImage, so each lookup is limited to its own
            // view.
            val ivHeader = headerView.findViewById<ImageView>(ViewIds.ivImage)
            loadBannerImage(headerUrl, ivHeader)

            // The background bitmap is tiled in both directions. A null bitmap leaves the old
            // background, and the view is changed on the UI thread through the activity.
            ImageLoader.with(requireContext()).load(welfareCenterDetail.moduleInfo?.imageBg).asBitmap().apply {
                addListener(object : BitmapLoadCallback {
                    override fun onResourceReady(resource: Bitmap?, url: String?) {
                        if (resource == null) {
                            return
                        }

                        requireActivity().runOnUiThread {
                            val drawable = BitmapDrawable(resources, resource)
                            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                            vBg.background = drawable
                        }
                    }

                    override fun onLoadCleared() {
                    }
                })
            }.submit()

            // Replaces all rows, so local received marks give way to server state.
            adapter.setNewData(buildListItems(welfareCenterDetail).toMutableList())

            val buttonModel = welfareCenterDetail.moduleInfo?.bottomButton
            val footerView = footerView
            val bottomButton = footerView.findViewById<SoundButton>(ViewIds.sbJumpToActivity)
            bindBottomButton(buttonModel, bottomButton)

            val contentUrl = welfareCenterDetail.moduleInfo?.imageBottom
            val ivFooterImage = footerView.findViewById<ImageView>(ViewIds.ivImage)
            loadBannerImage(contentUrl, ivFooterImage)

            pendingAward = null
            checkAllRewardsReceived()
            // Sets the welfare_center_<id> red dot from the server's hasRed flag after the local
            // completion check.
            RedDotManager.playSound("welfare_center_$welfareId", welfareCenterDetail.hasRed)
        }
        request.attachToFragment(this)
    }

    /**
     * Returns if the fragment is detached. A null or empty url hides the view; otherwise the
     * view's aspect ratio is set from the url before the image loads.
     */
    private fun loadBannerImage(url: String?, ivImage: ImageView) {
        if (context == null) {
            return
        }

        ivImage.visibility = if (url?.isNotEmpty() == true) View.VISIBLE else View.GONE

        if (url.isNullOrEmpty()) {
            return
        }

        val layoutParams = ivImage.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = Md5Utils.getDimensionRatio(url)
        ivImage.layoutParams = layoutParams

        ImageLoader.with(requireContext()).load(url).apply {
            addListener(object : ImageLoadListener {
                override fun onResourceReady(resource: Drawable?, url: String?) {
                    ivImage.setImageDrawable(resource)
                }

                override fun onLoadCleared() {
                }
            })
            // Load at the image's original size
            this.override(Int.MIN_VALUE, Int.MIN_VALUE)
        }.start()
    }

    /**
     * Hidden when there is no button model. Otherwise it sets click routing, text, color and an
     * optional nine-patch background.
     */
    private fun bindBottomButton(buttonModel: PhotoCommonButton?, soundButton: SoundButton) {
        soundButton.visibility = if (buttonModel == null) View.GONE else View.VISIBLE

        buttonModel?.let { button ->
            soundButton.setOnClickListener(
                BottomButtonClickListener(soundButton, button)
            )

            soundButton.setSBText(button.text)

            // A color string that Color.parseColor rejects falls back to the fixed brown shown.
            val color = try {
                Color.parseColor(button.color)
            } catch (ex: Exception) {
                Color.parseColor("#6F3B1D")
            }
            soundButton.setSBTextColor(color)

            // The nine-patch background is loaded only when a backgroundUrl exists; the drawable
            // is set through DrawableCallback when ready.
            button.backgroundUrl?.let {
                HtmlUtils.loadNinePatchDrawable(
                    it,
                    soundButton.context,
                    0.49f,
                    0.5f,
                    0.49f,
                    0.5f,
                    DrawableCallback(soundButton)
                )
            }
        }
    }

    /**
     * Observes the progress value for one task key and updates the awards in the adapter whose
     * tasks use that key.
     */
    class TaskProgressObserver(
        private val entry: Map.Entry<String, Int>,
        private val fragment: WelfareListFragment
    ) : Observer<Int> {

        /**
         * Builds keys the same way as reportAwardProgress: type "read" with typeId "7" gives
         * "read_7", and a null or empty typeId gives the type alone.
         */
        private fun taskKey(info: TaskInfo?): String? {
            val typeId = info?.typeId
            return if (typeId.isNullOrEmpty()) info?.type else "${info?.type ?: ""}_$typeId"
        }

        /**
         * Compares the task's observed key, its type suffixed with "_typeId" when present, so only
         * tasks with that key react to this value.
         */
        override fun onChanged(progress: Int?) {
            // For each pair, an unfinished side whose key matches becomes receivable and finished
            // once condition ≤ progress; e.g. condition 5 flips at progress 5 but not at 4.
            for (item in fragment.adapter.data) {
                if (item is WelfareListCombinedAward) {
                    val awardId = fragment.welfareId

                    var shouldNotifyItem = false

                    var leftTaskInfo: TaskInfo? = null
                    item.left?.let {
                        leftTaskInfo = it.taskInfo
                    }
                    var rightTaskInfo: TaskInfo? = null
                    item.right?.let {
                        rightTaskInfo = it.taskInfo
                    }

                    if (item.left?.taskNotFinish() == true) {
                        if (taskKey(leftTaskInfo) == entry.key && leftTaskInfo?.condition!! <= progress!!) {
                            item.left?.apply {
                                canReceive = true
                                taskFinish = true
                            }
                            shouldNotifyItem = true
                        }
                    }

                    if (item.right?.taskNotFinish() == true) {
                        if (taskKey(rightTaskInfo) == entry.key && rightTaskInfo?.condition!! <= progress!!) {
                            item.right?.apply {
                                canReceive = true
                                taskFinish = true
                            }
                            shouldNotifyItem = true
                        }
                    }

                    // When either side flipped, the red dot is set, and only that row is redrawn
                    // at its data index plus header count. The "all_other" and photo/part
                    // follow-up checks then run.
                    if (shouldNotifyItem) {
                        RedDotManager.playSound("welfare_center_$awardId", true)

                        val index = fragment.adapter.data.indexOf(item) + fragment.adapter.headerLayoutCount
                        fragment.adapter.notifyItemChanged(index)

                        fragment.trackAllOtherTask()

                        // A photo progress change checks finished part tasks, and a part progress
                        // change checks finished photo tasks.
                        when {
                            entry.key == "collect_tip_photo" -> {
                                fragment.collectTipForType("collect_tip_part")
                            }
                            entry.key == "collect_tip_part" -> {
                                fragment.collectTipForType("collect_tip_photo")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the bottom button's jumpUri using the button's context, unless ClickGuard swallows the
     * click.
     */
    class BottomButtonClickListener(
        private val soundButton: SoundButton,
        private val button: PhotoCommonButton
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            if (ClickGuard.onClick(v)) {
                return
            }

            Router.routeForServer(soundButton.context, button.jumpUri)
        }
    }

    /**
     * A function object handed to HtmlUtils that applies the loaded drawable as the button
     * background.
     */
    class DrawableCallback(private val button: SoundButton) : (Drawable) -> Unit {

        override fun invoke(drawable: Drawable) {
            button.setSBBackgroundDrawable(drawable)
        }
    }

    /**
     * Inflated once per fragment instance, with the list as parent for layout params but not
     * attached; onInitData then adds it to the adapter.
     */
    private val headerView: View by lazy {
        layoutInflater.inflate(LayoutIds.app_recycle_header_gift_list, rvGiftList, false)
    }

    private val footerView: View by lazy {
        layoutInflater.inflate(LayoutIds.app_recycle_footer_gift_list, rvGiftList, false)
    }

    /**
     * Looked up on each access, so it works only while the fragment has a view.
     */
    private val rvGiftList: RecyclerView
        get() = requireView().findViewById(ViewIds.rvGiftList)

    private val vBg: View
        get() = requireView().findViewById(ViewIds.vBg)
}
