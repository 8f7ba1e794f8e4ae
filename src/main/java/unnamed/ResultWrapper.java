/*
 * Pairs a Status with optional data. Callers build one through the Companion factories, which
 * cover four of the five statuses, and read it through the getters or the public final fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A request's state with its data, as the request view models publish it: loading, a cached
 * (local) value, the server's answer, or nothing.
 */
public final class ResultWrapper<T> {

    /**
     * ERROR has no Companion factory; only the public constructor can make it.
     */
    public enum Status { LOADING, CACHED, SUCCESS, EMPTY, ERROR }

    /**
     * Static Companion lets Java code call ResultWrapper.Companion.success(x) the way Kotlin calls
     * ResultWrapper.success(x).
     */
    public static final Companion Companion = new Companion(null);

    public final Status status;
    public final T data;

    public ResultWrapper(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    public final Status getStatus() {
        return status;
    }

    public final T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResultWrapper(status=" + status + ", data=" + data + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final <T> ResultWrapper<T> loading(T data) {
            return new ResultWrapper<>(Status.LOADING, data);
        }

        public final <T> ResultWrapper<T> cached(T data) {
            return new ResultWrapper<>(Status.CACHED, data);
        }

        public final <T> ResultWrapper<T> success(T data) {
            return new ResultWrapper<>(Status.SUCCESS, data);
        }

        /**
         * Always carries null data, so a consumer must check status before reading data.
         */
        public final <T> ResultWrapper<T> empty() {
            return new ResultWrapper<>(Status.EMPTY, null);
        }
    }
}
