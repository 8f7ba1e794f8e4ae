/*
 * Carries an image message's url, kept in JSON under the key "url". When the class first loads, it
 * hands "image" and this class to register.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An image message's content: the uploaded picture's address.
 */
public final class ImageContent extends MessageContent {
    static {
        register("image", ImageContent.class);
    }

    @SerializedName("url")
    public final String url;

    public ImageContent(String url) {
        super("image");
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
