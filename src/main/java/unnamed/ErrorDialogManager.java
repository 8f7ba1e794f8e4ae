/*
 * Tracks the current activity through lifecycle callbacks and shows error messages in one lazily
 * made dialog per activity. The current activity is set only by these callbacks, so the instance
 * has to be registered with the Application before showError can find a dialog. Destroyed
 * activities lose their entry and any dialog still showing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralrelio.common_watch.view.dialog.ErrorInfoDialog;

import java.util.HashMap;

public class ErrorDialogManager implements Application.ActivityLifecycleCallbacks {

    public HashMap<Activity, ErrorInfoDialog> dialogs = new HashMap<>();

    public Activity mCurrentActivity;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ErrorDialogManager getInstance(){
        return InstanceHolder.get();
    }

    /**
     * Returns null while no activity is current; otherwise it creates the dialog for that activity
     * on first use and caches it.
     */
    public ErrorInfoDialog getCurrentDialog(){
        if(dialogs.get(mCurrentActivity) == null && mCurrentActivity != null){
            dialogs.put(mCurrentActivity, createDialog(mCurrentActivity));
        }
        return dialogs.get(mCurrentActivity);
    }

    public final ErrorInfoDialog createDialog(Activity activity){
        return new ErrorInfoDialog(activity);
    }

    public void showError(String msg, ErrorInfoDialog.ErrorType type) {
        // Posts to the main looper, so a caller on any thread reaches the dialog on the main
        // thread; the current activity is read when the task runs, not when it is posted.
        mainHandler.post(() -> {
            final ErrorInfoDialog dialog = getCurrentDialog();
            if (dialog != null) {
                dialog.showError(msg, type);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the current activity only if it is the one being destroyed, so an activity that
        // was resumed later stays current.
        if(mCurrentActivity == activity){
            mCurrentActivity = null;
        }
        // Removing the entry drops the map's reference to the destroyed activity and its dialog.
        ErrorInfoDialog dialog = dialogs.remove(activity);
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public static class InstanceHolder{

        public static ErrorDialogManager INSTANCE = new ErrorDialogManager();

        public static ErrorDialogManager get(){
            return INSTANCE;
        }
    }
}
