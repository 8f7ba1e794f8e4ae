/*
 * Share entry point that takes a context, a share URL and a result listener.
 */
package unnamed;

import android.content.Context;

public class ShareHelper {
    public interface ResultListener {
    }

    public static void show(Context context, String shareUrl, ResultListener listener) {
    }
}
