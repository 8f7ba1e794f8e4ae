package unnamed;

import android.content.Context;

/**
 * Where the installed app came from.
 */
public final class ChannelUtils {

    /** Whether an app store installed the app (then it updates through the store). */
    public static boolean isMarketChannel(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName()) != null;
    }
}
