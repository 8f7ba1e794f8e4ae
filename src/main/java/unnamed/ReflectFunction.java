package unnamed;

import kotlin.Function;
import kotlin.reflect.KCallable;

/**
 * A reflected function that reports whether it is a suspend function. Its name, return type, type
 * parameters, visibility, modality, parameters and call/callBy (arguments by position or as a map)
 * are those of {@link KCallable}.
 */
public interface ReflectFunction<R> extends KCallable<R>, Function<R> {
    /**
     * Implementations return true only for suspend functions.
     */
    @Override
    boolean isSuspend();
}
