/*
 * Shows another user's homepage and lets the viewer act on it: gift postcards, claim an egg
 * reward, star or add the user, and browse their photos. onCreate reads the target uid, then
 * onInitData adjusts the header, wires the views and calls getUserPage. That request's success
 * path fills the fields, runs initView again, draws the header through showHomepage, publishes the
 * family background to the activity-scoped view model and starts the photo list with
 * loadPhotos(true). Postcards are paged into postcardList, which the lazily built
 * SendPostcardDialog displays and reports back on through the two listener interfaces. Photo
 * paging keeps its cursor in pages, and postcard paging keeps its cursor in searchId, finished and
 * loading.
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
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.common_watch.view.UserNameView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.main.photo.PhotoBaseFragment
import com.ralrelio.xiaodupi.model.event.SetStarFriendEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.ralrelio.xiaodupi.model.friend.PageDataInfo
import com.ralrelio.xiaodupi.model.friend.PersonalHomepageModel
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userSendPostCard
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import com.ralrelio.xiaodupi.view.ZZNestedScrollView
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView
import com.ralrelio.xiaodupi.view.button.SoundImageView
import com.ralrelio.xiaodupi.view.dialog.sendPostcard.SendPostcardDialog
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabInfo
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabView
import com.ralrelio.xiaodupi.viewModel.FamilyBgViewModel

import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.widget.QuickPopup

import unnamed.ApiClient
import unnamed.AppColorRes
import unnamed.AwardItemConverter
import unnamed.AppEnvironment
import unnamed.BridgeProxy
import unnamed.FriendHelper
import unnamed.PreferenceStore
import io.reactivex.disposables.Disposable
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.ClipboardHelper
import unnamed.DensityUtil as DensityUtils
import unnamed.DrawableIds
import org.greenrobot.eventbus.EventBus
import unnamed.FeatureFlags
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.LocalClothCache
import unnamed.Logger
import unnamed.RetryDialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.NotchUtils
import io.reactivex.Observable
import razerdp.basepopup.QuickPopupConfig
import unnamed.RedDotManager
import unnamed.ScreenUtils
import unnamed.StringIds
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.TrackingHelper
import unnamed.GlobalUtils
import unnamed.ViewIds

/**
 * Besides being a photo fragment, this class serves as the postcard dialog's load-more and send
 * listener, so the dialog drives onLoadMore, sendPostcard, showCannotSendMessage and
 * onNoCardSelected.
 */
class PersonalHomepageFragment : PhotoBaseFragment(), SendPostcardDialog.LoadMoreListener,
    SendPostcardDialog.PostcardListener {

    /**
     * ButterKnife fills these lateinit views by resource id. Reading any of them before binding
     * throws UninitializedPropertyAccessException.
     */
    @BindView(3465)
    lateinit var pullButton : ConstraintLayout

    @BindView(4363)
    lateinit var skeletonView : SkeletonView

    @BindView(4306)
    lateinit var tvTips : TextView

    @BindView(3945)
    lateinit var rdvNicknameRedDot : RedDotView

    @BindView(3974)
    lateinit var rlTips : RelativeLayout

    @BindView(3724)
    lateinit var bgImage : ImageView

    /**
     * Scoped to the host activity, so the values written here outlive this fragment. getUserPage
     * stores the family background in it, and onDestroy sets its flag LiveData to true.
     */
    private val mFamilyBgViewModel : FamilyBgViewModel by activityViewModels()

    /**
     * Uid of the homepage owner, with -1 as the default. onCreate overwrites it from arguments,
     * where getLong gives 0 if the key is absent, and getUserPage replaces it with the uid the
     * server returns.
     */
    @Autowired(name = "uid")
    @JvmField var friendUid : Long = -1L

    /**
     * Owner's gender, copied from the profile and passed to the skeleton's setGender in
     * showHomepage.
     */
    private var gender = 2

    private var nickname = ""

    /**
     * Set from isFriend == 1. It selects the invite tips text and, when the feature flag is off,
     * the visibility of the postcard button.
     */
    private var friend = false

    /**
     * Pending auto-hide of the tips. It is disposed before each reschedule and again in onDestroy.
     */
    private var tipsHideTimer : Disposable? = null

    /**
     * Cached star state. setStarFriend changes only this field, while updateStarFriend also
     * refreshes the popup label and the name icon.
     */
    private var starFriend = false

    /**
     * Last loaded profile, null until getUserPage succeeds. openEgg then treats null as having no
     * egg, and checkSendPostcard treats the receive quota as 0.
     */
    private var homepageModel : PersonalHomepageModel? = null

    /**
     * Photo paging cursor. Pages(0, "0") is the reset value that loadPhotos(true) assigns again.
     */
    private var pages = Pages(0, "0")

    /**
     * True while a postcard page request is in flight. loadMoreIfAvailable checks it so requests
     * do not overlap, and both the success and the error callback clear it.
     */
    private var loading = false

    /**
     * Kept in fields only so onDestroy can cancel them.
     */
    private var carMoveAnimator : ObjectAnimator? = null

    private var carReturnAnimator : ObjectAnimator? = null

    /**
     * Built on first access, which happens in appendPostcards or showPostcardDialog. It receives
     * postcardList, and this fragment calls refreshData after each change to that list. Its
     * construction calls requireContext, so it must first be touched while the fragment is
     * attached.
     */
    private val sendPostcardDialog : SendPostcardDialog by lazy {
        val dialog = SendPostcardDialog(
        requireContext(),
        postcardList
    )
        dialog.setLoadMoreListener(this)
        dialog.setPostcardListener(this)
        dialog
    }

    /**
     * Giftable postcards collected page by page by appendPostcards. requestSendPostcard decrements
     * num on a card, or removes the card when its last copy is given.
     */
    private val postcardList : MutableList<PostcardInfo> = mutableListOf()

    /**
     * Makes the car animation start at most once per fragment instance.
     */
    private var carStarted = false

    /**
     * Taken only from the first refresh response, so later refreshes keep the tabs that were first
     * shown.
     */
    private var photoTabInfo : SecondaryTabInfo? = null

    private var tabView : SecondaryTabView? = null

    /**
     * Computed in getUserPage and read in showHomepage.
     */
    private var genderChanged = false

    /**
     * Built on first use, which also happens when updateStarFriend looks up the follow button.
     * Each of the three buttons first closes the popup and resets the action button image, then
     * runs its action. The dismiss listener resets the image as well when the popup is closed by
     * an outside touch or the back key.
     */
    private val friendActionPop : QuickPopup by lazy {
        val builder = QuickPopupBuilder.with(this)
        builder.contentView(LayoutIds.pop_friend_action)
        val config = QuickPopupConfig()
        config.gravity(80)
        // Each handler returns at once when ClickGuard.onClick reports the click as one to ignore.
        config.withClick(ViewIds.sbCopyId, View.OnClickListener { view ->
            if (ClickGuard.onClick(view)) {
                return@OnClickListener
            }
            friendActionPop.dismiss()
            updateActionButton(false)
            // Copies the uid as a decimal string, for example 1024 becomes "1024".
            ClipboardHelper.INSTANCE.setClipboardText(requireContext(), friendUid.toString())
            ToastHelper.show("已经成功复制ID，快把好友推荐给新伙伴吧")
        })
        config.withClick(ViewIds.sbSendPostcard, View.OnClickListener { view ->
            if (ClickGuard.onClick(view)) {
                return@OnClickListener
            }
            friendActionPop.dismiss()
            updateActionButton(false)
            checkSendPostcard()
        })
        config.withClick(ViewIds.sbFollow, View.OnClickListener { view ->
            if (ClickGuard.onClick(view)) {
                return@OnClickListener
            }
            friendActionPop.dismiss()
            updateActionButton(false)
            toggleStarFriend()
        })
        config.dismissOnOutSideTouch(true)
        config.backpressEnable(true)
        config.dismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                updateActionButton(false)
            }
        })
        config.backgroundColor(0)
        builder.config(config)
        builder.build()
    }

    /**
     * Toast shown when the egg is already claimed. A successful claim replaces it with the
     * server's toast; if that toast is null or empty, openEgg no longer stops at the
     * already-received check.
     */
    private var eggToast : String? = "你已经领取过彩蛋了哦"

    /**
     * Postcard paging cursor, sent as search_id. It starts at 0 and is replaced by each response.
     */
    private var searchId : Int = 0

    /**
     * Set once a postcard page reports isFinish == 1, after which loadMoreIfAvailable does
     * nothing.
     */
    private var finished : Boolean = false

    /**
     * Runs from initView and on every scroll through updateBackToTop. It starts the car animation
     * the first time any part of the plate image is visible.
     */
    private fun checkCarVisible() {
        if (carStarted) {
            return
        }
        val plate: ImageView = requireView().findViewById(ViewIds.ivPlate)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // getLocalVisibleRect writes the visible region into the Rect it is given, so the
        // screen-sized starting bounds are overwritten; only the returned visibility flag is used.
        val plateVisible = plate.getLocalVisibleRect(Rect(0, 0, screenWidth, screenHeight))
        if (!plateVisible) {
            return
        }
        carStarted = true
        startCarAnimation()
    }

    override fun getHeaderLayoutId(): Int? = LayoutIds.header_personal_homepage

    /**
     * Friends get the friend text, which stays on screen. Other users get the user text, which a
     * timer hides again. Both formats insert the app name through String.format.
     */
    fun showInviteTips() {
        if (friend) {
            val friendTipsFormat = requireContext().getString(StringIds.notice_personal_invite_friend)
            val t = friendTipsFormat.format(AppEnvironment.getAppName())
            tvTips.text = t
            rlTips.visibility = View.VISIBLE
        } else {
            val userTipsFormat = requireContext().getString(StringIds.notice_personal_invite_user)
            val userTips = userTipsFormat.format(AppEnvironment.getAppName())
            tvTips.text = userTips
            rlTips.visibility = View.VISIBLE
            // Cancels an earlier pending hide, so a second tap restarts the full delay instead of
            // the old timer hiding the new tips early.
            tipsHideTimer?.dispose()
            // hide the tips again after two seconds
            tipsHideTimer = Observable.just(rlTips)
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { layout -> layout.visibility = View.INVISIBLE }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getUserPage() {
        val params = mutableMapOf<String, Any>()
        params["uid"] = friendUid
        val request = ApiClient.instance.service.getWatchUserInfo(params)
        request.setSuccessCallback { t ->
            homepageModel = t
            t.userInfo?.let {
                val skeleton = view?.findViewById<SkeletonView>(ViewIds.virtual_skeleton)
                if (skeleton != null) {
                    // True only when the skeleton already holds a gender other than -1 and it
                    // differs from the loaded one.
                    genderChanged = skeleton.gender != -1 && skeleton.gender != it.gender
                }
                gender = it.gender
                setVip(it.isVip == 1)
                setNickname(it.nickname)
                // From here on every request uses the server's uid, not the argument value.
                friendUid = it.uid
            }
            setFriend(t.isFriend == 1)
            setStarFriend(t.isStar)
            // When the uid is still negative, this bumps the global visit counter. ?.plus(1)
            // leaves the counter null if it was null.
            if (friendUid < 0) {
                GlobalUtils.instance.getUserPage()?.let {
                    it.userVisitStrangeNum = GlobalUtils.instance.getUserPage()?.userVisitStrangeNum?.plus(1)
                }
            }
            // initView has already run from onInitData; running it again after the data arrives
            // re-attaches the adapter and listeners and rechecks the car.
            initView()
            showHomepage(t)
            mFamilyBgViewModel.getFamilyBgInfo().value = homepageModel?.familyBgInfo
            // Photos load only after the profile, so the first photo request carries the
            // server-confirmed uid.
            loadPhotos(true)
        }
        request.setFinishCallback {
            RetryDialogHelper.showRetry(requireActivity()) { getUserPage() }
        }
        request.attachToFragment(this)
    }

    fun getNickname(): String {
        return nickname
    }

    fun isStarFriend(): Boolean {
        return starFriend
    }

    /**
     * Called by the postcard dialog when it wants more cards.
     */
    override fun onLoadMore() {
        loadMoreIfAvailable()
    }

    /**
     * Does nothing after the last page or while a request is pending. It passes no callback, so
     * loading a page opens nothing and only refreshes the dialog.
     */
    private fun loadMoreIfAvailable() {
        if (finished) {
            return
        }
        if (loading) {
            return
        }
        Logger.debug("loadMore")
        loadSendPostcards(null)
    }

    /**
     * On devices with a notch it stretches the header background. For example, a notch height of
     * 80 gives the ratio "320:440" instead of "320:360". It also swaps the pull layout's
     * background and sets its padding to 10dp on the sides, 5dp on top and 0 at the bottom. After
     * that it wires the red dot and views, and only then requests the profile.
     */
    override fun onInitData() {
        super.onInitData()
        if (NotchUtils.hasNotch(requireContext())
            && getHeaderLayoutId() != null
        ) {
            val background = headerView.findViewById<View>(
                ViewIds.iv_background
            )
            val backgroundParams = background.layoutParams as ConstraintLayout.LayoutParams
            backgroundParams.dimensionRatio = "320:" + (NotchUtils.getNotchHeight() + 360)
            background.layoutParams = backgroundParams
            val pullLayout = headerView.findViewById<View>(
                ViewIds.cl_pull
            )
            pullLayout.setBackgroundResource(DrawableIds.bg_haoyoumingchengbeijing2)
            val paddingVertical = DensityUtils.dp2px(5.0f)
            val paddingHorizontal = DensityUtils.dp2px(10.0f)
            pullLayout.setPadding(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                0
            )
        }
        observeVisitorRedDot()
        initView()
        getUserPage()
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop when the view is destroyed. openPersonalSummary
     * clears the same key.
     */
    fun observeVisitorRedDot() {
        RedDotManager.observe(
            "personal_homepage_visitor",
            viewLifecycleOwner,
            Observer<Boolean> {
                val redDotVisit = requireView().findViewById<RedDotView>(
                    ViewIds.redDotVisit
                )
                redDotVisit.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        )
    }

    /**
     * Debounced. With no egg it shows the server's noEggMessage if one exists. With an egg already
     * received it shows eggToast. Otherwise it requests the award and sends an empty string for
     * the visit number when the profile is missing. On success it marks the egg received and
     * redraws it, which now shows noEggImage or the placeholder, then updates the board and opens
     * the awards dialog.
     */
    fun openEgg() {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        // Local copy lets the null checks smart-cast; the success callback reads the field again.
        val homepageModel = homepageModel
        if (homepageModel?.eggInfo == null) {
            if (!homepageModel?.noEggMessage.isNullOrEmpty()) {
                ToastUtils.showToast(homepageModel?.noEggMessage)
            }
            return
        }
        if (this.homepageModel?.eggInfo?.isReceived == true
            && !eggToast.isNullOrEmpty()
        ) {
            ToastUtils.showToast(eggToast)
            return
        }
        val params = mapOf<String, Any>(
            "receive_uid" to "$friendUid",
            "receive_visit_num" to (this.homepageModel?.visitNum ?: ""),
            "egg_source" to "user_page"
        )
        val request = ApiClient.instance.service.getWatchEggAward(params)
        request.setSuccessCallback {
            this.homepageModel?.eggInfo?.isReceived = true
            eggToast = it.toast
            showEgg(this.homepageModel?.eggInfo, this.homepageModel?.noEggImage)
            showPageData(it.pageDataInfo)
            showAwards(it.awardList)
        }
        request.attachToFragment(this)
    }

    /**
     * Chooses the request from the cached starFriend, not from the server.
     */
    private fun toggleStarFriend() {
        if (isStarFriend()) {
            requestCancelStarFriend()
        } else {
            requestSetStarFriend()
        }
    }

    /**
     * Sets the placeholder text, attaches a new LinearLayoutManager and the adapter, marks the
     * skeleton as another user's and wires the scroll and click handlers. Since it runs twice,
     * each setOnClickListener call replaces the handler set before.
     */
    private fun initView() {
        requireView().findViewById<TextView>(ViewIds.tv_tips).text =
            "还没有下载${AppEnvironment.getAppName()}\nApp，先让${AppEnvironment.getAppName()}代\n替你的人物形象吧"
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        pullButton.visibility = View.VISIBLE
        requireView().findViewById<SkeletonView>(ViewIds.virtual_skeleton).setNotMyself(true)
        checkCarVisible()
        requireView().findViewById<ZZNestedScrollView>(
            ViewIds.znsvScroller
        ).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            updateBackToTop()
        })
        requireView().findViewById<ImageView>(ViewIds.ivPlaceholder).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            showInviteTips()
        }
        requireView().findViewById<SoundImageView>(
            ViewIds.ivSwitchBtn
        ).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            checkSendPostcard()
        }
        requireView().findViewById<ImageView>(ViewIds.ivPlate).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            openEgg()
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.clVisitClickArea).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            openPersonalSummary()
        }
        tabView = headerView.findViewById(ViewIds.tabView)
        tabView?.setLifecycleOwner(this)
        // Any tab change reloads photos from the first page with the new type and filter.
        tabView?.setOnTabChangeListener { _, _ ->
            loadPhotos(true)
        }
    }

    /**
     * Checks three cases in order. First the sender's weekly quota from the global user page,
     * where null counts as 0 and blocks. Then the receiver's remaining quota, where a null profile
     * counts as 0 and shows the "received 2" toast. Only then the card list. For example,
     * remainSendPostcard 1 with remainReceivePostcard 0 ends at that toast. When the list is
     * empty, the first page is fetched and the decision runs in the success callback.
     */
    private fun checkSendPostcard() {
        if ((GlobalUtils.instance.getUserPage()?.remainSendPostcard ?: 0) <= 0) {
            ToastUtils.showToast("一周只能送1张穿越卡哦~")
        } else if ((homepageModel?.remainReceivePostcard ?: 0) > 0) {
            if (postcardList.isEmpty()) {
                loadSendPostcards(Runnable {
                    if (postcardList.isEmpty()) {
                        ToastUtils.showToast("小朋友没有可以赠送的穿越卡哦~")
                    } else {
                        showPostcardDialog()
                    }
                })
            } else {
                showPostcardDialog()
            }
        } else {
            ToastUtils.showToast("TA这周已经收到2张穿越卡啦")
        }
    }

    /**
     * Opens the summary page for this uid and clears the visitor red dot that observeVisitorRedDot
     * shows.
     */
    fun openPersonalSummary() {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        ZZRouter.build("/personalSummary/PersonalSummary")
            .withLong("uid", friendUid)
            .navigate()
        RedDotManager.setRedDot("personal_homepage_visitor", false)
    }

    /**
     * ivCar first slides from 0 to -offset over 1200ms, decelerating, and then reveals
     * ivRightPerson. play(...).after(carReturnAnimator).after(1000) starts the move only once both
     * that slide and a 1000ms delay are done, which is at 1200ms. The move then runs 1500ms,
     * accelerating, to -offset - screenWidth. Example: 332px offset on a 720px screen ends at
     * -1052px.
     */
    fun startCarAnimation() {
        TrackingHelper.onCarAnimationStart()
        val carOffset = DensityUtils.dp2px(166f).toFloat()
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        carMoveAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(ViewIds.ivCar),
            "translationX",
            -carOffset,
            -carOffset - screenWidth
        ).apply {
            duration = 1500
            interpolator = AccelerateInterpolator()
        }
        carReturnAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(ViewIds.ivCar),
            "translationX",
            0f,
            -carOffset
        ).apply {
            duration = 1200
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation : Animator?) {
                    super.onAnimationEnd(animation)
                    // Uses the nullable view because the animation can end after the view is gone.
                    val rightPerson = view?.findViewById<ImageView>(ViewIds.ivRightPerson)
                    rightPerson?.visibility = View.VISIBLE
                }
            })
        }
        val animatorSet = AnimatorSet()
        animatorSet.play(carMoveAnimator).after(carReturnAnimator).after(1000)
        animatorSet.start()
    }

    /**
     * With the feature flag on, the back-to-top button shows only when the scroller cannot move
     * further down and the adapter has no empty view. The car check runs on every scroll whether
     * or not the flag is on.
     */
    private fun updateBackToTop() {
        if (FeatureFlags.isEnabled()) {
            val scroller = requireView().findViewById<ZZNestedScrollView>(
                ViewIds.znsvScroller
            )
            val isBottom = !scroller.canScrollVertically(1)
            requireView().findViewById<SoundButton>(
                ViewIds.sbBackToTop
            ).visibility = if (isBottom && !adapter.hasEmptyView()) View.VISIBLE else View.INVISIBLE
        }
        checkCarVisible()
    }

    /**
     * Shows a loading indicator. On success it updates the cached state and the UI, then posts
     * SetStarFriendEvent(true, uid) to other EventBus subscribers.
     */
    fun requestSetStarFriend() {
        val params = mapOf(
            "uid" to "$friendUid"
        )
        val request = ApiClient.instance.service.setStarFriend(params)
        request.setShowLoading(true)
        request.setSuccessCallback {
            updateStarFriend(true)
            ToastUtils.showToast("设置成功~")
            EventBus.getDefault().post(SetStarFriendEvent(true, friendUid))
        }
        request.attachToFragment(this)
    }

    /**
     * Mirror of requestSetStarFriend. It posts false so subscribers can drop the star.
     */
    fun requestCancelStarFriend() {
        val params = mapOf(
            "uid" to "$friendUid"
        )
        val request = ApiClient.instance.service.unsetStarFriend(params)
        request.setShowLoading(true)
        request.setSuccessCallback {
            updateStarFriend(false)
            ToastUtils.showToast("已取消特别好友")
            EventBus.getDefault().post(SetStarFriendEvent(false, friendUid))
        }
        request.attachToFragment(this)
    }

    /**
     * Passes the uid and nickname to the dialog before refreshing and showing it.
     */
    private fun showPostcardDialog() {
        sendPostcardDialog.setDelay(friendUid)
        sendPostcardDialog.setRecipientName(nickname)
        sendPostcardDialog.refreshData()
        sendPostcardDialog.show()
    }

    /**
     * Dialog callback; it always sends to the current friendUid.
     */
    override fun sendPostcard(postcardInfo: PostcardInfo) {
        requestSendPostcard(friendUid, postcardInfo)
    }

    /**
     * postcardId!! throws before any request when the id is null. On success, a card with num 1 is
     * removed, and a num of 3 becomes 2 and stays listed. Both the global card count and
     * remainSendPostcard drop by one each time; a null remainSendPostcard stays null.
     */
    fun requestSendPostcard(friendUid : Long, postcard : PostcardInfo) {
        val params = mutableMapOf<String, Any>()
        params["friend_uid"] = friendUid
        params["post_card_id"] = postcard.postcardId!!
        val request = ApiClient.instance.service.sendPostCard(params)
        request.setShowLoading(true)
        request.setSuccessCallback { response ->
            Logger.info("赠送完成")
            if (postcard.num == 1) {
                // Only giving away the last copy can yield a new background. It is announced over
                // EventBus and stored under the current user's key.
                if (!response.newBackground.isNullOrEmpty()) {
                    val newBackground = response.newBackground
                    EventBus.getDefault().post(
                        GetAwardPostcardEvent(
                            newBackground,
                            true
                        )
                    )
                    saveBackground(response.newBackground)
                }
                postcardList.remove(postcard)
            } else {
                postcard.num--
            }
            GlobalUtils.instance.setPostcardNum(GlobalUtils.instance.getPostcardNum() - 1)
            GlobalUtils.instance.getUserPage()?.let {
                it.remainSendPostcard =
                    GlobalUtils.instance.getUserPage()?.remainSendPostcard?.minus(1)
            }
            sendPostcardDialog.refreshData()
            sendPostcardDialog.dismiss()
            ToastUtils.showToast("赠送成功咯~")
        }
        request.attachToFragment(this)
    }

    /**
     * Returns early when the view or the egg view is gone. With no egg or an already received egg,
     * it loads noEggImage if there is one, or else shows the placeholder and loads nothing. With
     * an unclaimed egg, it loads the egg image. Every path that loads draws into ivEgg.
     */
    private fun showEgg(eggInfo : EggInfo?, noEggImage : String?) {
        if (view?.findViewById<ImageView>(ViewIds.ivEggPlaceholer) == null) {
            return
        }
        val eggRequest = if (eggInfo == null || eggInfo.isReceived) {
            if (!noEggImage.isNullOrEmpty()) {
                requireView().findViewById<ImageView>(ViewIds.ivEggPlaceholer).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(ViewIds.ivEgg).visibility = View.VISIBLE
                ImageLoader.with(requireContext()).load(noEggImage)
            } else {
                requireView().findViewById<ImageView>(ViewIds.ivEggPlaceholer).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.ivEgg).visibility = View.INVISIBLE
                return
            }
        } else {
            requireView().findViewById<ImageView>(ViewIds.ivEggPlaceholer).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.ivEgg).visibility = View.VISIBLE
            ImageLoader.with(requireContext()).load(eggInfo.image)
        }
        eggRequest.into(requireView().findViewById<ImageView>(ViewIds.ivEgg))
    }

    /**
     * Ignores null. It writes into the model so later reads match what is displayed.
     */
    private fun showPageData(pageData: PageDataInfo?) {
        pageData ?: return
        homepageModel?.pageDataInfo = pageData
        requireView().findViewById<TextView>(ViewIds.tvVisitNum).text = pageData.message
        requireView().findViewById<MagicTextView>(ViewIds.tvBoardTitle).text = pageData.title
    }

    @SuppressLint("SetTextI18n")
    private fun showHomepage(model: PersonalHomepageModel) {
        val boardRequest = ImageLoader.with(requireContext()).load(model.visitBackground)
        boardRequest.placeholder(DrawableIds.bg_haoyouzhuye_zhanpai)
        boardRequest.into(requireView().findViewById<ImageView>(ViewIds.ivBoard))
        if (model.isRegisterZzxy == 1) {
            requireView().findViewById<SkeletonView>(ViewIds.virtual_skeleton).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.ivPlaceholder).visibility = View.GONE
            if (genderChanged) {
                requireView().findViewById<SkeletonView>(ViewIds.virtual_skeleton).setGender(gender)
            }
            requireView().findViewById<SkeletonView>(ViewIds.virtual_skeleton).setGender(gender)
            requireView().findViewById<SkeletonView>(ViewIds.virtual_skeleton).setClothes(
                LocalClothCache.getSharedInstance().buildClothMap(requireContext(), model.wardrobeInfo?.content)
            )
            if (!TextUtils.isEmpty(model.background)) {
                val bgRequest = ImageLoader.with(requireContext()).load(model.background)
                bgRequest.placeholder(DrawableIds.xtc_bg_xiaowo)
                bgRequest.config(Bitmap.Config.RGB_565)
                bgRequest.into(bgImage)
            }
        } else {
            requireView().findViewById<SkeletonView>(ViewIds.virtual_skeleton).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.ivPlaceholder).visibility = View.VISIBLE
            showInviteTips()
        }
        requireView().findViewById<TextView>(ViewIds.tvVisitNum).text = model.pageDataInfo?.message
        requireView().findViewById<MagicTextView>(ViewIds.tvBoardTitle).text = model.pageDataInfo?.title
        showEgg(model.eggInfo, model.noEggImage)
        val redPersonImage = DrawableIds.img_haoyouzhuye_xiaoren_hong
        val bluePersonImage = DrawableIds.img_haoyouzhuye_xiaoren_lan
        requireView().findViewById<ImageView>(ViewIds.ivLeftPerson).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.ivLeftPerson)
            .setImageResource(if (model.userInfo?.gender == 0) redPersonImage else bluePersonImage)
        // Only the image is set here; the car animation's end makes this figure visible.
        requireView().findViewById<ImageView>(ViewIds.ivRightPerson)
            .setImageResource(if (GlobalUtils.instance.gender == 0) redPersonImage else bluePersonImage)
        rdvNicknameRedDot.visibility = if (model.redPoint == 1) View.VISIBLE else View.GONE
        // Runs after layout. The name shrinks to 26 only when it has at least 6 characters and the
        // star icon shows; otherwise it is 28.
        requireView().findViewById<UserNameView>(ViewIds.userNameView).post {
            val userNameView = requireView().findViewById<UserNameView>(ViewIds.userNameView)
            userNameView.setUserNameWithIcon(getNickname(), model.isStar)
            userNameView.setNameSize(if (getNickname().length >= 6 && model.isStar) 26f else 28f)
            userNameView.setNameColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (model.userInfo?.isVip == 1) AppColorRes.vip_name else AppColorRes.normal_name
                )
            )
        }
        requireView().findViewById<ZzxyUserVipListView>(ViewIds.viewVipList).post {
            requireView().findViewById<ZzxyUserVipListView>(ViewIds.viewVipList)
                .setVipList(model.userInfo?.diamondImages)
        }
        requireView().findViewById<ZzxyLevelInfoView>(ViewIds.livLevelInfo).post {
            requireView().findViewById<ZzxyLevelInfoView>(ViewIds.livLevelInfo)
                .setLevel(model.userInfo?.levelInfo)
        }
        // Hands the base class a mutable copy of the friend circle backgrounds.
        setBackgroundList(model.friendCircleBg.toMutableList())
        if (FeatureFlags.isEnabled()) {
            val actionButton = requireView().findViewById<SoundButton>(ViewIds.sbActionBtn)
            // For friends the button toggles the popup and is hidden on one's own page. When the
            // popup opens, copy-id is visible only if it is not disabled, where null counts as not
            // disabled, and the flag is on. updateStarFriend also refreshes the follow label.
            if (model.isFriend == 1) {
                actionButton.visibility =
                    if (model.userInfo?.uid == GlobalUtils.instance.getUserId()) View.INVISIBLE else View.VISIBLE
                actionButton.setSBImageResource(DrawableIds.btn_3he1_caozuoanniu_1)
                actionButton.setOnClickListener {
                    if (ClickGuard.onClick(it)) {
                        return@setOnClickListener
                    }
                    if (friendActionPop.isShowing) {
                        updateActionButton(false)
                        friendActionPop.dismiss()
                    } else {
                        updateActionButton(true)
                        friendActionPop.showPopupWindow(requireView().findViewById<SoundButton>(ViewIds.sbActionBtn))
                        val copyIdHidden = FriendHelper.isCopyIdDisabled() == true
                        val copyIdButton = friendActionPop.findViewById<View>(ViewIds.sbCopyId)
                        copyIdButton.visibility =
                            if (!copyIdHidden && FeatureFlags.isEnabled()) View.VISIBLE else View.GONE
                        updateStarFriend(isStarFriend())
                    }
                }
            } else {
                // For non-friends the button shows only when canAddFriend is 1. It is disabled
                // during the apply request, success marks the apply as sent and swaps the image,
                // and failure only re-enables it.
                actionButton.visibility = if (model.canAddFriend == 1) View.VISIBLE else View.INVISIBLE
                actionButton.setSBImageResource(
                    if (model.isApply == 1) DrawableIds.btn_yiyaoqing else DrawableIds.btn_jiahaoyou
                )
                actionButton.setOnClickListener {
                    if (ClickGuard.onClick(it)) {
                        return@setOnClickListener
                    }
                    requireView().findViewById<SoundButton>(ViewIds.sbActionBtn).isEnabled = false
                    FriendHelper.applyFriend(friendUid.toString(), "user_page", {
                        homepageModel?.isApply = 1
                        requireView().findViewById<SoundButton>(ViewIds.sbActionBtn).isEnabled = true
                        requireView().findViewById<SoundButton>(ViewIds.sbActionBtn)
                            .setSBImageResource(DrawableIds.btn_yiyaoqing)
                    }, {
                        requireView().findViewById<SoundButton>(ViewIds.sbActionBtn).isEnabled = true
                    })
                }
            }
        } else {
            // With the flag off, the postcard button is shown to friends only.
            requireView().findViewById<SoundImageView>(ViewIds.ivSwitchBtn).visibility =
                if (friend) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Adds nothing when the page result is null. It overwrites the global postcard count with the
     * server's total, and refreshData creates the dialog on the first call.
     */
    private fun appendPostcards(card: Response_userSendPostCard) {
        postcardList += card.sendPostcards.result ?: emptyList()
        GlobalUtils.instance.setPostcardNum(card.postcardNum)
        sendPostcardDialog.refreshData()
    }

    /**
     * Sends the current cursor. On success, pages!! throws if the server omits pages; otherwise
     * the cursor and finished flag are updated, the cards appended and the callback run. On error
     * only loading is cleared and the callback never runs.
     */
    private fun loadSendPostcards(callback : Runnable?) {
        loading = true
        val params = mapOf<String, Any>(
            "search_id" to searchId,
            "friend_uid" to friendUid
        )
        val request = ApiClient.instance.service.getUserSendPostCards(params)
        request.setSuccessCallback { page ->
            loading = false
            searchId = page.sendPostcards.pages!!.searchId
            finished = page.sendPostcards.pages!!.isFinish == 1
            appendPostcards(page)
            callback?.run()
        }
        request.setErrorCallback {
            loading = false
        }
        request.attachToFragment(this)
    }

    fun setVip(isVip : Boolean) {
    }

    /**
     * Updates state only; use updateStarFriend when the popup label and name icon must change too.
     */
    fun setStarFriend(isStar : Boolean) {
        starFriend = isStar
    }

    /**
     * Looking up the follow button builds the popup if it does not exist yet.
     */
    private fun updateStarFriend(isStar : Boolean) {
        starFriend = isStar
        val follow = friendActionPop.findViewById<SoundButton>(ViewIds.sbFollow)
        if (isStar) {
            follow.setSBText("取消特别好友")
            requireView().findViewById<UserNameView>(ViewIds.userNameView).setIconVisible(true)
        } else {
            follow.setSBText("设置特别好友")
            requireView().findViewById<UserNameView>(ViewIds.userNameView).setIconVisible(false)
        }
    }

    fun setFriend(isFriend : Boolean) {
        friend = isFriend
    }

    fun setNickname(nickname : String) {
        this.nickname = nickname
    }

    /**
     * A refresh resets the cursor first, and a finished cursor stops here. Type and filter go into
     * the request only when the tab view returns them.
     */
    private fun loadPhotos(refresh : Boolean) {
        if (refresh) {
            pages = Pages(0, "0")
        }
        if (pages.isFinish()) {
            return
        }
        val params = mutableMapOf<String, Any>()
        params["search_id"] = pages.searchId
        params["uid"] = friendUid
        params["current_page"] = BridgeProxy.getLocation()
        tabView?.let {
            it.getPrimaryTabType()?.let { type ->
                params["type"] = type
            }
            it.getSecondaryTabType()?.let { type ->
                params["filter"] = type
            }
        }
        val request = ApiClient.instance.service.getUserPhotoList(params)
        request.setSuccessCallback { bean ->
            val empty = adapter.data.isEmpty()
            pages = bean.pages
            if (refresh) {
                if (photoTabInfo == null) {
                    photoTabInfo = bean.photoTabInfo
                    tabView?.setTabInfo(photoTabInfo)
                }
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishRefresh(true)
                adapter.setNewData(bean.getAllPhotoMultiItemEntity(null, false))
            } else {
                val lastEntity = adapter.data.lastOrNull()
                // Continues the grouping from the last separator. A last item that is not a
                // PhotoSeparator gives a null cursor and currTag true, so false is passed on.
                val currCursor = (lastEntity as? PhotoSeparator)?.photoItem?.createDatetime
                val currTag = (lastEntity as? PhotoSeparator)?.photoItem?.tag.isNullOrEmpty()
                adapter.addData(bean.getAllPhotoMultiItemEntity(
                    currCursor,
                    false,
                    !currTag
                ))
            }
            // At the end of the list, an empty adapter shows the server's end text with a second
            // button, or the default empty view when that text is null or empty.
            if (pages.isFinish()) {
                adapter.loadMoreModule?.loadMoreEnd()
                if (adapter.data.isEmpty()) {
                    if (bean.photoEndText.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        showEmptyView(contentText = bean.photoEndText, btn2Show = true)
                    }
                }
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
            // Fixes the list height to the screen height after layout once data first appears.
            if (adapter.data.isNotEmpty() && empty) {
                recyclerView.post {
                    recyclerView.layoutParams =
                        (recyclerView.layoutParams as LinearLayout.LayoutParams).apply {
                            height = ScreenUtils.getScreenHeight()
                        }
                }
            }
        }
        // Only a refresh reports failure to the refresh layout; a failed load-more does nothing
        // here.
        request.setErrorCallback {
            if (refresh) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishRefresh(false)
            }
        }
        request.attachToFragment(this)
    }

    /**
     * Looks up the converter registered under the class name and throws when it is absent. It
     * filters the awards, converts them, reports the result to the converter, and stores both the
     * converted and the original lists before showing the dialog.
     */
    private fun showAwards(awardList: List<Response_checkDate.AwardsBean>) {
        val builder = AwardsDialog.Builder(requireContext(), false)
        builder.setTitle("奖励")
        builder.setTitleBgRes(DrawableIds.image_title_jiangli)
        builder.setTitleStyle {
            it.setStroke(DensityUtils.dp2px(4f).toFloat(), Color.WHITE)
            it.setTextColor(Color.parseColor("#BE8C77"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31f)
        }
        val inlineConverter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardItemConverter<Response_checkDate.AwardsBean>
            ?: throw RuntimeException("converter must be set!!!")
        val awards = inlineConverter.filterAwards(awardList.toMutableList())
        builder.getConfig().awards = awards.map { inlineConverter.convertAward(it) }
        inlineConverter.onAwardsConverted(awards, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
        builder.getConfig().originAwards = awards
        builder.setButtonText("领取")
        builder.build().show()
    }

    /**
     * Pull to refresh restarts the photo list from the first page.
     */
    override fun onRefresh() {
        loadPhotos(true)
    }

    /**
     * Appends the next photo page using the stored cursor.
     */
    override fun onLoadMore2() {
        loadPhotos(false)
    }

    /**
     * Stops the tips timer, sets the shared family background flag, releases the skeleton,
     * unregisters from EventBus and cancels both car animators.
     */
    override fun onDestroy() {
        tipsHideTimer?.let {
            it.dispose()
            tipsHideTimer = null
        }
        mFamilyBgViewModel.getFamilyBgFlag().value = true
        // This undoes the BridgeProxy.setHomeVisible(false) from onCreate.
        BridgeProxy.setHomeVisible(true)
        skeletonView.release()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        carMoveAnimator?.cancel()
        carReturnAnimator?.cancel()
    }

    /**
     * The key is per logged-in user, for example user 123 gives "background_123".
     */
    private fun saveBackground(background: String) {
        val key = "background_${GlobalUtils.instance.getUserId()}"
        PreferenceStore.putString(key, background)
    }

    /**
     * Dialog callback; it shows the dialog's message as a toast.
     */
    override fun showCannotSendMessage(message: String?) {
        ToastUtils.showToast(message)
    }

    /**
     * Dialog callback for when no card is chosen.
     */
    override fun onNoCardSelected() {
        ToastUtils.showToast("小朋友没有可以赠送的穿越卡哦~")
    }

    /**
     * Shows the pressed image while the popup is open; every dismiss path passes false.
     */
    private fun updateActionButton(pressed : Boolean) {
        if (pressed) {
            requireView().findViewById<SoundButton>(ViewIds.sbActionBtn).setSBImageResource(DrawableIds.btn_3he1_caozuoanniu_2)
        } else {
            requireView().findViewById<SoundButton>(ViewIds.sbActionBtn).setSBImageResource(DrawableIds.btn_3he1_caozuoanniu_1)
        }
    }

    /**
     * Arguments win over the injected uid. The home-visible flag set here is restored in
     * onDestroy.
     */
    override fun onCreate(bundle : Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            friendUid = it.getLong("uid")
        }
        BridgeProxy.setHomeVisible(false)
    }
}
