/*
 * Marks the shared TimeTicker as ticking whenever the system's once-a-minute time-tick broadcast
 * arrives.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TimeTicker;
import unnamed.Logger;

/**
 * 系统时间感应器
 * 每隔一分钟自动被调起
 *
 */
public final class SystemTimeBroadcastReceiver extends BroadcastReceiver {

    public SystemTimeBroadcastReceiver(){
        super();
        // Every new receiver instance calls init again before any tick can be handled.
        TimeTicker.INSTANCE.init();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action fails this match and is ignored.
        if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), Intent.ACTION_TIME_TICK)) {
            Logger.debug("test_time","time tick");
            TimeTicker.INSTANCE.setTicking(true);
        }
    }
}
