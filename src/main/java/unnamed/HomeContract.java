package unnamed;

/**
 * What a page of the zzxy app (BaseActivity and the pages that take part) may answer beyond
 * Android's own calls. Every member has a default, so a page overrides only what it changes.
 */
public interface HomeContract {

    default boolean isStatusBarTransparent() {
        return false;
    }

    /** Loads what the page shows; called by the page itself once it is set up. */
    default void onLoadData() {
    }

    /** Whether the dressed avatar (the skeleton) has finished loading. */
    default boolean isSkeletonLoaded() {
        return false;
    }

    /** Whether this page is the app's root (MainActivity), the one that closes the app. */
    default boolean isRootActivity() {
        return false;
    }

    /** Closes the app from this page: every activity finishes. */
    default void exitApp() {
        ZzxyAppDelegate.finishAllActivities();
    }

    /** The swipe-back gesture moved: state 0 settled, 1 dragging; scrollPercent how far. */
    default void onSwipeProgress(int state, float scrollPercent) {
    }

    /** Whether the back key leaves the page. */
    default boolean isBackKeyEnabled() {
        return true;
    }

    /** Shows the health-mode lock (the login-interval pop) on this page. */
    default void showHealthyModeDialog() {
    }

    /** Whether memory is released when the page is destroyed (ActivityLifecycleTracker). */
    default boolean needsMemoryRelease() {
        return true;
    }

    /** Whether memory may be released while a newer page covers this one. */
    default boolean canReleaseMemory() {
        return true;
    }

    /** Restores what was released while the page was covered. */
    default void restoreMemory() {
    }
}
