package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ralrelio.xiaodupi.main.ZZApplication;

import java.util.List;

/**
 * App-wide state of the zzxy app that screens and receivers share: whether the watch screen has
 * been turned off, whether a forced quit ends the process, and the context dialogs open on.
 */
public final class AppController {
    public static final AppController INSTANCE = new AppController();

    private boolean screenTurnedOff;

    private AppController() {
    }

    public static void setScreenTurnedOff(AppController controller, boolean turnedOff) {
        controller.screenTurnedOff = turnedOff;
    }

    /**
     * A screen turned off puts the app in the background, so clocks that count only the time in
     * front (the health-mode limit) stop.
     */
    public static void handleScreenTurnedOff(AppController controller) {
        if (controller.screenTurnedOff) {
            ZzxyAppDelegate.INSTANCE.familyOnExitBackground();
        }
    }

    public boolean isScreenTurnedOff() {
        return screenTurnedOff;
    }

    /**
     * Only a standalone app ends its process on a forced quit; hosted by the family app, the
     * process is the host's.
     */
    public boolean shouldKillProcessOnQuit() {
        return !BridgeProxy.INSTANCE.isInWatchSubPage();
    }

    /** The newest live activity, or the application's context when none is alive. */
    public static Context getCurrentContext() {
        List<Activity> activities = ZzxyAppDelegate.getActivities();
        return activities.isEmpty() ? ZZApplication.appContext : activities.get(activities.size() - 1);
    }
}
