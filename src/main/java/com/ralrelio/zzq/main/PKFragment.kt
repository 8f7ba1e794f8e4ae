/*
 * Drives one timed two-team quiz battle screen, from the opponent intro through each question to
 * the final result. setBattleListener picks the user's team and fetches the first question, then
 * onViewCreated registers for events and the battle timeline. showOpponentAvatar, endBattleInfo
 * and endBattleInfoHide then play the intro before the board and countdown appear. From there,
 * timeline callbacks, server messages and polled snapshots move battleState between answering,
 * waiting, answer shown and loading next, prefetching the next question into pendingQuestion.
 * Choices and items go to the server as requests, and endBattle fetches the result for the
 * listener; battleState, countdownTime and elapsedTime are shared with a background Timer task.
 */
package com.ralrelio.zzq.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.zzq.base.BaseFragment
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.api.MusicApi
import com.ralrelio.zzq.model.battle.BattleInfo
import com.ralrelio.zzq.model.battle.ChoiceCommandModel
import com.ralrelio.zzq.model.battle.Command
import com.ralrelio.zzq.model.battle.CommandModel
import com.ralrelio.zzq.model.battle.CurrentQuestionInfo
import com.ralrelio.zzq.model.battle.EndBattleModel
import com.ralrelio.zzq.model.battle.GetCurrentBattleInfo
import com.ralrelio.zzq.model.battle.GetQuestionsModel
import com.ralrelio.zzq.model.battle.Player
import com.ralrelio.zzq.model.battle.QuestionExtraInfo
import com.ralrelio.zzq.model.battle.Team
import com.ralrelio.zzq.model.battle.TeamAnswerInfo
import com.ralrelio.zzq.model.battle.UpdateQuestionModel
import com.ralrelio.zzq.model.event.ImConnectedEvent
import com.ralrelio.zzq.model.event.ImDisConnectedEvent
import com.ralrelio.zzq.model.event.PkResultEvent
import com.ralrelio.zzq.model.responseModel.Choice
import com.ralrelio.zzq.model.responseModel.QuestionModel
import com.ralrelio.zzq.model.result.PkResult
import com.ralrelio.zzq.model.result.Rank
import com.ralrelio.zzq.model.skeleton.ClothModel
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.LevelInfoView as ZzqLevelInfoView
import com.ralrelio.common_watch.view.UserVipListView as ZzqUserVipListView
import com.ralrelio.zzq.view.button.SoundButton
import com.ralrelio.zzq.view.dialog.MatchSuccessDialog
import com.ralrelio.zzq.view.roundImageView.ZZAvatarView
import com.ralrelio.zztcp.ZLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.SocketRequest
import unnamed.NotifyHub
import unnamed.BattleConfig
import unnamed.BattleInfoHelper
import unnamed.BattleTimeLine
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DateUtil
import unnamed.DensityUtil
import org.greenrobot.eventbus.EventBus
import unnamed.GlobalUtils
import unnamed.ImMessage
import unnamed.ImageLoader
import unnamed.Md5Utils as ImageRatios
import unnamed.LocalClothManager
import unnamed.Logger
import unnamed.PkGoldItemManager
import unnamed.R
import com.airbnb.lottie.RenderMode
import unnamed.ScreenUtils
import org.greenrobot.eventbus.Subscribe
import unnamed.TimeTracer
import unnamed.TrackingHelper
import unnamed.UserInfoManager
import unnamed.ToastHelper as WeChatToast
import unnamed.PageTracker as ZZ_TRACK
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil

class PKFragment : BaseFragment() {

    /**
     * Host callback: setBattleListener reads the BattleInfo from it once, endBattleInfo reports
     * the end of the opponent intro, and endBattle hands it the final result.
     */
    private var battleListener: BattleListener? = null

    private val magicWidth = DensityUtil.dp2px(68.0f)
    /**
     * Reset by showQuestion and set after a successful deleteQuestionChoice response, so
     * useMagicItem allows one item per question.
     */
    private var itemUsedThisQuestion = false
    /**
     * Pixel height that stands for the battle's full score. showAllElements sets it to screen
     * height minus 55dp, e.g. 1920 - 108 - 2 = 1810 at density 2. While it is 0, updateScoreBars
     * adds no height.
     */
    private var maxBarHeight: Int = 0
    /**
     * Items used in this battle; useMagicItem refuses a third.
     */
    private var itemUseCount = 0
    /**
     * The shake-and-fade of the choice hit by the hammer; cancelled when a new question is shown
     * and when the view is destroyed.
     */
    private var choiceAnimatorSet: AnimatorSet? = null
    /**
     * Moves the hammer down to its target choice; cancelled together with the shake in
     * showQuestion and onDestroyView.
     */
    private var hammerAnimator: ObjectAnimator? = null
    /**
     * Kept so hammerToChoice can remove the previous target's listener from the hammer before
     * adding a new one.
     */
    private var hammerUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    /**
     * Holds the endless bob of the item icon started by initView; onDestroyView cancels it.
     */
    private var matchAnimatorSet: AnimatorSet? = null
    /**
     * Built in setupMatchDialog; endBattleInfo uses it to run the loading countdown and to call
     * endBattleInfoHide when that countdown finishes.
     */
    private var matchDialog: MatchSuccessDialog? = null
    /**
     * True once this user's choice was accepted for the current question, unless the next question
     * was already loading. Only then does onReceiveCommand recolour buttons for opponent choices.
     * shouldLoadNextQuestion clears it.
     */
    private var shouldShowCommandResults: Boolean = false
    /**
     * Set only when a result response carries a non-null battleResult; until then
     * fetchBattleResult keeps asking the server, and pkResult may hold an incomplete response.
     */
    private var resultReceived: Boolean = false
    private var pkResult: PkResult? = null
    /**
     * Assigned inside the choice loop of showQuestion, so it ends up holding the id of the last
     * choice laid out.
     */
    private var rightChoiceId: Int? = null
    /**
     * Timer and task are rebuilt by every startCountdown and both nulled by cancelCountdown,
     * because a cancelled java.util.Timer or TimerTask cannot be scheduled again.
     */
    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null
    /**
     * The rightNum values already drawn into the progress bars; updateScoreBars grows each bar by
     * the difference and then stores the new value here.
     */
    private var myScoreShown: Int = 0
    private var opponentScoreShown: Int = 0
    /**
     * Milliseconds since the last startCountdown, advanced by 500 per tick. While the answer is
     * shown, the tick waits until this passes finishShowAnswerTime before hiding the wrong
     * choices.
     */
    private var elapsedTime: Long = 0
    /**
     * Limits revealAnswerChoices to one run per countdown; startCountdown resets it.
     */
    private var timeoutTriggered: Boolean = false
    /**
     * Whole seconds last pushed to the countdown label, so a tick only touches the UI when the
     * second changes.
     */
    private var countdownSeconds: Int = 0
    /**
     * Posts endBattleInfo after opponentShowMillis; its callbacks are removed before reposting and
     * in onDestroy.
     */
    private var handler: Handler? = null
    /**
     * Set when the end message arrives while the fragment is not resumed; close(), isFinished and
     * the countdown tick then treat the battle as over.
     */
    private var battleOver: Boolean = false
    /**
     * Lazily created by findCachedView; clearViewCache empties it when the view is destroyed, so
     * views of a dead hierarchy are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Written on the UI thread and read by the Timer thread. showQuestion sets 1, sendChoice moves
     * 1 to 2, shouldUpdateAnswer sets 2, onUpdateQuestion sets 3, shouldLoadNextQuestion sets 4
     * and endBattle sets 5. handleCurrentBattleInfo derives 1, 2 or 4 from server time.
     */
    private var battleState: Int = 0 //0 未开始，1 答题中，2 等待答案，3 显示正确答案，4 加载下一题，5 已结束
    /**
     * Its startTime is the base for every question time: answerFinishTime and finishTime are
     * offsets added to it before comparing with the timeline's server time.
     */
    private var battleInfo: BattleInfo? = null
    private var currentQuestion: QuestionModel? = null
    /**
     * Next question fetched ahead with shouldDisplay false; shouldLoadNextQuestion promotes it
     * through setCurrentQuestion.
     */
    private var pendingQuestion: QuestionModel? = null
    /**
     * Holds the rightAnswer of the question being revealed; set in setBattleListener,
     * onUpdateQuestion and the waiting branch of handleCurrentBattleInfo.
     */
    private var currentQuestionExtra: QuestionExtraInfo? = null
    /**
     * The next question's extra info as announced by the server. It is consumed and nulled when
     * the next question loads, and onSurrendered drops it.
     */
    private var pendingQuestionExtra: QuestionExtraInfo? = null
    private var myTeam: Team? = null
    private var opponentTeam: Team? = null
    /**
     * "team1" or "team2"; maps the server's team1/team2 scores onto myTeam and opponentTeam and
     * selects the user's side of the result.
     */
    private var myTeamKey: String? = null
    /**
     * setCurrentQuestion only renders when this is true; otherwise onViewCreated shows
     * currentQuestion once the views exist.
     */
    private var viewCreated: Boolean = false
    private val logTag = "PKFragment"
    /**
     * These lists only grow: views are created when a question needs more than exist and are
     * hidden, not removed, when it needs fewer.
     */
    private val questionImages = ArrayList<ImageView>()
    private val choiceButtons = ArrayList<SoundButton>()
    /**
     * Choice commands for the current question, both the user's own (from sendChoice) and other
     * players'. Cleared whenever a new question starts.
     */
    private val receivedCommands = ArrayList<Command>()

    /**
     * 当前倒计时时间，毫秒
     */
    private var countdownTime: Long = 10 * 1000

    /**
     * Animators that onDestroy cancels; entries remove themselves when they finish.
     */
    private val runningAnimators: MutableList<ValueAnimator> = ArrayList()

    /**
     * Defaults used when battleInfo is absent; onViewCreated rescales them to the time left before
     * the board should appear.
     */
    private var opponentShowMillis: Long = 3000
    private var loadingSuitMillis: Long = 2000
    /**
     * Milliseconds the answer stays as it is before revealAnswerChoices hides the wrong choices;
     * overridden from config.
     */
    private var finishShowAnswerTime = 500

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk
    }

    override fun shouldEnableSwipeBack(): Boolean {
        return false
    }

    /**
     * Registers for events and the timeline, prepares the intro layout and schedules it, and shows
     * a question that arrived before the view existed. Registration comes first, so messages and
     * timeline callbacks arriving during the intro already reach this fragment.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        battleOver = false
        NotifyHub.getInstance().register(this)
        // EventBus rejects registering the same subscriber twice, so the check keeps a recreated
        // view from failing here.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
        registerTimeLine()
        // Needs myTeam and opponentTeam, which setBattleListener fills from battleInfo.
        if (battleInfo != null) {
            setupMatchDialog()
        }
        if (battleInfo != null) {
            val showTime =
                GlobalUtils.getInstance().config.loadingSuitTime + GlobalUtils.getInstance().config.opponentShowTime
            // Time left until the board should appear: battle start plus both intro phases, minus
            // the current server time.
            val time: Long =
                battleInfo!!.startTime + showTime - BattleTimeLine.instance.getServerTime()
            val actualTime = if (time < 0) 0L else time
            val opponentShowTime = GlobalUtils.getInstance().config.opponentShowTime
            val loadingSuitTime = GlobalUtils.getInstance().config.loadingSuitTime
            // Splits the remaining time between the two intro phases in the config's ratio.
            // Example: opponentShowTime 3000 and loadingSuitTime 2000 with 2500 ms left give
            // opponentShowMillis 3000 × 2500 / 5000 = 1500 and loadingSuitMillis 1000. A late join
            // clamps to 0 and both phases collapse.
            val totalTime = (opponentShowTime + loadingSuitTime).toFloat()
            opponentShowMillis = (opponentShowTime * actualTime.toFloat() / totalTime).toLong()
            loadingSuitMillis = (actualTime.toFloat() * loadingSuitTime / totalTime).toLong()
        }
        if (GlobalUtils.getInstance().config != null) {
            finishShowAnswerTime = GlobalUtils.getInstance().config.pkFinishShowAnswerTime
        }
        // Order matters: setupSpacers puts the layout in its intro state, showOpponentAvatar
        // schedules endBattleInfo, and initView binds avatars and click handlers.
        setupSpacers()
        showOpponentAvatar()
        initView()
        // setCurrentQuestion skips drawing while viewCreated is false, so a question fetched
        // earlier is drawn here.
        currentQuestion?.let {
            showQuestion(it)
        }
        CoroutineScope(Dispatchers.Main).launch {
        }
        ZZ_TRACK.getInstance().trackPage("PKFragment", true, "zzq")
    }

    /**
     * Puts the layout into its intro state. Spacer margins push the rows apart and the opponent
     * item panel is hidden. The question scroll area is squashed to zero height from its top edge,
     * so showAllElements can grow it downward. endBattle calls this again to restore the state.
     */
    private fun setupSpacers() {
        (findCachedView(R.id.topSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.bottomMargin = DensityUtil.dp2px(120f)
            layoutParams = p
        }
        (findCachedView(R.id.topAvatarSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.bottomMargin = DensityUtil.dp2px(80f)
            layoutParams = p
        }
        (findCachedView(R.id.bottomAnimSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.topMargin = DensityUtil.dp2px(48f)
            layoutParams = p
        }
        (findCachedView(R.id.progressSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.topMargin = DensityUtil.dp2px(68f)
            layoutParams = p
        }
        (findCachedView(R.id.clMagicOther) as ConstraintLayout).apply {
            visibility = View.GONE
        }
        (findCachedView(R.id.svContainer) as ScrollView).apply {
            scaleY = 0f
            pivotY = 0f
        }
    }

    /**
     * Builds the match dialog for the first player of each team: both outfits, the opponent's name
     * and ranks, and the user's item count.
     */
    private fun setupMatchDialog() {
        context?.let { context ->
            matchDialog = MatchSuccessDialog(context)
        }

        val leftUser: Player? = myTeam?.players?.get(0)
        val rightUser: Player? = opponentTeam?.players?.get(0)
        context?.let { context ->
            leftUser?.let {
                // A wardrobe that cannot be converted falls back to an empty map, so the dialog
                // gets no clothes rather than null.
                val clothes: Map<String, ClothModel> =
                    LocalClothManager.getInstance()!!.convertWardrobeList(context, it.userWare) ?: emptyMap()
                matchDialog?.setSuit(clothes, true, it.gender)
            }

        }
        context?.let { context ->
            rightUser?.let {
                (findCachedView(R.id.tvOpponentName) as MagicTextView).text = rightUser.getNickName()
                val userRank = rightUser.userRank
                if (userRank != null) {
                    // The "country" rank fills the province labels and the "province" rank fills
                    // the city labels. A "rank" entry reads as a place, e.g. num "12" shows "12名".
                    // Any other type reads as a percentage, e.g. "战胜85%". An empty num clears the
                    // label.
                    for (data: Rank in userRank) {
                        if (data.range == "country") {
                            (findCachedView(R.id.tvOpponentProvince) as TextView).text = data.name
                            (findCachedView(R.id.tvOpponentProvinceRank) as TextView).text =
                                if (TextUtils.isEmpty(data.num))
                                    ""
                                else {
                                    if (data.type == "rank") {
                                        "${data.num.toInt()}名"
                                    } else {
                                        "战胜${data.num}%"
                                    }
                                }
                        }
                        if (data.range == "province") {
                            (findCachedView(R.id.tvOpponentCity) as TextView).text = data.name
                            (findCachedView(R.id.tvOpponentCityRank) as TextView).text =
                                if (TextUtils.isEmpty(data.num)) "" else {
                                    if (data.type == "rank") {
                                        "${data.num.toInt()}名"
                                    } else {
                                        "战胜${data.num}%"
                                    }
                                }
                        }
                    }
                }
                val clothes: Map<String, ClothModel> =
                    LocalClothManager.getInstance()!!.convertWardrobeList(context, rightUser.userWare) ?: emptyMap()
                matchDialog?.setSuit(clothes, false, rightUser.gender)
                (findCachedView(R.id.tvItemCountMine) as TextView).text =
                    (leftUser?.itemNum).toString()
            }
        }
        matchDialog?.setPlayers(leftUser, rightUser)
    }

    /**
     * Switches from the intro layout to the game layout. It fixes maxBarHeight, collapses the
     * spacers and bounces the question area from zero to full height over 500 ms. It ends with
     * updateScoreBars(false), so the bars catch up with any score received during the intro
     * without the burst animation.
     */
    private fun showAllElements() {
        Logger.info("showAllElements")
        maxBarHeight =
            ScreenUtils.getScreenHeight() - DensityUtil.dp2px(54f) - DensityUtil.dp2px(1f)
        TrackingHelper.beforeAnimation()
        val titleSpacing = DensityUtil.dp2px(18f)
        (findCachedView(R.id.topSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.bottomMargin = titleSpacing
            Logger.info("topSpacer: ${p.bottomMargin}")
            layoutParams = p
        }
        (findCachedView(R.id.topAvatarSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.bottomMargin = 0
            layoutParams = p
        }
        (findCachedView(R.id.bottomAnimSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.topMargin = 0
            layoutParams = p
        }
        (findCachedView(R.id.progressSpacer) as Space).apply {
            val p = layoutParams as ConstraintLayout.LayoutParams
            p.topMargin = 0
            layoutParams = p
        }
        TrackingHelper.beforeAnimation()
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.interpolator = BounceInterpolator()
        animator.duration = 500
        animator.addUpdateListener { animation ->
            val animatorValue = animation.animatedFraction
            if (findCachedView(R.id.svContainer) == null) {
                return@addUpdateListener
            }
            // If the fragment is hidden the scale runs the other way and ends collapsed.
            if (isHidden) {
                findCachedView(R.id.svContainer)!!.scaleY = 1F - animatorValue
            } else {
                findCachedView(R.id.svContainer)!!.scaleY = animatorValue
            }
        }
        animator.start()
        updateScoreBars(false)
    }

    /**
     * Shows the opponent enlarged (scale about 5/3), pinned 70dp below the parent's top-left,
     * together with the info card. It then schedules endBattleInfo after opponentShowMillis.
     * Pending handler messages are dropped first, so only one hide is queued.
     */
    private fun showOpponentAvatar() {
        handler?.removeCallbacksAndMessages(null)
        (findCachedView(R.id.rivOtherAvatar) as ZZAvatarView).apply {

            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = DensityUtil.dp2px(70f)
            scaleX = 1.6666666f
            scaleY = scaleX
            layoutParams = params
        }
        (findCachedView(R.id.clOpponentInfo) as ConstraintLayout).apply {
            visibility = View.VISIBLE
        }
        handler = Handler().apply {
            postDelayed({ endBattleInfo() }, opponentShowMillis)
        }
    }


    /**
     * Final step of the intro: removes the touch shield, sets countdownTime to the time left on
     * the current question rounded up to whole seconds, shows the board and starts the countdown.
     * Example: answerFinishTime 10000 after a start of 1,000,000 with server time 1,002,300 leaves
     * 7700 ms, which becomes 8000.
     */
    private fun endBattleInfoHide() {
        if (findCachedView(R.id.touchShield) != null) {
            findCachedView(R.id.touchShield)!!.visibility = View.GONE
        }
        countdownTime =
            (ceil(
                ((battleInfo
                    ?: throw NullPointerException()).currentQuestionInfo.questionExtraInfo.answerFinishTime
                        + (battleInfo ?: throw NullPointerException()).startTime - BattleTimeLine.instance
                    .getServerTime()) / 1000.0f
            ) * 1000).toLong()
        val serverTime: Long = BattleTimeLine.instance.getServerTime()
        Logger.debug(
            "战斗开始：hideOpponentInfo: serverTime： $serverTime startTime：${battleInfo?.startTime}"
        )
        showAllElements()
        startCountdown()

    }

    /**
     * Ends the opponent intro and returns early if the fragment has lost its context or views.
     * With loading time left, the match dialog counts it down and calls endBattleInfoHide when
     * done; otherwise the board appears at once. Meanwhile the avatar slides into its corner
     * place.
     */
    private fun endBattleInfo() {
        context ?: return
        findCachedView(R.id.rivOtherAvatar) ?: return
        TimeTracer("hideOpponentInfo").end()

        battleListener?.onOpponentInfoShown()
        if (loadingSuitMillis > 0) {
            matchDialog?.let {
                it.setOnFinishListener {
                    endBattleInfoHide()
                }
            }
            matchDialog?.showCountdown(loadingSuitMillis.toInt())
        } else {
            endBattleInfoHide()
        }
        Logger.info("hideOpponentInfo")
        val targetLeftMargin = DensityUtil.dp2px(275f)
        val targetTopMargin = DensityUtil.dp2px(70f)
        val targetHeight = DensityUtil.dp2px(70f)
        var showParam = findCachedView(R.id.rivOtherAvatar)!!.layoutParams
                as ConstraintLayout.LayoutParams
        TrackingHelper.beforeAnimation()
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = if (loadingSuitMillis > 0) 500 else 0
        // Per frame: left margin 0 to 275dp, top margin 70dp to 0, scale 1.6666666 to 1, and info
        // card alpha 1 to 0. The duration is 0 when there is no loading phase, so the avatar jumps
        // straight to its end place.
        animator.addUpdateListener { animation ->
            val animatorValue = animation.animatedFraction
            showParam = findCachedView(R.id.rivOtherAvatar)!!.layoutParams
                    as ConstraintLayout.LayoutParams
            showParam.leftMargin = (targetLeftMargin * animatorValue).toInt()
            showParam.topMargin = ((targetTopMargin - targetHeight * animatorValue).toInt())
            findCachedView(R.id.rivOtherAvatar)!!.layoutParams = showParam
            findCachedView(R.id.clOpponentInfo)!!.alpha = 1f - animatorValue
            findCachedView(R.id.rivOtherAvatar)!!.scaleX =
                1.6666666f - ((1.6666666f - 1) * animatorValue)
            findCachedView(R.id.rivOtherAvatar)!!.scaleY =
                findCachedView(R.id.rivOtherAvatar)!!.scaleX
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Re-anchors the avatar below topAvatarSpacer and drops the parent-top and parent-left
            // anchors and margin used during the slide, so later spacer changes move the avatar
            // with it.
            override fun onAnimationEnd(animation: Animator?) {
                findCachedView(R.id.topAvatarSpacer) ?: return
                showParam.topToBottom = (findCachedView(R.id.topAvatarSpacer) as Space).id
                showParam.topToTop = ConstraintLayout.LayoutParams.UNSET
                showParam.leftMargin = 0
                showParam.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                (findCachedView(R.id.rivOtherAvatar) as ZZAvatarView).layoutParams =
                    showParam
                (findCachedView(R.id.clOpponentInfo) as ConstraintLayout).visibility =
                    View.GONE
                if (runningAnimators.contains(animation)) {
                    runningAnimators.remove(animation)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.start()
        runningAnimators.add(animator)
    }

    /**
     * Starts a 500 ms tick on a java.util.Timer thread from countdownTime. Any running timer is
     * cancelled first and a new one is built, since a cancelled Timer cannot be reused. If
     * countdownTime is already negative, nothing is scheduled.
     */
    fun startCountdown() {
        log("startCountdown " + countdownTime)
        TimeTracer("startCountdown")
        elapsedTime = 0
        timeoutTriggered = false
        cancelCountdown()
        if (countdownTimer == null) {
            countdownTimer = Timer()
        }
        if (countdownTask == null) {
            countdownTask = object : TimerTask() {
                override fun run() {
                    // Each tick does no work before the battle starts or after it ends. The label
                    // follows whole seconds except while the answer is shown, and the last 3 s of
                    // answering turn it red and bounce the title. Example from 8000: the label
                    // shows 8, then 7 at 7500, 6 at 6500, down to 0 at 500, and the tick at 0
                    // cancels itself.
                    val seconds = (countdownTime / 1000).toInt()
                    if (battleState == 5 || battleState == 0) {
                        return
                    }

                    if (battleState != 3 && seconds != countdownSeconds) {
                        countdownSeconds = seconds
                        // Views are touched only on the main thread. The block reads
                        // countdownSeconds and countdownTime when it runs, which can be after the
                        // tick has moved them on.
                        activity?.runOnUiThread {
                            if (countdownSeconds in 0..99 && findCachedView(R.id.tvCountdown) != null) {
                                (findCachedView(R.id.tvCountdown) as TextView).apply {
                                    text = "$countdownSeconds"
                                }
                            }
                            if (countdownTime in 1L..3000L && findCachedView(R.id.tvCountdown) != null && battleState == 1) {
                                (findCachedView(R.id.tvCountdown) as TextView).apply {
                                    setBackgroundResource(R.drawable.img_daojishi_hongse)
                                }
                                animateTopSpacer()
                            }
                        }
                    }
                    // Once the answer is shown, or the battle is over, the wrong choices are
                    // hidden a single time after finishShowAnswerTime has passed since this
                    // countdown began.
                    if ((battleOver || battleState == 3) && elapsedTime > finishShowAnswerTime && !timeoutTriggered) {
                        timeoutTriggered = true
                        activity?.runOnUiThread {
                            revealAnswerChoices()
                        }
                    }
                    if (countdownTime <= 0) {
                        cancelCountdown()
                    }
                    // Elapsed and remaining time move only after the checks, so the first tick
                    // sees the full countdownTime.
                    elapsedTime += 500
                    countdownTime -= 500
                }
            }
        }
        if (countdownTime < 0) {
            return
        }
        Logger.debugWithTag(logTag, "countdownTime: $countdownTime")
        // Seeds the label and countdownSeconds before the first tick, so that tick does not redraw
        // the same second.
        countdownSeconds = (countdownTime / 1000).toInt()
        if (findCachedView(R.id.tvCountdown) != null && battleState != 3) {
            (findCachedView(R.id.tvCountdown) as TextView).apply {
                text = "$countdownSeconds"
            }
        }
        countdownTimer?.schedule(countdownTask, 0, 500)
    }

    /**
     * Drops the prefetched next question, so the next shouldLoadNextQuestion has nothing to load
     * and falls through to its auto-end branch.
     */
    fun onSurrendered() {
        pendingQuestionExtra = null
        pendingQuestion = null
    }

    /**
     * Fetches one question by id without a loading indicator; the response map is keyed by the id
     * as a string. With shouldDisplay true the question becomes current at once; otherwise it
     * waits in pendingQuestion for shouldLoadNextQuestion. A failure is only logged, and a missing
     * id is ignored.
     */
    private fun setupRightAnswerChoices(
        questionId: Int,
        shouldDisplay: Boolean
    ) {
        if (battleInfo == null) {
            return
        }
        log("getQuestion: $questionId")
        TimeTracer("getQuestion").end()
        val params = HashMap<String, Any>()
        params["battle_id"] = (battleInfo
            ?: throw NullPointerException()).id
        params["question_ids"] = arrayListOf(questionId)
        val api = ApiProvider.INSTANCE.imApi().getQuestions(params)
        api.setShowLoading(false)
        api.setSuccessListener(SocketRequest.SuccessListener<GetQuestionsModel> { getQuestionsModel ->
            if (getQuestionsModel.questionMap.containsKey("$questionId")) {
                val question = getQuestionsModel.questionMap["$questionId"] as QuestionModel
                if (shouldDisplay) {
                    setCurrentQuestion(question)
                } else {
                    pendingQuestion = question
                }
            }
        })
        api.setFailureListener(SocketRequest.FailureListener { _: Int, message: String -> log("getQuestion: $message") })
        api.execute()
    }

    /**
     * Scrolls the question area to its bottom and drops the hammer to just above the target
     * button. When the fall ends the Lottie swing plays, driving the listeners hammerToChoice
     * attached. Does nothing when no target was found.
     */
    private fun animateHammerTo(target: View?) {

        val screenHeight = ScreenUtils.getWindowHeight(context)
        val button = target ?: return

        (findCachedView(R.id.svContainer) as ScrollView).fullScroll(
            View.FOCUS_DOWN
        )
        // Target offset: window height, minus the space below the button in llContainer, minus the
        // button height and 82dp. Example at density 2: 1920 - (1500 - 1400) - 132 - 164 = 1524
        // px.
        val targetY =
            screenHeight - ((findCachedView(R.id.llContainer) as LinearLayout).height - button.bottom) - button.height - DensityUtil.dp2px(
                82f
            )

        hammerAnimator = ObjectAnimator.ofFloat(
            findCachedView(R.id.lavHammer) as LottieAnimationView,
            "translationY",
            0F,
            targetY.toFloat()
        )
        hammerAnimator?.let {
            it.duration = 400
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    (findCachedView(R.id.lavHammer) as LottieAnimationView).playAnimation()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Resets the Lottie to its first frame, so a second use starts the swing from the
                // beginning.
                override fun onAnimationStart(animation: Animator?) {
                    (findCachedView(R.id.lavHammer) as LottieAnimationView).apply {
                        setFrame(0)
                        visibility = View.VISIBLE
                    }
                }

            })
        }
        hammerAnimator?.start()
    }

    /**
     * Bounces the broken button with shrinking offsets for 400 ms, then fades it to alpha 0 over
     * 500 ms; showQuestion resets alpha to 1 for the next question.
     */
    private fun shakeChoiceButton(button: SoundButton) {
        choiceAnimatorSet = AnimatorSet()
        val translation = ObjectAnimator.ofFloat(
            button, "translationY",
            DensityUtil.dp2px(15f).toFloat(),
            -DensityUtil.dp2px(12f).toFloat(),
            DensityUtil.dp2px(9f).toFloat(),
            -DensityUtil.dp2px(7f).toFloat(),
            DensityUtil.dp2px(5f).toFloat(),
            -DensityUtil.dp2px(3f).toFloat(),
            DensityUtil.dp2px(1f).toFloat(),
            0F
        ).apply {
            duration = 400
        }
        val alpha = ObjectAnimator.ofFloat(button, "alpha", 1F, 0F).apply {
            duration = 500
        }
        choiceAnimatorSet!!.playSequentially(translation, alpha)
        choiceAnimatorSet!!.start()
    }

    /**
     * Enables or disables every choice button, hidden ones included.
     */
    private fun animateFrame(enable: Boolean) {
        choiceButtons.forEach { it.isEnabled = enable }
    }

    /**
     * Accepts a tap only while answering (state 1) and not as a rapid repeat; the button tag holds
     * the choice id. All buttons stay disabled until the next showQuestion, or until sendChoice
     * fails.
     */
    private fun onChoiceClicked(btn: Button) {
        if (battleState != 1) {
            return
        }
        if (ClickDebouncer.isFastClick()) {
            return
        }
        sendChoice(btn.tag as Int)
        animateFrame(false)
    }

    /**
     * Takes the battle from the listener, finds which team the current user is on and fetches the
     * current question for display. Any uid not found among team1's players puts the user in
     * team2.
     */
    fun setBattleListener(listener: BattleListener) {
        battleListener = listener
        battleInfo = listener.getBattleInfo()
        log("id: " + battleInfo?.id + "  startTime: " + battleInfo?.startTime + " => " + DateUtil.formatDateTimeMillis(
            battleInfo?.startTime
        ))
        battleInfo?.let { battleInfo ->
            for (player in battleInfo.team1.players) {
                if (player.uid == UserInfoManager.instance.getUid()) {
                    myTeam = battleInfo.team1
                    myTeamKey = "team1"
                    break
                }
            }
            // 自己的对手一定是对方队伍
            if (myTeam != null) {
                opponentTeam = battleInfo.team2
            } else {
                myTeam = battleInfo.team2
                myTeamKey = "team2"
                opponentTeam = battleInfo.team1
            }
            currentQuestionExtra = battleInfo.currentQuestionInfo.questionExtraInfo
            // Fetched with shouldDisplay true; the result goes through setCurrentQuestion, which
            // draws it now or leaves it for onViewCreated.
            setupRightAnswerChoices(currentQuestionExtra!!.questionId, true)
        }
    }

    /**
     * Hands the battle result to the callback, reusing the stored one once a complete result has
     * arrived. Otherwise it asks the server with a loading indicator and server errors shown, and
     * forceFetchPkInfo turns the request cache off. A failure calls nothing back.
     */
    fun fetchBattleResult(forceFetchPkInfo: Boolean, result: (PkResult) -> Unit) {
        if (resultReceived) {
            val pkResult = this.pkResult!!
            result(pkResult)

        } else {
            TimeTracer("endBattle").end()
            val params = HashMap<String, Any>()
            params["battle_id"] = (battleInfo ?: throw NullPointerException()).id
            val api = ApiProvider.INSTANCE.imApi().getBattleResult(params)
            api.setShowLoading(true)
            api.setCacheEnabled(!forceFetchPkInfo)
            api.setShowServerError(true)
            api.setSuccessListener(SocketRequest.SuccessListener<PkResult> {
                // A response without battleResult is still stored and passed on, but the next call
                // asks the server again.
                resultReceived = it.battleResult != null
                pkResult = it
                result(pkResult!!)
                // Posted after the callback, carrying the family hint text from the result.
                EventBus.getDefault().post(PkResultEvent(it.familyHintTextInfo))
            })
            api.setFailureListener(SocketRequest.FailureListener { _, _ -> })
            api.execute()
        }
    }

    /**
     * Finishes the battle once its result is known. It stops and resets the timeline, marks state
     * 5, cancels any pending battle-info poll, plays the result sound and stops the countdown. It
     * then lets both bars size to their content, reports to the listener and restores the intro
     * spacer layout. Returns early if the views are gone.
     */
    private fun endBattle(forceFetchPkInfo: Boolean) {
        log("endBattle")
        TimeTracer("endBattle").end()
        if (findCachedView(R.id.ivMineProgress) == null) {
            return
        }
        fetchBattleResult(forceFetchPkInfo) { _ ->
            BattleTimeLine.instance.stop()
            battleState = 5
            BattleTimeLine.instance.reset()
            BattleInfoHelper.COMPANION_INSTANCE.instance.cancelRequest()

            val soundApi: MusicApi = ApiProvider.INSTANCE.soundApi()
            // getPkResult with the user's team key: 0 plays the win sound, 1 the loss sound, and
            // anything else the tie sound.
            when ((pkResult ?: throw NullPointerException()).getPkResult(
                myTeamKey ?: throw NullPointerException()
            )) {
                0 -> soundApi.gameWin()
                1 -> soundApi.gameFailed()
                else -> soundApi.gameTie()
            }.play()
            log("getBattleResult " + pkResult + "!!")

            cancelCountdown()

            if (null != findCachedView(R.id.ivMineProgress)) {
                val mineProgressBarParams =
                    (findCachedView(R.id.ivMineProgress) as ImageView).layoutParams
                mineProgressBarParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                (findCachedView(R.id.ivMineProgress) as ImageView).layoutParams =
                    mineProgressBarParams
                if (null != findCachedView(R.id.ivOtherProgress)) {
                    val otherProgressBarParams =
                        (findCachedView(R.id.ivOtherProgress) as ImageView).layoutParams
                    otherProgressBarParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    (findCachedView(R.id.ivOtherProgress) as ImageView).layoutParams =
                        otherProgressBarParams
                }
            }

            battleListener?.onBattleFinished(
                pkResult!!, myTeam!!, opponentTeam!!, myTeamKey!!,
                battleInfo!!.id
            )
            setupSpacers()
        }
    }

    /**
     * Ends the battle only when it is already over, e.g. when the end message arrived while the
     * fragment was not resumed.
     */
    fun close() {
        if (battleOver || battleState == 5) {
            endBattle(false)
        }
    }

    /**
     * Makes a question current. It renumbers the current extra from the question id and sets
     * countdownTime to the time left, rounded up to seconds. It clears the command list, hands the
     * answer and finish times to the timeline and re-arms score updates for both teams. Drawing
     * and the countdown wait until the view exists.
     */
    private fun setCurrentQuestion(question: QuestionModel?) {
        currentQuestion = question
        val currentQuestionExtra =
            (battleInfo ?: throw NullPointerException()).currentQuestionInfo.questionExtraInfo
        // question number需要根据服务端返回的currentQuestionExtra
        currentQuestionExtra.updateQuestionNumber(currentQuestion!!.id)
        val questionTime =
            (currentQuestionExtra.answerFinishTime
                    + (battleInfo ?: throw NullPointerException()).startTime -
                    BattleTimeLine.instance.getServerTime())
        val finalQuestionTime = (ceil(questionTime / 1000.0f) * 1000).toLong()
        // A non-positive value keeps the previous countdownTime.
        if (finalQuestionTime > 0) {
            countdownTime = finalQuestionTime
        }
        receivedCommands.clear()
        BattleTimeLine.instance.setQuestion(
            question!!.id,
            currentQuestionExtra.answerFinishTime,
            currentQuestionExtra.finishTime
        )
        myTeam?.shouldUpdateScore = true
        opponentTeam?.shouldUpdateScore = true
        if (viewCreated) {
            showQuestion(currentQuestion!!)
            startCountdown()
        }
    }

    /**
     * Draws a question into the reused views: the title with its number, the images, and one
     * button per choice. It then sets state 1 so taps are accepted, and returns at once if the
     * views do not exist yet.
     */
    @SuppressLint("SetTextI18n")
    private fun showQuestion(questionModel: QuestionModel) {
        if (!viewCreated || findCachedView(R.id.tvQuestionTitle) == null) {
            return
        }
        log("loadQuestion")
        TimeTracer("loadQuestion").end()

        // A new question clears the per-question item flag and stops any hammer or shake still
        // running from the previous one.
        itemUsedThisQuestion = false
        choiceAnimatorSet?.cancel()
        hammerAnimator?.cancel()
        (findCachedView(R.id.tvQuestionTitle) as TextView).apply {
            text =
                    "${(battleInfo ?: throw NullPointerException()).currentQuestionInfo.questionExtraInfo.questionNum}." + questionModel.description
        }

        if (findCachedView(R.id.tvCountdown) != null) {
            (findCachedView(R.id.tvCountdown) as TextView).setBackgroundResource(R.drawable.image_pk_countdown)
        }

        //加载图片
        if (questionModel.images.isNullOrEmpty()) {
            for (view in questionImages) view.visibility = View.GONE
        } else {
            // Iterates to the larger of the two counts, creating missing ImageViews and hiding
            // surplus ones. Each new view is inserted at the index equal to the new image count,
            // i.e. after the previous images in llContainer.
            for (i in 1..Math.max(questionModel.images.size, questionImages.size)) {
                if (i > questionImages.size) {
                    val img = ImageView(context)
                    questionImages.add(img)
                    val targetWidth = DensityUtil.dp2px(208f)
                    val params = LinearLayout.LayoutParams(
                        targetWidth,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    (findCachedView(R.id.llContainer) as LinearLayout).addView(
                        img,
                        questionImages.size,
                        params
                    )
                }
                val view = questionImages[i - 1]
                if (i > questionModel.images.size) {
                    view.visibility = View.GONE
                } else {
                    val path = questionModel.images[i - 1]
                    val ratio = ImageRatios.fromUrl(path)
                    // The width is fixed at 208dp; the height is that width divided by the value
                    // ImageRatios.fromUrl returns for the path, e.g. 416 px / 1.6 = 260 px.
                    val targetHeight = DensityUtil.dp2px(208f) / ratio
                    view.layoutParams =
                        (view.layoutParams as LinearLayout.LayoutParams).apply {
                            height = targetHeight.toInt()
                            gravity = Gravity.CENTER_HORIZONTAL
                            bottomMargin = DensityUtil.dp2px(20f)
                        }
                    ImageLoader.with(context)
                        .load(path)
                        .into(view)
                }
            }
        }

        //加载选项
        for (i in 1..Math.max(questionModel.choices.size, choiceButtons.size)) {

            // New buttons, 208dp by 66dp, go in after the images and the earlier buttons.
            if (i > choiceButtons.size) {
                val targetWidth = DensityUtil.dp2px(208f)
                val targetHeight = DensityUtil.dp2px(66f)
                val button = SoundButton(context)
                button.textAlignment = View.TEXT_ALIGNMENT_CENTER
                button.textSize = 28f
                button.setPadding(0, DensityUtil.dp2px(10f), 0, 0)
                button.setTextColor(resources.getColor(R.color.white))
                choiceButtons.add(button)
                val params = LinearLayout.LayoutParams(targetWidth, targetHeight)
                params.bottomMargin = DensityUtil.dp2px(10f)
                params.gravity = Gravity.CENTER
                (findCachedView(R.id.llContainer) as LinearLayout).addView(
                    button,
                    questionImages.size + choiceButtons.size,
                    params
                )
            }
            val button = choiceButtons[i - 1]
            // Undoes what the previous question left behind: the normal background, the
            // has_changed tag read by the hammer, the scale, and the alpha the shake faded out.
            button.setBackgroundResource(R.drawable.btn_xuanxiang_normal)
            button.setTag(R.id.has_changed, false)

            button.resetScale()
            button.alpha = 1f
            if (i > questionModel.choices.size) {
                // Surplus buttons get tag -1, so tag lookups in the reveal and command methods
                // still find an Int.
                button.setTag(-1)
                button.visibility = View.GONE
                continue
            }
            button.visibility = View.VISIBLE
            val choice: Choice = questionModel.choices[i - 1]
            button.text = choice.description
            button.tag = choice.id
            button.setTextColor(resources.getColor(R.color.white))
            rightChoiceId = choice.id
            button.gravity = Gravity.CENTER
            button.isEnabled = true
            // ClickGuard and then onChoiceClicked both filter repeat taps before the choice is
            // sent.
            button.setOnClickListener {
                if (ClickGuard.onClick(it)) {
                    return@setOnClickListener
                }
                Logger.info("didClickAnswerButton " + button.tag)
                onChoiceClicked(it as Button)
            }
        }
        battleState = 1
    }

    /**
     * Plays the countdown sound and pulses the title gap over 700 ms, from 18dp rising linearly to
     * 28dp at the midpoint and back. At fraction 0.25 the margin is 18 + 10 × 0.5 = 23dp; at 0.75
     * it is 18 + 10 × (1 - 0.5) = 23dp.
     */
    private fun animateTopSpacer() {
        val titleSpacing = DensityUtil.dp2px(18f)
        val maxTopMargin = DensityUtil.dp2px(10f)
        ApiProvider.INSTANCE.soundApi().countdown().play()
        TrackingHelper.beforeAnimation()
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.interpolator = LinearInterpolator()
        animator.duration = 700
        animator.addUpdateListener { animation ->
            val animatorValue = animation.animatedFraction
            if (findCachedView(R.id.topSpacer) == null) {
                return@addUpdateListener
            }
            if (animatorValue <= 0.5) {
                (findCachedView(R.id.topSpacer) as Space?)!!.apply {
                    val p = layoutParams as ConstraintLayout.LayoutParams
                    p.bottomMargin = (titleSpacing + maxTopMargin * animatorValue * 2).toInt()
                    layoutParams = p
                }
            } else {
                (findCachedView(R.id.topSpacer) as Space?)!!.apply {
                    val p = layoutParams as ConstraintLayout.LayoutParams
                    p.bottomMargin =
                        (titleSpacing + maxTopMargin * (1 - (animatorValue - 0.5) * 2)).toInt()
                    layoutParams = p
                }
            }
        }
        animator.start()
    }

    /**
     * Final answer display. Every button whose tag is not rightAnswer becomes invisible (keeping
     * its space), disabled and given the wrong background. The right one gets the right background
     * and brown text. With no rightAnswer all are hidden; without currentQuestionExtra nothing
     * changes.
     */
    private fun revealAnswerChoices() {
        for (i in 1..choiceButtons.size) {
            val view = choiceButtons[i - 1]
            val tag = view.tag as Int
            if (currentQuestionExtra != null) {
                val rightAnswer = currentQuestionExtra!!.rightAnswer
                if (rightAnswer == null || rightAnswer != tag) {
                    view.visibility = View.INVISIBLE
                    view.isEnabled = false
                    view.setBackgroundResource(R.drawable.btn_xuanxiang_wrong)
                } else {
                    view.setBackgroundResource(R.drawable.btn_xuanxiang_right)
                    view.setTextColor(resources.getColor(R.color.commonBrown))
                }
            }
        }
    }

    /**
     * First answer display: disables every button and marks as wrong only the choices someone
     * picked (found in receivedCommands) that are not the right one. The right choice is not
     * highlighted here.
     */
    private fun revealRightAnswer(rightChoice: Int) {
        log("showAnswerOnUpdate")
        for (button in choiceButtons) {
            button.isEnabled = false
            val choice = button.tag as Int
            if (rightChoice != choice && hasCommandForChoice(choice)) {
                button.setBackgroundResource(R.drawable.btn_xuanxiang_wrong)
            }
        }

    }

    /**
     * Reconciles with a server snapshot of the battle. It stores the snapshot, derives battleState
     * from server time against the question's absolute answer and finish times, syncs both scores,
     * then acts by state. A snapshot without question info but marked finished ends the battle
     * with a fresh result fetch.
     */
    fun handleCurrentBattleInfo(model: GetCurrentBattleInfo) {
        if (model.currentQuestionInfo != null) {
            val currentQuestionInfo: CurrentQuestionInfo = model.currentQuestionInfo
            pendingQuestionExtra = model.currentQuestionInfo.nextQuestion
            val answerFinishTime =
                (battleInfo ?: throw NullPointerException()).startTime + currentQuestionInfo.questionExtraInfo.answerFinishTime
            val questionFinishTime =
                (battleInfo ?: throw NullPointerException()).startTime + currentQuestionInfo.questionExtraInfo.finishTime

            (battleInfo ?: throw NullPointerException()).currentQuestionInfo =
                model.currentQuestionInfo
            val time: Long =
                BattleTimeLine.instance.getServerTime()
            // Before answerFinishTime means answering; from answerFinishTime + 1 until the finish
            // means waiting; after the finish means loading next. A time exactly at
            // answerFinishTime or at the finish time matches none of these and keeps the previous
            // state.
            if (time < answerFinishTime) {
                battleState = 1
            }
            if (time >= answerFinishTime + 1 && time < questionFinishTime) {
                battleState = 2
            }
            if (time > questionFinishTime) {
                battleState = 4
            }
            Logger.debug("handleCurrentBattleInfo: $battleState $time $answerFinishTime $questionFinishTime")
            var team1AnswerInfo: TeamAnswerInfo? = model.currentQuestionInfo.team1AnswerInfo
            var team2AnswerInfo: TeamAnswerInfo? = model.currentQuestionInfo.team2AnswerInfo
            // The server's team1/team2 are swapped when the user is in team2, so the first
            // variable always belongs to myTeam.
            if (myTeamKey == "team2") {
                team1AnswerInfo = model.currentQuestionInfo.team2AnswerInfo
                team2AnswerInfo = model.currentQuestionInfo.team1AnswerInfo
            }
            team1AnswerInfo?.let {
                myTeam?.updateScore(it.score)
            }
            team2AnswerInfo?.let {
                opponentTeam?.updateScore(it.score)
            }
            updateScoreBars(false)
            val questionId: Int
            // Answering: a question already on screen needs nothing more. Id 0 means no more
            // questions and ends the battle. Otherwise the countdown and timeline are set and the
            // question is fetched for display.
            if (battleState == 1) {
                if (currentQuestion != null && currentQuestionInfo.questionExtraInfo.questionId == currentQuestion!!.id) {
                    return
                }
                questionId = currentQuestionInfo.questionExtraInfo.questionId
                if (questionId == 0) {
                    endBattle(false)
                    return
                }
                val questionExtraInfo = currentQuestionInfo.questionExtraInfo
                val questionTime =
                    (questionExtraInfo.answerFinishTime + (battleInfo
                        ?: throw NullPointerException()).startTime - BattleTimeLine.instance
                        .getServerTime())
                countdownTime = (ceil(questionTime / 1000.0f) * 1000).toLong()
                startCountdown()
                receivedCommands.clear()
                BattleTimeLine.instance.setQuestion(
                    questionId,
                    questionExtraInfo.answerFinishTime,
                    questionExtraInfo.finishTime
                )
            } else if (battleState == 2) {
                // Waiting, but no UpdateQuestion arrived. For the question on screen this does
                // what onUpdateQuestion does: it switches to state 3, marks wrong picks, restarts
                // the countdown toward the finish time and prefetches the next question without
                // showing it.
                val questionExtraInfo = model.currentQuestionInfo.questionExtraInfo
                val finishTime =
                    (questionExtraInfo.finishTime
                            + (battleInfo ?: throw NullPointerException()).startTime)
                val currentTime = BattleTimeLine.instance.getServerTime()
                log("handleCurrentBattleInfo 未收到updateQuestion 强制获取战斗信息 $finishTime $currentTime")
                if (currentQuestion != null && currentQuestion!!.id == questionExtraInfo.questionId) {
                    cancelCountdown()
                    currentQuestionExtra = questionExtraInfo
                    countdownTime = (ceil((finishTime - currentTime) / 1000.0f) * 1000).toLong()
                    battleState = 3
                    revealRightAnswer(currentQuestionExtra!!.rightAnswer!!)

                    startCountdown()
                    BattleTimeLine.instance.updateFinishTime(currentQuestionExtra!!.finishTime)
                    val nextQuestionId = pendingQuestionExtra?.questionId
                    if (nextQuestionId != null && nextQuestionId != 0) {
                        setupRightAnswerChoices(nextQuestionId, false)
                    }
                }
                return
            } else if (battleState == 4) {
                // Loading next: the announced next question becomes current, and a missing or 0 id
                // ends the battle.
                if (pendingQuestionExtra == null) {
                    endBattle(false)
                    return
                }
                (battleInfo ?: throw NullPointerException()).currentQuestionInfo.questionExtraInfo =
                    pendingQuestionExtra!!
                val pendingQuestionId = pendingQuestionExtra?.questionId
                pendingQuestionExtra = null
                Logger.debug("handleCurrentBattleInfo: $pendingQuestionId")
                if (pendingQuestionId == null) {
                    return
                }
                if (pendingQuestionId == 0) {
                    endBattle(false)
                    return
                }
                questionId = pendingQuestionId
            } else {
                // States 3 and 5 need no fetch here.
                return
            }
            setupRightAnswerChoices(questionId, true)
        } else if (model.isFinish) {
            endBattle(true)
        }

    }

    /**
     * Installs this fragment as the timeline's listener; onDestroyView removes it. UI work inside
     * the callbacks goes through runOnUiThread.
     */
    private fun registerTimeLine() {
        BattleTimeLine.instance.setListener(object : BattleTimeLine.Listener {
            override fun shouldStart() {
                val time = BattleTimeLine.instance.getServerTime()
                log("battleTimeLineShouldStart serverTime： $time startTime：${battleInfo?.startTime}")
            }

            // Moves to state 4 and clears per-question data. With a complete result already held,
            // it ends the battle. With a prefetched question, it shows it; with only the next
            // question's id, it fetches and shows it. With neither, it ends the battle if auto-end
            // is enabled.
            override fun shouldLoadNextQuestion() {
                log("battleTimeLineShouldLoadNextQuestion")
                battleState = 4
                shouldShowCommandResults = false
                receivedCommands.clear()
                if (resultReceived) {
                    activity?.runOnUiThread {
                        endBattle(true)
                    }
                    return
                }
                if (pendingQuestion != null) {
                    if (pendingQuestionExtra != null) {
                        (battleInfo
                            ?: throw NullPointerException()).currentQuestionInfo.questionExtraInfo =
                            pendingQuestionExtra!!
                    }
                    pendingQuestionExtra = null
                    activity?.runOnUiThread {
                        setCurrentQuestion(pendingQuestion)
                        // Read and cleared inside the posted block, so the question passed is the
                        // one present when the block runs.
                        pendingQuestion = null
                    }
                } else if (pendingQuestionExtra != null) {
                    (battleInfo
                        ?: throw NullPointerException()).currentQuestionInfo.questionExtraInfo =
                        pendingQuestionExtra!!
                    val questionId = pendingQuestionExtra?.questionId
                    pendingQuestionExtra = null
                    Logger.debugWithTag(logTag, "handleTimeLine: $questionId")
                    if (questionId == null) {
                        return
                    }
                    if (questionId == 0) {
                        endBattle(false)
                        return
                    }
                    setupRightAnswerChoices(questionId, true)
                } else {
                    if (!BattleConfig.isAutoEndEnabled()) {
                        return
                    }
                    // battleState was set to 4 at the top of this callback, so this check passes
                    // unless another thread changed it in between.
                    if (battleState != 3 && battleState != 4) {
                        return
                    }
                    endBattle(false)
                }
            }

            // At the end of the answer window, unless the answer is already shown, switches to
            // waiting and polls the server; handleCurrentBattleInfo takes over from there.
            override fun shouldUpdateAnswer() {
                if (battleState == 3) {
                    return
                }
                val serverTime =
                    BattleTimeLine.instance.getServerTime()
                log("battleTimeLineShouldUpdateAnswer $serverTime")
                if (!battleOver) {
                    battleState = 2
                    BattleInfoHelper.COMPANION_INSTANCE.instance.fetchBattleInfo((battleInfo ?: throw NullPointerException()).id) {
                        handleCurrentBattleInfo(it)
                    }
                }
            }

        })
    }

    fun log(message: String) {
        ZLog.logI(logTag, message)
    }

    override fun clearViewCache() {
        viewCache?.apply {
            this.clear()
        }
    }

    /**
     * Returns a view by id from the cache, looking it up in the current view on a miss. A null
     * lookup is stored but looked up again next time. After the cache is cleared and the fragment
     * has no view it returns null, which the guards in animation listeners and the timer rely on.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cached = viewCache!![resId]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(resId)
            viewCache!![resId] = cached
        }
        return cached
    }

    /**
     * Stops the tick; startCountdown calls it first, so it also runs when nothing is scheduled.
     */
    fun cancelCountdown() {
        TimeTracer("cancelCountdown")
        countdownTimer?.cancel()
        countdownTask?.cancel()
        countdownTimer = null
        countdownTask = null

    }

    /**
     * Stops the tick, the intro handler, the NotifyHub registration and the tracked animators.
     * EventBus and the timeline listener are released earlier, in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
        handler?.removeCallbacksAndMessages(null)
        NotifyHub.getInstance().unregister(this)
        for (animator in runningAnimators) {
            animator.cancel()
        }
    }

    /**
     * Sends the chosen id for the current question. On success, command results become visible
     * unless the next question is loading, and wrong picks are redrawn if this question's answer
     * is already shown. Answering then moves to waiting. The user's command is recorded and
     * coloured, and a right answer adds a point, plays a sound and grows the bar. On failure the
     * buttons are enabled again.
     */
    private fun sendChoice(choiceId: Int) {
        val params = HashMap<String, Any>()
        params["battle_id"] = (battleInfo ?: throw NullPointerException()).id
        params["question_id"] = (currentQuestion ?: throw NullPointerException()).id
        params["choice"] = choiceId
        val startTime = System.currentTimeMillis()
        val api = ApiProvider.INSTANCE.imApi().addUserChoice(params)
        api.setShowLoading(false)
        api.setSuccessListener(SocketRequest.SuccessListener<ChoiceCommandModel> {
            log("addUserChoice $it")
            Logger.warn("Dorin", "点击答案:" + (System.currentTimeMillis() - startTime))
            if (battleState != 4) {
                shouldShowCommandResults = true
            }
            if (battleState == 3 && currentQuestionExtra != null) {
                if (currentQuestionExtra!!.questionId == currentQuestion?.id) {
                    revealRightAnswer(currentQuestionExtra!!.rightAnswer!!)
                }
            }
            if (battleState == 1) {
                battleState = 2
            }
            if (it.command != null) {
                receivedCommands.add(it.command)
                applyCommandResults()
                if (it.command.commandInfo != null && it.command.commandInfo.isRight) {
                    myTeam?.let { team ->
                        if (team.shouldUpdateScore) {
                            team.increaseScore()
                        }
                    }
                    ApiProvider.INSTANCE.soundApi().progressIncrease().play()
                    updateScoreBars(true)
                }
            }
        })
        api.setFailureListener(SocketRequest.FailureListener { _: Int, message: String ->
            log("addUserChoice $message")
            animateFrame(true)
        })
        api.execute()
    }

    /**
     * After the IM link reconnects, polls the battle so that state missed while offline is rebuilt
     * by handleCurrentBattleInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImConnected(model: ImConnectedEvent) {
        if (battleInfo?.id != null) {
            BattleInfoHelper.COMPANION_INSTANCE.instance.fetchBattleInfo((battleInfo ?: throw NullPointerException()).id) {
                handleCurrentBattleInfo(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImDisconnected(model: ImDisConnectedEvent) {
        WeChatToast.show("小朋友请检查网络哦~")
    }

    /**
     * Server message announcing the answer to a question. Messages for another battle or without
     * question info are ignored. If the message is not about the question on screen, the fragment
     * resyncs from a full poll instead.
     */
    @ImMessage(type = "battle.UpdateQuestion")
    fun onUpdateQuestion(model: UpdateQuestionModel) {
        if (model.battleId != battleInfo?.id) {
            return
        }
        if (battleInfo == null) {
            return
        }
        if (model.questionExtraInfo == null) {
            return
        }
        val questionFinishTime = model.questionExtraInfo.finishTime +
                (battleInfo ?: throw NullPointerException()).startTime
        val currentTime = BattleTimeLine.instance.getServerTime()
        log("onUpdateQuestion $model")
        if ((currentQuestion == null || currentQuestion!!.id != model.questionExtraInfo.questionId)
        ) {
            BattleInfoHelper.COMPANION_INSTANCE.instance.fetchBattleInfo((battleInfo ?: throw NullPointerException()).id) {
                handleCurrentBattleInfo(it)
            }
        } else {
            // The poll started by shouldUpdateAnswer is no longer needed, so it is cancelled
            // before this message's answer is applied.
            BattleInfoHelper.COMPANION_INSTANCE.instance.cancelRequest()
            currentQuestionExtra = model.questionExtraInfo
            pendingQuestionExtra = model.nextQuestion
            // Counts toward the question's finish, rounded up to seconds: a finish at start +
            // 15000 with the server at start + 12200 leaves 2800 ms, shown as 3000.
            countdownTime = (ceil((questionFinishTime - currentTime) / 1000.0f) * 1000).toLong()

            battleState = 3
            revealRightAnswer(currentQuestionExtra!!.rightAnswer!!)
            // Restarting the countdown also resets elapsedTime, from which the tick later hides
            // the wrong choices through revealAnswerChoices.
            startCountdown()
            BattleTimeLine.instance.updateFinishTime(currentQuestionExtra!!.finishTime)
            val questionId = pendingQuestionExtra?.questionId
            if (questionId != null && questionId != 0) {
                setupRightAnswerChoices(questionId, false)
            }
        }


        // 准备分数
        if (myTeamKey == "team1") {
            // Only positive scores are applied, and only while the team still accepts score
            // updates; the branch for team2 mirrors this with the keys swapped.
            if (model.team1Score > 0 && myTeam?.shouldUpdateScore == true) {
                myTeam?.updateScore(model.team1Score)
            }
            if (model.team2Score > 0 && opponentTeam?.shouldUpdateScore == true) {
                opponentTeam?.updateScore(model.team2Score)
            }
        } else {
            if (model.team2Score > 0 && myTeam?.shouldUpdateScore == true) {
                myTeam?.updateScore(model.team2Score)
            }
            if (model.team1Score > 0 && opponentTeam?.shouldUpdateScore == true) {
                opponentTeam?.updateScore(model.team1Score)
            }
        }

        updateScoreBars(true)
    }

    /**
     * 按双方答对数与已展示数的差值，动画更新进度条高度
     */
    private fun updateScoreBars(
        animate: Boolean
    ) {
        // The bars always animate with the default ValueAnimator length and a decelerating curve;
        // animate only decides whether the Lottie bursts play. Example: battleTotalScore 10,
        // maxBarHeight 1810, rightNum 3 with 1 shown adds 2 / 10 × 1810 = 362 px to the current
        // height.
        var shouldUpdateMine = false
        var shouldUpdateOpponent = false
        myTeam?.apply {
            if (myScoreShown != this.rightNum) {
                shouldUpdateMine = true
            }
        }
        opponentTeam?.apply {
            if (opponentScoreShown != this.rightNum) {
                shouldUpdateOpponent = true
            }
        }
        if (shouldUpdateMine || shouldUpdateOpponent) {
            // Growth starts from the bar's measured height at this moment, so a call during an
            // earlier animation continues from where that animation has reached.
            val currentMineHeight =
                (findCachedView(R.id.ivMineProgress) as ImageView).height
            val currentOpponentHeight =
                (findCachedView(R.id.ivOtherProgress) as ImageView).height
            val changedMine = ((myTeam ?: throw NullPointerException()).rightNum -
                    myScoreShown).toFloat()
            if (changedMine < 0) {
                Logger.info("updateScore ${(myTeam ?: throw NullPointerException()).rightNum} $myScoreShown")
            }
            val changedOpponent = ((opponentTeam ?: throw NullPointerException()).rightNum -
                    opponentScoreShown).toFloat()
            val changedMineHeight =
                changedMine / (battleInfo ?: throw NullPointerException()).battleTotalScore() * maxBarHeight
            val changedOpponentHeight =
                changedOpponent / (battleInfo ?: throw NullPointerException()).battleTotalScore() * maxBarHeight
            val animator = ValueAnimator.ofFloat(0F, 1F)
            TrackingHelper.beforeAnimation()
            val velocityDecayInterpolator = DecelerateInterpolator()
            animator.interpolator = velocityDecayInterpolator
            animator.addUpdateListener { animation ->
                val animatorValue = animation.animatedFraction
                if (shouldUpdateMine && findCachedView(R.id.ivMineProgress) != null) {
                    (findCachedView(R.id.ivMineProgress) as ImageView).apply {
                        val p = layoutParams
                        p.height =
                            (currentMineHeight + changedMineHeight * animatorValue).toInt()
                        layoutParams = p
                    }
                }
                if (shouldUpdateOpponent && findCachedView(R.id.ivOtherProgress) != null) {
                    (findCachedView(R.id.ivOtherProgress) as ImageView).apply {
                        val p = layoutParams
                        p.height =
                            (currentOpponentHeight + changedOpponentHeight * animatorValue).toInt()
                        layoutParams = p
                    }
                }
                if (animatorValue >= 1 && runningAnimators.contains(animation)) {
                    runningAnimators.remove(animation)
                }
            }
            animator.start()
            runningAnimators.add(animator)

            log("updateScore: $animate $currentMineHeight $currentOpponentHeight $changedMine $changedOpponent $maxBarHeight")
            Logger.info("updateScore ${(myTeam
                ?: throw NullPointerException()).rightNum} $myScoreShown")
            if (shouldUpdateMine) {
                if (animate) {
                    (findCachedView(R.id.lavMineIncrease) as LottieAnimationView).playAnimation()
                }
                // The shown counts are updated as the animation starts, so a repeated call with no
                // new answers does nothing.
                myScoreShown =
                    (myTeam ?: throw NullPointerException()).rightNum
            }
            if (shouldUpdateOpponent) {
                if (animate) {
                    (findCachedView(R.id.lavOtherIncrease) as LottieAnimationView).playAnimation()
                }
                opponentScoreShown =
                    (opponentTeam ?: throw NullPointerException()).rightNum
            }
        }
        Logger.warn("Dorin", "updateScore")
    }

    /**
     * Handles the end-of-battle message. It fetches the result and, if the opponent surrendered,
     * drops the pending question and ends. Separately, it ends now when the fragment is resumed,
     * or else only sets battleOver for close() and the countdown tick.
     */
    fun onReceiveEndBattle(model: EndBattleModel) {
        fetchBattleResult(false) {
            if (it.isOpponentSurrender(myTeamKey ?: throw NullPointerException())) {
                pendingQuestionExtra = null
                pendingQuestion = null
                endBattle(false)
            }
        }
        if (isResumed) {
            endBattle(false)
        } else {
            battleOver = true
        }
        log("onReceiveEndBattle ${model.battleId}")
    }

    /**
     * Applies other players' commands. Item commands are accepted only from the opponent team and
     * lead to no further action here. Choice commands from any member of the user's team are
     * skipped, since the user's own choice arrives through sendChoice. Others are recorded, scored
     * if right, and coloured only once the user's own choice has been accepted.
     */
    @ImMessage(type = "battle.Command")
    fun onReceiveCommand(model: CommandModel) {
        log("onReceiveCommand " + model.command)
        if (model.command == null) return
        when (model.command.commandType) {
            "item" -> {
                if (!isOpponentTeamMember(model.command.uid)) {
                    return
                }
            }
            "choice" -> {
                if (isMyTeamMember(model.command.uid)) {
                    return
                }
                receivedCommands.add(model.command)
                if (model.command.commandInfo != null && model.command.commandInfo.isRight) {
                    opponentTeam?.let { team ->
                        if (team.shouldUpdateScore) {
                            team.increaseScore()
                        }
                    }
                    ApiProvider.INSTANCE.soundApi().progressIncrease().play()
                    updateScoreBars(true)
                }
                if (shouldShowCommandResults) {
                    applyCommandResults()
                }
            }
        }
    }

    fun isMyTeamMember(uid: Long): Boolean {
        for (player in myTeam?.players ?: return false) {
            if (player.uid == uid) {
                return true
            }
        }
        return false
    }

    fun isOpponentTeamMember(uid: Long): Boolean {
        for (player in opponentTeam?.players ?: return false) {
            if (player.uid == uid) {
                return true
            }
        }
        return false
    }

    /**
     * True if any recorded command picked this choice.
     */
    fun hasCommandForChoice(choice: Int): Boolean {
        for (command in receivedCommands) {
            if (command.commandInfo?.choice == choice) {
                return true
            }
        }
        return false
    }

    /**
     * For each recorded command, colours the first button showing its choice: right background
     * with brown text, or wrong background with white text. Later commands on the same choice
     * paint over earlier ones.
     */
    private fun applyCommandResults() {
        for (command in receivedCommands) {
            for (button in choiceButtons) {
                val choice = button.tag as Int
                if (command.commandInfo?.choice == choice) {
                    val commandRight = command.commandInfo.isRight
                    val drawable = if (commandRight) {
                        R.drawable.btn_xuanxiang_right
                    } else {
                        R.drawable.btn_xuanxiang_wrong
                    }
                    val textColor = if (commandRight) {
                        resources.getColor(R.color.commonBrown)
                    } else {
                        resources.getColor(R.color.white)
                    }
                    button.setTextColor(textColor)
                    button.setBackgroundResource(drawable)
                    break
                }
            }
        }
    }

    /**
     * Stops animations and detaches the timeline listener, so no callback reaches the destroyed
     * views. It also empties the view cache, so findCachedView returns null from now on.
     */
    override fun onDestroyView() {
        ZZ_TRACK.getInstance().trackPage("PKFragment", false, "zzq")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
        choiceAnimatorSet?.cancel()
        hammerAnimator?.cancel()
        matchAnimatorSet?.cancel()
        BattleTimeLine.instance.setListener(null)
        clearViewCache()

    }

    /**
     * Spends one item to remove a choice. It checks, in order: items in stock, not during waiting
     * or answer display, at most two per battle, and one per question. The item button is disabled
     * while the request runs.
     */
    private fun useMagicItem() {
        if (PkGoldItemManager.instance.getItemCount() < 1) {
            WeChatToast.show("小朋友快去买新的鸡腿吧！")
            return
        }
        if (battleState == 2 || battleState == 3) {
            return
        }
        if (itemUseCount >= 2) {
            WeChatToast.show("道具每场比赛最多使用2次哦~")
            return
        }
        if (itemUsedThisQuestion) {
            WeChatToast.show("一道题只能使用1次道具哦")
            return
        }
        (findCachedView(R.id.clMagicMine) as ConstraintLayout).apply {
            isEnabled = false
        }
        val question = currentQuestion ?: return
        val params = HashMap<String, Any>()
        params["battle_id"] = (battleInfo ?: throw NullPointerException()).id
        params["question_id"] = question.id
        val api = ApiProvider.INSTANCE.imApi().deleteQuestionChoice(params)
        api.setShowLoading(false)
        api.setSuccessListener(SocketRequest.SuccessListener<CommandModel> {
            log("deleteChoice $it")
            (findCachedView(R.id.clMagicMine) as ConstraintLayout).apply {
                isEnabled = true
            }
            // Without command info the item counts as unused. With it, the counts advance, the
            // hammer drops on the removed choice, one item is consumed, and the first player's
            // item count and label go down by one.
            if (it.command?.commandInfo != null) {
                itemUsedThisQuestion = true
                itemUseCount += 1

                val v = hammerToChoice(it.command.commandInfo.itemInfo.choice)
                animateHammerTo(v)

                PkGoldItemManager.instance.consume(1)
                val player = myTeam?.players?.get(0)
                if (player != null) {
                    player.itemNum = player.itemNum - 1
                }
                (findCachedView(R.id.tvItemCountMine) as TextView).apply {
                    text = player?.itemNum!!.toString()
                }
            }
        })
        api.setFailureListener(SocketRequest.FailureListener { _: Int, message: String ->
            log("addUserChoice $message")
            findCachedView(R.id.clMagicMine)?.let {
                it.isEnabled = true
            }
        })
        api.execute()

    }

    /**
     * Finds the button showing the removed choice and wires the hammer's Lottie to it, replacing
     * the listeners left by an earlier use so only this button reacts. Returns null if no button
     * matches, and animateHammerTo then does nothing.
     */
    private fun hammerToChoice(choice: Int): View? {
        for (c in 1..choiceButtons.size) {
            val btn = choiceButtons[c - 1]
            if (choice != btn.tag as Int) {
                continue
            }
            (findCachedView(R.id.lavHammer) as LottieAnimationView).removeAllAnimatorListeners()
            hammerUpdateListener?.let {
                (findCachedView(R.id.lavHammer) as LottieAnimationView).removeUpdateListener(it)
            }
            // At 60 % of the swing the button breaks once: the has_changed tag stops repeats on
            // later frames, the text is cleared and the shake starts.
            hammerUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                if (animation.animatedFraction >= 0.6f) {
                    if (!(btn.getTag(R.id.has_changed) as Boolean)) {
                        btn.setTag(R.id.has_changed, true)
                        btn.text = ""
                        btn.setBackgroundResource(R.drawable.btn_xuanxiang_broken)
                        shakeChoiceButton(btn)
                    }
                }
            }
            (findCachedView(R.id.lavHammer) as LottieAnimationView).addAnimatorUpdateListener(
                hammerUpdateListener
            )
            (findCachedView(R.id.lavHammer) as LottieAnimationView).addAnimatorListener(object :
                Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                // Restores the normal background when the swing ends.
                override fun onAnimationEnd(animation: Animator?) {
                    btn.setBackgroundResource(R.drawable.btn_xuanxiang_normal)

                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            return btn
        }
        return null
    }

    /**
     * Binds the board. It sets hardware rendering for the three Lottie views and wires the item
     * button and the touch shield. It loads the avatar of each team's first player and the
     * opponent's name, level and VIP badges, then starts the item icon bob.
     */
    private fun initView() {
        (findCachedView(R.id.lavMineIncrease) as LottieAnimationView).setRenderMode(
            RenderMode.HARDWARE
        )
        (findCachedView(R.id.lavOtherIncrease) as LottieAnimationView).setRenderMode(
            RenderMode.HARDWARE
        )
        (findCachedView(R.id.lavHammer) as LottieAnimationView).setRenderMode(RenderMode.HARDWARE)
        (findCachedView(R.id.clMagicMine) as ConstraintLayout).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            onMagicClick()
        }
        // An empty click listener makes the shield consume taps, so the board cannot be used until
        // endBattleInfoHide hides it.
        findCachedView(R.id.touchShield)!!.setOnClickListener {
        }

        val myUser: Player? = myTeam?.players?.get(0)
        val opponentUser: Player? = opponentTeam?.players?.get(0)

        myUser?.let {
            (findCachedView(R.id.rivMineAvatar) as ZZAvatarView).loadAvatar(
                it.image,
                it.avatarBorder
            )
        }
        opponentUser?.let {
            (findCachedView(R.id.rivOtherAvatar) as ZZAvatarView).loadAvatar(
                it.image,
                it.avatarBorder
            )
            (findCachedView(R.id.tvOpponentName) as MagicTextView).text = it.getNickName()
            (findCachedView(R.id.livLevelInfo) as ZzqLevelInfoView).setLevel(it.levelInfo)
            (findCachedView(R.id.viewVipList) as ZzqUserVipListView).setVipList(it.diamondImages)
            // VIP opponents get the VIP colour with a 4dp white stroke on their name.
            if (it.isVip == 1) {
                (findCachedView(R.id.tvOpponentName) as MagicTextView).setTextColor(
                    resources.getColor(
                        R.color.vipColor
                    )
                )
                (findCachedView(R.id.tvOpponentName) as MagicTextView).setStroke(
                    DensityUtil.dp2px(4f).toFloat(),
                    resources.getColor(
                        R.color.white
                    )
                )
            }

        }
        startMagicBobAnimation()


    }

    /**
     * Ten evenly spaced keyframes over 2000 ms: two 10dp upward bobs in the first four steps
     * (about 890 ms), then a rest at 0 for the remainder, repeated without end.
     */
    private fun startMagicBobAnimation() {
        matchAnimatorSet = AnimatorSet()
        val bobOffset = -DensityUtil.dp2px(10f).toFloat()
        val magicBobAnim = ObjectAnimator.ofFloat(
            findCachedView(R.id.ivMagicMine) as ImageView?,
            "translationY", 0f, bobOffset, 0f, bobOffset,
            0f, 0f, 0f, 0f, 0f, 0f
        ).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        matchAnimatorSet!!.play(magicBobAnim)
        matchAnimatorSet!!.start()
    }

    /**
     * Adds ClickDebouncer on top of the ClickGuard in initView's listener.
     */
    private fun onMagicClick() {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        useMagicItem()
    }


    /**
     * True after an end message arrived while not resumed, or once endBattle ran.
     */
    fun isFinished(): Boolean {
        return battleOver || battleState == 5
    }


    /**
     * Host contract: getBattleInfo is read in setBattleListener; onOpponentInfoShown fires when
     * the opponent intro ends, before the avatar slides; onBattleFinished receives the result,
     * both teams, the user's team key and the battle id.
     */
    interface BattleListener {
        fun getBattleInfo(): BattleInfo?
        fun onBattleQuit()
        fun onOpponentInfoShown()

        fun onBattleFinished(
            model: PkResult,
            myTeam: Team,
            opponentTeam: Team,
            myTeamKey: String,
            battleId: String
        )
    }

    companion object

}
