/*
 * Sets up one shared watch-app helper per process. init stores the Application, registers an
 * activity tracker and an error dialog manager, and returns the same object so setEnvironment,
 * setVersion and setChannel can be chained after it. The tracker keeps the static activity list
 * and the static background flag current. Each change of that flag goes through onEnterForeground
 * or onEnterBackground, which also notify ZZRouter. The static helpers and the Companion read this
 * shared state, so getAppContext and getTopActivity give useful results only after init has run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppWatch {

    /**
     * Resolves through InstanceInitializer to InstanceHolder.instance, so Companion.getInstance
     * and the static getInstance return the same object.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(InstanceInitializer.INSTANCE);

    public static final Companion Companion = new Companion(null);

    /**
     * Set by init and null until then; getAppContext throws while it is still null.
     */
    public static Application application;

    // true while no activity of the app is started
    public static boolean isBackground = true;

    /**
     * Activities that have been created and not yet destroyed, in creation order; getTopActivity
     * returns the last one.
     */
    public static final List<Activity> activities = new ArrayList<>();

    public static String TAG = AppWatch.class.getSimpleName();

    /**
     * An inner class, so AppWatch.this is the instance whose init registered it, and the
     * foreground and background calls reach that instance.
     */
    public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Started minus stopped activities. Example: A starts (0 to 1, foreground), B starts (2),
         * A stops (1, nothing happens), B stops (0, background).
         */
        public int startedCount;

        @Override
        public void onActivityPaused(Activity activity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            // Only the first started activity can bring the app to the foreground, and the flag
            // check skips the call when the app is already marked foreground.
            if (startedCount == 0) {
                if (Companion.isBackground()) {
                    notifyForeground(AppWatch.this);
                }
            }
            startedCount++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            activities.remove(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(outState, "outState");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            // Decremented before the check, so the last stop brings the count to zero and triggers
            // the background switch.
            startedCount--;
            if (startedCount == 0) {
                if (!Companion.isBackground()) {
                    notifyBackground(AppWatch.this);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            activities.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            // Also marks the app foreground on resume if the flag still says background, whatever
            // startedCount is.
            if (Companion.isBackground()) {
                notifyForeground(AppWatch.this);
            }
        }
    }

    public final AppWatch init(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Logger.log(TAG, "手表公共库初始化");
        // Kept in a static field so getApplication, getContext and getAppContext can reach it from
        // anywhere.
        AppWatch.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        Application application2 = AppWatch.application;
        if (application2 != null) {
            application2.registerActivityLifecycleCallbacks(ErrorDialogManager.getInstance());
        }
        DialogFactory.INSTANCE.init(application);
        // With logging enabled, a warning toast is shown; tablets use ToastHelper, other devices
        // ToastHelper.
        if (Logger.isEnabled()) {
            if (TabletUtils.INSTANCE.isTablet()) {
                ToastHelper.INSTANCE.show("警告！Release包Log没有关闭！");
            } else {
                ToastHelper.show("警告！Release包Log没有关闭！");
            }
        }
        // Returning this lets callers chain setEnvironment, setVersion and setChannel after init.
        return this;
    }

    public final AppWatch setEnvironment(EnvConfig env) {
        Intrinsics.checkParameterIsNotNull(env, "env");
        EnvHolder.INSTANCE.setEnv(env);
        return this;
    }

    public final AppWatch setVersion(String version) {
        Intrinsics.checkParameterIsNotNull(version, "version");
        TabletUtils.INSTANCE.setVersion(version);
        return this;
    }

    /** The one AppWatch, as the apps' start-up code reaches it. */
    public static AppWatch getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * instance is built when this class is first loaded, which happens once per class loader, so
     * every path that reads it gets the same AppWatch.
     */
    public static final class InstanceHolder {
        public static final AppWatch.InstanceHolder holder = new AppWatch.InstanceHolder();
        public static final AppWatch instance = new AppWatch();

        public final AppWatch getInstance() {
            return instance;
        }
    }

    public static final class Companion {

        /**
         * Holds a single property reference named instance, built in the static block below.
         */
        public static final KProperty[] delegatedProperties;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/ralrelio/common_watch/app/ZZCommonWatch;");
            Reflection.property1(property);
            properties[0]= property;
            delegatedProperties = properties;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the value of lazyInstance, which InstanceInitializer computes on the first call
         * and which is cached after that.
         */
        public final AppWatch getInstance() {
            Lazy lazy = AppWatch.lazyInstance;
            Companion companion = AppWatch.Companion;
            KProperty property = delegatedProperties[0];
            return (AppWatch) lazy.getValue();
        }

        public final boolean isBackground() {
            return isAppBackground();
        }

        /**
         * Throws NullPointerException if init has not stored an Application yet; otherwise returns
         * that Application's context.
         */
        public final Context getAppContext() {
            Application app = getApplication();
            if (app == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Context applicationContext = app.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "mApplication!!.applicationContext");
            return applicationContext;
        }

        /**
         * The stored key is appIdentifier followed directly by key with no separator, so "clock"
         * and "alarm" give "clockalarm"; defaultValue is passed along to PreferenceStore with that
         * key.
         */
        public final <T> T getCache(String appIdentifier, String key, T defaultValue) {
            Intrinsics.checkParameterIsNotNull(appIdentifier, "appIdentifier");
            Intrinsics.checkParameterIsNotNull(key, "key");
            return PreferenceStore.INSTANCE.get(appIdentifier + key, defaultValue);
        }

        /**
         * Returns null when the list is empty; otherwise returns the most recently created
         * activity that is not yet destroyed.
         */
        public final Activity getTopActivity() {
            if (getActivities().size() <= 0) {
                return null;
            }
            return (Activity) getActivities().get(getActivities().size() - 1);
        }

        /**
         * Uses the same key rule as getCache; object must be non-null.
         */
        public final void putCache(String appIdentifier, String key, Object object) {
            Intrinsics.checkParameterIsNotNull(appIdentifier, "appIdentifier");
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(object, "object");
            PreferenceStore.INSTANCE.put(appIdentifier + key, object);
        }

        public final void removeCache(String appIdentifier, String key) {
            Intrinsics.checkParameterIsNotNull(appIdentifier, "appIdentifier");
            Intrinsics.checkParameterIsNotNull(key, "key");
            PreferenceStore.INSTANCE.remove(appIdentifier + key);
        }
    }

    /**
     * The flag is set before ZZRouter is told, so isAppBackground already returns true during that
     * call.
     */
    public final void onEnterBackground() {
        isBackground = true;
        ZZRouter.INSTANCE.listenAppBackground();
    }

    public final void onEnterForeground() {
        isBackground = false;
        ZZRouter.INSTANCE.listenAppForeground();
    }

    public final AppWatch setChannel(String channel) {
        // A null or empty channel falls back to a fixed default code before it reaches
        // WatchEnvironment.
        if (channel == null || channel.length() == 0) {
            channel = "bbk";
        }
        WatchEnvironment.setChannelCode(channel);
        return this;
    }

    /**
     * Static entry point the tracker uses; it only forwards to the instance method.
     */
    public static final void notifyBackground(AppWatch appWatch) {
        appWatch.onEnterBackground();
    }

    public static final void notifyForeground(AppWatch appWatch) {
        appWatch.onEnterForeground();
    }

    public static final List getActivities() {
        return activities;
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final Application getApplication() {
        return application;
    }

    /**
     * Reads the shared flag, which starts true and is changed only by onEnterForeground and
     * onEnterBackground.
     */
    public static final boolean isAppBackground() {
        return isBackground;
    }

    public static final Context getContext() {
        return Companion.getAppContext();
    }

    public static final Activity getCurrentActivity() {
        return Companion.getTopActivity();
    }

}
