package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The error part of a {@link ServerResult}.
 */
public final class ServerError {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    public final String getMessage() {
        return message;
    }
}
