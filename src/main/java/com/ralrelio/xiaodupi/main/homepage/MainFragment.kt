package com.ralrelio.xiaodupi.main.homepage

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.main.MainActivity
import com.ralrelio.xiaodupi.model.event.CanStartApp
import com.ralrelio.xiaodupi.model.event.SkeletonLoadCompleteEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_Login
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.pop.SimplePopInfo
import com.ralrelio.xiaodupi.model.share.ShareInfo
import com.ralrelio.xiaodupi.view.button.SoundImageView
import com.ralrelio.xiaodupi.view.dialog.NavigationDialog
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.dialog.SelectGenderDialog
import com.ralrelio.xiaodupi.view.dialog.ShareUserInfoDialog
import com.ralrelio.xiaodupi.view.dialog.SkeletonLoadingNoticeDialog
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView
import com.xtc.authapi.communication.BaseRequest
import com.xtc.authapi.communication.BaseResponse
import com.xtc.authapi.communication.SendAuth
import com.xtc.authapi.interfaces.IAuthApiEventHandler
import com.xtc.authapi.manager.AuthApiManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.AppSdk
import unnamed.DialogItem
import unnamed.GlobalUtils
import unnamed.ImageItem
import unnamed.ImageLoader
import unnamed.KeyValueStore
import unnamed.LocalClothCache
import unnamed.TabletUtils
import unnamed.TextItemModel
import unnamed.WatchEnvironment

/**
 * 首页: the child's dressed avatar over the home background. It logs in once MainActivity's
 * start-up gates have passed, asks for the avatar's gender on first use, loads the home data
 * (background, clothes, counts), shows the pops the server queued, keeps the blocked routes up to
 * date and uploads a snapshot of the avatar when the server asks for one. The navigation menu
 * opens at start and whenever the home is back on top; the bottom panel holds the visits (tap to
 * share the card).
 */
class MainFragment : BaseFragment(), NavigationDialog.NavigationMenuListener, IAuthApiEventHandler {

    @JvmField var skeletonContainer: FrameLayout? = null
    @JvmField var backgroundImage: ImageView? = null
    @JvmField var travelingAnimation: LottieAnimationView? = null
    @JvmField var travelBadge: ImageView? = null
    @JvmField var travelingBubble: RelativeLayout? = null
    @JvmField var travelingNotice: TextView? = null
    @JvmField var virtualSkeletonView: SkeletonView? = null
    @JvmField var friendListBtn: SoundImageView? = null
    @JvmField var skeletonButton: Button? = null
    @JvmField var bottomSwitch: ImageView? = null
    @JvmField var spaceBottom: Space? = null
    @JvmField var tvBottomCount: TextView? = null
    @JvmField var ivRedDotMessageCenter: ImageView? = null
    @JvmField var ibBottomOpen: ImageButton? = null
    @JvmField var ivFriendRedDot: ImageView? = null

    /** Answers the watch's account service (the one-time code the server asks for at login). */
    var authApiManager: AuthApiManager? = null

    /** The pops the server queued at login, shown one after another (showPopQueue). */
    var photoAdapter: MutableList<SimplePopInfo>? = null

    private var navigationDialog: NavigationDialog? = null
    private var genderDialog: SelectGenderDialog? = null
    private var loginRequested = false
    private var loginPending = false
    private var skeletonLoaded = false
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.rect_fragment_main

    override fun onInitData() {
        super.onInitData()
        SkeletonView.current = virtualSkeletonView
        virtualSkeletonView?.setOnLoadedListener {
            skeletonLoaded = true
            EventBus.getDefault().post(SkeletonLoadCompleteEvent())
        }
        if (!TabletUtils.isTablet()) {
            authApiManager = AuthApiManager(requireContext())
        }
        showBottomView(false)
        // MainActivity posts CanStartApp once its gates pass; they may have passed already.
        if (WatchEnvironment.isDebugMode) {
            login()
        }
    }

    override fun onResume() {
        super.onResume()
        // A failed login is tried again when the home screen comes back.
        if (loginRequested && !loginPending && !MainActivity.isLoggedIn) {
            handler.post(InvokeRunnable(LoginReference(this)))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCanStartApp(event: CanStartApp) {
        if (!loginRequested) login()
    }

    fun login() {
        loginRequested = true
        loginPending = true
        val request = ApiClient.getInstance().getApi().login(TreeMap<String, Any>())
        request.setShowLoading(true)
        request.setSuccessCallback { model: Response_Login ->
            loginPending = false
            onLogin(model)
            Unit
        }
        request.setErrorCallback { e ->
            loginPending = false
            LoginErrorHandler(e)
        }
        request.attachToFragment(this)
    }

    private fun onLogin(model: Response_Login) {
        MainActivity.setLoginState(true)
        KeyValueStore.put("PreferenceUserID", model.uid)
        GlobalUtils.instance.setUserId(model.uid)
        GlobalUtils.instance.setUser(model.userInfo)
        WatchEnvironment.channels = model.shareChannel // where the user may share (ShareChannels)
        if (!TabletUtils.isTablet()) {
            AppSdk.start()
        }
        if (model.isNeedCode) {
            sendXtcAuthRequest()
        }
        if (model.openForbiddenPath) {
            updateForbiddenPath()
        }
        photoAdapter = model.popInfo?.toMutableList()
        showNavigationDialog()
        GlobalUtils.instance.loadGender()
        if (GlobalUtils.instance.gender == -1) {
            showGenderDialog()
        } else {
            loadInitData()
        }
    }

    /** Loads the home page: background, the avatar's clothes, counts, red dots, server requests. */
    fun loadInitData() {
        val request = ApiClient.getInstance().getApi().getUserPage(TreeMap<String, Any>())
        request.setSuccessCallback { page: Response_userPage ->
            onUserPage(page)
            Unit
        }
        request.setErrorCallback { e ->
            ErrorLogger.invoke(e)
            showRetry(LoadInitDataReference(this))
            Unit
        }
        request.attachToFragment(this)
    }

    private fun onUserPage(page: Response_userPage) {
        GlobalUtils.instance.setUserPage(page)
        GlobalUtils.instance.updateUserPage(page)
        LocalClothCache.getInstance().init(requireContext()) // the user's clothes and their red dots
        page.background?.takeIf { it.isNotEmpty() }?.let { url ->
            backgroundImage?.let { ImageLoader.with(this).load(url).into(it) }
        }
        onGenderChanged()
        virtualSkeletonView?.setClothes(page.wardrobe)
        tvBottomCount?.text = "来访 ${page.visitNum}"
        val redMap = page.redMap
        ivFriendRedDot?.visibility = if ((redMap?.get("friend") ?: 0) > 0) View.VISIBLE else View.GONE
        ivRedDotMessageCenter?.visibility =
            if ((redMap?.get("message_center") ?: 0) > 0) View.VISIBLE else View.GONE
        page.uploadUserLog?.let { log ->
            Observable.just(log).subscribeOn(Schedulers.io()).subscribe(UserLogConsumer)
        }
        if (page.uploadWareInfo?.forceUpload == 1) {
            uploadWardrobeSnapshot()
        }
        photoAdapter?.takeIf { it.isNotEmpty() }?.let { pops ->
            photoAdapter = null
            showPopQueue(pops, 0, NoOpAction)
        }
        page.autoJumpUris?.forEach { handler.post(ServerRouteTask(it, this)) }
    }

    /** Shows the avatar in the gender chosen on this watch. */
    fun onGenderChanged() {
        virtualSkeletonView?.setGender(GlobalUtils.instance.gender)
    }

    /** Marks the navigation menu's entry [tab] as the page to come back to. */
    fun setCurrentTab(tab: Int) {
        navigationDialog?.selectedIndex = tab
    }

    private fun showGenderDialog() {
        val dialog = SelectGenderDialog(requireContext())
        dialog.listener = object : SelectGenderDialog.SelectGenderListener {
            override fun onGenderSelected(gender: Int) {
                GenderUpdateTask(this@MainFragment, gender).invoke()
            }

            override fun onCancelled() {
                genderDialog = null
            }
        }
        genderDialog = dialog
        dialog.show()
    }

    fun dismissGenderDialog(any: Any?) {
        genderDialog?.takeIf { it.isShowing() }?.dismiss()
        genderDialog = null
    }

    /**
     * Shows the pops from [index] on, one after another: each closes before the next opens, and
     * [onDone] runs after the last. A pop's button leads where the server says.
     */
    fun showPopQueue(pops: MutableList<SimplePopInfo>, index: Int, onDone: () -> Unit) {
        if (index >= pops.size || !isAdded) {
            onDone()
            return
        }
        val pop = pops[index]
        val content = mutableListOf<DialogItem>()
        pop.content?.takeIf { it.isNotEmpty() }?.let { content.add(TextItemModel(it)) }
        pop.images?.forEach { content.add(ImageItem(it)) }
        val builder = PowerfulConfirmDialog.Builder(requireContext())
        pop.title?.let { builder.setTitle(it) }
        builder.setContent(content)
        builder.setConfirmText(pop.buttonText ?: "知道了")
        builder.setOnConfirm {
            pop.jumpUri?.takeIf { it.isNotEmpty() }?.let { handler.post(ServerRouteTask(it, this)) }
        }
        val dialog = builder.build()
        dialog.withDismissListener { showPopQueue(pops, index + 1, onDone) }
        dialog.show()
    }

    /** Takes the blocked routes and the click rules the server sets now. */
    private fun updateForbiddenPath() {
        val request = ApiClient.getInstance().getApi().getForbiddenPath(TreeMap<String, Any>())
        request.setToastOnError(false)
        request.setSuccessCallback(ForbiddenPathHandler)
        request.attachToFragment(this)
    }

    /** Sends the server a picture of the dressed avatar (it shows it to friends). */
    private fun uploadWardrobeSnapshot() {
        val bitmap: Bitmap = virtualSkeletonView?.captureBitmap(false) ?: return
        Observable.just(bitmap)
            .subscribeOn(Schedulers.io())
            .map(BitmapCacheWriter)
            .subscribe(ImageUploader())
    }

    private fun showRetry(action: () -> Unit) {
        PowerfulConfirmDialog.Builder(requireContext())
            .setContent(TextItemModel("你的网络有点问题哦~要重试一下吗？"))
            .setConfirmText("重试")
            .setOnConfirm(action)
            .build()
            .show()
    }

    private fun showNavigationDialog() {
        val dialog = navigationDialog ?: NavigationDialog(requireContext()).also {
            it.setMenuListener(this)
            navigationDialog = it
        }
        if (!dialog.isShowing()) dialog.show()
    }

    /** The navigation menu opens again whenever the home screen is back on top. */
    override fun onShow() {
        super.onShow()
        if (MainActivity.isLoggedIn) showNavigationDialog()
    }

    override fun onMenuChanged(position: Int) {
    }

    override fun onMenuClicked(position: Int) {
        when (position) {
            0 -> navigationDialog?.dismiss()
            1 -> ZZRouter.build("/shop/ShopDetail").navigate()
            2 -> ZZRouter.build("/collection/ZZCollection").withString("type", "occupation").navigate()
            3 -> ZZRouter.build("/occupation/BadgeList").navigate()
            4 -> startActivity(Intent().setClassName(requireContext(), "com.ralrelio.xiaodupi.main.vip.VipActivity"))
        }
    }

    override fun onDialogShown() {
    }

    override fun onDialogDismissed() {
    }

    /** Opens the friends list. */
    fun didClickFriendList() {
        ZZRouter.build("/friend/FamilyList").navigate()
    }

    /** The avatar: dress up, once the avatar has loaded. */
    fun didClickSkeletonButton() {
        if (!skeletonLoaded) {
            SkeletonLoadingNoticeDialog(requireContext()).show()
            return
        }
        ZZRouter.build("/home/ChangeClothes").navigate()
    }

    fun didClickOpenBottomView() {
        showBottomView(true)
    }

    fun didClickCloseBottomView() {
        showBottomView(false)
    }

    private fun showBottomView(open: Boolean) {
        view?.findViewById<View>(R.id.clBottomPanel)?.visibility = if (open) View.VISIBLE else View.GONE
        ibBottomOpen?.visibility = if (open) View.GONE else View.VISIBLE
    }

    /** Shares the card of the child's home: nickname, visits, clothes and the avatar. */
    fun didClickShareView() {
        val page = GlobalUtils.instance.getUserPage() ?: return
        val info = ShareInfo()
        info.nickname = GlobalUtils.instance.getUser()?.nickname ?: ""
        info.visitNum = page.visitNum.toString()
        info.clothNum = page.wardrobeNum
        info.occupationNum = page.occupationNum
        info.postcardNum = page.postcardNum
        info.loginDaysNum = page.checkDays
        info.achievementScore = page.achievementScore ?: "0"
        info.bgImageUrl = page.background ?: ""
        ShareUserInfoDialog(requireContext(), info).show()
    }

    /** Opens the photo list in the bottom panel (MainActivity's show_photos). */
    fun scrollToRecycler(animate: Boolean) {
        showBottomView(true)
    }

    /** Asks the watch's account service for the one-time code the server wants. */
    private fun sendXtcAuthRequest() {
        val req = SendAuth.Req()
        req.appId = ""
        req.scope = "1,4"
        req.state = "none"
        authApiManager?.sendRequestToXTC(req)
    }

    override fun onReq(request: BaseRequest?) {
    }

    override fun onResp(resp: BaseResponse?) {
        if (resp is SendAuth.Resp && resp.errorCode.isNullOrEmpty()) {
            val map = TreeMap<String, Any>()
            map["code"] = resp.code ?: ""
            ApiClient.getInstance().getApi().initXTCCode(map).attachToFragment(this)
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        navigationDialog?.dismiss()
        virtualSkeletonView?.release()
        super.onDestroyView()
    }

    companion object {
        /** Whether the gold shown follows the home data; MainActivity clears it at start. */
        @JvmStatic
        var updateGoldFromData = false
    }
}
