/*
 * Runs a design contest screen where the user scores other players' outfit entries one at a time,
 * claims awards once enough scores are given, and can join the contest. Data from
 * getScoreInitialData fills the header, the rank avatars, the counters and the first batch of
 * entries. mScoreEntryIndex is the shared cursor: each change makes ContestIndexObserver load that
 * entry's postcard background, clothes and optional animation into the skeleton view. Scoring goes
 * through submitScore, which updates local counters in scoreInitialData and shows the average
 * score; closing that dialog advances the cursor through showNextEntry. Image, clothing and
 * animation downloads go into compositeDisposable, which onDestroy clears along with the EventBus
 * unregistration.
 */
package com.ralrelio.zzfamily.ui.designContest

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel
import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.ZZAvatarView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.event.GetScoreEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.button.SoundImageView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseSkeletonActivity
import com.ralrelio.zzfamily.databinding.ActivityDesignContestBinding
import com.ralrelio.zzfamily.model.designContest.DialogInfo
import com.ralrelio.zzfamily.model.designContest.JoinContestSuccessEvent
import com.ralrelio.zzfamily.model.designContest.ScoreEntryModel
import com.ralrelio.zzfamily.model.designContest.ScoreInitialDataModel
import com.ralrelio.zzfamily.model.designContest.SubmitUserScoreModel
import com.ralrelio.zzfamily.model.designContest.WaitingScoreEntriesModel
import com.ralrelio.zzfamily.model.event.GetDiyWardrobeEvent
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.dialog.AverageScoreDialog
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.ApiHolder
import unnamed.AwardConverter
import unnamed.BaseObserver
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.WardrobeLoader
import unnamed.DateUtil
import unnamed.DensityUtil
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import unnamed.DrawableFileCache
import org.greenrobot.eventbus.EventBus
import unnamed.FamilyAppCache
import unnamed.HtmlUtils
import unnamed.ImageLoader
import unnamed.LifecycleAwareObserver
import io.reactivex.Observable
import unnamed.PostcardEffectDownloader
import unnamed.RedDotManager
import unnamed.ScreenUtils
import unnamed.SimpleObserver
import unnamed.SkeletonAnimationComponent
import unnamed.SkeletonModelFactory
import unnamed.SkeletonViewHelper
import unnamed.StorageManager
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.UnlockRepository
import unnamed.fadeIn
import unnamed.fadeOut
import unnamed.translateY

/**
 * The router opens this screen by this path. The injector class fills userId from the "uid" extra.
 */
@Route(path = "/zzfamily/designContest")
class DesignContestActivity: BaseSkeletonActivity() {

    /**
     * This is the user whose contest data is requested. When it is null or empty,
     * loadScoreInitialData sends no "uid" parameter. initViews also reads it straight from the
     * intent, so the extra overrides any injected value.
     */
    @Autowired(name = "uid")
    @JvmField
    var userId: String? = null
    /**
     * The binding is lazily inflated without synchronization, so it must only be touched from the
     * main thread.
     */
    val mBinding: ActivityDesignContestBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDesignContestBinding.inflate(layoutInflater)
    }

    /**
     * Returns the binding so the base class can set its root as the content view.
     */
    override fun getViewBinding() = mBinding
    /**
     * Owns the skeleton preview inside flContainer. It has to be initialized in setupViews before
     * any background, skeleton or clothes are set on it.
     */
    private val skeletonHelper = SkeletonViewHelper()
    /**
     * Stays null until the initial request succeeds. The counters inside it are then changed
     * locally by scoring, award exchange and the countdown, without fetching again.
     */
    private var scoreInitialData: ScoreInitialDataModel? = null

    /**
     * Each constant pairs the score string sent to the server with the drawables for its button's
     * lit and normal states.
     */
    enum class ScoreLevel(val score: String, @DrawableRes val lightDrawable: Int, @DrawableRes val normalDrawable: Int) {
        SCORE_99("99", R.drawable.btn_3he1_dapeisai_99_light, R.drawable.btn_3he1_dapeisai_99),
        SCORE_79("79", R.drawable.btn_3he1_dapeisai_79_light, R.drawable.btn_3he1_dapeisai_79),
        SCORE_59("59", R.drawable.btn_3he1_dapeisai_59_light, R.drawable.btn_3he1_dapeisai_59),
        SCORE_39("39", R.drawable.btn_3he1_dapeisai_39_light, R.drawable.btn_3he1_dapeisai_39)
    }

    /**
     * These four buttons are indexed in the same order as scoreLevels and mLavScoreViews, so index
     * i scores with scoreLevels[i] and plays mLavScoreViews[i].
     */
    private val mScoreViews: List<SoundImageView> by lazy {
        listOf(
            mBinding.ivScore0,
            mBinding.ivScore1,
            mBinding.ivScore2,
            mBinding.ivScore3
        )
    }
    /**
     * These Lottie views play on the score button with the same index after a successful submit.
     */
    private val mLavScoreViews: List<LottieAnimationView> by lazy {
        listOf(
            mBinding.lavScore0,
            mBinding.lavScore1,
            mBinding.lavScore2,
            mBinding.lavScore3,
        )
    }
    /**
     * Each view shows one character of the contest title. With five views, only the first five
     * characters can be shown.
     */
    private val mContestTitleViews: List<TextView> by lazy {
        listOf(
            mBinding.tvTitle0,
            mBinding.tvTitle1,
            mBinding.tvTitle2,
            mBinding.tvTitle3,
            mBinding.tvTitle4
        )
    }
    /**
     * These hold the top three rank avatars. A slot with no matching rank entry is made invisible
     * but keeps its layout space.
     */
    private val mRankUsers: List<ZZAvatarView> by lazy {
        listOf(mBinding.zavRank0, mBinding.zavRank1, mBinding.zavRank2)
    }

    /**
     * The order must match the four score button views, because both setupViews and
     * resetScoreViews look up levels by button index.
     */
    private val scoreLevels: List<ScoreLevel> = listOf(ScoreLevel.SCORE_99, ScoreLevel.SCORE_79, ScoreLevel.SCORE_59, ScoreLevel.SCORE_39)
    /**
     * Entries waiting to be scored, kept in arrival order. New batches are only appended, so
     * indices held by mScoreEntryIndex stay valid.
     */
    private val scoreEntries = mutableListOf<ScoreEntryModel>()
    /**
     * Index into scoreEntries of the entry on screen; -1 means none has been shown yet. Setting
     * it, even to the same value, makes ContestIndexObserver reload that entry. The retry button
     * relies on this.
     */
    private val mScoreEntryIndex = MutableLiveData(-1)
    /**
     * The skeleton gender of the current entry. showNextEntry writes it only when it changes, so
     * the skeleton is replaced only when an entry's gender differs from the one before.
     */
    private val genderLiveData = MutableLiveData<SkeletonGender>()
    private val wardrobeLoader = WardrobeLoader()
    private val animationLoader = PostcardEffectDownloader()
    private val imageLoader = DrawableFileCache(StorageManager.getDirectory(StorageManager.StorageType.BACKGROUND))
    /**
     * The subscription of the last animation load. It is disposed before a new entry starts its
     * own load, so a slow earlier load cannot replace the newer animation.
     */
    private var disposable: Disposable? = null
    /**
     * The postcard request of the entry on screen, disposed when the cursor moves.
     */
    private var currentRequest: BaseObserver<*>? = null
    private lateinit var mSkeletonDefaultBackground: BackgroundModel
    /**
     * Clothing downloads of the entry on screen. All are disposed and the list is cleared before
     * the next entry's downloads start.
     */
    private var wardrobeRequests = mutableListOf<BaseObserver<*>>()

    /**
     * Collects download subscriptions so onDestroy can cancel them all at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Registration is guarded so that a repeat call does not register twice. Views are set up
     * before the data request, so observers and listeners exist when the response arrives.
     */
    override fun initViews(bundle: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        userId = intent.getStringExtra("uid")
        setupViews()
        loadScoreInitialData()
    }

    /**
     * On tablets, a ConstraintSet cloned from the root overrides sizes, scales and margins before
     * the listeners and observers are attached. After that the method wires the buttons, the retry
     * action and the gender and index observers. ContestIndexObserver is attached last; its first
     * value, -1, is ignored.
     */
    private fun setupViews() {
        if (ScreenUtils.isPad(this)) {
            mBinding.ivBackground.setImageResource(R.drawable.img_3he1_dapeisai_zazhidi_pingban)
            mBinding.tvRank.textSize = 14f
            mContestTitleViews.forEach {
                it.textSize = 40f
            }
            val root = mBinding.root
            with(ConstraintSet()) {
                clone(root)
                constrainWidth(R.id.flContainer, DensityUtil.dpToPx(363f))
                constrainHeight(R.id.flContainer, DensityUtil.dpToPx(330f))

                constrainWidth(R.id.ivForeground, DensityUtil.dpToPx(418f))
                constrainHeight(R.id.ivForeground, DensityUtil.dpToPx(423f))
                setScaleY(R.id.ivPlaceholder, 0.64f)
                setScaleX(R.id.ivPlaceholder, 0.64f)

                constrainPercentWidth(R.id.tvRank, 0.4f)
                setScaleX(R.id.zavRank0, 0.9f)
                setScaleY(R.id.zavRank0, 0.9f)
                setScaleX(R.id.zavRank1, 0.9f)
                setScaleY(R.id.zavRank1, 0.9f)
                setScaleX(R.id.zavRank2, 0.9f)
                setScaleY(R.id.zavRank2, 0.9f)
                constrainPercentWidth(R.id.ivRank, 0.18f)

                setMargin(R.id.spScoreTop, ConstraintSet.BOTTOM, DensityUtil.dpToPx(15f))
                constrainPercentWidth(R.id.ivScore0, 0.15f)
                constrainPercentWidth(R.id.ivScore1, 0.15f)
                constrainPercentWidth(R.id.ivScore2, 0.15f)
                constrainPercentWidth(R.id.ivScore3, 0.15f)

                constrainWidth(R.id.lavScore0, DensityUtil.dpToPx(89f))
                constrainWidth(R.id.lavScore1, DensityUtil.dpToPx(89f))
                constrainWidth(R.id.lavScore2, DensityUtil.dpToPx(89f))
                constrainWidth(R.id.lavScore3, DensityUtil.dpToPx(89f))
                applyTo(root)
            }
        }
        // Shows the join lock over the button unless the contest feature is unlocked, and passes
        // in the required level info.
        updateLockState()
        mBinding.backButton.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            finish()
        }
        skeletonHelper.initialize(this, mBinding.flContainer)
        mSkeletonDefaultBackground = SkeletonModelFactory.backgroundFromPath("skeleton/img_3he1_dapeisai_zazhidi.png")
        skeletonHelper.setBackground(mSkeletonDefaultBackground)

        mBinding.sbJoinContest.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openDiyWardrobe()
        }
        mBinding.receiveAwardClickAreaButton.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            exchangeAward()
        }
        mBinding.receiveAwardClickAreaButton.setScaleChangeListener(object : ScaleButton.ScaleChangeListener {
            override fun onScaleChanged(scale: Float) {
                mBinding.ivReceiveAward.scaleX = scale
                mBinding.ivReceiveAward.scaleY = scale
            }
        })

        RedDotManager.observe("design_contest_award", this, Observer<Boolean> { visible ->
            mBinding.redDotAward.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        })

        mBinding.rankClickAreaButton.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            openContestRank()
        }
        mBinding.rankClickAreaButton.setScaleChangeListener(object : ScaleButton.ScaleChangeListener {
            override fun onScaleChanged(scale: Float) {
                mBinding.ivRank.scaleX = scale
                mBinding.ivRank.scaleY = scale
            }
        })
        // Each listener gets its level, view and index once. The index later picks the Lottie view
        // to play.
        mScoreViews.forEachIndexed { index, iv ->
            iv.setOnClickListener(ScoreClickListener(scoreLevels[index], iv, index, this))
        }
        // Writing the current value back re-dispatches it, so ContestIndexObserver reloads the
        // same entry's background, clothes and animation.
        mBinding.srvRetry.setOnRetry {
            mBinding.srvRetry.visibility = View.INVISIBLE
            mScoreEntryIndex.value = mScoreEntryIndex.value
        }
        // Starts all score buttons enabled and unlit before any entry is shown.
        resetScoreViews()
        // A null gender is skipped. Otherwise the skeleton model for that gender replaces the
        // current one.
        genderLiveData.observe(this) {
            it ?: return@observe
            skeletonHelper.setSkeleton(
                SkeletonModelFactory.skeletonFor(it)
            )
        }
        mScoreEntryIndex.observe(this, ContestIndexObserver(this))
    }

    /**
     * The false argument is passed to checkUnlockByType here, while openDiyWardrobe passes true
     * for the same key.
     */
    private fun updateLockState() {
        if (FamilyAppCache.INSTANCE.checkUnlockByType("design_contest", false)) {
            mBinding.lockJoinContest.visibility = View.INVISIBLE
        } else {
            mBinding.lockJoinContest.visibility = View.VISIBLE
        }
        mBinding.lockJoinContest.setLevel(UnlockRepository.getLevelInfo("design_contest"))
    }

    /**
     * A loading indicator is shown, and the request is tied to this activity through bindActivity.
     * Only the success path is handled here.
     */
    private fun loadScoreInitialData() {
        val params = if (userId.isNullOrEmpty()) {
            emptyMap<String, String>()
        } else {
            mapOf("uid" to userId!!)
        }
        val request = ApiHolder.instance.api.getScoreInitialData(params)
        request.setShowLoading(true)
        request.setOnSuccess {
            scoreInitialData = it
            bindScoreInitialData(it)
        }
        request.bindActivity(this)
    }

    /**
     * Order matters in this method. The counters and countdown read scoreInitialData, which must
     * already hold this data. Entries are appended before showNextEntry(false), which shows index
     * 0 without a fade. If the award list is non-empty, the info dialog opens only when the awards
     * dialog is dismissed; otherwise it opens at once.
     */
    private fun bindScoreInitialData(data: ScoreInitialDataModel) {
        updateAwardButton()
        updateScoreCountText()
        startRefreshCountDown(data.scoreCountInfo?.refreshRemaining)

        RedDotManager.setRedDot("design_contest_award", data.awardRedDot == 1)

        val titleLength = data.title?.length ?: 0
        // Each view shows one character of the title, or is hidden past its end. For example, the
        // title "ABC" fills views 0 to 2 and hides views 3 and 4.
        mContestTitleViews.withIndex().forEach {
            it.value.isVisible = it.index < titleLength
            it.value.text = data.title?.getOrNull(it.index)?.toString()
        }

        mBinding.tvSubtitle.text = data.subtitle
        mBinding.tvSubtitle.isVisible = !data.subtitle.isNullOrEmpty()
        mBinding.tvTooltip.text = data.tooltip
        mBinding.tvTooltip.isVisible = !data.tooltip.isNullOrEmpty()

        // Tablets load the tablet background URL with the tablet placeholder drawable; phones use
        // the phone pair.
        val bgUrl = if(ScreenUtils.isPad(this)) data.backgroundPad else data.background
        val placeholder = if(ScreenUtils.isPad(this)) R.drawable.img_3he1_dapeisai_zazhidi_pingban
            else R.drawable.img_3he1_dapeisai_zazhidi
        val imageRequest = ImageLoader.with(this).load(bgUrl)
        imageRequest.placeholder(placeholder)
        imageRequest.into(mBinding.ivBackground)

        val result = data.rankEntries?.result ?: mutableListOf()
        mRankUsers.forEachIndexed { i, v ->
            val entry = result.getOrNull(i)
            if (entry != null) {
                v.isVisible = true
                v.loadAvatar(entry.userInfo?.image, entry.userInfo?.avatarBorder)
            } else {
                v.isInvisible = true
            }
        }
        mBinding.tvRank.text = "我的排名：${data.rankEntries?.userRankEntry?.rankText ?: "未参赛"}"

        // The join button is hidden only when isSelfJoined is true. Both null and false show it.
        mBinding.sbJoinContest.visibility = if (data.isSelfJoined != true) View.VISIBLE else View.INVISIBLE

        appendWaitingEntries(data.entries)
        showNextEntry(false)

        data.awardList?.let {
            if (it.isNotEmpty()) {
                showAwardsDialog(it) {
                    showDialog(data.dialogInfo)
                }
            }
        }
        if (data.awardList.isNullOrEmpty()) {
            showDialog(data.dialogInfo)
        }
    }

    /**
     * Missing values read as 0, so before data arrives the label shows 0/0.
     */
    private fun updateScoreCountText() {
        val count = scoreInitialData?.scoreCountInfo?.availableScoreCount ?: 0
        val maxCount = scoreInitialData?.scoreCountInfo?.maxAvailableScoreCount ?: 0
        mBinding.tvScoreNum.text = "评分次数$count/${maxCount}"
    }

    /**
     * The button shows the active drawable once the total reaches the cost. For example, 8/10
     * shows the grey drawable and 10/10 the active one. With both values missing, 0/0 counts as
     * reached.
     */
    private fun updateAwardButton() {
        val totalScoreCount = scoreInitialData?.scoreCountInfo?.totalScoreCount ?: 0
        val awardCostScoreCount = scoreInitialData?.scoreCountInfo?.awardCostScoreCount ?: 0
        mBinding.tvReceiveAward.text = "评分领奖$totalScoreCount/${awardCostScoreCount}"
        if (totalScoreCount >= awardCostScoreCount) {
            mBinding.ivReceiveAward.setImageResource(R.drawable.btn_3he1_dapeisai_duijiang)
        } else {
            mBinding.ivReceiveAward.setImageResource(R.drawable.btn_3he1_dapeisai_duijiang_hui)
        }
    }

    /**
     * True while a fetch of waiting entries is in flight, so repeated index changes cannot start
     * parallel fetches.
     */
    private var isLoadingWaiting = false
    /**
     * Set by appendWaitingEntries. It becomes false once a batch adds no new entries, and after
     * that loadWaitingEntries never fetches again.
     */
    private var hasMoreWaiting = true
    /**
     * New entries are appended, not inserted, so the current index keeps pointing at the same
     * entry. Both success and error clear the in-flight flag so a later call can try again.
     */
    private fun loadWaitingEntries() {
        if (isLoadingWaiting || !hasMoreWaiting) return
        isLoadingWaiting = true
        val request = ApiHolder.instance.api.getWaitingScoreEntries(emptyMap())
        request.setShowLoading(true)
        request.setOnSuccess {
            isLoadingWaiting = false
            appendWaitingEntries(it)
        }
        request.setOnError {
            isLoadingWaiting = false
        }
        request.bindActivity(this)
    }

    /**
     * The last info dialog is kept so onDestroy can dismiss it.
     */
    private var dialog: CommonDialog? = null

    /**
     * A null info shows nothing. Confirming opens the join flow when jumpUri is empty, and
     * otherwise routes to the server-given URI.
     */
    private fun showDialog(info: DialogInfo?) {
        if (info == null) return
        dialog = CommonDialog.builder().apply {
            setButtonText(info.button ?: "确定")
            setCancelable(true)
            setContent(HtmlUtils.fromHtmlWithLinks(info.content))
            setOnConfirmListener {
                if (info.jumpUri.isNullOrEmpty()) {
                    openDiyWardrobe()
                } else {
                    Router.routeForServer(this@DesignContestActivity, info.jumpUri)
                }
            }
        }.createDialog(this)
        dialog?.show()
    }

    /**
     * Each guard returns silently: no data yet, already joined, or not unlocked. A DIY-type
     * contest without a DIY wardrobe opens a confirm dialog instead of the change-cloth screen.
     * Its confirm button opens the design studio if that feature is unlocked, and otherwise shows
     * a toast with the required level. In every other case the change-cloth sub-fragment opens,
     * receiving minDiyWardrobeCount (0 when missing).
     */
    fun openDiyWardrobe() {
        if (scoreInitialData == null) return
        if (scoreInitialData?.isSelfJoined == true) return
        if (!FamilyAppCache.INSTANCE.checkUnlockByType("design_contest", true)) return
        if (scoreInitialData?.type == "diy" && scoreInitialData?.havingDiyWardrobe != true) {
            FamilyConfirmDialog(this).apply {
                setContent("本期为DIY设计赛，至少穿1件自己DIY的衣服哦～小朋友目前还没有自己DIY过衣服呢，快去制作一件吧(*^▽^*)")
                setConfirmListener {
                    val diyWardrobeCheck = FamilyAppCache.INSTANCE.checkUnlockByType("diy_wardrobe_course_hour_to_clew", false)
                    if (diyWardrobeCheck) {
                        ZZRouter.build("/zzfamily/designStudio").navigate()
                    } else {
                        val unlockInfo = UnlockRepository.getLevelInfo("diy_wardrobe_course_hour_to_clew")
                        ToastHelper.show("等级到达${unlockInfo?.level}级就能制作衣服了嗷，小朋友快去努力升级吧！'")
                    }
                }
                show()
            }
        } else {
            ZZRouter.build("/zzfamily/PkWatchFragments")
                .withSubFragment("/pk/PkChangeCloth") {
                    it.putInt("need_diy_wardrobe_count", scoreInitialData?.minDiyWardrobeCount ?: 0)
                }
                .navigate()
        }
    }

    /**
     * Rapid repeat clicks are dropped. A missing contest id is sent as an empty string.
     */
    fun openContestRank() {
        if (ClickDebouncer.isRapidClick()) return
        ZZRouter.build("/zzfamily/contestRank")
            .withString("contest_id", scoreInitialData?.id ?: "")
            .navigate()
    }

    /**
     * The local check stops the request when the total is below the cost. On success the red dot
     * is cleared and the cost is subtracted locally instead of refetching. For example, a total of
     * 12 with a cost of 10 leaves 2, and the button turns grey again.
     */
    private fun exchangeAward() {
        val totalScoreCount = scoreInitialData?.scoreCountInfo?.totalScoreCount
            ?: 0
        val awardCostScoreCount = scoreInitialData?.scoreCountInfo?.awardCostScoreCount
            ?: 0
        if (totalScoreCount < awardCostScoreCount) {
            ToastHelper.show("多多评分就可以领奖了嗷")
            return
        }
        val request = ApiHolder.instance.api.exchangeAward(
            mapOf("contest_id" to (scoreInitialData?.id ?: ""))
        )
        request.setShowLoading(true)
        request.setOnSuccess {
            if (RedDotManager.hasRedDot("design_contest_award")) {
                RedDotManager.setRedDot("design_contest_award", false)
            }
            scoreInitialData?.scoreCountInfo?.totalScoreCount = totalScoreCount - awardCostScoreCount
            updateAwardButton()
            val awardList = it.awardList
            if (!awardList.isNullOrEmpty()) {
                showAwardsDialog(awardList)
            }
        }
        request.bindActivity(this)
    }

    /**
     * The converter registered for AwardsBean filters the awards and converts them to dialog
     * items. onAwardsConverted receives both lists. The dialog config keeps the filtered originals
     * and the class name. If no converter is registered, this throws. onDismiss, when given, runs
     * after the dialog closes, which lets bindScoreInitialData chain its info dialog.
     */
    private fun showAwardsDialog(awards: Collection<Response_checkDate.AwardsBean>, onDismiss: (() -> Unit)? = null) {
        val builder = AwardsDialog.Builder(this, true)
        val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardConverter
            ?: throw RuntimeException("converter must be set!!!")

        val results = converter.filterAwards(
            awards.toList()
        )
        builder.getConfig().awards = results.map { converter.convertAward(it) }
        converter.onAwardsConverted(
            results,
            builder.getConfig().awards ?: emptyList(),
        )
        builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
        builder.getConfig().originAwards = results
        builder.setTitle("获得奖励")
        builder.setButtonText("领取")
        if (onDismiss != null) {
            builder.setOnDismiss(onDismiss)
        }
        builder.build().show()
    }

    /**
     * A countdown runs only while uses are below the maximum. interval starts at 0 and
     * take(duration + 1) emits 0..duration, so the label counts down to zero. For example, a
     * duration of 3 shows 3, 2, 1, 0 about one second apart. On completion one use is added and a
     * new countdown starts with refreshDuration. The chain ends when the count reaches the
     * maximum, which shows 00:00.
     */
    private fun startRefreshCountDown(duration: Long?) {
        val count = scoreInitialData?.scoreCountInfo?.availableScoreCount ?: 0
        val maxCount = scoreInitialData?.scoreCountInfo?.maxAvailableScoreCount ?: 0
        if (duration != null && count < maxCount) {
            Observable.interval(
                0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(
                duration + 1
            ).subscribe(
                object : LifecycleAwareObserver<Long>(lifecycle) {
                    override fun onResult(t: Long) {
                        mBinding.tvCountDown.text = "计时" + DateUtil.formatMinutesSeconds(duration - t)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        val refreshedCount = (scoreInitialData?.scoreCountInfo?.availableScoreCount ?: 0) + 1
                        scoreInitialData?.scoreCountInfo?.availableScoreCount = refreshedCount
                        updateScoreCountText()
                        startRefreshCountDown(scoreInitialData?.scoreCountInfo?.refreshDuration)
                    }
                }
            )
        } else {
            mBinding.tvCountDown.text = "计时00:00"
        }
    }

    /**
     * An entry is kept only if its contestDetailId is not already in scoreEntries. A null response
     * or an all-duplicate batch leaves nothing new, which sets hasMoreWaiting to false.
     */
    private fun appendWaitingEntries(data: WaitingScoreEntriesModel?) {
        val rhs = mutableListOf<ScoreEntryModel>()
        data?.result?.forEach { entry ->
            val idList = scoreEntries.map { it.contestDetailId }
            val has = idList.contains(entry.contestDetailId)
            if (!has) {
                rhs.add(entry)
            }
        }
        hasMoreWaiting = rhs.isNotEmpty()
        scoreEntries.addAll(rhs)
    }

    /**
     * Nothing is sent when uses are at zero or no entry is shown (index -1). On success the tapped
     * button lights up, viewScoreLight is aligned to it through its constraints, and the counters
     * change locally: total +1, available -1. All buttons are disabled so the entry cannot be
     * scored twice, and the tapped button rises 27dp. The average score dialog follows; closing it
     * advances to the next entry.
     */
    private fun submitScore(scoreLevel: ScoreLevel, view: ImageView, light: LottieAnimationView) {
        if (ClickDebouncer.isRapidClick()) return
        val availableScoreCount = scoreInitialData?.scoreCountInfo?.availableScoreCount ?: 0
        if (availableScoreCount <= 0) {
            ToastHelper.show("评分次数用完啦，过一会儿再来康康吧~")
            return
        }
        val index = mScoreEntryIndex.value ?: return
        if (index == -1) return
        val scoreEntry = scoreEntries[index]
        val params = mapOf(
            "score" to scoreLevel.score,
            "contest_detail_id" to (scoreEntry.contestDetailId ?: ""),
        )
        val request = ApiHolder.instance.api.submitUserScore(params)
        request.setShowLoading(true)
        request.setOnSuccess {
            Analytics.onEvent("contest_submit_score")
            view.setImageResource(scoreLevel.lightDrawable)
            mBinding.viewScoreLight.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = view.id
                bottomToBottom = view.id
                startToStart = view.id
                endToEnd = view.id
            }
            mBinding.viewScoreLight.visibility = View.VISIBLE

            light.playAnimation()
            scoreInitialData?.scoreCountInfo?.let { scoreCountInfoModel ->
                val totalScoreCount = (scoreCountInfoModel.totalScoreCount ?: 0) + 1
                scoreCountInfoModel.totalScoreCount = totalScoreCount
            }
            // This uses the count read before the request, not a value re-read after the response.
            val newAvailableScoreCount = availableScoreCount - 1
            scoreInitialData?.scoreCountInfo?.availableScoreCount = newAvailableScoreCount
            updateAwardButton()
            updateScoreCountText()
            val maxCount = scoreInitialData?.scoreCountInfo?.maxAvailableScoreCount ?: 0
            // A countdown only runs while uses are below the maximum. When uses were full before
            // this submit, none was running, so one starts here. For example, with a maximum of 5
            // and 5 available, submitting leaves 4 and starts a countdown.
            if (availableScoreCount == maxCount) {
                startRefreshCountDown(scoreInitialData?.scoreCountInfo?.refreshDuration)
            }
            showAverageScore(it)

            mScoreViews.forEach { iv ->
                iv.isEnabled = false
            }
            mBinding.viewScoreLight.translateY(
                from = 0f, to = -DensityUtil.dpToPx(27f).toFloat(), interpolator = DecelerateInterpolator()
            )
            view.translateY(
                from = 0f, to = -DensityUtil.dpToPx(27f).toFloat(), interpolator = DecelerateInterpolator()
            )
        }
        request.bindActivity(this)
    }

    /**
     * Closing this dialog, by any means, is what moves to the next entry with a fade.
     */
    private fun showAverageScore(data: SubmitUserScoreModel) {
        AverageScoreDialog(data.averageScore, this).apply {
            setOnDismissListener {
                showNextEntry(true)
            }
        }.show()
    }

    /**
     * Restores each button's normal drawable and hides the light. Buttons raised by a score bounce
     * back over 1000 ms. showNextEntry passes false at the end of the list so the buttons stay
     * disabled.
     */
    private fun resetScoreViews(enable: Boolean = true) {
        mBinding.viewScoreLight.visibility = View.INVISIBLE
        mScoreViews.forEachIndexed { index, iv ->
            iv.isEnabled = enable
            iv.setImageResource(scoreLevels[index].normalDrawable)
            iv.visibility = View.VISIBLE
            if (iv.translationY != 0f) {
                iv.translateY(
                    from = iv.translationY,
                    to = 0f, duration = 1000, interpolator = BounceInterpolator()
                )
            }
        }
    }

    /**
     * Looks up the Lottie view by index only at click time, through the activity's lazy list.
     */
    private class ScoreClickListener(private val scoreLevel: ScoreLevel, private val view: SoundImageView, private val index: Int, private val activity: DesignContestActivity): View.OnClickListener {

        override fun onClick(v: View) {
            if (ClickGuard.onClick(v)) return
            activity.submitScore(scoreLevel, view, activity.mLavScoreViews[index])
        }
    }

    /**
     * Reacts to each cursor change by cancelling the previous entry's loads and starting the new
     * entry's. When the index reaches the last entry (index > lastIndex - 1), more entries are
     * fetched. For example, with 5 entries, index 4 triggers the fetch. The postcard request, the
     * clothing requests and the animation load are each disposed before being replaced, so a late
     * result from an older entry cannot overwrite the current one.
     */
    private class ContestIndexObserver constructor(val activity: DesignContestActivity): Observer<Int> {

        override fun onChanged(index: Int?) {
            if (index == null || index == -1) return
            // 快看完时加载更多待评分作品
            if (index > activity.scoreEntries.lastIndex - 1) { activity.loadWaitingEntries() }
            activity.resetScoreViews()
            val entry = activity.scoreEntries[index]
            activity.mBinding.srvRetry.visibility = View.INVISIBLE

            // A null postcard becomes an empty URL. Its failure falls back to the default
            // background without showing the retry view.
            val imageUrl = entry.postCard.orEmpty()
            // 加载下个页面前，取消当前的请求
            activity.currentRequest?.let { it.dispose() }
            val postCardCallback = PostCardCallback(this, imageUrl)
            activity.currentRequest = postCardCallback
            activity.imageLoader.fetchFilePath(imageUrl).subscribe(postCardCallback)

            // The skeleton is cleared before any new clothes arrive, so clothes from the previous
            // entry are not left on it.
            val wardrobeList = entry.wardrobes ?: mutableListOf()
            activity.skeletonHelper.clear()
            activity.wardrobeRequests.forEach {
                it.dispose()
            }
            activity.wardrobeRequests.clear()
            wardrobeList.forEach { item ->
                val callback = WardrobeSkeletonCallback(item, this)
                activity.wardrobeRequests.add(callback)
                activity.wardrobeLoader
                    .downloadCloths(item)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback)
            }

            // Animation is enabled only for entries with a non-empty zip URL, so entries without
            // one show the static skeleton.
            activity.skeletonHelper.getComponent(SkeletonAnimationComponent::class.java).setAnimationEnabled(
                !entry.animationZipUrl.isNullOrEmpty()
            )
            entry.animationZipUrl?.let {
                if (it.isEmpty()) return@let

                activity.disposable?.dispose()
                activity.animationLoader
                    .loadSkeletonFromUrl(it)
                    .subscribe(SkeletonModelCallback(this))
            }
        }
    }

    /**
     * postCard is kept so onError can tell an entry with no image from a failed download.
     */
    private class PostCardCallback(
        private val owner: ContestIndexObserver,
        private val postCard: String,
    ): BaseObserver<String>() {

        /**
         * Receives a local file path and sets it as the skeleton background.
         */
        override fun consume(t: String) {
            owner.activity.skeletonHelper.setBackground(SkeletonModelFactory.fileBackground(t))
        }

        /**
         * The retry view appears only when there was a URL to load. Either way the default
         * background replaces the previous entry's.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            if (postCard.isNotEmpty()) {
                owner.activity.mBinding.srvRetry.visibility = View.VISIBLE
            }
            owner.activity.skeletonHelper.setBackground(owner.activity.mSkeletonDefaultBackground)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            owner.activity.compositeDisposable.add(d)
        }
    }

    /**
     * Sets the loaded model as the skeleton's animation.
     */
    private class SkeletonModelCallback(
        private val owner: ContestIndexObserver,
    ): SimpleObserver<SkeletonModel>() {

        override fun onResult(t: SkeletonModel) {
            owner.activity.skeletonHelper.setAnimationSkeleton(t)
        }

        /**
         * Stores the subscription so the next entry can dispose this load before starting its own.
         */
        override fun onSubscribe(d: Disposable) {
            owner.activity.disposable = d
            owner.activity.compositeDisposable.add(d)
        }
    }

    /**
     * Handles one wardrobe's clothing download for the current entry.
     */
    private class WardrobeSkeletonCallback(
        private val wardrobe: Wardrobe,
        private val owner: ContestIndexObserver,
    ): BaseObserver<List<SkeletonCloth>>() {

        /**
         * missing holds the attachment names of the wardrobe's spines that no downloaded cloth
         * provides. For example, spines named A and B with only A downloaded give [B]. When info
         * or spines is null, missing is null.
         */
        override fun consume(t: List<SkeletonCloth>) {
            val missing = wardrobe.info?.spines
                ?.map { WardrobeContent.getAttachmentName(it) }
                ?.filter { name ->  t.all { cloth -> cloth.attachmentName != name } }
            owner.activity.skeletonHelper.setClothes(t, missing)
        }

        /**
         * Any failed clothing download shows the retry view. Retrying reloads all of the entry's
         * clothes.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            owner.activity.mBinding.srvRetry.visibility = View.VISIBLE
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            owner.activity.compositeDisposable.add(d)
        }
    }

    // 预加载下一个作品的图片和衣服
    private fun loadEntryImages(nextEntry: ScoreEntryModel?) {
        // Warms the caches for the entry after the one being shown by starting the same postcard
        // and clothing downloads without using their results. The subscriptions go into
        // compositeDisposable so onDestroy cancels them. A null entry, at the end of the list,
        // does nothing.
        val nextCard = nextEntry?.postCard
        if (!nextCard.isNullOrEmpty()) {
            imageLoader
                .fetchFilePath(nextCard)
                .doOnSubscribe {
                    compositeDisposable.add(it)
                }
                .subscribe()
        }
        val nextWardrobes: List<Wardrobe>? = nextEntry?.wardrobes
        if (!nextWardrobes.isNullOrEmpty()) {
            nextWardrobes.forEach { wardrobe ->
                wardrobeLoader
                    .downloadCloths(wardrobe)
                    .doOnSubscribe {
                        compositeDisposable.add(it)
                    }
                    .subscribe()
            }
        }
    }

    /**
     * Shows the entry after the current index; from the initial -1 this is index 0. Past the end,
     * the placeholder shows and the buttons are disabled. Otherwise gender is set before the
     * index, so the gender observer runs before ContestIndexObserver, and the entry after next is
     * preloaded. With animation, all of this waits until the container's fade-out ends, then the
     * container fades back in.
     */
    private fun showNextEntry(withAnimation: Boolean) {
        val index = mScoreEntryIndex.value ?: -1
        val nextIndex = index + 1
        if (nextIndex > scoreEntries.lastIndex) {
            mBinding.gPlaceholder.visibility = View.VISIBLE
            resetScoreViews(enable = false)
            return
        }
        mBinding.gPlaceholder.visibility = View.INVISIBLE
        val nextTask = Runnable {
            val nextEntry = scoreEntries[nextIndex]
            // Gender code 1 maps to the boy skeleton. Any other value, including null, maps to the
            // girl skeleton.
            val gender = when (nextEntry.gender) {
                1 -> SkeletonGender.BOY
                else -> SkeletonGender.GIRL
            }
            if (gender != genderLiveData.value) {
                genderLiveData.value = gender
            }
            mScoreEntryIndex.value = nextIndex
            loadEntryImages(
                scoreEntries.getOrNull(nextIndex + 1)
            )
        }
        if (withAnimation) {
            mBinding.flContainer.fadeOut {
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        nextTask.run()
                        mBinding.flContainer.fadeIn()
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
            }
        } else {
            nextTask.run()
        }
    }

    // ---------- lifecycle

    override fun onDestroy() {
        // Unregistering first stops event handlers from touching views during teardown. Clearing
        // compositeDisposable cancels all downloads in flight.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        compositeDisposable.clear()
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Only these two membership subtypes can change the unlock state, so only they refresh the
     * lock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        when (event.subType) {
            "zzxy_member", "castle_member" -> {
                updateLockState()
            }
            else -> {}
        }

    }
    /**
     * Marks that a DIY wardrobe now exists, so openDiyWardrobe skips the "make a DIY item first"
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetDiyWardrobe(event: GetDiyWardrobeEvent) {
        scoreInitialData?.havingDiyWardrobe = true
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetScore(event: GetScoreEvent) {
        // Events without level info are ignored. A non-empty upgrade list means a level-up, which
        // may unlock the contest.
        event.levelInfo ?: return
        if (!event.upgradeList.isNullOrEmpty()) {
            updateLockState()
        }
    }
    // 参赛
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinContestSuccessEvent(event: JoinContestSuccessEvent) {
        // The view is updated locally without refetching: the rank text changes, and the join
        // button and its lock are hidden. scoreInitialData.isSelfJoined is not changed here.
        mBinding.tvRank.text = "我的排名：未上榜"
        mBinding.sbJoinContest.visibility = View.INVISIBLE
        mBinding.lockJoinContest.visibility = View.INVISIBLE
    }

    companion object
}
