/*
 * Limits daily app use for each user. Counters are kept in PreferenceStore under keys ending in
 * the current user id, and once the limit is reached a "health mode" dialog is shown. All state is
 * static and loaded when the class initialises. checkHealthMode stores the limits, then either
 * shows the dialog for a health mode entered today or starts a countdown for the remaining time.
 * stop and release add the session's usedTime to the stored total. onFinish, or a remaining time
 * of zero or less, enters health mode.
 */
package unnamed;

import android.app.Dialog;
import android.view.Gravity;

import com.ralrelio.zzfamily.model.HealthModeInfo;
import com.ralrelio.zzfamily.view.CommonDialog;

import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

public final class FamilyHealthModeChecker implements CountDownTimer.TickListener {
	public static CommonDialog healthModeDialog;
	public static CountDownTimer countDownTimer;
	public static boolean isCountingDown;
	public static HealthModeInfo healthModeInfo;
	/**
	 * Milliseconds counted since the countdown last started. It is added to has_used_time and set
	 * back to 0 by stop and release.
	 */
	public static long usedTime;

	public static final FamilyHealthModeChecker instance = new FamilyHealthModeChecker();
	public final void setHealthModeInfo(HealthModeInfo info) {
		Logger.d("FamilyHealthModeChecker", "setHealthModeInfo====>" + healthModeInfo);
		healthModeInfo = info;
		String json = JsonUtils.getInstance().toJson(info);
		Logger.d("FamilyHealthModeChecker", "setHealthModeInfo====>" + json + ", " + healthModeInfo);
		PreferenceStore.store.put("health_mode_time_info"+FamilyAppCache.INSTANCE.getUserId(), json);
	}
	public final void checkHealthModeOnStart() {
		// Shows the dialog only when the flag is set and health mode was entered on the same
		// calendar day. A flag from an earlier day is left in place here.
		boolean isHealthMode = PreferenceStore.store.get("is_health_mode" + FamilyAppCache.INSTANCE.getUserId(), false);
		if (isHealthMode) {
			long enterHealthModeTime = PreferenceStore.store.get("enter_health_mode_time" + FamilyAppCache.INSTANCE.getUserId(), -1L);
			if (enterHealthModeTime != -1L) {
				Calendar cal = Calendar.getInstance();
				Intrinsics.checkNotNullExpressionValue(cal, "Calendar.getInstance()");
				long nowMillis = cal.getTimeInMillis();
				if (this.isSameDay(enterHealthModeTime, nowMillis)) {
					Logger.d("TAG", "check health mode, is health mode");
					this.showHealthMode();
				}
			}
		}

	}

	/**
	 * A null info clears all stored flags and starts no countdown. Otherwise, a health mode
	 * entered today shows the dialog and returns, and one from an earlier day is reset before the
	 * countdown starts.
	 */
	public final void checkHealthMode(HealthModeInfo healthMode) {
		Logger.d("FamilyHealthModeChecker", "check health mode");
		this.setHealthModeInfo(healthMode);
		if (healthMode == null) {
			this.resetHealthMode();
		} else {
			boolean isHealthMode = PreferenceStore.store.get("is_health_mode" + FamilyAppCache.INSTANCE.getUserId(), false);
			if (isHealthMode) {
				long enterHealthModeTime = PreferenceStore.store.get("enter_health_mode_time" + FamilyAppCache.INSTANCE.getUserId(), -1L);
				// The flag is set but no entry time is stored, so the method returns without
				// starting a countdown.
				if (enterHealthModeTime == -1L) {
					return;
				}
				Calendar cal = Calendar.getInstance();
				Intrinsics.checkNotNullExpressionValue(cal, "Calendar.getInstance()");
				long nowMillis = cal.getTimeInMillis();
				if (this.isSameDay(enterHealthModeTime, nowMillis)) {
					Logger.d("FamilyHealthModeChecker", "check health mode, is health mode");
					this.showHealthMode();
					return;
				}
				Logger.d("FamilyHealthModeChecker", "check health mode, reset health mode");
				this.resetHealthMode();
			}

			this.startTimeCountDown();
		}
	}

	@Override
	public void onTick(CountDownTimer.TickEvent event) {
		// Each tick counts as 1000 ms of use.
		usedTime += 1000;
	}

	/**
	 * Compares year, month and day in the default time zone. Example: 23:59 and 00:01 of the next
	 * day give false.
	 */
	public final boolean isSameDay(long time1, long time2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(time1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(time2);
		return cal1.get(Calendar.YEAR) == (cal2.get(Calendar.YEAR)) &&
				cal1.get(Calendar.MONTH) == (cal2.get(Calendar.MONTH)) &&
				cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
	}
	public final void enterHealthMode() {
		PreferenceStore.store.put("is_health_mode" + FamilyAppCache.INSTANCE.getUserId(), true);
		PreferenceStore store = PreferenceStore.store;
		String key = "enter_health_mode_time" + FamilyAppCache.INSTANCE.getUserId();
		Calendar cal = Calendar.getInstance();
		Intrinsics.checkNotNullExpressionValue(cal, "Calendar.getInstance()");
		store.put(key, cal.getTimeInMillis());
		store = PreferenceStore.store;
		key = "has_used_time" + FamilyAppCache.INSTANCE.getUserId();
		HealthModeInfo info = healthModeInfo;
		// Stores the full allowance, maxLoginTime seconds × 1000 (for example 3600 gives
		// 3,600,000). A later startTimeCountDown on the same day then finds a remaining time of
		// zero or less.
		store.put(key, info != null ? info.getMaxLoginTime() * 1000L : usedTime);
		this.showHealthMode();
	}

	/**
	 * Unlike stop, this runs even when no countdown is active. It also clears healthModeInfo, so
	 * startTimeCountDown does nothing until new info is set.
	 */
	public final void release() {
		Logger.d("FamilyHealthModeChecker", "release:====>" + FamilyAppCache.INSTANCE.getUserId() + ", has use time " + usedTime / 1000 + "s");
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		if (usedTime != 0L) {
			long hasUsedTime = PreferenceStore.store.get("has_used_time" + FamilyAppCache.INSTANCE.getUserId(), 0L);
			// The stored last-use time lets startTimeCountDown tell when a new day has begun.
			PreferenceStore.store.put("has_used_time" + FamilyAppCache.INSTANCE.getUserId(), usedTime + hasUsedTime);
			PreferenceStore store = PreferenceStore.store;
			String key = "last_use_app_time" + FamilyAppCache.INSTANCE.getUserId();
			Calendar cal = Calendar.getInstance();
			Intrinsics.checkNotNullExpressionValue(cal, "Calendar.getInstance()");
			store.put(key, cal.getTimeInMillis());
		}

		usedTime = 0L;
		healthModeInfo = null;
		isCountingDown = false;
	}

	public final void resetHealthMode() {
		Logger.d("FamilyHealthModeChecker", "resetHealthMode");
		PreferenceStore.store.remove("is_health_mode" + FamilyAppCache.INSTANCE.getUserId());
		PreferenceStore.store.remove("enter_health_mode_time" + FamilyAppCache.INSTANCE.getUserId());
		PreferenceStore.store.remove("has_used_time" + FamilyAppCache.INSTANCE.getUserId());
		PreferenceStore.store.remove("last_use_app_time" + FamilyAppCache.INSTANCE.getUserId());
	}

	/**
	 * Does nothing unless a countdown is active. healthModeInfo and isCountingDown are kept, so
	 * resume can restart the countdown.
	 */
	public final void stop() {
		if (!isCountingDown) {
			return;
		}

		Logger.d("FamilyHealthModeChecker","stop:====>" + FamilyAppCache.INSTANCE.getUserId() + ", has use time " + usedTime / 1000 + "s");
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		if (usedTime != 0L) {
			long hasUsedTime = PreferenceStore.store.get("has_used_time" + FamilyAppCache.INSTANCE.getUserId(), 0L);
			PreferenceStore.store.put("has_used_time" + FamilyAppCache.INSTANCE.getUserId(), usedTime + hasUsedTime);
			PreferenceStore store = PreferenceStore.store;
			String key = "last_use_app_time" + FamilyAppCache.INSTANCE.getUserId();
			Calendar cal = Calendar.getInstance();
			Intrinsics.checkNotNullExpressionValue(cal, "Calendar.getInstance()");
			store.put(key, cal.getTimeInMillis());
		}

		// Set to zero so this session's time is not added again by a later stop or release.
		usedTime = 0L;
	}

	public final void resume() {
		if (!isCountingDown) {
			return;
		}

		Logger.d("FamilyHealthModeChecker", "resume:====>" + FamilyAppCache.INSTANCE.getUserId());
		this.startTimeCountDown();
	}

	public final void startTimeCountDown() {
		if (healthModeInfo == null) {
			return;
		}

		// Returns early if a timer is already running, so calling it twice does not start a second
		// countdown.
		if (countDownTimer != null && countDownTimer.isRunning()) {
			return;
		}

		long lastUseAppTime = PreferenceStore.store.get("last_use_app_time" + FamilyAppCache.INSTANCE.getUserId(), -1L);
		Calendar cal = Calendar.getInstance();
		Intrinsics.checkNotNullExpressionValue(cal, "Calendar.getInstance()");
		long nowMillis = cal.getTimeInMillis();
		// Use recorded on an earlier day no longer counts toward today's limit.
		if (lastUseAppTime != -1L && !isSameDay(nowMillis, lastUseAppTime)) {
			Logger.d("FamilyHealthModeChecker", "startTimeCountDown, is not same day, clear use time");
			PreferenceStore.store.remove("has_used_time" + FamilyAppCache.INSTANCE.getUserId());
		}

		long hasUsedTime = PreferenceStore.store.get("has_used_time" + FamilyAppCache.INSTANCE.getUserId(), 0L);
		HealthModeInfo info = healthModeInfo;
		if (info == null) {
			Intrinsics.throwNpe();
		}

		// maxLoginTime is in seconds. Example: a limit of 3600 with 3,000,000 ms already used
		// leaves 600,000 ms, which is 10 minutes.
		long maxLoginTime = info.getMaxLoginTime() * 1000;
		long remainUseTime = maxLoginTime - hasUsedTime;
		if (countDownTimer == null) {
			countDownTimer = new CountDownTimer();
		}

		Logger.d("FamilyHealthModeChecker", "startTimeCountDown:" + FamilyAppCache.INSTANCE.getUserId() + " start time count down,has used time:" + hasUsedTime / 1000L + "s, remain use time:" + remainUseTime / 1000L + "s");
		// When no time is left, health mode is entered at once and no timer is started.
		if (remainUseTime <= 0L) {
			this.enterHealthMode();
		} else {
			usedTime = 0L;
			isCountingDown = true;
			if (countDownTimer != null) {
				countDownTimer.start(remainUseTime, this);
			}
		}

	}
	@Override
	public void onFinish() {
		// Counts the last second before switching to health mode, which then overwrites
		// has_used_time with the full allowance.
		usedTime += 1000L;
		Logger.d("FamilyHealthModeChecker", "onFinish:====>" + FamilyAppCache.INSTANCE.getUserId() + " enter health mode， use Time:" + usedTime / 1000);
		this.enterHealthMode();
	}

	public final void showHealthMode() {
		if (FamilyHealthModeChecker.healthModeInfo == null) {
			return;
		}
		Logger.d("FamilyHealthModeChecker", "showHealthMode");
		// The dialog is built once and kept in a static field, so later calls reuse the text from
		// the info present the first time.
		if (healthModeDialog == null) {
			CommonDialog.Builder builder = CommonDialog.Companion.builder();
			String healthModeText = null;
			if (healthModeInfo != null) {
				healthModeText = healthModeInfo.getHealthModeText();
			}
			if (healthModeText == null) {
				healthModeText = "";
			}

			builder.setContent(healthModeText);
			builder.setButtonText("知道了");
			builder.setDismissOnConfirm(true);
			builder.setGravity(Gravity.CENTER_HORIZONTAL);
			healthModeDialog = builder.createDialog(ServerConfig.INSTANCE.getContext());
			if (healthModeDialog != null) {
				healthModeDialog.setOnDismissListener(HealthModeDismissListener.instance);
			}
		}

		Dialog dialog = (Dialog)healthModeDialog;
		if (dialog != null) {
			// A dialog that is already showing is not shown again.
			if (!dialog.isShowing()) {
				CommonDialog shownDialog = healthModeDialog;
				if (shownDialog != null) {
					shownDialog.show();
				}
			}
		}

	}

	static {
		// Runs once, when the class is first used. It reads the stored limits for the user id
		// current at that moment and falls back to "{}" when nothing is stored.
		String json = PreferenceStore.store.get("health_mode_time_info" + FamilyAppCache.INSTANCE.getUserId(), "{}");
		healthModeInfo = JsonUtils.getInstance().fromJson(json, HealthModeInfo.class);
		Logger.d("FamilyHealthModeChecker", "init====>" + json + ", " + healthModeInfo);
	}
}
