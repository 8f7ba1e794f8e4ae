package com.xtc.shareapi.share.interfaces;

import android.content.Intent;

/**
 * Stand-in for the watch maker's share SDK's {@code IXTCCallback}: reads what the watch sent the app in
 * an intent.
 */
public interface IXTCCallback {
    void handleIntent(Intent intent, IResponseCallback callback);
}
