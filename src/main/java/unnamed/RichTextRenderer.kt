package unnamed

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.ralrelio.xiaodupi.utils.router.Router

/** Shows a post's rich text (HTML) in a text view; a tapped link goes through the router. */
object RichTextRenderer {

    fun render(context: Context, textView: TextView, text: String?) {
        textView.text = HtmlUtils.fromHtmlWithLinks(text ?: "") { url -> Router.routeForServer(context, url) }
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
