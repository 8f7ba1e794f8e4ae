/*
 * A single shared instance sends a crash's type and stack as extras of a broadcast intent, then
 * logs them at debug level.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class CrashBroadcaster {

    public static final CrashBroadcaster instance = new CrashBroadcaster();

    public final void broadcastCrash(Context context, String crashStack, String crashType) {
        Intent intent = new Intent("com.ralrelio.zzfamily.TINKER_UPLOAD");
        intent.putExtra("crashType", crashType);
        intent.putExtra("crashStack", crashStack);
        context.sendBroadcast(intent);
        Logger.debug(crashType, crashStack);
    }
}
