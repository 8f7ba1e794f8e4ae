package unnamed

/**
 * A chat message id made comparable: the server numbers messages in the order it stores them, so a
 * larger number is a newer message; an id not yet given (a message still sending, "") is the oldest.
 */
class ComparableId(private val id: String?) : Comparable<ComparableId> {

    override fun compareTo(other: ComparableId): Int {
        val mine = id?.toLongOrNull()
        val theirs = other.id?.toLongOrNull()
        return when {
            mine != null && theirs != null -> mine.compareTo(theirs)
            mine != null -> 1
            theirs != null -> -1
            else -> (id ?: "").compareTo(other.id ?: "")
        }
    }
}
