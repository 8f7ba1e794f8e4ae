package unnamed

/**
 * Display length of a name: a CJK or other full-width character counts 2, any other counts 1.
 */
fun String.textLength(): Int = sumOf { charWidth(it) }

/**
 * The longest prefix whose display length ([textLength]) is at most maxLen.
 */
fun String.subText(maxLen: Int): String {
    var length = 0
    for (i in indices) {
        length += charWidth(this[i])
        if (length > maxLen) {
            return substring(0, i)
        }
    }
    return this
}

private fun charWidth(c: Char): Int = if (c.code > 0xFF) 2 else 1
