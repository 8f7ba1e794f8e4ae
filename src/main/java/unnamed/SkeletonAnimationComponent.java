package unnamed;

/**
 * The effect-animation switch of a skeleton scene driven by {@link SkeletonViewHelper}: while off,
 * an effect skeleton handed to the helper is not played, and turning it off takes the one playing
 * away.
 */
public class SkeletonAnimationComponent {

    private boolean animationEnabled = true;
    private SkeletonScene view;

    void attach(SkeletonScene view) {
        this.view = view;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        if (!enabled && view != null) {
            view.getEffects().clear();
        }
    }
}
