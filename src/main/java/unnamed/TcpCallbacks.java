package unnamed;

/**
 * Callbacks of the socket client.
 */
public final class TcpCallbacks {

    /**
     * The reply to one request: the model, or the server's status and message.
     */
    public interface Callback<T> {
        void onSuccess(T response);

        void onFailure(int code, String message);
    }
}
