/*
 * Application class that passes its lifecycle and family callback events to ZzxyAppDelegate and
 * offers static helpers for the app context, exit and kick-out state. The static methods forward
 * to the Companion singleton, and the shared state lives in two static fields. appContext must be
 * set through setAppContext before any context getter is used, and isKickOut is set on kick-out
 * and cleared on resume. Exit runs through exitApp, which prefers a root HomeContract activity, or
 * through forceQuit, which kills the process half a second later.
 */
package com.ralrelio.xiaodupi.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.ralrelio.zztcp.ZLog;

import unnamed.Analytics;
import unnamed.AppSdk;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FamilyAppCallback;
import unnamed.HomeContract;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ZzxyAppDelegate;

public final class ZZApplication extends Application implements FamilyAppCallback {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static Context appContext;
    /**
     * Set true by familyOnKickOut and false by familyOnResume; read by shouldHideAwards and
     * isKickedOut.
     */
    public static boolean isKickOut = false;

    public ZZApplication() {
    }

    public static final void destroyAllActivities() {
        Companion.destroyAll();
    }

    public static Context getAppContext() {
        return Companion.getAppContext();
    }

    public static Context getContext() {
        return Companion.getContext();
    }

    public static Context c() {
        return Companion.getContext();
    }

    /**
     * Closes the app: the root page (MainActivity) does it its way; without one every activity
     * finishes.
     */
    public static void exitApp() {
        // The first activity that is a HomeContract and reports itself as root handles the exit
        // and ends the loop; only when none does are all activities finished here.
        for (Activity activity : ZzxyAppDelegate.getActivities()) {
            if (activity instanceof HomeContract && ((HomeContract) activity).isRootActivity()) {
                ((HomeContract) activity).exitApp();
                return;
            }
        }
        Companion.destroyAll();
    }

    public static void onExit() {
        Companion.prepareExit();
    }

    /** After a kick-out the awards of answers still arriving are not shown. */
    public static boolean shouldHideAwards() {
        return isKickOut;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void destroyAll() {
            ZzxyAppDelegate.finishAllActivities();
        }

        public final boolean isAppVisible(Context context) {
            return ZzxyAppDelegate.INSTANCE.isAppOnTop(context);
        }

        /**
         * The Handler binds to the calling thread's Looper, so this needs a thread that has one;
         * the process is killed 500 ms after the event is logged.
         */
        public final void forceQuit() {
            Analytics.INSTANCE.onEvent("forceQuitApp");
            (new Handler()).postDelayed((Runnable) KillProcessRunnable.INSTANCE, 500L);
        }

        public final void setAppContext(Context context) {
            ZZApplication.appContext = context;
        }

        /**
         * Throws UninitializedPropertyAccessException if setAppContext has not run yet;
         * getContext, c and the static getters all end up here.
         */
        public final Context getAppContext() {
            Context context = ZZApplication.appContext;
            if (context != null) {
                return context;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
        }

        public final boolean isKickedOut() {
            return isKickOut;
        }

        public final Context getContext() {
            return getAppContext();
        }

        /**
         * False for null, finishing or destroyed activities.
         */
        public final boolean isActivityAlive(Activity activity) {
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }

        /** What must happen before the process ends: the socket channel closes, the log is written out. */
        public final void prepareExit() {
            AppSdk.INSTANCE.stop();
            ZLog.appenderFlush(true);
        }

        /** Drops the images held in memory. */
        public final void clearCache() {
            Glide.get(getAppContext()).clearMemory();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Multidex is installed here, before onCreate, so classes in secondary dex files can load.
        super.attachBaseContext(base);
        ZzxyAppDelegate.INSTANCE.installMultiDex(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ZzxyAppDelegate.INSTANCE.familyOnCreate((Application) this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ZzxyAppDelegate.INSTANCE.familyOnTrimMemory(level);
    }

    @Override
    public void familyOnCreate(Application application) {
        ZzxyAppDelegate.INSTANCE.familyOnCreate(application);
    }

    @Override
    public void familyOnEnterForeground() {
        ZzxyAppDelegate.INSTANCE.familyOnEnterForeground();
    }

    @Override
    public void familyOnExitBackground() {
        ZzxyAppDelegate.INSTANCE.familyOnExitBackground();
    }

    @Override
    public void familyOnKickOut() {
        // The flag is set before the delegate runs, so anything the delegate triggers already sees
        // the kick-out.
        isKickOut = true;
        ZzxyAppDelegate.INSTANCE.familyOnKickOut();
    }

    @Override
    public void familyOnLogout() {
        ZzxyAppDelegate.INSTANCE.familyOnLogout();
    }

    @Override
    public void familyOnResume() {
        // The flag is cleared before the delegate runs, so awards show again from this point on.
        isKickOut = false;
        ZzxyAppDelegate.INSTANCE.familyOnResume();
    }

    @Override
    public void familyOnStop() {
        ZzxyAppDelegate.INSTANCE.familyOnStop();
    }

    @Override
    public void familyOnTerminate() {
    }

    @Override
    public void familyOnTrimMemory(int level) {
        ZzxyAppDelegate.INSTANCE.familyOnTrimMemory(level);
    }
}
