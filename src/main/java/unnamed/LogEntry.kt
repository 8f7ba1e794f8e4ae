package unnamed

/**
 * One entry of a ZLog file as the log viewer shows it: its text, its level tag ("[D]", "[E]"…, null
 * when none was found) and the range of a search match in the text.
 */
class LogEntry {
    var content: String = ""

    var level: String? = null

    var highlightStart: Int = -1

    var highlightEnd: Int = -1

    /** True while the last search found a non-empty range to mark. */
    val isHighlighted: Boolean
        get() = highlightStart >= 0 && highlightEnd > highlightStart
}
