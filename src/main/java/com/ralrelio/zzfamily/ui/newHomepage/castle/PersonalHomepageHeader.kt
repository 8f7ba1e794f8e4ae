/*
 * A custom header view for a personal homepage. It renders an animated avatar scene, currency,
 * data and photo grids, reward users, rank and castle lists, and the postcard and friend actions.
 * A styled boolean read at construction (castleEnabled) picks one of two modes. When it is set,
 * the view shows the signed-in user's own castle page and caches the page data; otherwise it shows
 * another user's page with friend actions. Construction wires click listeners and lists and shows
 * placeholder rows. With castleEnabled it then loads cached page JSON and applies it through
 * setData with isCache true. A later setData call with fresh data updates the view again, and any
 * background, clothes or gender that changed is redrawn. Rx subscriptions go into one
 * CompositeDisposable, which is cleared on detach or destroy.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.content.Context
import org.greenrobot.eventbus.EventBus
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.ClothModel
import com.ralrelio.xiaodupi.model.castle.CastleModel
import com.ralrelio.xiaodupi.model.event.SetStarFriendEvent
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userSendPostCard
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.photo.PresetLayerModel
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.sendPostcard.SendPostcardDialog
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.databinding.AppHeaderPersonalHomepageBinding
import com.ralrelio.zzfamily.model.castle.BaseCastleListItemModel
import com.ralrelio.zzfamily.model.castle.CastleImageItemModel
import com.ralrelio.zzfamily.model.castle.CastleInfo
import com.ralrelio.zzfamily.model.castle.CastleItemMainModel
import com.ralrelio.zzfamily.model.castle.StarEvent
import com.ralrelio.zzfamily.model.personal.CurrencyListModel
import com.ralrelio.zzfamily.model.personal.PersonalDataModel
import com.ralrelio.zzfamily.model.personal.PersonalPhotoInfo
import com.ralrelio.zzfamily.model.personal.PersonalSimplePhotoModel
import com.ralrelio.zzfamily.model.personal.RewardUserModel
import com.ralrelio.zzfamily.model.personal.StarInfo
import com.ralrelio.zzfamily.model.personal.UserPageInfo
import com.ralrelio.zzfamily.ui.castle.ZZCastleListAdapter
import com.ralrelio.zzfamily.ui.newHomepage.screenshot.ScreenshotCastleInfo
import com.ralrelio.zzfamily.ui.newHomepage.screenshot.ScreenshotCastleModel
import com.ralrelio.zzfamily.view.ScaleButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import unnamed.ApiClient
import unnamed.ApiHolder
import unnamed.FamilyAppStrings
import unnamed.AppStatus
import unnamed.AwardConverter
import io.reactivex.disposables.Disposable as Cancellable
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.ClipboardHelper
import unnamed.DateUtil
import unnamed.DensityUtil
import io.reactivex.disposables.CompositeDisposable
import unnamed.DrawableFileCache
import unnamed.EffectSkeleton
import unnamed.FamilyAppCache
import unnamed.FriendHelper
import unnamed.JsonUtils
import unnamed.ImageLoader
import unnamed.LevelManager
import unnamed.Logger
import unnamed.PostcardEffectDownloader
import unnamed.RedDotManager
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SimpleObserver
import unnamed.SkeletonApp
import unnamed.SkeletonModelFactory
import unnamed.SkeletonScene
import unnamed.SoundManager
import unnamed.KeyValueStore
import unnamed.StorageManager
import unnamed.Analytics
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils
import unnamed.HomepageHeaderCallback
import unnamed.WalletManager
import unnamed.WardrobeLoader
import unnamed.WardrobeRenderer

/**
 * The header also acts as the postcard dialog's listener: the dialog reports paging requests, send
 * choices and errors back through the overrides below.
 */
class PersonalHomepageHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), SendPostcardDialog.LoadMoreListener, SendPostcardDialog.PostcardListener {

    /**
     * These six currency types are used as the fallback list when the page data has no currency
     * list. Each type's amount and icon still come from WalletManager.
     */
    private val currencyKeys = mutableListOf("gold", "course_hour", "memory_fruit", "shell", "moonstone", "voucher")
    private var rankAdapter = PersonalRankListAdapter()
    private var rewardAdapter = PersonalRewardListAdapter()
    private var dataAdapter = PersonalDataListAdapter()
    private var photoAdapter = PersonalPhotoListAdapter()
    private var castleAdapter = ZZCastleListAdapter()
    private var moneyAdapter = PersonalMoneyAdapter()
    /**
     * This list is handed to the send-postcard dialog when the dialog is built, so pages added by
     * appendPostcards and cards removed after a send show up in the dialog after refreshData.
     */
    private val postcards: MutableList<PostcardInfo> = ArrayList()
    /**
     * This key is scoped per signed-in user, so one account never reads another account's cached
     * page JSON. refreshCache writes it and handleCommon reads it.
     */
    private val userKey by lazy {
        "personal_homepage_${FamilyAppCache.INSTANCE.getUserId()}"
    }
    /**
     * This key stores the date on which the star hint was last dismissed. shouldShowStarHint
     * compares that date with today.
     */
    private val starHintKey by lazy {
        "personal_star_hint_${FamilyAppCache.INSTANCE.getUserId()}"
    }
    private lateinit var binding: AppHeaderPersonalHomepageBinding
    /**
     * This is the paging cursor for the postcard list. It starts at 0 for the first page and is
     * replaced by the server's searchId after each page loads.
     */
    private var searchId = 0
    /**
     * isFinish is set once the server reports the last postcard page. isSending is true while a
     * page request is in flight. loadMore checks both flags before it starts another request.
     */
    private var isFinish = false
    private var isSending = false
    /**
     * Starts at 0, so the non-null assertion in decreaseExcessStarNum holds. The observer added in
     * setData shows the star hint while the value is above 0 and hides it when the value reaches
     * 0.
     */
    private val excessStarNum = MutableLiveData<Int>(0)
    private var scrollToCastleCallback: ((Int) -> Unit)? = null
    private var scrollToCastleListCallback: (() -> Unit)? = null

    /**
     * The avatar scene: background, main skeleton, clothes and effect. Every avatar change in this
     * class goes through it.
     */
    private val skeletonView = SkeletonScene()
    /**
     * The same loader downloads clothes for the live scene in setCloth and for rendered castle
     * images in loadCastleSuitImages.
     */
    private val wardrobeLoader = WardrobeLoader()
    private val backgroundLoader = DrawableFileCache(StorageManager.getPath(StorageManager.StorageType.BACKGROUND))
    /**
     * Every long-running Rx subscription is added here, so clearing it on detach or destroy stops
     * downloads and renders from touching the view afterwards.
     */
    private var disposables = CompositeDisposable()
    private var tipsDisposable: Cancellable? = null

    /**
     * This holds only the latest effect-animation download, so a new background can dispose an
     * older download before it finishes.
     */
    private var skeletonDisposable: Cancellable? = null

    private val handler = Handler()

    /**
     * The dialog is created on first use and gets the shared postcards list and this header as its
     * listeners.
     */
    private val sendPostcardDialog by lazy {
        SendPostcardDialog(context, postcards).apply {
            setLoadMoreListener(this@PersonalHomepageHeader)
            setPostcardListener(this@PersonalHomepageHeader)
        }
    }

    /**
     * This popup holds the friend actions: follow, copy id, send postcard, add friend and
     * server-defined buttons. Several methods find its child views by id.
     */
    val friendActionPop by lazy {
        FriendActionPopupFactory(this, context).invoke()
    }

    private val skeletonLoader = PostcardEffectDownloader()

    /**
     * castleEnabled is set once in init from the view's styled attributes and is never changed
     * afterwards. clothChanged becomes true after the first setCloth call and gates
     * openChangeClothes.
     */
    private var castleEnabled = false
    private var clothChanged = false

    /**
     * This is the page data read from the local cache. setData compares the fresh wardrobe against
     * it to decide whether clothes must be applied again.
     */
    private var cachedUserPageInfo: UserPageInfo? = null

    private var uid = 0L
    var userPageInfo: UserPageInfo? = null

    init {
        // The layout is inflated straight into this ConstraintLayout, and the returned root is
        // bound. This must happen before bindClickListeners, which uses binding.
        binding = AppHeaderPersonalHomepageBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.app_header_personal_homepage, this)
        )
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PersonalHomepageHeader)
        // The mode flag is read before bindClickListeners runs, because visibility, labels and the
        // cached-data load in handleCommon all depend on it.
        castleEnabled = attributes.getBoolean(0, false)
        attributes.recycle()

        bindClickListeners()
    }

    /**
     * This is the gender last applied to the skeleton. It starts at -1, which matches no real
     * gender, so the first setData call always sets the skeleton.
     */
    private var gender = -1

    /**
     * The scene is attached to the container and starts with the default background. The postcard
     * image also shows its default until updateAvatarBackground supplies a real one.
     */
    fun showSkeletonApp(app: SkeletonApp) {
        skeletonView.attach(app, binding.flContainer)
        skeletonView.addSkeleton(SkeletonModelFactory.defaultBackground())
        binding.ivPostCard.setImageResource(R.drawable.xtc_bg_xiaowo)
        showPostcardButton()
    }

    /**
     * clothChanged is set even for an empty list, so the change-clothes entry opens after any
     * setCloth call. Each wardrobe downloads on its own, and its clothes are applied on the main
     * thread as soon as its files arrive, so the order in which wardrobes appear is not fixed. A
     * failed download is only logged, and that wardrobe's clothes are not applied.
     */
    private fun setCloth(wardrobeList: List<WardrobeInfoBean>) {
        clothChanged = true
        if (wardrobeList.isEmpty()) {
            return
        }
        val wardrobes = wardrobeList.map { it.mapToNewModel() }
        for (wardrobe in wardrobes) {
            disposables.add(wardrobeLoader.downloadCloths(wardrobe).observeOn(AndroidSchedulers.mainThread()).subscribe({
                skeletonView.changeWardrobe(wardrobe)
            }, { e ->
                Logger.d("test_suit", "setCloth========>download error:${e.message}")
            }))
        }
    }

    /**
     * Requests the next page of this user's sendable postcards from the current searchId cursor.
     * On success the cursor and finished flag are updated, the cards are appended, and the
     * optional callback runs only after the append. On error only isSending is reset, so a later
     * loadMore can retry the same cursor.
     */
    fun loadPostcardList(callback: Runnable? = null) {
        isSending = true

        val map = mutableMapOf<String, Any>(
            "search_id" to searchId,
            "friend_uid" to uid
        )

        val request = ApiClient.getInstance().getApi().getUserSendPostCards(map)
        request.onSuccess { data ->
            isSending = false
            searchId = data.sendPostcards.pages!!.searchId
            isFinish = data.sendPostcards.pages!!.isFinish == 1
            appendPostcards(data)
            callback?.run()
        }
        request.setErrorCallback {
            isSending = false
        }
        request.execute()
    }

    // 设置用户信息
    fun setUserInfo(user: ZZUser?) {
        user ?: return
        binding.clUserInfo.visibility = View.VISIBLE
        binding.userNameView.setUserNameWithIcon(user.nickname, user.isStar)
        // 是否为vip会员的颜色
        val color = if (user.isVip == 1) "#ED5A5A" else "#995F4B"
        // VIP users get one fixed name color and everyone else gets another.
        binding.userNameView.setNameColor(Color.parseColor(color))

        binding.avatar.bindAvatar(user.image, user.avatarBorder, user.uid, false)
        binding.levelInfoView.setAutoShowDetail(false)
        // In castle mode the level shown is the one from LevelManager; otherwise it is the user's
        // own levelInfo, and nothing is set if that is null.
        if (castleEnabled) {
            binding.levelInfoView.setLevel(LevelManager.getLevel())
        } else {
            user.levelInfo?.let { binding.levelInfoView.setLevel(it) }
        }

        binding.viewVipList.updateAutoShowDetail(false)
        binding.viewVipList.setVipList(user.diamondImages)
    }

    /**
     * Clicks on personal data items are handled only in castle mode. The castle_star item scrolls
     * the host to the castle list, using rvCastle's top as the offset. Any other item follows its
     * server jump URI. Either way, that item's red dot count is reset to 0.
     */
    fun onPersonalDataClick(item: PersonalDataModel) {
        if (!castleEnabled) {
            return
        }
        if (item.type == "castle_star") {
            scrollToCastleCallback?.invoke(binding.rvCastle.top)
        } else {
            item.jumpUri?.let {
                Router.routeForServer(context, it)
            }
        }
        RedDotManager.setCount("personal_data_${item.type}", 0)
    }

    /**
     * Applies one page of data. isCache is true when the data comes from the local JSON cache and
     * false when it comes from the server. Cached data always sets gender, background (without
     * writing the cache again) and clothes, but skips rendering castle images. Fresh data redraws
     * clothes only if the wardrobe differs from the cached one, and gender only if it changed. In
     * castle mode the call ends by observing red dots; otherwise it fills the friend-facing parts.
     * The personal data list is always cached for setDefaultData.
     */
    fun setData(userPageInfo: UserPageInfo, uid: Long, lifecycleOwner: LifecycleOwner, isCache: Boolean) {
        Logger.d("test_suit", "setData========>isCache:$isCache")
        this.uid = uid
        this.userPageInfo = userPageInfo
        if (!userPageInfo.starTitle.isNullOrEmpty()) {
            binding.tvStar.text = userPageInfo.starTitle
        }

        if (castleEnabled) {
            clearCastleImageCache(userPageInfo.userInfo?.isCastleMember)
        }

        // The star hint shows only when shouldShowStarHint agrees. Each call with the hint showing
        // registers an observer on excessStarNum tied to lifecycleOwner, so decreaseExcessStarNum
        // can later hide the hint.
        val showHint = shouldShowStarHint(userPageInfo.starInfo)
        binding.groupStarHint.visibility = if (showHint) View.VISIBLE else View.INVISIBLE
        if (showHint) {
            setStarHint(userPageInfo.starInfo)
            excessStarNum.value = userPageInfo.starInfo?.excessStarNum ?: 0
            excessStarNum.observe(lifecycleOwner, Observer {
                binding.groupStarHint.visibility = if (it > 0) View.VISIBLE else View.INVISIBLE
                if (it > 0) {
                    setStarHint(userPageInfo.starInfo)
                }
            })
        }

        setUserCurrencyInfo(userPageInfo.userCurrencyList)  // 设置货币数量
        setUserInfo(userPageInfo.userInfo)  // 设置用户信息
        if (castleEnabled) {
            setBackgroundInfo(userPageInfo.background) // 设置背景
        }

        if (castleEnabled) {
            observePersonalData(lifecycleOwner, userPageInfo.personalDataList)
        }
        // This runs in both modes. Only the red-dot observation before it is limited to castle
        // mode.
        dataAdapter.setNewData(userPageInfo.personalDataList?.toMutableList())

        binding.patronView.visibility = if (userPageInfo.patronInfo != null) View.VISIBLE else View.GONE
        userPageInfo.patronInfo?.let { binding.patronView.setData(it) }
        binding.rvRankList.visibility = if (!userPageInfo.rankList.isNullOrEmpty()) View.VISIBLE else View.GONE
        userPageInfo.rankList?.let { rankAdapter.setNewData(it.toMutableList()) }   // 设置排行榜
        userPageInfo.rewardUserTitle?.let { binding.tvRewardUser.text = it }

        // The three reward-entry views share one visibility: shown when an arrow text exists, and
        // INVISIBLE rather than GONE otherwise, so the layout keeps their space.
        val hasUserArrow = !userPageInfo.rewardUserArrow.isNullOrEmpty() // 设置奖励打赏用户，隐藏或显示
        binding.sbUserClick.visibility = if (hasUserArrow) View.VISIBLE else View.INVISIBLE
        binding.tvUserHint.visibility = if (hasUserArrow) View.VISIBLE else View.INVISIBLE
        binding.viewUserEnter.visibility = if (hasUserArrow) View.VISIBLE else View.INVISIBLE
        binding.tvUserHint.text = userPageInfo.rewardUserArrow
        binding.sbUserClick.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            Router.routeForServer(context, userPageInfo.rewardUserArrowJumpUri)
        }

        userPageInfo.personalPhotoInfo?.let {   // 设置朋友圈基本信息
            setPhotoMessage(it)
        }

        userPageInfo.rewardUserList?.let {  // 设置奖励用户列表
            setRewardUsers(it, userPageInfo.closeRewardList == 1)
        }

        if (castleEnabled) { // 监听星星
            observeCastleStar(lifecycleOwner)
        }
        // Castle rows are rebuilt on every call. The castle info's layers go through
        // buildCastleItems, which sets hint, star and award flags for each layer.
        castleAdapter.setNewData(buildCastleItems(userPageInfo.castleInfo).toMutableList()) // 设置城堡数据
        val userInfo = userPageInfo.userInfo
        // The skeleton gender is set when data comes from the cache, when the page has no user
        // info, or when the gender differs from the last one applied. A fresh call with an
        // unchanged gender keeps the current skeleton.
        if (isCache || userInfo == null || userInfo.gender != gender) {  // 设置性别
            Logger.d("test_suit", "setData========>setGender, isCache:$isCache, cacheGender:${cachedUserPageInfo?.userInfo?.gender}, userGender:${userPageInfo.userInfo?.gender}")
            setGender(userPageInfo)
        }

        // Castle images are rendered only from fresh data, because the cached data may be stale
        // and rendering is costly.
        if (!isCache) {  // 加载城堡形象图
            loadWardrobeImages(userPageInfo)
        }

        if (castleEnabled) {
            // Passing isCache stops updateAvatarBackground from writing cached data back into the
            // cache.
            updateAvatarBackground(userPageInfo.background?.image, userPageInfo.background?.animationZipUrl, isCache)
            // The wardrobe counts as changed when the two sizes differ, including when one side is
            // null. With equal sizes it counts as changed only if some new wardrobe id is missing
            // from the cache. Example: cached [A,B] and new [B,C] gives true because C is missing;
            // cached [A,B] and new [B,A] gives false; both null gives false.
            var clothDiff = true
            if (cachedUserPageInfo?.wardrobe?.size != userPageInfo.wardrobe?.size) {
                Logger.d("test_suit", "setData========>change clothDiff , size diff")
            } else {
                val wardrobe = userPageInfo.wardrobe
                if (wardrobe != null) {
                    var diff = false
                    for (bean in wardrobe) {
                        val cachedBean = cachedUserPageInfo?.wardrobe?.firstOrNull {
                            bean.wardrobeId == it.wardrobeId
                        }
                        if (cachedBean == null) {
                            Logger.d("test_suit", "setData========>change clothDiff , cloth diff")
                            diff = true
                        }
                    }
                    clothDiff = diff
                } else {
                    clothDiff = false
                }
            }
            Logger.d("test_suit", "setData========>clothDiff:$clothDiff")
            if (isCache || clothDiff) {
                Logger.d("test_suit", "setData========>setCloth,   isCache:$isCache, clothDiff:$clothDiff, wardrobe:${userPageInfo.wardrobe?.size}")
                setCloth(userPageInfo.wardrobe ?: emptyList())
            }
            observeRedDots(lifecycleOwner)
        } else {
            setFriendInfo(userPageInfo)
        }

        // Only the personal data list is cached here, under a fixed key. setDefaultData reads it
        // to show names and icons before real data arrives.
        userPageInfo.personalDataList?.let {    // 缓存personalDataList
            KeyValueStore.put("personal_data_key", JsonUtils.getInstance().toJson(it))
        }
    }

    /**
     * Writes the background image into the global user page and persists it under this page's uid.
     * A null info is stored as an empty string.
     */
    fun setBackgroundInfo(info: PostcardInfo?) {
        GlobalUtils.instance.getUserPage()?.background = info?.image
        // 保存背景URL
        KeyValueStore.put("background_${uid}", info?.image ?: "")
    }

    /**
     * The prompt's literal backslash-n sequences become real line breaks. Each '*' becomes the
     * count followed by 次, and only the first replacement is colored. Example: "ab*c" with count 3
     * becomes "ab3次c", colored over indices 2 to 4. With no '*' the text is shown uncolored. An
     * empty prompt hides the hint group.
     */
    private fun setStarHint(starInfo: StarInfo?) {
        val text = starInfo?.starPrompt
        if (text.isNullOrEmpty()) {
            binding.groupStarHint.visibility = View.INVISIBLE
            return
        }
        val content = text.replace("\\n", "\n")
        val index = content.indexOf("*")
        val spanText = content.replace("*", "${excessStarNum.value}次")
        val spannableString = SpannableString(spanText)

        if (index >= 0) {
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#DE6E3E")),
                index,
                index + "${excessStarNum.value}次".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        binding.tvStarHint.text = spannableString
    }

    /**
     * The photo grid always shows at least 12 cells. With 5 photos, 7 empty placeholders are
     * added; with 12 or more, the range 1..(12 - size) is empty and no padding is added. A null
     * photo list gets 12 empty cells.
     */
    private fun setPhotoMessage(photoInfo: PersonalPhotoInfo) {
        binding.tvPhotoNum.text = "${photoInfo.num}条精选"
        binding.tvReward.text = photoInfo.rewardText
        val rewardIcon = photoInfo.rewardIcon
        // The reward icon view is hidden when there is no icon URL, but the load request is still
        // made with a placeholder image.
        binding.viewRewardIcon.visibility = if (!rewardIcon.isNullOrEmpty()) View.VISIBLE else View.GONE
        val request = ImageLoader.with(context).load(photoInfo.rewardIcon)
        request.placeholder(R.drawable.img_sugar_small)
        request.into(binding.viewRewardIcon)

        photoInfo.photoList?.toMutableList()?.let {
            if (it.size < 12) { //不足12补空数据
                for (i in 1..(12 - it.size)) {
                    val emptyData = PersonalSimplePhotoModel("", "").apply {
                        isEmpty = true
                    }
                    it.add(emptyData)
                }
            }
            photoAdapter.setNewData(it)
        }

        if (photoInfo.photoList == null) {  // 空白填充网格
            val photoList = mutableListOf<PersonalSimplePhotoModel>()
            for (i in 1..12) {
                val emptyData = PersonalSimplePhotoModel("", "").apply {
                    isEmpty = true
                }
                photoList.add(emptyData)
            }
            photoAdapter.setNewData(photoList)
        }
    }

    /**
    设置奖励用户,4个用户,长度不足4个则填充空数据
     */
    fun setRewardUsers(userList: List<ZZUser>?, closeRewardList: Boolean) {
        // When the list is closed by the server, both the title and the list are removed from the
        // layout. Otherwise real users are padded with empty slots up to 4: 1 user gives 3 empty
        // slots. With 4 or more users no slot is added.
        if (closeRewardList) {
            binding.tvRewardUser.visibility = View.GONE
            binding.rvRewardUser.visibility = View.GONE
        } else {
            val rewardUsers = mutableListOf<RewardUserModel>()
            userList?.forEach { user ->
                rewardUsers.add(RewardUserModel(user, false))
            }
            for (i in 1..(4 - rewardUsers.size)) {
                rewardUsers.add(RewardUserModel(null, true))
            }
            rewardAdapter.setNewData(rewardUsers)

            // With no real users, the list gets a fixed 75dp height so that the row of empty slots
            // still has room.
            if (userList.isNullOrEmpty()) {
                val view = binding.rvRewardUser
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.height = DensityUtil.dp2px(75f)
                view.layoutParams = params
            }
        }
    }

    /**
     * Calls the server to clear the special-friend mark for this page's uid, with a loading
     * indicator. Only on success does it update the local state and button text, show a toast, and
     * post SetStarFriendEvent(false, uid) so other screens can follow.
     */
    fun removeStarFriend() {
        val data = mapOf(
            "uid" to uid
        )

        val request = ApiClient.getInstance().getApi().unsetStarFriend(data)
        request.showLoading(true)
        request.onSuccess {
            setFriendState(false)
            ToastUtils.show("已取消特别好友")
            EventBus.getDefault().post(SetStarFriendEvent(false, uid))
        }
        request.execute()
    }

    /**
     * This mirrors removeStarFriend: on success the mark is set, the name icon shows, and
     * SetStarFriendEvent(true, uid) is posted.
     */
    fun addStarFriend() {
        val data = mapOf(
            "uid" to uid
        )

        val request = ApiClient.getInstance().getApi().setStarFriend(data)
        request.showLoading(true)
        request.onSuccess {
            setFriendState(true)
            ToastUtils.show("设置成功~")
            EventBus.getDefault().post(SetStarFriendEvent(true, uid))
        }
        request.execute()
    }

    /**
     * Keeps three things in step: the page data's isStar flag, the popup follow button's label,
     * and the star icon next to the name. toggleStarFriend reads that flag to choose add or
     * remove.
     */
    private fun setFriendState(state: Boolean) {
        userPageInfo?.userInfo?.isStar = state

        val sBtn = friendActionPop.findViewById<SoundButton>(R.id.sbFollow)
        if (state) {
            sBtn.setSBText("取消特别好友")
            binding.userNameView.setIconVisible(true)
        } else {
            sBtn.setSBText("设置特别好友")
            binding.userNameView.setIconVisible(false)
        }
    }

    // 监听个人数据红点
    fun observePersonalData(lifecycleOwner: LifecycleOwner, data: List<PersonalDataModel>?) {
        // Each item takes its current red dot count right away and then follows later changes
        // while lifecycleOwner is active. The item's position in the adapter is looked up on each
        // change and offset by the adapter's header count before notifying.
        data?.let {
            for (item in it) {
                item.redDot = RedDotManager.getCount("personal_data_${item.type}")
                RedDotManager.observeCount("personal_data_${item.type}", lifecycleOwner, Observer { count ->
                    item.redDot = count
                    val index = dataAdapter.data.indexOf(item)
                    dataAdapter.notifyItemChanged(
                        index + dataAdapter.headerLayoutCount
                    )
                })
            }
        }
    }

    /**
     * Only the first castle row is updated, and only when it is a main castle item. Its star red
     * dot follows the shared castle_star counter.
     */
    fun observeCastleStar(lifecycleOwner: LifecycleOwner) {
        RedDotManager.observeCount("personal_data_castle_star", lifecycleOwner, Observer { value ->
            val model = castleAdapter.data.firstOrNull() as? CastleItemMainModel
            if (model != null) {
                val index = castleAdapter.data.indexOf(model)
                model.castleLayerModel.starRedDot = value
                castleAdapter.notifyItemChanged(index + castleAdapter.headerLayoutCount)
            }
        })
    }

    fun showPostcardButton() {
        binding.ivPostCard.visibility = View.VISIBLE
    }

    /**
     * The dialog is filled with this page's uid and nickname (empty when unknown) and refreshed
     * from the shared postcards list before it is shown.
     */
    fun openSendPostcardDialog() {
        sendPostcardDialog.setDelay(uid)
        sendPostcardDialog.setRecipientName(userPageInfo?.userInfo?.nickname ?: "")
        sendPostcardDialog.refreshData()
        sendPostcardDialog.show()
    }

    /**
     * Called by the dialog when it reaches the end of its list. loadMore ignores the call while a
     * page is loading or after the last page has arrived.
     */
    override fun onLoadMore() {
        loadMore()
    }

    override fun onNoCardSelected() {
        ToastHelper.show("小朋友没有可以赠送的穿越卡哦~")
    }

    override fun showCannotSendMessage(msg: String) {
        ToastHelper.show(msg)
    }

    override fun sendPostcard(postcardInfo: PostcardInfo) {
        sendPostcard(uid, postcardInfo)
    }

    /**
     * Sends one card to the given uid. post_card_id must be non-null. On success, a card whose
     * count was 1 is removed from the shared list, and any new background it unlocks is posted and
     * saved. Otherwise the card's count drops by one. Both the global postcard count and the
     * weekly send allowance drop by one. The dialog is then refreshed and closed.
     */
    fun sendPostcard(uid: Long, f: PostcardInfo) {
        val args = hashMapOf<String, Any>()
        args["friend_uid"] = uid
        args["post_card_id"] = f.postcardId!!

        val request = ApiClient.getInstance().getApi().sendPostCard(args)
        request.showLoading(true)
        request.onSuccess { data ->
            Logger.i("赠送完成")
            if (f.num == 1) {
                if (!data.newBackground.isNullOrEmpty()) {
                    EventBus.getDefault().post(GetAwardPostcardEvent(data.newBackground ?: "", true))
                    saveBackground(data.newBackground ?: "")
                }
                postcards.remove(f)
            } else {
                f.num--
            }

            val store = GlobalUtils.instance
            store.setPostcardNum(store.getPostcardNum() - 1)
            GlobalUtils.instance.getUserPage()?.let {
                it.remainSendPostcard = GlobalUtils.instance.getUserPage()?.remainSendPostcard?.minus(1)
            }

            sendPostcardDialog.refreshData()
            sendPostcardDialog.dismiss()

            ToastHelper.show("赠送成功咯~")
        }
        request.execute()
    }

    // 保存当前用户的背景
    fun saveBackground(backgroundUrl: String) {
        KeyValueStore.put("background_${GlobalUtils.instance.getUserId()}", backgroundUrl)
    }

    /**
     * Appends a page of cards to the shared list. A null result adds nothing, and the global
     * postcard count is replaced by the server's total.
     */
    fun appendPostcards(data: Response_userSendPostCard) {
        postcards.addAll(data.sendPostcards.result ?: emptyList())
        GlobalUtils.instance.setPostcardNum(data.postcardNum)
        sendPostcardDialog.refreshData()
    }

    /**
     * position is an index into the castle adapter's data, without the header offset. Non-main
     * rows are ignored. On success any awards are shown in a dialog using the converter registered
     * for Response_checkDate.AwardsBean; a missing converter throws. Whether or not there were
     * awards, the row's award flag is cleared and the row is rebound with payload 100.
     */
    fun receiveStarAward(position: Int) {
        val model = castleAdapter.data[position] as? CastleItemMainModel
        if (model != null) {
            val map = LinkedHashMap<String, Any>()
            map["uid"] = model.castleInfo.uid

            val call = ApiHolder.getInstance().getApi().receiveStarAward(map)
            call.onSuccess { result ->
                val awards = result.awardList?.takeIf { it.isNotEmpty() }
                if (awards != null) {
                    val builder = AwardsDialog.Builder(context, true)
                    val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardConverter
                        ?: throw RuntimeException("converter must be set!!!")

                    val awardList = converter.filterAwards(awards.toList())

                    builder.getConfig().setAwards(awardList.map { converter.convertAward(it) })

                    converter.onAwardsConverted(awardList, builder.getConfig().getAwards() ?: emptyList())

                    builder.getConfig().setAwardClassName(Response_checkDate.AwardsBean::class.java.name)

                    builder.getConfig().setOriginAwards(awardList)

                    builder.setTitle("获得奖励")
                    builder.setButtonText("领取")
                    builder.build().show()
                }

                model.castleInfo.existAward = 0

                castleAdapter.notifyItemChanged(
                    position + castleAdapter.headerLayoutCount, 100
                )
            }
            call.execute()
        }
    }

    /**
     * Used for another user's page. The add-friend button shows for non-friends when the server
     * allows it. For a registered user the background and clothes are loaded. For an unregistered
     * user the avatar container is made fully transparent and a placeholder with an invite tip is
     * shown instead.
     */
    fun setFriendInfo(pageInfo: UserPageInfo) {
        binding.sbAddFriend.visibility = if (pageInfo.userInfo?.isFriend != 1 && pageInfo.showAddFriend == true) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        if (pageInfo.isRegisterZzxy == 1) {   // 朋友已注册,则显示小窝信息
            updateAvatarBackground(pageInfo.background?.image, pageInfo.background?.animationZipUrl)

            pageInfo.wardrobe?.let {
                setCloth(it)
            }
        } else {    // 未注册,在中间显示一张占位图
            binding.flContainer.alpha = 0f
            binding.ivPlaceholder.visibility =
                View.VISIBLE
            placeholder()
        }

        setActionState(pageInfo)
    }

    /**
     * Builds one main row for each layer, all sharing one CastleInfo. A layer's hint is forced to
     * 0 outside castle mode. When the server sends 1, the hint follows the locally stored value,
     * which defaults to 1 and is set to 0 once the layer's skeleton is tapped. Only layer 0 gets
     * the star and award controls. A null model gives an empty list.
     */
    fun buildCastleItems(castleModel: CastleModel?): List<BaseCastleListItemModel> {
        val items = mutableListOf<BaseCastleListItemModel>()
        castleModel?.let {
            val castleInfo = CastleInfo(it.uid, it.userInfo, it.isStarred, it.star, it.existAward)
            it.layers.forEach { layer ->
                val showHint = when {
                    !castleEnabled -> 0
                    layer.showHint == 1 -> {
                        // 读取本地数据
                        KeyValueStore.get("castle_show_hint_${uid}_${layer.layer}", 1)
                    }
                    else -> layer.showHint
                }
                layer.showHint = showHint
                layer.showStar = layer.layer == 0
                layer.showAward = layer.layer == 0
                layer.starRedDot = if (castleEnabled) {
                    RedDotManager.getCount("personal_data_castle_star")
                } else {
                    0
                }
                items.add(CastleItemMainModel(castleInfo, layer))
            }
        }
        return items
    }

    /**
     * Swaps the main skeleton for the new gender (1 means boy, anything else girl) and drops the
     * clothes stored in each castle row. In castle mode it also clears the page wardrobe, saves
     * the new gender to the cache, deletes each layer's cached suit image, and rebuilds the rows
     * so setCastleInfo renders images again.
     */
    fun changeGender(gender: Int) {
        skeletonView.setMainSkeleton(SkeletonModelFactory.skeletonFor(if (gender == 1) SkeletonGender.BOY else SkeletonGender.GIRL))
        clearCastleWardrobes()

        if (castleEnabled) {
            userPageInfo?.let {
                it.wardrobe = null
                it.userInfo?.gender = gender
                refreshCache()
            }
            // 清理城堡形象图缓存
            userPageInfo?.castleInfo?.layers?.forEach {
                val file = File("${context.cacheDir.path}/castle_suit_image_${FamilyAppCache.INSTANCE.getUserId()}_${it.layer}.png")
                if (file.exists()) {
                    file.delete()
                }
                it.modelImage = null
                it.modelImageBitmap = null
            }
            setCastleInfo(userPageInfo?.castleInfo)
        }
    }

    fun clearCastleWardrobes() {
        castleAdapter.data.forEach {
            if (it is CastleItemMainModel) {
                it.castleLayerModel.wardrobes = null
            }
        }
    }

    /**
     * Only the signed-in user's row for the given layer is changed. A suit change turns the hint
     * off, stores the new wardrobes and drops the old bitmap so the row is rendered again. The row
     * is rebound whether or not suit is true.
     */
    fun updateCastleLayerCloth(layer: Int, suit: Boolean, wardrobeList: List<WardrobeInfoBean>? = null) {
        if (castleEnabled) {
            val item = castleAdapter.data.firstOrNull {
                it is CastleItemMainModel && it.castleInfo.uid == FamilyAppCache.INSTANCE.getUserId().toString() && it.castleLayerModel.layer == layer
            } as? CastleItemMainModel
            item?.let {
                val index = castleAdapter.data.indexOf(it) + castleAdapter.headerLayoutCount
                if (suit) {
                    item.castleLayerModel.showHint = 0
                    item.castleLayerModel.wardrobes = wardrobeList
                    item.castleLayerModel.modelImageBitmap = null
                }
                castleAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Fills the friend popup for another user's page. Each call appends the server's action
     * buttons again. Copy-id follows FriendHelper, and for non-friends copy-id, send-postcard and
     * follow are all hidden. The action button is hidden when the page belongs to the signed-in
     * user.
     */
    fun setActionState(pageInfo: UserPageInfo) {
        addActionButtons(pageInfo.actionButtons)

        val sCopy = friendActionPop.findViewById<View>(R.id.sbCopyId)
        val isP5 = FriendHelper.isCopyIdDisabled() == true
        sCopy.visibility = if (!isP5) View.VISIBLE else View.GONE

        val isStar = userPageInfo?.userInfo?.isStar == true
        setFriendState(isStar)
        updateAddFriendButton()

        if (pageInfo.userInfo == null || pageInfo.userInfo?.isFriend != 1) {
            friendActionPop.findViewById<View>(R.id.sbCopyId).visibility =
                View.GONE
            friendActionPop.findViewById<View>(R.id.sbSendPostcard).visibility =
                View.GONE
            friendActionPop.findViewById<View>(R.id.sbFollow).visibility =
                View.GONE
        }

        binding.sbAction.visibility = if (pageInfo.userInfo?.uid == GlobalUtils.instance.getUserId()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.sbAction.setOnClickListener { view ->
            if (ClickGuard.onClick(view)) {
                return@setOnClickListener
            }
            if (friendActionPop.isShowing) {
                friendActionPop.dismiss()
            } else {
                friendActionPop.showPopupWindow(view)
            }
        }
    }

    /**
     * The popup's add-friend button shows only for a non-friend whose page allows adding. isApply
     * == 1 switches both that button and the header's button to the invited look and text.
     */
    fun updateAddFriendButton() {
        val sBtn = friendActionPop.findViewById<SoundButton>(R.id.sbAddFriend)
        val shouldShow = userPageInfo?.userInfo?.isFriend != 1 && userPageInfo?.canAddFriend == 1
        sBtn.visibility = if (shouldShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val state = if (userPageInfo?.isApply == 1) R.drawable.btn_3he1_gerenzhuye_anniu_hui else R.drawable.btn_3he1_gerenzhuye_anniu_huang
        sBtn.setBackgroundResource(state)
        sBtn.setSBText(if (userPageInfo?.isApply == 1) "已邀请" else "加好友")
        val color = if (userPageInfo?.isApply == 1) "#9F948C" else "#6F3B1D"
        sBtn.setSBTextColor(Color.parseColor(color))
        binding.sbAddFriend.setBackgroundResource(
            if (userPageInfo?.isApply == 1) R.drawable.btn_3he1_gerenzhuye_yiyaoqing else R.drawable.btn_3he1_gerenzhuye_jiahaoyou
        )
    }

    /**
     * Does nothing until page data exists. New values are written into the globally held user, and
     * the avatar is then bound from that user and the signed-in id, so the header shows the
     * signed-in user's avatar.
     */
    fun updateAvatar(image: String? = null, avatarBorder: String? = null) {
        if (userPageInfo == null) return
        if (avatarBorder != null) {
            GlobalUtils.instance.getUser()?.avatarBorder = avatarBorder
        }
        if (image != null) {
            GlobalUtils.instance.getUser()?.image = image
        }

        binding.avatar.bindAvatar(
            GlobalUtils.instance.getUser()?.image,
            GlobalUtils.instance.getUser()?.avatarBorder,
            GlobalUtils.instance.getUserId(), false
        )
    }

    /**
     * Outside cache loads in castle mode, the new background is written into the page data and
     * cached. The image is resolved to a local file path; the path feeds both the scene background
     * and the postcard preview. A failure falls back to the default background. An empty animation
     * URL hides the effect skeleton. A new URL disposes any unfinished earlier effect download
     * first, so only the latest effect is added.
     */
    fun updateAvatarBackground(image: String?, animationZipUrl: String?, isCache: Boolean = false) {
        if (!isCache && castleEnabled) {
            userPageInfo?.background?.let {
                it.image = image
                it.animationZipUrl = animationZipUrl
                refreshCache()
            }
        }
        backgroundLoader.fetchFilePath(image ?: "").subscribe(object : SimpleObserver<String>() {
            override fun onNext(t: String) {
                skeletonView.addSkeleton(SkeletonModelFactory.fileBackground(t))
                val request = ImageLoader.with(context).load(t)
                request.placeholder(R.drawable.xtc_bg_xiaowo)
                request.config(Bitmap.Config.RGB_565)
                request.into(binding.ivPostCard)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                skeletonView.addSkeleton(SkeletonModelFactory.defaultBackground())
                binding.ivPostCard.setImageResource(R.drawable.xtc_bg_xiaowo)
            }

            override fun onSubscribe(d: Cancellable) {
                super.onSubscribe(d)
                disposables.add(d)
            }
        })
        if (animationZipUrl.isNullOrEmpty()) {
            skeletonView.getSkeleton(EffectSkeleton::class.java).setVisible(false)
        }
        val zipUrl = animationZipUrl?.takeIf { it.isNotEmpty() }
        if (zipUrl != null) {
            skeletonDisposable?.dispose()
            skeletonLoader.loadSkeletonFromUrl(zipUrl).subscribe(object : SimpleObserver<SkeletonModel>() {
                override fun onNext(t: SkeletonModel) {
                    if (!skeletonView.getSkeleton(EffectSkeleton::class.java).isVisible()) {
                        skeletonView.getSkeleton(EffectSkeleton::class.java).setVisible(true)
                    }
                    skeletonView.addSkeleton(t)
                }

                override fun onSubscribe(d: Cancellable) {
                    super.onSubscribe(d)
                    skeletonDisposable = d
                    disposables.add(d)
                }
            })
        }
    }

    /**
     * resetCloth lists clothes whose reset slots must be emptied. Each slot's attachment is
     * hidden; slot_head also hides the 13 expression attachments (base plus 1 to 12), and
     * slot_effect hides atta_effect_1 to 20. Any attachment that the incoming clothModels provide
     * is removed from both hide lists, so new clothes are not hidden straight away. Example:
     * resetting slot_effect while a new cloth uses atta_effect_3 hides the other 19 effects.
     */
    fun updateCloth(clothModels: List<SkeletonCloth>, hideClothAttaches: List<String>?, effectAttaches: Map<String, ClothModel>?, resetCloth: List<ClothModel>) {
        // 更新缓存
        if (castleEnabled) {
            userPageInfo?.let {
                it.wardrobe = GlobalUtils.instance.getUserPage()?.wardrobe
                refreshCache()
            }
        }
        val newHideClothes = mutableListOf<String>()
        if (resetCloth.isNotEmpty()) {
            for (clothModel in resetCloth) {
                for (resetSlot in clothModel.resetSlots) {
                    newHideClothes.add(WardrobeContent.getAttachmentName(resetSlot))
                    if (resetSlot == "slot_head") {
                        for (i in 0..12) {
                            newHideClothes.add(if (i == 0) "atta_expression_head" else "atta_expression_head_$i")
                        }
                    } else if (resetSlot == "slot_effect") {
                        for (i in 1..20) {
                            newHideClothes.add("atta_effect_$i")
                        }
                    }
                }
            }
        }
        val filterList = newHideClothes.filter {
            clothModels.none { cloth ->
                cloth.attachmentName == it
            }
        }.toList()
        val effectHideClothes = hideClothAttaches?.filter {
            clothModels.none { cloth ->
                cloth.attachmentName == it
            }
        }
        if (filterList.isNotEmpty()) {
            skeletonView.hideAttachments(filterList)
        }
        skeletonView.changeClothes(clothModels, effectHideClothes)
    }

    /**
     * A type that WalletManager does not know is skipped, so the currency row can have fewer items
     * than types listed.
     */
    private fun setUserCurrencyInfo(userCurrencyList: List<CurrencyListModel>?) {
        val defaultCurrencies = currencyKeys.map {
            CurrencyListModel(it, null)
        }
        val userCurrencies = userCurrencyList ?: defaultCurrencies

        val moneyInfoList = mutableListOf<CurrencyInfo>()
        userCurrencies.forEach {
            val info = WalletManager.getInstance().getCurrencyInfo(it.type)
            if (info != null) {
                moneyInfoList.add(CurrencyInfo(info.num, it.type, info.image, jumpUri = it.jumpUri))
            }
        }

        moneyAdapter.setNewData(moneyInfoList)
    }

    /**
    设置城堡列表项
     */
    fun setCastleInfo(item: CastleModel?) {
        if (!castleEnabled) {
            return
        }
        item?.let {
            userPageInfo?.castleInfo = it
            castleAdapter.setNewData(buildCastleItems(it).toMutableList())
            loadWardrobeImages(userPageInfo!!)
        }
    }

    /**
     * Gender comes from the global user in castle mode and from the page user otherwise; 1 means
     * boy, while anything else or null means girl. A layer with no model image and no cached file
     * (cached files count only in castle mode) is rendered from its own wardrobes. Layers that
     * also have no wardrobes are grouped and rendered once from the whole user wardrobe, and that
     * one bitmap is shared by all of them.
     */
    fun loadWardrobeImages(info: UserPageInfo) {
        val userGender = if (castleEnabled) {
            GlobalUtils.instance.gender
        } else {
            info.userInfo?.gender
        }
        val skeletonGender = if (userGender == null || userGender != 1) SkeletonGender.GIRL else SkeletonGender.BOY
        val emptyLayers = ArrayList<Int>()
        val layers = info.castleInfo?.layers
        if (layers != null) {
            for (layer in layers) {
                val path = "${context.cacheDir.path}/castle_suit_image_${FamilyAppCache.INSTANCE.getUserId()}_${layer.layer}.png"
                val noCache = !(castleEnabled && File(path).exists())
                if (layer.modelImage.isNullOrEmpty() && noCache) {
                    if (layer.wardrobes.isNullOrEmpty()) {
                        emptyLayers.add(layer.layer)
                        continue
                    }
                    loadCastleSuitImages(skeletonGender, layer.wardrobes!!, mutableListOf(layer.layer), castleEnabled, false)
                }
            }
        }
        if (emptyLayers.isNotEmpty()) {
            val wardrobe = if (castleEnabled) {
                GlobalUtils.instance.getUserPage()?.wardrobe
            } else {
                info.wardrobe
            }
            loadCastleSuitImages(skeletonGender, wardrobe ?: emptyList(), emptyLayers, castleEnabled, true)
        }
    }

    /**
     * Renders one avatar bitmap from the wardrobe list. With emptySuit true it writes the PNG to
     * the cache: the per-user default file when defaultSuit is true, otherwise one file per listed
     * layer. On the main thread the bitmap is then set on every main row whose layer is in
     * emptyList, and the whole list is refreshed.
     */
    fun loadCastleSuitImages(gender: SkeletonGender, wardrobeList: List<WardrobeInfoBean>, emptyList: List<Int>, emptySuit: Boolean, defaultSuit: Boolean) {
        val builder = WardrobeRenderer.Builder()
        builder.setGender(gender)
        builder.setWardrobeList(wardrobeList)
        builder.setDownloader(wardrobeLoader)
        builder.build(context).composeAvatar().map(object : Function<Bitmap, Bitmap> {
            override fun apply(bitmap: Bitmap): Bitmap {
                if (emptySuit) {
                    if (defaultSuit) {
                        val file = File("${context.cacheDir.path}/castle_suit_image_${FamilyAppCache.INSTANCE.getUserId()}_default.png")
                        val outputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        outputStream.close()
                    } else {
                        emptyList.forEach {
                            val file = File("${context.cacheDir.path}/castle_suit_image_${FamilyAppCache.INSTANCE.getUserId()}_$it.png")
                            val outputStream = FileOutputStream(file)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                            outputStream.close()
                        }
                    }
                }
                return bitmap
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SimpleObserver<Bitmap>() {
            override fun onNext(bitmap: Bitmap) {
                for (it in castleAdapter.data) {
                    if (it is CastleItemMainModel) {
                        if (emptyList.contains(it.castleLayerModel.layer)) {
                            it.castleLayerModel.modelImageBitmap = bitmap
                        }
                    }
                }
                castleAdapter.notifyDataSetChanged()
            }

            override fun onSubscribe(d: Cancellable) {
                super.onSubscribe(d)
                disposables.add(d)
            }
        })
    }

    /**
     * The cached castle image is deleted only when membership is known and is not 1. A null value
     * leaves the file alone.
     */
    fun clearCastleImageCache(isCastleMember: Int?) {
        if (isCastleMember != null && isCastleMember != 1) {
            val file = File("${context.cacheDir.path}/castle_image_${FamilyAppCache.INSTANCE.getUserId()}_1.png")
            if (file.exists()) {
                file.delete()
            }
        }
    }

    fun setUserName(userName: String) {
        binding.userNameView.setUserName(userName)
    }

    /**
     * Adds delta to the count of the data item with this type and rebinds it. For example, a count
     * of 3 with delta -1 becomes 2. Outside castle mode, or when no item has this type, nothing
     * happens.
     */
    fun updatePersonalDataNum(type: String, delta: Int) {
        if (castleEnabled) {
            val model = dataAdapter.data.firstOrNull { it.type == type }
            if (model != null) {
                val index = dataAdapter.data.indexOf(model) + dataAdapter.headerLayoutCount
                model.num = model.num + delta
                dataAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Each server button becomes a SoundButton added to the popup's action row at wrap-content
     * width and 44dp height. A tap closes the popup and follows the button's jump URI.
     */
    fun addActionButtons(items: List<CommonButtonModel>?) {
        items?.forEach { model ->
            val sbButton = SoundButton(context)
            sbButton.setSBText(model.text)
            sbButton.setSBTextSize(2, 18f)
            sbButton.setSBTextColor(Color.parseColor("#6F3B1D"))
            sbButton.setSBLeftPadding(DensityUtil.dp2px(10f))
            sbButton.setSBRightPadding(DensityUtil.dp2px(10f))
            sbButton.setBackgroundResource(R.drawable.btn_3he1_gerenzhuye_anniu_huang)
            sbButton.setMinWidth(DensityUtil.dp2px(70f))
            sbButton.setOnClickListener { view ->
                if (ClickGuard.onClick(view)) return@setOnClickListener
                friendActionPop.dismiss()
                Router.routeForServer(context, model.jumpUri)
            }
            val height = DensityUtil.dp2px(44f)
            val params = LinearLayout.LayoutParams(-2, height)
            friendActionPop.findViewById<LinearLayout>(R.id.llActions)
                .addView(sbButton, params)
        }
    }

    /**
     * The last dismiss date is read back in the same format that onStarHintDismiss writes it in.
     * The hint shows only in castle mode, when the server enables the prompt, when there are
     * excess stars, and when it was not dismissed earlier today.
     */
    fun shouldShowStarHint(info: StarInfo?): Boolean {
        val date = DateUtil.parseDate(KeyValueStore.get(starHintKey, ""), true, false)
        val shownToday = date != null && DateUtil.isSameDay(Date(System.currentTimeMillis()), date)
        return castleEnabled && info != null && info.showStarPrompt == 1 && info.excessStarNum > 0 && !shownToday
    }

    /**
     * If the server gives a star URI, the click clears the star red dot and routes there instead.
     * Otherwise a star is sent only when the row's star view is a Lottie view that is not
     * animating, so a tap during the animation sends no request. On success the sound plays,
     * loading it first and playing it once loaded if needed, then the animation runs and StarEvent
     * is posted.
     */
    fun onCastleStarClick(position: Int) {
        val castleStarUri = userPageInfo?.castleStarUri
        if (!castleStarUri.isNullOrEmpty()) {
            RedDotManager.setCount("personal_data_castle_star", 0)
            Router.routeForServer(context, userPageInfo?.castleStarUri)
            return
        }
        val view = castleAdapter.getViewByPosition(castleAdapter.headerLayoutCount + position, R.id.lottieStar)
        val model = castleAdapter.data[position] as? CastleItemMainModel
        if (model != null) {
            if (view !is LottieAnimationView) {
                return
            }
            if (view.isAnimating) {
                return
            }
            val map = LinkedHashMap<String, Any>()
            map["uid"] = model.castleInfo.uid
            map["tab"] = "homepage"
            val call = ApiHolder.getInstance().getApi().sendUserStar(map)
            call.onSuccess {
                Analytics.onEvent("start_castle")
                if (SoundManager.getInstance().isLoaded(R.raw.castle_like)) {
                    SoundManager.getInstance().play(R.raw.castle_like)
                } else {
                    SoundManager.getInstance().load(context, R.raw.castle_like)
                    SoundManager.getInstance().setOnLoadedListener(R.raw.castle_like) { soundId ->
                        SoundManager.getInstance().play(soundId)
                    }
                }
                view.playAnimation()
                EventBus.getDefault().post(StarEvent())
            }
            call.execute()
        }
    }

    /**
     * Each red dot shows only while its counter is set and its host button is visible; the patron
     * dot requires castle mode instead.
     */
    fun observeRedDots(owner: LifecycleOwner) {
        RedDotManager.observeShow("family_settings", owner, Observer { show ->
            binding.redDotSetting.visibility =
                if (show && binding.ivSetting.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        })
        RedDotManager.observeShow("family_individuation", owner, Observer { show ->
            binding.redDotIndividuation.visibility =
                if (show && binding.sbIndividuation.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        })
        RedDotManager.observeShow("main_classmate_root", owner, Observer { show ->
            binding.redDotFriend.visibility =
                if (show && binding.sbFriend.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        })
        RedDotManager.observeShow("family_patron", owner, Observer { show ->
            binding.redDotPatron.visibility =
                if (show && castleEnabled) View.VISIBLE else View.INVISIBLE
        })
    }

    /**
     * Refreshes one currency's amount from WalletManager and rebinds only that item.
     */
    fun updateCurrency(type: String) {
        if (castleEnabled) {
            val info = moneyAdapter.data.firstOrNull { it.type == type }
            if (info != null) {
                val index = moneyAdapter.data.indexOf(info) + moneyAdapter.headerLayoutCount
                info.num = WalletManager.getInstance().getAmount(type)
                moneyAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The scene is resumed or paused only when its playing state differs, so repeated calls with
     * the same value have no effect.
     */
    fun setSkeletonActive(active: Boolean) {
        if (active) {
            if (!skeletonView.isPlaying()) {
                skeletonView.resume()
            }
        } else if (skeletonView.isPlaying()) {
            skeletonView.pause()
        }
    }

    fun setIndividuationVisible(visible: Boolean) {
        binding.sbIndividuation.visibility = if (visible && castleEnabled) View.VISIBLE else View.GONE
    }

    fun openAppUpdate() {
        ZZRouter.build("/zzfamily/AppUpdate").navigate()
    }

    // 把指定层与第0层交换
    fun moveLayerToTop(layer: Int) {
        if (castleEnabled) {
            if (layer == 0) {
                return
            }
            val userId = FamilyAppCache.INSTANCE.getUserId().toString()
            val model = castleAdapter.data.firstOrNull {
                it is CastleItemMainModel && it.castleInfo.uid == userId && it.castleLayerModel.layer == layer
            } as? CastleItemMainModel
            if (model != null) {
                val index = castleAdapter.data.indexOf(model) + castleAdapter.headerLayoutCount
                val topModel = castleAdapter.data.firstOrNull {
                    it is CastleItemMainModel && it.castleInfo.uid == userId && it.castleLayerModel.layer == 0
                } as? CastleItemMainModel
                if (topModel != null) {
                    val topIndex = castleAdapter.data.indexOf(topModel) + castleAdapter.headerLayoutCount
                    val layerModel = model.castleLayerModel
                    layerModel.layer = 0
                    val show = KeyValueStore.get("castle_show_hint_${uid}_${layerModel.layer}", 1)
                    layerModel.showHint = if (layerModel.showHint == 1) show else layerModel.showHint
                    layerModel.showStar = true
                    layerModel.showAward = true
                    val topLayerModel = topModel.castleLayerModel
                    topLayerModel.layer = layer
                    val topShow = KeyValueStore.get("castle_show_hint_${uid}_${topLayerModel.layer}", 1)
                    topLayerModel.showHint = if (topLayerModel.showHint == 1) topShow else topLayerModel.showHint
                    topLayerModel.showStar = false
                    topLayerModel.showAward = false
                    castleAdapter.data[index] = topModel
                    castleAdapter.data[topIndex] = model
                    castleAdapter.notifyItemRangeChanged(topIndex, index - topIndex + 1)
                }
            }
        }
    }

    fun setLevel(level: String?) {
        if (level != null) {
            binding.levelInfoView.setLevel(level)
        }
    }

    fun getCastleLocation(): Int {
        return binding.rvCastle.top
    }

    /**
     * Serialized on the calling thread and written off the main thread; handleCommon reads it
     * back on the next start.
     */
    fun refreshCache() {
        if (castleEnabled && userPageInfo != null) {
            val json = JsonUtils.getInstance().toJson(userPageInfo)
            GlobalScope.launch(Dispatchers.Default) {
                KeyValueStore.put(userKey, json)
            }
        }
    }

    /**
     * Rebinds every castle row, only in castle mode.
     */
    fun refreshCastleList() {
        if (!castleEnabled) {
            return
        }
        castleAdapter.notifyDataSetChanged()
    }

    /**
     * The star hint tap plays the button sound and asks the host to scroll to the castle list.
     */
    fun onStarHintClick() {
        SoundManager.getInstance().play(R.raw.button)
        scrollToCastleListCallback?.invoke()
    }

    fun openFamilyList() {
        ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/friend/FamilyList").navigate()
    }

    fun openShop() {
        ZZRouter.build("/zzfamily/ShopFamily").withString("default_tab_type", "background").navigate()
    }

    fun openPhotoList() {
        userPageInfo ?: return
        ZZRouter.build("/zzfamily/photoList").withString("uid", uid.toString()).navigate()
    }

    fun openSetting() {
        if (!castleEnabled) {
            return
        }
        ZZRouter.build("/zzfamily/Setting").navigate()
    }

    /**
     * The screenshot page receives one entry for each castle layer plus the top and bottom images,
     * with empty strings standing in for missing values.
     */
    fun openScreenshot() {
        ZZRouter.build("/zzfamily/screenshot")
            .withParcelable("castle_info", getCastleInfo())
            .withString("image_top", userPageInfo?.screenshotTopImage ?: "")
            .withString("image_bottom", userPageInfo?.screenshotBottomImage ?: "")
            .navigate()
    }

    /**
     * The change-clothes page opens only after setCloth has run at least once in castle mode.
     */
    fun openChangeClothes() {
        if (castleEnabled && clothChanged) {
            ZZRouter.build("/zzfamily/MainWatchFragments")
                .withSubFragment("/home/ChangeClothes")
                .navigate()
        }
    }

    /**
     * Opens the castle editor for the tapped row's layer, after a login check that may prompt.
     * Rows that are not main items are ignored.
     */
    private fun setCastle(position: Int) {
        if (!castleEnabled) {
            return
        }
        if (!FamilyAppCache.INSTANCE.checkLogin(AppStatus.getCurrentActivity(), true)) {
            return
        }
        val model = castleAdapter.data[position] as? CastleItemMainModel
        if (model != null) {
            ZZRouter.build("/zzfamily/castleEdit")
                .withInt("extra_layer", model.castleLayerModel.layer).navigate()
        }
    }

    /**
     * Opens the change-cloth page for the tapped row's layer, then stores that layer's hint as 0
     * and hides it in the row, so buildCastleItems keeps it hidden later.
     */
    private fun setSkeleton(position: Int) {
        if (!castleEnabled) {
            return
        }
        if (!FamilyAppCache.INSTANCE.checkLogin(AppStatus.getCurrentActivity(), true)) {
            return
        }
        val model = castleAdapter.data[position] as? CastleItemMainModel
        if (model != null) {
            ZZRouter.build("/zzfamily/MainWatchFragments")
                .withSubFragment("/zzfamily/castle/castleChangeCloth") {
                    it.putInt("extra_layer", model.castleLayerModel.layer)
                }
                .navigate()
            KeyValueStore.put("castle_show_hint_${uid}_${model.castleLayerModel.layer}", 0)
            model.castleLayerModel.showHint = 0
            castleAdapter.notifyItemChanged(position + castleAdapter.headerLayoutCount)
        }
    }

    /**
     * The page user's gender is used, falling back to the cached signed-in user's gender and then
     * -1; anything but 1 gives the girl skeleton.
     */
    private fun setGender(info: UserPageInfo) {
        val userGender = info.userInfo?.gender ?: FamilyAppCache.INSTANCE.getUserInfo()?.gender
        gender = userGender ?: -1
        val skeletonGender = if (gender == 1) SkeletonGender.BOY else SkeletonGender.GIRL
        skeletonView.setMainSkeleton(SkeletonModelFactory.skeletonFor(skeletonGender))
    }

    /**
     * All layers share the castle's star count. A missing room or model image is passed as an
     * empty string.
     */
    private fun getCastleInfo(): ScreenshotCastleInfo {
        val castleList = mutableListOf<ScreenshotCastleModel>()
        userPageInfo?.castleInfo?.layers?.forEach {
            val castle = ScreenshotCastleModel(uid.toString(), it.layer, it.roomImage ?: "", it.modelImage
                ?: "", userPageInfo?.castleInfo?.star ?: 0)
            castleList.add(castle)
        }
        return ScreenshotCastleInfo(castleList)
    }

    /**
     * For a friend the invite-friend tip stays visible. For anyone else, including when there is
     * no page data, the invite-user tip shows and is hidden 2 seconds later. Any earlier timer is
     * disposed first, so repeated taps restart the 2 seconds.
     */
    fun placeholder() {
        val info = userPageInfo
        if (info != null) {
            val userInfo = info.userInfo
            if (userInfo != null && userInfo.isFriend == 1) {
                binding.tvTips.text = context.getString(R.string.notice_personal_invite_friend, FamilyAppStrings.getAppName())
                binding.rlTips.visibility = View.VISIBLE
                return
            }
        }
        binding.tvTips.text = context.getString(R.string.notice_personal_invite_user, FamilyAppStrings.getAppName())
        binding.rlTips.visibility = View.VISIBLE
        tipsDisposable?.dispose()
        // 2秒后隐藏提示
        tipsDisposable = Observable.just(binding.rlTips)
            .delay(2000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it.visibility = View.GONE }
    }

    /**
     * Hides the star hint and stores today's date, so shouldShowStarHint keeps it hidden for the
     * rest of the day.
     */
    fun onStarHintDismiss() {
        binding.groupStarHint.visibility = View.INVISIBLE
        val date = DateUtil.formatDateTime(Date(System.currentTimeMillis()), true, false)
        KeyValueStore.put(starHintKey, date)
    }

    /**
     * Sets up the lists: horizontal currency and reward rows (orientation 0 is horizontal), a
     * 5-column data grid, a 4-column photo grid, and vertical rank and castle lists. Change
     * animations are turned off so that single-item rebinds do not flash. Placeholders are shown
     * first. In castle mode the cached page JSON is then read on an IO thread and applied on the
     * main thread through setData with isCache true, but only when the context is a
     * LifecycleOwner.
     */
    fun handleCommon() {
        binding.ivPlaceholder.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            placeholder()
        }
        val moneyList = binding.rvMoney
        moneyList.layoutManager = LinearLayoutManager(moneyList.context).apply { orientation = 0 }
        moneyList.adapter = moneyAdapter
        binding.rvMoney.addItemDecoration(SpaceItemDecoration(DensityUtil.dp2px(10f), true))

        val dataList = binding.rvData
        dataList.layoutManager = GridLayoutManager(dataList.context, 5)
        dataList.adapter = dataAdapter
        dataAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.onItemClick(adapter, view, position)) return@setOnItemClickListener
            if (ClickDebouncer.isFastClick()) return@setOnItemClickListener
            val model = dataAdapter.data[position]
            onPersonalDataClick(model)
        }

        val photoList = binding.rvPhoto
        photoList.layoutManager = GridLayoutManager(photoList.context, 4)
        photoList.adapter = photoAdapter
        binding.rvPhoto.addItemDecoration(SpaceItemDecoration(DensityUtil.dp2px(12f), true))

        val rewardList = binding.rvRewardUser
        rewardList.layoutManager = LinearLayoutManager(rewardList.context).apply { orientation = 0 }
        rewardList.adapter = rewardAdapter
        rewardAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.onItemClick(adapter, view, position)) return@setOnItemClickListener
            val item = rewardAdapter.getItem(position)
            if (item != null && item.isEmpty && AppStatus.getRestrictedMode().value != true && castleEnabled) {
                openFamilyList()
            }
        }
        binding.rvRewardUser.addItemDecoration(SpaceItemDecoration(DensityUtil.dp2px(8f), true))

        val rankList = binding.rvRankList
        rankList.layoutManager = LinearLayoutManager(rankList.context)
        rankList.adapter = rankAdapter

        // Child clicks in a castle row go to skeleton, edit, update, star or award handlers.
        // Positions here have no header offset, which those handlers expect.
        castleAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickGuard.onItemChildClick(adapter, view, position)) return@setOnItemChildClickListener
            if (ClickDebouncer.isFastClick()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.ivSkeleton -> setSkeleton(position)
                R.id.sbSet -> setCastle(position)
                R.id.sbUpdate -> openAppUpdate()
                R.id.viewClickStar -> onCastleStarClick(position)
                R.id.viewGift -> receiveStarAward(position)
                else -> {
                }
            }
        }
        castleAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.onItemClick(adapter, view, position)) return@setOnItemClickListener
            setCastle(position)
        }

        val castleList = binding.rvCastle
        castleList.layoutManager = LinearLayoutManager(castleList.context)
        castleList.adapter = castleAdapter

        (binding.rvMoney.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.rvData.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.rvCastle.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.rvCastle.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val enabled = castleEnabled
        setDefaultData()
        if (enabled) {
            // 读取缓存的主页数据并先展示
            GlobalScope.launch(Dispatchers.IO) {
                val json = KeyValueStore.get(userKey, "")
                if (!json.isNullOrEmpty()) {
                    val info = JsonUtils.getInstance().fromJson(json, UserPageInfo::class.java)
                    if (info != null && context is LifecycleOwner) {
                        withContext(Dispatchers.Main) {
                            Logger.d("test_suit", "cache data ========>$json")
                            cachedUserPageInfo = info
                            setData(info, FamilyAppCache.INSTANCE.getUserId(), context as LifecycleOwner, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cached data items keep only their image and name, with zero counts. If parsing fails, five
     * "-" placeholders are added after any items already parsed. The list is then padded to 5: 3
     * cached items get 2 placeholders. Photos get 12 empty cells, reward users 4 empty slots, and
     * the castle list one placeholder image row.
     */
    fun setDefaultData() {
        val json = KeyValueStore.get("personal_data_key", "")
        val dataList = ArrayList<PersonalDataModel>()
        if (!json.isNullOrEmpty()) {
            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val model = JsonUtils.getInstance().fromJson(array.get(i).toString(), PersonalDataModel::class.java)
                    dataList.add(PersonalDataModel(model.image, model.name, 0, "", "", ""))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                for (i in 1..5) {
                    dataList.add(PersonalDataModel("", "-", 0, "", "", ""))
                }
            }
        }
        for (size in dataList.size until 5) {
            dataList.add(PersonalDataModel("", "-", 0, "", "", ""))
        }
        dataAdapter.setNewData(dataList)

        val photoList = ArrayList<PersonalSimplePhotoModel>()
        for (i in 1..12) {
            val emptyData = PersonalSimplePhotoModel(null, null).apply {
                isEmpty = true
            }
            photoList.add(emptyData)
        }
        ArrayList<PersonalSimplePhotoModel>()
        photoAdapter.setNewData(photoList)

        val rewardUsers = ArrayList<RewardUserModel>()
        for (i in 1..4) {
            rewardUsers.add(RewardUserModel(null, true))
        }
        rewardAdapter.setNewData(rewardUsers)

        val castleItems = ArrayList<BaseCastleListItemModel>()
        castleItems.add(CastleImageItemModel("", true))
        castleAdapter.setNewData(castleItems)
    }

    /**
     * The castle page calls this when it is destroyed: queued work and running downloads stop.
     */
    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        disposables.clear()
        tipsDisposable?.dispose()
    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but can still accept new ones,
     * so the header keeps working if it is attached again.
     */
    override fun onDetachedFromWindow() {
        disposables.clear()
        tipsDisposable?.let {
            it.dispose()
            tipsDisposable = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * Runs once from init, after castleEnabled is known. In debug mode a long press on the name
     * copies the page user's uid. Castle-only buttons are shown or hidden by mode. Outside castle
     * mode the user info block is stretched to the parent's end (0 is the parent id) and labels
     * use third-person wording. The friends button follows restricted mode live when the context
     * is a LifecycleOwner, and otherwise reads it once. The call ends in handleCommon.
     */
    fun bindClickListeners() {
        val debugMode = AppStatus.getDebugMode().value
        if (debugMode != null && debugMode == 1) {
            binding.userNameView.setOnLongClickListener {
                ClipboardHelper.INSTANCE.setClipboardText(context, userPageInfo?.userInfo?.uid.toString())
                ToastHelper.show("复制id:" + userPageInfo?.userInfo?.uid.toString())
                false
            }
        }
        binding.sbAddFriend.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            applyAddFriend()
        }
        binding.rvMoney.visibility = if (castleEnabled) View.VISIBLE else View.GONE
        binding.sbIndividuation.visibility = if (castleEnabled) View.VISIBLE else View.INVISIBLE
        binding.sbIndividuation.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openShop()
        }
        binding.sbDownload.visibility = if (castleEnabled) View.VISIBLE else View.INVISIBLE
        binding.sbDownload.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openScreenshot()
        }
        binding.sbClickCloseHint.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            onStarHintDismiss()
        }
        binding.sbClickCloseHint.setScaleChangeListener(object : ScaleButton.ScaleChangeListener {
            override fun onScaleChanged(scale: Float) {
                binding.sbCloseHint.scaleX = scale
                binding.sbCloseHint.scaleY = scale
            }
        })
        binding.tvStarHint.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            onStarHintClick()
        }
        val context = context
        if (context is LifecycleOwner) {
            AppStatus.getRestrictedMode().observe(context, Observer { restricted ->
                binding.sbFriend.visibility = if (!restricted && castleEnabled) View.VISIBLE else View.INVISIBLE
            })
        } else {
            val restricted = AppStatus.getRestrictedMode().value
            binding.sbFriend.visibility = if (!(restricted ?: false) && castleEnabled) View.VISIBLE else View.INVISIBLE
        }
        binding.sbFriend.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openFamilyList()
        }
        binding.ivSetting.visibility = if (castleEnabled) View.VISIBLE else View.GONE
        binding.patronView.setTitle("我的守护神")
        if (!castleEnabled) {
            val params = binding.clUserInfo.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = 0
            params.marginStart = 0
            binding.clUserInfo.layoutParams = params
            binding.tvAchievementTitle.text = "TA的成就"
            binding.tvStar.text = "TA的人气值"
            binding.tvPhotoHint.text = "TA的帖子"
            binding.tvRewardUser.text = "上周为TA打赏最多的前4名好友"
            binding.patronView.setTitle("TA的守护神")
        }
        binding.clUserInfo.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openSetting()
        }
        binding.sbPhoto.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openPhotoList()
        }
        binding.sbSkeletonClickArea.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openChangeClothes()
        }
        binding.sbSkeletonClickArea.visibility = if (castleEnabled) View.VISIBLE else View.INVISIBLE
        handleCommon()
    }

    /**
     * Starts a page request only when more pages exist and none is already loading.
     */
    fun loadMore() {
        if (!isFinish && !isSending) {
            Logger.d("loadMore")
            loadPostcardList()
        }
    }

    /**
     * Fast repeat taps and users already invited are ignored. On success the page is marked as
     * applied before the buttons are refreshed; on failure the buttons are refreshed unchanged.
     */
    fun applyAddFriend() {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (userPageInfo?.isApply == 1) {
            return
        }
        FriendHelper.applyFriend(uid.toString(), "user_page", {
            userPageInfo?.isApply = 1
            updateAddFriendButton()
        }, {
            updateAddFriendButton()
        })
    }

    /**
     * Chooses between removing and adding the special-friend mark by the page user's current
     * isStar flag.
     */
    fun toggleStarFriend() {
        if (userPageInfo?.userInfo?.isStar == true) {
            removeStarFriend()
            return
        }
        addStarFriend()
    }

    /**
     * The host receives the castle list's top offset and scrolls to it when the castle_star data
     * item is clicked.
     */
    fun setScrollToCastle(scrollToCastle: (Int) -> Unit) {
        scrollToCastleCallback = scrollToCastle
    }

    fun setScrollToCastleList(scrollToCastleList: () -> Unit) {
        scrollToCastleListCallback = scrollToCastleList
    }

    /** The page the header sits in, host of its avatar scene (a friend's castle page sets it). */
    var headerCallback: HomepageHeaderCallback? = null
        private set

    fun setHeaderCallback(callback: HomepageHeaderCallback) {
        headerCallback = callback
    }

    /**
     * Sets the new room image on the signed-in user's row for that layer, deletes the cached
     * castle image file for that uid and layer, and rebinds the row.
     */
    fun setVipPresetRoom(model: PresetLayerModel) {
        if (castleEnabled) {
            val item = castleAdapter.data.firstOrNull {
                it is CastleItemMainModel && it.castleInfo.uid == FamilyAppCache.INSTANCE.getUserId().toString() && it.castleLayerModel.layer == model.layer
            } as? CastleItemMainModel
            item?.let {
                val index = castleAdapter.data.indexOf(it) + castleAdapter.headerLayoutCount
                it.castleLayerModel.roomImage = model.roomImage
                // 删除缓存的城堡背景文件
                val file = File("${context.cacheDir.path}/castle_image_${uid}_${model.layer}.png")
                file.delete()

                castleAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * A send goes ahead only if the signed-in user has weekly sends left and this page's user can
     * still receive cards this week; each failed check shows its own toast. When the card list is
     * empty, the first page is loaded, and the dialog opens only if cards arrived. Otherwise a
     * no-cards toast is shown.
     */
    fun onSendPostcardClick() {
        val remainSend = GlobalUtils.instance.getUserPage()?.remainSendPostcard ?: 0
        val message: String
        if (remainSend <= 0) {
            message = "一周只能送1张穿越卡哦~"
        } else {
            val remainReceive = userPageInfo?.remainReceivePostcard ?: 0
            if (remainReceive > 0) {
                if (postcards.isEmpty()) {
                    loadPostcardList(Runnable {
                        if (postcards.isEmpty()) {
                            ToastUtils.show("小朋友没有可以赠送的穿越卡哦~")
                        } else {
                            openSendPostcardDialog()
                        }
                    })
                } else {
                    openSendPostcardDialog()
                }
                return
            }
            message = "TA这周已经收到2张穿越卡啦"
        }
        ToastUtils.show(message)
    }

    fun onRefresh() {}

    /**
     * Each call lowers the count by one. At 1 the count drops to 0 and the observer added in
     * setData hides the star hint.
     */
    fun decreaseExcessStarNum() {
        excessStarNum.value = excessStarNum.value!! - 1
    }

    companion object
}
