package unnamed;

/**
 * A loading indicator shown while a socket request runs.
 */
public interface LoadingHandle {
    void dismiss();
}
