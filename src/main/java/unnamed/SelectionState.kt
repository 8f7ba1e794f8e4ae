package unnamed

/** The state of a castle slot furniture goes on. */
enum class SelectionState {
    /** The slot the furniture list places on. */
    SELECTED,
    UNSELECTED,

    /** Not open yet at the user's level. */
    LOCKED
}
