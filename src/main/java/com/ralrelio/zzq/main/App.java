/*
 * Application class that forwards process lifecycle and family callbacks to the AppDelegate
 * singleton. It also exposes shared static state through the Companion object: the app context,
 * the alarm-start and call-start flags, and queries about running activities, which are answered
 * by AppDelegate. Multidex is installed in attachBaseContext, so it is ready before onCreate runs.
 * The logout and kick-out callbacks do nothing.
 */
package com.ralrelio.zzq.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppDelegate;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FamilyAppCallback;
import kotlin.jvm.internal.Intrinsics;

public final class App extends Application implements FamilyAppCallback {
	/**
	 * Stays null until Companion.setAppContext assigns it.
	 */
	public static Context appContext;

	@Override
	public void attachBaseContext(@NotNull Context base) {
		Intrinsics.checkParameterIsNotNull(base, "base");
		super.attachBaseContext(base);
		// Runs in attachBaseContext so secondary dex files are loaded before any code in them is
		// reached during onCreate.
		AppDelegate.INSTANCE.installMultiDex(base);

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate and the familyOnCreate callback both end in the same delegate call.
		AppDelegate.INSTANCE.familyOnCreate(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		AppDelegate.INSTANCE.familyOnTerminate();
	}

	@Override
	public void familyOnCreate(@NotNull Application application) {
		Intrinsics.checkParameterIsNotNull(application, "application");
		AppDelegate.INSTANCE.familyOnCreate(application);
	}

	@Override
	public void familyOnResume() {
		AppDelegate.INSTANCE.familyOnResume();
	}

	@Override
	public void familyOnStop() {
		AppDelegate.INSTANCE.familyOnStop();
	}

	@Override
	public void familyOnTerminate() {
		AppDelegate.INSTANCE.familyOnTerminate();
	}

	@Override
	public void familyOnTrimMemory(int level) {
		AppDelegate.INSTANCE.familyOnTrimMemory(level);
	}

	@Override
	public void familyOnEnterForeground() {
		AppDelegate.INSTANCE.familyOnEnterForeground();
	}

	@Override
	public void familyOnExitBackground() {
		AppDelegate.INSTANCE.familyOnExitBackground();
	}

	@Override
	public void familyOnLogout() {

	}

	@Override
	public void familyOnKickOut() {

	}

	/**
	 * Static facade reached through the Companion field; it holds no state of its own and reads or
	 * writes the outer static fields.
	 */
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final boolean isAppActive(@NotNull Context context) {
			return AppDelegate.INSTANCE.isAppRunningTop(context);
		}

		public final boolean hasActivity(@NotNull Class<?> cls) {
			return AppDelegate.INSTANCE.canShowActivity(cls);
		}

		@Nullable
		public final List<Activity> getActivities() {
			return AppDelegate.INSTANCE.getActivityList();
		}

		@Nullable
		public final Context getAppContext() {
			return appContext;
		}

		public final void setAppContext(@Nullable Context context) {
			appContext = context;
		}

		@Nullable
		public final Activity getTopActivity() {
			return AppDelegate.INSTANCE.getTopActivity();
		}

		/**
		 * Reads and writes the shared static isAlarmStart flag, which starts false.
		 */
		public final boolean getAlarmStart() {
			return isAlarmStart;
		}

		public final void setAlarmStart(boolean alarmStart) {
			isAlarmStart = alarmStart;
		}

		/**
		 * The Companion has only a getter for this flag; it changes only through the public static
		 * field.
		 */
		public final boolean getCallStart() {
			return isCallStart;
		}

		/**
		 * Foreground is the negation of the delegate's background state.
		 */
		public final boolean isFamilyForeground() {
			return !AppDelegate.INSTANCE.isInBackground();
		}
	}

	public static boolean isAlarmStart = false;
	public static boolean isCallStart = false;

	public static final Companion Companion = new Companion(null);
}
