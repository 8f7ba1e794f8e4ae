/*
 * On any broadcast, copies the stored PreferencePatchName value into InstallPatchName and ignores
 * the intent's contents; BaseActivity registers it for the PatchResult action.
 */
package com.ralrelio.zzfamily.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PreferenceStore;

/**
 * 处理补丁结果广播
 */
public final class PatchResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore store = PreferenceStore.INSTANCE;
        Object o = store.get("PreferencePatchName", "");
        store.put("InstallPatchName", o);
    }

}
