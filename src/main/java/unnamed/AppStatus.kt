package unnamed

import android.app.Activity
import androidx.lifecycle.MutableLiveData

/** App-wide status: the activity on top, and whether restricted or debug mode is on. */
object AppStatus {
    private val restrictedMode = MutableLiveData(false)
    private val debugMode = MutableLiveData(false)

    @JvmStatic
    fun getCurrentActivity(): Activity? = ActivityStack.getTopActivity()

    @JvmStatic
    fun getRestrictedMode(): MutableLiveData<Boolean> = restrictedMode

    @JvmStatic
    fun getDebugMode(): MutableLiveData<Boolean> = debugMode
}
