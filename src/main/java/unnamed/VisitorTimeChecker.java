/*
 * Enforces a daily foreground-time limit for visitor logins, with all state held in static fields.
 * The played time is stored in KeyValueStore as a daily total, which syncPlayDate resets when the
 * server date changes. onForeground and syncPlayDate call scheduleLimit, and they start a
 * foreground clock only when it returns true; onBackground adds the elapsed span to the total and
 * cancels the timer. scheduleLimit posts TimeUpTask for the remaining allowance, fires or defers
 * the limit event when the allowance is already spent, or clears the timer when no limit applies
 * today.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.text.TextUtils;

import com.ralrelio.zzfamily.model.VisitorLoginLimitEvent;

import java.util.Calendar;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class VisitorTimeChecker {
    public static String TAG = VisitorTimeChecker.class.getSimpleName();
    /**
     * -1 means not loaded yet; scheduleLimit then reads the stored value, which defaults to 2
     * hours (7,200,000 ms).
     */
    public static long dailyLimitMillis = -1;
    /**
     * elapsedRealtime at which the counted foreground span began, or -1 while no span is being
     * counted.
     */
    public static long foregroundStartTime = -1;
    /**
     * Set when the limit is reached before login; onLoginSucceeded then clears it and posts the
     * event.
     */
    public static boolean pendingLimit;
    public static boolean loggedIn;
    /**
     * Latch that keeps postLimitEvent from posting more than once until reset() clears it.
     */
    public static boolean limitReached;
    /**
     * removeCallbacksAndMessages(null) on this main-looper handler drops the pending TimeUpTask
     * along with anything else posted to it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static final VisitorTimeChecker INSTANCE = new VisitorTimeChecker();

        public final void setDailyLimit(long limitMillis) {
            // Non-positive values are ignored, leaving both the stored and the cached limit
            // unchanged.
            if (limitMillis > 0) {
                KeyValueStore.put("PreferenceFamilyVisitorDayTime", limitMillis);
                dailyLimitMillis = limitMillis;
            }
        }

        public final boolean scheduleLimit() {
            if (dailyLimitMillis == -1L) {
                Object v = KeyValueStore.get("PreferenceFamilyVisitorDayTime", 2 * 60 * 60 * 1000L);
                if (v == null) {
                    throw new NullPointerException();
                }
                dailyLimitMillis = ((Number) v).longValue();
            }
            long now = ServerTimeUtils.getServerMillis();
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            // The time of day is zeroed on the next day's date, so nextLimitAt is the coming local
            // midnight.
            calendar.setTime(new Date(now + DateUtils.DAY_IN_MILLIS));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Date nextLimitDate = calendar.getTime();
            Intrinsics.checkNotNullExpressionValue(nextLimitDate, "calendar.time");
            long nextLimitAt = nextLimitDate.getTime();
            // Example: at 22:30 local time, timeTillNextLimit is 1.5 hours.
            long timeTillNextLimit = nextLimitAt - now;
            long playTime = ((Number) KeyValueStore.get("PreferenceFamilyPlayTime", 0L)).longValue();
            // A countdown is needed only if the allowance can run out before midnight. With 1.5 h
            // left in the day, 1 h played and a 2 h limit, 2.5 > 2, so a 1 h timer is scheduled;
            // with 0.5 h played, 2.0 is not greater than 2 and no timer is set.
            boolean submitted = timeTillNextLimit + playTime > dailyLimitMillis;
            long timeTillLimit = dailyLimitMillis - playTime;
            if (Logger.isEnabled()) {
                Date currentDate = new Date(now);
                Date limitDate = new Date(nextLimitAt);
                TimeUtil.TickEvent timingTicker = new TimeUtil.TickEvent();
                timingTicker.setMillis(timeTillNextLimit);
                Logger.logDivider(TAG, true);
                Logger.log(TAG, "║ 当前时间：" + DateUtil.formatDateTime(currentDate, true, true));
                Logger.log(TAG, "║ 明日零时：" + DateUtil.formatDateTime(limitDate, true, true));
                timingTicker.setMillis(dailyLimitMillis);
                Logger.log(TAG, "║ 今日时限：" + timingTicker.format());
                timingTicker.setMillis(playTime);
                Logger.log(TAG, "║ 游客登录已记录时间：" + timingTicker.format());
                // The extra 500 ms affects only the logged countdown, not the posted delay.
                timingTicker.setMillis(500 + timeTillLimit);
                Logger.log(TAG, "║ 是否开启倒计时：" + submitted + ' ' + (submitted ? "，倒计时：" +
                        timingTicker.format() : ""));
                Logger.logDivider(TAG, false);
            }
            if (submitted) {
                // A negative remainder means the allowance is already spent, so the event fires at
                // once or waits for login. A remainder of exactly 0 posts TimeUpTask with no
                // delay.
                if (timeTillLimit < 0L) {
                    if (loggedIn) {
                        postLimitEvent();
                    } else {
                        pendingLimit = true;
                    }
                } else {
                    // Clearing first keeps at most one TimeUpTask pending.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(TimeUpTask.INSTANCE, timeTillLimit);
                }
                return true;
            } else {
                // No limit can be hit today, so counting stops; with foregroundStartTime at -1,
                // onBackground then records no time.
                foregroundStartTime = -1L;
                handler.removeCallbacksAndMessages(null);
                return false;
            }
        }

        public final void onLoginSucceeded() {
            loggedIn = true;
            if (pendingLimit) {
                pendingLimit = false;
                postLimitEvent();
            }
        }

        public final String getTag() {
            return TAG;
        }

        public final void syncPlayDate() {
            long now = ServerTimeUtils.getServerMillis();
            String currentDate = DateUtil.formatDateTime(new Date(now), true, false);
            String dateOfRecord = (String) KeyValueStore.get("PreferenceFamilyPlayTimeDate", "");
            Logger.log(TAG, "本地记录日期：" + dateOfRecord + "，服务器时间日期：" + currentDate);
            // Any difference between the stored date string and the formatted server date resets
            // the daily total to 0 before the limit is rescheduled.
            if (!TextUtils.equals(currentDate, dateOfRecord)) {
                Logger.log(TAG, "不是同一天，重置本地时间记录");
                KeyValueStore.put("PreferenceFamilyPlayTimeDate", currentDate);
                KeyValueStore.put("PreferenceFamilyPlayTime", 0);
            } else {
                Logger.log(TAG, "日期正确，不需要同步日期");
            }
            if (scheduleLimit()) {
                foregroundStartTime = SystemClock.elapsedRealtime();
            }

        }

        public final void onBackground() {
            Logger.log(TAG, "应用退到后台");
            if (foregroundStartTime == -1L) {
                return;
            }

            // elapsedRealtime is monotonic, so wall-clock changes do not distort the span.
            // Example: a start at 1,000,000 and a return to background at 1,600,000 add 600,000 ms
            // to the total.
            long timeElapsed = SystemClock.elapsedRealtime() - foregroundStartTime;
            long totalTimeElapsed = ((Number) KeyValueStore.get("PreferenceFamilyPlayTime", 0L)).longValue() + timeElapsed;
            KeyValueStore.put("PreferenceFamilyPlayTime", totalTimeElapsed);
            TimeUtil.TickEvent elapsedTicker = new TimeUtil.TickEvent();
            TimeUtil.TickEvent totalTimeTicker = new TimeUtil.TickEvent();
            elapsedTicker.setMillis(timeElapsed);
            totalTimeTicker.setMillis(totalTimeElapsed);
            Logger.log(TAG, "此次在前台时间：" + elapsedTicker.format() + " 在前台总时间总时间：" + totalTimeTicker.format());
            // Reset to -1 so that a second onBackground call without an onForeground in between
            // adds nothing.
            foregroundStartTime = -1L;
            handler.removeCallbacksAndMessages(null);
        }

        public final void onForeground() {
            Logger.log(TAG, "应用进入前台");
            if (scheduleLimit()) {
                foregroundStartTime = SystemClock.elapsedRealtime();
            }

        }

        public final void reset() {
            // Clears the session state but leaves pendingLimit, the cached limit and the stored
            // play time untouched.
            foregroundStartTime = -1L;
            loggedIn = false;
            limitReached = false;
            handler.removeCallbacksAndMessages(null);
        }

        public final void logTimestamps() {
            SystemClock.elapsedRealtime();
            System.currentTimeMillis();
        }

        public final void postLimitEvent() {
            // Once set, later calls post nothing until reset() clears limitReached.
            if (limitReached) {
                return;
            }
            limitReached = true;
            EventBus.getDefault().post(new VisitorLoginLimitEvent());
        }
}
