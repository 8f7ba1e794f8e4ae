/*
 * Implements TcpListener as one shared instance that passes each call on unchanged to the listener
 * held in tcpSetting. The socket client can hold this instance from the start, while the app sets
 * or swaps the real listener later through setTcpSetting. The forwarding methods read tcpSetting
 * with no null check, so setTcpSetting must run before the client calls any of them.
 */
package unnamed;

import android.content.Context;

import com.ralrelio.tcplib.core.TCPHostInfo;

/**
 * Hands the socket client's questions to the app's {@link TcpListener}, set at start
 * (AppSdk.init, TcpSdk.setTcpSetting).
 */
public final class TcpSettingProxy implements TcpListener {

    private static final TcpSettingProxy INSTANCE = new TcpSettingProxy();

    /**
     * Calls made after a swap go to the new listener.
     */
    public TcpListener tcpSetting;

    public static TcpSettingProxy getInstance() {
        return INSTANCE;
    }

    public void setTcpSetting(TcpListener tcpSetting) {
        this.tcpSetting = tcpSetting;
    }

    @Override
    public void OnConnectState(int state) {
        tcpSetting.OnConnectState(state);
    }

    @Override
    public String getAuthToken() {
        return tcpSetting.getAuthToken();
    }

    @Override
    public String getConnectInfo() {
        return tcpSetting.getConnectInfo();
    }

    @Override
    public TCPHostInfo getTcpHostInfo() {
        return tcpSetting.getTcpHostInfo();
    }

    @Override
    public String getUid() {
        return tcpSetting.getUid();
    }

    @Override
    public void onKickOff() {
        tcpSetting.onKickOff();
    }

    @Override
    public void onNetworkBreak() {
        tcpSetting.onNetworkBreak();
    }

    @Override
    public void onServerError(String errorMessage) {
        tcpSetting.onServerError(errorMessage);
    }

    @Override
    public LoadingHandle showLoading(Context context) {
        return tcpSetting.showLoading(context);
    }
}
