package unnamed;

/**
 * Base implementation of {@link b6} with empty {@link #b()} and {@link #pause()}.
 */
public abstract class BaseController implements b6 {
	@Override public void b() {}
	@Override public void pause() {}
}
