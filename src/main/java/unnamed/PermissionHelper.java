/*
 * Each helper gathers permission names and then, in request, takes the shortest path: if all are
 * already granted it calls onGranted with all set to true; if the host is not a FragmentActivity
 * it calls onDenied; otherwise it commits a RequestFragment that carries the list and the
 * callback. The fragment asks the system when it is created. It splits the answer into granted and
 * denied lists, removes itself and then calls onGranted and/or onDenied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks, and a request built for a screen (with/of/request/withActivity), given
 * its permissions (permission, permissions, addPermission) and run by request(callback) or
 * callback(callback). The answer comes back through a headless fragment on the screen.
 */
public class PermissionHelper {

    private static final String TAG = "permission_helper";

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * An empty list counts as granted, since no check fails.
     */
    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        // Without a context, nothing counts as granted.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        return isGranted(context, permissions);
    }

    public static PermissionHelper with(Context context) {
        return new PermissionHelper(activityOf(context));
    }

    /**
     * requireActivity throws when the fragment is not attached.
     */
    public static PermissionHelper with(Fragment fragment) {
        return new PermissionHelper(fragment.requireActivity());
    }

    public static PermissionHelper withActivity(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper of(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper request(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permission(List<String> permissions) {
        // Adds to the list rather than replacing it, so two calls ask for both lists, duplicates
        // included.
        this.permissions.addAll(permissions);
        return this;
    }

    public PermissionHelper permissions(List<String> permissions) {
        return permission(permissions);
    }

    public PermissionHelper addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    /** Runs the request; the same as {@link #request(PermissionCallback)}. */
    public void callback(PermissionCallback callback) {
        request(callback);
    }

    public void request(PermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            // A copy is passed, so the callback cannot change this helper's list.
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // never is false here because nothing was asked of the system.
            callback.onDenied(new ArrayList<>(permissions), false);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // The fields are set before the commit because the fragment reads them in onCreate.
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        // Commits synchronously; the state-loss variant lets the commit go through even after the
        // activity has saved its state.
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity; a chain with no Activity
        // throws.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("no activity for " + context);
    }

    /** Asks the system once it is added, hands the answer to the callback and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment created again by the system has no fields set, so it removes itself
            // without asking and without calling back.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1025);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < asked.length; i++) {
                // If results is shorter than asked, the names without a result count as denied.
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    // After a refusal, a false rationale flag marks a permission the system will
                    // not ask for again; one such permission sets never for the whole denied list.
                    never |= !shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A mixed answer gets both calls. For example, asked [A, B] with only A granted gives
            // onGranted([A], false) and then onDenied([B], never).
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
