package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to sending a chat message ({@link DpApi#sendMessage}): the message as the server
 * stored it (its id and time), or null.
 */
public final class ServerResponse {
    @SerializedName("message")
    public DpMessage message;

    public final DpMessage getMessage() {
        return message;
    }
}
