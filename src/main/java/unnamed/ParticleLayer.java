package unnamed;

/**
 * The particle layer of a {@link LayeredScreen}, between the background and the skeleton. No caller
 * hands it an effect, so it has nothing to draw.
 */
public final class ParticleLayer implements RenderListener {
    @Override
    public void create() {
    }

    @Override
    public void loadModel() {
    }

    @Override
    public void update() {
    }

    @Override
    public void draw() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
    }
}
