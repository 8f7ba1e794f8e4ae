package unnamed

import com.ralrelio.common_watch.model.ClickEventModel
import com.ralrelio.common_watch.model.ClickEventStatisticModel

/**
 * The server's lists of clicks to stop (with a toast or a redirect) and of clicks to count, as
 * the forbidden-path call gives them; ClickEventInterceptor looks clicks up here by view id.
 */
object ClickEventFilter {
    var clickEventModel: ClickEventModel? = null
        private set

    var clickEventStatisticModel: ClickEventStatisticModel? = null
        private set

    /** Takes the clicks to stop; null leaves the current list. */
    @JvmStatic
    fun update(model: ClickEventModel?) {
        model ?: return
        model.listToMap()
        clickEventModel = model
    }

    /** Takes the clicks to count; null leaves the current list. */
    @JvmStatic
    fun update(model: ClickEventStatisticModel?) {
        model ?: return
        model.listToMap()
        clickEventStatisticModel = model
    }
}
