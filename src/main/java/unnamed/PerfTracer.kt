package unnamed

import android.os.SystemClock

/** Times a piece of work, named [name], in the debug log: [start] marks it, [stop] logs the time taken. */
class PerfTracer(private val name: String) {
    private var startTime = 0L

    fun start(): PerfTracer {
        startTime = SystemClock.elapsedRealtime()
        return this
    }

    fun stop() {
        Logger.debug("PerfTracer", "$name: ${SystemClock.elapsedRealtime() - startTime} ms")
    }
}
