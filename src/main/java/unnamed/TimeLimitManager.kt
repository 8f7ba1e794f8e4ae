package unnamed

import com.ralrelio.zzfamily.model.TimeLimitInfo
import com.ralrelio.zzfamily.model.TimeLimitIntervalModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The family play-time limit a login brings (LoginModel.limitInfo): the limit info, whether it applies
 * to this user, and whether the server's clock (HH:mm) is inside the limited interval now.
 */
object TimeLimitManager {

    private var timeLimitEnabled = false
    private var timeLimitInfo: TimeLimitInfo? = null

    /** True when [interval] is given and the server's time of day is inside it. */
    fun checkTimeLimitInterval(interval: TimeLimitIntervalModel?): Boolean {
        if (interval == null) {
            return false
        }
        val now = SimpleDateFormat("HH:mm", Locale.US).format(Date(ServerTimeUtils.getServerSeconds() * 1000))
        return interval.isInInterval(now)
    }

    fun setTimeLimitEnabled(enabled: Boolean) {
        timeLimitEnabled = enabled
    }

    fun isTimeLimitEnabled(): Boolean = timeLimitEnabled

    fun setTimeLimitInfo(info: TimeLimitInfo?) {
        timeLimitInfo = info
    }

    fun getTimeLimitInfo(): TimeLimitInfo? = timeLimitInfo

    /** Whether a new user's limit notice is due: the limit applies and [interval] holds now. */
    fun shouldShowTimeLimit(interval: TimeLimitIntervalModel?): Boolean =
        timeLimitEnabled && checkTimeLimitInterval(interval)

    /** While the limit holds, the home's daily rewards and pop-ups are skipped. */
    fun isSkipped(): Boolean = shouldShowTimeLimit(timeLimitInfo?.timeLimitInterval)
}
