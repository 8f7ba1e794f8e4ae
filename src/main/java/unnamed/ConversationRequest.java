package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a page of a conversation's messages: those before message_id ("" for the newest).
 */
public final class ConversationRequest {
    @SerializedName("target_id")
    public final String targetId;
    @SerializedName("conv_type")
    public final int convType;
    @SerializedName("message_id")
    public final String messageId;

    public ConversationRequest(String targetId, int convType, String messageId) {
        this.targetId = targetId;
        this.convType = convType;
        this.messageId = messageId;
    }
}
