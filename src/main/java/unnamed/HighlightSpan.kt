package unnamed

/**
 * A word to highlight in a TextView's text, with its colour, its size in sp (0 keeps the text's
 * size) and whether it is underlined. [HighlightHelper] applies it.
 */
class HighlightSpan(val text: String) {
    var textColor: Int? = null
        private set
    var underline: Boolean = false
        private set
    var textSize: Float = 0f
        private set

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setUnderline(underline: Boolean) {
        this.underline = underline
    }

    fun setTextSize(size: Float) {
        textSize = size
    }
}
