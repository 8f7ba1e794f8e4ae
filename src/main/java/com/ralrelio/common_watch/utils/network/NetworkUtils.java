/*
 * Classifies the device's active connection into one of four labels (wifi, mobile, disconnected,
 * unknown) and caches the last label in the static currentNetwork. getCurrentNetwork fills that
 * cache lazily from the application context. onReceive, as a receiver for connectivity-change
 * broadcasts, recomputes the label and, when it differs, posts a DisconnectEvent on the default
 * EventBus before updating the cache. When the disabled flag is set, the type check reports wifi,
 * the connectivity check reports true, and broadcasts are ignored.
 */
package com.ralrelio.common_watch.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralrelio.common_watch.model.event.DisconnectEvent;

import unnamed.AppContextProvider;
import unnamed.Logger;
import unnamed.PushLogger;
import org.greenrobot.eventbus.EventBus;

public class NetworkUtils extends BroadcastReceiver {

    /**
     * These label strings are what every classifier here returns, and onReceive compares labels
     * with equals, so editing one changes what counts as a transition.
     */
    public static String wifiType = "wifi";
    public static String mobile4GType = "4G";
    public static String disconnectedType = "断网";
    public static String unknownType = "未知";
    /**
     * Null until getCurrentNetwork or onReceive fills it; being static, one value is shared by
     * every caller.
     */
    public static String currentNetwork;
    // 为 true 时不检测网络，一律视为 wifi 已连接
    public static boolean disabled = false;

    /**
     * Computes the label only while the cache is null; after that, only onReceive refreshes it in
     * this class, so callers see the result of the last broadcast.
     */
    public static String getCurrentNetwork() {
        if (null == currentNetwork) {
            currentNetwork = getNetworkType(AppContextProvider.getContext());
        }
        return currentNetwork;
    }

    /**
     * TYPE_WIFI gives wifiType, TYPE_MOBILE gives mobile4GType whatever the radio generation, and
     * -1 gives disconnectedType. Any other type, such as ethernet, falls through to unknownType.
     */
    public static String getNetworkName(int type) {
        String networkType = unknownType;
        if (type == ConnectivityManager.TYPE_WIFI) {
            networkType = wifiType;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            networkType = mobile4GType;
        } else if (type == -1) {
            networkType = disconnectedType;
        }
        return networkType;
    }

    /**
     * Returns the operator name from TelephonyManager, or an empty string after logging when the
     * service is absent or the name is null or empty.
     */
    public static String getCarrierName(Context ct) {
        String CarrierName = "";
        TelephonyManager telephonyManager = (TelephonyManager) ct
                .getSystemService(ct.TELEPHONY_SERVICE);
        String provider = "";
        if (telephonyManager != null) {
            provider = telephonyManager.getNetworkOperatorName();
        }
        if (provider == null || provider.length() == 0) {
            PushLogger.printMessage("DeviceUtils No carrier found");
        } else {
            CarrierName = provider;
        }
        return CarrierName;
    }

    /** The current network's label (the socket's connect requests send it). */
    public static String getNetworkType() {
        // Returns the cached label rather than querying the system again.
        return getCurrentNetwork();
    }

    public static String getCarrier(Context context) {
        return getCarrierName(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Inherits its shortcut: a null context or the disabled flag yields true.
        return isNetworkConnected(context);
    }

    public static void setDisabled(boolean disabled) {
        // Setting this does not reset currentNetwork, which keeps whatever label it last held.
        NetworkUtils.disabled = disabled;
    }

    /**
     * 获取当前的网络类型名称
     */
    public static String getNetworkType(Context context) {
        // The default is wifiType, so a null context or the disabled flag reports wifi rather than
        // a disconnected label.
        String networkStateName = wifiType;
        if (context == null || disabled) {
            return networkStateName;
        }

        //获取系统的网络服务
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service is treated as having no network.
        if (null == connManager) {
            return disconnectedType;
        }

        //获取当前网络类型
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();

        if (null == activeNetInfo) {
            return disconnectedType;
        }

        // For example, an active Wi-Fi network has type TYPE_WIFI and yields wifiType, while a VPN
        // type yields unknownType.
        networkStateName = getNetworkName(activeNetInfo.getType());

        return networkStateName;
    }

    /**
     * 判断是否有网络
     *
     * @return true：有网络， false:无网络
     */
    public static boolean isNetworkConnected(Context context) {
        // Reports connected in the same cases where getNetworkType falls back to wifi.
        if (context == null || disabled) {
            return true;
        }

        // 获取系统的网络服务
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == connManager) {
            return false;
        }

        // 获取当前网络类型
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();

        // A network that is still connecting counts as connected here.
        if (null == activeNetInfo || !activeNetInfo.isConnectedOrConnecting()) {
            return false;
        }

        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // While disabled, broadcasts leave currentNetwork untouched and post no events.
        if (disabled)
            return;
        // Other actions are ignored; this string is the platform's connectivity-change action.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            String networkName;
            // A network that is present but not available is classified as disconnected.
            if (networkInfo != null && networkInfo.isAvailable()) {
                int type = networkInfo.getType();
                String typeName = networkInfo.getTypeName();
                networkName = getNetworkName(type);
                Logger.logTagged("NetworkUtils", "网络: " + type + typeName);
            } else {
                Logger.logTagged("NetworkUtils", "无网络");
                networkName = disconnectedType;
            }

            // Events fire only on a change of label. Going from wifi to 4G posts
            // DisconnectEvent(true, the 4G label), and going from 4G to none posts (false,
            // disconnectedType). A repeated wifi broadcast posts nothing, and while the cache is
            // still null the first broadcast always posts.
            if (!networkName.equals(currentNetwork)) {
                if (networkName.equals(disconnectedType)) {
                    EventBus.getDefault().post(new DisconnectEvent(false, networkName));
                } else {
                    EventBus.getDefault().post(new DisconnectEvent(true, networkName));
                }
                currentNetwork = networkName;
            }
        }
    }
}
