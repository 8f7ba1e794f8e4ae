/*
 * Base for tag handlers that turn parsed markup into spans on an Editable. In one path, openSpan
 * records the text length on a stack when applyTag accepts the tag, and closeSpan pops it and lets
 * applySpan style that range. In the other, setMark drops a zero-length mark at the open tag and
 * endMarkedSpans turns it into queued SpanRecords. Queued spans reach the text only when
 * flushPendingSpans runs. Helpers parse font sizes and colours from attribute strings.
 */
package unnamed

import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import java.util.Stack
import org.xml.sax.Attributes

abstract class RichTextParser {
    /**
     * Nested opens push in order, so each close pops the start of the innermost open span.
     */
    val spanStartIndexStack: Stack<Int> = Stack()
    private val pendingSpans: Stack<SpanRecord> = Stack() // 缓存相同 start 标签对应的多个 spans

    companion object {
        // 从指定位置到 editable 末尾查找最后一个指定类型的 span。
        fun <T> findLastSpan(start: Int, editable: Editable, kind: Class<T>): T? {
            val spans = editable.getSpans(start, editable.length, kind)

            return if (spans.isEmpty()) {
                null
            } else spans[spans.size - 1] // 返回最后一个
        }
    }

    abstract fun applyTag(editable: Editable?, attributes: Attributes?): Boolean
    abstract fun applySpan(start: Int, editable: Editable)

    open fun closeSpan(editable: Editable?) {
        if (editable == null) {
            return
        }

        // A close with an empty stack spans from index 0.
        applySpan(if (spanStartIndexStack.empty()) 0 else spanStartIndexStack.pop(), editable)
    }

    open fun openSpan(editable: Editable?, attributes: Attributes?) {
        if (applyTag(editable, attributes)) {
            // Rejected tags push nothing, so their close pops an enclosing span's start or falls
            // back to 0.
            spanStartIndexStack.push(editable!!.length)
        }
    }

    open fun flushPendingSpans(editable: Editable?) {
        while (!pendingSpans.empty()) {
            pendingSpans.pop()?.let {
                // Records come off in reverse push order, each applied exclusive-exclusive so text
                // inserted at either edge stays outside the span.
                editable!!.setSpan(it.span, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    // 在 editable 末尾放置一个零长度的 mark span。
    fun setMark(editable: Editable?, mark: Any) {
        val l = editable!!.length
        editable.setSpan(mark, l, l, Spanned.SPAN_MARK_MARK)
    }

    class Placeholder

    // 移除指定 mark，并把从 mark 的位置到 editable 结尾的范围记录给每个 span。
    fun endMarkedSpans(editable: Editable?, mark: Any, vararg spans: Any) {
        val spanStart = editable!!.getSpanStart(mark)

        editable.removeSpan(mark)
        val len = editable.length

        // If no text was spanned over, do not set any spans.
        if (spanStart != len) {
            // Defer the spans processing.
            for (span in spans) {
                pendingSpans.push(SpanRecord(span, spanStart, len))
            }
        }
    }

    class OffsetHolder(var offset: Int)

    class CountHolder(var count: Int)

    class ImageInfo(
        val src: String,
        val align: String
    )

    class RouteHolder(val route: String)

    class IndexHolder(var value: Int)

    class SpanRecord(var span: Any, var start: Int, var end: Int)

    /**
     * "12PX" returns 12 unchanged, "12" goes through DensityUtil.px2sp, and "1.5px" or "12em"
     * returns -1 because neither part is digits only.
     */
    fun parseFontSize(fontSize: String): Int {
        if (TextUtils.isEmpty(fontSize)) {
            return -1 // Not defined.
        }
        val trimmed = fontSize.lowercase()
        if (trimmed.endsWith("px") && TextUtils.isDigitsOnly(
                trimmed.substring(
                    0,
                    trimmed.indexOf("px")
                )
            )
        ) {
            return trimmed.substring(0, trimmed.indexOf("px")).toFloat().toInt()
        }
        return if (TextUtils.isDigitsOnly(trimmed)) {
            DensityUtil.px2sp(trimmed.toFloat())
        } else -1
    }

    // null for a missing or unknown colour: every Int is a colour, white being -1.
    fun parseColor(color: String?): Int? {
        if (TextUtils.isEmpty(color)) {
            return null
        }

        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
