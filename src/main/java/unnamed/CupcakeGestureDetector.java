/*
 * Turns one stream of touch events into drag and fling callbacks on a GestureListener. A press
 * records an anchor point, and movement is reported only once it has gone touch-slop pixels from
 * that anchor. After that, each move reports the delta since the last reported point. Lifting the
 * finger after a drag measures velocity and reports a fling when it is fast enough; scaling is
 * never detected.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector implements GestureSource {
    /**
     * Called without a null check, so it must be set before any drag reaches the slop.
     */
    public GestureListener listener;
    /**
     * Obtained on each press and recycled on release or cancel, so it is null between gestures.
     */
    public VelocityTracker velocityTracker;

    public float lastTouchX;
    public float lastTouchY;

    public final float touchSlop;
    public final float minFlingVelocity;

    public boolean isDragging;

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 设置手势监听器
     *
     * @param listener 手势监听器
     */
    @Override
    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * 判断手势是否为拖拽
     *
     * @return 是否为拖拽
     */
    @Override
    public boolean isDragging() {
        return isDragging;
    }

    public float eventX(MotionEvent event) {
        return event.getX();
    }

    public float eventY(MotionEvent event) {
        return event.getY();
    }

    /**
     * 判断手势是否为缩放
     *
     * @return 是否为缩放
     */
    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Actions other than these four, such as events for extra fingers, match no case and
        // change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                } else {
                    Logger4.getInstance().i("CupcakeGestureDetector", "Velocity tracker is null");
                }
                lastTouchX = eventX(event);
                lastTouchY = eventY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = eventX(event);
                final float y = eventY(event);
                final float dx = x - lastTouchX, dy = y - lastTouchY;
                // Until the slop is crossed the anchor stays put, so small moves add up. With slop
                // 8, a point at dx 3, dy 4 from the press gives 5 and is ignored. A later point at
                // dx 6, dy 8 gives 10, starts the drag and reports the full (6, 8).
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than touch slop
                    isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging && velocityTracker != null) {
                    lastTouchX = eventX(event);
                    lastTouchY = eventY(event);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                    // If the velocity is greater than minVelocity, perform a fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // Velocities are negated before reporting, so a finger moving right gives
                        // a negative x value; the release point is passed as the fling origin.
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }
}
