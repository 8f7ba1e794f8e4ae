/*
 * Walks a context and its chain of base contexts until it finds an Activity. getActivity holds the
 * only loop; the other three public methods return its result unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a context, unwrapping context wrappers; null when there is none. */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Activity getActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            // A context that is neither an Activity nor a wrapper has no base to follow, so the
            // search ends here.
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            // A wrapper that returns itself as its base would make the loop run forever, so the
            // walk stops here.
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    public static Activity toActivity(Context context) {
        return getActivity(context);
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity getActivityByContext(Context context) {
        return getActivity(context);
    }
}
