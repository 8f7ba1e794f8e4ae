/*
 * Caches the QR code URL from a pre-login response and records in preferences whether that fetch
 * counts as done. fetchQrCodeUrl builds it with the current device id, and invoke unwraps the
 * response for onSuccess.
 */
package com.ralrelio.zzfamily.ui.login;

import com.ralrelio.zzfamily.model.FamilyBeforeLoginModel;

import unnamed.FamilyAppCache;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PreferenceStore;
import kotlin.Unit;

public final class QrUrlCacheCallback extends Lambda implements Function1 {
    public final String deviceId;

    public QrUrlCacheCallback(String str) {
        super(1);
        this.deviceId = str;
    }

    public final void onSuccess(FamilyBeforeLoginModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        String qrCodeUrl = model.getQrCodeUrl();
        // A null URL leaves both the cache and the flag untouched, so the next fetchQrCodeUrl call
        // tries again.
        if (qrCodeUrl != null) {
            FamilyAppCache.INSTANCE.setQrCodeUrl(qrCodeUrl);
            PreferenceStore store = PreferenceStore.store;
            // Example: a null or "" device id writes false, so the fetch repeats later; any
            // non-empty id writes true and ends further fetches.
            CharSequence sequence = this.deviceId;
            // Only remember the fetch when a device id was available
            store.put("PreferenceGotQRUrl", !(sequence == null || sequence.length() == 0));
        }
    }

    @Override
    public Object invoke(Object obj) {
        onSuccess((FamilyBeforeLoginModel) obj);
        return Unit.INSTANCE;
    }
}
