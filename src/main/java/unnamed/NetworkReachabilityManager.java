/*
 * Tracks whether the device has a usable network, and which kind, by reading the active connection
 * from ConnectivityManager. A single instance comes from the lazily loaded InstanceHolder.
 * startMonitoring computes the status, reports it once to the listener and registers a receiver
 * for connectivity broadcasts. Each broadcast re-reads the connection into the shared instance's
 * status and passes the result to the listener, and isReachable answers from the last stored
 * status. pingHost is separate and runs the system ping command.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetworkReachabilityManager {

    /**
     * Stays Unknown until updateStatus runs; a connected network that is neither Wi-Fi nor mobile
     * leaves it unchanged as well.
     */
    public NetworkStatus status = NetworkStatus.NetworkReachabilityStatusUnknown;
    public StatusListener listener;
    public ConnectivityReceiver receiver;

    public static NetworkReachabilityManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates instance only when getInstance first touches this class, and
     * class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static NetworkReachabilityManager instance = new NetworkReachabilityManager();
    }

    public NetworkStatus getStatus() {
        return status;
    }

    private void refreshStatus(Context context) {
        updateStatus(context);
    }

    /**
     * 判断指定域名的ping值
     */
    public static void pingHost() {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // Sends four pings to a fixed host and blocks while reading the command's output.
            process = runtime.exec("/system/bin/ping -c 4 www.baidu.com");
            InputStreamReader r = new InputStreamReader(process.getInputStream());
            BufferedReader returnData = new BufferedReader(r);
            String line = "";
            String result = "";
            while ((line = returnData.readLine()) != null) {
                if (line.contains("avg")) {
                    // The search for '/' starts at index 20, which reads the field after the slash
                    // that follows it. For "rtt min/avg/max/mdev = 10.2/15.7/20.1/3.4 ms", i is 27
                    // and j is 30, so result is "15".
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    result = line.substring(i + 1, j);
                }
            }
            // If no line contains "avg", nothing is parsed.
            if (result.equals("")) {
                return;
            }
            Long.parseLong(result);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // All three streams are closed and the process destroyed whether or not the read
            // succeeded.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }
    }

    public final void updateStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Wi-Fi and mobile also forward the status to ErrorDispatcher, while the not-reachable
        // case only stores it.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // Writes to the singleton, which is not necessarily the instance this method was
                // called on.
                getInstance().setStatus(NetworkStatus.NetworkReachabilityStatusWifi);
                ErrorDispatcher.getInstance().reportStatus(NetworkStatus.NetworkReachabilityStatusWifi);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                ErrorDispatcher.getInstance().reportStatus(NetworkStatus.NetworkReachabilityStatusMobile);
                getInstance().setStatus(NetworkStatus.NetworkReachabilityStatusMobile);
            }
        } else {
            getInstance().setStatus(NetworkStatus.NetworkReachabilityStatusNotReachable);
        }
    }

    public final void setStatus(NetworkStatus status) {
        this.status = status;
    }


    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The connection is re-read before notifying so the listener gets the fresh status;
            // the intent is never read, so a null intent is accepted.
            refreshStatus(context);
            if (getListener(getInstance()) != null) {
                getListener(getInstance()).onStatusChanged(getStatusOf(getInstance()));
            }
        }
    }

    public static NetworkStatus getStatusOf(NetworkReachabilityManager manager) {
        return manager.status;
    }

    public static StatusListener getListener(NetworkReachabilityManager manager) {
        return manager.listener;
    }

    public void startMonitoring(Context context) {
        receiver = new ConnectivityReceiver();
        // The status is computed here and again inside the direct onReceive call just below.
        refreshStatus(context);
        // 上报网络状态
        receiver.onReceive(context, null);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so the receiver is not tied to the lifetime of
        // the context that was passed in.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public boolean isReachable() {
        // Unknown and NotReachable both count as unreachable.
        return status == NetworkStatus.NetworkReachabilityStatusWifi || status == NetworkStatus.NetworkReachabilityStatusMobile;
    }

    public enum NetworkStatus {
        NetworkReachabilityStatusUnknown,
        NetworkReachabilityStatusNotReachable,
        NetworkReachabilityStatusMobile,
        NetworkReachabilityStatusWifi;
    }

    public interface StatusListener {
        void onStatusChanged(NetworkStatus status);
    }
}
