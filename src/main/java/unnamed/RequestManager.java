/*
 * Keeps lists of LifecycleListener per screen and calls their onDestroy when the screen goes away.
 * The first attach for an Application registers this singleton as its activity callbacks, and the
 * first attach for a FragmentManager registers fragmentCallbacks; the weak set registered records
 * which ones are already hooked. Activity lists live in activityListeners until
 * onActivityDestroyed removes and notifies them. Fragment lists are handed to fragmentCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.Collections;

/**
 * Ties HTTP requests to the screen that made them: a request attached to an activity is told when
 * the activity is destroyed, one attached to a fragment when the fragment's view is destroyed.
 */
public class RequestManager implements Application.ActivityLifecycleCallbacks {

    public static final String lifecycleTag = "RequestLifecycle";

    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * Listeners are kept in attach order, and duplicates are kept too, so a listener attached
     * twice gets onDestroy twice.
     */
    public final Map<Activity, List<LifecycleListener>> activityListeners = new HashMap<>();

    public final FragmentObserverCallbacks fragmentCallbacks = new FragmentObserverCallbacks();

    /**
     * Holds applications and fragment managers weakly, so this set does not keep them alive; add
     * returning true marks the first time one is seen.
     */
    private final Set<Object> registered = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, LifecycleListener listener) {
        Application application = activity.getApplication();
        // With a null application no callbacks are registered, but the listener is still stored
        // below.
        if (application != null && registered.add(application)) {
            application.registerActivityLifecycleCallbacks(this);
        }
        List<LifecycleListener> listeners = activityListeners.get(activity);
        if (listeners == null) {
            listeners = new ArrayList<>();
            activityListeners.put(activity, listeners);
        }
        listeners.add(listener);
    }

    public void attach(Fragment fragment, LifecycleListener listener) {
        FragmentManager manager = fragment.getParentFragmentManager();
        // Passing false means only fragments directly in this manager are reported, not their
        // child fragments.
        if (registered.add(manager)) {
            manager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        }
        // The fragment was created before this manager was watched: start its list here.
        if (!fragmentCallbacks.observers.containsKey(fragment)) {
            fragmentCallbacks.observers.put(fragment, new ArrayList<LifecycleListener>());
        }
        fragmentCallbacks.addObserver(fragment, listener);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing before the loop clears the activity's entry even when it had no listeners, so a
        // repeated destroy call finds nothing to notify.
        List<LifecycleListener> listeners = activityListeners.remove(activity);
        if (listeners != null) {
            for (LifecycleListener listener : listeners) {
                listener.onDestroy();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
