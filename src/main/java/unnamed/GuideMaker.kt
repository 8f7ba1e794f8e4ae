package unnamed

import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import unnamed.GuideNode.GuideNodeKeyword

/** Makes a keyword guide over a view; [Guide.attach] puts a shown guide over a fragment. */
object GuideMaker {

    class Guide(private val builder: GuideBuilder) {
        private var shown = false

        /** Marks the guide to be shown once it is attached. */
        fun show(): Guide = apply { shown = true }

        fun attach(fragment: Fragment) {
            if (shown) {
                builder.build().show(fragment)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun makeGuide(
        view: View,
        keyword: GuideNodeKeyword,
        cancelable: Boolean = false,
        radius: Int = 0,
        yOffset: Int = 0,
        vAlign: Int = Gravity.CENTER
    ): Guide = Guide(GuideHighlighter.createGuide(view, keyword, cancelable, radius, yOffset, vAlign))
}
