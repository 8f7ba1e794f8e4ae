/*
 * Runs a hold-to-record voice submission screen. Pressing the record area starts a one-second
 * counter that drives a Lottie animation and the recorder; releasing it or reaching the maximum
 * length stops recording, and a long-enough take swaps the record views for the post views. The
 * recorder's saved-file callback sets recordFile, which the play, cancel and submit paths all
 * share. Tapping the record label plays or stops that file through the shared SpeechUtils player,
 * and the player's callbacks start or dispose a background frame animation. Submitting needs the
 * publication rules fetched at init, a confirmation dialog, and then a multipart upload.
 */
package com.ralrelio.xiaodupi.main.post

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.event.SubmitZzrPublicationEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.ResponseInitZzrPublication
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.pop.ZzxyCommonImageDialog
import com.ralrelio.xiaodupi.view.post.CompleteDialog
import com.ralrelio.xiaodupi.view.post.WaitingDialog
import java.io.File
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Action
import unnamed.ApiClient
import unnamed.ApiParams
import unnamed.ClickGuard
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import unnamed.DrawableIds
import org.greenrobot.eventbus.EventBus
import io.reactivex.functions.Function
import unnamed.LayoutIds
import unnamed.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import io.reactivex.Observable
import io.reactivex.Observer
import okhttp3.RequestBody
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SpeechRecorder
import unnamed.SpeechUtils
import unnamed.TabletUtils
import unnamed.TextItemModel
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils
import unnamed.ViewIds2

class FMPostFragment : BaseFragment() {

    /**
     * Set only by the recorder's saved-file callback and cleared by cancelRecording; while it is
     * null, play and submit do nothing.
     */
    private var recordFile: File? = null
    private lateinit var mRecorder: SpeechRecorder
    /**
     * Stays null until loadPublication succeeds; while it is null, the confirm button takes the
     * error-toast branch and never submits.
     */
    private var publication: ResponseInitZzrPublication? = null
    /**
     * onPrepared starts the frame cycling, and pause, complete and stop dispose it. The frame
     * timer's dispose hook resets the background and calls stopSpeech.
     */
    val speechListener = object : SpeechUtils.PlaybackCallback {
        override fun onPrepared(url: String?) {
            startFrameAnimation()
        }

        override fun onProgress(i: Int) {

        }

        override fun onDownloadProgress(p: Float) {

        }

        override fun onPause2(url: String?) {
            disposeFrameTimer()
        }

        override fun onStart2(url: String?) {

        }

        override fun onComplete(url: String?) {
            disposeFrameTimer()
        }

        override fun onStop2(url: String?) {
            disposeFrameTimer()
        }

        override fun onStateChanged(url: String?, isRunning: Boolean) {

        }

        override fun onError2(url: String?, error: String?) {

        }

    }
    /**
     * Captured in the counter's onSubscribe so that touch release and onDestroyView can end the
     * count.
     */
    private var durationDisposable: Disposable? = null
    private var frameDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return LayoutIds.activity_fm_post
    }

    override fun onInitData() {
        super.onInitData()

        requireView().findViewById<TextView>(ViewIds2.tvTitle).text = "电台投稿"
        requireView().findViewById<Group>(ViewIds2.gFMViews).visibility = View.VISIBLE

        // The recorder must exist before bindListeners, because its handlers and its final
        // checkPermission call use this lateinit field.
        mRecorder = SpeechRecorder(requireContext(), null).apply {
            setOnFileSaved {
                recordFile = it
            }
        }

        // On tablets the record label is anchored to the parent's top and bottom with a 0.25 bias,
        // which places it a quarter of the way down instead of below its previous anchor.
        if (TabletUtils.isTablet()) {
            requireView().findViewById<TextView>(ViewIds2.tvFMRecord).run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    verticalBias = 0.25f
                }
            }
        }

        bindListeners()

        // Runs last; until its response arrives, publication is null.
        loadPublication()

    }

    private fun showPostViews() {
        requireView().findViewById<View>(ViewIds2.gRecordViews).visibility = View.GONE
        requireView().findViewById<View>(ViewIds2.gPostViews).visibility = View.VISIBLE
    }

    /**
     * Clearing the file first makes later play and submit taps no-ops; the label goes back to 0s
     * and any playback is stopped.
     */
    private fun cancelRecording() {
        recordFile = null
        mRecorder.markStopped()

        requireView().findViewById<View>(ViewIds2.gPostViews).visibility = View.GONE
        requireView().findViewById<View>(ViewIds2.gRecordViews).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds2.tvFMRecord).text = "0s"

        stopSpeech()

    }

    private fun submitRecording() {
        // Reached from the confirm dialog, so with no recording nothing is sent and no waiting
        // dialog appears.
        if (recordFile == null) {
            return
        }
        // Dismissed in both callbacks; on success its dismiss callback is set before dismiss, so
        // the completion dialog opens only after it closes.
        val dialog = WaitingDialog(requireContext()).apply {
            show()
        }

        recordFile?.let {
            Logger.log("==============> 录音文件:$it")
            Logger.log("==============> 录音文件是否存在:${it.exists()}")
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), it)
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            builder.addFormDataPart("voice", it.name, body)
            // common request parameters are sent as extra form fields
            val params: MutableMap<String, Any> = TreeMap()
            // addSystemParams fills a TreeMap, so the loop below appends those fields in sorted
            // key order after the voice part.
            ApiParams.addSystemParams(params)
            for ((key, value) in params) {
                builder.addFormDataPart(key, value.toString())
            }
            val request = ApiClient.instance.api.submitZzrPublication(builder.build())
            request.setSuccessCallback {
                // The local file is deleted only on success; on error it stays, so the user can
                // submit again.
                recordFile?.delete()
                dialog.withDismissCallback {
                    CompleteDialog(requireContext()).apply {
                        setCompleteCallback {
                            popBackStack()
                        }
                        show()
                    }
                }
                dialog.dismiss()
                ToastUtils.show("投稿成功，录取会有通知哦")
                // The event is posted only when the response carries a non-null button.
                it.button?.let {
                    EventBus.getDefault().post(
                        SubmitZzrPublicationEvent(it)
                    )
                }
            }
            request.setErrorCallback { dialog.dismiss() }
            request.attachToFragment(this)
        }
    }

    private fun loadPublication() {
        val request = ApiClient.instance.api
            .initZzrPublication(mutableMapOf())
        // There is no error callback, so a failed request leaves publication null, and confirm
        // then only shows the error hint.
        request.setSuccessCallback {
            publication = it
        }
        request.attachToFragment(this)
    }

    private fun bindListeners() {
        // The question mark and the title both open the same help dialog, and both are ignored
        // while the recorder is recognising.
        requireView().findViewById<SoundButton>(ViewIds2.sbQuestionMark).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            if (mRecorder.isRecognising) {
                return@setOnClickListener
            }
            ZzxyCommonImageDialog(requireContext(), "zzr_contribute", null, null).show()
        }

        requireView().findViewById<TextView>(ViewIds2.tvTitle).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            if (mRecorder.isRecognising) {
                return@setOnClickListener
            }
            ZzxyCommonImageDialog(requireContext(), "zzr_contribute", null, null).show()
        }

        requireView().findViewById<SoundButton>(ViewIds2.sbConfirm).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            stopSpeech()
            // Submitting needs a loaded publication whose canSubmit is true; a null submitHint
            // falls back to the built-in prompt.
            if (publication?.canSubmit() == true) {
                showSubmitConfirm(publication?.submitHint ?: "1天只能投稿1次哦，确认发送音频嘛？")
            } else {
                ToastUtils.show(publication?.errorHint)
            }
        }

        // Every event is consumed whether or not permission is granted, so without permission a
        // press does nothing. DOWN starts the counter, and UP or CANCEL disposes it, which runs
        // its length check.
        requireView().findViewById<View>(ViewIds2.vRecord).setOnTouchListener { _, event ->
            if (mRecorder.checkPermission(requireActivity())) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startCountdown()
                    }
                    MotionEvent.ACTION_UP -> {
                        disposeDurationTimer()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        disposeDurationTimer()
                    }
                    else -> {
                    }
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener true
        }

        requireView().findViewById<SoundButton>(ViewIds2.sbCancel).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            cancelRecording()
        }

        // Toggles playback of the recorded file; the elvis return makes the tap a no-op when there
        // is no file.
        requireView().findViewById<TextView>(ViewIds2.tvFMRecord).setOnClickListener {
            if (ClickGuard.onClick(it)) {
                return@setOnClickListener
            }
            if (mRecorder.isRecognising) {
                return@setOnClickListener
            }
            recordFile?.let {
                if (SpeechUtils.getInstance().isPlayingNow) {
                    SpeechUtils.getInstance().stop()
                } else {
                    SpeechUtils.getInstance().playFile(it)
                }
            } ?: return@setOnClickListener
        }

        // Stops any playback already running before registering this screen's listener;
        // checkPermission is also called once at setup.
        SpeechUtils.getInstance().stop()
        SpeechUtils.getInstance().setListener(speechListener)
        mRecorder.checkPermission(requireActivity())
    }

    /**
     * Each tick n shows frames[n % 3], so ticks 0, 1, 2, 3, 4 show frames 0, 1, 2, 0, 1, one every
     * 200 ms. Disposal leaves the third frame showing and stops speech.
     */
    fun startFrameAnimation() {
        val frames = arrayOf(
            DrawableIds.img_diantailuyin_kuang1,
            DrawableIds.img_diantailuyin_kuang2,
            DrawableIds.img_diantailuyin_kuang3
        )
        // cycles the record button background every 200 ms until the timer is disposed
        frameDisposable =
            Observable.interval(0L, 200L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Function<Long, Long> { it % 3 })
                .doOnDispose(Action {
                    requireView().findViewById<TextView>(ViewIds2.tvFMRecord)
                        .setBackgroundResource(frames[2])
                    stopSpeech()
                })
                .subscribe(Consumer<Long> {
                    requireView().findViewById<TextView>(ViewIds2.tvFMRecord)
                        .setBackgroundResource(frames[it.toInt()])
                })
    }

    private fun startCountdown() {
        // The limits arrive in milliseconds and are cut to whole seconds, so the 5000 default
        // gives 5, the 1000 default gives 1, and 4500 would give 4.
        val duration = (GlobalUtils.instance.getUserPage()?.publicationMaxDuration ?: 5000L) / 1000L
        val sDuration = (GlobalUtils.instance.getUserPage()?.publicationMinDuration ?: 1000L) / 1000L
        // Holds the last second shown. take(duration) emits ticks 0 to duration-1, and the +1
        // turns them into 1 to duration; because the first tick comes at once, 1s appears as soon
        // as the press starts.
        var currentDuration = 0L
        // counts the held seconds, 1 to duration; releasing the record area disposes it
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(duration)
            .map(Function<Long, Long> { it + 1 })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose(Action {
                // This branch runs on disposal, that is on release, cancel or destroyed view. It
                // stops the animation and the recorder, then keeps the take or discards it.
                requireView().findViewById<LottieAnimationView>(ViewIds2.lavRecord)
                    .cancelAnimation()
                requireView().findViewById<LottieAnimationView>(ViewIds2.lavRecord).progress =
                    0f
                mRecorder.markStopped()

                // The comparison is strict: with a 1-second minimum, a release while 1s is showing
                // counts as too short, and one while 2s is showing is kept.
                if (currentDuration > sDuration) {
                    showPostViews()
                } else {
                    ToastUtils.show("说话时间太短了哦~")
                    mRecorder.reset()
                    cancelRecording()
                }
            })
            .subscribe(object : Observer<Long> {
                // Resets the count for a new press, starts the animation, activates the recorder
                // and stores the handle used to end the count.
                override fun onSubscribe(d: Disposable) {
                    currentDuration = 0
                    requireView().findViewById<LottieAnimationView>(ViewIds2.lavRecord)
                        .playAnimation()
                    mRecorder.setActive(true)
                    durationDisposable = d
                }

                override fun onNext(t: Long) {
                    currentDuration = t
                    requireView().findViewById<TextView>(ViewIds2.tvFMRecord).text = "${t}s"
                }

                override fun onError(e: Throwable) {
                }

                // Reached only when the full maximum has elapsed, so the post views are shown
                // without the minimum-length check.
                override fun onComplete() {
                    ToastUtils.show("一口气只能说${duration}s哦~")
                    requireView().findViewById<LottieAnimationView>(ViewIds2.lavRecord)
                        .cancelAnimation()
                    requireView().findViewById<LottieAnimationView>(ViewIds2.lavRecord).progress =
                        0f
                    showPostViews()
                    mRecorder.markStopped()
                }
            })
    }

    /**
     * Disposing the counter triggers its doOnDispose branch, which keeps the take or discards it.
     */
    private fun disposeDurationTimer() {
        durationDisposable?.dispose()
    }

    private fun disposeFrameTimer() {
        frameDisposable?.dispose()
    }

    fun stopSpeech() {
        SpeechUtils.getInstance().stop()
    }

    /**
     * Removes the listener registered in bindListeners after stopping playback.
     */
    override fun onDestroy() {
        stopSpeech()
        SpeechUtils.getInstance().removeListener(speechListener)
        super.onDestroy()
    }

    /**
     * Confirming calls submitRecording, which itself returns early when there is no file.
     */
    fun showSubmitConfirm(content: String) {
        val builder = PowerfulConfirmDialog.Builder(requireContext())
        builder.setContent(TextItemModel(content))
        builder.setOnConfirm {
            submitRecording()
        }
        builder.build().show()
    }

    /**
     * The counter is disposed here, while the view still exists, because its dispose branch calls
     * requireView.
     */
    override fun onDestroyView() {
        disposeDurationTimer()
        super.onDestroyView()
    }

}
