/*
 * Final BaseCache subclass adding no members; all behaviour is inherited.
 */
package unnamed;

public final class DefaultCache extends BaseCache {
}
