/*
 * Wraps a Retrofit Call so that its callback runs through CallbackExecutor. enqueue sends the
 * request asynchronously. It then hands either the response, wrapped in ApiResponseWrapper, or the
 * failure to the ApiCallback, passing this ApiCall as the call.
 */
package unnamed;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One HTTP call of a service interface, as ApiRequest drives it: sent once with {@link #enqueue},
 * its result delivered on the main thread.
 */
public class ApiCall<T> {

    public final Call<T> call;

    public final CallbackExecutor callbackExecutor = new CallbackExecutor();

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    /**
     * A Retrofit Call can be enqueued only once and a second enqueue throws IllegalStateException,
     * so a retry needs a new call.
     */
    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(ApiCall.this, new ApiResponseWrapper<>(response));
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable throwable) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ApiCall.this, throwable);
                    }
                });
            }
        });
    }

    public Request request() {
        return call.request();
    }

    /**
     * Cancelling an enqueued call still ends in onFailure, delivered through the executor like any
     * other failure.
     */
    public void cancel() {
        call.cancel();
    }
}
