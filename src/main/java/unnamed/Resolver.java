/*
 * Single-method contract that produces one T from a ValuePair of T.
 */
package unnamed;

public interface Resolver<T> {
    T resolve(ValuePair<T> params);
}
