/*
 * Keeps the server clock as an offset in whole seconds stored under PreferenceTimeDiff:
 * setServerTime records server minus device seconds, and the getters add it back to the device
 * clock. Before any set, the offset reads 0, so results equal device time.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ServerTimeUtils {


    /**
     * One shared static formatter, using the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public static DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static long getTimeOffset() {
        return KeyValueStore.get("PreferenceTimeDiff", 0L);
    }

    public static void setServerTime(long time, TimeUnit unit) {
        long nowSeconds = System.currentTimeMillis() / 1000;
        long nowServerSeconds = unit.toSeconds(time);
        // e.g. server time 1000 s and device time 990 s give diff 10, so getServerMillis later
        // adds 10000 ms.
        long diff = (nowServerSeconds - nowSeconds);
        KeyValueStore.put("PreferenceTimeDiff", diff);
    }

    public static String formatServerTime() {

        long diff = KeyValueStore.get("PreferenceTimeDiff", 0L);

        long now = System.currentTimeMillis();
        long sec_now = now / 1000;

        // Milliseconds are dropped first, so the formatted time is always a whole second.
        long sec = sec_now + diff;

        Date fmtDate = new Date(sec * 1000);
        return dateFormat.format(fmtDate);
    }

    public static long getServerMillis() {
        long diff = KeyValueStore.get("PreferenceTimeDiff", 0L);
        return System.currentTimeMillis() + diff * 1000;
    }

    public static long getServerSeconds() {
        long diff = KeyValueStore.get("PreferenceTimeDiff", 0L);
        return System.currentTimeMillis() / 1000 + diff;
    }

}
