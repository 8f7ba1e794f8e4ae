package unnamed

import android.graphics.Rect
import android.view.View

/**
 * How a guide overlay ([GuideMaskManager]) looks and behaves: the highlighted target (a rect, a view,
 * or a view id in the parent), the mask's colour and alpha, the cut-out's shape, corner and padding,
 * the views shown over the mask, animations, and how the overlay may be closed.
 */
class GuideConfig {
    var targetRect: Rect? = null
    var targetView: View? = null
    var targetId = -1

    /** A colour resource. */
    var fullingColor = android.R.color.black
    var fullingAlpha = 255
    var highTargetCorner = 0
    /** 0 a rectangle, 1 a circle (MaskView's styles). */
    var highTargetGraphStyle = 0
    var overlayTarget = false
    var padding = 0
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0

    var infoViews: List<ViewFactory>? = null
    var showAnimRes = -1
    var dismissAnimRes = -1

    /** Back or a release may close the overlay. */
    var dismissible = true
    /** Any touch closes it. */
    var dismissOnTouch = false
    /** Touches on the target reach the view below. */
    var touchTargetPassThrough = false
    var targetNotClickable = false
    var swipeToDismiss = false
    var swipeDirection: GuideCallbacks.SwipeDirection? = null
}
