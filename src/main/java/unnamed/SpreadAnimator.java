package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Opens or closes a suit's row of clothes: slides the container's bottom margin from 0 (open) to
 * minus its height (closed), or back, over 200 ms, then runs the end action. It starts at once.
 */
public final class SpreadAnimator {

    private final ValueAnimator animator;

    public SpreadAnimator(final View container, final Runnable onEnd) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        int from = params.bottomMargin;
        int to = from == 0 ? -container.getHeight() : 0;
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            params.bottomMargin = (Integer) animation.getAnimatedValue();
            container.setLayoutParams(params);
            if (animation.getAnimatedFraction() == 1f) {
                onEnd.run();
            }
        });
        animator.start();
    }

    /** Stops where it is; the end action does not run. */
    public void cancel() {
        animator.cancel();
    }
}
