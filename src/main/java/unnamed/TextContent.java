/*
 * Message content of kind "text" holding one string; loading the class registers it under "text",
 * and its label is that text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A text message's content.
 */
public final class TextContent extends MessageContent {
    static {
        register("text", TextContent.class);
    }

    @SerializedName("text")
    public final String text;

    public TextContent(String text) {
        super("text");
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    @Override
    public String getLabel() {
        return text;
    }
}
