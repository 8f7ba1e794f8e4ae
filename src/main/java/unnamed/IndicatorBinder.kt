package unnamed

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Finishes binding a tab strip to its pager once its adapter and page-change callback are set: the
 * navigator builds its tabs from the adapter now, the first one selected, before the pager reports a
 * page.
 */
object IndicatorBinder {

    @JvmStatic
    fun bind(navigator: CommonNavigator) {
        navigator.notifyDataSetChanged()
    }
}
