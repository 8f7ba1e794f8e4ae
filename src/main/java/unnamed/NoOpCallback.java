/*
 * A shared do-nothing zj object, plus a factory that hands out that one object.
 */
package unnamed;

/** A {@link zj} that does no work. */
public class NoOpCallback<R> implements zj<R> {
  public static final NoOpCallback<?> INSTANCE = new NoOpCallback<>();
  public static final ak<?> FACTORY = new NoOpFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> ak<R> getFactory() {
    return (ak<R>) FACTORY;
  }

  @Override
  public boolean a(Object resource, zj.a cb) {
    return false;
  }

  public static class NoOpFactory<R> implements ak<R> {
    @SuppressWarnings("unchecked")
    @Override
    public zj<R> a(ob target, boolean isFirstResource) {
      // Ignores both arguments and returns the one shared INSTANCE, cast to whatever R the caller
      // asks for.
      return (NoOpCallback<R>) INSTANCE;
    }
  }
}
