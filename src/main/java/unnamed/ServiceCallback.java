package unnamed;

/**
 * Single-method callback that receives a service object of type S.
 */
public interface ServiceCallback<S> {
    void accept(S service);
}
