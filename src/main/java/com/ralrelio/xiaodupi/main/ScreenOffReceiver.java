/*
 * Reacts to any broadcast it receives, without checking the intent, by setting AppController's
 * screen-off flag and then running its screen-off handling, in that order.
 */
package com.ralrelio.xiaodupi.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppController;

public final class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppController.setScreenTurnedOff(AppController.INSTANCE, true);
        AppController.handleScreenTurnedOff(AppController.INSTANCE);
    }
}
