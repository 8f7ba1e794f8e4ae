package unnamed;

/**
 * A source that hands its values of type T to the observer passed to subscribe.
 */
public interface Subscribable<T> {

    void subscribe(Observer4<? super T> observer);
}
