/*
 * Logs every received action and hands broadcasts that carry an action to the Listener set through
 * setListener; without an action or a listener, nothing further happens.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppBroadcastReceiver extends BroadcastReceiver {

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("AppBroadcastReceiver " + action);
        if (action == null) {
            return;
        }
        if (listener != null) {
            listener.onAppReceive(context, intent);
        }
    }

    /**
     * Invoked synchronously from onReceive.
     */
    public interface Listener {
        void onAppReceive(Context context, Intent intent);
    }
}
