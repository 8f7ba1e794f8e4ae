package unnamed

import android.util.Log

/**
 * A debug line of the battle models: LogMessage(text).print().
 */
class LogMessage(private val text: String) {
    fun print() {
        Log.d("zzq", text)
    }
}
