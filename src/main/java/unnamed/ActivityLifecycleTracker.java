/*
 * Registered as Android activity lifecycle callbacks, it frees memory held by a HomeContract
 * activity when that activity stops while covered by a newer one, and restores it when the
 * activity starts again; the stop-time release is skipped on tablets. activityRefs keeps weak
 * references in creation order, so the entry second from the end names the activity just beneath
 * the newest one. stoppedActivities marks, by activityKey, each activity whose memory was released
 * on stop. onActivityStopped sets a mark, onActivityStarted consumes it, and onActivityDestroyed
 * removes both the mark and the reference.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak references let tracking go on without keeping a finished activity from being collected;
     * entries are appended on create and removed on destroy.
     */
    public final List<WeakReference<Activity>> activityRefs;
    /**
     * Keyed by activityKey; a value of 1 means memory was released on stop and still needs
     * restoring.
     */
    public final HashMap<String,Integer> stoppedActivities;

    public ActivityLifecycleTracker() {
        this.activityRefs = new ArrayList();
        this.stoppedActivities = new HashMap();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activityRefs.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (activity instanceof HomeContract) {
            String name = activity.getClass().getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "activity.javaClass.name");
            Logger.log("MemoryManagement",
                    GlobalUtils.getFileExtension(name) +
                    " OnDestroy时释放内存");
            // On destroy the release depends on the activity's own needsMemoryRelease answer, not
            // on whether it was marked as stopped.
            if (((HomeContract) activity).needsMemoryRelease() &&
                    !FeatureFlags.TabletUtils.isTablet()) {
                ImageLoader.onLowMemory(activity);
            }
        }
        // Clears any pending restore mark so the key of a destroyed activity does not linger in
        // the map.
        stoppedActivities.remove(activityKey(activity));
        // A one-element array holds the match index; -1 means no tracked reference points to this
        // activity.
        final int[] results = {-1};
        // The loop does not stop at a match, so the last matching index wins.
        for (final IndexedValue targetActivityRef : CollectionsKt.withIndex(activityRefs)) {
            if (Intrinsics.areEqual(((WeakReference<Activity>) targetActivityRef.getValue()).get(),
                    activity)) {
                results[0] = targetActivityRef.getIndex();
            }
        }
        if (results[0] >= 0) {
            activityRefs.remove(results[0]);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        final String activityName = activityKey(activity);
        if (activity instanceof HomeContract) {
            Integer num = stoppedActivities.get(activityName);
            // Only a mark of exactly 1 triggers the restore, and the mark is removed afterwards so
            // a later start without another stop does not restore twice.
            if (num != null && num == 1) {
                String name = activity.getClass().getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "activity.javaClass.name");
                Logger.log(
                        "MemoryManagement",
                        GlobalUtils.getFileExtension(name) +
                                " freeMemoryOnStop()方法中被释放的数据恢复成功"
                );
                ((HomeContract) activity).restoreMemory();
                stoppedActivities.remove(activityName);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // With one or no tracked activity, nothing lies beneath the stopped one.
        if (activityRefs.size() <= 1) {
            return;
        }
        List target = activityRefs;
        // Second from last in creation order: with refs [A, B], stopping A gives previous == A,
        // meaning A is being covered by B.
        Activity previous = ((WeakReference<Activity>) target.get(target.size() - 2)).get();

        if (Intrinsics.areEqual(previous, activity) &&
                (previous instanceof HomeContract &&
                        !FeatureFlags.TabletUtils.isTablet())) {
            String name = activity.getClass().getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "activity.javaClass.name");
            Logger.log("MemoryManagement",
                    GlobalUtils.getFileExtension(name) +
                            " OnStop时释放内存");
            if (((HomeContract) previous).canReleaseMemory()) {
                ImageLoader.onLowMemory(activity);
            }
            // The mark is set even when canReleaseMemory returns false, so restoreMemory still
            // runs on the next start.
            stoppedActivities.put(activityKey(activity), 1);
        }
    }


    public final String activityKey(Activity activity) {
        // Class name plus hashCode tells apart two instances of the same activity class, such as
        // two open copies of one screen.
        return activity.getClass().getName() + activity.hashCode();
    }


}
