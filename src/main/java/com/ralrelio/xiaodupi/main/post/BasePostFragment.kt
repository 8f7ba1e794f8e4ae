/*
 * Runs voice input: pressing the record view starts a speech recorder and a one-second ticker, and
 * recognised text fills a scrolling content view. Release, timeout, silence or cancel then decides
 * whether subclass callbacks accept or reject the recording. recordState tracks the phase, and
 * disposing the ticker's subscription is the one way to stop it, which runs the cleanup and
 * decision in doOnDispose. onInitData must run before touches or back handling, because it creates
 * mRecorder. Subclasses supply the recorder key, the minimum and maximum durations in
 * milliseconds, and the accept and reject handlers.
 */
package com.ralrelio.xiaodupi.main.post

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.view.post.WaitingDialog
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppInfo
import io.reactivex.disposables.Disposable
import unnamed.ClickGuard
import io.reactivex.Observable
import io.reactivex.Observer
import unnamed.SpeechRecorder
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils

abstract class BasePostFragment : BaseFragment() {
    /**
     * Holds the current ticker subscription, which stopRecording disposes.
     */
    private var disposable: Disposable? = null
    private var viewCache = hashMapOf<Int, View?>()
    private lateinit var mRecorder: SpeechRecorder
    private val handler = Handler()
    private var waitingDialog: WaitingDialog? = null
    /**
     * 1 is idle, 2 is recording and 3 is accepted. Results are shown, and the too-short check is
     * made, only while it is 2.
     */
    private var recordState = 1
    abstract fun onRecordAccepted() // is-valid && (record-button-released || timeout)
    abstract fun onRecordRejected()
    abstract fun getRecordKey(): String
    abstract fun getMaxRecordDuration(): Long
    abstract fun getMinRecordDuration(): Long
    /**
     * -1 means no limit. Any other value caps the shown text at that many characters.
     */
    private var maxLength = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_base_post
    }

    /**
     * Uses mRecorder, so it is valid only after onInitData has run.
     */
    override fun shouldInterceptBack(): Boolean {
        // 语音识别中不执行返回
        return mRecorder.isRecognising()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // Back to idle first, so the dispose below neither rejects nor waits on a leaving screen.
        recordState = 1
        stopRecording()
        // Drops the pending decision from showWaitingThenStopInstance so it can't run after the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
        waitingDialog?.dismiss()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onInitData() {
        mRecorder = SpeechRecorder(requireContext(), getRecordKey()).apply {
            onResult {
                // 只在录音中处理识别结果
                if (recordState != 2) {
                    return@onResult
                }
                // 超出长度时停止录音
                if (maxLength != -1 && getCachedView<TextView>(R.id.tvContent).text.length >= maxLength) {
                    stopRecording()
                    ToastUtils.show("昵称最长显示6个字哦～")
                    return@onResult
                }
                // 拼接识别结果，超出长度时截断
                val contents = it.joinToString("") { it.message }
                    .run { if (maxLength != -1 && length > maxLength) substring(0, maxLength) else this  }
                getCachedView<TextView>(R.id.tvContent).text = contents
            }
        }
        // Lets the text view scroll its content, which the scroll animator relies on.
        getCachedView<TextView>(R.id.tvContent).movementMethod = ScrollingMovementMethod.getInstance()
        setupListeners()
        // Asks for permission up front. The touch handler checks again on every touch.
        mRecorder.checkPermission(requireActivity())
    }

    /**
     * Scrolls tvContent to the animated vertical offset over 200 ms.
     */
    private val textScrollAnimator = ValueAnimator().apply {
        duration = 200
        addUpdateListener {
            getCachedView<TextView>(R.id.tvContent).scrollTo(0, it.animatedValue as Int)
        }
    }

    private val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f)
    private val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f)
    /**
     * Pulses the decoration from 1.0 to 1.3 and back every 2 s, and repeats until ended.
     */
    private val mRecordingAnimator by lazy {
        ObjectAnimator.ofPropertyValuesHolder(getCachedView<ImageView>(R.id.ivRecordDecoration), scaleXHolder, scaleYHolder).apply {
            duration = 2000L
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
    }

    private fun setupListeners() {
        // Seeded with maxLines, so the first scroll starts at the offset where the last visible
        // line sits at the bottom.
        var lastLineCount = getCachedView<TextView>(R.id.tvContent).maxLines
        getCachedView<TextView>(R.id.tvContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 1. 根据行数动态修改重心
                getCachedView<TextView>(R.id.tvContent).run {
                    if (lineCount > 1) {
                        gravity = Gravity.START
                    } else {
                        gravity = Gravity.CENTER
                    }
                }
                // 2. 未超出最大行数时不滚动
                getCachedView<TextView>(R.id.tvContent).run {
                    // Inside run, return leaves afterTextChanged, because run is inline.
                    if (lineCount <= maxLines) {
                        return
                    }
                }
                // 3. 内容刷新时滚动到底部
                getCachedView<TextView>(R.id.tvContent).run {
                    // 行数未变化时不滚动
                    if (lastLineCount == lineCount) {
                        return
                    }
                    val lineHeight = lineHeight
                    val viewHeight = height
                    // Example: lineHeight 30, viewHeight 90, lastLineCount 3 and lineCount 4 give
                    // a scroll from 0 to 30 px.
                    val offsetFrom = lineHeight * lastLineCount - viewHeight
                    val offsetTo = lineHeight * lineCount - viewHeight
                    animateTextScrollInstance(offsetFrom, offsetTo)
                    lastLineCount = lineCount
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Consumes every event. Press starts recording and disables the top button; release or
        // cancel stops recording and enables it again.
        getCachedView<View>(R.id.vRecord).setOnTouchListener { _, event ->
            // 没有录音权限时不处理触摸
            if (!mRecorder.checkPermission(requireActivity())) {
                return@setOnTouchListener true
            }
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    updateTopButton(false)
                    startRecording()
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    updateTopButton(true)
                    stopRecording()
                }
            }
            return@setOnTouchListener true
        }
        getCachedView<SoundButton>(R.id.sbCancel).setOnClickListener {
            // Rejects and returns to idle without stopping the ticker. Later results are ignored,
            // and the disposal on release skips the decision.
            if (!ClickGuard.onClick(it)) {
                notifyRejected()
                recordState = 1
            }
        }
    }

    private fun animateTextScrollInstance(offsetFrom: Int, offsetTo: Int) {
        textScrollAnimator.setIntValues(offsetFrom, offsetTo)
        textScrollAnimator.start()
    }

    private fun startRecording() {
        // Integer division into seconds. For example, 60000 ms gives 60 ticks and 1500 ms gives a
        // minimum of 1.
        val maxDuration = getMaxRecordDuration() / 1000
        val minDuration = getMinRecordDuration() / 1000
        var cost = 0L
        // Emits 0, 1, 2… at once and then every second. take completes the stream after
        // maxDuration items, which is the timeout path handled in onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(maxDuration)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose {
                getCachedView<LottieAnimationView>(R.id.lavRecord).cancelAnimation()
                mRecordingAnimator.end()
                getCachedView<LottieAnimationView>(R.id.lavRecord).progress = 0f
                mRecorder.markStopped()
                if (recordState != 2) {
                    return@doOnDispose
                }
                // cost is the milliseconds of the last tick. With a minimum of 1000 ms, a release
                // after tick 1 (cost 1000) still counts as too short, so tick 2 must be reached.
                if (cost <= minDuration * 1000) {
                    ToastUtils.show("说话时间太短了哦~")
                    notifyRejected()
                    recordState = 1
                } else {
                    showWaitingThenStopInstance()
                }
            }
            .subscribe(object : Observer<Any> {
                // Runs at subscribe time, before the first tick. It stores d so stopRecording can
                // end this recording.
                override fun onSubscribe(d: Disposable) {
                    cost = 0L
                    getCachedView<LottieAnimationView>(R.id.lavRecord).playAnimation()
                    mRecordingAnimator.setTarget(getCachedView<ImageView>(R.id.ivRecordDecoration))
                    mRecordingAnimator.start()
                    mRecorder.setActive(true)
                    disposable = d
                    recordState = 2
                    getCachedView<TextView>(R.id.tvContent).hint = "${AppInfo.getCharacterName()}听着呢，请说话"
                }
                override fun onNext(item: Any) {
                    val now = item as Long
                    cost = now * 1000
                    // The threshold is in milliseconds and defaults to 500, so by default tick 1
                    // (1000 ms) is the first check. Empty text at that point rejects the
                    // recording.
                    val restTimeout = GlobalUtils.instance.getUserPage()?.dontTalkMinDuration ?: 500L
                    if (cost >= restTimeout) {
                        // 通过检测判定录音的有效性
                        if (!hasContent()) {
                            ToastUtils.show(if (mRecorder.isSilent()) "没有检测到声音哦～" else "小朋友的网络不好嗷～")
                            notifyRejected()
                            // The state is set to 1 before disposing, so doOnDispose only resets
                            // the animations and skips its own decision.
                            recordState = 1
                            stopRecording()
                        }
                    }
                }
                override fun onError(e: Throwable) {
                }
                // Completion is not disposal, so this path does its own reset and starts the wait.
                override fun onComplete() {
                    ToastUtils.show("一口气只能说${maxDuration}s哦~")
                    // 动画复位
                    getCachedView<LottieAnimationView>(R.id.lavRecord).cancelAnimation()
                    mRecordingAnimator.end()
                    getCachedView<LottieAnimationView>(R.id.lavRecord).progress = 0f
                    // 最长有效录音的等待
                    showWaitingThenStopInstance()
                    mRecorder.markStopped()
                }
            })
    }

    private fun showWaitingThenStopInstance() {
        // 等待一段时间后根据识别内容确定结果
        val profile = GlobalUtils.instance.getUserPage()
        // Wait in milliseconds, 3000 when the user page has none.
        val delay = profile?.stopWaitDuration ?: 3000L
        val dialog = WaitingDialog(requireContext())
        waitingDialog = dialog
        dialog.show()
        // After the wait, any text accepts the recording (state 3). Otherwise it is rejected, the
        // state returns to idle and the ticker is disposed.
        handler.postDelayed({
            dialog.dismiss()
            if (hasContent()) {
                notifyAccepted()
                recordState = 3
            } else {
                ToastUtils.show(if (mRecorder.isSilent()) "没有检测到声音哦～" else "小朋友的网络不好嗷～")
                notifyRejected()
                recordState = 1
                stopRecording()
            }
        }, delay)
    }

    private fun stopRecording() {
        disposable?.dispose()
    }

    private fun notifyAccepted() {
        onRecordAccepted()
    }

    private fun notifyRejected() {
        onRecordRejected()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animators are fragment fields, so they are cancelled here together with the recorder
        // release.
        mRecorder.release()
        textScrollAnimator.cancel()
        mRecordingAnimator.cancel()
    }

    fun updateTopButton(enable: Boolean) {
        getCachedView<SoundButton>(R.id.sbTopButton).run {
            isEnabled = enable
        }
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    fun hasContent(): Boolean {
        // TextUtils.isEmpty checks only for zero length, so text made only of spaces still counts
        // as content.
        return !TextUtils.isEmpty(getCachedView<TextView>(R.id.tvContent).text.toString())
    }

    // 缓存查找到的控件，根视图不存在时返回 null
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> getCachedView(key: Int): T {
        // A cached null does not count as a hit, so missing ids are looked up again on every call.
        var value = viewCache[key]
        if (value == null) {
            val root = view ?: return null as T
            value = root.findViewById(key)
            viewCache[key] = value
        }
        return value as T
    }

    companion object
}
