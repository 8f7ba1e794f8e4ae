package unnamed

/**
 * The welfare center's task types. The app counts the progress of some itself ([Analytics.track]
 * keys: photo tips and votes, binding a phone, school, castle, design contest, "all_other"); the
 * others are excluded from that count, so only the server knows when they are done.
 */
object WelfareTasks {
    object Rules {
        private val counted = setOf(
            "all_other", "bind_phone", "fill_school", "start_castle", "contest_join",
            "contest_submit_score", "photo_tip", "photo_vote", "collect_tip_part", "collect_tip_photo",
            "collect_tip_photo_and_part", "collect_vote_part", "collect_vote_photo"
        )

        /** Whether the app does not count this task type's progress itself. */
        @JvmStatic
        fun isExcluded(type: String?): Boolean = type !in counted
    }
}
