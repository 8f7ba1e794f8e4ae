/*
 * Shows one day's task article for an occupation, either as scrolling text or as an image list,
 * with optional voice narration, a speed-up stone button and a countdown/recharge screen when no
 * task is open. loadData fetches the detail, then either fills the countdown screen (isTask == 0)
 * or stores the response and runs setupViewMode followed by updateDetailView. Narration comes back
 * through the SpeechUtils callbacks, where onSpeechStart drives a ValueAnimator that scrolls the
 * content over the audio's duration, and any touch or volume tap cancels it. Reaching the end of
 * the content, together with the dismissed intro guide, leads to playEntry and then
 * finishOccupation. finishOccupation reports completion, updates the global user page and red
 * dots, posts events and shows awards.
 */
package com.ralrelio.xiaodupi.main.occupation

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.FinishOccupationEvent
import com.ralrelio.xiaodupi.model.event.FinishTaskEvent
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.event.SpeedUpStoneStartNewDayEvent
import com.ralrelio.xiaodupi.model.event.UseSpeedUpStoneEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetail
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo
import com.ralrelio.xiaodupi.model.pop.SimplePopInfo
import com.ralrelio.xiaodupi.utils.recyclerview.ScrollToEdgeListener
import com.ralrelio.xiaodupi.view.SmartScrollView
import com.ralrelio.xiaodupi.view.articleDetail.ArticleImageTaskAdapter
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen
import com.ralrelio.xiaodupi.view.guideView.GuideDialogCenterScreen
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog

import unnamed.ApiClient
import unnamed.AppConfig
import unnamed.AwardConverter
import unnamed.BackgroundMusicPlayer
import unnamed.ButtonGuideHelper
import unnamed.ClickDebouncer
import unnamed.DensityUtil
import unnamed.DialogItem
import unnamed.FeatureFlags
import unnamed.GuideComponent
import unnamed.GuideManager
import unnamed.GuideNode
import unnamed.GuideStateHolder
import unnamed.HighlightBuilder
import unnamed.ImageItem
import unnamed.Md5Utils
import unnamed.LogUtil
import unnamed.NotchUtils
import unnamed.RedDotManager
import unnamed.RedDotRefresher
import unnamed.HtmlUtils
import unnamed.ScreenUtils
import unnamed.SoundManager
import unnamed.SpeechUtils
import unnamed.TextItem
import unnamed.ToastHelper
import unnamed.TrackParams
import unnamed.GlobalUtils
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

/**
 * 日常-任务-文章详情
 */
class ArticleDetailFragment : BaseFragment(), SpeechUtils.PlaybackCallback,
    GuideManager.GuideListener,
    GuideDialogBottomScreen.HandClickListener,
    VoiceDownloadDialog.DownloadListener, GuideDialogCenterScreen.HandClickListener,
    View.OnTouchListener {
    /**
     * Scroll view for text mode. Its scroll edge listener, set in loadData, can start the confirm
     * guide, and touching it cancels the narration auto-scroll through onTouch.
     */
    @BindView(3345)
    @JvmField
    var articleContainer: SmartScrollView? = null
    @BindView(3351)
    @JvmField
    var articleTitle: TextView? = null
    /**
     * Not bound. It is assigned only in setupAdapter from the inflated list header, so it stays
     * null until image mode has built the adapter, and updateDetailView's image branch relies on
     * that order.
     */
    private var headerTitle: TextView? = null
    @BindView(3348)
    @JvmField
    var articleDetail: TextView? = null
    @BindView(3793)
    @JvmField
    var imageContainer: LinearLayout? = null
    @BindView(3475)
    @JvmField
    var confirmButton: SoundButton? = null
    @BindView(3584)
    @JvmField
    var voiceButton: ImageButton? = null
    @BindView(3482)
    @JvmField
    var countDownContainer: ScrollView? = null
    @BindView(3755)
    @JvmField
    var ivSpeedUpStone: ImageView? = null
    @BindView(4304)
    @JvmField
    var tvSpeedUpStoneNumber: TextView? = null
    @BindView(4337)
    @JvmField
    var viewBtnHolder: View? = null
    /**
     * List used in image mode. Its bottom-edge listener is swapped on every successful load, and
     * touching it cancels auto-scroll.
     */
    @BindView(3989)
    @JvmField
    var rvImageArticle: RecyclerView? = null
    /**
     * Created once by setupAdapter and reused for later loads. The image narration path reads its
     * calculateTotalHeight in updateScrollPosition.
     */
    private var imageAdapter: ArticleImageTaskAdapter? = null
    @BindView(3975)
    @JvmField
    var rootContainer: RelativeLayout? = null
    /**
     * Holds the voice download progress bar. onDownloadProgress resizes progressImage inside it to
     * a fraction of this container's width.
     */
    @BindView(3971)
    @JvmField
    var progressContainer: RelativeLayout? = null
    @BindView(3746)
    @JvmField
    var progressImage: ImageView? = null
    @BindView(3898)
    @JvmField
    var occupationProcessTitle: TextView? = null
    @BindView(4297)
    @JvmField
    var countdownTitle: TextView? = null
    @BindView(4296)
    @JvmField
    var countdownSecondaryTitle: TextView? = null
    @BindView(3473)
    @JvmField
    var completeContainer: RelativeLayout? = null
    @BindView(3472)
    @JvmField
    var completeButton: View? = null
    @BindView(3725)
    @JvmField
    var badgeIcon: ImageView? = null
    /**
     * Shows the recharge url as a QR code. The second recharge image becomes its background, and
     * it is hidden when fewer than two images arrive.
     */
    @BindView(3938)
    @JvmField
    var qcvQrCode: QrCodeView? = null
    /**
     * Receives the first recharge image in loadDetailImages, and tapping it opens the speed-up
     * flow just like the stone icon.
     */
    @BindView(3636)
    @JvmField
    var ivCountdownTopBg: ImageView? = null
    @BindView(3700)
    @JvmField
    var ivReduceVolume: ImageView? = null
    @BindView(3602)
    @JvmField
    var ivAddVolume: ImageView? = null
    @BindView(3754)
    @JvmField
    var ivSeperator: ImageView? = null
    @BindView(3483)
    @JvmField
    var countdownTopSpacer: Space? = null
    @BindView(3474)
    @JvmField
    var completeSpacer: Space? = null

    /**
     * Filled from the fragment arguments in onCreate and replaced by router params in
     * onParamsReceived. It is sent as the task_id request header only when non-empty.
     */
    @Autowired(name = "task_id")
    @JvmField
    var taskId: String? = null

    /**
     * Set only on the branch where a task is open (isTask != 0). It stays null after a countdown
     * response or a failed load, which makes finishOccupation and onVoiceClick show a toast
     * instead of working.
     */
    private var occupationDetail: Response_occupationDetail? = null
    private var occupationInfo: OccupationInfoBean? = null
    private var popInfo: SimplePopInfo? = null

    /**
     * Chooses the text branch or the image branch in setupViewMode, updateDetailView,
     * updateScrollPosition and onSpeechStart.
     */
    private var isTextArticle = false

    /**
     * isIntroGuideDone and isReadToEnd gate playEntry together: whichever becomes true second
     * starts the confirm-button guide. playEntry sets isIntroGuideDone back to false.
     */
    private var isIntroGuideDone = false
    private var isReadToEnd = false
    /**
     * Set once the intro guide has been requested. finishOccupation then skips lighting the parent
     * red dot.
     */
    private var isIntroGuideShown = false

    /**
     * First derived in loadData from currentDay >= total days, then replaced by the finish
     * response. It picks the branch in useSpeedUpStone3 and decides whether the awards button
     * closes the screen.
     */
    var isOccupationFinished = false

    private var currentDay = 0
    private var occupationName: String? = null
    private var occupationDay: String? = null
    private var bottomGuideDialog: GuideDialogBottomScreen? = null
    private var centerGuideDialog: GuideDialogCenterScreen? = null
    private var voiceDownloadDialog: VoiceDownloadDialog? = null
    /**
     * Cached id of the user's occupation record. It is filled lazily from the detail response or
     * the global user page, and useSpeedUpStone3 sends it to the API.
     */
    private var userDetailId: String? = null
    private var speedUpStoneInfo: SpeedUpStoneInfo? = null
    /**
     * Remaining time from the last finish response. It is copied into the FinishTaskEvent and the
     * global occupation info.
     */
    var leftTime: Int = 0

    /**
     * The single auto-scroll animation in progress. Its update listener nulls it after cancelling
     * itself, so the lifecycle and speech callbacks all reach it through safe calls.
     */
    private var scrollAnimator: ValueAnimator? = null
    /**
     * The scroll animators check this on every frame and cancel themselves when it is false. It is
     * set to true before each playback starts.
     */
    private var speechDone = true
    /**
     * Scroll distance in pixels for the next narration, computed by updateScrollPosition and reset
     * to 0 by setupViewMode. A value of zero or below gives an animation with no forward movement.
     */
    private var scrollOffset = 0
    /**
     * ImageViews created for recharge images from index 2 upward. They are kept between calls so a
     * reload reuses them instead of creating new views.
     */
    private val cacheImages = ArrayList<ImageView>()
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Kept so that the next loadData can remove the previous bottom-edge listener before adding a
     * new one. Without this, repeated loads would stack listeners and start the guide several
     * times.
     */
    private var imageEdgeListener: RecyclerView.OnScrollListener? = null

    override fun getLayoutId(): Int {
        return R.layout.rect_activity_article_detail
    }

    /**
     * Opens the store for one item type. When the store dialog is disabled it routes to the shop
     * page with that type as the only menu entry and the tracking builder in a bundle, otherwise
     * it shows CommonStoreImageDialog with the given family.
     */
    private fun openStore(
        type: String,
        family: String? = null,
        trackParamsBuilder: TrackParams.TrackParamsBuilder?
    ) {
        if (!AppConfig.useStoreDialog()) {
            val destination = ZZRouter.build("/shop/ShopDetail")
                .withString("type", type)
                .withString("family", "family_store")
                .withStringArray("menu_list", arrayOf(type))
            val bundle = Bundle()
            bundle.putSerializable("builder", trackParamsBuilder)
            destination.withBundle("bundle", bundle).navigate()
        } else {
            CommonStoreImageDialog(
                requireContext(), type, family, trackParamsBuilder
            ).show()
        }
    }

    /**
     * Starts the intro guide only when the server asked for it. A false flag leaves
     * isIntroGuideDone false, so playEntry then waits for a later guide dismissal.
     */
    private fun showGuide(show: Boolean) {
        if (!show) {
            return
        }
        showIntroGuide()
    }

    fun getOccupationDetail(): Response_occupationDetail? {
        return occupationDetail
    }

    fun setOccupationDetail(occupationDetail: Response_occupationDetail?) {
        this.occupationDetail = occupationDetail
    }

    /**
     * True while the intro guide has not been dismissed, or again after playEntry has reset the
     * flag.
     */
    fun isIntroPending(): Boolean {
        return !isIntroGuideDone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the id before any view work, so the first loadData in onViewCreated already sends
        // it.
        taskId = arguments?.getString("task_id")
    }

    /**
     * Router params can replace the task id. Every delivery reloads the detail, even when the same
     * id arrives again.
     */
    override fun onParamsReceived(params: Map<String, String>?) {
        if (params != null && params.containsKey("task_id")) {
            taskId = params["task_id"]!!
        }
        loadData()
    }

    /**
     * Shows the server's completion popup: the HTML content as a linked text item first, then each
     * non-empty image url. The dialog cannot be cancelled, so the confirm button, which finishes
     * the occupation, is the only way out. The button text falls back to a default when the server
     * sends none.
     */
    private fun showPopDialog() {
        popInfo?.let {
            val messageList = arrayListOf<DialogItem>()
            val content = it.content
            if (content != null && content.isNotEmpty()) {
                val spannable = HtmlUtils.fromHtmlWithLinks(content)
                messageList.add(TextItem(spannable))
            }

            it.images?.forEach { image ->
                if (image.isNotEmpty()) {
                    messageList.add(ImageItem(image))
                }
            }

            PowerfulConfirmDialog.Builder(requireContext()).apply {
                setCancelable(false)
                setContent(messageList)
                setOnConfirm {
                    confirmFinishOccupation()
                }
                setConfirmText(it.buttonText ?: "确定")

                if (!it.title.isNullOrEmpty()) {
                    setTitle(it.title)
                }
            }.build().show()
        }
    }

    /**
     * Finishes the task and then clears the global guide-showing flag. The pop dialog and the
     * entry guide both end here.
     */
    fun confirmFinishOccupation() {
        finishOccupation()
        GuideStateHolder.setShowing(false)
    }

    /**
     * Registers for guide keywords before loading, so a keyword that the load triggers can reach
     * onKeyword. Touch listeners on both content views cancel auto-scroll. In the new style the
     * voice button starts 100dp lower and follows the content: for the scroll view its offset is
     * 100dp minus scrollY (with 100dp = 300px and scrollY = 60, translationY = 240), and for the
     * list each scroll delta dy is subtracted from it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GuideManager.getInstance().addListener(this)

        if (NotchUtils.hasNotch(requireContext())) {
            countdownTopSpacer?.let { NotchUtils.adaptSpacer(it) }
        }

        if (NotchUtils.hasNotch(requireContext())) {
            completeSpacer?.let { NotchUtils.adaptSpacer(it) }
        }
        // Preloads the sound clip through SoundManager when the view is created.
        SoundManager.getInstance().load(requireContext(), R.raw.user_add_hp)
        loadData()
        rvImageArticle!!.setOnTouchListener(this)
        articleContainer!!.setOnTouchListener(this)
        if (FeatureFlags.isNewStyle()) {
            voiceButton?.translationY = DensityUtil.dp2px(100f).toFloat()
            voiceButton?.translationX = DensityUtil.dp2px(10f).toFloat()
            val matrix = Matrix().apply {
                postScale(1.2f, 1.2f)
            }
            voiceButton?.imageMatrix = matrix
            articleContainer!!.setScrollChangeListener(object : SmartScrollView.ScrollChangeListener {
                override fun onScrollYChanged(newScrollY: Int) {
                    voiceButton!!.translationY = DensityUtil.dp2px(100f).toFloat() - newScrollY
                }
            })

            rvImageArticle?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val button = voiceButton!!
                    button.translationY = button.translationY - dy
                }
            })
        }
        updateLayoutParams()
    }

    /**
     * Wires the click handlers. bindButton may later replace the confirm button's listener with a
     * router jump when the server supplies a jumpUri.
     */
    override fun onInitData() {
        super.onInitData()

        ivReduceVolume?.setOnClickListener {
            reduceVolume()
        }

        ivAddVolume?.setOnClickListener {
            addVolume()
        }

        confirmButton?.setOnClickListener {
            onConfirmClick()
        }

        voiceButton?.setOnClickListener {
            onVoiceClick()
        }

        completeButton?.setOnClickListener {
            onCompleteClick()
        }

        ivCountdownTopBg?.setOnClickListener {
            onSpeedUpClick()
        }

        // 加速石点击事件
        ivSpeedUpStone?.setOnClickListener {
            onSpeedUpClick()
        }
    }

    /**
     * Spends one speed-up stone. The record id is taken from the loaded detail or else from the
     * global user page, and is cached. On success a finished occupation refreshes the collection
     * tab, starts a new day and closes the screen. Otherwise the detail is reloaded and the global
     * info is marked as occupied with no time left and today not finished.
     */
    private fun useSpeedUpStone3() {
        if (userDetailId == null) {
            userDetailId = if (occupationDetail != null) {
                occupationDetail!!.userDetailId
            } else {
                GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.userDetailId
            }
        }
        val params = TreeMap<String, Any>()
        params["user_detail_id"] = userDetailId ?: ""
        val useSpeedUpStoneRequest = ApiClient.getInstance().getApi().useSpeedUpStone(params)
        useSpeedUpStoneRequest.onSuccess { _ ->
            if (isOccupationFinished) {

                // 更新职业tab
                EventBus.getDefault().post(RefreshCollectionModuleEvent())

                // 新的一天
                EventBus.getDefault().post(SpeedUpStoneStartNewDayEvent())
                // The occupation is over, so this screen closes after the events, and the global
                // flag is cleared only when the user page and its occupation info exist.
                onSwipeDismiss()
                if (GlobalUtils.instance.getUserPage() != null) {
                    if (GlobalUtils.instance.getUserPage()!!.userOccupationInfo != null) {
                        GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.isOccupation = 0
                    }
                }
            } else {
                // Reloading here brings back the detail that is now open after the speed-up, with
                // forceAction false, so a server guide can appear again.
                loadData()
                // 文章模式使用加速石
                EventBus.getDefault().post(UseSpeedUpStoneEvent())
                GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.leftTime = 0
                GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.todayFinish = 0
                GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.isOccupation = 1
            }
        }
        useSpeedUpStoneRequest.attachToFragment(this)
    }

    /**
     * Closes the screen and, when a centre guide dialog exists, abandons the back-to-occupation
     * guide step so it is not left pending.
     */
    override fun onSwipeDismiss() {
        super.onSwipeDismiss()
        if (centerGuideDialog != null) {
            GuideManager.getInstance().abandonKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_backOccupation)
        }
    }

    /** The download dialog closed itself; the download goes on. */
    override fun onClose() {
    }

    /**
     * Shows the in-page progress bar when a voice download begins.
     */
    override fun onDownloadBegin()
    {
        progressContainer?.visibility = View.VISIBLE
    }

    /**
     * Creates the download dialog lazily and scales the bar: its width is (container width - 4) *
     * progress, so a 304px container at 0.5 gives 150px. At 1 or above the bar is hidden and the
     * method calls itself with 0, which shrinks the width back to zero without recursing again
     * because 0 < 1.
     */
    override fun onDownloadProgress(progress: Float)
    {
        if (voiceDownloadDialog == null)
        {
            voiceDownloadDialog = VoiceDownloadDialog(requireContext())
            voiceDownloadDialog!!.listener = this
        }
        voiceDownloadDialog!!.updateProgress(progress)
        val progressWidth = progressContainer!!.width - 4
        val layoutParams = progressImage!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = (progressWidth * progress).toInt()
        progressImage!!.layoutParams = layoutParams
        if (progress >= 1)
        {
            progressContainer?.visibility = View.INVISIBLE
            onDownloadProgress(0f)
        }
    }

    /**
     * Creates the download dialog lazily, the same way onDownloadProgress does, and shows it only
     * when it is not already on screen, so repeated start callbacks do not stack dialogs.
     */
    override fun onDownloadStart(path: String?)
    {
        if (voiceDownloadDialog == null)
        {
            voiceDownloadDialog = VoiceDownloadDialog(requireContext())
            voiceDownloadDialog!!.listener = this
        }
        if (!voiceDownloadDialog!!.isShowing)
        {
            voiceDownloadDialog!!.show()
        }
    }

    override fun onSpeechError(path: String?, errText: String)
    {
        ToastHelper.show(errText)
    }

    /**
     * Recomputes scrollOffset from the current layout and pauses background music. It then runs a
     * linear animator whose duration equals the speech duration, so the content moves scrollOffset
     * pixels while the audio plays. The animation starts only when the view can still scroll down.
     * The screen is kept on for the length of playback.
     */
    override fun onSpeechStart(path: String?)
    {
        updateScrollPosition()
        speechDone = true
        voiceButton!!.setImageResource(R.drawable.voice_play)
        (voiceButton!!.drawable as AnimationDrawable).start()
        BackgroundMusicPlayer.pause()
        if (isTextArticle)
        {
            articleContainer?.takeIf { it.canScrollVertically(1) }?.let {
                // In text mode the animated value is added to the scroll position at the start of
                // speech. With startOffset 200 and scrollOffset 1000 over 10 seconds, the view is
                // at 700 after 5 seconds.
                val startOffset = it.scrollY.toFloat()
                scrollAnimator =
                    ValueAnimator.ofFloat(
                        0f,
                        scrollOffset.toFloat()
                    )
                val duration = SpeechUtils.getInstance().getDuration()
                scrollAnimator?.duration = duration.toLong()
                scrollAnimator?.interpolator = LinearInterpolator()
                scrollAnimator?.addUpdateListener {
                    // Stops for good when the view has been destroyed or speechDone is false, and
                    // nulls the field so that resume and pause calls find nothing.
                    if (articleContainer == null || !speechDone) {
                        scrollAnimator?.cancel()
                        scrollAnimator = null
                        return@addUpdateListener
                    }
                    // Ends the animation as soon as the bottom is reached, even when the planned
                    // offset was larger than the content left.
                    val canScroll = articleContainer?.canScrollVertically(1) ?: false
                    if (!canScroll) {
                        scrollAnimator?.cancel()
                        scrollAnimator = null
                        return@addUpdateListener
                    }
                    var floatValue = it.animatedValue as Float
                    if (floatValue < 0) {
                        return@addUpdateListener
                    }
                    floatValue += startOffset
                    articleContainer!!.smoothScrollTo(
                        0,
                        floatValue.toInt()
                    )
                }
                scrollAnimator?.start()
            }
        }
        else
        {
            // A RecyclerView cannot scroll to an absolute pixel offset, so image mode turns the
            // animated total into deltas. Moving from 300 to 340 calls scrollBy(0, 40) and stores
            // 340 in lastOffset. Only positive deltas are applied.
            rvImageArticle?.takeIf { it.canScrollVertically(1) }?.let {
                scrollAnimator = ValueAnimator.ofInt(0, scrollOffset)
                val duration = SpeechUtils.getInstance().getDuration()
                scrollAnimator?.duration = duration.toLong()
                scrollAnimator?.interpolator = LinearInterpolator()
                LogUtil.debug("总距离==============>$scrollOffset")
                var lastOffset = 0
                scrollAnimator?.addUpdateListener {
                    LogUtil.debug("当前距离==============>${it.animatedValue}")
                    if (rvImageArticle == null || !speechDone) {
                        scrollAnimator?.cancel()
                        scrollAnimator = null
                        return@addUpdateListener
                    }
                    val canScroll = rvImageArticle?.canScrollVertically(1) ?: false
                    if (!canScroll) {
                        scrollAnimator?.cancel()
                        scrollAnimator = null
                        return@addUpdateListener
                    }
                    val scrollOffset = it.animatedValue as Int
                    if (scrollOffset < 0) {
                        return@addUpdateListener
                    }
                    val offset = scrollOffset - lastOffset
                    if (offset > 0) {
                        rvImageArticle!!.scrollBy(0, offset)
                        lastOffset = scrollOffset
                    }
                }
                scrollAnimator?.start()
            }
        }
        ScreenUtils.keepScreenOn(requireActivity().window, true)
    }

    /**
     * Resumes only when the player reports a real resume and an animator is still present. A
     * cancelled auto-scroll stays stopped while the voice icon is left alone.
     */
    override fun onSpeechResume(path: String?, resumed: Boolean)
    {
        if (resumed) {
            if (scrollAnimator != null) {
                scrollAnimator!!.resume()
                voiceButton!!.setImageResource(R.drawable.voice_play)
                (voiceButton!!.drawable as AnimationDrawable).start()
            }
        }
    }

    /**
     * Pausing keeps the animator so onSpeechResume can continue from the same point.
     */
    override fun onSpeechPause(path: String?)
    {
        resetVoiceButton()
        scrollAnimator?.pause()
    }

    /**
     * end() moves the animator to its final value and runs the update listener, so the content
     * reaches the planned offset unless a listener guard stops it first. Background music then
     * resumes.
     */
    override fun onSpeechComplete(path: String?)
    {
        resetVoiceButton()
        scrollAnimator?.end()
        BackgroundMusicPlayer.resume()
    }

    /**
     * A stop cancels the animation where it is, without jumping to the end, and background music
     * resumes.
     */
    override fun onSpeechStop(path: String?)
    {
        resetVoiceButton()
        scrollAnimator?.cancel()
        BackgroundMusicPlayer.resume()
    }

    /**
     * Set content visible.
     *
     * @param visible Whether visible.
     */
    private fun setContentVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        articleContainer!!.visibility = visibility
        voiceButton!!.visibility = visibility
    }

    /**
     * With stone info the count and the active background are shown and the info is stored for
     * onSpeedUpClick. With null, only the background changes: the stored info and the count label
     * stay as they were. The icon is made visible in both cases.
     */
    private fun updateSpeedUpStone(speedUpStoneInfo: SpeedUpStoneInfo?) {
        if (speedUpStoneInfo != null) {
            this.speedUpStoneInfo = speedUpStoneInfo
            tvSpeedUpStoneNumber!!.text = speedUpStoneInfo.leftNum.toString()
            tvSpeedUpStoneNumber!!.visibility = View.VISIBLE
            ivSpeedUpStone!!.setBackgroundResource(R.drawable.btn_jiasushi)
        } else {
            ivSpeedUpStone!!.setBackgroundResource(R.drawable.image_daijishibeijing_book)
        }
        ivSpeedUpStone!!.visibility = View.VISIBLE
    }

    // 设置按钮信息
    private fun bindButton(buttonInfo: CommonButtonModel) {
        if (!buttonInfo.text.isNullOrEmpty()) {
            confirmButton?.setSBText(buttonInfo.text)
        }

        if (!buttonInfo.jumpUri.isNullOrEmpty()) {
            confirmButton?.setOnClickListener {
                ZZRouter.build(buttonInfo.jumpUri!!).navigate()
            }
        }
    }

    /**
     * Text mode is the default when no detail is loaded, which is the only state the error
     * callback reaches. The chosen container is scrolled to the top, the image adapter is built on
     * first use, and the countdown, completion and stone views are hidden for the article screen.
     */
    private fun setupViewMode() {
        isTextArticle = if (occupationDetail != null) {
            "text" == occupationDetail!!.occupationInfo!!.type
        } else {
            true
        }
        voiceButton!!.visibility = View.VISIBLE
        if (isTextArticle) {
            rvImageArticle!!.visibility = View.GONE
            articleContainer!!.visibility = View.VISIBLE
            articleContainer!!.smoothScrollTo(0, 0)
        } else {
            rvImageArticle!!.visibility = View.VISIBLE
            articleContainer!!.visibility = View.GONE
            rvImageArticle!!.smoothScrollToPosition(0)
            setupAdapter()
        }

        scrollOffset = 0
        countDownContainer!!.visibility = View.GONE
        completeContainer!!.visibility = View.GONE
        tvSpeedUpStoneNumber!!.visibility = View.GONE
        ivSpeedUpStone!!.visibility = View.GONE
    }


    /**
     * Requires occupationDetail to be set. The current day and total are parsed from strings, and
     * a non-numeric value makes parseInt throw. Names longer than four characters shrink the title
     * to 30 (unit DIP). The 50ms post gives layout time before checking whether the end of the
     * content is already visible and before starting narration.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDetailView() {
        val data = occupationDetail!!
        val day = if (data.detailInfo != null) Integer.parseInt(data.detailInfo!!.day!!) else 0
        val total = if (occupationDetail!!.occupationInfo != null) Integer.parseInt(occupationDetail!!.occupationInfo!!.day) else 0

        occupationProcessTitle!!.visibility = View.VISIBLE
        occupationProcessTitle!!.text = "$occupationName $day/$total"
        if (!TextUtils.isEmpty(occupationName) && occupationName!!.length > 4) {
            val sp = 30f
            occupationProcessTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp)
        }

        var canPlayPopDialog = false

        if (isTextArticle) {
            if (data.detailInfo != null) {
                voiceButton!!.visibility = View.VISIBLE
                articleTitle!!.text = data.detailInfo!!.title
                articleDetail!!.text = data.detailInfo!!.content
            }

        } else {
            // Only the type "image" fills the header and list. Any other non-text type leaves both
            // untouched.
            if ("image" == data.occupationInfo!!.type) {
                headerTitle!!.text = data.detailInfo!!.title
                data.detailInfo!!.storyImage?.apply {
                    imageAdapter!!.setNewData(toMutableList())
                }
            }
        }
        val voiceUrl: String? = occupationDetail!!.detailInfo?.voiceUrl

        Handler().postDelayed({
            // check whether the end of the content is already on screen
            if (isTextArticle) {
                val handleRange = Rect()
                viewBtnHolder!!.getGlobalVisibleRect(handleRange)
                // The text end is visible when the bottom of the button holder lies above the
                // root's bottom edge: a top of 900 and a height of 100 give 1000, which is below a
                // 1080 root height, so the end counts as read.
                canPlayPopDialog =
                        (handleRange.top + viewBtnHolder!!.height) < rootContainer!!.height
            } else {
                if ("image" == data.occupationInfo!!.type) {
                    canPlayPopDialog = !rvImageArticle!!.canScrollVertically(1)
                }
            }

            if (voiceUrl != null && !voiceUrl.isEmpty()) {
                SpeechUtils.getInstance().play(getOccupationDetail()!!.detailInfo!!.voiceUrl)
            }

            // Content that fits on one screen counts as read at once. isReadToEnd is recorded so a
            // later intro-guide dismissal can start playEntry, and the complete-occupation guide
            // keyword is listened for.
            if (canPlayPopDialog) {
                isReadToEnd = true
                if (isIntroGuideDone) {
                    playEntry()
                }
                GuideManager.getInstance()
                    .listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickCompleteOccupation)
            }
        }, 50L)
    }

    /**
     * Builds the image adapter only once. The header is inflated without a parent and its title
     * view is kept in headerTitle. The footer is inflated against the list after the adapter has
     * been attached.
     */
    private fun setupAdapter() {
        if (imageAdapter != null) {
            return
        }
        imageAdapter = ArticleImageTaskAdapter()
        imageAdapter!!.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.ivImageArticleAddVolume -> {
                    addVolume()
                }
                R.id.ivImageArticleReduceVolume -> {
                    reduceVolume()
                }
                else -> {}
            }
        }

        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.header_article_image_task, null)
        headerTitle = header.findViewById(R.id.articleTitle)
        imageAdapter!!.addHeaderView(header)

        rvImageArticle!!.adapter = imageAdapter
        val footer = LayoutInflater.from(requireContext()).inflate(R.layout.footer_article_image_detail, rvImageArticle, false)
        imageAdapter!!.addFooterView(footer)
    }

    /**
     * Fetches the detail with a loading indicator. The success handler hides or shows the views
     * for one of two screens: isTask == 0 fills the countdown/recharge view, and any other value
     * installs the edge listeners and rebuilds the article. forceAction suppresses the server's
     * guide request. On error the views are reset to the text-mode default.
     */
    private fun loadData(forceAction: Boolean = false) {

        val header: MutableMap<String, Any> = LinkedHashMap()
        if (!taskId.isNullOrEmpty()) {
            header["task_id"] = taskId!!
        }
        val occupationDetailRequest = ApiClient.getInstance().getApi()
            .getUserOccupationDetail(header)
        occupationDetailRequest.setShowLoading(true)
        occupationDetailRequest.onSuccess { data ->
            popInfo = data.popInfo

            data.buttonInfo?.apply {
                bindButton(this)
            }

            ivSpeedUpStone!!.visibility = View.VISIBLE
            tvSpeedUpStoneNumber!!.visibility = View.VISIBLE
            voiceButton!!.visibility = View.VISIBLE
            ivSeperator!!.visibility = View.VISIBLE

            occupationInfo = data.occupationInfo
            val detailInfo = data.detailInfo
            countdownSecondaryTitle!!.visibility = View.VISIBLE
            val occupationDay: Int
            if (occupationInfo != null) {
                occupationName = occupationInfo?.name
                this@ArticleDetailFragment.occupationDay = occupationInfo?.day
                // The total day count must parse as an integer, otherwise parseInt throws inside
                // the success handler.
                occupationDay = Integer.parseInt(this@ArticleDetailFragment.occupationDay!!)
            } else {
                occupationName = ""
                this@ArticleDetailFragment.occupationDay = ""
                isOccupationFinished = true
                occupationDay = 0
            }
            // An unparsable or missing current day leaves 0 after the stack trace is printed,
            // rather than failing the load.
            var currentDay = 0
            if (detailInfo != null) {
                try {
                    currentDay = detailInfo.day!!.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            this@ArticleDetailFragment.currentDay = currentDay
            // This replaces the value set in the else branch above. With no occupation info the
            // total is 0, so any day of 0 or more still counts as finished. With a total of 7 and
            // a current day of 7 it is finished, and with day 6 it is not.
            isOccupationFinished = currentDay >= occupationDay
            // When no task is open the article is hidden and the countdown title shows the day
            // progress. The process title gets the same text but stays invisible. Recharge images
            // and the QR code are loaded when present.
            if (data.isTask == 0) {
                setContentVisible(false)
                occupationProcessTitle!!.text =
                    "$occupationName $currentDay/${this@ArticleDetailFragment.occupationDay}"
                countdownTitle!!.text =
                    "$occupationName $currentDay/${this@ArticleDetailFragment.occupationDay}"

                if (occupationName!!.length > 4) {
                    val sp = 30f
                    occupationProcessTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp)
                    countdownTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp)
                }

                occupationProcessTitle!!.visibility = View.INVISIBLE

                updateSpeedUpStone(data.speedUpStoneInfo)

                if (data.rechargeInfo != null) {
                    loadDetailImages(data.rechargeInfo!!.images)
                    qcvQrCode!!.setContent(data.rechargeInfo!!.url)
                }
            } else {
                articleContainer!!.setScanScrollChangedListener(object :
                    SmartScrollView.ScrollEdgeListener {
                    override fun onReachBottom() {
                        if (isIntroGuideDone) {
                            playEntry()
                        }
                        // 触底进行指引
                        GuideManager.getInstance()
                            .listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickCompleteOccupation)
                    }

                    override fun onReachTop() {}
                })

                // Removes the listener added by the previous load before adding a new one, so one
                // bottom reach gives one callback.
                imageEdgeListener?.let { rvImageArticle!!.removeOnScrollListener(it) }
                imageEdgeListener = object :
                    ScrollToEdgeListener() {
                    override fun onReachBottom() {
                        if (isIntroGuideDone) {
                            playEntry()
                        }
                        // 触底进行指引
                        GuideManager.getInstance()
                            .listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickCompleteOccupation)
                    }

                }
                rvImageArticle!!.addOnScrollListener(imageEdgeListener!!)

                setOccupationDetail(data)
                setupViewMode()
                updateDetailView()
            }

            if (!forceAction) {
                showGuide(data.showGuide == 1)
            }
        }
        occupationDetailRequest.setErrorCallback {
            setupViewMode()
        }
        occupationDetailRequest.attachToFragment(this)
    }

    /**
     * Lays out the recharge images. Index 0 goes to the countdown top background, index 1 becomes
     * the QR code background (and fewer than two images hides the QR code), and index 2 onward go
     * into cached ImageViews in imageContainer. Cached views are detached first so each call
     * rebuilds the list. Empty urls are skipped, but they still use their index.
     */
    private fun loadDetailImages(detailImages: List<String>)
    {
        for (imageView in cacheImages)
        {
            if (imageContainer!!.indexOfChild(imageView) >= 0)
            {
                imageContainer!!.removeView(imageView)
            }
        }
        for (i in detailImages.indices)
        {
            val url = detailImages[i]
            if (url.isEmpty())
            {
                continue
            }
            var imageView: ImageView? = null
            val ratio = Md5Utils.getRatio(url)
            if (i == 0)
            {
                imageView = ivCountdownTopBg
                if (detailImages.size < 2)
                {
                    qcvQrCode!!.visibility = View.GONE
                }
            }
            else if (i == 1)
            {
                qcvQrCode!!.setBackground(url)
                qcvQrCode!!.visibility = View.VISIBLE
            }
            else
            {
                // Cache slot i - 2 is used when it exists. For i = 4 with two cached views the
                // slot is past the end, so a new view is created, cached and added with
                // match-parent width.
                if (i - 2 >= cacheImages.size)
                {
                    imageView = ImageView(requireContext())
                    cacheImages.add(imageView)
                    val imageLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    imageContainer!!.addView(imageView, imageLayoutParams)
                }
                else
                {
                    imageView = cacheImages[i - 2]
                    imageContainer!!.addView(imageView)
                }
            }
            if (imageView != null)
            {
                val imageLayoutParams = imageView.layoutParams
                imageLayoutParams.width = DensityUtil.dp2px(320f)
                // Each loaded image is 320dp wide, and its height is that width divided by the
                // ratio from Md5Utils.getRatio. With 320dp = 960px and a ratio of 1.5 the height
                // is 640px. Glide is asked for exactly that size.
                imageLayoutParams.height = (DensityUtil.dp2px(320f) / ratio).toInt()
                imageView.layoutParams = imageLayoutParams
                val request = Glide.with(requireContext()).load(url)
                request.override(imageLayoutParams.width, imageLayoutParams.height)
                request.into(imageView)
            }
        }
    }

    /**
     * Resumes the paused auto-scroll and registers for speech callbacks on every resume. Narration
     * restarts only if onPause paused it for the background, and in that case the screen is kept
     * on again.
     */
    override fun onResume()
    {
        scrollAnimator?.resume()
        super.onResume()
        SpeechUtils.getInstance().addCallback(this)
        if (SpeechUtils.getInstance().isPausedOnBackground()) {
            SpeechUtils.getInstance().resume()
            ScreenUtils.keepScreenOn(requireActivity().window, true)
        }
    }

    /**
     * Pauses narration for the background only when the user had not already paused it, so
     * onResume restarts only what leaving the screen stopped.
     */
    override fun onPause()
    {
        scrollAnimator?.pause()
        super.onPause()
        if (!SpeechUtils.getInstance().isPaused()) {
            SpeechUtils.getInstance().pauseOnBackground()
            ScreenUtils.keepScreenOn(requireActivity().window, false)
        }
    }

    /**
     * Stops narration and unregisters the speech and guide listeners before super.onDestroy, so no
     * callback reaches views that are going away. Open dialogs and the timer are released.
     */
    override fun onDestroy()
    {
        voiceDownloadDialog?.dismiss()
        ScreenUtils.keepScreenOn(requireActivity().window, false)

        GuideManager.getInstance().removeListener(this)
        SpeechUtils.getInstance().stop()
        SpeechUtils.getInstance().removeCallback(this)

        if (bottomGuideDialog != null) {
            bottomGuideDialog!!.dismiss()
        }

        if (timer != null) {
            timer!!.cancel()
            timerTask!!.cancel()
            timer = null
            timerTask = null
        }

        super.onDestroy()
    }

    /**
     * Any touch on the content stops a running auto-scroll and hands control to the user.
     * Returning false lets the view handle the touch and scroll normally.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        scrollAnimator?.takeIf { it.isStarted }?.cancel()
        return false
    }

    /**
     * Debounced volume change. It also cancels a running auto-scroll, the same way a touch does.
     */
    fun addVolume() {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        SpeechUtils.getInstance().volumeUp()

        scrollAnimator?.takeIf { it.isStarted }?.cancel()
    }

    fun reduceVolume() {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        SpeechUtils.getInstance().volumeDown()

        scrollAnimator?.takeIf { it.isStarted }?.cancel()
    }

    fun onVolumeChanged(volume: Int) {
    }

    /**
     * Text mode: the part of the text below the screen plus a quarter of the root height. With a
     * text height of 3000, a root of 1000 and a text top of 400, the offset is 3000 - 600 + 250 =
     * 2650. Image mode: the total item height minus the space below the list top, so 5000 - (1000
     * - 100) = 4100.
     */
    private fun updateScrollPosition() {
        scrollOffset = if (isTextArticle) {
            val textTitleRect = Rect()
            articleDetail!!.getGlobalVisibleRect(textTitleRect)
            articleDetail!!.height - (rootContainer!!.height - textTitleRect.top) + (rootContainer!!.height * 0.25).toInt()
        } else {
            val imageHeight = imageAdapter!!.calculateTotalHeight()
            imageHeight - (rootContainer!!.height - rvImageArticle!!.top)
        }
    }

    /**
     * Sets the badge to twice 162x186dp and puts the complete button 42dp above the bottom.
     */
    fun updateLayoutParams() {
        badgeIcon?.let {
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = DensityUtil.dp2px(162f) * 2
            layoutParams.height = DensityUtil.dp2px(186f) * 2
            it.layoutParams = layoutParams
        }

        completeButton?.let {
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtil.dp2px(42f)
            it.layoutParams = layoutParams
        }
    }

    /**
     * Creates the bottom guide dialog once and reuses it. For each known keyword the dialog is
     * non-cancellable, hides on click and reports hand taps back to this fragment, with a hand
     * placement for that step. Other keywords are ignored.
     */
    override fun onKeyword(guideKeyword: GuideNode.GuideNodeKeyword) {
        if (bottomGuideDialog == null) {
            bottomGuideDialog = GuideDialogBottomScreen(requireContext())
        }
        when (guideKeyword) {
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickCompleteOccupation -> {
                LogUtil.info("guideBusShowGuideViewForKeyword: GuideNodeKeyword_clickCompleteOccupation")
                bottomGuideDialog!!.apply {
                    setContent("")
                    setCancelable(false)
                    listener = this@ArticleDetailFragment
                    hideOnClick = true
                    setHandMargins(
                        DensityUtil.dp2px(220f), DensityUtil.dp2px(13f)
                    )
                    showWithKeyword(guideKeyword)
                }

            }
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_backOccupation -> {
                LogUtil.info("guideBusShowGuideViewForKeyword: GuideNodeKeyword_backOccupation")
                bottomGuideDialog!!.apply {
                    setContent("")
                    setCancelable(false)
                    listener = this@ArticleDetailFragment
                    hideOnClick = true
                    setHandPosition(
                        DensityUtil.dp2px(127f), DensityUtil.dp2px(182f)
                    )
                    showWithKeyword(guideKeyword)
                    // The hand is flipped only after showWithKeyword, for the back-occupation
                    // step.
                    setHandFlip(true, false)
                }
            }
            else -> {}
        }
    }

    /**
     * A tap on the guide hand abandons that guide step so GuideManager moves past it. Both known
     * keywords are handled this way.
     */
    override fun onHandClick(keyword: GuideNode.GuideNodeKeyword, location: PointF) {
        when (keyword) {
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickCompleteOccupation -> GuideManager.getInstance().abandonKeyword(keyword)
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_backOccupation -> GuideManager.getInstance().abandonKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_backOccupation)
            else -> {}
        }
    }

    /**
     * A server popup, when present, must be confirmed first; its confirm button then finishes the
     * task.
     */
    fun onConfirmClick() {
        if (popInfo != null) {
            showPopDialog()
            return
        }
        finishOccupation()
    }

    /**
     * A non-empty award list opens the reward dialog, and an empty or null list closes the screen
     * at once. The claim button closes the screen in the new style or while the occupation
     * continues. In the old style a finished occupation keeps the badge screen, whose complete
     * button closes it instead.
     */
    private fun showAwardsDialog(awards: List<Response_checkDate.AwardsBean>?) {
        if (awards != null && awards.size > 0) {
            val builder = AwardsDialog.Builder(requireContext(), false)
            builder.setTitle("今日任务奖励")
            // The awards go through the converter registered for their class; without one this
            // throws rather than showing an empty dialog.
            builder.setAwardBeans(awards)
            builder.setButtonText("领取")
            builder.setOnButtonClick {
                if (FeatureFlags.isNewStyle() || !isOccupationFinished) {
                    onSwipeDismiss()
                }
            }
            builder.build().show()
        } else {
            onSwipeDismiss()
        }
    }

    /**
     * Guarded by the click debouncer unless checkFastClick is false, and needs a loaded detail.
     * Narration is stopped and the voice icon reset before the request. On success the red dots
     * are cleared, a FinishTaskEvent carrying the response is posted, and the global occupation
     * info is set to today finished with one more day. Then either the finished flow or the
     * back-guide keyword follows.
     */
    fun finishOccupation(checkFastClick: Boolean = true) {
        if (checkFastClick && ClickDebouncer.isFastClick()) {
            return
        }
        if (occupationDetail == null) {
            ToastHelper.show("服务器开小差了")
            return
        }
        SpeechUtils.getInstance().stop()
        if (voiceButton!!.drawable is AnimationDrawable) {
            (voiceButton!!.drawable as AnimationDrawable).stop()
            voiceButton!!.setImageResource(R.drawable.yuyin_0)
        }
        val params: MutableMap<String, Any> = TreeMap()
        params["user_detail_id"] = occupationDetail?.userDetailId ?: ""
        val finishRequest = ApiClient.getInstance().getApi().finishUserOccupationDetail(params)
        finishRequest.setShowLoading(true)
        finishRequest.onSuccess { data ->
            RedDotManager.setCount("occupation_day", 0)
            RedDotManager.setVisible("collection_occupation_today", false)
            // The parent of the today dot is lit only when a task was finished today and the intro
            // guide was not shown here.
            if (data.todayFinish > 0 && !isIntroGuideShown) {
                val parentKey = RedDotManager.findNode("collection_occupation_today")?.parent?.key
                if (!TextUtils.isEmpty(parentKey)) {
                    RedDotManager.setRedDot(parentKey!!, true)
                    RedDotRefresher.refresh()
                }
            }
            leftTime = data.leftTime
            if (userDetailId == null) {
                userDetailId = getOccupationDetail()!!.userDetailId
            }
            val event = FinishTaskEvent()
            event.occupationJumpUri = data.occupationJumpUri
            event.userOccupationDay = data.userOccupationDay
            event.todayFinish = data.todayFinish
            event.speedUpStoneInfo = data.speedUpStoneInfo
            event.occupationInfo = data.occupationInfo
            event.userDetailId = getOccupationDetail()!!.userDetailId
            event.leftTime = leftTime
            event.showGuide = data.showGuide
            EventBus.getDefault().post(event)
            GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.leftTime = event.leftTime
            GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.todayFinish = 1
            val userOccupationDay = GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.userOccupationDay
            GlobalUtils.instance.getUserPage()!!.userOccupationInfo!!.userOccupationDay = userOccupationDay + 1
            isOccupationFinished = data.isOccupationFinish > 0
            // Counts the finished day locally. The global user page's day count was incremented
            // just above.
            currentDay += 1
            // A finished occupation adds a badge award to the response's award list in the new
            // style, which only happens when that list is non-null. The old style switches to the
            // completion screen with the badge image. Both styles increase the global occupation
            // count and post FinishOccupationEvent.
            if (isOccupationFinished) {
                if (FeatureFlags.isNewStyle()) {
                    val bean = Response_checkDate.AwardsBean()
                    bean.awardType = ""
                    bean.awardName = "获得职业勋章"
                    bean.awardButtonText = "完成"
                    bean.showGuide = 0
                    val awardInfo = Response_checkDate.AwardsBean.AwardInfoBean()
                    awardInfo.image = data.occupationInfo!!.badge
                    bean.awardInfo = awardInfo
                    data.awards?.add(bean)
                } else {
                    setContentVisible(false)
                    rvImageArticle!!.visibility = View.GONE
                    countDownContainer!!.visibility = View.GONE
                    completeContainer!!.visibility = View.VISIBLE
                    confirmButton?.visibility = View.INVISIBLE
                    occupationProcessTitle!!.text = "获得职业徽章"
                    if (data.occupationInfo != null && data.occupationInfo!!.badge != null) {
                        Log.e(
                            "occupationInfo",
                            "occupationInfo: " + data.occupationInfo + " 徽章图片：" + data.occupationInfo!!.badge
                        )
                        Glide.with(requireContext()).load(data.occupationInfo!!.badge).into(badgeIcon!!)
                    }
                }
                GlobalUtils.instance.getUserPage()?.let {
                    it.occupationNum = it.occupationNum + 1
                }
                EventBus.getDefault().post(FinishOccupationEvent())
            } else {
                // While days remain, the back-to-occupation guide step is listened for.
                GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_backOccupation)
            }
            if (data.rechargeInfo != null) {
                loadDetailImages(data.rechargeInfo!!.images)
                qcvQrCode?.setContent(data.rechargeInfo?.url)
            }
            updateSpeedUpStone(data.speedUpStoneInfo)
            showAwardsDialog(data.awards)
            if (!taskId.isNullOrEmpty()) {
                EventBus.getDefault().post(RefreshCollectionModuleEvent("occupation"))
            }
        }
        finishRequest.attachToFragment(this)
    }

    /**
     * Resets isIntroGuideDone so later bottom reaches do not show the guide again. It posts to the
     * confirm button so the guide is built after layout, and the guide's action finishes the task
     * and clears the guide-showing flag.
     */
    private fun playEntry() {
        isIntroGuideDone = false
        confirmButton?.post {
            ButtonGuideHelper.buildGuide(confirmButton!!) {
                finishOccupation()
                GuideStateHolder.setShowing(false)
            }.create().show(this)
        }
    }

    /**
     * Highlights the whole root with component 1001 and an up arrow, and the guide closes itself
     * on tap. Dismissing it marks the guide as showing and the intro as done, and starts playEntry
     * right away when the content was already read to the end.
     */
    private fun showIntroGuide() {
        isIntroGuideShown = true
        rootContainer?.post {
            val builder = HighlightBuilder()
            builder.setTargetView(rootContainer)
            builder.setAlpha(100)
            builder.setAutoDismiss(true)
            builder.setOutsideTouchCancelable(false)
            builder.setShowShadow(false)
            builder.addComponent(GuideComponent(1001))
            builder.setArrow(true, HighlightBuilder.Direction.UP)
            builder.setOnDismissListener {
                GuideStateHolder.setShowing(true)
                isIntroGuideDone = true
                if (isReadToEnd) {
                    playEntry()
                }
            }
            builder.create().show(this)
        }
    }

    /**
     * Voice button handler. A missing detail, a download in progress or no voice url each show a
     * toast. Otherwise it recomputes the scroll offset and toggles playback. When stopped it
     * resumes a paused voice or starts playing, animates the icon and warns about zero volume.
     * While playing it pauses, resets the icon and cancels a running auto-scroll.
     */
    fun onVoiceClick() {
        val msg: String
        if (occupationDetail == null) {
            msg = "小朋友的网络不好嗷～"
        } else if (SpeechUtils.getInstance().isDownloading(occupationDetail!!.detailInfo!!.voiceUrl)) {
            msg = "正在下载这个故事的语音哦"
        } else if (occupationDetail!!.detailInfo!!.voiceUrl != null && occupationDetail!!.detailInfo!!.voiceUrl!!.isNotEmpty()) {
            updateScrollPosition()
            if (!SpeechUtils.getInstance()
                    .isPlayingNow()
            ) {
                if (SpeechUtils.getInstance().isPaused()) {
                    SpeechUtils.getInstance().resume()
                    // The icon may still be the static drawable, so the animated one is set before
                    // the cast to AnimationDrawable.
                    if (voiceButton!!.drawable !is AnimationDrawable) {
                        voiceButton!!.setImageResource(R.drawable.voice_play)
                    }
                    (voiceButton!!.drawable as AnimationDrawable).start()
                } else {
                    speechDone = true
                    SpeechUtils.getInstance()
                        .play(occupationDetail!!.detailInfo!!.voiceUrl)
                    voiceButton!!.setImageResource(R.drawable.voice_play)
                    (voiceButton!!.drawable as AnimationDrawable).start()
                }
                if (GlobalUtils.getVolume(requireContext()) == 0) {
                    ToastHelper.show("音量过小")
                }
            } else {
                SpeechUtils.getInstance().pause()
                if (voiceButton!!.drawable !is AnimationDrawable) {
                    voiceButton!!.setImageResource(R.drawable.voice_play)
                }
                (voiceButton!!.drawable as AnimationDrawable).stop()
                voiceButton!!.setImageResource(R.drawable.yuyin_0)

                scrollAnimator?.takeIf {  it.isStarted }?.apply {
                    cancel()

                    ScreenUtils.keepScreenOn(requireActivity().window, false)
                }
            }
            return
        } else {
            msg = "这个故事没有语音哦"
        }
        ToastHelper.show(msg)
    }

    /**
     * Loads the animated drawable when needed so the cast cannot fail, stops it, then shows the
     * static icon and lets the screen turn off.
     */
    private fun resetVoiceButton() {
        voiceButton?.apply {
            if (drawable !is AnimationDrawable) {
                setImageResource(R.drawable.voice_play)
            }
            (drawable as AnimationDrawable).stop()
            setImageResource(R.drawable.yuyin_0)
        }
        ScreenUtils.keepScreenOn(requireActivity().window, false)
    }

    fun onCompleteClick() {
        onSwipeDismiss()
    }

    /**
     * Debounced speed-up. With no stones left: a VIP with a draw chance is sent to the collection
     * draw, a VIP without one gets a toast, and others open the member store with tracking extras.
     * A disabled stone shows the server message. Otherwise a confirm dialog uses the server tips,
     * or a default text, and spends a stone on confirm.
     */
    fun onSpeedUpClick() {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (speedUpStoneInfo != null && speedUpStoneInfo!!.leftNum <= 0) {
            val vipInfo = GlobalUtils.instance.getVipInfo()
            if (vipInfo != null && vipInfo.isVip()) {
                if (GlobalUtils.instance.hasDrawChance()) {
                    ZZRouter.build("/collection/ZZCollection")
                        .withString("type", "draw").withInt("auto_show", 1).navigate()
                    Handler().postDelayed({
                    }, 100L)
                } else {
                    ToastHelper.show("加速石不够啦 ><")
                }
            } else {
                val trackParamsBuilder = TrackParams.TrackParamsBuilder()
                trackParamsBuilder.setPage("ArticleDetailFragment")
                trackParamsBuilder.setElement("speed_up_stone")
                trackParamsBuilder.setExtras(
                    mapOf(
                        "trigger_item_type" to "occupation",
                        "trigger_item_id" to (occupationInfo?.id ?: "")
                    )
                )
                openStore("zzxy_member", trackParamsBuilder = trackParamsBuilder)
            }
            return
        }
        // 任务禁用加速
        if (speedUpStoneInfo != null && speedUpStoneInfo!!.isDisable) {
            ToastHelper.show(speedUpStoneInfo!!.message)
            return
        }

        val builder = PowerfulConfirmDialog.Builder(requireContext())
        val tips = speedUpStoneInfo?.tips ?: "确认消耗1个加速石，加速做任务嘛？"
        val dialogItems = arrayOf<DialogItem>(
                TextItem(tips),
        )
        builder.setContent(*dialogItems)
        builder.setOnConfirm {
            useSpeedUpStone3()
        }
        builder.build().show()
    }

    companion object
}
