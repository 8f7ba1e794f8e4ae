/*
 * Interface adding no members of its own to Renderable2.
 */
package unnamed;

public interface Renderable extends Renderable2 {
}
