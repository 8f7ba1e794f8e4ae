package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Adapts only ApiCallBuilder return types. The built calls report their results on
 * callbackExecutor.
 */
public class ExecutorCallAdapterFactory extends oh2.a {

    public final Executor callbackExecutor = new CallbackExecutor();

    /**
     * Throws a NullPointerException carrying str; otherwise returns t unchanged.
     */
    public static <T> T requireNonNull(@Nullable T t, String str) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(str);
    }

    public static Executor getCallbackExecutor(ExecutorCallAdapterFactory executorCallAdapterFactory) {
        return executorCallAdapterFactory.callbackExecutor;
    }

    @Override
    @Nullable
    public oh2<?, ?> a(Type type, Annotation[] annotationArr, ei2 ei) {
        // Returns null for any other return type, and for an ApiCallBuilder with no type argument.
        if (oh2.a.a(type) != ApiCallBuilder.class) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            // The response type is the first type argument of ApiCallBuilder.
            return new ResponseCallAdapter(oh2.a.a(0, (ParameterizedType) type));
        }
        return null;
    }

    public class ResponseCallAdapter implements oh2<ApiResponse2, ApiCallBuilder<ApiResponse2>> {
        public final Type responseType;

        public ResponseCallAdapter(Type type) {
            this.responseType = type;
        }

        @Override
        public Type a() {
            return this.responseType;
        }

        @Override
        public ApiCallBuilder<ApiResponse2> a(nh2<ApiResponse2> call) {
            return new ApiCallBuilder<>(new ExecutorCallbackCall<>(ExecutorCallAdapterFactory.getCallbackExecutor(ExecutorCallAdapterFactory.this), call));
        }
    }

    /**
     * Sends callbacks through callbackExecutor. execute() stays synchronous on the calling thread
     * and never uses the executor.
     */
    public static final class ExecutorCallbackCall<T> implements nh2<T> {
        public final Executor callbackExecutor;
        public final nh2<T> delegate;

        /**
         * Callbacks receive the wrapping call, not the delegate.
         */
        public static class CallbackWrapper implements ph2 {
            public final ExecutorCallbackCall callbackCall;
            public final ph2 callback;

            public CallbackWrapper(ExecutorCallbackCall executorCallbackCall, ph2 callback) {
                this.callbackCall = executorCallbackCall;
                this.callback = callback;
            }

            @Override
            public void a(nh2 call, Throwable throwable) {
                this.callbackCall.callbackExecutor.execute(new FailureDelivery(this, throwable));
            }

            @Override
            public void a(nh2 call, di2 response) {
                this.callbackCall.callbackExecutor.execute(new SuccessDelivery(this, response));
            }

            public static class SuccessDelivery implements Runnable {
                public final CallbackWrapper wrapper;
                public final di2 response;

                public SuccessDelivery(CallbackWrapper callbackWrapper, di2 response) {
                    this.wrapper = callbackWrapper;
                    this.response = response;
                }

                @Override
                public void run() {
                    // delegate.b() is checked when the runnable runs, not when the response
                    // arrives. If it is true, the callback gets IOException("Canceled") in place
                    // of the response.
                    if (this.wrapper.callbackCall.delegate.b()) {
                        this.wrapper.callback.a(this.wrapper.callbackCall, new IOException("Canceled"));
                    } else {
                        this.wrapper.callback.a(this.wrapper.callbackCall, this.response);
                    }
                }
            }

            public static class FailureDelivery implements Runnable {
                public final CallbackWrapper wrapper;
                public final Throwable throwable;

                public FailureDelivery(CallbackWrapper callbackWrapper, Throwable th) {
                    this.wrapper = callbackWrapper;
                    this.throwable = th;
                }

                @Override
                public void run() {
                    this.wrapper.callback.a(this.wrapper.callbackCall, this.throwable);
                }
            }
        }

        public ExecutorCallbackCall(Executor executor, nh2<T> call) {
            this.callbackExecutor = executor;
            this.delegate = call;
        }

        @Override
        public di2<T> execute() throws IOException {
            return this.delegate.execute();
        }

        @Override
        public void a(ph2<T> callback) {
            // A null callback throws before the delegate is touched.
            ExecutorCallAdapterFactory.requireNonNull(callback, "callback == null");
            this.delegate.a(new CallbackWrapper(this, callback));
        }

        @Override
        public void cancel() {
            this.delegate.cancel();
        }

        @Override
        public nh2<T> clone() {
            // The clone wraps a fresh delegate clone but shares the same executor.
            return new ExecutorCallbackCall<>(this.callbackExecutor, this.delegate.clone());
        }

        @Override
        public sa2 a() {
            return this.delegate.a();
        }

        @Override
        public boolean b() {
            return this.delegate.b();
        }
    }
}
