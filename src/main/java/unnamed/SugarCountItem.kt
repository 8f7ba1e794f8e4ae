package unnamed

/** The shop page's score row (只只学分, with its explanation mark): the user's score. */
data class SugarCountItem(val count: Int)
