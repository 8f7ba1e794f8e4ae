/*
 * This layout holds one content view and moves it sideways with a ViewDragHelper driven by the
 * inner DragCallback. The attach methods lift an existing view out of its parent into this layout
 * and put the layout where that view was. The touch overrides feed the helper, and computeScroll
 * advances its slide animations. Any single listener can veto starting a swipe, dismissing on
 * release, or the back key. The offset is kept in contentLeft so a layout pass does not jump the
 * content home. The dismissing flag, set on release, is what lets reaching the full width end the
 * page.
 */
package com.ralrelio.common_watch.utils.swipeDismiss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-go-back container: the content follows a drag that starts at the left edge (within
 * the edge size); let go past a third of the width, or flung to the right, it slides out and the
 * page is dismissed (an activity is finished); otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** What a page hosting the layout says and hears about swipes. */
    public interface SwipeListener {
        /** False stops swipes from starting. */
        boolean isSwipeEnabled();

        /** False keeps the page: a released swipe always slides back. */
        boolean allowsCancel();

        /** False swallows the back key while the layout has focus. */
        boolean allowsBackKey();

        void onSwipeBegin();

        /** The edge (0, the left one) and how far the content has moved, 0..1 of the width. */
        void onSwipeScrolled(int edgeFlag, float percent);

        /** A {@link ViewDragHelper} state: idle, dragging or settling. */
        void onSwipeStateChanged(int state);

        /**
         * Sent when a slide chosen to dismiss reaches the full width, before an attached activity
         * is finished.
         */
        void onSwipeDismiss();

        /**
         * Sent as soon as the release decides to slide back, not when the content arrives home.
         */
        void onSwipeCancel();
    }

    /**
     * The only edge value that onSwipeScrolled receives.
     */
    public static final int EDGE_LEFT = 0;
    /**
     * For example, a 360 px wide layout dismisses a release that has moved the content more than
     * 120 px.
     */
    private static final float DISMISS_FRACTION = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private View content;
    private Activity activity;
    private boolean enableGesture = true;
    private int edgeSize;
    /**
     * The last left position the helper set; onLayout puts it back.
     */
    private int contentLeft;
    /**
     * Set by a dismissing release and cleared only by reset; while it is set, swipeAllowed refuses
     * new swipes.
     */
    private boolean dismissing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1 keeps the platform's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        // 20 dp, for example 40 px at density 2.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        setFocusableInTouchMode(true);
    }

    public void setSwipeListener(SwipeListener listener) {
        listeners.clear();
        addListener(listener);
    }

    public void addListener(SwipeListener listener) {
        // Null and duplicate listeners are skipped, so each listener hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Width in pixels of the strip along the left edge where a swipe may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public View getContentView() {
        return content;
    }

    /** Wraps a fragment's content view. */
    public void attachTo(View contentView, Fragment fragment) {
        setContent(contentView);
    }

    /** Wraps the content of a dialog, whose window must already hold it. */
    public void attachTo(Dialog dialog) {
        ViewGroup root = dialog.findViewById(android.R.id.content);
        View child = root.getChildAt(0);
        root.removeView(child);
        setContent(child);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Wraps an activity's decor content; a completed swipe finishes the activity. */
    public void attachToActivity(Activity activity) {
        // Later calls are ignored, so the decor child is moved only once even when swiping is
        // enabled again.
        if (this.activity != null) {
            return;
        }
        this.activity = activity;
        // Without this, the window background would fill the area the content slides away from.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        setContent(decorChild);
        decor.addView(this);
    }

    private void setContent(View view) {
        // A view can have only one parent, and addView throws if it still has one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the content back in place, e.g. when a dismissed dialog shows again. */
    public void reset() {
        dismissing = false;
        dragHelper.abort();
        if (content != null) {
            // offsetLeftAndRight takes a distance, so moving by minus the current left puts the
            // content at 0.
            content.offsetLeftAndRight(-content.getLeft());
            contentLeft = 0;
        }
    }

    /** Slides the content back without dismissing. */
    public void closeSwipe() {
        // smoothSlideViewTo returns true while there is still distance to cover; computeScroll
        // then plays the frames.
        if (content != null && content.getLeft() != 0 && dragHelper.smoothSlideViewTo(content, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean swipeAllowed() {
        if (!enableGesture || dismissing || content == null) {
            return false;
        }
        for (SwipeListener l : listeners) {
            if (!l.isSwipeEnabled()) {
                return false;
            }
        }
        return true;
    }

    private boolean cancelAllowed() {
        for (SwipeListener l : listeners) {
            if (!l.allowsCancel()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeAllowed()) {
            return false;
        }
        // A press outside the edge strip drops any gesture the helper was tracking and leaves the
        // touch to the children. For example, with the 20 dp strip at density 2, a press at x = 41
        // px is not a swipe.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > edgeSize) {
            dragHelper.cancel();
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeAllowed()) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming here once a swipe is allowed.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // One refusing listener is enough to swallow the back key, both press and release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            for (SwipeListener l : listeners) {
                if (!l.allowsBackKey()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass puts children back at their laid-out left. Re-applying the saved offset
        // keeps dragged or sliding content where the helper left it.
        if (content != null && contentLeft != 0) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finishSwipe() {
        // The loop runs over a copy so a listener can remove itself while being called.
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onSwipeDismiss();
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // There is no closing animation because the content has already slid off screen.
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the content can be dragged; other children are never captured.
            return child == content;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            for (SwipeListener l : listeners) {
                l.onSwipeBegin();
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range is what lets the helper start a horizontal drag, and it also scales
            // the slide duration.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The content stays between 0 and the width, so a drag toward -30 stays at 0.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // For example, 180 of 360 px gives 0.5. A zero width reports 0 instead of a NaN.
            float percent = getWidth() == 0 ? 0f : left / (float) getWidth();
            for (SwipeListener l : listeners) {
                l.onSwipeScrolled(EDGE_LEFT, percent);
            }
            // Only a release that chose to dismiss ends the page; a drag carried by hand to the
            // full width does not.
            if (left >= getWidth() && dismissing) {
                finishSwipe();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A release dismisses if it is faster rightward than four times the helper's minimum
            // fling speed, or if it is past a third of the width, and no listener forbids it. For
            // example, with a 360 px width, a slow release at 150 px passes 120 px and slides out.
            boolean dismiss = cancelAllowed()
                    && (xvel > dragHelper.getMinVelocity() * 4 || releasedChild.getLeft() > getWidth() * DISMISS_FRACTION);
            dismissing = dismiss;
            dragHelper.settleCapturedViewAt(dismiss ? getWidth() : 0, 0);
            if (!dismiss) {
                for (SwipeListener l : listeners) {
                    l.onSwipeCancel();
                }
            }
            // Redrawing starts the computeScroll frames that carry out the settle.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : listeners) {
                l.onSwipeStateChanged(state);
            }
        }
    }
}
