package unnamed

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The family shop's tab strip: the tabs change by tapping only (the pager takes no swipes), and
 * the chosen tab is scrolled to the middle of the strip.
 */
fun CommonNavigator.applyNavigatorStyle() {
    isFollowTouch = false
    isEnablePivotScroll = true
}
