/*
 * Overlays a window's decor view with a MaskView that highlights one target area, plus an optional
 * full-screen layer of info views. Callers set a GuideConfig and a list of ViewItems and then call
 * show; createMaskView dereferences both without a null check, so both must be set first. The key,
 * click and touch handlers on the mask lead to dismiss, which removes both views, runs the
 * callbacks and calls reset to clear config, targets, listeners and views. onDismissEnd and
 * onMaskClick survive reset. A single showing flag in the companion is shared by every instance
 * and by outside callers of setShowing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ralrelio.common_watch.view.guideView.MaskView

/**
 * The manager is its own key listener for the back key and its own touch listener for swipes and
 * taps on the mask.
 */
class GuideMaskManager : View.OnKeyListener, View.OnTouchListener {

    private var config: GuideConfig? = null
    private var targets: List<ViewItem>? = null
    private var dismissListener: GuideCallbacks.DismissListener? = null
    private var swipeListener: GuideCallbacks.SwipeListener? = null
    private var onDismissEnd: (() -> Unit)? = null
    private var onMaskClick: (() -> Unit)? = null

    private var maskView: MaskView? = null
    private var infoLayout: FrameLayout? = null

    /**
     * The press position from the last ACTION_DOWN; swipe direction on ACTION_UP is measured from
     * it, and -1 means no press has been recorded yet.
     */
    private var downY = -1f
    private var downX = -1f

    fun createInfoLayout(context: Context, factories: List<ViewFactory>): FrameLayout {
        val newInfoLayout = FrameLayout(context)
        // Keep the info views below the status bar
        val statusBarHeightId: Int = context.applicationContext.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        newInfoLayout.setPadding(
            0,
            context.applicationContext.resources.getDimensionPixelSize(statusBarHeightId),
            0,
            0
        )
        // Each factory's view fills the layout, so views are stacked in list order and later ones
        // draw on top of earlier ones.
        for (factory in factories) {
            val view: View = factory.createView(context)
            newInfoLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return newInfoLayout
    }

    fun createMaskView(context: Context, parent: ViewGroup?): MaskView {
        val newMaskView = MaskView(context)
        newMaskView.setFullingColor(context.resources.getColor(config!!.fullingColor))
        newMaskView.setFullingAlpha(config!!.fullingAlpha)
        newMaskView.setHighTargetCorner(config!!.highTargetCorner)
        newMaskView.setPadding(config!!.padding)
        newMaskView.setPaddingLeft(config!!.paddingLeft)
        newMaskView.setPaddingTop(config!!.paddingTop)
        newMaskView.setPaddingRight(config!!.paddingRight)
        newMaskView.setPaddingBottom(config!!.paddingBottom)
        newMaskView.setHighTargetGraphStyle(config!!.highTargetGraphStyle)
        newMaskView.setOverlayTarget(config!!.overlayTarget)
        newMaskView.setOnKeyListener(this)
        // The parent's position in the window is passed to computeTargetRect with the target view;
        // it stays 0,0 when there is no parent.
        var parentX = 0
        var parentY = 0
        if (parent != null) {
            val location = IntArray(2)
            parent.getLocationInWindow(location)
            parentX = location[0]
            parentY = location[1]
        }
        // Target source priority: an explicit rect, then a target view, then a view found by id in
        // the parent. The parent must be non-null only in the id case, and if no view has that id
        // the mask gets no target rect.
        val targetRect = config!!.targetRect
        if (targetRect != null) {
            newMaskView.setTargetRect(targetRect)
        } else {
            val targetView = config!!.targetView
            if (targetView != null) {
                newMaskView.setTargetRect(GuideViews.computeTargetRect(targetView, parentX, parentY))
            } else {
                val foundView: View? = parent!!.findViewById(config!!.targetId)
                if (foundView != null) {
                    newMaskView.setTargetRect(GuideViews.computeTargetRect(foundView, parentX, parentY))
                }
            }
        }
        // The three modes are exclusive: a non-clickable mask, a click callback, or this class's
        // onTouch. Swipe detection and dismiss-on-touch therefore work only when
        // targetNotClickable is false and onMaskClick is null.
        if (config!!.targetNotClickable) {
            newMaskView.isClickable = false
        } else {
            if (onMaskClick != null) {
                newMaskView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A click is ignored whenever ClickGuard.onClick reports true for it.
                        if (ClickGuard.onClick(v)) {
                            return
                        }
                        onMaskClick?.invoke()
                    }
                })
            } else {
                newMaskView.setOnTouchListener(this)
            }
        }
        // Every ViewItem becomes a child of the mask, so targets must be set before showing.
        for (item in targets!!) {
            val child = GuideViews.createItemView(context, item)
            newMaskView.addView(child)
        }
        return newMaskView
    }

    /**
     * The shared flag is cleared first, even when nothing is shown and the method returns at the
     * next line.
     */
    fun dismiss() {
        isShowing = false
        val maskView = maskView ?: return
        // Both views are taken from the mask's parent, so the mask must still be attached when
        // dismiss runs.
        val parent = maskView.parent as ViewGroup
        // -1 means no dismiss animation. With one, removal, callbacks and reset wait until the
        // animation ends; without one they happen right away, in the same order.
        if (config!!.dismissAnimRes != -1) {
            val anim =
                AnimationUtils.loadAnimation(maskView.context, config!!.dismissAnimRes)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The field is read when the animation ends, before reset nulls it, so it is
                    // still the mask that was animated.
                    parent.removeView(this@GuideMaskManager.maskView)
                    parent.removeView(infoLayout)
                    if (dismissListener != null) {
                        dismissListener!!.onDismiss()
                    }
                    onDismissEnd?.invoke()
                    reset()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            maskView.startAnimation(anim)
        } else {
            parent.removeView(maskView)
            parent.removeView(infoLayout)
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
            onDismissEnd?.invoke()
            reset()
        }
    }

    /**
     * Both overloads attach to the window's decor view, so the mask covers the whole window,
     * status bar included.
     */
    fun show(activity: Activity) {
        val decorView =
            activity.window.decorView
        showIn(activity, decorView as ViewGroup)
    }

    fun show(fragment: Fragment) {
        val context: Context = fragment.requireContext()
        val decorView =
            fragment.activity!!.window.decorView
        showIn(context, decorView as ViewGroup)
    }

    fun setConfig(config: GuideConfig?) {
        this.config = config
    }

    fun setOnMaskClick(l: (() -> Unit)?) {
        onMaskClick = l
    }

    fun setTargets(targets: List<ViewItem>?) {
        this.targets = targets
    }

    fun setSwipeListener(l: GuideCallbacks.SwipeListener?) {
        swipeListener = l
    }

    fun setDismissListener(l: GuideCallbacks.DismissListener?) {
        dismissListener = l
    }

    fun setOnDismissEnd(l: (() -> Unit)?) {
        onDismissEnd = l
    }

    /**
     * onDismissEnd and onMaskClick are not cleared, so they carry over into the next show unless
     * they are replaced.
     */
    fun reset() {
        config = null
        targets = null
        dismissListener = null
        swipeListener = null
        if (maskView != null) {
            maskView!!.removeAllViews()
            maskView = null
        }
        if (infoLayout != null) {
            infoLayout!!.removeAllViews()
            infoLayout = null
        }
    }

    private fun showIn(context: Context, parent: ViewGroup?) {
        // The mask is built even when parent is null; it is then kept in the field but never
        // attached, and the showing flag is not set.
        maskView = createMaskView(context, parent)
        if (parent == null) {
            return
        }
        // A MaskView that already has a parent is neither attached again nor counted as showing.
        if (maskView!!.parent == null) {
            parent.addView(
                maskView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The info layer is added after the mask, so it draws above it; with a null or empty
            // infoViews no info layout is created.
            if (config!!.infoViews != null && config!!.infoViews!!.isNotEmpty()) {
                infoLayout = createInfoLayout(context, config!!.infoViews!!)
                parent.addView(
                    infoLayout,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            // onShow fires when the show animation ends, or right away when showAnimRes is -1.
            if (config!!.showAnimRes != -1) {
                val anim = AnimationUtils.loadAnimation(context, config!!.showAnimRes)
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        if (dismissListener != null) {
                            dismissListener!!.onShow()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                maskView!!.startAnimation(anim)
            } else {
                if (dismissListener != null) {
                    dismissListener!!.onShow()
                }
            }
            // Set as soon as the views are attached, before any show animation has finished.
            isShowing = true
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Dismisses on release of the back key only when the config allows it; other keys, or no
        // config, leave the event unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.action == MotionEvent.ACTION_UP
            && config != null
            && config!!.dismissible
        ) {
            dismiss()
            return true
        }
        return false
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Dismiss-on-touch takes precedence: the first event of any kind dismisses, and returning
        // false leaves the event unconsumed.
        if (config != null && config!!.dismissOnTouch) {
            dismiss()
            return false
        }
        // With pass-through, a dismissible config dismisses before the hit test. A touch inside
        // the target rect then returns false so the event is not consumed here; a touch outside
        // goes on to swipe handling.
        if (config != null && config!!.touchTargetPassThrough) {
            val x = event.x
            val y = event.y
            val targetRect = maskView!!.getmTargetRect()
            if (config != null && config!!.dismissible) {
                dismiss()
            }
            if (targetRect.contains(x, y)) {
                return false
            }
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            downY = event.y
            downX = event.x
        } else if (event.action == MotionEvent.ACTION_UP) {
            var direction: GuideCallbacks.SwipeDirection? = null
            // The axes are checked in the order up, down, left, right against a threshold computed
            // from 30f. If it comes to 90 px, a release 100 px above the press gives UP even when
            // it also moved 200 px sideways; moves within the threshold on every axis give null.
            if (downY - event.y > DensityUtil.dpToPx(view.context, 30f)) {
                direction = GuideCallbacks.SwipeDirection.UP
            } else if (event.y - downY > DensityUtil.dpToPx(view.context, 30f)) {
                direction = GuideCallbacks.SwipeDirection.DOWN
            } else if (downX - event.x > DensityUtil.dpToPx(view.context, 30f)) {
                direction = GuideCallbacks.SwipeDirection.LEFT
            } else if (event.x - downX > DensityUtil.dpToPx(view.context, 30f)) {
                direction = GuideCallbacks.SwipeDirection.RIGHT
            }

            // Swipe listeners are told the direction even when it does not lead to a dismiss.
            if (swipeListener != null && direction != null) {
                swipeListener!!.onSwipe(direction)
            }

            // Dismiss on the configured swipe, or on any release when dismissible without swipe mode
            if (config != null
                && config!!.swipeToDismiss
                && direction == config!!.swipeDirection
                || config != null
                && config!!.dismissible
                && !config!!.swipeToDismiss
            ) {
                // Because && binds tighter than ||, this runs on a release matching the configured
                // swipe direction in swipe mode, or on any release when dismissible and not in
                // swipe mode.
                dismiss()
            }
        }
        // Consuming the event keeps later events of the same gesture coming to this listener, so
        // ACTION_UP arrives after ACTION_DOWN.
        return true
    }

    companion object {

        /**
         * One flag for the whole process: any instance's show or dismiss, or setShowing, changes
         * what isShowing() reports for all of them.
         */
        private var isShowing = false

        fun setShowing(showing: Boolean) {
            isShowing = showing
        }

        fun isShowing(): Boolean {
            return isShowing
        }
    }
}
