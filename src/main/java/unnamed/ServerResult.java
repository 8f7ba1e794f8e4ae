package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to a conversation's message list ({@link DpApi#getConversationList}): the messages
 * older than the one asked from, newest first, or an error.
 */
public final class ServerResult {
    @SerializedName("error")
    public ServerError error;
    @SerializedName("messages")
    public List<DpMessage> messages;

    public final ServerError getError() {
        return error;
    }

    public final List<DpMessage> getMessages() {
        return messages;
    }
}
