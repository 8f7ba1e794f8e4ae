package unnamed

import android.os.SystemClock

/**
 * A guard of its own for steps that move a screen back: true (drop it) when the last accepted
 * step was less than [WINDOW_MS] ago, else the step is accepted and remembered.
 */
object ThrottleGuard {

    private const val WINDOW_MS = 500L
    private var lastAccepted = 0L

    @JvmStatic
    fun isBlocked(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAccepted != 0L && now - lastAccepted < WINDOW_MS) {
            return true
        }
        lastAccepted = now
        return false
    }
}
