/*
 * Replaces the duration passed to the five-argument startScroll with the set one when that is
 * positive; zero or less, the starting value, keeps the duration the pager asked for.
 */
package unnamed

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A ViewPager scroller whose page changes take a fixed time ([setDuration], ms).
 */
class ViewPagerScroller(context: Context?, interpolator: Interpolator?) : Scroller(context, interpolator) {
    private var fixedDuration = 0

    fun setDuration(duration: Int) {
        fixedDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, if (fixedDuration > 0) fixedDuration else duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy)
    }
}
