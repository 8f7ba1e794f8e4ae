/*
 * A dialog that loads one postcard by id, shows it, plays its voice through the shared SpeechUtils
 * singleton, and scrolls the text while the voice plays. show() pushes the dialog on the
 * activity's dialog stack, registers it for playback callbacks and starts loadPopInfo. On success,
 * the loaded data is bound and a posted button click starts the voice, which returns through
 * onVoiceButtonClick to playVoiceAt. After that, SpeechUtils callbacks drive the button animation,
 * the keep-screen-on flag, the download dialog and the scrolling. Touching the text during
 * playback turns auto scroll off, and dismiss stops playback.
 */
package com.ralrelio.xiaodupi.view.shop

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.ralrelio.common_watch.base.BaseCommonActivity
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseDialog
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.postcard.PostCardPopInfoModel
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.xiaodupi.view.postcard.PostcardInfoView
import unnamed.ApiClient
import unnamed.ClickGuard
import unnamed.ContextUtils
import unnamed.DrawableIds
import unnamed.LayoutIds
import com.ralrelio.common_watch.utils.network.NetworkUtils
import unnamed.ScreenUtils
import unnamed.SpeechUtils
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils
import unnamed.ViewIds2

class PostcardInfoDialog(ctx: Context, private var postcardId: String) : BaseDialog(ctx), PostcardInfoView.OnVoiceButtonClickListener, View.OnClickListener, SpeechUtils.PlaybackCallback, VoiceDownloadDialog.DownloadListener {
    lateinit var pivPostcard: PostcardInfoView
    private var postcardInfo: PostcardInfo? = null
    lateinit var sbUnderstand: SoundButton
    lateinit var slContainer: ScrollView
    lateinit var ivOccupationBg: ImageView
    lateinit var tvOccupation: TextView
    private var currentVoiceButton: ImageButton? = null
    /**
     * Total pixels to scroll while progress runs from 0 to 100; set by playVoiceAt.
     */
    private var scrollOffset: Int = 0
    /**
     * The last progress value seen, used so each onProgress call scrolls only by the difference.
     */
    private var progress: Int = 0
    /**
     * Cleared by a touch-down during playback; set again only when a new playback starts from the
     * beginning.
     */
    private var autoScroll = true
    /**
     * Compared by reference in playVoiceAt to tell a different postcard from the one already
     * loaded.
     */
    private var playingInfo: PostcardInfo? = null
    private var voiceStopListener: VoiceStopListener? = null
    private var voiceDownloadDialog: VoiceDownloadDialog? = null

    /**
     * Pops the top entry of the activity's dialog stack when the stack is not empty, then detaches
     * from SpeechUtils and stops playback so the voice does not go on after the dialog closes.
     */
    override fun dismiss() {
        val activity = ContextUtils.getActivity(context)
        if (activity is BaseCommonActivity) {
            if (!activity.dialogStack.empty()) {
                activity.dialogStack.pop()
            }
        }
        SpeechUtils.getInstance().removeListener(this)
        SpeechUtils.getInstance().stop()
        super.dismiss()
    }

    /**
     * The search check means that showing the dialog again does not push it twice. The listener is
     * set before loading, so the auto-started playback already reports to this dialog.
     */
    override fun show() {
        val activity = ContextUtils.getActivity(context)
        if (activity is BaseCommonActivity) {
            if (activity.dialogStack.search(this) == -1) {
                activity.dialogStack.push(this)
            }
        }
        SpeechUtils.getInstance().setListener(this)
        super.show()
        loadPopInfo()
    }

    override fun onAfterCreate() {
        findViews()
        bindListeners()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_postcard_info
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * Only the sbUnderstand button uses this handler, so a guarded click simply closes the dialog.
     */
    override fun onClick(v: View?) {
        if (ClickGuard.onClick(v)) return
        dismiss()
    }

    private fun bindListeners() {
        pivPostcard.setOnVoiceButtonClickListener(this)
        sbUnderstand.setOnClickListener(this)
        slContainer.setOnTouchListener(object : View.OnTouchListener {
            // Returns false so the scroll view still handles the gesture; playback itself is not
            // stopped here, only auto scroll and the outside listener.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (SpeechUtils.getInstance().isPlayingNow()) {
                        voiceStopListener?.onVoiceStop()
                        autoScroll = false
                    }
                }
                return false
            }
        })
    }

    private fun findViews() {
        pivPostcard = getView().findViewById(ViewIds2.pivPostcard)
        sbUnderstand = getView().findViewById(ViewIds2.sbUnderstand)
        slContainer = getView().findViewById(ViewIds2.slContainer)
        ivOccupationBg = getView().findViewById(ViewIds2.ivOccupationBg)
        tvOccupation = getView().findViewById(ViewIds2.tvOccupation)
    }

    private fun unregisterSpeechListener() {
        SpeechUtils.getInstance().setListener(this)
    }

    /**
     * Clears keep-screen-on first, so it also works when no button is stored yet. The image is
     * swapped to the animation resource when needed so that the cast and stop can run, and then
     * the still image is shown.
     */
    private fun resetVoiceButton() {
        ScreenUtils.setKeepScreenOn(window, false)
        currentVoiceButton?.let {
            if (it.drawable !is AnimationDrawable) {
                it.setImageResource(DrawableIds.voice_play)
            }
            (it.drawable as AnimationDrawable?)?.stop()
            it.setImageResource(DrawableIds.yuyin_0)
        }
    }

    /**
     * Does nothing until onDownloadProgress or onStart2 has created the download dialog; 1.0f is
     * passed elsewhere to mark a download as finished.
     */
    fun setDownloadProgress(progress: Float) {
        voiceDownloadDialog?.updateProgress(progress)
    }

    /**
     * The occupation badge is shown only for non-empty text; null info hides it.
     */
    fun bindPostcard(info: PostcardInfo?) {
        pivPostcard.setData(info)
        if (!info?.occupation.isNullOrEmpty()) {
            tvOccupation.text = info?.occupation
            ivOccupationBg.visibility = View.VISIBLE
            tvOccupation.visibility = View.VISIBLE
        } else {
            ivOccupationBg.visibility = View.GONE
            tvOccupation.visibility = View.GONE
        }
    }

    override fun onVoiceButtonClick(info: PostcardInfo?, rect: Rect, height: Int, voiceBtn: ImageButton) {
        playVoiceAt(info, rect, height, slContainer, voiceBtn)
    }

    /**
     * Guards run in order: no URL shows the postcard's own toast or a default one, then no
     * network, then a URL that SpeechUtils already reports as current, which is treated as still
     * downloading. Only after these does the tap toggle playback.
     */
    fun playVoiceAt(info: PostcardInfo?, rect: Rect, height: Int, slContainer: ScrollView, voiceBtn: ImageButton) {
        currentVoiceButton = voiceBtn
        val voiceUrl = info?.voiceUrl
        if (voiceUrl.isNullOrEmpty()) {
            ToastUtils.show(info?.noVoiceToast ?: "这个穿越卡没有语音哦")
            return
        }

        if (!NetworkUtils.isNetworkAvailable(ZZApplication.getAppContext())) {
            ToastUtils.show("小朋友的网络不好嗷～")
            return
        } else {
            if (SpeechUtils.getInstance().isCurrent(voiceUrl)) {
                ToastUtils.show("正在下载这个穿越卡的语音哦")
                return
            } else {
                // scroll distance spread over the whole playback, so the text follows the voice
                scrollOffset = height - (GlobalUtils.getScreenSize(context).y - rect.top) + (GlobalUtils.getScreenSize(context).y * 0.25).toInt()
                // Switching to another postcard stops the old audio, marks its download as done
                // and drops the screen flag before the new one starts.
                if (playingInfo !== info) {
                    SpeechUtils.getInstance().stop()
                    setDownloadProgress(1.0f)
                    ScreenUtils.setKeepScreenOn(window, false)
                }
                playingInfo = info
                val nowPlaying: Boolean
                // There are three cases. Paused playback is resumed. Idle playback starts fresh,
                // with progress reset to 0 and auto scroll turned back on. Active playback is
                // suspended and the button shows the still image.
                if (!SpeechUtils.getInstance().isPlayingNow()) {
                    if (SpeechUtils.getInstance().isPaused()) {
                        SpeechUtils.getInstance().resume()
                        if (voiceBtn.drawable !is AnimationDrawable) {
                            voiceBtn.setImageResource(DrawableIds.voice_play)
                        }
                        (voiceBtn.drawable as AnimationDrawable).start()
                        ScreenUtils.setKeepScreenOn(window, true)
                    } else {
                        autoScroll = true
                        progress = 0
                        SpeechUtils.getInstance().play(voiceUrl)
                        voiceBtn.setImageResource(DrawableIds.voice_play)
                        (voiceBtn.drawable as AnimationDrawable).start()
                    }
                    // Only warns when playback is actually running at zero volume.
                    if (GlobalUtils.getVolume(context) == 0 && SpeechUtils.getInstance().isPlayingNow()) {
                        ToastUtils.show("音量过小")
                    }
                    nowPlaying = true
                } else {
                    ScreenUtils.setKeepScreenOn(window, false)
                    SpeechUtils.getInstance().suspend()
                    if (voiceBtn.drawable !is AnimationDrawable) {
                        voiceBtn.setImageResource(DrawableIds.voice_play)
                    }
                    (voiceBtn.drawable as AnimationDrawable).stop()
                    voiceBtn.setImageResource(DrawableIds.yuyin_0)
                    nowPlaying = false
                }
                // Records on the postcard whether its voice is now active.
                playingInfo?.isVoiceSelected = nowPlaying
            }
        }
    }

    fun setVoiceStopListener(listener: VoiceStopListener) {
        this.voiceStopListener = listener
    }

    fun setPlaybackListener(listener: PlaybackListener) {

    }

    /**
     * Any error while restarting the animation, such as the drawable not being an
     * AnimationDrawable, is printed and ignored.
     */
    override fun onStateChanged(url: String?, playing: Boolean) {
        if (playing) {
            try {
                currentVoiceButton?.setImageResource(DrawableIds.voice_play)
                (currentVoiceButton?.drawable as AnimationDrawable?)?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the download dialog lazily on the first progress report, but does not show it;
     * onStart2 does that.
     */
    override fun onDownloadProgress(progress: Float) {
        if (voiceDownloadDialog == null) {
            voiceDownloadDialog = VoiceDownloadDialog(context)
            voiceDownloadDialog!!.listener = this
        }
        setDownloadProgress(progress)
    }

    /**
     * Called once the audio is ready. It marks the voice as selected, keeps the screen on and
     * starts the button animation.
     */
    override fun onPrepared(url: String) {
        playingInfo?.isVoiceSelected = true
        if (GlobalUtils.getVolume(context) == 0 && SpeechUtils.getInstance().isPlayingNow()) {
            ToastUtils.show("音量过小")
        }
        ScreenUtils.setKeepScreenOn(window, true)
        currentVoiceButton?.setImageResource(DrawableIds.voice_play)
        (currentVoiceButton?.drawable as AnimationDrawable?)?.start()
    }

    /**
     * Passing 1.0f marks the download as finished in the dialog, so it does not stay at a partial
     * value after the error.
     */
    override fun onError2(url: String, error: String) {
        ToastUtils.show(error)
        setDownloadProgress(1.0f)
    }

    override fun onStop2(url: String?) {
        resetVoiceButton()
    }

    override fun onClose() {

    }

    override fun onPause2(url: String?) {
        resetVoiceButton()
    }

    /**
     * Scrolls by the change since the last call. For example, going from 20 to 30 with
     * scrollOffset 750 gives ceil(10 / 100 × 750) = 75 pixels. A value of 0 is stored without
     * scrolling, so a restart begins from a clean baseline.
     */
    override fun onProgress(progress: Int) {
        if (autoScroll && !SpeechUtils.getInstance().isUserPaused() && progress != 0) {
            slContainer.smoothScrollBy(0, Math.ceil(((progress - this.progress) / 100.0f * scrollOffset).toDouble()).toInt())
        }
        this.progress = progress
    }

    /**
     * Makes sure the download dialog exists and is visible when a playback starts.
     */
    override fun onStart2(url: String) {
        if (voiceDownloadDialog == null) {
            voiceDownloadDialog = VoiceDownloadDialog(context)
            voiceDownloadDialog!!.listener = this
        }
        if (!voiceDownloadDialog!!.isShowing) {
            voiceDownloadDialog?.show()
        }
    }

    override fun onComplete(url: String) {
        playingInfo?.isVoiceSelected = false
        resetVoiceButton()
    }

    interface PlaybackListener

    /**
     * The click is posted instead of made inline, so that layout queued by the new text can run
     * before onClick reads the description's height and visible rectangle.
     */
    fun loadPopInfo() {
        val paramMap = mapOf("post_card_id" to postcardId)
        val request = ApiClient.getInstance().getApi().getPostCardPopInfo(paramMap)
        request.setSuccessCallback { http: PostCardPopInfoModel ->
            this.postcardInfo = http.postcardInfo
            bindPostcard(http.postcardInfo)
            this.pivPostcard.post {
                this.clickPostcardVoice()
            }
        }
        request.execute()
    }

    /**
     * Goes through the view's click path, including ClickGuard, and ends in playVoiceAt.
     */
    fun clickPostcardVoice() {
        this.pivPostcard.clickVoiceButton()
    }

    /**
     * Called on a touch-down in the scroll view while a voice is playing.
     */
    interface VoiceStopListener {
        fun onVoiceStop()
    }
}
