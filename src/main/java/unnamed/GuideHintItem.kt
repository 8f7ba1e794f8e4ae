/*
 * Builds a hint view on demand: it inflates the hint layout, aligns the content container by the
 * given gravity, shifts the text vertically by offsetY and renders the hint string as HTML with
 * links.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class GuideHintItem(val gravity: Int, val hint: String, val offsetY: Float = 0f) : ViewFactory {
    override fun createView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.guide_hint_view, null)
        val tvHint = view.findViewById<TextView>(ViewIds2.textView)
        val container = view.findViewById<ConstraintLayout>(ViewIds2.clContent)
        // The cast throws ClassCastException unless the container's params are LinearLayout
        // params; their gravity places the content within its parent.
        val lp = container.layoutParams as LinearLayout.LayoutParams
        lp.gravity = gravity
        tvHint.translationY = offsetY
        tvHint.text = HtmlUtils.fromHtmlWithLinks(hint)
        return view
    }
}
