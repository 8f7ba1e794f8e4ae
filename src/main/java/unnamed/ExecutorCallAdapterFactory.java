/*
 * Retrofit call-adapter factory that turns service methods returning ApiCallBuilder<T> into
 * ApiCallBuilder objects around an ExecutorCallbackCall. That wrapper forwards every Call
 * operation to the real Retrofit call, but re-posts asynchronous results onto callbackExecutor, so
 * the caller's Callback runs on whatever thread that executor uses. The path is get, then
 * ResponseCallAdapter.adapt, then ExecutorCallbackCall.enqueue, then CallbackWrapper, then
 * SuccessDelivery or FailureDelivery run on the executor.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExecutorCallAdapterFactory extends CallAdapter.Factory {

    /**
     * One executor per factory, shared by every call this factory adapts.
     */
    public final Executor callbackExecutor = new CallbackExecutor();

    /**
     * Throws a NullPointerException carrying message; otherwise returns value unchanged.
     */
    public static <T> T requireNonNull(@Nullable T value, String message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(message);
    }

    /**
     * Static accessor used by the inner ResponseCallAdapter to reach the enclosing factory's
     * executor.
     */
    public static Executor getCallbackExecutor(ExecutorCallAdapterFactory executorCallAdapterFactory) {
        return executorCallAdapterFactory.callbackExecutor;
    }

    @Override
    @Nullable
    public CallAdapter<?, ?> get(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so other
        // factories are tried.
        if (getRawType(type) != ApiCallBuilder.class) {
            return null;
        }
        // A raw ApiCallBuilder with no type argument also gets null. For ApiCallBuilder<User>,
        // getParameterUpperBound(0, ...) yields User, which becomes the adapter's responseType.
        if (type instanceof ParameterizedType) {
            return new ResponseCallAdapter(getParameterUpperBound(0, (ParameterizedType) type));
        }
        return null;
    }

    /**
     * Inner, not static: each adapter holds its enclosing factory, so adapt can read that
     * factory's executor.
     */
    public class ResponseCallAdapter implements CallAdapter<ApiResponse, ApiCallBuilder<ApiResponse>> {
        public final Type responseType;

        public ResponseCallAdapter(Type type) {
            this.responseType = type;
        }

        @Override
        public Type responseType() {
            return this.responseType;
        }

        @Override
        public ApiCallBuilder<ApiResponse> adapt(Call<ApiResponse> call) {
            // Each adapted call gets its own ExecutorCallbackCall around the Retrofit call, using
            // the factory's shared executor.
            return new ApiCallBuilder<>(new ExecutorCallbackCall<>(ExecutorCallAdapterFactory.getCallbackExecutor(ExecutorCallAdapterFactory.this), call));
        }
    }

    public static final class ExecutorCallbackCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        /**
         * Adapts Retrofit's Callback so both outcomes are handed to the executor instead of being
         * delivered on the thread Retrofit calls back on.
         */
        public static class CallbackWrapper implements Callback {
            public final ExecutorCallbackCall callbackCall;
            public final Callback callback;

            public CallbackWrapper(ExecutorCallbackCall executorCallbackCall, Callback callback) {
                this.callbackCall = executorCallbackCall;
                this.callback = callback;
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // The call passed in is ignored; the user's callback later sees the
                // ExecutorCallbackCall wrapper as its call.
                this.callbackCall.callbackExecutor.execute(new FailureDelivery(this, throwable));
            }

            @Override
            public void onResponse(Call call, Response response) {
                this.callbackCall.callbackExecutor.execute(new SuccessDelivery(this, response));
            }

            public static class SuccessDelivery implements Runnable {
                public final CallbackWrapper wrapper;
                public final Response response;

                public SuccessDelivery(CallbackWrapper callbackWrapper, Response response) {
                    this.wrapper = callbackWrapper;
                    this.response = response;
                }

                @Override
                public void run() {
                    // delegate.isCanceled() is checked when the runnable runs, not when the response
                    // arrives. If it is true, the callback gets IOException("Canceled") in place
                    // of the response.
                    if (this.wrapper.callbackCall.delegate.isCanceled()) {
                        this.wrapper.callback.onFailure(this.wrapper.callbackCall, new IOException("Canceled"));
                    } else {
                        this.wrapper.callback.onResponse(this.wrapper.callbackCall, this.response);
                    }
                }
            }

            public static class FailureDelivery implements Runnable {
                public final CallbackWrapper wrapper;
                /**
                 * Unlike SuccessDelivery, FailureDelivery does not look at isCanceled; the
                 * original throwable is passed on unchanged.
                 */
                public final Throwable throwable;

                public FailureDelivery(CallbackWrapper wrapper, Throwable throwable) {
                    this.wrapper = wrapper;
                    this.throwable = throwable;
                }

                @Override
                public void run() {
                    this.wrapper.callback.onFailure(this.wrapper.callbackCall, this.throwable);
                }
            }
        }

        public ExecutorCallbackCall(Executor executor, Call<T> call) {
            this.callbackExecutor = executor;
            this.delegate = call;
        }

        @Override
        public Response<T> execute() throws IOException {
            return this.delegate.execute();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // A null callback fails here with NullPointerException("callback == null") before the
            // delegate is enqueued.
            ExecutorCallAdapterFactory.requireNonNull(callback, "callback == null");
            this.delegate.enqueue(new CallbackWrapper(this, callback));
        }

        @Override
        public void cancel() {
            this.delegate.cancel();
        }

        @Override
        public Call<T> clone() {
            // Wraps a clone of the delegate with the same executor, so the copy delivers callbacks
            // the same way.
            return new ExecutorCallbackCall<>(this.callbackExecutor, this.delegate.clone());
        }

        @Override
        public Request request() {
            return this.delegate.request();
        }

        @Override
        public boolean isCanceled() {
            return this.delegate.isCanceled();
        }

        @Override
        public boolean isExecuted() {
            return this.delegate.isExecuted();
        }

        @Override
        public Timeout timeout() {
            return this.delegate.timeout();
        }
    }
}
