package unnamed;

import java.util.List;
import java.util.Map;

/**
 * call passes arguments by position, and callBy passes them as a map. Both return R.
 */
public interface ReflectFunction<R> extends ReflectCallable {
    String getName();

    ReflectType getReturnType();

    List<Object> getTypeParameters();

    ReflectVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    R call(Object... args);

    R callBy(Map<Object, ? extends Object> args);

    List<Object> getParameters();
}
