package unnamed

/**
 * An image in a dialog: loaded from [url], or the drawable [resId] when the url is empty (-1 for
 * none).
 */
open class ImageItem @JvmOverloads constructor(url: String?, val resId: Int = -1) : DialogItem {
    val url: String = url ?: ""

    override val type: Int
        get() = 1
}
