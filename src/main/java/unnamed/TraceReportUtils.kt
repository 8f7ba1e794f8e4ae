package unnamed

import android.os.SystemClock

/**
 * Timings of the castle's steps for the debug log: [begin] starts a trace under a key, [record]
 * notes a step (whether it ended well) with the time since its trace began.
 */
object TraceReportUtils {

    private val traces = HashMap<String, Long>()

    fun timestamp(): Long = SystemClock.elapsedRealtime()

    fun contains(key: String): Boolean = traces.containsKey(key)

    fun begin(key: String, timestamp: Long) {
        traces[key] = timestamp
    }

    fun record(key: String, success: Boolean) {
        val trace = traces.entries.firstOrNull { key.startsWith(it.key) }
        Logger.debug("TraceReport", "$key success=$success" + (trace?.let { ", ${timestamp() - it.value} ms" } ?: ""))
    }
}
