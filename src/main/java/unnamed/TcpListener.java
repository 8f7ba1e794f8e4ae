package unnamed;

import android.content.Context;

import com.ralrelio.tcplib.core.TCPHostInfo;

/**
 * What an app tells the socket client: where to connect, how to sign in, and how to show its
 * state (connect state 2 connected, 3 disconnected; kick-off; network and server errors).
 */
public interface TcpListener {

    void OnConnectState(int state);

    String getAuthToken();

    /**
     * The connect payload (JSON) the server signs the client in with.
     */
    String getConnectInfo();

    TCPHostInfo getTcpHostInfo();

    String getUid();

    void onKickOff();

    void onNetworkBreak();

    void onServerError(String errorMessage);

    LoadingHandle showLoading(Context context);
}
