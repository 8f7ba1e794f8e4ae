/*
 * One shared Runnable that asks the app to finish its activities and then kills its own process.
 */
package com.ralrelio.xiaodupi.main;

import android.os.Process;

public final class KillProcessRunnable implements Runnable {
    public static final KillProcessRunnable INSTANCE = new KillProcessRunnable();

    private KillProcessRunnable() {
    }

    @Override
    public final void run() {
        ZZApplication.Companion.destroyAll();
        Process.killProcess(Process.myPid());
    }
}
