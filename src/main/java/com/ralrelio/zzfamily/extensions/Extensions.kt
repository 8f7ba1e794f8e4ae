package com.ralrelio.zzfamily.extensions

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** Forwards every page change of the pager to the tab navigator. */
fun CommonNavigator.bindPageChangeCallback(viewPager2: ViewPager2) {
    val navigator = this
    // Each call registers a new callback and nothing here unregisters it, so binding the same
    // pager twice delivers every event to the navigator twice.
    viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // The ViewPager2 base methods are empty. Each override calls super, then passes
            // the arguments on unchanged in the same order.
            super.onPageScrollStateChanged(state)
            navigator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            navigator.onPageSelected(position)
        }
    })
}
