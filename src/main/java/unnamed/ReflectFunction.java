package unnamed;

/**
 * A reflected function that reports whether it is a suspend function.
 */
public interface ReflectFunction<R> extends ReflectCallable<R>, FunctionType<R> {
    /**
     * Implementations return true only for suspend functions.
     */
    @Override
    boolean isSuspend();
}
