package com.ralrelio.xiaodupi.main.healthyMode;

import android.content.DialogInterface;

import com.ralrelio.xiaodupi.model.event.OnForceQuitEvent;

import unnamed.AppController;
import org.greenrobot.eventbus.EventBus;

public final class HealthyModeActivity$ForceQuitListener implements DialogInterface.OnDismissListener {
    /**
     * Stateless, so this one shared instance serves every dialog.
     */
    public static final HealthyModeActivity$ForceQuitListener INSTANCE = new HealthyModeActivity$ForceQuitListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The event is posted before the kill check, so it goes out whether or not the process
        // then ends.
        EventBus.getDefault().post(new OnForceQuitEvent());
        // Terminate the whole process when the app is configured to do so on forced quit
        if (AppController.INSTANCE.shouldKillProcessOnQuit()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
