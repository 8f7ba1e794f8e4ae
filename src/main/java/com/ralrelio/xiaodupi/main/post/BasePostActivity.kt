/*
 * Records speech while a record view is held, shows the recognized text in a scrolling content
 * view, and reports each take to a subclass as completed or aborted. Touching down starts a
 * one-second interval timer, and subscribing to it starts the recorder and animations. Lifting the
 * finger disposes the timer; the dispose handler then either rejects a take that is too short or
 * calls startWaitTimeout to wait for late results. The state field gates both the recognition
 * listener and the dispose handler, so every path sets it right after calling a subclass hook.
 * Subclasses supply the duration limits in milliseconds, the recognition scene and the completion
 * and abort callbacks.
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
import android.view.animation.AccelerateDecelerateInterpolator
import com.ralrelio.xiaodupi.base.BaseActivity
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_base_post.*
import unnamed.LayoutResources
import unnamed.SpeechRecorder
import unnamed.ToastHelper
import unnamed.GlobalUtils
import com.ralrelio.xiaodupi.view.post.WaitingDialog
import io.reactivex.functions.Action
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 与录制语音相关的Activity
 *
 */
abstract class BasePostActivity : BaseActivity() {

    /**
     * Created in setupViews, so the touch, dispose and destroy paths all depend on setupViews
     * having run first.
     */
    private lateinit var mRecorder: SpeechRecorder

    private val handler = Handler()

    /**
     * Holds the current timer subscription. Disposing it stops recording, whether the finger was
     * lifted or a silence or length check fired.
     */
    private var disposable: Disposable? = null

    /**
     * Becomes recording when the timer subscribes, then returns to idle on abort or becomes
     * waiting after completion.
     */
    private var state = STATE_ILDE

    //输入框允许显示的最大字符数，-1表示不限制
    private var maxLength: Int = -1

    /**
     * Both durations are in milliseconds and are divided by 1000 with integer division, so 2500
     * becomes 2 seconds.
     */
    abstract fun getMaxDuration(): Long
    abstract fun getMinDuration(): Long
    abstract fun onRecordingCompleted()
    abstract fun onRecordingAborted()
    abstract fun getRecognitionScene(): String

    override fun getLayoutId(): Int = LayoutResources.activity_base_post

    override fun setupViews() {
        // Results that arrive outside the recording state are dropped. When the text has already
        // reached maxLength, a new result stops the timer instead of being shown. Otherwise each
        // result replaces the whole text with its concatenated messages, cut to maxLength: with
        // maxLength 6, an 8-character result keeps its first 6 characters.
        mRecorder = SpeechRecorder(this, getRecognitionScene())
            .setOnResultListener { recognitionModelList ->
                if (state != STATE_RECORDING) {
                    return@setOnResultListener
                }
                if (maxLength != -1) {
                    val content = tvContent.text
                    if (content.length >= maxLength) {
                        disposeTimer()
                        tipView.show("昵称最长显示6个字哦～")
                        return@setOnResultListener
                    }
                }
                val text = StringBuilder()
                for (model in recognitionModelList) {
                    text.append(model.message)
                }
                tvContent.text = if (maxLength != -1 && text.length > maxLength)
                    text.substring(0, maxLength) else text.toString()
            }
        // Lets scrollAnimator scroll the content view programmatically.
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        setupListeners()
        mRecorder.checkPermission(this)
    }

    fun getMaxLength():Int = maxLength

    fun setMaxLength(length: Int) {
        maxLength = length
    }

    fun setTopButtonEnabled(enabled: Boolean) {
        sbTopButton.isEnabled = enabled
    }

    private fun setupListeners() {
        // Starts at maxLines, so the first scroll happens only once the text overflows the view.
        var lastLinesInContent = tvContent.maxLines
        tvContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //文本对齐
                if (tvContent.lineCount > 1) {
                    tvContent.gravity = Gravity.START
                } else {
                    tvContent.gravity = Gravity.CENTER
                }
                //自动滚动
                val lineCount = tvContent.lineCount
                val maxLines = tvContent.maxLines
                // Scrolls only when the text overflows the visible lines and the line count has
                // changed. The offset is the text height beyond the view height: with lineHeight
                // 40 and height 120, going from 3 to 4 lines animates from 0 to 40.
                if (lineCount <= maxLines) {
                    return
                }
                if (lastLinesInContent == lineCount) {
                    return
                }
                val height = tvContent.lineHeight
                val contentHeight = tvContent.height
                val startY = lastLinesInContent * height - contentHeight
                val endY = lineCount * height - contentHeight
                animateScroll(startY, endY)
                lastLinesInContent = lineCount
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Every event is consumed, and without recording permission nothing else happens. Down
        // disables the top button and starts the timer. Up or cancel re-enables the button and
        // disposes the timer, which runs the dispose handler.
        vRecord.setOnTouchListener { _, event ->
            if(!mRecorder.checkPermission(this)) {
                return@setOnTouchListener true
            }
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    setTopButtonEnabled(false)
                    startRecordingTimer()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    setTopButtonEnabled(true)
                    disposeTimer()
                }
            }
            true
        }
        // Reports an abort and resets to idle without disposing the timer.
        sbCancel.setOnClickListener {
            handleAborted()
            state = STATE_ILDE
        }
    }

    private fun startRecordingTimer() {
        val maxDurationSeconds = getMaxDuration() / 1000
        val minDurationSeconds = getMinDuration() / 1000
        var recordTimeInSec = 0L
        // The interval emits 0 at once and then one tick per second, and take caps the count. A
        // maximum of 10000 ms gives ticks 0 to 9, followed by onComplete.
        val observable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(maxDurationSeconds)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

        // Runs only when the subscription is disposed. It stops the recorder and animation first.
        // The state check then skips the rest when an abort path or onDestroy has already left the
        // recording state.
        observable.doOnDispose(object : Action {
            override fun run() {
                lavRecord.a()
                mRecordingAnimator.end()
                lavRecord.progress = 0f
                mRecorder.stop()
                if (state != STATE_RECORDING) {
                    return
                }
                // recordTimeInSec holds the milliseconds of the last tick. With a minimum of 1000
                // ms, releasing after ticks 0 and 1 gives 1000, which still counts as too short.
                if (recordTimeInSec <= minDurationSeconds * 1000) {
                    tipView.show("说话时间太短了哦~")
                    handleAborted()
                    state = STATE_ILDE
                } else {
                    startWaitTimeout()
                }
            }
        }).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                recordTimeInSec = 0
                lavRecord.g()
                mRecordingAnimator.start()
                mRecorder.start(true)
                // Stored so that disposeTimer can end this subscription.
                disposable = d
                state = STATE_RECORDING
                tvContent.hint = "肚皮听着呢，请说话"
            }

            override fun onNext(t: Long) {
                recordTimeInSec = t * 1000
                // Aborts once the configured duration (500 ms by default) has passed with no
                // recognized text. Ticks come in whole seconds, so with the default the first tick
                // that can trigger this is the one at one second.
                val dontTalkMinDuration = GlobalUtils.instance.getUserPage()?.dontTalkMinDuration ?: 500L
                if (recordTimeInSec >= dontTalkMinDuration && !hasContent()) {
                    if(mRecorder.isNetworkAvailable()) {
                        ToastHelper.show("没有检测到声音哦～")
                    } else {
                        ToastHelper.show("小朋友的网络不好嗷～")
                    }
                    handleAborted()
                    state = STATE_ILDE
                    disposeTimer()
                }
            }

            // Reached when the tick count runs out, without any dispose. It therefore repeats the
            // stop steps itself and then waits for late results.
            override fun onComplete() {
                tipView.show("一口气只能说${maxDurationSeconds}s哦~")
                lavRecord.a()
                mRecordingAnimator.end()
                lavRecord.progress = 0f
                startWaitTimeout()
                mRecorder.stop()
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    private fun handleCompleted() {
        onRecordingCompleted()
    }

    private fun handleAborted() {
        onRecordingAborted()
    }

    private fun disposeTimer() {
        disposable?.dispose()
    }

    /**
     * One animator serves every scroll, so restarting it with new values replaces any scroll still
     * running.
     */
    private val scrollAnimator = run {
        val animator = ValueAnimator()
        animator.duration = 200L
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue
            tvContent.scrollTo(0, animatedValue as Int)
        }
        animator
    }

    private val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f)
    private val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f)

    /**
     * Lazy, so ivRecordDecoration is looked up only when recording first starts. The animation
     * pulses the decoration to 1.3x and back every 2 seconds until it is ended.
     */
    private val mRecordingAnimator by lazy {
        val anim =
            ObjectAnimator.ofPropertyValuesHolder(ivRecordDecoration, scaleXHolder, scaleYHolder)
        anim.duration = 2000
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.repeatCount = ObjectAnimator.INFINITE
        anim.repeatMode = ObjectAnimator.RESTART
        anim
    }

    private fun animateScroll(start: Int, end: Int) {
        scrollAnimator.setIntValues(start, end)
        scrollAnimator.start()
    }

    /**
     * 延迟等待识别结果，再根据是否有内容决定完成或取消
     */
    fun startWaitTimeout() {
        // The delay gives late recognition results time to arrive and defaults to 3000 ms when the
        // user page has no value. If text exists, the take completes and state becomes waiting.
        // Otherwise a message based on network status is shown and the take is aborted.
        val timeout = GlobalUtils.instance.getUserPage()?.stopWaitDuration ?: 3000L
        val waitingDialog = WaitingDialog(this)
        waitingDialog.show()
        handler.postDelayed(object : Runnable {
            override fun run() {
                waitingDialog.dismiss()
                if (hasContent()) {
                    handleCompleted()
                    state = STATE_WAITING
                } else {
                    if(mRecorder.isNetworkAvailable()) {
                        ToastHelper.show("没有检测到声音哦～")
                    } else {
                        ToastHelper.show("小朋友的网络不好嗷～")
                    }
                    handleAborted()
                    state = STATE_ILDE
                    disposeTimer()
                }
            }
        }, timeout)
    }

    override fun onDestroy() {
        // Setting idle first makes the dispose handler return right after stopping, so no tip,
        // abort or waiting dialog appears during teardown. Pending wait callbacks are removed as
        // well.
        state = STATE_ILDE
        disposeTimer()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        mRecorder.release()
        scrollAnimator.cancel()
        mRecordingAnimator.cancel()
    }

    private fun hasContent(): Boolean {
        // Empty text means nothing was recognized.
        return !TextUtils.isEmpty(tvContent.text.toString())
    }

    override fun checkInputIsLegal(): Boolean {
        // Input counts as legal only while the recorder is not recording.
        return !mRecorder.isRecording()
    }

    companion object {
        const val STATE_ILDE = 1
        const val STATE_RECORDING = 2
        const val STATE_WAITING = 3
    }
}
