/*
 * Converts the size from dp both when text is measured and when it is drawn, so layout and drawing
 * use the same size; only drawing sets the colour.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Text drawn at [sizeDp] (density-independent pixels) in [color]. */
class FontSizeSpan(private val sizeDp: Float, private val color: Int) : MetricAffectingSpan() {

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSize = DensityUtil.dpToPxFloat(sizeDp)
    }

    override fun updateDrawState(paint: TextPaint) {
        updateMeasureState(paint)
        paint.color = color
    }
}
