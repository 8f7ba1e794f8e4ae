package unnamed

/** The buttons over furniture placed in the castle editor. */
enum class ButtonType {
    /** Mirrors the furniture. */
    ROTATE,

    /** Keeps it where it is. */
    CONFIRM,

    /** Takes it off. */
    CANCEL
}
