package unnamed

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Shows server text with its HTML styling and tappable links in a dialog's text view. */
object TextStyles {
    @JvmStatic
    fun setStyledText(context: Context?, textView: TextView, text: String?) {
        textView.text = HtmlUtils.fromHtmlWithLinks(text ?: "")
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
