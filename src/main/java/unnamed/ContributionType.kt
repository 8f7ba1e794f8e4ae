package unnamed

/** The kinds of user contribution whose switch screens observe through [ContributionManager]. */
enum class ContributionType {
    CONTRIBUTION
}
