package unnamed;

/**
 * Turns a socket service's reply of type T into the model R its caller receives.
 */
public interface CallAdapter<R, T> {
    R onResponse(T response);
}
