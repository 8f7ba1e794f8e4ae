package unnamed

import androidx.lifecycle.MutableLiveData
import com.ralrelio.zzfamily.model.HealthModeInfo
import com.ralrelio.zzfamily.model.TimeLimitInfo

/**
 * The family app's state the home screens observe: the health-mode rules from login/familyInit, the
 * play-time limit from the login, and whether today's memory card (the memory guide) is done, as
 * familyIndex reports it and the memory study sets it.
 */
object AppState {

    val healthModeInfo = MutableLiveData<HealthModeInfo>()

    /** Published even when null, so observers learn that no limit applies. */
    val timeLimitInfo = MutableLiveData<TimeLimitInfo?>()

    private var dailyMemoryCardFinished = false

    fun isMemoryGuideFinished(): Boolean = dailyMemoryCardFinished

    fun setDailyMemoryCardFinished(finished: Boolean) {
        dailyMemoryCardFinished = finished
    }
}
