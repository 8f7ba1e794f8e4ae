/*
 * Forwards crash details from the app's TINKER_UPLOAD broadcast to CrashReporter, with a daily
 * cap. The counts live in KeyValueStore under keys ending in the date taken from server time. A
 * date with no stored values starts from zero uploads and a cap of 20.
 */
package com.ralrelio.zzfamily.utils.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import unnamed.CrashReporter;
import unnamed.DateUtils;
import unnamed.KeyValueStore;
import unnamed.ServerTimeUtils;

public final class TinkerUploadBroadcastReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intrinsics.areEqual(intent == null ? null : intent.getAction(), "com.ralrelio.zzfamily.TINKER_UPLOAD")) {
            return;
        } else {
            String crashType = intent.getStringExtra("crashType");
            String crashStack = intent.getStringExtra("crashStack");
            // Server time, not the device clock, chooses the key, so all counters for one server
            // day share the same suffix.
            String date = DateUtils.formatDate(new Date(ServerTimeUtils.getServerMillis()), true, false);
            Integer todayUploadedNum = KeyValueStore.get("TODAY_UPLOADED_NUM_" + date, 0);
            Integer todayMaxUploadNum = KeyValueStore.get("TODAY_MAX_UPLOAD_NUM_" + date, 20);
            int uploadedNum = todayUploadedNum;
            Intrinsics.checkNotNull(todayMaxUploadNum, "todayMaxUploadNum");
            // With the default cap of 20, the 21st broadcast of a day finds 20 uploads already
            // counted and returns without reporting.
            if (Intrinsics.compare(uploadedNum, todayMaxUploadNum.intValue()) >= 0) {
                return;
            } else {
                CrashReporter.report(crashStack, crashType);
                // The count is written only after report returns, so a report that throws leaves
                // the count unchanged.
                int newUploadedNum = todayUploadedNum.intValue() + 1;
                KeyValueStore.put("TODAY_UPLOADED_NUM_" + date, newUploadedNum);
            }
        }
    }

}
