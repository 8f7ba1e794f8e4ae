/*
 * Builds and drives a study-center home tab: a banner, a header of feature buttons that collapses
 * through an AppBarLayout, a sliding drawer of extra buttons, and a pager of photo tabs chosen
 * through an indicator. initView wires views and observers, and lazyLoad then fetches
 * StudyCenterInitData, which renderInitData pushes into the banner, pager, tabs and buttons.
 * saveButtonInfo persists a per-user button layout as JSON, and bindButtonInfo reads it back on a
 * later view setup. Button visibility, labels and badges follow ButtonStateStore, RedDotManager
 * and LiveData observers, while onKeyword shows guide steps and chains them by listening to
 * follow-up keywords. Flags such as isDataLoaded, isLoading, isInitFinished, isPendingScroll and
 * appBarState coordinate these paths across lifecycle callbacks and events.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.event.LevelUpEvent
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseLazyFragment
import com.ralrelio.zzfamily.databinding.FragmentStudyBinding
import com.ralrelio.zzfamily.extensions.bindPageChangeCallback
import com.ralrelio.zzfamily.model.ApplyFriendsEvent
import com.ralrelio.zzfamily.model.designContest.JoinContestSuccessEvent
import com.ralrelio.zzfamily.model.event.InitFinishEvent
import com.ralrelio.zzfamily.model.homepage.BannerListModel
import com.ralrelio.zzfamily.model.homepage.ButtonInfo
import com.ralrelio.zzfamily.model.homepage.ButtonInfoModel
import com.ralrelio.zzfamily.model.homepage.StudyCenterButtonInfo
import com.ralrelio.zzfamily.model.homepage.StudyCenterInitData
import com.ralrelio.zzfamily.model.study.NewApplyFriendsEvent
import com.ralrelio.zzfamily.ui.newHomepage.MainViewModel
import com.ralrelio.zzfamily.utils.share.ShareInfo
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.ShareDialog
import com.ralrelio.zzq.model.event.PkResultEvent
import com.youth.banner.indicator.CircleIndicator
import java.util.HashMap
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlphaUtils
import unnamed.ApiHolder
import unnamed.AppBarStateListener
import unnamed.AppStateHolder
import unnamed.GlobalUtils
import unnamed.ButtonFeature
import unnamed.ButtonStateStore
import unnamed.ButtonStateStore.Entry
import unnamed.ClickGuard as ClickUtils
import unnamed.DeepLinkSearch
import unnamed.DeviceUtils
import unnamed.DensityUtil
import io.reactivex.disposables.Disposable
import unnamed.DrawableFileCache
import org.greenrobot.eventbus.EventBus
import unnamed.RedDotManager
import unnamed.FamilyAppCache
import unnamed.ClickDebouncer
import unnamed.JsonUtils
import unnamed.GuideHintItem
import unnamed.GuideBuilder
import unnamed.GuideLine
import unnamed.GuideManager
import unnamed.GuideManagerHolder
import unnamed.GuideNode.GuideNodeKeyword
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.IndicatorBinder
import unnamed.Logger
import unnamed.PhotoTabAdapter
import unnamed.KeyValueStore
import unnamed.ShapeDrawableBuilder
import unnamed.StorageManager
import org.greenrobot.eventbus.Subscribe
import unnamed.PageTracker as Tracker
import unnamed.BaseObserver
import unnamed.animateTranslationX

/**
 * Implements GuideManager.GuideListener so that onKeyword receives guide steps. The listener is
 * added in onCreate and removed in onDestroy, so it lives as long as the fragment instance rather
 * than its view.
 */
class StudyFragment : BaseLazyFragment(), GuideManager.GuideListener {
    private val bannerAdapter = StudyBannerAdapter() //顶部Banner的Adapter
    /**
     * Scoped to the host activity through activityViewModels, so getListData is shared with the
     * activity; its first URL becomes the page background in initView.
     */
    private val mMainViewModel by activityViewModels<MainViewModel>()
    /**
     * Holds the first spaceCount visible drawer entries, computed by the count observer in
     * observeFlags. The red-dot observers for ADD_FRIEND and WELFARE check membership here before
     * raising their ButtonStateStore flag. The list is cleared and refilled only when spaceCount
     * is above zero, so with zero spaces it keeps its last contents.
     */
    private val visibleButtoms: MutableList<Entry> = mutableListOf()
    /**
     * Negative X offset of btContainer, recomputed on each count change. toggleButtonContainer
     * animates between 0 and this value.
     */
    private var translationDistance: Float = 0.toFloat()//按钮的初始偏移位置
    /**
     * Last non-null state from the app bar listener; it starts EXPANDED. showPhotoGift and the tab
     * page-settled callback both branch on whether it is COLLAPSED.
     */
    private var appBarState: AppBarStateListener.State = AppBarStateListener.State.EXPANDED
    private var isBackToTopShown = false//返回顶部按钮当前是否显示
    /**
     * Resolves the top background URL to a local file in the BACKGROUND storage directory.
     * renderInitData uses it to decide whether a download is needed and to fetch the path.
     */
    private val topBackgroundHolder = DrawableFileCache(
        StorageManager.instance.getDirectory(
            StorageManager.StorageType.BACKGROUND
        )
    )
    private var slideAnimator: ObjectAnimator? = null//按钮抽屉动画
    /**
     * Holds the subscription for the most recent top-background download. onSubscribe replaces it
     * on each new request, and onDestroy disposes it.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Set from persisted JSON in bindButtonInfo, or from fresh data in saveButtonInfo only if
     * still null. A model restored from storage therefore stays in place over the one fetched for
     * this view.
     */
    private var buttonInfoModel: ButtonInfoModel? = null//按钮信息
    /**
     * Non-null only when bindButtonInfo parsed a saved layout. The observers in
     * observeButtonStates treat null as permission to show every label and image.
     */
    private var studyCenterButtonInfo: StudyCenterButtonInfo? = null//按钮信息
    private var backToTopAnimator: ValueAnimator? = null
    private lateinit var studyAdapter: StudyAdapter//荣耀秀数据适配
    private lateinit var photoTabAdapter: PhotoTabAdapter//荣耀秀类别适配器
    /**
     * Set only on a successful lazyLoad. onInitFinish checks it so data is not requested a second
     * time.
     */
    private var isDataLoaded = false
    /**
     * True while a lazyLoad request is in flight, cleared on success or error, so onInitFinish
     * does not start a duplicate request.
     */
    private var isLoading = false
    /**
     * Set after the first InitFinishEvent. From then on onResume also calls triggerGuides.
     */
    private var isInitFinished = false
    /**
     * Set by guide steps right before they collapse the app bar. The next app bar state change
     * consumes it and listens for the reward keywords.
     */
    private var isPendingScroll = false
    private var studyCenterInitData: StudyCenterInitData? = null
    /**
     * Lazy because it reads mBinding. On pads initView shrinks all of these views to 0.8, and
     * scaleStart in initView mirrors that factor for press scaling.
     */
    private val scaleViews: List<View> by lazy {
        listOf<View>(
            mBinding.familyShopButton,
            mBinding.notificationButton,
            mBinding.designContestButton,
            mBinding.zzqButton,
            mBinding.occupationButton,
            mBinding.mapButton,
            mBinding.contributeButton,
            mBinding.zzqLabel,
            mBinding.designContestLabel)
    }
    private var cache: HashMap<Any, Any>? = null

    /**
     * The lazy delegate belongs to the fragment, so every getViewBinding call on this instance
     * returns the same inflated binding. NONE thread safety means it must be touched from one
     * thread, here the main thread.
     */
    val mBinding: FragmentStudyBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentStudyBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding

    /**
     * EventBus throws if the same subscriber registers twice, so the check lets this run again on
     * the same instance. Unregistration happens in onDestroy, not when the view is destroyed.
     */
    override fun initView2(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }


    private fun openMessageCenter() {
        Logger.log("点击了通知")
        // Opens the message center as a sub-fragment inside the MainWatchFragments host route.
        ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/main/postcard/MsgCenter")
            .navigate()
    }

    private fun openShare() {
        ShareDialog(requireContext(), ShareInfo.fromInviteModelOrDefault()).show()
    }

    /**
     * With no family-store image URL, the bundled drawable is shown at 0.7 alpha; otherwise the
     * remote image loads at full alpha behind a placeholder. A missing map image hides the map
     * image as INVISIBLE, which keeps its layout space, while a missing occupation image leaves
     * that view as it was. The texts are assigned even when buttonInfoModel is null, so a null
     * model clears the labels.
     */
    private fun refreshButtons() {
        if (buttonInfoModel?.familyStore?.image.isNullOrEmpty()) {
            mBinding.familyShopImage.setImageResource(R.drawable.img_3he1_meile)
            AlphaUtils.setAlpha(mBinding.familyShopImage, 0.7f)
        } else {
            AlphaUtils.setAlpha(mBinding.familyShopImage, 1f)
            ImageLoader.with(requireContext()).load(buttonInfoModel?.familyStore?.image)
                .placeholder(R.drawable.img_3he1_wangluozhanweitu2).into(mBinding.familyShopImage)
        }
        if (!buttonInfoModel?.monopolyMap?.image.isNullOrEmpty()) {
            ImageLoader.with(requireContext()).load(buttonInfoModel?.monopolyMap?.image)
                .placeholder(R.drawable.img_3he1_wangluozhanweitu2).into(mBinding.mapImage)
            mBinding.mapImage.visibility = View.VISIBLE
        } else {
            mBinding.mapImage.visibility = View.INVISIBLE
        }
        if (!buttonInfoModel?.occupation?.image.isNullOrEmpty()) {
            ImageLoader.with(requireContext()).load(buttonInfoModel?.occupation?.image)
                .placeholder(R.drawable.img_3he1_wangluozhanweitu2).into(mBinding.occupationImage)
        }
        mBinding.occupationLabel.text = buttonInfoModel?.occupation?.hintText?.text
        mBinding.zzqLabel.text = buttonInfoModel?.zzqBattle?.hintText?.getSpannable()
        mBinding.designContestLabel.text = buttonInfoModel?.designContest?.hintText?.getSpannable()
        mBinding.mapButton.titleView.text = buttonInfoModel?.monopolyMap?.btnText
        mBinding.familyShopButton.setText(buttonInfoModel?.familyStore?.btnText)
        mBinding.zzqButton.setText(buttonInfoModel?.zzqBattle?.btnText)
        mBinding.occupationButton.setText(buttonInfoModel?.occupation?.btnText)
        mBinding.designContestButton.setText(buttonInfoModel?.designContest?.btnText)
    }

    /** 检查解锁后按服务端配置跳转 **/
    fun routeButton(info: ButtonInfo?) {
        // Navigation happens only when checkUnlock returns true for the button's unlock info. The
        // true argument is passed the same way in the open* methods below.
        if (!FamilyAppCache.INSTANCE.checkUnlock(info?.unlockInfo, true)) {
            return
        }
        Router.routeForServer(requireContext(), info?.jumpUri)
    }


    private fun saveButtonInfo(data: StudyCenterInitData) {
        // The key is scoped by user id, so each account keeps its own saved layout. When
        // changeButtonInfo is null an empty string is stored, which overwrites any earlier saved
        // layout for this user.
        val menuSaveKey: String = "sp_change_button_" + FamilyAppCache.INSTANCE.getUserId()
        var json: String = data.changeButtonInfo?.let { JsonUtils.getInstance().toJson(it) } ?: ""
        KeyValueStore.put(menuSaveKey, json)
        // bindButtonInfo may already have restored a model from storage. In that case the fresh
        // buttonInfo is not applied here and refreshButtons is not called.
        if (buttonInfoModel == null) {
            buttonInfoModel = data.buttonInfo
            refreshButtons()
        }
    }

    //新手指引节点展示开始
    override fun onKeyword(guideKeyword: GuideNodeKeyword?) {
        // Each branch posts its work to the target view so the guide is built after layout has
        // given the target a size and position. Steps chain: clickReward finishing listens to
        // finishGuide, clickRewardForGift finishing listens to clickPhotoGift, and showPhoto or
        // showPhotoGift set isPendingScroll. The app bar listener then listens to the reward
        // keywords 200 ms later.
        if (guideKeyword == null) {
            return
        }
        when (guideKeyword) {
            GuideNodeKeyword.GuideNodeKeyword_family_clickOccupation -> {
                mBinding.occupationButton.post {
                    val occupationGuideBuilder = GuideManagerHolder.createGuide(
                        mBinding.occupationButton, guideKeyword,
                        radius = 1001, hintOffset = -10, hintGravity = Gravity.CENTER
                    )
                    // Finishing the highlight opens the occupation page and then abandons the
                    // keyword, the same order as the family-shop step below.
                    occupationGuideBuilder.setOnFinish {
                        openOccupation()
                        GuideManager.getInstance().abandonKeyword(guideKeyword)
                    }
                    occupationGuideBuilder.build().show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickFamilyShop -> {
                mBinding.familyShopButton.post {
                    val shopGuideBuilder = GuideManagerHolder.createGuide(
                        mBinding.familyShopButton, guideKeyword,
                        hintOffset = 10, hintGravity = Gravity.BOTTOM
                    )
                    shopGuideBuilder.setOnFinish {
                        openFamilyShop()
                        GuideManager.getInstance().abandonKeyword(guideKeyword)
                    }
                    shopGuideBuilder.build().show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_showPhoto -> {
                mBinding.photoTypeIndicator.post {
                    // The callback collapses the header with animation, reloads the current page's
                    // photos and sets isPendingScroll. The resulting COLLAPSED state then starts
                    // the reward guides. The hint goes above the indicator in landscape and below
                    // it otherwise.
                    GuideManagerHolder.createGuideWithCallback(mBinding.photoTypeIndicator, guideKeyword, {
                        mBinding.appBar.setExpanded(false, true)
                        (studyAdapter.getItem(mBinding.photosPager.currentItem))?.reloadPhotos(null)
                        isPendingScroll = true
                    }, hintGravity = if (DeviceUtils.isLandscape()) Gravity.TOP else Gravity.BOTTOM).build()
                        .show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickReward -> {
                // If the current page fragment or its coin view is missing, rewardView is null: no
                // guide appears and the keyword is not abandoned in this branch.
                val rewardView = studyAdapter.getItem(mBinding.photosPager.currentItem)?.findCoinView()
                rewardView?.post {
                    val rewardGuideBuilder = GuideManagerHolder.createGuide(rewardView, guideKeyword, hintGravity = Gravity.TOP)
                    rewardGuideBuilder.setOnFinish {
                        //下一步指引：完成指引
                        GuideManager.getInstance().abandonKeyword(guideKeyword)
                        // The keyword is abandoned before the click is simulated, so the reward
                        // action runs as if tapped. Listening to finishGuide then queues the
                        // closing step on the add-friend button.
                        rewardView.performClick()
                        GuideManager.getInstance()
                            .listenToKeyword(
                                GuideNodeKeyword.GuideNodeKeyword_family_finishGuide
                            )
                    }
                    rewardGuideBuilder.build().show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_finishGuide -> {
                mBinding.addFriendButton.post {
                    // The closing step is built directly rather than through GuideManagerHolder,
                    // with radius 100, a centred localized hint and cancelable set.
                    GuideBuilder().apply {
                        setTarget(mBinding.addFriendButton)
                        setRadius(100)
                        setCancelable(true)
                        addHint(
                            GuideHintItem(
                                Gravity.CENTER,
                                GuideLine.getLocalizedString(guideKeyword)
                            )
                        )
                        setOnFinish {
                            GuideManager.getInstance().abandonKeyword(guideKeyword)
                        }
                    }.build().show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickAddFriend -> {
                // refreshCurrentPage expands the header without animation, so the add-friend
                // button is on screen before the posted guide measures it. The welfare and
                // theater-tab steps below do the same.
                refreshCurrentPage()
                mBinding.addFriendButton.post {
                    GuideManagerHolder.createGuide(mBinding.addFriendButton, guideKeyword).build()
                        .show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickWelfareCenter -> {
                refreshCurrentPage()
                mBinding.welfareButton.post {
                    GuideManagerHolder.createGuide(mBinding.welfareButton, guideKeyword).build()
                        .show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickTheaterPhotoTab -> {
                refreshCurrentPage()
                // Nothing is shown if photoTabAdapter has no tab for the month_drama key at the
                // time of this lookup.
                photoTabAdapter.findTab("month_drama")?.post {
                    val theaterButton = photoTabAdapter.findTab("month_drama")!!
                    GuideManagerHolder.createGuide(theaterButton, guideKeyword, hintGravity = Gravity.TOP).build().show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_showPhotoGift -> {
                // If the header is not collapsed, it collapses instantly and isPendingScroll hands
                // the follow-up to the app bar listener, which listens to clickRewardForGift. If
                // it is already collapsed, no state change will fire, so the follow-up is listened
                // to directly after 200 ms.
                var needDelay = true
                if (appBarState != AppBarStateListener.State.COLLAPSED) {
                    isPendingScroll = true
                    mBinding.appBar.setExpanded(false, false)
                    needDelay = false
                }
                studyAdapter.getItem(mBinding.photosPager.currentItem)?.reloadPhotos(null)
                GuideManager.getInstance().abandonKeyword(guideKeyword)
                if (needDelay) {
                    Handler().postDelayed({
                        GuideManager.getInstance()
                            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickRewardForGift)
                    }, 200L)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickPhotoGift -> {
                // Targets the page's gift button view. Finishing abandons the keyword and clicks
                // the sbContent SoundButton inside it.
                val giftView = studyAdapter.getItem(mBinding.photosPager.currentItem)?.findSbButtonView()
                giftView?.post {
                    val rewardGuideBuilder =
                        GuideManagerHolder.createGuide(giftView, guideKeyword, hintGravity = Gravity.TOP)
                    rewardGuideBuilder.setOnFinish {
                        GuideManager.getInstance().abandonKeyword(guideKeyword)
                        giftView.findViewById<SoundButton>(R.id.sbContent).performClick()
                    }
                    rewardGuideBuilder.build().show(this)
                }
            }
            GuideNodeKeyword.GuideNodeKeyword_family_clickRewardForGift -> {
                val rewardView = studyAdapter.getItem(mBinding.photosPager.currentItem)?.findCoinView()
                rewardView?.post {
                    val rewardGuideBuilder =
                        GuideManagerHolder.createGuide(rewardView, guideKeyword, hintGravity = Gravity.TOP)
                    // Completing this step clicks the reward view and then chains to the
                    // clickPhotoGift step.
                    rewardGuideBuilder.setOnFinish {
                        GuideManager.getInstance().abandonKeyword(guideKeyword)
                        rewardView.performClick()
                        GuideManager.getInstance()
                            .listenToKeyword(
                                GuideNodeKeyword.GuideNodeKeyword_family_clickPhotoGift
                            )
                    }
                    rewardGuideBuilder.build().show(this)
                }
            }
            else -> {}
        }
    }

    /**
     * Any extra params end a running pull-to-refresh; the map contents are not read.
     */
    override fun onExtraParams(extraParams: Map<String, String>) {
        stopPullRefresh()//结束下拉刷新
    }

    //新手指引节点展示结束

    override fun clearViewCache() {
        cache?.clear()
    }

    /**
     * Applies fetched data in order: banner, pager pages and tabs, button updaters, persisted
     * button layout, default tab, backgrounds and the banner-right button. The tab indicator and
     * pager receive the same tab list, so their indexes line up.
     */
    private fun renderInitData(data: StudyCenterInitData) {
        val bannerList = data.bannerList
        // A null or empty list hides the banner as INVISIBLE, keeping its space, and shows the
        // placeholder image in its place.
        if (bannerList == null || bannerList.isEmpty()) {
            mBinding.banner.visibility = View.INVISIBLE
            mBinding.bannerPlaceholderImage.visibility = View.VISIBLE
        } else {
            mBinding.banner.visibility = View.VISIBLE
            mBinding.bannerPlaceholderImage.visibility = View.INVISIBLE
            bannerAdapter.setNewData(data.bannerList)
        }
        studyAdapter.updateTabs(data.photoTabInfo ?: mutableListOf(), data.photoList)
        photoTabAdapter.setTabs(data.photoTabInfo ?: mutableListOf())
        // This runs before saveButtonInfo. On a first load with nothing saved, buttonInfoModel is
        // still null here, so only the designStudio and bannerRightBtn updaters, which read
        // studyCenterInitData, are posted. The other updaters are posted by later calls such as
        // onLevelUp or a matching payment event.
        postButtonUpdates()//更新按钮
        saveButtonInfo(data)
        mBinding.photosPager.setCurrentItem(data.getDefaultTabIndex())
        // Uses the first friendCircleBg URL, or null if there is none. RGB_565 stores two bytes
        // per pixel instead of four.
        ImageLoader.with(context)
            .load(
                GlobalUtils.instance.getUserPage()?.friendCircleBg?.getOrNull(0))
            .config(Bitmap.Config.RGB_565)
            .into(mBinding.backgroundImage)
        val bannerRightBtn = data.bannerRightBtn
        // When present, the button takes the server text and an optional background image. Its
        // click routes to jumpUri read from data at click time. Without it, the button and its
        // click area are hidden as INVISIBLE.
        if (bannerRightBtn != null) {
            mBinding.contributeButton.setText(bannerRightBtn.text)
            if (!bannerRightBtn.backgroundUrl.isNullOrEmpty()) {
                ImageLoader.with(requireContext()).load(bannerRightBtn.backgroundUrl)
                    .addListener(object : ImageLoadListener {
                        override fun onLoadFailed() {
                        }

                        override fun onResourceReady(drawable: Drawable, url: String) {
                            mBinding.contributeImage.background = drawable
                        }
                    }).start()
            }
            mBinding.contributeClickArea.setOnClickListener {
                // When ClickUtils.onClick returns true the click is dropped. Every click handler
                // in this class follows the same pattern.
                if (ClickUtils.onClick(it)) {
                    return@setOnClickListener
                }
                Router.routeForServer(requireContext(), data.bannerRightBtn?.jumpUri)
            }
        } else {
            mBinding.contributeButton.visibility = View.INVISIBLE
            mBinding.contributeClickArea.visibility = View.INVISIBLE
        }

        val isPad = DeviceUtils.isPad(requireContext())
        val topBackgroundFile = if (isPad) KeyValueStore.get("top_background_pad", "") else KeyValueStore.get("top_background_phone", "")
        val defaultBackgroundResId = if(isPad) R.drawable.bg_3he1_zhuye_dingbu_pingban else R.drawable.bg_3he1_zhuye_dingbu
        // The server no longer sends a top background but one was saved earlier, so both
        // device-type paths are cleared and the bundled default is restored.
        if (data.topBackground == null && topBackgroundFile.isNotEmpty()) {
            KeyValueStore.put("top_background_phone", "")
            KeyValueStore.put("top_background_pad", "")
            mBinding.bgImage.setImageResource(defaultBackgroundResId)
        }
        if (data.topBackground != null) {
            val urlMap = data.topBackground!!
            var url = if (isPad) urlMap.pad else urlMap.phone
            // Downloads when nothing is saved for this device type or the URL is not cached;
            // otherwise initView has already shown the saved file. For example, a saved path
            // together with a cached URL starts no request. A null URL is passed as an empty
            // string.
            if (topBackgroundFile.isNullOrEmpty() || !topBackgroundHolder.isFileCached(url ?: "", null)) {
                topBackgroundHolder.fetchFilePath(url ?: "")
                    .subscribe(object : BaseObserver<String>() {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            requestDisposable = d
                        }

                        // Saves the local path under the key for the current device type so the
                        // next initView can show it at once. The full file is then decoded with
                        // default options.
                        override fun onNext(t: String) {
                            KeyValueStore.put(if (isPad) "top_background_pad" else "top_background_phone", t)
                            mBinding.bgImage.setImageBitmap(
                                BitmapFactory.decodeFile(
                                    t,
                                    BitmapFactory.Options()
                                )
                            )
                        }
                    })
            }
        }
    }


    fun setBackToTopVisible(visible: Boolean) {
        // Repeated calls with the same value do nothing, so the app bar listener can call this on
        // every state change.
        if (isBackToTopShown == visible) {
            return
        }
        // 立即将View可见
        if (visible) {
            mBinding.backToTopButton.visibility = View.VISIBLE
        }
        isBackToTopShown = visible
        // end() jumps the previous animator to its final values and runs its end listener, which
        // reads the flag already updated above. For example, if a hide is interrupted by a show,
        // the old listener sets scale 0 but sees isBackToTopShown true and keeps the button
        // VISIBLE; the new animation then grows it from 0.
        backToTopAnimator?.end()
        val start = if (visible) 0f else 1f
        val end = if (visible) 1f else 0f
        backToTopAnimator = ValueAnimator.ofFloat(start, end)
        backToTopAnimator?.duration = 300
        backToTopAnimator?.interpolator = LinearInterpolator()
        // Over 300 ms p moves linearly between 0 and 1, scaling and fading the button and shifting
        // the tab indicator left by half the button's width. With an 80 px wide button and p 0.5,
        // the indicator moves to -20 px.
        backToTopAnimator?.addUpdateListener { animation ->
            (animation.animatedValue as? Float)?.also { p ->
                mBinding.backToTopButton.scaleX = p
                mBinding.backToTopButton.scaleY = p
                mBinding.backToTopButton.alpha = p
                mBinding.photoTypeIndicator.translationX =
                    -1 * p * mBinding.backToTopButton.measuredWidth / 2f
            }
        }
        backToTopAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mBinding.backToTopButton.scaleX = end
                mBinding.backToTopButton.scaleY = end
                mBinding.backToTopButton.alpha = end
                mBinding.photoTypeIndicator.translationX = -1 * end * mBinding.backToTopButton.measuredWidth / 2f
                // The button is hidden only if it is still meant to be hidden when this animator
                // ends, because a later call may have flipped the flag.
                if (!isBackToTopShown) {
                    mBinding.backToTopButton.visibility = View.INVISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        backToTopAnimator?.start()
    }

    override fun isPageTrackingEnabled(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hasNewApplyFriends(event: NewApplyFriendsEvent) {
        val appInfo = FamilyAppCache.INSTANCE.appInfo
        val friendApplyRedNum = (appInfo?.friendApplyRedNum ?: 0) + event.num
        FamilyAppCache.INSTANCE.appInfo?.friendApplyRedNum = friendApplyRedNum
        if (friendApplyRedNum > 0) {
            setRedDotCount((if (DeepLinkSearch.INSTANCE.hasSearchCode()) 1 else 0) + friendApplyRedNum)
            EventBus.getDefault().post(ApplyFriendsEvent(friendApplyRedNum))
        }
    }

    /**
     * 页面初始化
     */
    fun initView() {
        val isPad = DeviceUtils.isPad(requireContext())
        // On pads the header drawables are swapped for pad versions. The layout is cloned into a
        // ConstraintSet, given new ratios, percent widths, margins and biases, and applied back,
        // and then the scaleViews are shrunk to 0.8.
        if (isPad) {
            mBinding.bgImage.setImageResource(R.drawable.bg_3he1_zhuye_dingbu_pingban)
            mBinding.familyShopBgImage.setImageResource(R.drawable.img_zhuye_shop_bg_pingban)
            mBinding.familyShopTopImage.setImageResource(R.drawable.img_zhuye_shop_top_pingban)
            // 平板调整按钮位置和样式
            val constraintLayout = mBinding.container
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.setDimensionRatio(R.id.ivFamilyShopBg, "446:1144")
            constraintSet.setDimensionRatio(R.id.ivFamilyShopTop, "446:1144")
            constraintSet.setDimensionRatio(R.id.ivBg, "2400:1971")

            constraintSet.constrainPercentWidth(R.id.ivBannerBg, 0.4445F)
            constraintSet.setMargin(R.id.ivContribute, ConstraintSet.BOTTOM, DensityUtil.dp(20F).toInt())
            constraintSet.constrainPercentWidth(R.id.ivContribute, 0.15F)
            constraintSet.setMargin(R.id.ivNotification, ConstraintSet.BOTTOM, DensityUtil.dp(20F).toInt())
            constraintSet.constrainPercentWidth(R.id.ivNotification, 0.15F)

            constraintSet.setVerticalBias(R.id.sbFamilyShop, 0.715F)
            constraintSet.setVerticalBias(R.id.sbDesignContest, 0.715F)
            constraintSet.setVerticalBias(R.id.sbMap, 0.725F)
            constraintSet.setVerticalBias(R.id.sbOccupation, 0.425F)

            constraintSet.setMargin(R.id.ivBannerBg, ConstraintSet.BOTTOM, DensityUtil.dp(20F).toInt())

            constraintSet.constrainPercentWidth(R.id.ivFamilyShop, 0.18F)
            constraintSet.setMargin(R.id.sbFamilyShop, ConstraintSet.START, DensityUtil.dp(7F).toInt())

            constraintSet.setGuidelinePercent(R.id.glDesignStudio, 0.909F)

            constraintSet.setVerticalBias(R.id.tvOccupation, 0.246F)
            constraintSet.setVerticalBias(R.id.ivMap, 0.63F)

            constraintSet.applyTo(constraintLayout)

            scaleViews.forEach {
                it.scaleX = 0.8f
                it.scaleY = 0.8f
            }
        }
        // Shows the background saved by an earlier download right away, before any network data
        // arrives.
        val topBackgroundFile = KeyValueStore.get(if (DeviceUtils.isPad(requireContext())) "top_background_pad" else "top_background_phone", "")
        if (topBackgroundFile.isNotEmpty()) {
            mBinding.bgImage.setImageBitmap(BitmapFactory.decodeFile(topBackgroundFile, BitmapFactory.Options()))
        }
        bannerAdapter.setOnBannerListener { data, position ->
            Logger.log("StudyFragment, 点击banner position=$position,data=${data}")
            // Assumes every banner item is a BannerListModel; the click routes to that item's
            // jumpUri.
            Router.routeForServer(requireContext(), (data as BannerListModel).jumpUri)
        }
        // A non-empty list loads its first URL into backgroundImage, the same view renderInitData
        // fills from the user page.
        mMainViewModel.getListData().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val url = it.firstOrNull()
                if (url != null) {
                    ImageLoader.with(context).load(url).config(Bitmap.Config.RGB_565)
                        .into(mBinding.backgroundImage)
                }
            }
        })
        val buttonBackgroundBitmap = BitmapFactory.decodeResource(
            this.resources,
            R.drawable.bg_3he1_anniu_di
        )
        // Builds the drawer background from the bundled bitmap, passing the stretch fractions
        // given here and zero padding.
        val openButtonBackground =
            ShapeDrawableBuilder(this.resources).apply {
                setBitmap(buttonBackgroundBitmap)
                setHorizontalStretch(0.44f, 0.45f)
                setVerticalStretch(0.49f, 0.5f)
                setPadding(0, 0, 0, 0)
            }
        mBinding.btContainer.background = openButtonBackground.build()
        mBinding.openButtonView.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            toggleButtonContainer()
        }//按钮收起与展开
        studyAdapter = StudyAdapter(this)
        mBinding.photosPager.adapter = studyAdapter
        // Swiping is disabled, so pages change only through the tab indicator or setCurrentItem
        // calls.
        mBinding.photosPager.isUserInputEnabled = false
        // Reloads the current page's photos and ends the refresh 500 ms after the reload callback.
        // onExtraParams can also end it.
        mBinding.refreshLayout.setOnRefreshListener {
            val currentItem = studyAdapter.getItem(mBinding.photosPager.currentItem)
            currentItem?.reloadPhotos {
                //结束刷新
                mBinding.refreshLayout.finishRefresh(500)
            }
        }
        mBinding.appBar.addOnOffsetChangedListener(object :
            AppBarStateListener() {
            // A null state leaves appBarState unchanged but still hides the back-to-top button,
            // since null is not COLLAPSED. Each change to COLLAPSED sends a scroll tracking event
            // named after this class.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.State?) {
                state?.also {
                    appBarState = it
                }
                setBackToTopVisible(state == AppBarStateListener.State.COLLAPSED)
                if (state == AppBarStateListener.State.COLLAPSED) {
                    Tracker.getInstance()
                        .track(
                            "scroll", mapOf(
                                "name" to StudyFragment::class.java.simpleName
                            )
                        )
                }
                // Consumes the flag set by guide steps. After 200 ms it listens to both reward
                // keywords, leaving GuideManager to decide which one fires.
                if (isPendingScroll) {
                    isPendingScroll = false
                    Handler().postDelayed({
                        GuideManager.getInstance()
                            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickReward)
                        GuideManager.getInstance()
                            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickRewardForGift)
                    }, 200L)
                }
            }
        })
        mBinding.backToTopButton.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            // Scrolls the current page to its top and expands the header with animation, which in
            // turn hides this button through the app bar listener.
            studyAdapter.getItem(mBinding.photosPager.currentItem)?.scrollToTop()
            mBinding.appBar.setExpanded(true, true)
        }
        val navigator = CommonNavigator(requireContext())
        photoTabAdapter = PhotoTabAdapter(mBinding.photosPager, viewLifecycleOwner).apply {
            // After a tab change, if the header is not collapsed, the new page is scrolled to its
            // top, provided its fragment is already added.
            setOnPageSettled {
                if (appBarState != AppBarStateListener.State.COLLAPSED) {
                    studyAdapter.getItem(mBinding.photosPager.currentItem)
                        ?.also {
                            if (it.isAdded) {
                                it.scrollToTop()
                            }
                        }

                }
            }
        }
        navigator.adapter = (photoTabAdapter)
        mBinding.photoTypeIndicator.navigator = navigator
        navigator.bindPageChangeCallback(mBinding.photosPager)
        IndicatorBinder.bind(navigator)
        mBinding.banner.setAdapter(bannerAdapter).setBannerRound(
            DensityUtil.dp(10f).toFloat()
        ).setIndicator(CircleIndicator(requireContext())).addBannerLifecycleObserver(this)//顶部banner
        // Press scaling multiplies the base scale, so pads keep their 0.8 size. For example, a pad
        // press reporting 0.9 gives 0.72.
        val scaleStart: Float = if (!DeviceUtils.isPad(requireContext())) 1F else 0.8F
        mBinding.zzqClickArea.setScaleChangeListener(//组队赢星 Scale
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    mBinding.zzqButton.scaleX = (scaleStart * scale)
                    mBinding.zzqButton.scaleY = (scale * scaleStart)
                }
            })
        mBinding.occupationClickArea.setScaleChangeListener(//职业 Scale
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    mBinding.occupationButton.scaleX = (scaleStart * scale)
                    mBinding.occupationButton.scaleY = (scale * scaleStart)
                }
            })
        mBinding.familyShopClickArea.setScaleChangeListener(//星梦阁 Scale
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    mBinding.familyShopButton.scaleX = (scaleStart * scale)
                    mBinding.familyShopButton.scaleY = (scale * scaleStart)
                }
            })
        mBinding.designContestClickArea.setScaleChangeListener(//设计比赛 Scale
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    mBinding.designContestButton.scaleX = (scaleStart * scale)
                    mBinding.designContestButton.scaleY = (scale * scaleStart)
                }
            })
        mBinding.mapClickArea.setScaleChangeListener(//大富翁 Scale
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    mBinding.mapButton.scaleX = (scaleStart * scale)
                    mBinding.mapButton.scaleY = (scale * scaleStart)
                }
            })
        mBinding.designStudioButton.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            openDiy()
        }//设计工作室
        mBinding.notificationClickArea.setScaleChangeListener(//通知 Scale
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    mBinding.notificationButton.scaleX = (scaleStart * scale)
                    mBinding.notificationButton.scaleY = (scale * scaleStart)
                }
            })
        mBinding.notificationClickArea.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            openMessageCenter()
        }//通知
        mBinding.contributeClickArea.setScaleChangeListener(//赞助 Scale
            object : ScaleButton.ScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    mBinding.contributeButton.scaleX = (scaleStart * scale)
                    mBinding.contributeButton.scaleY = (scale * scaleStart)
                }
            })
        // observeFlags, observeButtonStates and observeRedDotsExtra register their observers
        // before bindButtonInfo sets studyCenterButtonInfo and picks the click handlers for the
        // main buttons.
        observeFlags()
        observeButtonStates()
        observeRedDotsExtra()
        bindButtonInfo()
    }//页面初始化结束

    //页面初始化懒加载
    override fun lazyLoad() {
        // isLoading stays true until the request succeeds or fails. Only success sets
        // isDataLoaded, stores the data and renders it, so after an error onInitFinish may request
        // again.
        isLoading = true
        val request = ApiHolder.instance.getApi()
            .getStudyCenterInitData(emptyMap())
        request.onSuccess {
            isDataLoaded = true
            isLoading = false
            studyCenterInitData = it
            renderInitData(it)
        }
        request.setOnError {
            isLoading = false
        }
        request.showLoading(true)
        request.bindFragment(this)
    }//页面初始化懒加载

    private fun routeToUrl(url: String?) {
        // Rapid repeat clicks are ignored. After routing, the red dot for the common corner button
        // is cleared.
        if (ClickDebouncer.isRapidClick()) {
            return
        }
        Router.routeForServer(requireContext(), url)
        RedDotManager.post("study_left_up_corner_common_button", false)
    }

    fun stopPullRefresh() {
        mBinding.refreshLayout.finishRefresh()
    }

    private fun refreshCurrentPage() {
        // Scrolls the current page to its top only if its fragment is visible and resumed, then
        // expands the header without animation.
        studyAdapter.getItem(mBinding.photosPager.currentItem)?.also {
            if (it.isVisible && it.isResumed) {
                it.scrollToTop()
            }
        }
        mBinding.appBar.setExpanded(true, false)
    }

    private fun setRedDotCount(num: Int) {
        // Counts above 99 show as "99+". For example, 100 shows "99+" and 99 shows "99".
        mBinding.addFriendText.text = if (num > 99) "99+" else num.toString()
    }


    /** 初始化，更新按钮数据 **/
    private fun postButtonUpdates() {
        // Each updater is posted to the main looper with the fragment and the handler, so it runs
        // after the current message. Updaters are posted only for the button infos present at the
        // time of the call. Callers are renderInitData, bindButtonInfo, onLevelUp and
        // onPaymentResultEvent.
        val handler = Handler(Looper.getMainLooper())

        buttonInfoModel?.designContest?.also {
            handler.post(UnlockLevelUpdater(it, this, handler))
        }

        studyCenterInitData?.buttonInfo?.designStudio?.also {
            handler.post(DesignStudioLockUpdater(it, this, handler))
        }

        buttonInfoModel?.zzqBattle?.also {
            handler.post(ZzqBattleLockUpdater(it, this, handler))
        }

        buttonInfoModel?.familyStore?.also {
            handler.post(FamilyShopLockUpdater(it, this, handler))
        }

        buttonInfoModel?.monopolyMap?.also {
            handler.post(MapLockUpdater(it, this, handler))
        }

        studyCenterInitData?.bannerRightBtn?.also {
            handler.post(CommonUnlockLevelUpdater(it, this, handler))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GuideManager.getInstance().addListener(this)
    }

    override fun onDestroy() {
        // Cancels the download and both animators, then unregisters from EventBus and
        // GuideManager, ending work tied to this instance before super.onDestroy.
        requestDisposable?.dispose()
        backToTopAnimator?.cancel()
        slideAnimator?.also { animator ->
            animator.cancel()
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        GuideManager.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitFinish(event: InitFinishEvent) {
        // Starts the first load only if no data is loaded, this is still the first load and no
        // request is in flight. Guides start now only if the fragment is visible and resumed;
        // otherwise onResume triggers them once isInitFinished is set.
        if (!isDataLoaded && isFirstLoad() && !isLoading) {
            lazyLoad()
        }
        if (isVisible && isResumed) {
            triggerGuides()
        }
        isInitFinished = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinContestSuccessEvent(event: JoinContestSuccessEvent) {
        mBinding.designContestLabel.text = "未上榜"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLevelUp(event: LevelUpEvent) {
        postButtonUpdates()
    }

    override fun onPause() {
        super.onPause()
        endPageTrack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        val subtype: String? = event.subType
        // Only these two payment subtypes refresh the button updaters; other results are ignored.
        if (subtype == "castle_member" || subtype == "zzxy_member") {
            postButtonUpdates()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkResult(event: PkResultEvent) {
        // A missing hint leaves the current rank label as it is.
        if (event.familyHintTextInfo == null) {
            return
        }
        mBinding.zzqLabel.text = event.familyHintTextInfo?.getSpannable()
    }

    override fun onResume() {
        super.onResume()
        startPageTrack()
        if (isInitFinished) {
            triggerGuides()
        }
    }

    private fun observeFlags() {
        // Maps entry names from the store to the four drawer labels; keys for other entries are
        // ignored, and an empty map does nothing.
        ButtonStateStore.observeAll(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                return@Observer
            }
            it.forEach { (key, value) ->
                if (key == Entry.SHARE.name) {
                    mBinding.shareLabel.text = value
                } else if (key == Entry.DIY.name) {
                    mBinding.designStudioLabel.text = value
                } else if (key == Entry.ADD_FRIEND.name) {
                    mBinding.addFriendLabel.text = value
                } else if (key == Entry.WELFARE.name) {
                    mBinding.welfareLabel.text = value
                }
            }
        })
        ButtonStateStore.countLiveData.observe(viewLifecycleOwner, Observer { count ->
            if (count == null || count < 0) {
                return@Observer
            }
            // Entries are taken in this fixed order after dropping hidden ones. spaceCount is the
            // number of visible entries minus the store count, clamped at zero. For example, 5
            // visible entries and a count of 3 give spaceCount 2, which puts SHARE and ADD_FRIEND
            // (if visible) in visibleButtoms and an offset of -(2·57 + 15 + 10) = -139 dp.
            val expandableEntries = listOf(Entry.SHARE, Entry.ADD_FRIEND, Entry.WELFARE, Entry.DIY, Entry.COMMON_BUTTON)
            val visibleEntries = expandableEntries.filter { !ButtonStateStore.isHidden(it) }
            var spaceCount = visibleEntries.size - count
            if (spaceCount <= 0) {
                spaceCount = 0
            }
            if (spaceCount > 0) {
                visibleButtoms.clear()
                repeat(spaceCount) {
                    visibleButtoms.add(visibleEntries[it])
                }
            }
            translationDistance = spaceCount * -1f * DensityUtil.dp(57f) - DensityUtil.dp(15f) - DensityUtil.dp(10f)
            // The offset is applied directly without animation, so any count change moves the
            // drawer to its offset position.
            mBinding.btContainer.translationX = translationDistance
            mBinding.openButtonImage.setImageResource(if (translationDistance == 0f) R.drawable.btn_3he1_anniushouqi else R.drawable.btn_3he1_anniuzhankai)
        })
        //通用按钮功能展示和点击
        ButtonStateStore.observeEntry(Entry.COMMON_BUTTON, this, Observer {
            mBinding.commonGroup.visibility = if (it) View.VISIBLE else View.GONE
        })
        // Each emission replaces the common button's label, click route and background. A failed
        // image load makes the background transparent, and a loaded drawable is set on a posted
        // call to the button.
        ButtonStateStore.observeCommonButton(this, Observer {
            mBinding.commonLabel.text = it.name
            mBinding.commonButton.setOnClickListener(View.OnClickListener { view ->
                if (ClickUtils.onClick(view)) {
                    return@OnClickListener
                }
                routeToUrl(it.jumpUri)
            })
            ImageLoader.with(context).load(it.image).addListener(object : ImageLoadListener {
                override fun onLoadFailed() {
                    mBinding.commonButton.setBackgroundColor(Color.TRANSPARENT)
                }
                override fun onResourceReady(drawable: Drawable, url: String) {
                    mBinding.commonButton.post {
                        mBinding.commonButton.background = drawable
                    }
                }
            }).start()
        })
        // Initial badge value, using the same formula as hasNewApplyFriends: the cached apply
        // count plus 1 when a deep-link search code is pending.
        setRedDotCount((if (DeepLinkSearch.INSTANCE.hasSearchCode()) 1 else 0) + (FamilyAppCache.INSTANCE.appInfo?.friendApplyRedNum ?: 0))
        //添加好友
        ButtonStateStore.observeEntry(Entry.ADD_FRIEND, this, Observer {
            mBinding.addFriendGroup.visibility = if (it) View.VISIBLE else View.GONE
        })
        RedDotManager.observe("apply_friend", viewLifecycleOwner, Observer {
            // The badge appears only while the add-friend button is VISIBLE. The store flag is
            // raised only when ADD_FRIEND is among visibleButtoms; otherwise it is reset to false.
            if (it && mBinding.addFriendButton.visibility == View.VISIBLE) {
                mBinding.addFriendText.visibility = View.VISIBLE
                ButtonStateStore.setFlag(Entry.ADD_FRIEND, visibleButtoms.contains(Entry.ADD_FRIEND))
            } else {
                mBinding.addFriendText.visibility = View.INVISIBLE
                ButtonStateStore.setFlag(Entry.ADD_FRIEND, false)
            }
        })
        mBinding.addFriendButton.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            openAddFriend()
        }
        //分享
        ButtonStateStore.observeEntry(Entry.SHARE, this, Observer {
            mBinding.shareGroup.visibility = if (it) View.VISIBLE else View.GONE
        })
        mBinding.shareButton.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            openShare()
        }
        //福利
        ButtonStateStore.observeEntry(Entry.WELFARE, this, Observer {
            mBinding.welfareGroup.visibility = if (it) View.VISIBLE else View.GONE
        })
        //设计工作室
        ButtonStateStore.observeEntry(Entry.DIY, this, Observer {
            // When DIY is switched off, the design-studio lock icon is hidden together with its
            // group.
            mBinding.designGroup.run {
                if (it) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            if (!it) {
                mBinding.designStudioLock.visibility = View.GONE
            }
        })
        mBinding.welfareButton.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            openWelfareCenter()
        }
        RedDotManager.observe("collection_welfare_center", viewLifecycleOwner, Observer {
            // Same rule as the add-friend dot: the welfare flag in the store is raised only for an
            // entry in visibleButtoms.
            if (it && mBinding.welfareButton.visibility == View.VISIBLE) {
                mBinding.welfareRedDot.visibility = View.VISIBLE
                ButtonStateStore.setFlag(Entry.WELFARE, visibleButtoms.contains(Entry.WELFARE))
            } else {
                mBinding.welfareRedDot.visibility = View.INVISIBLE
                ButtonStateStore.setFlag(Entry.WELFARE, false)
            }
        })

        // Shows the drawer's shared red dot whenever the store reports a red-dot count above zero.
        ButtonStateStore.observeRedDotCount(viewLifecycleOwner, Observer {
            if (it > 0) {
                mBinding.btnGroupRedDot.visibility = View.VISIBLE
            } else {
                mBinding.btnGroupRedDot.visibility = View.INVISIBLE
            }
        })
    }

    private fun bindButtonInfo() {
        // Uses the same per-user key that saveButtonInfo writes, so the layout saved during one
        // view setup is applied on the next.
        val menuSaveKey: String = "sp_change_button_" + FamilyAppCache.INSTANCE.getUserId()

        val studyCenterButtonInfo = KeyValueStore.get(menuSaveKey, "").let {
            JsonUtils.getInstance().fromJson(it, StudyCenterButtonInfo::class.java)
        }
        Logger.log("test_button", "button:" + (studyCenterButtonInfo == null ).toString())
        // Without a saved layout, the main buttons use the fixed open* routes and the fixed
        // red-dot keys in observeRedDots. With one, they use listener objects built on the saved
        // model, red-dot keys from the model, and the saved visibility flags.
        if (studyCenterButtonInfo == null) {
            mBinding.mapClickArea.setOnClickListener {
                if (ClickUtils.onClick(it)) {
                    return@setOnClickListener
                }
                openMonopolyMap()
            }
            mBinding.designContestClickArea.setOnClickListener {
                if (ClickUtils.onClick(it)) {
                    return@setOnClickListener
                }
                openDesignContest()
            }
            mBinding.familyShopClickArea.setOnClickListener {
                if (ClickUtils.onClick(it)) {
                    return@setOnClickListener
                }
                openFamilyShop()
            }
            mBinding.occupationClickArea.setOnClickListener {
                if (ClickUtils.onClick(it)) {
                    return@setOnClickListener
                }
                openOccupation()
            }
            mBinding.zzqClickArea.setOnClickListener {
                if (ClickUtils.onClick(it)) {
                    return@setOnClickListener
                }
                openZzqBattle()
            }
            observeRedDots()
        } else {
            buttonInfoModel = studyCenterButtonInfo.buttonInfo
            this.studyCenterButtonInfo = studyCenterButtonInfo
            val buttonInfoModel = studyCenterButtonInfo.buttonInfo
            mBinding.mapClickArea.setOnClickListener(MonopolyMapClickListener(buttonInfoModel, this))
            mBinding.designContestClickArea.setOnClickListener(DesignContestClickListener(buttonInfoModel, this))
            mBinding.familyShopClickArea.setOnClickListener(MonopolyMapSecondaryClickListener(buttonInfoModel, this))
            mBinding.occupationClickArea.setOnClickListener(OccupationClickListener(buttonInfoModel, this))
            mBinding.zzqClickArea.setOnClickListener(ZzqBattleClickListener(buttonInfoModel, this))
            // Posts updaters for the restored model and redraws the buttons, so saved images and
            // texts appear before any network data.
            postButtonUpdates()
            refreshButtons()
            observeButtonRedDots()

            // These flags match the checks in observeButtonStates, which also hide the labels and
            // images whenever a feature is off.
            mBinding.zzqLabel.visibility = if (studyCenterButtonInfo.showZZQRank) View.VISIBLE else View.INVISIBLE
            mBinding.designContestLabel.visibility = if (studyCenterButtonInfo.showContestRank) View.VISIBLE else View.INVISIBLE
            mBinding.occupationLabel.visibility = if (studyCenterButtonInfo.showOccupationText) View.VISIBLE else View.INVISIBLE
            mBinding.occupationImage.visibility = if (studyCenterButtonInfo.showOccupationImage) View.VISIBLE else View.INVISIBLE
            mBinding.familyShopImage.visibility = if (studyCenterButtonInfo.showFamilyShopImage) View.VISIBLE else View.INVISIBLE
            mBinding.mapImage.visibility = if (studyCenterButtonInfo.showMapImage) View.VISIBLE else View.INVISIBLE
        }
    }
    private fun triggerGuides() {
        // Listens to the six entry keywords at once; GuideManager chooses which of them, if any,
        // reaches onKeyword.
        GuideManager.getInstance()
            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickOccupation)
        GuideManager.getInstance()
            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickFamilyShop)
        GuideManager.getInstance()
            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_showPhoto)
        GuideManager.getInstance()
            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickAddFriend)
        GuideManager.getInstance()
            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickWelfareCenter)
        GuideManager.getInstance()
            .listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickTheaterPhotoTab)
    }

    private fun observeRedDots() {
        // Each dot shows only if its button is VISIBLE at the moment the value arrives. The
        // family_store_red value is also forwarded as family_individuation.
        RedDotManager.observe("zzq_study_center", viewLifecycleOwner, Observer {
            mBinding.zzqRedDot.visibility =
                (if (it && mBinding.zzqButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
        })
        RedDotManager.observe("main_cultivate", viewLifecycleOwner, Observer {
            mBinding.occupationRedDot.visibility =
                if (it && mBinding.occupationButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        })
        RedDotManager.observe("family_store_red", viewLifecycleOwner, Observer {
            mBinding.familyShopRedDot.visibility =
                if (it && mBinding.familyShopButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
            RedDotManager.post("family_individuation", it)
        })
        RedDotManager.observe("family_design_contest", viewLifecycleOwner, Observer {
            mBinding.designContestRedDot.visibility =
                if (it && mBinding.designContestButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        })
        RedDotManager.observe("monopoly_map_entrance", viewLifecycleOwner, Observer {
            mBinding.mapRedDot.visibility =
                if (it && mBinding.mapButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        })
    }

    private fun observeButtonRedDots() {
        // Forwards family_store_red as family_individuation, as observeRedDots does, and then
        // binds each dot to the red-dot key the saved model names. A missing redType falls back to
        // an empty key.
        RedDotManager.observe("family_store_red", this, Observer<Boolean> {
            RedDotManager.post("family_individuation", it)
        })
        buttonInfoModel?.also { model ->
            RedDotManager.observe(
                model.zzqBattle?.redType ?: "", this, Observer {
                    mBinding.zzqRedDot.visibility =
                        (if (it && mBinding.zzqButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
                })
            RedDotManager.observe(
                model.occupation?.redType ?: "", this, Observer {
                    mBinding.occupationRedDot.visibility =
                        (if (it && mBinding.occupationButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
                })
            RedDotManager.observe(
                model.familyStore?.redType ?: "", this, Observer {
                    mBinding.familyShopRedDot.visibility =
                        (if (it && mBinding.familyShopButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
                })
            RedDotManager.observe(
                model.designContest?.redType ?: "", this, Observer {
                    mBinding.designContestRedDot.visibility =
                        (if (it && mBinding.designContestButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
                })
            RedDotManager.observe(
                model.monopolyMap?.redType ?: "", this, Observer {
                    mBinding.mapRedDot.visibility =
                        (if (it && mBinding.mapButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
                })
        }
    }

    private fun observeRedDotsExtra() {
        RedDotManager.observe("family_design_studio", viewLifecycleOwner, Observer {
            // This dot uses the same button check as the other red dots: it shows when
            // btnDesignStudio is VISIBLE.
            mBinding.designStudioRedDot.visibility =
                (if (it && mBinding.designStudioButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
        })
        RedDotManager.observe("message_center", viewLifecycleOwner, Observer {
            mBinding.notificationText.visibility =
                (if (it && mBinding.notificationButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
        })

        // Unread counts above 999 show as "999+". For example, 1000 shows "999+".
        AppStateHolder.instance.unreadCountLiveData.observe(viewLifecycleOwner, Observer {
            mBinding.notificationText.text = if (it > 999) "999+" else it.toString()
        })
        RedDotManager.observe("contribution", viewLifecycleOwner, Observer {
            mBinding.contributeRedDot.visibility =
                (if (it && mBinding.contributeButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
        })
        RedDotManager.observe("study_left_up_corner_common_button", viewLifecycleOwner, Observer {
            mBinding.commonRedDot.visibility =
                (if (it && mBinding.commonButton.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE)
        })
    }

    private fun observeButtonStates() {
        // For each feature, being off hides the button as GONE, disables its click area, and hides
        // its label or image and its red dot. A label or image shows only if the feature is on and
        // either no layout is saved or the saved flag allows it. DESIGN_STUDIO only toggles
        // whether its button is enabled.
        ButtonStateStore.observeFeature(ButtonFeature.ZZQ_BATTLE, viewLifecycleOwner, Observer {
            mBinding.zzqButton.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.zzqClickArea.isEnabled = it
            mBinding.zzqLabel.visibility = if (it && (studyCenterButtonInfo == null || studyCenterButtonInfo?.showZZQRank == true)) View.VISIBLE else View.INVISIBLE
            if (!it) {
                mBinding.zzqRedDot.visibility = View.INVISIBLE
            }
        })
        ButtonStateStore.observeFeature(ButtonFeature.FAMILY_STORE, viewLifecycleOwner, Observer {
            mBinding.familyShopButton.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.familyShopClickArea.isEnabled = it
            mBinding.familyShopImage.visibility = if (it && (studyCenterButtonInfo == null || studyCenterButtonInfo?.showFamilyShopImage == true)) View.VISIBLE else View.INVISIBLE
            if (!it) {
                mBinding.familyShopRedDot.visibility = View.INVISIBLE
            }
        })
        ButtonStateStore.observeFeature(ButtonFeature.DESIGN_CONTEST, viewLifecycleOwner, Observer {
            mBinding.designContestButton.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.designContestClickArea.isEnabled = it
            mBinding.designContestLabel.visibility = if (it && (studyCenterButtonInfo == null || studyCenterButtonInfo?.showContestRank == true)) View.VISIBLE else View.INVISIBLE
            if (!it) {
                mBinding.designContestRedDot.visibility = View.INVISIBLE
            }
        })
        ButtonStateStore.observeFeature(ButtonFeature.OCCUPATION, viewLifecycleOwner, Observer {
            mBinding.occupationButton.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.occupationClickArea.isEnabled = it
            mBinding.occupationImage.visibility = if (it && (studyCenterButtonInfo == null || studyCenterButtonInfo?.showOccupationImage == true)) View.VISIBLE else View.INVISIBLE
            mBinding.occupationLabel.visibility = if (it && (studyCenterButtonInfo == null || studyCenterButtonInfo?.showOccupationText == true)) View.VISIBLE else View.INVISIBLE
            if (!it) {
                mBinding.occupationRedDot.visibility = View.INVISIBLE
            }
        })
        ButtonStateStore.observeFeature(ButtonFeature.DESIGN_STUDIO, viewLifecycleOwner, Observer {
            mBinding.designStudioButton.isEnabled = it
            if (!it) {
                mBinding.designStudioRedDot.visibility = View.INVISIBLE
            }
        })
        ButtonStateStore.observeFeature(ButtonFeature.MESSAGE_CENTER, viewLifecycleOwner, Observer {
            mBinding.notificationButton.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.notificationClickArea.isEnabled = it
            mBinding.notificationButton.isEnabled = it
            if (!it) {
                mBinding.notificationText.visibility = View.INVISIBLE
            }
        })
        ButtonStateStore.observeFeature(ButtonFeature.CONTRIBUTION, viewLifecycleOwner, Observer {
            mBinding.contributeButton.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.contributeClickArea.isEnabled = it
            mBinding.contributeButton.isEnabled = it
            if (!it) {
                mBinding.contributeRedDot.visibility = View.INVISIBLE
            }
        })
        ButtonStateStore.observeFeature(ButtonFeature.MONOPOLY_MAP, viewLifecycleOwner, Observer {
            mBinding.mapButton.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.mapClickArea.isEnabled = it
            mBinding.mapButton.isEnabled = it
            mBinding.mapImage.visibility = if (it && (studyCenterButtonInfo == null || studyCenterButtonInfo?.showMapImage == true)) View.VISIBLE else View.INVISIBLE
            if (!it) {
                mBinding.mapRedDot.visibility = View.INVISIBLE
            }
        })
    }

    private fun openAddFriend() {
        // A pending deep-link code is passed as zz_code with its source, and the state is cleared
        // before navigation. The badge is then recomputed without the extra 1, and apply_friend is
        // posted true only for a positive count. For example, a count of 0 shows "0" and posts
        // false.
        val postcard = ARouter.getInstance().build("/zzfamily/AddFriend")
        postcard.apply {
            if (DeepLinkSearch.INSTANCE.hasSearchCode()) {
                withString("zz_code", DeepLinkSearch.INSTANCE.getSearchCode())
                    .withString("source", DeepLinkSearch.INSTANCE.getSource())
                DeepLinkSearch.INSTANCE.clearState()
                setRedDotCount(FamilyAppCache.INSTANCE.appInfo?.friendApplyRedNum ?: 0)
                RedDotManager.post("apply_friend",
                    (FamilyAppCache.INSTANCE.appInfo?.friendApplyRedNum ?: 0) > 0
                )
            }
        }.navigation()
    }

    //按钮收起与展开
    private fun toggleButtonContainer() {
        // Ending a running slide first settles translationX at its last target. The slide goes
        // from 0 to translationDistance when the drawer is at 0, and back to 0 otherwise.
        slideAnimator?.end()
        val start = if (mBinding.btContainer.translationX == 0f) 0f else translationDistance
        val end = if (mBinding.btContainer.translationX == 0f) translationDistance else 0f
        mBinding.openButtonImage.setImageResource(if (start == 0f) R.drawable.btn_3he1_anniuzhankai else R.drawable.btn_3he1_anniushouqi)
        slideAnimator = mBinding.btContainer.animateTranslationX(start, end)
    }//按钮收起与展开结束


    private fun openDiy() {
        Logger.log("点击了DIY")
        // Reads the unlock info from studyCenterInitData, which is null until lazyLoad succeeds.
        if (!FamilyAppCache.INSTANCE.checkUnlock(studyCenterInitData?.buttonInfo?.designStudio?.unlockInfo, true)) {
            return
        }
        ZZRouter.build("/zzfamily/designStudio").navigate()
    }

    //组队赢星
    private fun openZzqBattle() {
        Logger.log("点击了竞赛")
        if (!FamilyAppCache.INSTANCE.checkUnlock(buttonInfoModel?.zzqBattle?.unlockInfo, true)) {
            return
        }
        ZZRouter.build("/zzfamily/WatchFragments").withSubFragment("/zzq/main/main").navigate()
    }//组队赢星结束


    private fun openDesignContest() {
        Logger.log("点击了设计赛")
        if(!FamilyAppCache.INSTANCE.checkUnlock(buttonInfoModel?.designContest?.unlockInfo, true)) {
            return
        }
        ZZRouter.build("/zzfamily/designContest").navigate()
    }

    //星梦阁
    private fun openFamilyShop() {
        Logger.log("点击了星梦阁")
        if (!FamilyAppCache.INSTANCE.checkUnlock(buttonInfoModel?.familyStore?.unlockInfo, true)) {
            return
        }
        ZZRouter.build("/zzfamily/ShopFamily").navigate()
    }





    private fun openMonopolyMap() {
        Logger.log("点击了大富翁")
        if (!FamilyAppCache.INSTANCE.checkUnlock(buttonInfoModel?.monopolyMap?.unlockInfo, true)) {
            return
        }
        // Routes only when the model has a jumpUri; otherwise the click does nothing after the
        // unlock check.
        buttonInfoModel?.monopolyMap?.jumpUri?.also {
            Router.routeForServer(requireContext(), it)
        }

    }

    private fun openWelfareCenter() {
        ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/welfare/WelfareCenter")
            .navigate()
    }

    private fun openOccupation() {
        Logger.log("点击了职业")
        if (!FamilyAppCache.INSTANCE.checkUnlock(buttonInfoModel?.occupation?.unlockInfo, true)) {
            return
        }
        // The occupation button opens the ZZCollection sub-fragment inside the MainWatchFragments
        // host route.
        ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/collection/ZZCollection")
            .navigate()
    }

}
