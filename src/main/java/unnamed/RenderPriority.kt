package unnamed

/** Which castle element takes a tap where several overlap: the higher, the nearer the finger. */
enum class RenderPriority {
    /** The slots furniture goes on. */
    PRIORITY_0,

    /** The furniture placed on them. */
    PRIORITY_1,

    /** The buttons over the selected furniture. */
    PRIORITY_2
}
