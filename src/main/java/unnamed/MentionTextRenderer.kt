/*
 * Shows text in a TextView where each "@uid" token found in userMap becomes that user's nickname,
 * and tapping the nickname opens the user's page. The text is rewritten first and parsed as HTML
 * with links routed through Router, then the collected spans go to MentionSpanManager after the
 * text is set.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

object MentionTextRenderer {

    fun applyMentions(textView: TextView, text: String?, userMap: HashMap<String, ZZUser>?) {
        if (TextUtils.isEmpty(text)) {
            textView.text = ""
            return
        }

        var content: String? = text
        val spans = ArrayList<MentionSpan>()
        if (userMap != null) {
            // Each "@uid" token is replaced by the user's nickname and gets a clickable span
            val pattern = Pattern.compile("@\\S+?\\b")
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                val matched = matcher.group()
                // The uid is everything after "@"; the lazy match stops at the first word
                // boundary, so "@123," yields "123".
                val uidText = matched.substring(1, matched.length)
                val user = userMap[uidText]
                if (user != null) {
                    val nickname = user.nickname
                    // The trailing boundary keeps "@12" from rewriting "@123". The nickname is
                    // HTML-encoded because the text is parsed as HTML later, and escapeReplacement
                    // keeps "$" or "\" literal.
                    content = content?.replace(Regex(Regex.escape(matched) + "\\b"), Regex.escapeReplacement(TextUtils.htmlEncode(nickname)))
                    val span = MentionSpan(nickname).apply {
                        setTextColor(Color.parseColor("#C7653B"))
                        setHighlightColor(Color.parseColor("#0D3D0C"))
                        setCornerRadius(0.4F)
                        setBold(false)
                        setClickListener {
                            if (ClickDebouncer.isRapidClick()) return@setClickListener
                            user.uid = uidText.toLong()
                            ZZXYAvatarView.openUserPage(textView.context, user)
                        }
                    }
                    spans.add(span)
                }
            }
        }

        // HTML parsing treats raw newlines as whitespace, so line breaks become explicit tags.
        content = content?.replace("\n", "<br/>")
        textView.text = content?.let {
            HtmlUtils.toHtml(it) { part ->
                Router.routeForServer(textView.context, part)
            }
        }
        // Without this movement method, clickable spans in the TextView receive no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()

        if (spans.isNotEmpty()) {
            val spanManager = MentionSpanManager.of(textView)
            spanManager.setSpans(spans)
            spanManager.apply()
        }
    }
}
