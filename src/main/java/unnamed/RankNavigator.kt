package unnamed

import android.content.Context

/**
 * The result screen's way to its rank page: ResultFragment turns its pager to the rank page and
 * then calls show(); the rank page itself starts its slot animations when it is selected, so
 * show() records that the rank page was reached.
 */
class RankNavigator private constructor() {

    fun show(context: Context) {
        Logger.logPageState("ResultRankFragment", "show")
    }

    companion object {
        private val INSTANCE = RankNavigator()

        @JvmStatic
        fun instance(): RankNavigator = INSTANCE
    }
}
