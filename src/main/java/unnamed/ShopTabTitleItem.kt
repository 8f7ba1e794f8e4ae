package unnamed

/**
 * The shop page's tab row: the tab's name between the arrows to the tabs beside it. [showBottom]
 * is true when the row below (the tab's title info) draws the curtain's bottom in its place.
 */
data class ShopTabTitleItem(val tab: String, val title: String?, private val red: Boolean, private val bottomBelow: Boolean) {

    /** The tab's name; the tabs of [menu] only decide whether the arrows show. */
    fun text(menu: List<String>?): String = if (title.isNullOrEmpty()) tab else title

    /** A red dot when the tab has something new. */
    fun hasRedDot(): Boolean = red

    fun showBottom(): Boolean = bottomBelow
}
