/*
 * Tracks lifecycle listeners per fragment through FragmentManager callbacks and calls their
 * onDestroy when the fragment's view or the fragment itself is destroyed. A fragment gets an empty
 * listener list in onFragmentCreated, and addObserver can only attach to that list afterwards. The
 * observers map is the state all the callbacks share, and onFragmentDestroyed removes a fragment's
 * entry.
 */
package unnamed;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentObserverCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public ArrayMap<Fragment, List<LifecycleListener>> observers = new ArrayMap<>();


    /**
     * Does nothing if the fragment has no entry, that is before onFragmentCreated or after
     * onFragmentDestroyed, so the listener is dropped without notice.
     */
    public void addObserver(Fragment fragment, LifecycleListener lifecycleListener) {
        if (observers.containsKey(fragment)) {
            observers.get(fragment).add(lifecycleListener);
        }
    }

    public final void log(String message) {
        Logger.log(RequestManager.lifecycleTag, message);
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {
        super.onFragmentCreated(fm, fragment, savedInstanceState);
        log("onFragmentCreated : " + fragment.getClass().getSimpleName());
        // Keeps an existing list if the same fragment is reported created again, so listeners
        // registered earlier are not lost.
        if (!observers.containsKey(fragment)) {
            observers.put(fragment, new ArrayList<LifecycleListener>());
        }
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        super.onFragmentViewDestroyed(fm, fragment);
        log("onFragmentViewDestroyed : " + fragment.getClass().getSimpleName());
        if (observers.containsKey(fragment)) {
            // Swapped for an empty list before iterating, so each listener fires once and a
            // recreated view can register again. The entry is dropped when the fragment is destroyed.
            List<LifecycleListener> list = observers.put(fragment, new ArrayList<LifecycleListener>());
            for (LifecycleListener lifecycleListener : list) {
                log("页面" + fragment.getClass().getSimpleName() + "销毁，命中LifeCycleObserver对象" + lifecycleListener + "，执行onDestory方法");
                lifecycleListener.onDestroy();
            }
        }
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        super.onFragmentDestroyed(fm, fragment);
        // Returns null for a fragment that onFragmentCreated never saw. Only listeners added since
        // the last view destruction are still in the list, so none is fired twice.
        List<LifecycleListener> list = observers.remove(fragment);
        if (list != null) {
            for (LifecycleListener lifecycleListener : list) {
                lifecycleListener.onDestroy();
            }
        }
    }
}
