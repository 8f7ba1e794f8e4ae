/*
 * Contract for taking a snapshot, opening a Label-returning session for a region, and releasing
 * that region.
 */
package unnamed;

public interface Repository<E> {

    Object snapshot();

    Label createSession(E region, ChangeEvent.RequestOption options);

    void release(E region);
}
