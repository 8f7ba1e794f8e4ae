/*
 * Shows another user's personal homepage: their avatar figure, board background, city rank, egg
 * reward, badges and a paged photo list, plus friend actions such as copying the ID, sending a
 * postcard or asking to be friends. onCreate wires the views, starts the first photo page and
 * fetches the profile through getUserPage, whose success callback stores the model and renders it
 * with bindHomepage. Photos page through a Pages cursor, and sendable postcards page separately
 * through searchId and isFinished. The postcard list is shared by the lazily built send dialog and
 * the send flow, and each successful send updates that list and the global counters.
 */
package com.ralrelio.xiaodupi.main.friend

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.main.photo.PhotoBaseActivity
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.ralrelio.xiaodupi.model.friend.PersonalHomepageModel
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userSendPostCard
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.ZZNestedScrollView
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog
import com.ralrelio.xiaodupi.view.dialog.sendPostcard.SendPostcardDialog
import com.ralrelio.xiaodupi.view.photo.view.LevelInfoView
import com.ralrelio.xiaodupi.view.photo.view.UserVipListView
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView

import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.widget.QuickPopup

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AnimUtils
import unnamed.ApiClient
import unnamed.CacheStore
import unnamed.ClickGuard
import unnamed.ClipboardHelper
import unnamed.ColorResources
import unnamed.CommonAwardsDialog
import io.reactivex.functions.Consumer
import unnamed.DensityUtil as DensityUtils
import io.reactivex.disposables.Disposable
import unnamed.DrawableResources
import org.greenrobot.eventbus.EventBus
import unnamed.FamilyBgCache
import unnamed.JsonUtils
import unnamed.IdResources
import unnamed.ImageLoader
import unnamed.LayoutResources
import unnamed.Logger
import io.reactivex.Observable
import unnamed.PopupConfig
import unnamed.RedDotManager
import unnamed.StringResources
import unnamed.ToastHelper
import unnamed.GlobalUtils
import unnamed.UserPageLoader
import unnamed.WardrobeManager
import unnamed.ScreenUtils as WindowFlags

/**
 * Routed under the same path that navigate builds, so the "uid" extra it adds is injected into
 * UID.
 */
@Route(path = "/friend/PersonalHomePage")
class PersonalHomepageActivity : PhotoBaseActivity(), SendPostcardDialog.OnSendListener, SendPostcardDialog.OnMessageListener {
    /**
     * Views are bound by numeric id, and the rest are looked up with findViewById each time they
     * are used.
     */
    @BindView(3276)
    lateinit var bgImage: ImageView
    @BindView(3436)
    lateinit var rdvNicknameRedDot: RedDotView
    /**
     * Filled by ARouter from the "uid" extra; it stays -1 when no extra is given, and getUserPage
     * overwrites it with the server's uid.
     */
    @JvmField
    @Autowired(name = "uid")
    var UID: Long = -1
    /**
     * Set from the profile response (isFriend == 1) and read by showTips to pick the message and
     * whether it auto-hides.
     */
    var isFriend: Boolean = false
    /**
     * Holds the pending auto-hide of the tips bubble so it can be cancelled on a repeat tap or in
     * onDestroy.
     */
    private var tipsTimer: Disposable? = null
    private var model: PersonalHomepageModel? = null
    /**
     * Paging cursor for sendable postcards, kept apart from the photo cursor in pages and replaced
     * by each response's searchId.
     */
    private var searchId: Int = 0
    /**
     * Becomes true once the postcard list reports its last page, after which tryLoadMore does
     * nothing.
     */
    private var isFinished: Boolean = false
    /**
     * Gender value handed to the skeleton view; it starts at 2 until the profile supplies
     * info.gender.
     */
    var typeSkeletonImage: Int = 2
    var nickname: String = ""
    // 人偶当前性别与用户性别不一致
    private var isGenderChanged: Boolean = false
    @BindView(3464)
    lateinit var rlTips: RelativeLayout
    @BindView(3711)
    lateinit var tvTips: TextView
    @BindView(3754)
    lateinit var skeletonView: SkeletonView
    @BindView(3077)
    lateinit var pullButton: ConstraintLayout

    /**
     * Built on first use with the shared postcards list, and this activity receives both its send
     * and message callbacks.
     */
    private val sendPostcardDialog: SendPostcardDialog by lazy {
        SendPostcardDialog(this@PersonalHomepageActivity, postcards).apply {
            setOnSendListener(this@PersonalHomepageActivity)
            setOnMessageListener(this@PersonalHomepageActivity)
        }
    }

    /**
     * Bottom popup of friend actions; each action dismisses it first and puts the action button
     * back to its unselected image.
     */
    private val friendActionPop: QuickPopup by lazy {
        QuickPopupBuilder.with(this@PersonalHomepageActivity)
                .contentView(LayoutResources.pop_friend_action)
                .config(PopupConfig().apply {
                    gravity(Gravity.BOTTOM)
                    // Copies the visited user's numeric UID as text, then confirms with a toast.
                    withClick(IdResources.sbCopyId, View.OnClickListener {
                        friendActionPop.dismiss()
                        updateActionButton(false)
                        ClipboardHelper.copy(this@PersonalHomepageActivity, UID.toString())
                        ToastHelper.show("已经成功复制ID，快把好友推荐给新伙伴吧")
                    })
                    withClick(IdResources.sbSendPostcard, View.OnClickListener {
                        friendActionPop.dismiss()
                        updateActionButton(false)
                        sendPostCard()
                    })
                    // An outside tap dismisses the popup, and the dismiss listener below then
                    // resets the button image, so the button never stays highlighted.
                    dismissOnOutSideTouch(true)
                    allowInterceptTouchEvent(true)
                    dismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            updateActionButton(false)
                        }
                    })
                    backgroundColor(0)
                })
                .build()
    }
    /**
     * Photo paging cursor; loadPhotos replaces it with data.pages after each successful page.
     */
    private var pages: Pages = Pages(0, "0")
    /**
     * Set while a postcard page request is running so tryLoadMore doesn't start a second one.
     */
    private var isLoadingPostcard: Boolean = false
    /**
     * Sendable postcards gathered page by page, and also the list shown by sendPostcardDialog.
     */
    private val postcards: MutableList<PostcardInfo> = mutableListOf()
    private var awardsDialog: AwardsDialog? = null

    /**
     * Header layout handed to PhotoBaseActivity for this screen.
     */
    override val headerLayoutId: Int?
        get() = LayoutResources.header_personal_homepage

    /**
     * Next photo page, reusing the current cursor.
     */
    public override fun loadMore() {
        loadPhotos(false)
    }

    /**
     * Pull-to-refresh path: resets the cursor and reloads the photos from the first page.
     */
    public override fun refresh() {
        loadPhotos(true)
    }

    /**
     * Switches the action button between its pressed image (popup open) and its normal image.
     */
    private fun updateActionButton(isSelected: Boolean) {
        if (isSelected) {
            findViewById<SoundButton>(IdResources.sbActionBtn).setSBImageResource(DrawableResources.btn_3he1_caozuoanniu_2)
        } else {
            findViewById<SoundButton>(IdResources.sbActionBtn).setSBImageResource(DrawableResources.btn_3he1_caozuoanniu_1)
        }
    }

    /**
     * Guards the car animation so it plays at most once per activity instance.
     */
    private var carAnimAnimated: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views and adapter are wired before the first photo load, because loadPhotos writes
        // into the adapter.
        initViews()
        loadPhotos(true)
        // Profile data arrives asynchronously, and its callback renders the header.
        getUserPage()
    }

    /**
     * Fetches the visited user's profile and renders it; on failure UserPageLoader.handleError
     * gets this method as its retry action.
     */
    @SuppressLint("SetTextI18n")
    private fun getUserPage() {
        val map = hashMapOf<String, Any?>("uid" to UID)
        val call = ApiClient.instance.api.getUserPage(map)
        call.setSuccessCallback { model ->
            this.model = model
            val info = model.userInfo
            if (info != null) {
                // Marks a change only when the skeleton already has a gender other than -1 and it
                // differs from the profile's, e.g. skeleton 0 and profile 1 gives true, so
                // bindHomepage calls switchGender.
                isGenderChanged = findViewById<SkeletonView>(IdResources.virtual_skeleton).gender != -1 &&
                        findViewById<SkeletonView>(IdResources.virtual_skeleton).gender != info.gender
                typeSkeletonImage = info.gender
                onFriendChanged(info.isVip == 1)
                nickname = info.nickname
                UID = info.uid
            }
            isFriend = model.isFriend == 1
            // When UID is still negative after the response, the global user page's
            // userVisitStrangeNum goes up by one; a null counter stays null.
            if (UID < 0) {
                GlobalUtils.instance.getUserPage()?.userVisitStrangeNum = GlobalUtils.instance.getUserPage()?.userVisitStrangeNum?.plus(1)
            }
            var drawerText: String? = model.drawerTextInfo?.drawerText
            model.drawerTextInfo?.replaceMap?.forEach { (key, str) ->
                drawerText = drawerText?.replace("<${key}>", str, false)
            }

            // Run again so that pullButton visibility is recomputed against the UID that came back
            // from the server.
            initViews()

            bindHomepage(model)

            // 家族背景
            if (this@PersonalHomepageActivity.model?.familyBgInfo != null) {
                // Caches the family background as JSON under the visited UID, or an empty string
                // when there is none, so the cache entry always matches this response.
                FamilyBgCache.instance.saveFamilyBg(
                        JsonUtils.getInstance().toJson(this@PersonalHomepageActivity.model?.familyBgInfo),
                        UID.toString())
            } else {
                FamilyBgCache.instance.saveFamilyBg("", UID.toString())
            }

            // Binds the visitor red dot under a key that openPersonalSummary clears.
            RedDotManager.bindRedDot("personal_homepage_visitor", model.visitRed > 0, "root",
                    findViewById<RedDotView>(IdResources.redDotVisit))
        }
        call.setFailListener {
            UserPageLoader.handleError(this, this::getUserPage)
        }
        call.execute()
    }

    /**
     * Sets up the list, the pull button, the plate visibility check and click handlers; it can run
     * more than once, and it replaces the listeners each time.
     */
    private fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(this@PersonalHomepageActivity)
        recyclerView.adapter = adapter

        // Viewing one's own page hides the pull button but keeps its layout space (INVISIBLE, not
        // GONE).
        if (UID == GlobalUtils.instance.getUserId()) {
            pullButton.visibility = View.INVISIBLE
        } else {
            pullButton.visibility = View.VISIBLE
        }

        findViewById<SkeletonView>(IdResources.virtual_skeleton).setNotMyself(true)

        checkPlateVisible()

        // Each scroll checks the plate again, so the car animation starts the first time the plate
        // comes into view.
        findViewById<ZZNestedScrollView>(IdResources.znsvScroller).setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> checkPlateVisible() })

        findViewById<ImageView>(IdResources.ivPlaceholder).setOnClickListener {
            showTips()
        }
        findViewById<ImageView>(IdResources.ivPlate).setOnClickListener {
            onEggClick()
        }
        findViewById<ConstraintLayout>(IdResources.clVisitClickArea).setOnClickListener {
            openPersonalSummary()
        }
    }

    /**
     * Starts the car animation once, the first time any part of the plate is visible.
     */
    private fun checkPlateVisible() {
        if (carAnimAnimated) {
            return
        }
        // The rect starts at screen size, but getLocalVisibleRect overwrites it; only the boolean
        // result is used.
        val localVisibleRect = Rect(0, 0, WindowFlags.getScreenWidth(), WindowFlags.getScreenHeight())
        if (findViewById<ImageView>(IdResources.ivPlate).getLocalVisibleRect(localVisibleRect)) {
            //显示车
            carAnimAnimated = true
            playCarAnimation()
        }
    }

    /**
     * Friends see a persistent invite tip, while other users see a different tip that hides itself
     * after 2000 ms.
     */
    fun showTips() {
        if (isFriend) {
            tvTips.setText(StringResources.notice_personal_invite_friend)
            rlTips.visibility = View.VISIBLE
        } else {
            tvTips.setText(StringResources.notice_personal_invite_user)
            rlTips.visibility = View.VISIBLE
            // Cancels an earlier countdown so a repeat tap restarts the full 2 seconds instead of
            // hiding early.
            tipsTimer?.dispose()
            tipsTimer = Observable.just(rlTips)
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<RelativeLayout> {
                        override fun accept(layout: RelativeLayout) {
                            layout.visibility = View.INVISIBLE
                        }
                    })
        }
    }

    /**
     * Pages the sendable postcard list; it skips when the last page was reached or a request is
     * still running.
     */
    private fun tryLoadMore() {
        if (isFinished) {
            return
        }
        if (isLoadingPostcard) {
            return
        }
        Logger.debug("loadMore")
        loadSendablePostcards()
    }

    fun onFriendChanged(isOpenVIP: Boolean) {
    }

    /**
     * Claims the visited user's egg reward, with toasts instead of a request when there is no egg
     * or it was already claimed.
     */
    fun onEggClick() {
        if (ClickGuard.isFastClick()) {
            return
        }
        val eggInfo = model?.eggInfo
        if (eggInfo == null) {
            // The toast appears only for a non-empty noEggMessage; otherwise the tap does nothing.
            if (model?.noEggMessage != null && model?.noEggMessage.orEmpty().isNotEmpty())
                ToastHelper.show(model?.noEggMessage)
            return
        }
        if (model?.eggInfo?.isRecived == true) {
            ToastHelper.show("你已经领取过彩蛋了哦")
            return
        }
        // A missing visitNum is sent as an empty string.
        val pair = mapOf(
                "receive_uid" to UID.toString(),
                "receive_visit_num" to (model?.visitNum ?: ""))
        val call = ApiClient.instance.api.getWatchEggAward(pair)
        // The local model is marked as received before rebinding, so bindEgg shows the placeholder
        // and a second tap hits the already-received toast.
        call.setSuccessCallback {
            model?.eggInfo?.isRecived = true
            bindEgg(model?.eggInfo)
            showAwards(it.awardList)
        }
        call.execute()
    }

    /**
     * A null or already received egg shows the placeholder; otherwise the egg image is loaded into
     * ivEgg.
     */
    private fun bindEgg(info: EggInfo?) {
        if (info == null || info.isRecived) {
            findViewById<ImageView>(IdResources.ivEggPlaceholer).visibility = View.VISIBLE
            findViewById<ImageView>(IdResources.ivEgg).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(IdResources.ivEggPlaceholer).visibility = View.INVISIBLE
            findViewById<ImageView>(IdResources.ivEgg).visibility = View.VISIBLE
            ImageLoader.with(this).load(info.eggImage).into(findViewById<ImageView>(IdResources.ivEgg))
        }
    }

    /**
     * Checks, in order, the sender's weekly send quota, the receiver's weekly receive quota and
     * whether any card can be sent, before opening the dialog.
     */
    private fun sendPostCard() {
        val user = GlobalUtils.instance.getUserPage()
        // A null user page or counter counts as 0, so the send is refused.
        if ((user?.remainSendPostcard ?: 0) <= 0) {
            ToastHelper.show("一周只能送1张穿越卡哦~")
            return
        }
        // Same rule for the visited user: a missing model or count means no card can be received.
        val remain = model?.remainReceivePostcard ?: 0
        if (remain <= 0) {
            ToastHelper.show("TA这周已经收到2张穿越卡啦")
            return
        }
        // When no postcards are cached yet, one page is loaded first and the list is checked again
        // in the callback; an error leaves the callback unrun, so nothing is shown.
        if (postcards.isEmpty()) {
            loadSendablePostcards(Runnable {
                if (postcards.isEmpty()) {
                    ToastHelper.show("小朋友没有可以赠送的穿越卡哦~")
                } else {
                    showSendPostcardDialog()
                }
            })
        } else {
            showSendPostcardDialog()
        }
    }

    /**
     * Loads one page of the visited user's photos into the adapter, replacing the list on refresh
     * and appending otherwise.
     */
    fun loadPhotos(isRefresh: Boolean) {
        if (isRefresh) {
            pages = Pages(0, "0")
        }
        // Once the cursor reports finished, further load-more calls return without a request.
        if (pages.isFinish) {
            return
        }
        // The search_id from the previous page is sent as the cursor, and a refresh sends the one
        // from Pages(0, "0").
        val map = hashMapOf<String, Any?>("search_id" to pages.searchId, "uid" to UID)
        val call = ApiClient.instance.api.getUserPhotoList(map)
        call.setSuccessCallback { data ->
            pages = data.pages
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(IdResources.srlRefresh).finishRefresh(true)
                adapter.setNewData(data.getAllPhotoMultiItemEntity(null, false))
            } else {
                // Passes the createDatetime of the last PhotoSeparator, or null when the list
                // doesn't end with one, so the appended page is built against what is already
                // shown.
                val separator = adapter.data.lastOrNull() as? PhotoSeparator
                adapter.addData(data.getAllPhotoMultiItemEntity(separator?.photoItem?.createDatetime, false))
            }
            // The last page ends load-more, and an empty list at that point shows the empty view.
            if (pages.isFinish) {
                adapter.loadMoreModule?.loadMoreEnd()
                if (adapter.data.isEmpty()) {
                    showEmptyView()
                }
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
        }
        call.setErrorCallback {
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(IdResources.srlRefresh).finishRefresh(false)
            }
        }
        call.execute()
    }

    /**
     * Fetches one page of sendable postcards for this friend, advances searchId and isFinished,
     * appends the results, then runs the optional callback.
     */
    private fun loadSendablePostcards(callback: Runnable? = null) {
        isLoadingPostcard = true
        val call = ApiClient.instance.api.getUserSendPostCards(mapOf("search_id" to searchId, "friend_uid" to UID))
        call.setSuccessCallback {
            isLoadingPostcard = false
            // The response's pages must be non-null here, since !! throws otherwise.
            searchId = it.sendPostcards.pages!!.searchId
            isFinished = it.sendPostcards.pages!!.isFinish == 1
            appendPostcards(it)
            callback?.run()
        }
        // On error only the loading flag is cleared, so a later tryLoadMore can try again.
        call.setErrorCallback {
            isLoadingPostcard = false
        }
        call.execute()
    }

    /**
     * Sends one copy of a postcard to uid; on success it updates the local list, the global
     * counters and the dialog.
     */
    private fun sendPostcard(uid: Long, info: PostcardInfo) {
        val call = ApiClient.instance.api.sendPostCard(hashMapOf("friend_uid" to uid, "post_card_id" to info.postcardId!!))
        call.setShowLoading(true)
        call.setSuccessCallback {
            Logger.info("赠送完成")
            // Sending the last copy (num 1) removes the card from the list; with num 3 the card
            // stays with num 2.
            if (info.num == 1) {
                //赠送后检查背景信息
                val resBg = it.newBackground
                if (!resBg.isNullOrEmpty()) {
                    // A new background is broadcast on EventBus and also cached for the current
                    // user.
                    EventBus.getDefault().post(GetAwardPostcardEvent(it.newBackground, true))
                    saveBackground(resBg)
                }
                postcards.remove(info)
            } else {
                info.num--
            }
            // The global postcard count and remaining weekly sends each go down by one; a null
            // remainSendPostcard stays null.
            GlobalUtils.instance.setPostcardNum(GlobalUtils.instance.getPostcardNum() - 1)
            GlobalUtils.instance.getUserPage()?.remainSendPostcard = GlobalUtils.instance.getUserPage()?.remainSendPostcard?.minus(1)
            sendPostcardDialog.notifyDataChanged()
            sendPostcardDialog.dismiss()
            toastController.show("赠送成功咯~")
        }
        call.execute()
    }

    /**
     * The key holds the current user's id, not the visited UID.
     */
    private fun saveBackground(bg: String) {
        CacheStore.putString("background_${GlobalUtils.instance.getUserId()}", bg)
    }

    /**
     * Appends one response page to the postcard list, stores the global postcard count and
     * refreshes the dialog.
     */
    private fun appendPostcards(info: Response_userSendPostCard) {
        // A null result page adds nothing, but the count and dialog are still updated.
        postcards.addAll(info.sendPostcards.result ?: emptyList())
        GlobalUtils.instance.setPostcardNum(info.postcardNum)
        this@PersonalHomepageActivity.sendPostcardDialog.notifyDataChanged()
    }

    /**
     * Opens the visitor summary for this UID and clears the visitor red dot bound in getUserPage.
     */
    fun openPersonalSummary() {
        if (ClickGuard.isFastClick()) {
            return
        }
        ARouter.getInstance().build("/personalSummary/PersonalSummary")
                .withLong("uid", UID)
                .navigation()
        RedDotManager.setRedDot("personal_homepage_visitor", false)
    }

    /**
     * Builds and shows an awards dialog with a styled title for the egg rewards, and keeps it in
     * awardsDialog.
     */
    private fun showAwards(awards: List<Response_checkDate.AwardsBean>) {
        awardsDialog = CommonAwardsDialog(this).apply {
            setVipAward(false)
            setHideTitle(true)
            setShowTitle(true)
            setTitleText("奖励")
            // The title gets a 4 dp white stroke, a fixed brown color and 31 dp text.
            setTitleListener(object : AwardsDialog.TitleListener {
                override fun styleTitle(textView: MagicTextView) {
                    textView.setStroke(DensityUtils.dp2px(4f).toFloat(), Color.WHITE)
                    textView.setTextColor(Color.parseColor("#BE8C77"))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31f)
                }
            })
            setTitleImage(DrawableResources.image_title_jiangli)
            setAutoShow(true)
            addAwards(awards)
            setAutoCycle(false)
        }
        awardsDialog?.show()
    }

    /**
     * Renders the profile model into the header: board, figure or placeholder, rank, egg, side
     * figures, name, badges, background and the action button.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHomepage(model: PersonalHomepageModel) {
        //背景图
        ImageLoader.with(this).load(model.visitBackground).apply {
            placeholder(DrawableResources.bg_haoyouzhuye_zhanpai)
            into(findViewById<ImageView>(IdResources.ivBoard))
        }

        //人偶
        if (model.isRegisterZzxy == 1) {
            findViewById<SkeletonView>(IdResources.virtual_skeleton).visibility = View.VISIBLE
            findViewById<ImageView>(IdResources.ivPlaceholder).visibility = View.GONE
            // The gender is switched first, only when getUserPage saw a mismatch, and the gender
            // type and wardrobe selection are applied after that.
            if (isGenderChanged) {
                findViewById<SkeletonView>(IdResources.virtual_skeleton).switchGender(typeSkeletonImage)
            }
            findViewById<SkeletonView>(IdResources.virtual_skeleton).setGenderType(typeSkeletonImage)
            findViewById<SkeletonView>(IdResources.virtual_skeleton).setSelect(
                    WardrobeManager.instance.parseWardrobe(this@PersonalHomepageActivity, model.wardrobeInfo?.content))
            // The room background is loaded only when the model has one, with RGB_565 to halve the
            // bitmap memory.
            if (!model.background.isNullOrEmpty()) {
                ImageLoader.with(this).load(model.background).apply {
                    placeholder(DrawableResources.xtc_bg_xiaowo)
                    config(Bitmap.Config.RGB_565)
                    into(bgImage)
                }
            }
        } else {
            findViewById<SkeletonView>(IdResources.virtual_skeleton).visibility = View.GONE
            findViewById<ImageView>(IdResources.ivPlaceholder).visibility = View.VISIBLE
            showTips()
        }

        // A rank below 1 shows the no-rank text; rank 5 shows "5名".
        val rank = model.zzqCityRank
        findViewById<TextView>(IdResources.tvVisitNum).text = if (rank < 1) "还没有排名" else "${rank}名"
        bindEgg(model.eggInfo)
        //侧面小人
        val hongxiaoren = DrawableResources.img_haoyouzhuye_xiaoren_hong
        val lanxiaoren = DrawableResources.img_haoyouzhuye_xiaoren_lan

        // The left figure follows the visited user's gender and the right one the current user's,
        // with 0 giving the red figure; the right one is only made visible when the car
        // animation's first phase ends.
        findViewById<ImageView>(IdResources.ivLeftPerson).visibility = View.VISIBLE
        findViewById<ImageView>(IdResources.ivLeftPerson).setImageResource(if (model.userInfo?.gender == 0) hongxiaoren else lanxiaoren)
        findViewById<ImageView>(IdResources.ivRightPerson).setImageResource(if (GlobalUtils.instance.gender == 0) hongxiaoren else lanxiaoren)
        rdvNicknameRedDot.visibility = if (model.redPoint == 1) View.VISIBLE else View.GONE

        // These updates are posted to each view's queue, so they run after the current pass over
        // the views.
        findViewById<MagicTextView>(IdResources.tvUsername).post {
            findViewById<MagicTextView>(IdResources.tvUsername).text = nickname
            findViewById<MagicTextView>(IdResources.tvUsername).setTextColor(ContextCompat.getColor(this@PersonalHomepageActivity, when (model.userInfo?.isVip) {
                1 -> ColorResources.vip_name
                else -> ColorResources.normal_name
            }))
        }
        findViewById<UserVipListView>(IdResources.viewVipList).post {
            findViewById<UserVipListView>(IdResources.viewVipList).setVipList(model.userInfo?.diamondImages)
        }
        findViewById<LevelInfoView>(IdResources.livLevelInfo).post {
            findViewById<LevelInfoView>(IdResources.livLevelInfo).setLevel(model.userInfo?.levelInfo)
        }

        // 设置背景
        setBackgrounds(model.friendCircleBg)

        // Friends get the popup toggle on the action button; other users get an add-friend button.
        if (model.isFriend == 1) {
            //是好友 显示操作按钮
            findViewById<SoundButton>(IdResources.sbActionBtn).visibility = View.VISIBLE
            findViewById<SoundButton>(IdResources.sbActionBtn).setSBImageResource(DrawableResources.btn_3he1_caozuoanniu_1)

            findViewById<SoundButton>(IdResources.sbActionBtn).setOnClickListener {
                if (friendActionPop.isShowing) {
                    updateActionButton(false)
                    friendActionPop.dismiss()
                } else {
                    updateActionButton(true)
                    friendActionPop.showPopupWindow(findViewById<SoundButton>(IdResources.sbActionBtn))
                }
            }
        } else {
            // Non-friends see the button only when canAddFriend is 1, and its image shows whether
            // a request was already sent.
            findViewById<SoundButton>(IdResources.sbActionBtn).visibility = if (model.canAddFriend == 1) View.VISIBLE else View.INVISIBLE
            findViewById<SoundButton>(IdResources.sbActionBtn).setSBImageResource(if (model.isApply == 1) DrawableResources.btn_yiyaoqing else DrawableResources.btn_jiahaoyou)

            findViewById<SoundButton>(IdResources.sbActionBtn).setOnClickListener {
                // The button is disabled while the request runs and enabled again on success or
                // failure, so double taps send one request.
                findViewById<SoundButton>(IdResources.sbActionBtn).isEnabled = false
                FamilyBgCache.instance.addFriend(
                    UID.toString(),
                    "user_page",
                    {
                        // A successful request records isApply locally and switches the image to
                        // the invited state.
                        this.model?.isApply = 1
                        findViewById<SoundButton>(IdResources.sbActionBtn).isEnabled = true
                        // 更新申请的状态
                        findViewById<SoundButton>(IdResources.sbActionBtn).setSBImageResource(DrawableResources.btn_yiyaoqing)
                    },
                    { findViewById<SoundButton>(IdResources.sbActionBtn).isEnabled = true }
                )
            }
        }
    }

    /**
     * Message callback from the send dialog, shown as a toast.
     */
    override fun onShowMessage(title: String?) {
        toastController.show(title)
    }

    /**
     * Called by the send dialog when there is no card to send.
     */
    override fun onNoPostcard() {
        toastController.show("小朋友没有可以赠送的穿越卡哦~")
    }

    override fun initData() {
    }

    /**
     * The pending tips timer is disposed before teardown so its delayed hide never touches a
     * destroyed view; the family background cache and skeleton are released too.
     */
    public override fun onDestroy() {
        tipsTimer?.dispose()
        tipsTimer = null
        FamilyBgCache.instance?.release()
        super.onDestroy()
        findViewById<SkeletonView>(IdResources.virtual_skeleton).release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Paging callback from the base class; it pages sendable postcards through tryLoadMore, while
     * photo paging goes through loadMore.
     */
    public override fun onLoadMore() {
        tryLoadMore()
    }

    /**
     * The card chosen in the dialog always goes to the visited UID.
     */
    override fun onSendPostcard(postcardInfo: PostcardInfo) {
        sendPostcard(UID, postcardInfo)
    }

    /**
     * Drives the car in two phases: swing slides it in by the car length, and rotate then carries
     * it off past the screen width.
     */
    private fun playCarAnimation() {
        AnimUtils.prepare()
        // Car length is 166 dp in pixels, e.g. 332 px at density 2; on a 720 px screen rotate runs
        // from -332 to -1052.
        val carLength = DensityUtils.dp2px(166f).toFloat()
        val screenWidth = WindowFlags.getScreenWidth().toFloat()
        var rotate = ObjectAnimator.ofFloat(findViewById<ImageView>(IdResources.ivCar), "translationX", -carLength, -carLength - screenWidth)
        rotate.duration = 1500
        rotate.interpolator = AccelerateInterpolator()

        // The first phase runs 1200 ms with deceleration, and the right figure appears when it
        // ends.
        var swing = ObjectAnimator.ofFloat(findViewById<ImageView>(IdResources.ivCar), "translationX", 0f, -carLength)
        swing.duration = 1200
        swing.interpolator = DecelerateInterpolator()

        swing.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                findViewById<ImageView>(IdResources.ivRightPerson).visibility = View.VISIBLE
            }
        })
        var animatorSet = AnimatorSet()

        // Rotate starts after swing ends and after a 1000 ms delay, so it begins at 1200 ms and
        // ends at 2700 ms.
        animatorSet.play(rotate)
                .after(swing)
                .after(1000)
        animatorSet.start()
    }

    /**
     * The uid and nickname are set before showing, so the dialog addresses the current visited
     * user.
     */
    private fun showSendPostcardDialog() {
        sendPostcardDialog.setUid(UID)
        sendPostcardDialog.setNickname(nickname)
        sendPostcardDialog.notifyDataChanged()
        sendPostcardDialog.show()
    }

    companion object {

        /**
         * Opens this screen for uid through the route declared on the class, and UID receives the
         * "uid" extra.
         */
        fun navigate(uid: Long) {
            ARouter.getInstance()
                .build("/friend/PersonalHomePage")
                .withLong("uid", uid)
                .navigation()
        }

    }
}
