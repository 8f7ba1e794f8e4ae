/*
 * Cross-fades pages in place: each page is shifted back against the pager's slide and its alpha
 * falls with its distance from the centre, so pages fade rather than slide.
 */
package com.ralrelio.zzq.main.result

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

object FadePageTransformer: ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        when {
            position < -1 -> view.alpha = 0.0f
            position <= 1 -> {
                if (position >= 0) {
                    view.translationX = pageWidth.toFloat()
                }
                // Shifting by -width*position cancels the slide; position 0.25 gives alpha 1 -
                // 0.25 = 0.75.
                view.translationX = -pageWidth * position
                view.alpha = 0.0f.coerceAtLeast(1 - abs(position))
            }
            else -> view.alpha = 0.0f
        }
    }
}
