/*
 * Listens for TIME_TICK broadcasts, which the system sends once a minute, and marks the shared
 * ticker as ticking.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

public final class TimeTickReceiver extends BroadcastReceiver {
    /**
     * Each time a receiver is constructed it initializes the ticker, before any broadcast arrives.
     */
    public TimeTickReceiver() {
        TimeTicker.INSTANCE.init();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tolerates a null intent, and ignores it along with any other action.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.TIME_TICK")) {
            Logger.logTagged("test_time", "time tick");
            TimeTicker.INSTANCE.setTicking(true);
        }
    }
}
