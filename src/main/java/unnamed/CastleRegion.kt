package unnamed

import android.graphics.RectF

/** A rectangle of the castle's 1410 x 1500 design space (left, top, width, height). */
class CastleRegion(val left: Int, val top: Int, val width: Int, val height: Int) {

    /** The rectangle on a frame of this size: (0, 0, 1410, 1500) fills it. */
    fun toRectF(frameWidth: Int, frameHeight: Int): RectF {
        val x = frameWidth / 1410f
        val y = frameHeight / 1500f
        return RectF(left * x, top * y, (left + width) * x, (top + height) * y)
    }
}
