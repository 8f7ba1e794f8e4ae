/*
 * Callback interface whose single method receives a Composition.
 */
package unnamed;

public interface Listener {
    void onEvent(Composition composition);
}
