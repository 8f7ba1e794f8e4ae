package unnamed

/** Rules about the user's photo contributions. */
object ContributionHelper {

    /** True once the server says no contribution is left (residue 0 or less); unknown is not reached. */
    @JvmStatic
    fun isLimitReached(): Boolean = ContributionManager.contributionInfo?.residueNum?.let { it <= 0 } ?: false
}
