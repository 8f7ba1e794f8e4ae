/*
 * Single-method contract for handing a Subscriber to a source of T values.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public interface Subscribable<T> {

    void subscribe(Subscriber<? super T> observer);
}
