package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

/**
 * Stand-in for the OPPO/HeyTap push SDK's {@code DataMessageCallbackService} (com.heytap.msp.push.service),
 * a vendor SDK no registry serves. The push service (a device service this host lacks) starts the
 * service with the message's text in the extra {@code content}; it goes to {@link #processMessage}.
 */
public class DataMessageCallbackService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            processMessage(getApplicationContext(), new DataMessage(intent.getStringExtra("content")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Handles one data message; the SDK itself has nothing to do with it. */
    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
