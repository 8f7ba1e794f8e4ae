/*
 * Shows a weekly battle ranking screen: a RecyclerView driven by BattleRankAdapter, with a header
 * fed by weekly rank data and tab-specific rank lists fetched page by page through ApiProvider.
 * Weekly data is cached in weeklyRankInfo and each tab type's list in rankListMap, and later pages
 * are merged into those caches. One shared loading flag gates most page requests. Scrolling near
 * the end asks for the next page of the current tab, and onResume plus the "RefreshRank" bus event
 * drop cached data and reload. The share button either builds a share sheet around a stitched
 * bitmap of the list or opens a preview or ShareDialog, depending on FeatureSwitch.isEnabled() and
 * ShareChannels support.
 */
package com.ralrelio.zzq.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.LruCache
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.controller.ShareEmptyActivity
import com.ralrelio.common_watch.utils.share.ShareDialog
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.zzq.base.BaseFragment
import com.ralrelio.zzq.main.personalPage.PersonalHomepage
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.event.OnShareSuccess
import com.ralrelio.zzq.model.rank.BattleRankListInfo
import com.ralrelio.zzq.model.rank.UserBattleWeeklyRankInfo
import com.ralrelio.zzq.model.rank.UserRankItemInfo
import com.ralrelio.zzq.model.rank.UserWeeklyBattleGrade
import com.ralrelio.zzq.model.rank.RankItemBaseModel
import com.ralrelio.zzq.model.share.ShareItem
import com.ralrelio.zzq.view.button.SoundButton
import com.ralrelio.zzq.view.grade.BattleRankAdapter
import com.xtc.shareapi.share.communication.BaseResponse
import java.net.URLEncoder
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode
import unnamed.BridgeProxy
import unnamed.BusReceiver
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.DrawableRes
import org.greenrobot.eventbus.EventBus
import unnamed.RedDotManager
import unnamed.FeatureFlags as FeatureSwitch
import unnamed.GlobalUtils
import unnamed.JsonUtils
import unnamed.ImageUtils
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.MipmapIds
import unnamed.PreferenceStore
import unnamed.ShareChannel
import unnamed.ShareChannels
import unnamed.ShareItem as ShareOption
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.PageTracker as Tracker
import unnamed.UrlUtils
import unnamed.UserInfoManager
import unnamed.ScreenShotUtils as ViewCapture
import unnamed.ViewIds

/**
 * The lateinit view fields are first used in onViewCreated; touching them before they are bound
 * throws UninitializedPropertyAccessException. EventBus registration spans onCreate to onDestroy,
 * so onShareSuccess can arrive while the view is gone.
 */
class BattleGradeFragment : BaseFragment() {
    private var adapter: BattleRankAdapter? = null
    /**
     * Running sum of every dy reported by onScrolled, so it approximates the distance from the
     * top; only scrollToTop resets it, and it is compared with 360dp to toggle btnToTop.
     */
    private var scrollOffset = 0

    /**
     * Kept so onShareResponse can dismiss it, and read at click time by the first share option in
     * didClickShare.
     */
    private var resultDialog: Dialog? = null //dialog of share options or preview

    @BindView(ViewIds.btn_share)
    lateinit var btnShare: SoundButton

    @BindView(ViewIds.btn_to_top)
    lateinit var btnToTop: SoundButton

    @BindView(ViewIds.rv_battle_grade)
    lateinit var recyclerView: RecyclerView

    /**
     * Created anew on each non-feature share click outside the middle tab; dismissed by
     * onShareSuccess, by the zzgroup share callback on success, and by onShareResponse.
     */
    private var shareDialog: ShareDialog? = null

    /**
     * Null means the weekly data has not been loaded yet; the first response is stored as is,
     * later pages are merged into its configResult list, and refreshData sets it back to null.
     */
    private var weeklyRankInfo: UserBattleWeeklyRankInfo? = null

    /**
     * Shared by loadWeeklyRank and loadRankList so a second page request is skipped while one is
     * pending; it is cleared on both success and error. loadWeeklyRank(true) neither checks nor
     * sets it, but still clears it when done.
     */
    private var loading = false

    /**
     * cache of loaded rank lists by tab type
     */
    private val rankListMap: MutableMap<String, BattleRankListInfo> = linkedMapOf()

    companion object {
        // Wraps the item under "extraShareItem" inside a bundle sent as "extraShareBundle";
        // onViewCreated reads these same two keys, so they must stay in step.
        fun start(context: Activity, item: ShareItem?) {
            val shareBundle = Bundle()
            shareBundle.putParcelable("extraShareItem", item)
            ZZRouter.build("zzq/main/battleGradeFragment")
                .withBundle("extraShareBundle", shareBundle)
                .navigate()
        }
    }

    override fun isShareEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_battle_grade
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onShareSuccess to receive OnShareSuccess events; paired with the unregister
        // calls in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on every resume, including the first one after onViewCreated, so adapter is already set
     * when refreshData reads the current tab.
     */
    override fun onResume() {
        super.onResume()
        /**
         * while resume, call refresh data, to judge whether the page on this tab needed refreshed
         */
        refreshData()
    }

    /**
     * The adapter is created and its callbacks wired before it is attached, and handleShareItem
     * runs only after adapter is assigned; called earlier, its adapter?. calls would do nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnShare.setOnClickListener {//点击分享
            // When ClickGuard.onClick returns true the click is dropped, so the share flow does
            // not run.
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            didClickShare()
        }
        btnToTop.setOnClickListener {//回到top处
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            scrollToTop()
        }
        requireContext().let {
            val layoutManager = LinearLayoutManager(it)
            recyclerView.layoutManager = layoutManager
            adapter = BattleRankAdapter(it)
            /**
             * set switch tab callback
             */
            adapter?.setTabSelectedCallback { type ->
                /**
                 * 本地key包含type,
                 */
                if (rankListMap.containsKey(type)) {
                    /**
                     * 已经加载过,直接填充
                     */
                    adapter?.setRankListData(rankListMap[type], false)
                } else {
                    /**
                     * 网络加载
                     */
                    loadRankList(type)
                }
            }
            /**
             * set header item action
             */
            adapter?.setHeaderActionCallback {
                if (weeklyRankInfo == null) { //初次进入,获取header数据,否则直接填充数据
                    // loadWeeklyRank(false) still honours the loading flag and the finish flag, so
                    // repeated header actions do not send parallel requests.
                    loadWeeklyRank(false)
                } else {
                    adapter?.setWeeklyRankData(weeklyRankInfo!!, false)
                }
            }
            /**
             * 输入框回调
             */
            adapter?.setInputClickCallback {
                if (!FeatureSwitch.isEnabled()) { //免登录处理
                    ShareChannels.getInstance().showLogin(requireContext())
                }
            }
            /**
             * 底部提交回调
             */
            adapter?.setFooterActionCallback {
                // A rapid repeat click is ignored, so only one web page is opened per burst of
                // taps.
                if (ClickDebouncer.isRapidClick()) {
                    return@setFooterActionCallback
                }
                Logger.d("test-battle", "填写学校信息")
                // The web page is opened for result with request code 100, which onResultReceived
                // handles; the !! throws if the preference lookup returns null.
                ZZRouter.build("/zzfamily/web")
                    .withString(
                        "url",
                        PreferenceStore.get("", "")!!
                    )
                    .withResult(100, activity as Activity)
                    .navigate()
            }
            /**
             * 添加好友回调
             */
            adapter?.setFooterLinkCallback {
                if (ClickDebouncer.isRapidClick()) {
                    return@setFooterLinkCallback
                }
                Logger.d("test-battle", "")
                // Request code 101 comes back to onResultReceived, which only logs it.
                ZZRouter.build("/zzfamily/AddFriend")
                    .withResult(101, activity as Activity)
                    .navigate()
            }
            recyclerView.adapter = adapter
            // With no item animator, replacing or appending data through the adapter shows without
            // change animations.
            recyclerView.itemAnimator = null
            /**
             * if need init data and handle share_url here
             */
            val preShareItem = arguments?.getBundle("extraShareBundle")?.getParcelable<ShareItem>("extraShareItem")
            handleShareItem(preShareItem)
            /**
             * show share menu
             */
            btnShare.visibility = if (FeatureSwitch.isEnabled()) {
                val in3Result = GlobalUtils.getInstance().initBattleModel?.closeFlaunt != 1
                in3Result
            } else {
                ShareChannels.isSupported()
            }.let {
                if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            /**
             * set the scroll listener of recyclerview to
             * switch=>show top button
             * loadmore=>load recyclerview data of page nextPage
             */
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on every scroll event. Repeat page requests are held back by the loading
                // flag and the isFinish checks inside the load methods, not here.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dy is positive when scrolling down and negative when scrolling up, so the
                    // sum rises and falls with the list.
                    scrollOffset += dy
                    val layoutManager = recyclerView.layoutManager ?: return
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = recyclerView.layoutManager!!.itemCount
                    // The last attached child is taken as the last visible row; the method returns
                    // when no such view is found.
                    val lastView = recyclerView.layoutManager!!.getChildAt(visibleItemCount - 1)
                        ?: return
                    val itemPosition = recyclerView.layoutManager!!.getPosition(lastView)
                    // Loads the next page when the last visible position is within two of the end,
                    // e.g. with 20 items a last position of 18 or 19 triggers it.
                    if (itemPosition >= totalItemCount - 2) {
                        /**
                         * load data of nextPage
                         */
                        if (adapter?.currentTab == "tab_middle") {//is the middle tab
                            loadWeeklyRank(false)
                        } else {
                            if (!adapter?.currentTabType.isNullOrEmpty()) {
                                loadRankList(adapter!!.currentTabType)
                            }
                        }
                    }
                    /**
                     * show top button once scrolled past 360dp
                     */
                    if (scrollOffset > DensityUtil.dp(360f)) {
                        btnToTop.visibility = View.VISIBLE
                    } else {
                        btnToTop.visibility = View.INVISIBLE
                    }
                }
            })
            // Only taps on cl_item_container are handled, and only when the tapped data entry is a
            // UserRankItemInfo; any other entry type is ignored by the safe cast.
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                if (ClickGuard.onItemChildClick(adapter, view, position)) {
                    return@setOnItemChildClickListener
                }
                when (view.id) {
                    ViewIds.cl_item_container -> {
                        (this@BattleGradeFragment.adapter!!.data[position] as? UserRankItemInfo)?.let {
                            // With the feature off, the person's homepage opens with the row's
                            // fields; uid.toLong() throws NumberFormatException if uid is not
                            // numeric.
                            if (!FeatureSwitch.isEnabled()) {
                                PersonalHomepage.start(
                                    requireContext(),
                                    it.uid.toLong(), it.gender, it.nickname, it.isVip == 1,
                                    it.isFriend == 1
                                )
                            } else {
                                // With the feature on, a row holding the signed-in user's own uid
                                // routes to the photo list, and any other uid routes to the friend
                                // page.
                                if (UserInfoManager.instance
                                        .getUid() == it.uid.toLong()
                                ) {//点击自己头像
                                    ZZRouter.build("/zzfamily/photoList")
                                        .withString("uid", it.uid)
                                        .navigate()
                                } else {
                                    ZZRouter.build("/zzfamily/friendPersonal")
                                        .withString("uid", it.uid)
                                        .navigate()
                                }
                            }
                        }
                    }
                }
            }
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The header keeps its normal offsets; every other row gets a negative top
                    // offset of 0.5dp as converted by DensityUtil.dp, so each row overlaps the one
                    // above it by that amount.
                    if (view == adapter?.headerView) {
                        return
                    }
                    outRect.top = -DensityUtil.dp(0.5f)
                }
            })

            /**
             * observer to switch showing left or right indicator of two tab side of header view
             */
            observeHeaderVisibility()
        }
    }

    /**
     * handle and pre_init data
     */
    private fun handleShareItem(item: ShareItem?) {
        // Three cases: a null item or one with an empty tab or tabType loads the first weekly page
        // normally. An item with both set selects that tab and type before loading weekly data
        // with isNeedUpdates true, so the header is bound through bindHeaderRank.
        if (item == null) {
            loadWeeklyRank(false)
        } else if (item.tab.isNotEmpty() && item.tabType.isNotEmpty()) {
            switchTab(item.tabType)
            adapter?.selectHeaderTab(item.tab)
            adapter?.setCurrentTabType(item.tabType)
            loadWeeklyRank(true)
        } else {
            loadWeeklyRank(false)
        }
    }

    /**
     * load weekly rank info
     */
    private fun loadWeeklyRank(isNeedUpdates: Boolean) {
        // With isNeedUpdates false the call is skipped while loading or once the weekly paging
        // reports isFinish == 1, and it sets loading itself. With true, both checks are bypassed
        // and the request always goes out.
        if (!isNeedUpdates) {
            if (loading) {//若loading状态为true,直接返回
                return
            }
            if (weeklyRankInfo != null) {
                weeklyRankInfo?.let {
                    if (it.weeklyGrade?.pageInfo?.isFinish == 1) {//若已加载完毕,直接返回
                        return
                    }
                }
            }
            loading = true//设置loading状态
        }
        val args = HashMap<String, Any?>()
        // search_id comes from the cached page info and is 0 when nothing is cached yet, including
        // right after refreshData clears weeklyRankInfo.
        args.put("search_id", weeklyRankInfo?.weeklyGrade?.pageInfo?.searchId ?: 0)
        val request = ApiProvider.INSTANCE.api().getUserBattleRankFirstPage(args)
        request.setSuccessCallback {
            it.weeklyGrade.configResult()
            /**
             * 填充header
             */
            if (weeklyRankInfo == null) {//数据未进行保存,说明为第一次加载
                /**
                 * 保存数据
                 */
                weeklyRankInfo = it
                // First response: a normal load hands it to setWeeklyRankData as a replacement
                // (false), while an update load binds it to the header instead.
                if (!isNeedUpdates) {
                    adapter?.setWeeklyRankData(it, false)
                } else {
                    adapter?.bindHeaderRank(it)
                }
            } else {//已经保存过数据
                /**
                 * 将保存的和新的数据合并
                 */
                val list = weeklyRankInfo?.weeklyGrade?.configResult()
                val target = mutableListOf<RankItemBaseModel>() //装载的容器
                if (!list.isNullOrEmpty()) {//原始列表不为空,填充容器
                    target.addAll(list)
                }
                target.addAll(it.weeklyGrade.configResult())
                /**
                 * update cache data
                 */
                weeklyRankInfo?.weeklyGrade?.configResult = target
                /**
                 * notify
                 */
                if (!isNeedUpdates) {
                    adapter?.setWeeklyRankData(it, true)
                } else {
                    adapter?.bindHeaderRank(it)
                }
            }
            /**
             * reset loading state
             */
            loading = false
        }
        // On failure only the flag is reset; the cache is untouched, so the next trigger repeats
        // the same search_id.
        request.setErrorCallback {
            loading = false
        }
        request.attachToFragment(this)
    }

    /**
     * load rank list according by type
     * type==tab_type
     */
    private fun loadRankList(type: String) {
        // Unlike loadWeeklyRank(true), this always honours the loading flag, so a call made while
        // any page request is pending is dropped.
        if (loading) { // while loading is true, not load nextpage
            return
        }
        // A cached type whose paging reports isFinish == 1 is complete, and no further page is
        // requested.
        if (rankListMap[type] != null) {//若已有数据,判断是否为最后一页
            rankListMap[type]?.let {
                if (it.rankList?.pageInfo?.isFinish == 1) {
                    return
                }
            }
        }
        loading = true
        val args = HashMap<String, Any?>()
        args.put("type", type)
        // Paging continues from the cached page's searchId, or 0 for a type with no cache entry.
        args.put("search_id", rankListMap[type]?.rankList?.pageInfo?.searchId ?: 0)
        val request = ApiProvider.INSTANCE.api().getUserBattleRankList(args)
        request.setShowLoading(true)
        request.setDelayMillis()
        request.setSuccessCallback { basicInfo ->
            /**
             * save data
             */
            if (rankListMap.contains(type)) {//装有
                /**
                 * 获取
                 */
                val value = rankListMap[type]
                /**
                 * 装载list容器
                 */
                val list = mutableListOf<UserRankItemInfo>()
                /**
                 * 原列表不为空,先将原列表数据放入容器
                 */
                if (!value?.rankList?.result.isNullOrEmpty()) {
                    value?.rankList?.result?.let { list.addAll(it) }
                }
                /**
                 * 加入本次请求得到的数据
                 */
                list.addAll(basicInfo.rankList.result)
                /**
                 * 更新page info
                 */
                value?.rankList?.pageInfo = basicInfo.rankList.pageInfo
                /**
                 * 更新finish text
                 */
                value?.rankList?.finishText = basicInfo.rankList.finishText
                /**
                 * 更新list 数据
                 */
                value?.rankList?.result = list
                adapter?.setRankListData(basicInfo, true)
            } else {
                // A type seen for the first time is stored as received and shown as a replacement
                // (false).
                rankListMap[type] = basicInfo
                adapter?.setRankListData(rankListMap[type], false)
            }
            /**
             * reset loading state
             */
            loading = false
        }
        request.setErrorCallback {// reset loading state
            loading = false
        }
        request.attachToFragment(this)
    }

    /**
     * switch to the rankinfo according to tab
     *
     * @param type tab type
     */
    private fun switchTab(type: String) {
        // Shows cached data at once when the type is in the map; otherwise it fetches the first
        // page, which loadRankList drops if another request is pending.
        if (rankListMap.keys.contains(type)) {//若map已有数据,直接填充
            adapter?.setRankListData(rankListMap[type], false)
        } else {//没有数据,加载列表数据
            loadRankList(type)
        }
    }

    /**
     * Delivered on the main thread, so dismissing the dialog here is done on the UI thread; only
     * shareDialog is dismissed, not resultDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareSuccess(event: OnShareSuccess) {
        shareDialog?.dismiss()
    }

    /**
     * click share to capture specific bitmap
     */
    fun didClickShare() {
        // With the feature on, a stitched bitmap of the list is captured first; a null capture
        // shows a toast and stops the share.
        if (FeatureSwitch.isEnabled()) {
            val bitmap = captureListBitmap() ?: run {
                ToastHelper.show("")
                return
            }
            // The thumbnail keeps the full width and uses a 240:320 height ratio, e.g. a 720px
            // wide capture gives a 720x540 thumbnail with integer division.
            val miniBitmap =
                ImageUtils.scale(bitmap, bitmap.width, bitmap.width * 240 / 320)
            val title = GlobalUtils.getInstance().initInfo.shareInfo.title ?: ""
            val desc = GlobalUtils.getInstance().initInfo.shareInfo.desc ?: ""
            // The configured share URL gets range_type set to the current tab type and
            // with_family_friend set from FeatureSwitch, checked again here; a null configured URL
            // leaves shareUrl empty.
            val shareUrl = GlobalUtils.getInstance().initInfo.shareInfo.url?.let {
                val in_family = if (FeatureSwitch.isEnabled()) 1 else 0
                UrlUtils.appendParams(
                    it, "range_type=" + adapter?.currentTabType,
                    "with_family_friend=" + in_family
                )
            } ?: ""
            val image = GlobalUtils.getInstance().initInfo.shareInfo.image ?: ""

            // This first option is always included; its listener reads resultDialog when tapped,
            // which by then holds the dialog stored below.
            val options = arrayListOf(
                //1.学员宝
                ShareOption(
                    DrawableRes.image_xueyuanbao,
                    "",
                    ShareChannels.ShareType.SHARE_TYPE_ZZXY,
                    View.OnClickListener {
                        if (ClickGuard.onClick(it)) {
                            return@OnClickListener
                        }
                        if (ClickDebouncer.isRapidClick()) {
                            return@OnClickListener
                        }
                        BridgeProxy.uploadSharePage(this, "", resultDialog, miniBitmap, bitmap)
                    })
            )
            // The QQ and WeChat options are only offered when isFullScreen() is not true, which
            // includes null, and each one only when isShareAppInstalled reports the app for the
            // argument given.
            if (BridgeProxy.isFullScreen() != true) {
                if (BridgeProxy.isShareAppInstalled(1)) {
                    options.add(
                        ShareOption(
                            DrawableRes.image_qq,
                            "QQ",
                            ShareChannels.ShareType.SHARE_TYPE_ZZXY,
                            View.OnClickListener {
                                if (ClickGuard.onClick(it)) {
                                    return@OnClickListener
                                }
                                if (ClickDebouncer.isRapidClick()) {
                                    return@OnClickListener
                                }
                                BridgeProxy.shareContent(requireContext(), title, desc, shareUrl, "", image)
                            })
                    )
                }
                if (BridgeProxy.isShareAppInstalled(0)) {
                    options.add(
                        ShareOption(
                            DrawableRes.image_weixin,
                            "",
                            ShareChannels.ShareType.SHARE_TYPE_ZZXY,
                            View.OnClickListener {
                                if (ClickGuard.onClick(it)) {
                                    return@OnClickListener
                                }
                                if (ClickDebouncer.isRapidClick()) {
                                    return@OnClickListener
                                }
                                BridgeProxy.shareLink(requireContext(), title, desc, shareUrl, "", image)
                            })
                    )
                }
            }
            // The returned dialog is kept in resultDialog so onShareResponse can dismiss it and
            // the first option can pass it to uploadSharePage.
            this.resultDialog = ShareChannels.getInstance()
                .showShareDialog(context, bitmap, false, options)
        } else {
            // With the feature off, nothing happens unless ShareChannels.isSupported(); the middle
            // tab captures the RecyclerView view and shows a preview instead of the share dialog.
            if (ShareChannels.isSupported()) {
                /**
                 * 中间tab为list 时
                 */
                if (adapter?.currentTab == "tab_middle") {
                    /**
                     * 直接预览recyclerview
                     */
                    val bitmap = ViewCapture.capture(recyclerView)
                    resultDialog =
                        ShareChannels.getInstance().showPreview(requireContext(), bitmap, false)
                } else {
                    /**
                     * 展示dialog和分享回调
                     */
                    shareDialog = ShareDialog(requireContext())
                    shareDialog?.setShareListener(object : ShareDialog.ShareListener {
                        override fun onShareTypeSelected(shareType: ShareChannels.ShareType?) {
                            // The text, tab and tabType are read at the moment a share type is
                            // picked, so they reflect the tab shown then; the !! throws if adapter
                            // is null.
                            val text = adapter?.buildShareText()
                            val tab = adapter!!.currentTab
                            val tabType = adapter!!.currentTabType
                            when (shareType) {
                                ShareChannels.ShareType.SHARE_TYPE_CHAT -> {
                                    val bitmap = (ContextCompat.getDrawable(
                                        requireContext(),
                                        MipmapIds.ic_launcher
                                    ) as BitmapDrawable).bitmap
                                    // The payload is the current tab and tabType serialized as a
                                    // ShareItem, the same type start() and handleShareItem accept,
                                    // together with the SplashActivity class name to launch.
                                    val className: String = SplashActivity::class.java.name //跳入的activity
                                    val data = JsonUtils.getInstance().toJson(
                                        ShareItem(
                                            "",
                                            "", tab, tabType
                                        )
                                    )
                                    ShareEmptyActivity.companion.startWithText(
                                        requireContext(),
                                        ShareChannel.CHAT,
                                        text,
                                        bitmap,
                                        className,
                                        data
                                    )
                                    Tracker.getInstance().track(
                                        "BattleGradeActivity_share_chat", true, ""
                                    )
                                }
                                ShareChannels.ShareType.SHARE_TYPE_MOMENT -> {
                                    val bitmap = (ContextCompat.getDrawable(
                                        requireContext(),
                                        MipmapIds.ic_launcher
                                    ) as BitmapDrawable).bitmap
                                    val className: String = SplashActivity::class.java.name //跳入的activity
                                    val data = JsonUtils.getInstance().toJson(
                                        ShareItem(
                                            "",
                                            "", tab, tabType
                                        )
                                    )
                                    ShareEmptyActivity.companion.startWithText(
                                        requireContext(),
                                        ShareChannel.MOMENT,
                                        text,
                                        bitmap,
                                        className,
                                        data
                                    )
                                    Tracker.getInstance().track(
                                        "BattleGradeActivity_share_moment", true, ""
                                    )
                                }
                                ShareChannels.ShareType.SHARE_TYPE_ZZGROUP -> {
                                    // If this share type is not supported, a toast is shown and
                                    // onShareTypeSelected returns without opening anything.
                                    if (!ShareChannels.isShareTypeSupported(ShareChannels.ShareType.SHARE_TYPE_ZZGROUP)) {
                                        ToastUtils.show("\u5c0f\u670b\u53cb\u5feb\u53bb\u4e0b\u8f7d\u53ea\u53ea\u56e2\u5427")
                                        return
                                    }
                                    val cb = object : ShareChannels.ShareCallback {
                                        override fun onShareResult(success: Boolean) {
                                            if (success) {
                                                shareDialog?.dismiss()
                                            }
                                        }
                                    }
                                    // The callback dismisses shareDialog only when the share
                                    // reports success.
                                    ShareChannels.getInstance().setCallback(cb) // for share to zzgroup

                                    // The same params string is used twice: as the zzgroup query
                                    // and, URL-encoded, as share_url. For example, text "abc"
                                    // gives
                                    // share_url=zzq%3A%2F%2FJumpToBattleGrade%3Ftitle%3Dabc%26image%3D%26type%3D%26provinceName%3D.
                                    val params = "title=${text}&image=&type=&provinceName="
                                    val zzgroupScheme =
                                        "zzgroup://BattleGradeZZGroup?${params}&share_url=${URLEncoder.encode(
                                            "zzq://JumpToBattleGrade?${params}", "UTF-8"
                                        )}"
                                    Logger.i("ShareManager: $zzgroupScheme")
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(zzgroupScheme)))
                                }
                                else -> {
                                }
                            }
                        }

                        override fun onDismiss() {

                        }
                    })
                    shareDialog?.show()
                }
            }
        }
    }

    /**
     * capture the items of the recyclerview into one bitmap
     *
     * @return final Bitmap
     */
    private fun captureListBitmap(): Bitmap? {
        // Returns null only when adapter is null; otherwise it builds one bitmap as tall as all
        // drawn rows.
        var bigBitmap: Bitmap? = null

        adapter?.let {
            //总共多少item
            val itemCount = it.itemCount
            val paint = Paint()

            /**
             *获得系统最大内存(单位为k)并除以8，作为缓存大小
             */
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            val cacheSize = maxMemory / 8
            val itemCaches: LruCache<String, Bitmap> =
                LruCache(cacheSize) //缓存每个item绘制出的bitmap
            var measuredHeight = 0

            val displayMetrics = requireContext().resources.displayMetrics
            val density = displayMetrics.densityDpi

            run {
                var i = 0
                // Each position gets a fresh view holder, so the on-screen rows are not disturbed
                // by the binding done here.
                while (i < itemCount) {
                    val holder =
                        it.createViewHolder(
                            recyclerView,
                            it.getItemViewType(i)
                        ) as BaseViewHolder
                    // only the first 10 data items are drawn
                    if (i - it.headerLayoutCount in 10..(it.data.size - 1)) {
                        i++
                        continue
                    }
                    it.bindViewHolder(holder, i)
                    // Width is forced to the list's width and height is left unspecified, so each
                    // row takes its natural height before being laid out at the origin.
                    holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            recyclerView.width,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    holder.itemView.layout(
                        0,
                        0,
                        holder.itemView.measuredWidth,
                        holder.itemView.measuredHeight
                    )

                    val width = holder.itemView.width
                    val height = holder.itemView.height

                    // RGB_565 has no alpha channel and uses 2 bytes per pixel, halving memory
                    // compared with ARGB_8888.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                    bitmap.setDensity(density)
                    val canvas = Canvas(bitmap)
                    holder.itemView.draw(canvas)
                    itemCaches.put(i.toString(), bitmap)
                    measuredHeight += holder.itemView.measuredHeight
                    i++
                }
                // The final height is the sum of the drawn rows' measured heights, so skipped
                // positions leave no gaps.
                bigBitmap =
                    Bitmap.createBitmap(
                        recyclerView.measuredWidth,
                        measuredHeight,
                        Bitmap.Config.RGB_565
                    )
                val canvas = Canvas(bigBitmap!!)
                //fill with the list's background color
                if (recyclerView.background is ColorDrawable) {
                    // Only a plain colour background is painted; any other background drawable
                    // leaves the canvas unpainted.
                    canvas.drawColor((recyclerView.background as ColorDrawable).color)
                }

                run {
                    var iHeight = 0
                    var i = 0
                    // Cached rows are stacked in position order, and skipped positions have no
                    // cache entry. Each row bitmap is recycled right after drawing, so the cache
                    // cannot be reused after this loop.
                    while (i < itemCount) {
                        var bitmap: Bitmap? = null
                        bitmap = itemCaches.get(i.toString())
                        if (bitmap != null) {
                            bitmap.setDensity(bigBitmap!!.density)
                            canvas.drawBitmap(bitmap, 0f, iHeight.toFloat(), paint)
                            iHeight += bitmap.height
                            bitmap.recycle()
                        }
                        i++
                    }
                }
            }
        }
        return bigBitmap
    }

    /**
     * observe the RankHeadView op
     */
    private fun observeHeaderVisibility() {
        /**
         * set visibility of indicator besides tab left
         */
        RedDotManager.observe("zzq_battle_friend", viewLifecycleOwner, Observer<Boolean> {
            // The red-dot state for the friend key toggles the left indicator, using INVISIBLE so
            // the header layout does not shift.
            adapter?.headerView?.rdvLeft?.visibility = if (it) View.VISIBLE else View.INVISIBLE

        })
        /**
         * set visibility of indicator besides tab country
         */
        RedDotManager.observe("zzq_battle_country", viewLifecycleOwner, Observer<Boolean> {
            // The red-dot state for the country key drives the right indicator in the same way.
            adapter?.headerView?.rdvRight?.visibility = if (it) View.VISIBLE else View.INVISIBLE

        })
    }

    /**
     * scroll recyclerview to top position of index 0
     */
    fun scrollToTop() {
        // scrollToPosition jumps without reporting the distance as dy, so scrollOffset is reset by
        // hand; the button is hidden even when the list is empty.
        adapter?.let {
            if (it.itemCount > 0) {
                recyclerView.scrollToPosition(0)
                scrollOffset = 0
            }
        }
        btnToTop.visibility = View.INVISIBLE
    }

    /**
     * observe refresh rank event to refresh the data
     */
    @BusReceiver(type = "RefreshRank")
    fun onRefreshRank(model: Any) {
        refreshData()
    }

    /**
     * refresh data of fragment
     */
    private fun refreshData() {
        // Outside the left tab, only the cache entry for the header's left selected type is
        // removed, and nothing is reloaded here; the next selection or scroll for that type
        // fetches it again.
        val isLeftTab = adapter?.currentTab == "tab_left"
        if (!isLeftTab) {
            val type = adapter?.headerView?.leftSelectedType
            /**
             * 根据当前左上角tab类型,移除对应缓存
             */
            if (!type.isNullOrEmpty()) {// tab左侧类型不为空
                rankListMap.remove(type)
            }
        } else {//当前tab为左侧,刷新数据
            /**
             * 刷新中间和tab left  数据
             */
            rankListMap.clear()
            weeklyRankInfo = null//需要重置本地保存的week 数据
            loadWeeklyRank(true)
            /**
             * rank list
             */
            loadRankList(adapter?.currentTabType ?: "")
        }
    }

    /**
     * Request code 100 comes from the web page opened by the footer action and triggers a family
     * init whose outcome is only logged; 101 comes from the add-friend page and is only logged.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onResultReceived(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {//学校信息填写页返回
                Logger.d("test_zzrouter", "school")
                BridgeProxy.requestFamilyInit(
                    { Logger.d("test_zzrouter", "family init success") },
                    { Logger.d("test_zzrouter", "family init failed") }
                )
            }
            101 -> {//添加好友页返回
                Logger.d("test_zzrouter", "test")
            }
            else -> {

            }
        }
    }

    /**
     * Both dialogs are dismissed only when the response is flagged as WeChat; other responses
     * leave them open.
     */
    override fun onShareResponse(isWeXin: Boolean, response: BaseResponse?) {
        super.onShareResponse(isWeXin, response)
        if (isWeXin) {
            shareDialog?.dismiss()
            resultDialog?.dismiss()
        }
    }
}
