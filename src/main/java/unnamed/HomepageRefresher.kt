package unnamed

import android.app.Activity
import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.model.TimeLimitInfo
import com.ralrelio.zzfamily.view.CommonDialog

/**
 * Re-checks the family home against the play-time limit whenever something may have changed it: a
 * new limit from the login, the app coming back to the front, a minute passing (TimeTicker). While
 * the limit applies and the clock is inside its interval, the home shows the server's notice, and
 * confirming it leaves the app.
 */
object HomepageRefresher {

    private var timeLimitInfo: TimeLimitInfo? = null
    private var notice: CommonDialog? = null

    fun setTimeLimitInfo(info: TimeLimitInfo?) {
        timeLimitInfo = info
    }

    /** [force] shows the notice again even while one is up. */
    fun refresh(force: Boolean = false) {
        val info = timeLimitInfo ?: return
        if (!TimeLimitManager.isTimeLimitEnabled() || !TimeLimitManager.checkTimeLimitInterval(info.timeLimitInterval)) {
            return
        }
        if (notice?.isShowing == true && !force) {
            return
        }
        val activity: Activity = ForegroundTracker.activities.lastOrNull() ?: return
        notice?.dismiss()
        notice = CommonDialog.builder()
            .setContent(info.timeLimitText)
            .setButtonText("知道了")
            .setCancelable(false)
            .setOnConfirmListener { App.exitApp("time limit", false) }
            .createDialog(activity)
            .also { it.show() }
    }
}
