package unnamed;

/**
 * A listener of a {@link LayeredScreen}: it gets the same calls as a layer, after the layers.
 */
public interface ScreenListener extends RenderListener {
}
