package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Knows whether the device has a network, for the socket client: read from the system on
 * {@link #init} and {@link #updateState}, and on each {@link #isNetworkAvailable} call. Before
 * init no context is known and the network counts as available.
 */
public final class ConnectionManager {

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public Context context;

    public boolean available = true;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        updateState(this.context);
    }

    public void updateState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        available = info != null && info.isConnected();
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isNetworkAvailable() {
        if (context != null) {
            updateState(context);
        }
        return available;
    }
}
