package unnamed

import android.os.Handler
import android.os.Looper
import com.ralrelio.xiaodupi.model.collection.ArrowGuideItemModel
import com.ralrelio.xiaodupi.model.collection.ArrowGuideTitleModel

/**
 * The arrow guide of the collection hub: the server's list of modules (and, within a module, the
 * rows) to point the child at, one step at a time. Each step is a module type with one of its
 * rows, or the module alone when it lists no rows. [showGuide] hands the first step not done to
 * the listener, which shows the next button; [markClicked] records that step done and, after its
 * delay_show_next seconds, shows the following one.
 */
object ArrowGuideManager {

    private val handler = Handler(Looper.getMainLooper())
    private var guideList: List<ArrowGuideTitleModel> = emptyList()
    private var enabled = false
    private var listener: ((String, ArrowGuideItemModel?) -> Unit)? = null

    fun setOnArrowGuideListener(listener: ((String, ArrowGuideItemModel?) -> Unit)?) {
        this.listener = listener
    }

    /** The steps to guide through; [enabled] false keeps the guide quiet. */
    fun setArrowGuideList(list: List<ArrowGuideTitleModel>?, enabled: Boolean) {
        guideList = list ?: emptyList()
        this.enabled = enabled
    }

    /** Whether a step is left to show. */
    fun isGuiding(): Boolean = enabled && currentStep() != null

    fun showGuide() {
        if (!enabled) return
        val (title, item) = currentStep() ?: return
        listener?.invoke(title.type, item)
    }

    /** The step shown is done; with [showNext] the following step comes after its delay. */
    fun markClicked(showNext: Boolean) {
        val (title, item) = currentStep() ?: return
        if (item != null) {
            item.finishGuide = true
            if (title.subList!!.all { it.finishGuide }) title.finishGuide = true
        } else {
            title.finishGuide = true
        }
        if (showNext) {
            handler.postDelayed({ showGuide() }, (item?.delayShowNext ?: 0) * 1000L)
        }
    }

    private fun currentStep(): Pair<ArrowGuideTitleModel, ArrowGuideItemModel?>? {
        for (title in guideList) {
            if (title.finishGuide) continue
            val items = title.subList
            if (items.isNullOrEmpty()) return title to null
            items.firstOrNull { !it.finishGuide }?.let { return title to it }
        }
        return null
    }
}
