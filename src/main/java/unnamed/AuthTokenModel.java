package unnamed;

import com.google.gson.annotations.SerializedName;

/** Base of the login responses that carry the session's auth token. */
public class AuthTokenModel {

    @SerializedName("auth_token")
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
