/*
 * Ties a swipe-back gesture to closing one activity. Swiping is always enabled, never locked and
 * never intercepted. Only completion acts, passing the activity to ActivityHelper.INSTANCE.finish.
 * The activity is held weakly, so a listener that outlives it does nothing when a swipe completes.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralrelio.common_watch.utils.swipeDismiss.SwipeBackLayout;

import java.lang.ref.WeakReference;

public class ActivitySwipeListener implements SwipeBackLayout.SwipeListener {

    public final WeakReference<Activity> activityRef;

    public ActivitySwipeListener(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


    @Override
    public void onSwipeComplete(int state) {
        Activity activity = activityRef.get();
        // Null once the activity has been collected, in which case the completed swipe finishes
        // nothing.
        if (activity != null) {
            ActivityHelper.INSTANCE.finish(activity);
        }
    }

    @Override
    public void onSwipeProgress(int edgeFlag, float fraction) {
    }

    @Override
    public boolean shouldInterceptSwipe() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeLocked() {
        return false;
    }

    @Override
    public void onSwipeRelease() {
    }

    @Override
    public void onSwipeCancel() {
    }

    @Override
    public void onSwipeStart() {
    }
}
