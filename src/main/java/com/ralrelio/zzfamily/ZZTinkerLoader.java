/*
 * Tinker loader that runs super.tryLoad only when a stored preference flag is true, and otherwise
 * returns an intent carrying a return code.
 */
package com.ralrelio.zzfamily;

import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import unnamed.Logger;
import unnamed.PreferenceStore;

public final class ZZTinkerLoader extends TinkerLoader {
    @Override
    public Intent tryLoad(TinkerApplication tinkerApplication) {
        // MMKV is initialized before the preference read below. A missing flag reads as its
        // default of false and skips loading.
        MMKV.initialize(tinkerApplication);
        Logger.debug("test_tinker", "try load====>");
        // Patches are only loaded once the user has agreed to the agreement
        if (PreferenceStore.INSTANCE.getBoolean("PreferenceAgreeAgreement", (Boolean) false).booleanValue()) {
            Intent tryLoad = super.tryLoad(tinkerApplication);
            return tryLoad;
        }
        // Without agreement, super.tryLoad is never called, and the caller gets an intent that
        // carries only the return code -1.
        Intent intent = new Intent();
        ShareIntentUtil.setIntentReturnCode(intent, -1);
        return intent;
    }
}
