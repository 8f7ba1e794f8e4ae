package unnamed

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import org.xml.sax.XMLReader

/**
 * Handles `<sizable_font size=".." color="..">` (a `<font>` renamed so that Html hands it here): the
 * text inside takes the size in dp and the colour. Html gives a tag handler no attributes, so they
 * are read off the parser's current element.
 */
class SizableFontTagHandler : Html.TagHandler {

    private class Mark(val start: Int, val size: Int?, val color: Int?)

    private val marks = ArrayList<Mark>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (!tag.equals("sizable_font", ignoreCase = true)) {
            return
        }
        if (opening) {
            val size = attribute(xmlReader, "size")?.filter { it.isDigit() }?.toIntOrNull()
            val color = attribute(xmlReader, "color")?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            marks.add(Mark(output.length, size, color))
            return
        }
        val mark = marks.removeLastOrNull() ?: return
        val end = output.length
        if (mark.start >= end) {
            return
        }
        mark.size?.let { output.setSpan(AbsoluteSizeSpan(it, true), mark.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        mark.color?.let { output.setSpan(ForegroundColorSpan(it), mark.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    /** The attribute of the element the parser has just opened, null when it has none. */
    private fun attribute(xmlReader: XMLReader, name: String): String? = runCatching {
        val element = xmlReader.javaClass.getDeclaredField("theNewElement").apply { isAccessible = true }.get(xmlReader)
        val attributes = element.javaClass.getDeclaredField("theAtts").apply { isAccessible = true }.get(element)
        attributes.javaClass.getMethod("getValue", String::class.java).invoke(attributes, name) as String?
    }.getOrNull()
}
