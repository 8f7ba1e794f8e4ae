/*
 * Shows the memory cards of one set one at a time, plays each card's voice and scrolls the card
 * text while the voice plays. onViewCreated reads the set id, builds the audio controller, wires
 * the views and requests the card info. fillCardInfo then loads the cards list and sets cardIndex
 * to 0. Each change of cardIndex makes its observer render that card and start its voice. Passing
 * the last card calls the finish request, which shows a review dialog or an award dialog, or
 * leaves the page directly. The cards list, cardIndex and voiceUrl are state that these steps
 * share.
 */
package com.ralrelio.xiaodupi.main.memoryCard

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.ralrelio.common_watch.utils.audio.AudioController
import com.ralrelio.common_watch.utils.audio.AudioPlayer
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.base.BaseBindingFragment
import com.ralrelio.xiaodupi.databinding.FragmentMemoryCardStudyBinding
import com.ralrelio.xiaodupi.model.event.MemoryCardFinishEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.memoryCard.Card
import com.ralrelio.xiaodupi.model.memoryCard.FinishMemoryCard
import com.ralrelio.xiaodupi.model.memoryCard.MemoryCardInfo
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.common_watch.utils.audio.LoadOptions as AudioListener
import unnamed.ApiClient
import unnamed.AwardItemConverter
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DensityUtil as DensityUtils
import unnamed.DrawableIds
import unnamed.RedDotManager
import org.greenrobot.eventbus.EventBus
import unnamed.CollectionGuideManager
import unnamed.ImageLoader
import unnamed.TextItem
import unnamed.ToastHelper as ToastUtils

/**
 * The fragment is its own touch listener so that it can stop the auto-scroll when the user touches
 * the scroll view.
 */
class MemoryCardStudyFragment : BaseBindingFragment<FragmentMemoryCardStudyBinding>(), View.OnTouchListener {
    /**
     * True only when the id argument equals the fixed id checked in onViewCreated. It chooses
     * which red-dot event and which guide key are used on finish.
     */
    private var dailyMode = false

    // 音频播放器
    private lateinit var audioController: AudioController
    /**
     * Holds the voice of the card on screen. The cardIndex observer sets it before it calls
     * playVoice.
     */
    private var voiceUrl: String? = null

    /**
     * Scrolls the text while the voice plays. It is replaced each time playback starts and
     * cancelled on pause, on touch and when the view is destroyed.
     */
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Created lazily by the download callbacks and reused for later downloads.
     */
    private var voiceDownloadDialog: VoiceDownloadDialog? = null

    private var memoryCardId: String = ""
    /**
     * Starts at -1, which the observer ignores, so no card is drawn until fillCardInfo sets it to
     * 0.
     */
    private val cardIndex = MutableLiveData(-1)
    private val cards = mutableListOf<Card>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> FragmentMemoryCardStudyBinding =
        FragmentMemoryCardStudyBinding::inflate

    /**
     * Uses the controller's isPlaying flag to choose the action, so a paused voice goes to
     * playVoice and is resumed.
     */
    private fun togglePlayVoice() {
        if (audioController.isPlaying) {
            pauseVoice()
        } else {
            playVoice()
        }
    }

    /**
     * Runs when the user moves past the last card. ClickDebouncer drops taps that come too fast,
     * so the finish request is not sent twice.
     */
    private fun finishMemoryCard2() {
        if (ClickDebouncer.isRapidClick()) return
        val params = mapOf("id" to memoryCardId)
        // 完成记忆卡接口
        ApiClient.getInstance().service.finishMemoryCard(params).apply {
            setShowLoading(true)
            // A review finish only shows a dialog that leaves the page when it is dismissed. Red
            // dots, guides, the finish event and awards are handled only on the non-review branch.
            setSuccessCallback { it: FinishMemoryCard ->
                // 是否复习
                if (it.isReview == true) {
                    PowerfulConfirmDialog.Builder(requireContext()).apply {
                        setContent(
                            TextItem(
                                it.reviewText ?: "恭喜小朋友成功复习了本期的记忆卡课程，知识点记得更牢固啦！"
                            )
                        )
                    }.build().apply {
                        withDismissCallback {
                            popBackStack()
                        }
                        show()
                    }
                } else {
                    // 非复习
                    RedDotManager.markEvent(
                        if (dailyMode) {
                            "collection_daily_memory_today"
                        } else {
                            "collection_watch_course_today"
                        },
                        false
                    )
                    // The guide key follows dailyMode in the same way as the red-dot event above.
                    CollectionGuideManager.INSTANCE.showGuide(
                        if (dailyMode) "daily_memory" else "watch_course",
                        true
                    )
                    // Other listeners receive this event together with the mode of the set that
                    // was finished.
                    EventBus.getDefault().post(MemoryCardFinishEvent(dailyMode))

                    // With awards, the page is left from the award dialog's button. Without
                    // awards, the check below leaves the page at once.
                    if (!it.awardList.isNullOrEmpty()) {
                        showAwardDialog(it.awardList ?: return@setSuccessCallback)
                    }

                    if (it.awardList.isNullOrEmpty()) {
                        popBackStack()
                    }
                }
            }
        }.attachToFragment(this)
    }

    /**
     * Builds the award dialog from the registered converter for AwardsBean. If no converter is
     * registered, a RuntimeException is thrown instead of showing a dialog with no items.
     */
    private fun showAwardDialog(list: List<Response_checkDate.AwardsBean>) {
        AwardsDialog.Builder(requireContext(), false).apply {
            setTitle("奖励")
            setTitleBgRes(DrawableIds.image_title_jiangli)
            setTitleStyle { v: MagicTextView ->
                v.setStroke(DensityUtils.dp2px(4f).toFloat(), Color.WHITE)
                v.setTextColor(Color.parseColor("#BE8C77"))
                v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31.0f)
            }
            // 按奖励数据类型取已注册的转换器
            val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name]
                as? AwardItemConverter<Any> ?: throw RuntimeException("converter must be set!!!")
            // Order matters: the list is converted first, each item is mapped into config.awards,
            // then onAwardsConverted receives both.
            val awardList = converter.filterAwards(list.toMutableList<Any>())
            // Each filtered item is converted one by one, so config.awards has the same order as
            // awardList.
            getConfig().awards = awardList.map { converter.convertAward(it) }
            converter.onAwardsConverted(awardList, getConfig().awards ?: emptyList())
            getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
            // Keeps the filtered raw items together with the class name of their type, so the
            // dialog can match them to the converter.
            getConfig().originAwards = awardList
            setButtonText("领取")
            // Claiming the reward closes the whole study page.
            setOnButtonClick { popBackStack() }
        }.build().show()
    }

    /**
     * The loading indicator shows while the request runs. attachToFragment binds the request to
     * this fragment.
     */
    private fun requestCardInfo() {
        ApiClient.getInstance().service.getMemoryCardInfo(mapOf("id" to memoryCardId))
            .apply {
                setShowLoading(true)
                setSuccessCallback {
                    fillCardInfo(it)
                }
            }.attachToFragment(this)
    }

    private fun fillCardInfo(info: MemoryCardInfo) {
        // 填充记忆卡内容
        binding.tvTitle.text = info.title
        cards.clear()
        // A null list gives zero cards. Setting cardIndex to 0 is then out of range, so the
        // observer draws nothing.
        cards.addAll(info.memoryCardList ?: emptyList())
        cardIndex.value = 0
    }

    private fun pauseVoice() {
        audioController.pause()
        updatePlayState(false)
    }

    /**
     * An empty or null voiceUrl only shows a toast. A paused voice is resumed. If nothing is
     * playing, a new download and playback start. The icon switches to playing in every case that
     * has a URL.
     */
    private fun playVoice() {
        val url = voiceUrl
        if (url.isNullOrEmpty()) {
            ToastUtils.show("没有语音")
            return
        }
        if (audioController.isPaused) {
            audioController.resume()
        } else if (!audioController.isPlaying) {
            audioController.play(url, object : AudioListener {
                override fun onStart() {
                    // The callbacks may arrive on a non-main thread, so each one posts its dialog
                    // work to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        if (voiceDownloadDialog == null) {
                            voiceDownloadDialog = VoiceDownloadDialog(requireContext())
                        }
                        voiceDownloadDialog?.show()
                    }
                }

                override fun onProgress(progress: Int) {
                    Handler(Looper.getMainLooper()).post {
                        if (voiceDownloadDialog == null) {
                            voiceDownloadDialog = VoiceDownloadDialog(requireContext())
                        }
                        // Progress is divided by 100 before it is passed on. For example, 45
                        // becomes 0.45.
                        voiceDownloadDialog?.updateProgress(progress / 100f)
                    }
                }

                override fun onComplete(localPath: String?) {
                    Handler(Looper.getMainLooper()).post {
                        voiceDownloadDialog?.dismiss()
                    }
                }

                // Errors close the dialog, show a toast if the message is not empty, and reset the
                // icon so that the next tap starts playback again.
                override fun onError(error: String?) {
                    Handler(Looper.getMainLooper()).post {
                        voiceDownloadDialog?.dismiss()
                        if (!error.isNullOrEmpty()) {
                            ToastUtils.show(error)
                        }
                        updatePlayState(false)
                    }
                }
            })
        }
        updatePlayState(true)
    }

    /**
     * Only stops and resets the icon when something is playing or paused. This makes it safe to
     * call before every card change.
     */
    private fun stopVoice() {
        if (audioController.isPlaying || audioController.isPaused) {
            audioController.stop()
            updatePlayState(false)
        }
    }

    /**
     * True shows the animated playing icon and starts it. False puts back the static voice icon.
     */
    private fun updatePlayState(play: Boolean) {
        if (play) {
            val animationDrawable = ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.voice_play
            ) as AnimationDrawable
            binding.sbPlay.setSBImageDrawable(animationDrawable)
            animationDrawable.start()
        } else {
            val drawable = binding.sbPlay.getSBBackgroundDrawable()
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
            binding.sbPlay.setSBImageResource(DrawableIds.yuyin_0)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Any touch on the scroll view cancels a running auto-scroll. The touch still returns
        // false, so the scroll view handles the gesture as usual.
        if (scrollAnimator?.isStarted == true) {
            scrollAnimator?.cancel()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        memoryCardId = arguments?.getString("id") ?: ""
        // dailyMode is true only for this exact id string. Any other value, including the empty
        // fallback, is non-daily.
        dailyMode = memoryCardId == "1000000"
        // The controller is bound to the fragment lifecycle. It must exist before initView
        // registers its callbacks.
        audioController = AudioController.Builder(lifecycle).build()
        initView()
        requestCardInfo()
    }

    private fun initView() {
        binding.scrollView.setOnTouchListener(this)
        binding.sbVolumeDown.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            AudioController.volumeDown(requireContext())
        }
        binding.sbVolumeUp.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            AudioController.volumeUp(requireContext())
        }
        // When playback ends naturally, only the icon is reset. The auto-scroll runs until its own
        // duration ends.
        audioController.setOnComplete {
            binding.sbPlay.setSBImageResource(DrawableIds.yuyin_0)
        }
        audioController.setOnPlaying { playing ->
            if (!playing) {
                scrollAnimator?.cancel()
                return@setOnPlaying
            }
            // Posting waits for layout, so the heights can be measured. Content 1000 px tall in a
            // 400 px scroll view gives a scroll range of 600 px.
            binding.clContent.post {
                val height = binding.clContent.height
                val scrollHeight = height - binding.scrollView.height
                // If the content fits in the view, no animator is created.
                if (scrollHeight <= 0) {
                    return@post
                }
                scrollAnimator = ValueAnimator.ofFloat(0f, scrollHeight.toFloat()).apply {
                    // The scroll lasts as long as the rest of the voice, so the text reaches its
                    // end roughly when the voice ends.
                    duration = (AudioPlayer.duration - audioController.currentPosition).toLong()
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        val pos = binding.scrollView.scaleY
                        val value = it.animatedValue as Float
                        if (value >= 0) {
                            val scrollNum = (pos + value).toInt()
                            binding.scrollView.smoothScrollTo(0, scrollNum)
                        }
                    }
                    start()
                }
            }
        }
        binding.sbPlay.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            togglePlayVoice()
        }
        // Goes back one card. The button is hidden on the first card, and the observer ignores
        // values below 0.
        binding.cbPre.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            cardIndex.value = cardIndex.value!! - 1
        }
        binding.cbNext.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            val index = cardIndex.value!!
            // On the last card this finishes the set. Otherwise it moves to the next card. With 3
            // cards, index 2 finishes.
            if (index == cards.lastIndex) {
                // 完成
                finishMemoryCard2()
            } else {
                cardIndex.value = index + 1
            }
        }
        // Does the same as cbNext. It is shown on the first card of a multi-card set and on a set
        // with a single card.
        binding.cbSingle.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            val index = cardIndex.value!!
            if (index == cards.lastIndex) {
                // 完成
                finishMemoryCard2()
            } else {
                cardIndex.value = index + 1
            }
        }
        cardIndex.observe(viewLifecycleOwner) { index ->
            if (index < 0 || index > cards.lastIndex) {
                return@observe
            }
            // Stops the previous card's voice before voiceUrl is replaced, so the playVoice call
            // below starts fresh playback and does not resume old audio.
            stopVoice()
            binding.sbPlay.setSBImageResource(DrawableIds.yuyin_0)
            binding.root.scrollTo(0, 0)
            val index = cardIndex.value!!
            val card = cards[index]
            voiceUrl = card.voice
            // Playback is posted so that it runs after the observer has finished updating the
            // views.
            Handler().post { playVoice() }
            val loader = ImageLoader.with(context).load(card.image)
            loader.placeholder(DrawableIds.img_3he1_wangluozhanweitu2)
            loader.into(binding.ivImage)
            binding.tvDay.text = card.name
            // The leading spaces indent the first line of the card text.
            val text =  "      " + card.text
            binding.tvContent.text = text
            // A set with one card shows only the single button, labelled 完成 (finish). With 3
            // cards, index 0 shows the single button labelled 下一张 (next), index 1 shows previous
            // and next, and index 2 labels next as 完成.
            if (cards.size == 1) {
                binding.cbSingle.visibility = View.VISIBLE
                binding.cbSingle.setSBText("完成")
                binding.cbPre.visibility = View.INVISIBLE
                binding.cbNext.visibility = View.INVISIBLE
            } else {
                binding.cbSingle.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
                binding.cbSingle.setSBText("下一张")
                binding.cbPre.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
                binding.cbNext.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
                binding.cbNext.setSBText(if (index == cards.lastIndex) "完成" else "下一张")
            }
        }
    }

    /**
     * Dismisses the dialog, cancels the scroll and stops the audio before the view is gone. This
     * way, late callbacks and animator updates do not touch a destroyed binding.
     */
    override fun onDestroyView() {
        voiceDownloadDialog?.dismiss()
        scrollAnimator?.cancel()
        audioController.stop()
        updatePlayState(false)
        super.onDestroy()
        super.onDestroyView()
    }
}
