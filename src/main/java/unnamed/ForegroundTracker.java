/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped. It also keeps a list of created activities so that all but one can be closed. The first
 * start from zero reports the app as visible, updates the visitor timer, and posts an
 * enter-foreground event. The drop back to zero reports the app as hidden. The foreground and
 * background callbacks run once per change of state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.model.FamilyEnterForegroundEvent;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static Function0<Unit> backgroundCallback;
    public static Function0<Unit> foregroundCallback;
    /**
     * Counts activities that are started but not yet stopped. A move from 0 to 1 means the app is
     * entering the foreground, and a move from 1 to 0 means it is leaving it.
     */
    public static int startedCount;
    /**
     * Tells the first launch apart from a later return. Only a return sets the
     * returned-to-foreground flag.
     */
    public static boolean hasStartedOnce;
    public static final ForegroundTracker instance = new ForegroundTracker();
    /**
     * Holds activities from creation until destruction, in creation order.
     */
    public static final ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Keeps the callbacks from firing twice for the same state. It starts true, so the very first
     * start counts as entering the foreground.
     */
    public static boolean isBackground = true;

    /**
     * Finishes every tracked activity except the one passed in, and uses a fade transition for
     * each.
     */
    public final void closeOtherActivities(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        for (Activity other : activities) {
            if (!Intrinsics.areEqual(activity, other)) {
                other.finish();
                other.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    public final void setForegroundCallback(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "callback");
        foregroundCallback = action;
    }

    public final void setBackgroundCallback(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "callback");
        backgroundCallback = action;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the start that lifts the count from 0 runs the foreground steps. Later starts only
        // increment the count.
        if (startedCount == 0) {
            if (hasStartedOnce) {
                App.Companion.setReturnedToForeground(true);
            } else {
                hasStartedOnce = true;
            }
            AppStateReporter.getInstance().report("App", true, "zzfamily");
            // The visitor timer is involved only when the user is logged in and the login is a
            // visitor login.
            if (FamilyAppCache.INSTANCE.isLoggedIn() && FamilyAppCache.INSTANCE.isVisitorLogin()) {
                VisitorTimeChecker.INSTANCE.onForeground();
            }
            EventBus.getDefault().post(new FamilyEnterForegroundEvent());
            if (isBackground) {
                Function0 action = foregroundCallback;
                if (action != null) {
                    action.invoke();
                }
                Logger.logMessage("");
                isBackground = false;
            }
        }
        // The increment comes after the check, so the first start still sees 0.
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The decrement comes first, so the background steps run when the last started activity
        // stops and the count reaches 0.
        startedCount--;
        if (startedCount == 0) {
            AppStateReporter.getInstance().report("App", false, "zzfamily");
            if (FamilyAppCache.INSTANCE.isLoggedIn() && FamilyAppCache.INSTANCE.isVisitorLogin()) {
                VisitorTimeChecker.INSTANCE.onBackground();
            }
            if (!isBackground) {
                Function0 action = backgroundCallback;
                if (action != null) {
                    action.invoke();
                }
                isBackground = true;
                Logger.logMessage("");
            }
        }
    }
}
