/*
 * Supplies device and build details through the InfoProvider interface. The device id and user id
 * come from WatchEnvironment and the channel code from its static getter. The version, version
 * name and debug flag are fixed values, and the timestamp is read again on each call.
 */
package com.ralrelio.zzq.model;

import android.content.Context;

import com.ralrelio.zzq.main.App;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.InfoProvider;
import unnamed.WatchEnvironment;

public final class ZzqInfo implements InfoProvider {

    @Override
    public String getDeviceId() {
        WatchEnvironment instance = WatchEnvironment.INSTANCE;
        Context context = App.Companion.getAppContext();
        // Without an app context, getDeviceId throws NullPointerException rather than returning a
        // value.
        if (context != null) {
            return instance.getWatchId(context);
        }
        throw new NullPointerException();
    }

    @Override
    public Map<String, String> getExtra() {
        return new LinkedHashMap();
    }

    @Override
    public String getUid() {
        return String.valueOf(WatchEnvironment.INSTANCE.getUserId());
    }

    @Override
    public String getVersion() {
        return String.valueOf(5);
    }

    @Override
    public String getVersionName() {
        return "1.2";
    }

    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getChanelType() {
        return WatchEnvironment.getChannelCode();
    }
}
