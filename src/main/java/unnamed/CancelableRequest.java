package unnamed;

/** A request still under way that its owner may call off, e.g. when the screen goes away. */
public interface CancelableRequest<T> {
    void cancel();
}
