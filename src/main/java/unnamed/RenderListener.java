package unnamed;

/**
 * One layer of a {@link LayeredScreen}. The screen calls every method on the render thread, where
 * the GL context lives: create once, then per frame loadModel, update and draw; resize, pause and
 * dispose as the application gets them.
 */
public interface RenderListener {
    /**
     * Makes the GL objects (batch, camera, renderer); needs the GL context.
     */
    void create();

    /**
     * Installs what another thread handed over since the last frame (a decoded texture, a model).
     */
    void loadModel();

    void update();

    void draw();

    void resize(int width, int height);

    default void pause() {
    }

    void dispose();

    /**
     * Called once the whole frame, every layer included, has been drawn.
     */
    default void onRenderFinished() {
    }
}
