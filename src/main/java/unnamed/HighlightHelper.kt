/*
 * Copies the TextView's text as plain characters, stacks colour, size and underline spans on each
 * match of every word in one SpannableString, and then sets that string back on the view. setSpans
 * must come before build, since build reads the list only when it runs.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Styles every occurrence of each [HighlightSpan]'s word in a TextView's current text:
 * `HighlightHelper.with(textView).setSpans(spans).build()`.
 */
class HighlightHelper private constructor(private val textView: TextView) {
    private var spans: List<HighlightSpan> = emptyList()

    fun setSpans(spans: List<HighlightSpan>): HighlightHelper {
        this.spans = spans
        return this
    }

    fun build() {
        // Null text returns without touching the view; toString keeps no earlier styling.
        val text = textView.text?.toString() ?: return
        val styled = SpannableString(text)
        for (span in spans) {
            // An empty word would match at the same index forever, because end would equal start.
            if (span.text.isEmpty()) continue
            var start = text.indexOf(span.text)
            while (start >= 0) {
                val end = start + span.text.length
                span.textColor?.let { styled.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                // The size is read as dp and truncated, so 14.7f becomes 14dp; zero or less leaves
                // the size as it is.
                if (span.textSize > 0f) {
                    styled.setSpan(AbsoluteSizeSpan(span.textSize.toInt(), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (span.underline) {
                    styled.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Searching from end skips overlapping matches: "aa" in "aaa" is styled only at 0
                // to 2.
                start = text.indexOf(span.text, end)
            }
        }
        textView.text = styled
    }

    companion object {
        fun with(textView: TextView): HighlightHelper = HighlightHelper(textView)
    }
}
