/*
 * A static facade over TcpClient. Sending, connection status, network type, connect and disconnect
 * calls are passed straight through. Each setter and initHostAndPort wraps the caller's callback
 * in an anonymous adapter of TcpClient's matching interface. The adapter keeps that callback and
 * forwards every call with its arguments and result unchanged. Because the adapter dereferences
 * the callback only when TcpClient calls back, a null callback fails at that time rather than at
 * registration.
 */
package unnamed;

import android.util.Log;

import com.ralrelio.zztcp.TcpClient;

public class TcpDelegate {

    public interface ConnectInfoProvider {
        String getConnectInfo();
    }

    public interface ConnStatusListener {
        void onConnStatusChange(int status);
    }

    public interface HttpDnsProvider {
        String[] getHttpDns(String hosts);
    }

    public interface SendReqListener {
        void onSendReq(String type, String content);
    }

    public interface ServerDisconnectListener {
        void onServerDisconnect(int type);
    }

    /**
     * Returns whatever boolean TcpClient.sendNoReply reports for this code and content.
     */
    public static boolean sendWithoutReply(String code, String content) {
        return TcpClient.sendNoReply(code, content);
    }

    public static int getConnectStatus() {
        return TcpClient.getConnectStatus();
    }

    public static void setNetType(int type) {
        TcpClient.setNetType(type);
    }

    public static void ensureConnected() {
        TcpClient.makeSureConnected();
    }

    public static void disconnectAsync(int type, boolean reconnect) {
        TcpClient.disconnectAsync(type, reconnect);
    }

    /**
     * provider is captured by the adapter and queried each time TcpClient asks for connect info.
     * The connection settings are passed through untouched.
     */
    public static void initHostAndPort(String hosts, String address, int port, boolean secure, final ConnectInfoProvider provider) {
        TcpClient.initHostAndPort(hosts, address, port, secure, new TcpClient.GetConnectInfoListener() {
            @Override
            public String getConnectInfo() {
                return provider.getConnectInfo();
            }
        });
    }

    public static void setOnConnStatusChange(final ConnStatusListener listener) {
        TcpClient.setOnConnStatusChange(new TcpClient.ConnStatusChangeListener() {
            @Override
            public void onConnStatusChange(int status) {
                listener.onConnStatusChange(status);
            }
        });
    }

    public static void setHttpDnsListener(final HttpDnsProvider listener) {
        TcpClient.setHttpDnsListener(new TcpClient.GetHttpDnsListener() {
            @Override
            public String[] getHttpDns(String host) {
                // Each host lookup is also written to the Android log under the tag "TcpDelegate"
                // before the provider answers.
                Log.i("TcpDelegate", "host: " + host);
                return listener.getHttpDns(host);
            }
        });
    }

    public static void setOnSendReq(final SendReqListener listener) {
        TcpClient.setOnSendReq(new TcpClient.SendReqListener() {
            @Override
            public void onSendReq(String component, String modules) {
                // TcpClient's component and modules arguments reach the listener as its type and
                // content, in that order.
                listener.onSendReq(component, modules);
            }
        });
    }

    public static void setOnServerDisconnect(final ServerDisconnectListener listener) {
        TcpClient.setOnServerDisconnect(new TcpClient.ServerDisconnectListener() {
            @Override
            public void onServerDisconnect(int type) {
                listener.onServerDisconnect(type);
            }
        });
    }
}
