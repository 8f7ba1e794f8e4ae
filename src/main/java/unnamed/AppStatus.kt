package unnamed

import android.app.Activity
import androidx.lifecycle.MutableLiveData

/** App-wide status: the activity on top, and whether restricted or debug mode is on. */
object AppStatus {
    private val restrictedMode = MutableLiveData(false)
    /** 1 while debug mode is on, 0 otherwise. */
    private val debugMode = MutableLiveData(0)

    @JvmStatic
    fun getCurrentActivity(): Activity? = ActivityStack.getTopActivity()

    @JvmStatic
    fun getRestrictedMode(): MutableLiveData<Boolean> = restrictedMode

    @JvmStatic
    fun getDebugMode(): MutableLiveData<Int> = debugMode
}
