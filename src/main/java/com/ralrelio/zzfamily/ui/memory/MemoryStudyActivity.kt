package com.ralrelio.zzfamily.ui.memory

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.event.CourseStudyEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.model.SwitchTabEvent
import com.ralrelio.zzfamily.model.memory.MemoryCardInfo
import com.ralrelio.zzfamily.model.memory.MemoryQuestionInfo
import com.ralrelio.zzfamily.view.CommonDialog
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.memory.MemoryCardView
import kotlinx.android.synthetic.main.activity_memory_study.*
import unnamed.AppState
import unnamed.Analytics
import unnamed.ApiHolder
import unnamed.AwardItemConverter
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.GuideManagerHolder
import unnamed.GuideManager
import unnamed.GuideNode
import unnamed.ImageLoader
import unnamed.Md5Utils
import unnamed.ScreenUtils
import unnamed.ToastHelper
import unnamed.TrackingHelper
import unnamed.GlobalUtils
import unnamed.VoicePlayer
import org.greenrobot.eventbus.EventBus

/**
 * Implements the VoicePlayer, download-dialog and GuideManager callbacks itself. It registers with
 * the player and guide manager in onCreate and unregisters in onDestroy, so those singletons do
 * not keep calling a finished screen.
 */
@Route(path = "/zzfamily/memoryStudy")
class MemoryStudyActivity : BaseActivity(), VoicePlayer.PlaybackCallback,
    VoiceDownloadDialog.DownloadListener, GuideManager.GuideListener {
    companion object {
        const val INTENT_TASK_ID_KEY = "task_id"
        const val INTENT_COURSE_ID_KEY = "course_id"
        const val INTENT_RETURN_DETAIL_PAGE = "return_detail_page_boolean"
        const val INTENT_RETURN_MEMORY_TAB = "return_memory_tab_boolean"
    }

    override fun getLayoutId(): Int = R.layout.activity_memory_study

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing string extra becomes an empty string, so taskId and courseId are never null.
        // Missing booleans become false, and with both return flags false returnToSource only
        // calls finish().
        taskId = intent.getStringExtra(INTENT_TASK_ID_KEY) ?: ""
        courseId = intent.getStringExtra(INTENT_COURSE_ID_KEY) ?: ""
        returnToDetailPage = intent.getBooleanExtra(INTENT_RETURN_DETAIL_PAGE, false)
        returnToMemoryTab = intent.getBooleanExtra(INTENT_RETURN_MEMORY_TAB, false)

        // setupViews runs first so that currentCard, nextCard and stageHeight are set before the
        // asynchronous course response uses them.
        setupViews()
        loadCourse()

        VoicePlayer.getInstance().setListener(this)

        GuideManager.getInstance().addListener(this)
    }

    override fun onDestroy() {
        // Listeners are removed before the cancels because Animator.cancel() also delivers
        // onAnimationEnd. Without this, end handlers would swap cards, show options or start
        // Lottie on a destroyed activity.
        super.onDestroy()

        GuideManager.getInstance().removeListener(this)
        // Drops the nextRound that checkAnswer may have posted, so it cannot run after
        // destruction.
        nextRoundHandler.removeCallbacksAndMessages(null)

        // The player is only stopped while playing; the listener is removed in every case.
        if (VoicePlayer.getInstance().isPlayingNow) {
            VoicePlayer.getInstance().stop()
        }
        VoicePlayer.getInstance().removeListener(this)

        stageHeightAnimator?.removeAllListeners()
        rotateAnimator?.removeAllListeners()
        cardSwapAnimator?.removeAllListeners()
        leftCardAnimator?.removeAllListeners()
        rightCardAnimator?.removeAllListeners()
        stageHeightAnimator?.cancel()
        cardSwapAnimator?.cancel()
        leftCardAnimator?.cancel()
        rightCardAnimator?.cancel()
        rotateAnimator?.cancel()
        if (lottieBg.isAnimating) {
            lottieBg.cancelAnimation()
        }
        if (lottieBg2.isAnimating) {
            lottieBg2.cancelAnimation()
        }
    }

    private fun setupViews() {
        // Holds the screen height despite the name. Example with a 1000px height and 1px per dp:
        // 900 − 45 − 126 = 729. Subtracting 15, a 400px card_view_size and a 65px offset gives a
        // collapsed stageHeight of 249. stageFullHeight becomes 410.
        val w = ScreenUtils.getScreenHeight(this)

        prepareCard(card1)
        prepareCard(card2)

        // card1 enters first. card2 stays parked off-screen until the first swap.
        currentCard = card1
        nextCard = card2
        // Stays hidden until startCardEnter's slide-in ends. When ClickGuard.onClick returns true,
        // the tap is ignored.
        sbContinue.visibility = View.GONE
        sbContinue.setOnClickListener { view ->
            if (ClickGuard.onClick(view)) return@setOnClickListener
            onCardTapped()
        }
        sbBack.setOnClickListener { view ->
            if (ClickGuard.onClick(view)) return@setOnClickListener
            finish()
        }

        val titleHeight = DensityUtil.dpToPx(45f)
        val stageHeight1 = w * 0.9 - titleHeight - w * 0.9 * 0.14
        stageHeight =
            (stageHeight1 - DensityUtil.dpToPx(15f) - (resources!!.getDimensionPixelSize(R.dimen.card_view_size))
                    - (resources?.getDimensionPixelSize(R.dimen.card_view_offset) ?: DensityUtil.dpToPx(65f))).toInt()
        (ivStage.layoutParams as ConstraintLayout.LayoutParams).also {
            it.height = stageHeight
            ivStage.layoutParams = it
        }

        stageFullHeight = (w * 0.41f).toInt()
    }

    private fun prepareCard(card: MemoryCardView) {
        // Each card is placed one screen width to the right, off-screen, so that a slide-in
        // animator can bring it to 0.
        card.setState(0)
        card.translationX = ScreenUtils.getScreenWidth(this).toFloat()
    }

    /**
     * cardCount is the card total of the loaded course. It is reported in CourseStudyEvent even
     * after review rounds have removed cards.
     */
    private var stageFullHeight = 0
    private var cardCount = 0
    /**
     * These are kept in fields only so onDestroy can stop them. Each field holds just the most
     * recently started animator of its kind.
     */
    private var rotateAnimator: ObjectAnimator? = null
    private var stageHeightAnimator: ValueAnimator? = null
    private var leftCardAnimator: ObjectAnimator? = null
    private var rightCardAnimator: ObjectAnimator? = null
    private var cardSwapAnimator: AnimatorSet? = null

    private fun loadCourse() {
        val map = LinkedHashMap<String, Any>()
        map["id"] = taskId
        // The request is keyed only by taskId. Everything below runs in the success callback.
        val courseCall = ApiHolder.getInstance().getApi().getMemoryCardInfo(map)
        courseCall.setOnSuccess { course ->
            cardCount = course.cardList.size
            delayMillis = course.timeInterval
            tvTitle.text = course.title
            // totalCount comes from course.progress, not from the card count. It caps the progress
            // bar, which starts at 0.
            totalCount = course.progress
            progressBar.setProgressAndMax(0, course.progress)
            // With no cards, the title and progress bar are still set, but no card enters and the
            // continue button is never shown.
            if (course.cardList.isEmpty()) return@setOnSuccess
            cards.addAll(course.cardList)
            collectQuestions(course.cardList)
            // The first card's content goes onto card1, which startCardEnter is about to slide in.
            currentCard?.setCardInfo(cards.firstOrNull())

            setHintImages(course.imageHint, course.imageBackground)
            startCardEnter()
        }
        courseCall.bindActivity(this)
    }

    /**
     * Both images are optional; a null or empty URL leaves its view untouched.
     */
    private fun setHintImages(imageHint: String?, imageBackground: String?) {
        imageHint?.let { iurl ->
            if (iurl.isNotEmpty()) {
                (ivHint.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.dimensionRatio = Md5Utils.getDimensionRatio(iurl)
                    ivHint.layoutParams = it
                }
                (spImage.layoutParams as ConstraintLayout.LayoutParams).also {
                    // The spImage top margin follows card1's hint position, so the hint image
                    // lines up with the card.
                    it.topMargin = card1.getHintLocation()
                    spImage.layoutParams = it
                }
                ivHint.visibility = View.VISIBLE
                ImageLoader.with(this).load(iurl).into(ivHint)
            }
        }
        imageBackground?.let { ibgurl ->
            if (ibgurl.isNotEmpty()) {
                ImageLoader.with(this).load(ibgurl).into(ivBackground)
                ivBackground.visibility = View.VISIBLE
            }
        }
    }

    private fun startCardEnter() {
        TrackingHelper.record()
        val w = ScreenUtils.getScreenWidth(this).toFloat()
        val toX = 0f
        // Slides card1 from the right edge to 0 over 800ms, speeding up as it goes.
        rightCardAnimator = ObjectAnimator.ofFloat(card1, "translationX", w, toX).apply {
            interpolator = AccelerateInterpolator()
            duration = 800L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                // Once the card is in place, the study guide is triggered, the continue button
                // appears, the card rotates upright and both Lottie backgrounds start.
                override fun onAnimationEnd(animation: Animator) {
                    GuideManager.getInstance()
                        .listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_studyMemoryCard)
                    sbContinue.visibility = View.VISIBLE
                    currentCard?.animateCardFlipIn()
                    lottieBg.playAnimation()
                    lottieBg2.playAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Pre-tilts the card by −20° about its top edge, so that animateCardFlipIn's
                // −20°→0° rotation at the end starts from the same angle.
                override fun onAnimationStart(animation: Animator?) {
                    (currentCard)?.pivotY = 0f
                    (currentCard)?.rotation = -20f
                }

            })
            start()
        }
    }

    /**
     * Each card takes two taps. The first reveals it through onCardClick and marks hasLearn. The
     * second advances to the next card or, on the last card, to the questions.
     */
    private fun onCardTapped() {
        // Taps are ignored during a card swap, during a card flip, or once currentIndex has passed
        // the last card.
        if (cardSwapAnimator?.isRunning == true) return
        if (currentCard?.isFlipping == true) return
        if (currentIndex > cards.lastIndex) return

        if (cards[currentIndex].hasLearn) {
            // Cards flagged isReview do not move the progress bar again.
            if (!cards[currentIndex].isReview) {
                advanceProgress()
            }
            if (currentIndex == cards.lastIndex) {
                // The stage expands together with the swap to the first question. If there are no
                // questions at all, the session is submitted instead.
                pendingQuestions.firstOrNull()?.let { question ->
                    showQuestion(question)
                    expandStage()
                } ?: run {
                    submitResult()
                    // Disabling the button keeps further taps from submitting a second time.
                    sbContinue.isEnabled = false
                }
            } else {
                // The next card's content is loaded onto the parked nextCard before it slides in.
                currentIndex++
                nextCard?.setCardInfo(cards[currentIndex])
                animateCardSwap()
            }
        } else {
            currentCard?.onCardClick()
            cards[currentIndex].hasLearn = true
            // Triggers the guide step for finishing a card, handled in onKeyword.
            GuideManager.getInstance()
                .listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_studyMemoryCardFinish)
        }
    }

    /**
     * Runs after each answer. The answered question is removed from the head of pendingQuestions,
     * and while others remain, the next one is shown.
     */
    private fun nextRound() {
        pendingQuestions.removeAt(0)
        if (pendingQuestions.isEmpty()) {
            // NeedsNoReviewFilter is true for cards whose needReview() is false, so removeAll
            // keeps only cards still needing review. Example: of cards A, B and C, if only B needs
            // review, the next round studies just B.
            cards.removeAll(NeedsNoReviewFilter)
            cards.forEach { it.resetCard() }
            currentIndex = 0
            // When cards remain, another card round starts with the stage shrunk back. The wrong
            // questions wait in pendingQuestions until the last card of that round is reached
            // again.
            if (cards.isNotEmpty()) {
                pendingQuestions.addAll(wrongQuestions)
                wrongQuestions.clear()
                nextCard?.setCardInfo(cards.first())
                shrinkStage()
                animateCardSwap()
                return
            } else {
                // When no card needs review but some answers were wrong, those questions are asked
                // again at once. Only when both lists are empty is the session submitted.
                if (wrongQuestions.isNotEmpty()) {
                    pendingQuestions.addAll(wrongQuestions)
                    wrongQuestions.clear()
                } else {
                    submitResult()
                    return
                }
            }
        }
        showQuestion(pendingQuestions.first())
    }

    private fun submitResult() {
        // Completes the bar if the counted progress fell short of totalCount, for example when
        // review questions skipped increments.
        if (learnedCount < totalCount) {
            progressBar.setMaxAndAnimate(totalCount, totalCount)
        }
        val map = LinkedHashMap<String, Any>()
        map["id"] = taskId
        val finishCall = ApiHolder.getInstance().getApi().finishMemoryCard(map)
        finishCall.setOnSuccess {
            // Only this fixed task id also updates AppState and sends the analytics report.
            if (taskId == "1000000") {
                AppState.setDailyMemoryCardFinished(true)
                Analytics.report("daily_memory_card")
            }
            // For a review session, a dialog is shown with the server message or a default text.
            // Both cancel and confirm lead to returnToSource.
            if (it.isReview == true) {
                val content = it.dialogMessage
                    ?: "恭喜小朋友成功复习了本期的记忆卡课程，知识点记得更牢固啦！"
                CommonDialog.builder().apply {
                    this.setContent(content)
                    buttonText = "知道了"
                    dismissOnConfirm = true
                    onCancel = {
                        returnToSource()
                    }
                    onConfirm = {
                        returnToSource()
                    }
                }.createDialog(this).show()
            } else {
                // Non-review completion is broadcast with the task id and the original card count.
                EventBus.getDefault().post(
                    CourseStudyEvent(
                        taskId = taskId,
                        num = cardCount
                    )
                )
                val awards = it.awards
                // Without awards the screen just finishes. The awards dialog path returns through
                // returnToSource from its button.
                if (awards.isNullOrEmpty()) {
                    finish()
                } else {
                    val builder = AwardsDialog.Builder(
                        this,
                        true
                    )
                    // The converter is looked up in AwardsDialog's registry by the award class
                    // name. If none is registered, this throws and the awards dialog is never
                    // built.
                    val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name]
                            as? AwardItemConverter<Response_checkDate.AwardsBean>
                        ?: throw RuntimeException("converter must be set!!!")
                    // The filtered award list is kept in two forms: converted for display and raw
                    // as originAwards. The converter is told about both.
                    val list = converter.filterAwards(awards.toMutableList())
                    builder.getConfig().awards = list.map { item -> converter.convertAward(item) }
                    converter.onAwardsConverted(list, builder.getConfig().awards ?: emptyList())
                    builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
                    builder.getConfig().originAwards = list as List<Any>
                    builder.setButtonText("获得奖励")
                    builder.setOnButtonClick {
                        returnToSource()
                    }
                    builder.build().show()
                }
            }
        }
        finishCall.bindActivity(this)
    }

    private var returnToDetailPage = false
    private var courseId = ""
    private var returnToMemoryTab = false

    /**
     * The detail page takes priority over the memory tab. When neither flag is set, the screen
     * only finishes.
     */
    private fun returnToSource() {
        when {
            returnToDetailPage -> {
                ZZRouter.build("/zzfamily/memoryDetail")
                    .withString("course_id", courseId)
                    .navigate()
            }
            returnToMemoryTab -> {
                EventBus.getDefault().post(SwitchTabEvent("memory"))
            }
        }
        finish()
    }

    //<editor-fold region="动画">
    private var currentCard: MemoryCardView? = null
    /**
     * currentCard is the card on screen and nextCard the parked one. Only animateCardSwap's end
     * handler exchanges them, so preloading code must target nextCard.
     */
    private var nextCard: MemoryCardView? = null

    @SuppressLint("ObjectAnimatorBinding")
    private fun animateCardSwap(onEnd: (() -> Unit)? = null) {
        TrackingHelper.record()
        val w = ScreenUtils.getScreenWidth(this).toFloat()
        leftCardAnimator =
            ObjectAnimator.ofFloat(currentCard, "translationX", 0f, -w * 1.5f).apply {
                interpolator = AccelerateInterpolator(1.3f)
            }
        rightCardAnimator =
            ObjectAnimator.ofFloat(nextCard, "translationX", w * 1.5f, 0f).apply {
                interpolator = AccelerateInterpolator()
            }
        cardSwapAnimator = AnimatorSet().apply {
            duration = 800L
            playTogether(leftCardAnimator, rightCardAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation1: Animator) {
                    // The incoming card is still nextCard here, so it is rotated upright before
                    // the references change.
                    nextCard?.animateCardFlipIn()
                    onEnd?.invoke()
                    val curCard = currentCard
                    // The outgoing card is parked one screen width to the right and becomes the
                    // new nextCard, ready for the next preload.
                    currentCard?.translationX = ScreenUtils.getScreenWidth(this@MemoryStudyActivity).toFloat()
                    currentCard = nextCard
                    nextCard = curCard
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // At the start of a swap, the outgoing card is hidden, any voice download
                    // dialog is closed and the inline voice progress is hidden.
                    currentCard?.onCardHidden()
                    if (voiceDialog != null && voiceDialog!!.isShowing) {
                        voiceDialog?.dismiss()
                    }
                    voiceProgress.visibility = View.INVISIBLE
                    currentCard?.animateCardFlipOut()
                    // The incoming card is tilted to −20° so animateCardFlipIn can bring it
                    // upright after the slide.
                    nextCard?.pivotY = 0f
                    nextCard?.rotation = -20f
                }

            })
            start()
        }
    }

    private fun MemoryCardView.animateCardFlipOut() {
        TrackingHelper.record()
        // Tilts the card from 0° to −20° about its top edge over 500ms, the reverse of
        // animateCardFlipIn.
        val animator = ObjectAnimator.ofFloat(this@animateCardFlipOut, "rotation", 0f, -20f)
        animator.apply {
            this@animateCardFlipOut.pivotY = 0f
            interpolator = AccelerateInterpolator(1.3f)
            duration = 500L
            start()
        }
    }

    private fun MemoryCardView.animateCardFlipIn() {
        TrackingHelper.record()
        rotateAnimator =
            ObjectAnimator.ofFloat(this@animateCardFlipIn, "rotation", -20f, 0f).apply {
                this@animateCardFlipIn.pivotY = 0f
                addListener(CardFlipEndListener(this@animateCardFlipIn))
                interpolator = OvershootInterpolator()
                duration = 400L
                start()
            }
    }

    private fun expandStage() {
        TrackingHelper.record()
        // Raises the stage from stageHeight to stageFullHeight. Example: with 249 and 410, p = 0.5
        // gives 161 × 0.5 + 249 = 329px. The overshoot pushes p briefly above 1, so the stage
        // grows past its full height before settling.
        stageHeightAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val p = animatedValue as Float
                (ivStage.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.height = ((stageFullHeight - stageHeight) * p + stageHeight).toInt()
                    ivStage.layoutParams = it
                }
            }
            startDelay = 100L
            interpolator = OvershootInterpolator(1.3f)
            duration = 1000L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The options appear only once the stage is fully expanded. The continue
                    // button hides as soon as the expansion starts.
                    llOptions.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    sbContinue.visibility = View.GONE
                }

            })
            start()
        }
    }

    private fun shrinkStage() {
        TrackingHelper.record()
        // Runs expandStage's height formula with p going from 1 to 0. The overshoot dips p below
        // 0, so the stage briefly drops under stageHeight.
        stageHeightAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val p = animatedValue as Float
                (ivStage.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.height = ((stageFullHeight - stageHeight) * p + stageHeight).toInt()
                    ivStage.layoutParams = it
                }
            }
            interpolator = OvershootInterpolator(1.5f)
            duration = 1000L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    sbContinue.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // INVISIBLE hides the options while keeping their space in the layout during
                    // the shrink.
                    llOptions.visibility = View.INVISIBLE
                }

            })
            start()
        }
    }

    /**
     * Holds −1 until setupViews computes the collapsed stage height.
     */
    private var stageHeight = -1
    //</editor-fold>

    //<editor-fold region="答题/进度">
    private val optionButtons = mutableListOf<ScaleButton>()
    /**
     * taskId identifies the task in both the load and the finish requests.
     */
    private var taskId = ""
    private val cards = mutableListOf<MemoryCardInfo>()
    /**
     * A queue of questions still to ask. checkAnswer always grades its first element.
     */
    private val pendingQuestions = mutableListOf<MemoryQuestionInfo>()
    /**
     * Questions answered wrongly during this pass. They are moved back into pendingQuestions when
     * the pass ends.
     */
    private val wrongQuestions = mutableListOf<MemoryQuestionInfo>()
    /**
     * The index in cards of the card being studied. It resets to 0 at each new review round.
     */
    private var currentIndex = 0
    /**
     * Counts each progress step: a second tap on a non-review card or a correct answer. It may
     * exceed totalCount.
     */
    private var learnedCount = 0
    private var totalCount = 0

    /**
     * The delay between grading an answer and nextRound. It is replaced by the course's
     * timeInterval once loaded.
     */
    private var delayMillis: Long = 1000L
    /**
     * Created on the main thread in the constructor, so posted rounds run on the UI thread.
     */
    private val nextRoundHandler = Handler()

    /**
     * Flattens all cards' questions into one queue in card order, tagging each question with its
     * card's id so checkAnswer can find the card again.
     */
    private fun collectQuestions(cardList: List<MemoryCardInfo>) {
        cardList.forEach { card ->
            card.questions?.forEach { question ->
                question.cardId = card.id
                pendingQuestions.add(question)
            }
        }
    }

    private fun showQuestion(question: MemoryQuestionInfo) {
        // The question goes onto the parked card. The option buttons are reset and enabled only
        // after that card has slid in.
        nextCard?.setQuestion(question)
        animateCardSwap {
            optionButtons.forEach {
                setOptionNormalStyle(it)
            }
            setOptionTexts(question.options)
            this.setOptionsEnabled(true)
        }
    }

    private fun setOptionsEnabled(enable: Boolean) {
        optionButtons.forEach {
            it.isEnabled = enable
            // The scale is reset on every change, so a button disabled mid-press does not stay
            // scaled.
            it.resetScale()
        }
    }

    /**
     * Reuses existing buttons by position, creates more as needed and hides the surplus. Example:
     * with 3 buttons and 2 options, buttons 0 and 1 get new text and listeners, and button 2 is
     * set to GONE.
     */
    private fun setOptionTexts(options: List<String>) {
        var index = 0
        options.forEach { text ->
            if (index <= optionButtons.lastIndex) {
                optionButtons[index].text = text
                optionButtons[index].visibility = View.VISIBLE
            } else {
                optionButtons.add(addOptionButton(text))
            }
            // Copies the loop counter, because the lambda would otherwise capture the mutable
            // index and every button would report its final value.
            val optionIndex = index
            optionButtons[index].setOnClickListener { view ->
                if (ClickGuard.onClick(view)) return@setOnClickListener
                checkAnswer(optionIndex)
            }
            index++
        }
        if (options.size < optionButtons.size) {
            for (i in options.size..optionButtons.lastIndex) {
                optionButtons[i].visibility = View.GONE
            }
        }
    }

    private fun addOptionButton(text: String): ScaleButton {
        // The very first button is preceded by a weight-1 spacer, and each button adds a trailing
        // one, so the buttons sit evenly spaced in llOptions.
        if (optionButtons.size == 0) {
            llOptions.addView(
                View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                }
            )
        }
        val textSize = resources?.getDimensionPixelSize(R.dimen.memory_answer_button_text_size)
            ?: DensityUtil.spToPx(33f)
        val buttonWidth = resources?.getDimensionPixelSize(R.dimen.memory_answer_button_width)
            ?: DensityUtil.dpToPx(250f)
        // The height keeps a fixed ratio to the width. For example, 250px wide gives 79.7, which
        // becomes 79px after toInt().
        val buttonHeight = buttonWidth * 0.31894484f
        return ScaleButton(this).apply {
            this.text = text
            setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            setTextColor(Color.parseColor("#803E00"))
            setBackgroundResource(R.drawable.btn_3he1_jiyika_xuanxiang)
            llOptions.addView(this, LinearLayout.LayoutParams(buttonWidth, buttonHeight.toInt()))

            llOptions.addView(View(this@MemoryStudyActivity).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            })
        }
    }

    /**
     * Requires answers to be non-null with a first element; otherwise the !! throws. That element
     * is the correct option's index into optionButtons.
     */
    private fun checkAnswer(selectedIndex: Int) {
        val curQuestion = pendingQuestions.first()
        val correctIndex = curQuestion.answers?.get(0)!!
        if (selectedIndex != correctIndex) {
            setOptionWrongStyle(optionButtons[selectedIndex])
            setOptionCorrectStyle(optionButtons[correctIndex])
            // A wrong answer shows both the picked and the correct option. The owning card is
            // found by the cardId set in collectQuestions, and the question is kept for a later
            // round.
            cards.findLast { it.id == curQuestion.cardId }?.wrongAnswer()
            wrongQuestions.add(curQuestion)
        } else {
            setOptionCorrectStyle(optionButtons[selectedIndex])
            advanceProgress()
        }
        setOptionsEnabled(false)
        // The options are disabled right away so the question cannot be graded twice. nextRound
        // runs after delayMillis, and onDestroy clears it.
        nextRoundHandler.postDelayed({
            nextRound()
        }, delayMillis)
    }

    private fun advanceProgress() {
        // learnedCount always increments, but the bar is only updated while it is at most
        // totalCount. Example: with totalCount 5, the sixth call leaves the bar as it is.
        learnedCount++
        if (learnedCount > totalCount) return
        progressBar.setMaxAndAnimate(learnedCount, totalCount)
    }

    private fun setOptionNormalStyle(optionButton: ScaleButton) {
        optionButton.setBackgroundResource(R.drawable.btn_3he1_jiyika_xuanxiang)
        optionButton.setTextColor(Color.parseColor("#803E00"))
    }

    private fun setOptionWrongStyle(optionButton: ScaleButton) {
        optionButton.setBackgroundResource(R.drawable.btn_3he1_jiyika_xuanxiang_cuo)
        optionButton.setTextColor(Color.parseColor("#ED5A5A"))
    }

    private fun setOptionCorrectStyle(optionButton: ScaleButton) {
        optionButton.setBackgroundResource(R.drawable.btn_3he1_jiyika_xuanxiang_dui)
        optionButton.setTextColor(Color.parseColor("#5F924E"))
    }
    //</editor-fold>

    //<editor-fold region="语音">
    private var voiceDialog: VoiceDownloadDialog? = null

    /**
     * The download dialog is created lazily and shared with onStart2. It is updated with the same
     * progress as the inline bar.
     */
    override fun onDownloadProgress(progress: Float) {
        if (voiceDialog == null) {
            voiceDialog = VoiceDownloadDialog(this).apply {
                listener = this@MemoryStudyActivity
            }
        }
        voiceDialog?.updateProgress(progress)
        // Converts a 0–1 fraction to a percentage, for example 0.42 becomes 42. The inline bar is
        // hidden once the fraction reaches 1.
        voiceProgress?.setProgress((100 * progress).toInt())

        if (progress >= 1) {
            voiceProgress.visibility = View.INVISIBLE
        }
    }

    override fun onComplete(text: String?) {
    }

    override fun onError2(type: String?, error: String?) {
        // On a playback error, the message is shown, the dialog is closed and the inline bar is
        // hidden.
        ToastHelper.show(error)
        voiceDialog?.apply {
            if (isShowing) dismiss()
        }

        voiceProgress.visibility = View.INVISIBLE
    }

    override fun onProgress(progress: Int) {
    }

    override fun onStop2(text: String?) {
        // The current card's voice icon is switched off and the screen is no longer kept on.
        currentCard?.updateVoiceIcon(false)
        ScreenUtils.setKeepScreenOn(window, false)
    }

    override fun onStart2(text: String?) {
        // Shows the lazily created download dialog when playback starts, unless it is already
        // showing.
        if (voiceDialog == null) {
            voiceDialog = VoiceDownloadDialog(this).apply {
                listener = this@MemoryStudyActivity
            }
        }
        voiceDialog?.apply {
            if (!isShowing) show()
        }
    }

    override fun onPause2(text: String?) {
        // The icon only changes when the paused text matches the current card's voice. The index
        // check keeps the cards lookup in range.
        if (currentIndex <= cards.lastIndex && text == cards[currentIndex].voice) {
            currentCard?.updateVoiceIcon(false)
        }
        ScreenUtils.setKeepScreenOn(window, false)
    }

    override fun onPrepared(text: String?) {
        ScreenUtils.setKeepScreenOn(window, true)
        // Warns with a toast when the system volume is 0 while playback is under way.
        if (GlobalUtils.getVolume(this) == 0) {
            VoicePlayer.getInstance().apply {
                if (isPlayingNow) ToastHelper.show(
                    "音量过小"
                )
            }
        }
        if (currentIndex <= cards.lastIndex && text == cards[currentIndex].voice) {
            currentCard?.updateVoiceIcon(true)
        }
    }

    override fun onClose() {
        // When the dialog reports closing, the inline voiceProgress becomes visible, and
        // onDownloadProgress keeps it updated.
        voiceProgress.visibility = View.VISIBLE
    }
    //</editor-fold>

    // <editor-fold region="引导">
    override fun onStateChanged(keyword: String?, result: Boolean) {
    }

    override fun onKeyword(keyword: GuideNode.GuideNodeKeyword?) {
        // Handles the two guide keywords this screen triggers from startCardEnter and
        // onCardTapped; any other keyword is ignored.
        when (keyword) {
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_studyMemoryCard -> {
                // Posting to the button's queue makes the guide build after the current pending UI
                // work, so it is anchored to the button's laid-out position.
                sbContinue.post {
                    keyword?.let {
                        GuideManagerHolder.createGuide(sbContinue,
                            it, radius = 48
                        ).build().show(this)
                    }
                }
            }
            GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_studyMemoryCardFinish -> {
                sbContinue.post {
                    keyword?.let {
                        GuideManagerHolder.createGuide(sbContinue, it, false)
                            .build().show(this)
                    }
                }
            }
            else -> {}
        }
    }
    //</editor-fold>
}
