/*
 * Logs each broadcast's action and passes intents whose action is non-null to the single listener
 * given to setListener; with no listener set, broadcasts are only logged.
 */
package com.ralrelio.xiaodupi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

public class AppStateBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("AppBroadcastReceiver " + action);
        // An intent with no action is logged as "null" and dropped here.
        if (action == null) {
            return;
        }
        if (listener != null) {
            listener.onAction(context,intent);
        }
    }


    public OnReceiveListener listener;

    public void setListener(OnReceiveListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveListener{
        void onAction(Context context, Intent intent);
    }

}
