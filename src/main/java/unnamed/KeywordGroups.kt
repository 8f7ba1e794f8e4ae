package unnamed

/** The red-dot keys a shop tab answers for: the tab's own dot, keyed by the tab. */
class KeywordGroups private constructor() {

    fun getKeywords(tab: String): List<String> = listOf(tab)

    companion object {
        @JvmField
        val instance = KeywordGroups()
    }
}
