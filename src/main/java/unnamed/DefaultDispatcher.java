/*
 * Singleton b72 dispatcher that also exposes an IO dispatcher whose parallelism comes from the
 * kotlinx.coroutines.io.parallelism property, with a default built by wy1.a from 64 and p62.a();
 * close always throws.
 */
package unnamed;

/**
 * Default coroutine dispatcher; it cannot be closed.
 */
public final class DefaultDispatcher extends b72 {
  public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

  public DefaultDispatcher() {
    super(0, 0, null, 7, null);
  }

  /**
   * Declared after INSTANCE so that the instance already exists when this static initializer runs;
   * placed above it, INSTANCE would still be null here.
   */
  public static final o12 IO = INSTANCE.a(p62.a("kotlinx.coroutines.io.parallelism", wy1.a(64, p62.a()), 0, 0, 12, null));

  public final o12 getIO() {
    return IO;
  }

  @Override
  public void close() {
    throw new UnsupportedOperationException("DefaultDispatcher cannot be closed");
  }

  @Override
  public String toString() {
    return "DefaultDispatcher";
  }
}
