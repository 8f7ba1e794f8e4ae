/*
 * Receives crash broadcasts and forwards each crash type and stack to CrashReporter, capping how
 * many are sent per day. The day comes from server time. Two KeyValueStore entries keyed by that
 * day hold the count sent so far and the limit, which defaults to 20.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class TinkerUploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.ralrelio.zzfamily.TINKER_UPLOAD")) {
            return;
        }
        String type = intent.getStringExtra("crashType");
        String stack = intent.getStringExtra("crashStack");
        Date date = new Date(ServerTimeUtils.getServerMillis());
        String day = DateUtil.formatDateTime(date, true, false);
        // Keys include the day string, so the count starts again from zero each day.
        String key = "TODAY_UPLOADED_NUM_" + day;
        int todayUploadedNum = KeyValueStore.get(key, 0).intValue();
        int todayMaxUploadNum = KeyValueStore.get("TODAY_MAX_UPLOAD_NUM_" + day, 20).intValue();
        // Reports first, then increments: with 19 stored and the default limit, the crash is sent
        // and 20 is stored, so later crashes that day are dropped.
        if (todayUploadedNum < todayMaxUploadNum) {
            CrashReporter.report(stack, type);
            KeyValueStore.put(key, todayUploadedNum + 1);
        }
    }
}
