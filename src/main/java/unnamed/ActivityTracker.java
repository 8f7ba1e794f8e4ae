package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Which activity the app's dialogs go on. A screen that hosts the flows of another app attaches
 * itself while it lives (attach in onCreate, detach in onDestroy) and is the current activity
 * meanwhile; otherwise the current one is the activity on top, as AppWatch tracks it.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> attached;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** The activity on top of the app's task, or null when none is open. */
    public static Activity getTopActivity() {
        return AppWatch.getCurrentActivity();
    }

    public void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    public void detach() {
        attached = null;
    }

    /** The attached activity while it is alive, else the one on top. */
    public Activity getCurrentActivity() {
        Activity activity = attached == null ? null : attached.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return getTopActivity();
    }
}
