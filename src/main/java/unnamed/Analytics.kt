package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Counts the user's actions by key ("photo_tip", "bind_phone", "collect_tip_part_<id>"...) as
 * progress of the welfare center's tasks: the task list stores the server's progress of each task
 * key ([saveProgress]) and observes it ([observe]); every tracked action adds to its key, and an
 * observer of that key sees the new count. The other names (onEvent, log, report, logEvent) are the
 * same call.
 */
object Analytics {

    @JvmField
    val instance: Analytics = this

    private const val TAG = "Analytics"

    private val mainHandler = Handler(Looper.getMainLooper())

    private val progress = HashMap<String, MutableLiveData<Int>>()

    private fun progressOf(key: String): MutableLiveData<Int> =
        synchronized(progress) { progress.getOrPut(key) { MutableLiveData(0) } }

    /** Adds [count] to the progress of [key]. */
    @JvmStatic
    @JvmOverloads
    fun track(key: String, count: Int = 1) {
        Logger.log(TAG, "$key +$count")
        val data = progressOf(key)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.value = (data.value ?: 0) + count
        } else {
            mainHandler.post { data.value = (data.value ?: 0) + count }
        }
    }

    @JvmStatic
    fun onEvent(key: String) = track(key)

    @JvmStatic
    fun log(key: String) = track(key)

    @JvmStatic
    fun report(key: String) = track(key)

    @JvmStatic
    @JvmOverloads
    fun logEvent(key: String, count: Int = 1) = track(key, count)

    /** Sets the progress of each task key to the server's value. */
    @JvmStatic
    fun saveProgress(progressMap: Map<String, Int>) {
        for ((key, value) in progressMap) {
            progressOf(key).value = value
        }
    }

    /** Tells [observer] each new progress of [key] while [owner] is alive. */
    @JvmStatic
    fun observe(key: String, owner: LifecycleOwner, observer: Observer<Int>) {
        progressOf(key).observe(owner, observer)
    }
}
