package unnamed

import android.content.Context
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows server text whose highlighted words come as HTML markup (colours, bold) in a TextView.
 */
object TextHighlighter {
    @JvmStatic
    fun show(context: Context, textView: TextView, text: String) {
        textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
