package unnamed

/** The shop page's postcard row (明信片): how many postcards the user has. */
data class MingxinpianItem(val count: Int)
