/*
 * Supplies CommonInfo with this app's identity. Channel, device id and user id are read from
 * WatchEnvironment on each call, while the version number, version name and debug flag are fixed
 * constants. getTimestamp reads the clock at call time.
 */
package com.ralrelio.xiaodupi.model;

import com.ralrelio.xiaodupi.main.ZZApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CommonInfo;
import unnamed.WatchEnvironment;

public final class ZzxyInfo implements CommonInfo {
    @Override
    public String getChanelType() {
        return WatchEnvironment.getChannelCode();
    }

    @Override
    public String getDeviceId() {
        return WatchEnvironment.instance.getWatchId(ZZApplication.Companion.getContext());
    }

    @Override
    public Map<String, String> getExtra() {
        // A new empty map on every call, so a caller may add entries without affecting later
        // calls.
        return new LinkedHashMap<>();
    }

    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String getUid() {
        return String.valueOf(WatchEnvironment.instance.getUserId());
    }

    @Override
    public String getVersion() {
        return String.valueOf(471);
    }

    @Override
    public String getVersionName() {
        return "4.7.1";
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
