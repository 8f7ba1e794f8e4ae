package com.ralrelio.zzfamily.view.castle.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/** [innerDrawable] drawn mirrored in its bounds: left to right, and top to bottom when [vertical]. */
class MirroredDrawable(
    val innerDrawable: Drawable,
    private val horizontal: Boolean = true,
    private val vertical: Boolean = false
) : DrawableWrapper(innerDrawable) {

    override fun draw(canvas: Canvas) {
        val saved = canvas.save()
        canvas.scale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f, bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
