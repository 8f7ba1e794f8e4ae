package unnamed;

/**
 * Result of an {@link ApiCall}, delivered on the main thread.
 */
public interface ApiCallback<T> {

    void onResponse(ApiCall<T> call, ApiResponseWrapper<T> response);

    void onFailure(ApiCall<T> call, Throwable throwable);
}
