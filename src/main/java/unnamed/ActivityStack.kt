package unnamed

import android.app.Activity

/** The app's live activities in start order, as AppWatch tracks them; the last is on top. */
object ActivityStack {

    @JvmStatic
    fun getTopActivity(): Activity? = AppWatch.getCurrentActivity()

    @JvmStatic
    fun currentActivity(): Activity? = getTopActivity()

    /** A copy of the live activities, oldest first. */
    @JvmStatic
    fun activities(): List<Activity> = ArrayList(AppWatch.activities)
}
