package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralrelio.zzfamily.model.ContributionInfo

/** The user's current contribution allowance (how many posts are left, where posting leads). */
object ContributionManager {

    /** The allowance in the cached app info, null until the app info has arrived. */
    val contributionInfo: ContributionInfo?
        get() = FamilyAppCache.INSTANCE.getAppInfo()?.contributionInfo

    private val switches = HashMap<ContributionType, MutableLiveData<Boolean>>()

    /** Whether contributions of [type] are on: they are while the server gives an allowance. */
    fun observe(type: ContributionType, owner: LifecycleOwner, observer: Observer<Boolean>) {
        switches.getOrPut(type) { MutableLiveData() }.apply { value = contributionInfo != null }.observe(owner, observer)
    }
}
