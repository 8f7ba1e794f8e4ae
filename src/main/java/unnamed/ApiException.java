package unnamed;

import java.io.IOException;

/**
 * A server reply the HTTP client cannot read as the model asked for.
 */
public class ApiException extends IOException {
    public ApiException(String message) {
        super(message);
    }
}
