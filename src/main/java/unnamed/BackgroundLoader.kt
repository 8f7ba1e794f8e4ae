package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView

/** Shows an image in place of the one a view shows, fading the new one in. */
object BackgroundLoader {

    fun showWithFade(drawable: Drawable, imageView: ImageView, durationMillis: Int) {
        val current = imageView.drawable
        val previous = (current as? TransitionDrawable)?.let { it.getDrawable(it.numberOfLayers - 1) }
            ?: current ?: ColorDrawable(Color.TRANSPARENT)
        val transition = TransitionDrawable(arrayOf(previous, drawable))
        transition.isCrossFadeEnabled = true
        imageView.setImageDrawable(transition)
        transition.startTransition(durationMillis)
    }
}
