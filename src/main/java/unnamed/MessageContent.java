package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The content of a chat message ({@link DpMessage#msgContent}); {@link #type} names its kind
 * ("text", "image"). Each kind registers its class, so {@link DpMessageAdapter} reads a message's
 * content as that class.
 */
public abstract class MessageContent {
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    public String type;

    protected MessageContent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** What a conversation row shows of its last message: by default the kind. */
    public String getLabel() {
        return type;
    }

    public static void register(String type, Class<? extends MessageContent> contentClass) {
        TYPES.put(type, contentClass);
    }

    /** The class registered for the kind, or null for a kind nobody registered. */
    public static Class<? extends MessageContent> typeClass(String type) {
        return TYPES.get(type);
    }
}
