package unnamed

import android.util.Log

/**
 * Times a step: made (or restarted with [start]) when the step begins, [end] logs how long it took.
 */
class TimeTracer(private val name: String) {
    private var startTime = System.currentTimeMillis()

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun end() {
        Log.d(TAG, "$name: ${System.currentTimeMillis() - startTime} ms")
    }

    companion object {
        private const val TAG = "TimeTracer"
    }
}
