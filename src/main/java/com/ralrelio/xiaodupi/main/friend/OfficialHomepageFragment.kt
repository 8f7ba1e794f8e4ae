/*
 * Shows an official user's homepage: a header with a person image, background, bottom jump banner,
 * egg, name, VIP and level info, above the paged photo list inherited from PhotoBaseFragment.
 * onCreate takes uid from the arguments, hides home through BridgeProxy and registers for
 * EventBus; onInitData wires the click targets and starts loadHomepage and loadPhotos. onDestroy
 * reverses both. loadHomepage stores homepageModel, which receiveEgg and openJumpLink read later,
 * and publishes familyBgInfo to the activity-scoped FamilyBgViewModel. Photo paging keeps its
 * cursor in pages, and a PhotoBackgroundChangedEvent restarts it from the first page.
 */
package com.ralrelio.xiaodupi.main.friend

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.common_watch.view.UserNameView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.main.photo.PhotoBaseFragment
import com.ralrelio.xiaodupi.model.event.PhotoBackgroundChangedEvent
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.ralrelio.xiaodupi.model.friend.PersonalHomepageModel
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView
import com.ralrelio.xiaodupi.viewModel.FamilyBgViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppColorRes
import unnamed.ApiClient
import unnamed.AwardItemConverter
import unnamed.BridgeProxy
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.ToastHelper as ToastUtils
import unnamed.ViewIds2
import unnamed.WatchEnvironment
import unnamed.Md5Utils

class OfficialHomepageFragment : PhotoBaseFragment() {
    override fun onDestroy() {
        // Undoes the setHomeVisible(false) from onCreate before teardown continues.
        BridgeProxy.setHomeVisible(true)
        // The view model is activity-scoped, so other observers in the same activity see this flag
        // after the fragment is gone.
        familyBgViewModel.familyBgFlag.value = true
        super.onDestroy()
        // Unregistration is guarded by isRegistered, mirroring the guarded registration in
        // onCreate.
        EventBus.getDefault().run {
            if (isRegistered(this@OfficialHomepageFragment)) {
                unregister(this@OfficialHomepageFragment)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getHeaderLayoutId(): Int? {
        return LayoutIds.header_offcial_homepage
    }

    /**
     * A pull-to-refresh resets the cursor; a load-more continues from the cursor held in pages.
     */
    override fun onRefresh() {
        loadPhotos(true)
    }

    override fun onLoadMore2() {
        loadPhotos(false)
    }

    /**
     * Filled by ARouter injection, then overwritten in onCreate from the arguments; sent as "uid"
     * in every request this fragment makes.
     */
    @JvmField
    @Autowired(name = "uid")
    var uid: Long = 0

    override fun onInitData() {
        super.onInitData()
        val watchEnvironment = WatchEnvironment.instance
        // Runs only on that environment and only when a top spacer exists: the background grows
        // taller by the spacer height, e.g. spacerDp 40 gives the ratio "320:400" instead of
        // "320:360".
        if (watchEnvironment.isXiaoXunPro(requireContext()) && topSpacer != null) {
            val backgroundHeaderView = headerView
            val viewBackground = backgroundHeaderView.findViewById<View>(ViewIds2.iv_background)
            val portraitLayoutParams = viewBackground.layoutParams as ConstraintLayout.LayoutParams
            val spacerHeightPension = watchEnvironment.spacerDp
            portraitLayoutParams.dimensionRatio = "320:${360 + spacerHeightPension}"
            viewBackground.layoutParams = portraitLayoutParams

            val viewPull = backgroundHeaderView.findViewById<View>(ViewIds2.cl_pull)
            viewPull.setBackgroundResource(DrawableIds.bg_haoyoumingchengbeijing2)
            // The pull area gets 10dp side padding and 5dp top padding to match the replacement
            // background.
            val paddingTop = DensityUtils.dp(5f)
            val padding = DensityUtils.dp(10f)
            viewPull.setPadding(padding, paddingTop, padding, 0)
        }
        // ClickGuard.onClick returning true swallows the click; openJumpLink and receiveEgg also
        // run their own isRapidClick check.
        ivBottomImage.setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            openJumpLink()
        }
        requireView().findViewById<View>(ViewIds2.btn_click_area).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            openJumpLink()
        }
        requireView().findViewById<ImageView>(ViewIds2.ivPlate).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            receiveEgg()
        }
        tvTips.text = "还没有下载${BridgeProxy.getUserId()}\nApp，先让${BridgeProxy.getDeviceId()}代\n替你的人物形象吧"
        // Homepage and first photo page are requested together; neither waits for the other.
        loadHomepage()
        loadPhotos(true)
    }

    fun loadPhotos(refresh: Boolean) {
        // Refresh restarts from Pages(0, "0"); once the server marks pages finished, no further
        // request is sent until the next refresh.
        if (refresh) {
            pages = Pages(0, "0")
        }
        if (pages.isFinish()) {
            return
        }
        val map = hashMapOf<String, Any>(
            "search_id" to pages.searchId,
            "uid" to uid,
            "current_page" to BridgeProxy.getLocation()
        )
        val request = ApiClient.instance.api.getUserPhotoList(map)
        request.onSuccess { data ->
            adapter.loadMoreModule?.isEnableLoadMore = true
            // The server's pages replaces the cursor, so the next load-more sends its searchId.
            pages = data.pages
            if (refresh) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds2.srlRefresh).finishRefresh(true)
                adapter.setNewData(data.getAllPhotoMultiItemEntity(null, false))
            } else {
                // Only a PhotoSeparator at the head of the adapter supplies a time and tag;
                // otherwise latestTime is null and hasTag is false when building the appended
                // items.
                val latestTime = (adapter.data.first() as? PhotoSeparator)?.photoItem?.createDatetime
                val tag = (adapter.data.first() as? PhotoSeparator)?.photoItem?.tag
                val hasTag = !tag.isNullOrEmpty()
                adapter.addData(data.getAllPhotoMultiItemEntity(latestTime, false, hasTag))
            }
            if (pages.isFinish()) {
                adapter.loadMoreModule?.loadMoreEnd(false)
                // The empty view appears only when the last page has arrived and the adapter still
                // holds nothing.
                if (adapter.data.isEmpty()) {
                    showEmptyView()
                }
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
        }
        // On failure pages stays unchanged, so a retry re-sends the same cursor; only a refresh
        // also stops the spinner with failure.
        request.setErrorCallback {
            adapter.loadMoreModule?.loadMoreFail()
            if (refresh) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds2.srlRefresh).finishRefresh(false)
            }
        }
        request.attachToFragment(this)
    }

    /**
     * Set from userInfo in loadHomepage; stays "" when the response has no userInfo.
     */
    private var nickname: String? = ""
    /**
     * Null until the first homepage response, so receiveEgg and openJumpLink do nothing useful
     * before it arrives.
     */
    var homepageModel: PersonalHomepageModel? = null
    private var pages: Pages = Pages(0, "0")


    @SuppressLint("SetTextI18n")
    fun loadHomepage() {
        val map = hashMapOf<String, Any>(
            "uid" to uid,
            "current_page" to BridgeProxy.getLocation()
        )
        val request = ApiClient.instance.api.getWatchUserInfo(map)
        request.onSuccess {
            // A null showOfficialHeader counts as false, hiding the header.
            headerView.isVisible = it.showOfficialHeader ?: false
            homepageModel = it
            it.userInfo?.let { userInfo ->
                nickname = userInfo.nickname
            }
            renderHomepage(it)
            // Published after rendering; may be null when the response carries no family
            // background.
            familyBgViewModel.familyBgInfo.value = homepageModel?.familyBgInfo
        }
        request.attachToFragment(this)
    }

    private val familyBgViewModel: FamilyBgViewModel by activityViewModels()

    @SuppressLint("SetTextI18n")
    private fun renderHomepage(model: PersonalHomepageModel) {
        // Each section is touched only when its value is non-empty; otherwise the view keeps its
        // earlier state, e.g. tv_bottom_text stays hidden.
        if (model.personImage.isNullOrEmpty().not()) {
            ImageLoader.with(requireContext()).load(model.personImage).into(requireView().findViewById<ImageView>(ViewIds2.iv_content))
        }
        if (model.jumpInfo?.image.isNullOrEmpty().not()) {
            val jumpImageView = requireView().findViewById<ImageView>(ViewIds2.iv_bottom_image)
            val layoutParam = jumpImageView.layoutParams as ConstraintLayout.LayoutParams
            // The ratio is derived from the image URL and applied before loading, so the view is
            // sized before the picture arrives.
            layoutParam.dimensionRatio = Md5Utils.toDimensionRatio(model.jumpInfo?.image)
            jumpImageView.layoutParams = layoutParam
            ImageLoader.with(requireContext()).load(model.jumpInfo?.image).into(requireView().findViewById<ImageView>(ViewIds2.iv_bottom_image))
        }
        if (TextUtils.isEmpty(model.jumpInfo?.text).not()) {
            requireView().findViewById<TextView>(ViewIds2.tv_bottom_text).text = model.jumpInfo?.text
            requireView().findViewById<TextView>(ViewIds2.tv_bottom_text).visibility = View.VISIBLE
        }
        if (model.background.isNullOrEmpty().not()) {
            ImageLoader.with(requireContext())
                .load(model.background).format(Bitmap.Config.RGB_565).into(bgImage)
        }
        renderEgg(model.eggInfo)
        // The red dot shows only when redPoint is exactly 1.
        if (model.redPoint == 1) {
            rdvNicknameRedDot.visibility = View.VISIBLE
        } else {
            rdvNicknameRedDot.visibility = View.GONE
        }
        // Name, VIP list and level are set inside post, so they run after the views' pending
        // layout pass; nickname is read when the runnable runs.
        requireView().findViewById<UserNameView>(ViewIds2.userNameView).post {
            requireView().findViewById<UserNameView>(ViewIds2.userNameView).setUserNameWithIcon(nickname ?: "", model.isStar)
            requireView().findViewById<UserNameView>(ViewIds2.userNameView).setNameColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (model.userInfo?.isVip == 1) AppColorRes.vip_name else AppColorRes.normal_name
                )
            )
        }
        requireView().findViewById<ZzxyUserVipListView>(ViewIds2.viewVipList).post {
            requireView().findViewById<ZzxyUserVipListView>(ViewIds2.viewVipList).setVipList(model.userInfo?.diamondImages)
        }
        requireView().findViewById<ZzxyLevelInfoView>(ViewIds2.livLevelInfo).post {
            requireView().findViewById<ZzxyLevelInfoView>(ViewIds2.livLevelInfo).setLevel(model.userInfo?.levelInfo)
        }
        // A mutable copy of friendCircleBg is handed to the base class.
        setBackgroundList(model.friendCircleBg.toMutableList())
    }

    /**
     * Without an egg, or once it is received, the placeholder shows and the egg is INVISIBLE
     * rather than GONE, keeping its layout space.
     */
    private fun renderEgg(egg: EggInfo?) {
        if (egg == null || egg.isReceived) {
            requireView().findViewById<ImageView>(ViewIds2.ivEggPlaceholder).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds2.ivEgg).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<ImageView>(ViewIds2.ivEggPlaceholder).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds2.ivEgg).visibility = View.VISIBLE
            ImageLoader.with(requireContext()).load(egg.image).into(requireView().findViewById<ImageView>(ViewIds2.ivEgg))
        }
    }

    fun receiveEgg() {
        if (ClickGuard.isRapidClick()) {
            return
        }
        // Checks run in order: rapid click, no egg (toast noEggMessage if any), already received
        // (toast), then the award request; visit number falls back to "".
        val eggInfo = homepageModel?.eggInfo ?: let {
            if (homepageModel?.noEggMessage.isNullOrEmpty().not()) {
                ToastUtils.show(homepageModel?.noEggMessage)
            }
            return
        }
        if (homepageModel?.eggInfo?.isReceived == true) {
            ToastUtils.show("你已经领取过彩蛋了哦")
            return
        }
        val request = ApiClient.instance.api.getWatchEggAward(
            mapOf(
                "receive_uid" to uid.toString(),
                "receive_visit_num" to (homepageModel?.visitNum ?: ""),
                "egg_source" to "user_page"
            )
        )
        request.onSuccess {
            // The local model is marked received and re-rendered, so a second tap takes the
            // already-received branch without a network call.
            homepageModel?.eggInfo?.isReceived = true
            renderEgg(homepageModel?.eggInfo)
            showAwardsDialog(it.awardList)
        }
        request.attachToFragment(this)
    }

    /**
     * Looks up the converter registered under the AwardsBean class name; a missing or mistyped
     * entry throws RuntimeException. Awards are filtered, each filtered item is converted for
     * display, and onAwardsConverted receives both lists, while the config keeps the filtered
     * originals and the class name.
     */
    private fun showAwardsDialog(
        awards: List<Response_checkDate.AwardsBean>,
    ) {
        val builder = AwardsDialog.Builder(requireContext(), false)
        builder.setTitle("奖励")
        builder.setTitleBgRes(DrawableIds.image_title_jiangli)
        builder.setTitleStyle {
            // White 4dp stroke around 31dip title text.
            it.setStroke(DensityUtils.dp(4f).toFloat(), Color.WHITE)
            it.setTextColor(Color.parseColor("#BE8C77"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31f)
        }

        val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name]
            as? AwardItemConverter<Any> ?: throw RuntimeException("converter must be set!!!")
        //原始奖励
        val items = converter.filterAwards(awards.toMutableList<Any>())
        //弹框奖励
        builder.getConfig().awards = items.map {
            converter.convertAward(it)
        }
        converter.onAwardsConverted(items, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
        builder.getConfig().originAwards = items
        builder.setButtonText("领取")

        builder.build().show()
    }

    /**
     * ButterKnife binds these by numeric id; reading one before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(3727)
    lateinit var ivBottomImage: ImageView


    @BindView(3731)
    lateinit var ivContent: ImageView


    @BindView(3724)
    lateinit var bgImage: ImageView


    @BindView(3945)
    lateinit var rdvNicknameRedDot: RedDotView


    @BindView(4306)
    lateinit var tvTips: TextView

    @BindView(3974)
    lateinit var rlTips: RelativeLayout
    fun openJumpLink() {
        if (ClickGuard.isRapidClick()) {
            return
        }
        // Before the homepage loads nothing happens; a missing jumpUri is passed to the router as
        // null.
        homepageModel?.let {
            Router.routeForServer(requireContext(), it.jumpInfo?.jumpUri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An argument uid overrides the injected one; getLong yields 0 when the key is absent.
        if (arguments != null) {
            uid = requireArguments().getLong("uid")
        }
        BridgeProxy.setHomeVisible(false)
        // The isRegistered guard prevents EventBus throwing on a second registration of the same
        // subscriber.
        EventBus.getDefault().run {
            if (!isRegistered(this@OfficialHomepageFragment)) {
                register(this@OfficialHomepageFragment)
            }
        }
    }

    /**
     * Delivered on the main thread; any background change reloads the photo list from the first
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoBackgroundChangedEvent(event: PhotoBackgroundChangedEvent) {
        loadPhotos(true)
    }

    companion object
}
