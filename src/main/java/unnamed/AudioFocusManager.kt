/*
 * Manages audio focus on the system AudioManager. It registers the same adapter listener for every
 * request tag and abandons focus only when the last tag is released. initManager must run first,
 * or requestFocus throws. Focus changes are logged, then passed to every bound FocusListener in
 * the order they were bound.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import java.lang.ref.WeakReference

typealias FocusListener = (Int) -> Unit

@SuppressLint("StaticFieldLeak")
object AudioFocusManager {
    private const val FOCUS_TAG = "AudioFocusManager"

    private var audioManager: AudioManager? = null
    private val focusListeners = arrayListOf<FocusListener>()
    /**
     * Holds only tags whose request was granted; every value is the same FocusListenerAdapter.
     */
    private val focusRequests = linkedMapOf<Any, OnAudioFocusChangeListener>()

    /**
     * 注册AudioManager监听的适配器，所有audio事件由此转出
     */
    private val FocusListenerAdapter = OnAudioFocusChangeListener { status -> focusDispatcher(status) }
    /**
     * 分发焦点监听事件
     */
    private val focusDispatcher: FocusListener = { status ->
        Logger.logWithTag(
            FOCUS_TAG, when (status) {
                AudioManager.AUDIOFOCUS_GAIN -> "focusChange: AUDIOFOCUS_GAIN"
                AudioManager.AUDIOFOCUS_LOSS -> "focusChange: AUDIOFOCUS_LOSS"
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "focusChange: AUDIOFOCUS_LOSS_TRANSIENT"
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "focusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
                else -> "focusChange: $status"
            }
        )
        focusListeners.forEach { handler -> handler(status) }
    }

    fun initManager(appContext: Context) {
        // Later calls do nothing, so the first context passed is the one kept.
        if (audioManager != null) return
        audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        WeakReference<Context>(appContext)
        Logger.logWithTag(FOCUS_TAG, "initManager")
    }

    /**
     * 请求成为音频焦点持有者
     *
     * @param requestTag 请求来源的标识
     * @param streamType 音频流的类型
     * @param focusType 焦点请求的类型
     * @return 是否请求成功
     */
    fun requestFocus(
        requestTag: Any,
        streamType: Int,
        focusType: Int
    ): Boolean {
        val audioManager = this.audioManager ?: throw IllegalArgumentException("Illegal null AudioManager")
        // A tag that already holds focus returns true without asking the system again.
        if (focusRequests.containsKey(requestTag)) return true
        val focusListener = FocusListenerAdapter
        val audioFocusResult = audioManager.requestAudioFocus(focusListener, streamType, focusType)
        // A refused request is not recorded, so a later cancelFocus with that tag does nothing.
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusRequests[requestTag] = focusListener
        }
        Logger.logWithTag(FOCUS_TAG, "requestFocus")
        return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * 取消维持音频焦点
     *
     * @param requestTag 请求来源的标识
     */
    fun cancelFocus(requestTag: Any?) {
        if (requestTag == null) return
        val focusListener = focusRequests[requestTag] ?: return
        focusRequests.remove(requestTag)
        // With tags A and B both granted, cancelling A keeps focus, and cancelling B abandons it.
        // Null or unknown tags return early.
        if (focusRequests.isEmpty()) this.audioManager?.abandonAudioFocus(focusListener)
    }

    /**
     * 注册焦点事件监听
     * @param callback 事件回调
     */
    fun bindFocusListener(callback: FocusListener) {
        // Duplicates are found by equals, so passing the same lambda instance twice registers it
        // once.
        if (callback in focusListeners) {
            return
        }
        Logger.logWithTag(FOCUS_TAG, "onFocusChange")
        this.focusListeners.add(callback)
    }

    /**
     * 解除焦点事件监听
     * @param callback 事件回调
     */
    fun unbindFocusListener(callback: FocusListener) {
        if (callback in focusListeners) {
            Logger.logWithTag(FOCUS_TAG, "unbindFocusListener")
            this.focusListeners.remove(callback)
        }
    }
}
