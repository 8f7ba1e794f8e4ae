package unnamed;

import java.io.IOException;

import retrofit2.Response;

/**
 * An HTTP response of an {@link ApiCall}: the status line and, on success, the converted body.
 */
public class ApiResponseWrapper<T> {

    public final Response<T> response;

    public ApiResponseWrapper(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int getCode() {
        return response.code();
    }

    /**
     * The converted body; null when the request failed or the converter could not read it.
     */
    public T getBody() {
        return response.body();
    }

    /**
     * The error body's text, or the status message when there is none.
     */
    public String getErrorMessage() {
        if (response.errorBody() != null) {
            try {
                return response.errorBody().string();
            } catch (IOException ignored) {
                // fall back to the status message
            }
        }
        return response.message();
    }

    @Override
    public String toString() {
        return "code=" + response.code() + ", message=" + response.message() + ", url=" + response.raw().request().url();
    }
}
