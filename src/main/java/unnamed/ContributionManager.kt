package unnamed

import com.ralrelio.zzfamily.model.ContributionInfo

/** The user's current contribution allowance (how many posts are left, where posting leads). */
object ContributionManager {

    var contributionInfo: ContributionInfo? = null
}
